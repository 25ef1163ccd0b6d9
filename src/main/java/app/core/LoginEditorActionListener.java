/*
 * Passes only the IME action id to SingleLoginActivity.handleEditorAction and returns its result,
 * which tells the TextView whether the action was consumed; the view and key event are ignored.
 */
package app.core;

import android.view.KeyEvent;
import android.widget.TextView;

import com.renviro.ontalk.ui.login.SingleLoginActivity;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
   private final SingleLoginActivity activity;

   public LoginEditorActionListener(SingleLoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      return this.activity.handleEditorAction(actionId);
   }
}
