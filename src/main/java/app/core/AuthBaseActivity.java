/*
 * Base class for sign-in screens. It loads default preference values until the
 * "_has_set_default_values" flag reads true. Between onStart and onStop it keeps AuthEventReceiver
 * handed to u1506, so wipe-data and fingerprint-cleared broadcasts are only handled in that
 * window. It turns each sign-in state change into progress text, a cleared error, navigation home
 * or the onPasswordRejected callback that subclasses supply.
 */
package app.core;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import android.support.v7.preference.PreferenceManager;
import app.core.u1506;

public abstract class AuthBaseActivity extends BaseActivity {
    /**
     * Created once per activity and reused, so the instance handed to ˊ in onStart is the same one
     * later handed to ˎ in onStop.
     */
    private final AuthEventReceiver eventReceiver = new AuthEventReceiver(this);

    /**
     * Called from onAppStateChanged when a sign-out ends with the INVALID_PASSWORD failure.
     */
    public abstract void onPasswordRejected();

    /** Leaves the sign-in screen once the account manager reports the user signed in. */
    protected abstract void navigateToHome();

    /**
     * Throws IllegalArgumentException when there are fewer than three dot-separated pieces, and
     * NullPointerException at split when username is null.
     */
    protected static void splitUsernameIntoFields(String username, EditText firstField, EditText secondField) {
        // Runs of dots split as one, and limit -1 keeps trailing empty pieces. So "a.b.c" fills
        // "b" and "c", "a.b." fills "b" and an empty field, "a..b" gives two pieces and throws,
        // and a fourth piece is ignored.
        String[] parts = username.split("\\.+", -1);
        if(parts.length < 3) {
            throw new IllegalArgumentException("invalid username");
        } else {
            firstField.setText(parts[1]);
            secondField.setText(parts[2]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = this.getSharedPreferences("_has_set_default_values", 0);
        boolean needsDefaults;
        if(preferences == null) {
            needsDefaults = true;
        } else {
            // XOR with true negates the stored flag, and an absent flag reads false, so defaults
            // are loaded.
            needsDefaults = preferences.getBoolean("_has_set_default_values", false) ^ true;
        }

        // Load the default preference values until they have been stored once
        if(needsDefaults) {
            // With readAgain set to true, each of the four resources is applied whatever the flag
            // says, so only the check above limits how often this runs.
            PreferenceManager.setDefaultValues(this, 2131230721, true);
            PreferenceManager.setDefaultValues(this, 2131230722, true);
            PreferenceManager.setDefaultValues(this, 2131230723, true);
            PreferenceManager.setDefaultValues(this, 2131230724, true);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renviro.talk.action.APP_WIPE_DATA");
        filter.addAction("com.renviro.talk.action.ACTION_FINGERPRINT_CLEARED");
        // Pairs with the ˎ call in onStop; both must get the same receiver instance.
        u1506.ॱ(this).ˊ(this.eventReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        u1506.ॱ(this).ˎ(this.eventReceiver);
    }

    @Override
    public final void onAppStateChanged(SignInState state, AuthFailure failure) {
        switch(state) {
            case SIGNED_OUT:
                // Any shown error is cleared first; with no failure, this state only leaves the
                // error cleared.
                this.showError((CharSequence)null);
                if(failure != null) {
                    switch(failure) {
                        case INVALID_PASSWORD:
                            this.onPasswordRejected();
                            return;
                        case NOT_PROVISIONED:
                            // NOT_PROVISIONED shows a short toast; any other failure ends with
                            // just the cleared error.
                            Toast.makeText(this, 2131362460, 0).show();
                            break;
                        default:
                            break;
                    }
                    return;
                }
                break;
            case SIGNING_IN:
                // Both transitional states only show progress text, each taken from its own string
                // resource.
                super.showProgress(this.getString(2131362823));
                return;
            case SIGNED_IN:
                this.showError((CharSequence)null);
                // The SIGNED_IN state alone is not enough; navigateToHome also needs
                // accountManager.isSignedIn() to return true.
                if(this.accountManager.isSignedIn()) {
                    this.navigateToHome();
                    return;
                }
                break;
            case SIGNING_OUT:
                super.showProgress(this.getString(2131362825));
                break;
            default:
                break;
        }
    }
}
