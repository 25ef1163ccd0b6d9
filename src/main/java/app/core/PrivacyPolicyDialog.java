package app.core;

final class PrivacyPolicyDialog extends u30a3 {
  private PrivacyPolicyDialogFragment owner;

  PrivacyPolicyDialog(PrivacyPolicyDialogFragment fragment, uff86 activity, int theme) {
    super(activity, theme);
    owner = fragment;
  }

  /**
   * Back finishes the host activity rather than closing just the dialog. It does nothing when the
   * fragment is detached.
   */
  @SuppressWarnings("ConstantConditions") @Override public final void onBackPressed() {
    if (owner.getActivity() != null) owner.getActivity().finish();
  }
}
