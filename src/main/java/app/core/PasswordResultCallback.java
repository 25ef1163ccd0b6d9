/*
 * Turns the outcome of storing an external username, built by
 * SecuritySettingsFragment.submitPassword, into a short toast. After an OK result or an exception
 * it also reloads the account summary through PreferenceSummaryCallback. onSuccess expects an
 * ExternalUsernameResult and maps each listed value to its own message; null and unlisted values
 * get the unknown-error text. Each toast is skipped when the fragment is detached.
 */
package app.core;

import android.widget.Toast;

public final class PasswordResultCallback implements ResultCallback2 {

  private SecuritySettingsFragment fragment;

  PasswordResultCallback(final SecuritySettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSuccess(final Object result) {
    // A result of another type would throw ClassCastException here; null passes the cast and is
    // handled next.
    final ExternalUsernameResult value = (ExternalUsernameResult) result;
    final String message;
    if (value == null) {
      message = fragment.getString(R.string.error_unknown);
      if (fragment.isDetached()) {
        return;
      }

      final Toast toast = Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT);
      toast.show();
      return;
    }

    // Switching on a null enum throws NullPointerException, which is why null is handled above.
    switch (value) {
      case OK:
        message = fragment.getString(R.string.success_external_username_stored);
        if (! fragment.isDetached()) {
          final Toast toast = Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT);
          toast.show();
        }
        //refresh preference summary
        if (fragment.getActivity() != null) {
          fragment.repository.subscribeAvatarUpdates(
              new PreferenceSummaryCallback(fragment));
        }
        break;

      case FORBIDDEN:
        message = fragment.getString(R.string.error_forbidden);
        // Each error case picks its message and returns early instead of toasting when detached;
        // that return and the break reach the same end.
        if (fragment.isDetached()) {
          return;
        }

        final Toast toast2 = Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT);
        toast2.show();
        break;

      case EXTERNAL_USERNAME_EXIST:
        message = fragment.getString(R.string.global_error_external_username_exists);
        if (fragment.isDetached()) {
          return;
        }

        final Toast toast3 = Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT);
        toast3.show();
        break;

      case EXTERNAL_USERNAME_EMPTY:
        message = fragment.getString(R.string.global_error_external_username_empty);
        if (fragment.isDetached()) {
          return;
        }

        final Toast toast4 = Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT);
        toast4.show();
        break;

      case EXTERNAL_USERNAME_TOO_LONG:
        message = fragment.getString(R.string.error_external_username_too_long);
        if (fragment.isDetached()) {
          return;
        }

        final Toast toast5 = Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT);
        toast5.show();
        break;

      case EXTERNAL_USERNAME_INVALID_CHARACTER:
        message = fragment.getString(R.string.error_external_username_invalid_characters);
        if (fragment.isDetached()) {
          return;
        }

        final Toast toast6 = Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT);
        toast6.show();
        break;

      case NO_CONNECTION:
        message = fragment.getString(R.string.error_network);
        if (fragment.isDetached()) {
          return;
        }

        final Toast toast7 = Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT);
        toast7.show();
        break;

      // Reached by any ExternalUsernameResult value not listed above.
      default:
        message = fragment.getString(R.string.error_unknown);
        if (fragment.isDetached()) {
          return;
        }

        final Toast toast8 = Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT);
        toast8.show();
        break;
    }

  }

  @Override
  public final void onError(final Throwable throwable) {
    // Any exception gets the unknown-error toast, and the summary is reloaded as on OK, so the row
    // is refreshed even when the outcome is unknown.
    final String message = fragment.getString(R.string.error_unknown);
    if (! fragment.isDetached()) {
      final Toast toast = Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT);
      toast.show();
    }
    //refresh preference summary
    if (fragment.getActivity() != null) {
      fragment.repository.subscribeAvatarUpdates(
          new PreferenceSummaryCallback(fragment));
    }

  }

  /**
   * Nothing to do on completion; all feedback comes from onSuccess or onError.
   */
  @Override
  public final void onComplete() {

  }

}
