/*
 * Clickable text span that hands each tap to the listener it was given, and keeps the paint's link
 * styling except the underline.
 */
package app.core;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class ClickableLinkSpan extends ClickableSpan {
  private PrivacyPolicyDialogFragment owner;
  private View.OnClickListener listener;

  ClickableLinkSpan(PrivacyPolicyDialogFragment fragment, View.OnClickListener onClickListener) {
    super();
    owner = fragment;
    listener = onClickListener;
  }

  @Override public final void onClick(View view) {
    listener.onClick(view);
  }

  @Override public final void updateDrawState(TextPaint ds) {
    super.updateDrawState(ds);
    // Runs after the base styling so that the underline it turns on is switched off again.
    ds.setUnderlineText(false);
  }
}
