/*
 * Opens the privacy policy page on click, and shows a short toast containing the URL when it
 * cannot be opened.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

final class PrivacyPolicyClickListener implements View.OnClickListener {
    private PrivacyPolicyDialogFragment fragment;

    PrivacyPolicyClickListener(PrivacyPolicyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        // Nothing happens while the fragment has no activity, because both opening the URL and the
        // toast need it as a context.
        if (this.fragment.getActivity() != null) {
            String myUrl = "https://vendor.example/privacy/#privacypolicy";
            if (!AppVersions.openUrl(this.fragment.getActivity(), myUrl)) {
                Toast.makeText(this.fragment.getActivity(),
                        String.format(this.fragment.getString(R.string.error_open_url), myUrl),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
