/*
 * Click handler for the privacy policy link: it tries AppVersions.openUrl with the policy address
 * and, if that fails, shows a short toast naming the address.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

final class PrivacyLinkClickListener implements View.OnClickListener {
  private PrivacyPolicyDialogFragment dialogFragment;

  PrivacyLinkClickListener(PrivacyPolicyDialogFragment dialogFragment) {
    this.dialogFragment = dialogFragment;
  }

  @SuppressWarnings("ConstantConditions") @Override public final void onClick(View v) {
    // Does nothing once the fragment has no activity.
    if (dialogFragment.getActivity() != null && !AppVersions.openUrl(dialogFragment.getActivity(), "https://company.example/privacy/")) {
      Toast.makeText(dialogFragment.getActivity(), String.format(dialogFragment.getString(R.string.error_open_url), "https://company.example/privacy/"), 0).show();
    }
  }
}
