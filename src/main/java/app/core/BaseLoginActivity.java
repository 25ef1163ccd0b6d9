package app.core;

import android.widget.EditText;

import java.util.ArrayList;

/**
 * Base of the sign-in screens: holds the account, card and key-file services they use, starts
 * the login flow once the permissions are in place and leaves for the start screen once signed
 * in.
 */
public abstract class BaseLoginActivity extends AuthBaseActivity {
    /** The configuration and key store the injector sets on BaseActivity, under these names. */
    public TalkConfig app;
    public AppContextHolder fileStore;

    /** Set when fingerprint sign-in must not be offered on this screen. */
    protected boolean fingerprintDisabled;

    /** Version named by the UPGRADE extra; its download page is opened once. */
    protected String upgradeVersion;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The UPGRADE extra that BaseActivity keeps as upgradeAction.
        upgradeVersion = upgradeAction;
    }

    @Override
    protected void applyConfiguration(AppComponent component) {
        super.applyConfiguration(component);
        app = talkConfig;
        fileStore = appContextHolder;
    }

    /**
     * Called each time the screen is ready for a sign-in, with every permission granted.
     */
    public abstract void onLoginRequired();

    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();
        onLoginRequired();
        // SIGNED_OUT reaches only the screens listening when it is sent, not one the sign-out opens:
        // a signed-out account's state is answered here, which closes the card check's progress.
        if (!accountManager.isSignedIn()) {
            onAppStateChanged(SignInState.SIGNED_OUT, null);
        }
    }

    /**
     * Opens the start screen and closes the login screen.
     */
    protected void onSignedIn() {
        launchStartScreen();
        finish();
    }

    protected void navigateToHome() {
        onSignedIn();
    }

    protected final void showProgressDialog(String message) {
        showProgress(message);
    }

    protected final void startPermissionCheck(ArrayList<String> permissions) {
        collectPermissionsAndRequest(permissions);
    }

    /**
     * Credential fields get no copy and paste bar.
     */
    protected final void setupEditText(EditText editText) {
        disableActionMode(editText);
    }
}
