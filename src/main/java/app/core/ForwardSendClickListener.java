/*
 * Checks a forward request from the preview screen and, if every check passes, hands the messages
 * to the activity's message manager. It reads the adapter's items, text overrides and length
 * errors plus the activity's selected rooms. It then checks, in order: any length error, a missing
 * or empty room list, room count, empty items, item count and the extra text's length. Each failed
 * check shows one error and returns before anything is sent.
 */
package app.core;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.renviro.ontalk.ui.share.ForwardToPreviewActivity;
import com.renviro.ontalk.ui.share.ForwardToPreviewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ForwardSendClickListener
  implements View.OnClickListener
{
  private ForwardToPreviewActivity activity;
  
  public ForwardSendClickListener(ForwardToPreviewActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // This is the adapter's own list, not a copy, so the extra text entry appended below stays in
    // the adapter's items.
    ArrayList<MediaEntry> messages = ForwardToPreviewActivity.getAdapter(this.activity).items;
    ArrayList rooms = ForwardToPreviewActivity.getSelectedRooms(this.activity);
    HashMap textOverrides = ForwardToPreviewActivity.getAdapter(this.activity).textOverrides;
    Map tooLongErrors = ForwardToPreviewActivity.getAdapter(this.activity).tooLongErrors;
    // Only the first value the map's iterator yields is reported; an error of any other type falls
    // through to the room checks.
    if (tooLongErrors.size() > 0)
    {
      ForwardToPreviewAdapter.MessageErrorType errorType = (ForwardToPreviewAdapter.MessageErrorType)tooLongErrors.values().iterator().next();
      if (errorType == ForwardToPreviewAdapter.MessageErrorType.CAPTION_TOO_LONG)
      {
        ForwardToPreviewActivity target = this.activity;
        String format = this.activity.getString(2131362123);
        Object[] args = new Object[1];
        // the limit is a constant, its holder is still read first
        args[0] = 255;
        target.showErrorText(String.format(format, args));
        return;
      }
      if (errorType == ForwardToPreviewAdapter.MessageErrorType.MESSAGE_TOO_LONG)
      {
        ForwardToPreviewActivity target = this.activity;
        String format = this.activity.getString(2131362124);
        Object[] args = new Object[1];
        args[0] = 5000;
        target.showErrorText(String.format(format, args));
        return;
      }
    }
    // A null or empty room list skips every step below and ends in the default error.
    if (rooms != null && rooms.size() != 0)
    {
      // Example: with maxRecipients 10, selecting 11 rooms shows the formatted limit and sends
      // nothing.
      if (rooms.size() > this.activity.talkConfig.config.features.maxRecipients)
      {
        String message = String.format(this.activity.getString(2131362192),
            Integer.valueOf(this.activity.talkConfig.config.features.maxRecipients));
        this.activity.showErrorText(message);
        return;
      }
      if (messages.size() == 0)
      {
        ForwardToPreviewActivity.showNothingToForward(this.activity);
        return;
      }
      // Example: with maxSelection 20, 21 items are refused, and the limit is passed to the format
      // as a String.
      if (messages.size() > this.activity.talkConfig.config.features.maxSelection)
      {
        this.activity.showErrorText(String.format(this.activity.getString(2131362138),
            String.valueOf(this.activity.talkConfig.config.features.maxSelection)));
        return;
      }
      Editable text = this.activity.mAdditionalMessageEt.getText();
      if (!TextUtils.isEmpty(text))
      {
        int length = text.length();
        // Length counts the chars of the Editable, so exactly 5000 passes and 5001 is refused.
        if (length > 5000)
        {
          ForwardToPreviewActivity target = this.activity;
          String format = this.activity.getString(2131362184);
          Object[] args = new Object[1];
          args[0] = 5000;
          target.showErrorText(String.format(format, args));
          return;
        }
        // the additional text is forwarded as an extra outgoing text entry
        MediaEntry entry = new MessageItem(0L, null, 0L, this.activity.mAdditionalMessageEt.getText().toString());
        entry.setDownloadInfo(MessageType.TEXT);
        entry.setLocation(MessageDirection.OUTGOING);
        entry.setMetadata(DeliveryState.NONE);
        messages.add(entry);
      }
      // The last argument is the negation of the configured forwardEnabled flag.
      this.activity.messageManager.forwardMessages(messages, rooms, textOverrides,
          !this.activity.talkConfig.config.forwarding.forwardEnabled);
      // Only a forward to a single room opens that chat before finishAffinity closes the
      // activities of this task.
      if (rooms.size() == 1) {
        this.activity.openChat((RoomDetails)rooms.get(0));
      }
      this.activity.finishAffinity();
      return;
    }
    ForwardToPreviewActivity.showDefaultError(this.activity);
  }
}
