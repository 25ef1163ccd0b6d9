/*
 * Watches content changes and, when a URI marks a newly created message, builds a reactive chain
 * whose Boolean result may schedule a refresh of ConversationFragment. The fragment supplies the
 * view scheduler, messageStore, conversationId, lastCallId, handler and refreshRunnable, so it
 * must be injected before a change arrives.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import rx.Scheduler;

final class ConversationObserver2 extends ContentObserver {
  private ConversationFragment fragment;

  ConversationObserver2(ConversationFragment fragment, Handler handler) {
    super(handler);
    this.fragment = fragment;
  }

  @Override
  public final void onChange(boolean selfChange, Uri uri) {
    // Changes to any other URI are ignored.
    if (TalkContract.Messages.isCreateMessageUri(uri)) {
      final String messageId = TalkContract.Messages.getMessageId(uri);
      aCM deferred = aCM.ˏ(new aDA(new StringCallable7(this, messageId)));
      aCM filtered = aCM.ˏ(new aDC(deferred, new ResultFunctionB(this)));
      aCM mapped = aCM.ˏ(new aDG(filtered, new ResultFunctionA2(this)));
      Scheduler viewScheduler = fragment.view;
      aCM subscribed;
      // Both scheduler steps call the stage directly when it is an aEY and otherwise wrap it;
      // viewScheduler is the fragment's named view Scheduler.
      if (mapped instanceof aEY) {
        subscribed = ((aEY) mapped).ˏ(viewScheduler);
      } else {
        subscribed = aCM.ˏ(new aEb(mapped, viewScheduler));
      }
      Scheduler resultScheduler = aCY.ˎ();
      int bufferSize = aEU.ˏ;
      aCM observed;
      if (subscribed instanceof aEY) {
        observed = ((aEY) subscribed).ˏ(resultScheduler);
      } else {
        aDY operator = new aDY<>(resultScheduler, bufferSize);
        observed = aCM.ˏ(new aDE(subscribed.ॱ, operator));
      }
      observed.ॱ(new BooleanConsumer2(this), NoOpConsumer8.INSTANCE, NoOpAction6.INSTANCE);
    }
  }

  final aEY getConversation(String messageId) {
    return aEY.ˋ(fragment.messageStore.findMessageById(messageId));
  }

  final Boolean isCurrentConversation(MediaEntry message) {
    // False for a null message; otherwise true only when the message belongs to the fragment's
    // conversation.
    return message != null && TextUtils.equals(message.getConversationId(), fragment.conversationId);
  }

  final Boolean handleGroupCall(MediaEntry message) {
    // Only messages with text and one of six group-call types qualify; a qualifying message named
    // like lastCallId returns false, so two events named c1 in a row give true, then false.
    if (!TextUtils.isEmpty(message.getText()) &&
        (message.getEventType() == ChatEventType.GROUP_CALL_IN_START ||
        message.getEventType() == ChatEventType.GROUP_CALL_OUT_START ||
        message.getEventType() == ChatEventType.GROUP_CALL_IN_END ||
            message.getEventType() == ChatEventType.GROUP_CALL_IN_VIDEO_START ||
            message.getEventType() == ChatEventType.GROUP_CALL_OUT_VIDEO_START ||
            message.getEventType() == ChatEventType.GROUP_CALL_IN_VIDEO_END)
        ) {
      if (TextUtils.equals(message.getName(), fragment.lastCallId)) {
        return false;
      }
      fragment.lastCallId = message.getName();
      return true;
    }
    return false;
  }

  final void onNext(Boolean refresh) {
    new StringBuilder("onChange#onNext ").append(refresh);
    // Reposting replaces any pending refresh, so changes at 0 s and 1 s lead to a single run at 3
    // s.
    if (refresh) {
      fragment.handler.removeCallbacks(fragment.refreshRunnable);
      fragment.handler.postDelayed(fragment.refreshRunnable, TimeUnit.SECONDS.toMillis(2));
    }
  }
}
