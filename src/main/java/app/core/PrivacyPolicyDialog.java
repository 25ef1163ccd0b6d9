/*
 * Dialog for the privacy policy fragment whose back key finishes the whole host activity, not just
 * the dialog.
 */
package app.core;
import android.support.v7.app.AppCompatDialog;
import android.support.v4.app.FragmentActivity;

final class PrivacyPolicyDialog extends AppCompatDialog {
  private PrivacyPolicyDialogFragment owner;

  PrivacyPolicyDialog(PrivacyPolicyDialogFragment fragment, FragmentActivity activity, int theme) {
    super(activity, theme);
    owner = fragment;
  }

  @SuppressWarnings("ConstantConditions") @Override public final void onBackPressed() {
    // Skipped when the fragment is detached.
    if (owner.getActivity() != null) owner.getActivity().finish();
  }
}
