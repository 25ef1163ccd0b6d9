package app.core;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.renviro.ontalk.R;

/**
 * The support-library activity the screens build on: hands the component to the screen's inject
 * method and shows results and errors as short messages.
 */
public abstract class AbstractPlaceholder extends AppCompatActivity {

    /** Hands the component to the screen, which takes from it what it needs. */
    protected void applyConfiguration(AppComponent component) {
        if (this instanceof Injectable)
            ((Injectable) this).inject(component);
    }

    /** Shows the message, if any; screens that keep a progress dialog also close it here. */
    public void showResultToast(String message) {
        if (!isFinishing() && !TextUtils.isEmpty(message))
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showError(CharSequence message) {
        showResultToast(message == null ? null : message.toString());
    }

    public void showError(int messageId) {
        showResultToast(getString(messageId));
    }

    public void showErrorMessage(String message) {
        showResultToast(message);
    }

    public void showResultMessage(String message) {
        showResultToast(message);
    }

    /** Ends the wait with the given message. */
    public void finishProgress(int messageId) {
        showResultToast(getString(messageId));
    }

    /** The app's name and version, shown under the sign-in forms. */
    public String getAboutText() {
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (info.versionName != null)
                version = info.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return TextUtils.isEmpty(version) ? getString(R.string.app_name)
                : getString(R.string.app_name) + " " + version;
    }
}
