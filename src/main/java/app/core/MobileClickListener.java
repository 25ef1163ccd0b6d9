/*
 * Each click prefills the dialler with the stored number; it does not place a call.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the phone's dialler with a contact's mobile number.
 */
public final class MobileClickListener implements View.OnClickListener {
    private final Context context;
    private final String mobile;

    public MobileClickListener(Context context, String mobile) {
        this.context = context;
        this.mobile = mobile;
    }

    @Override
    public void onClick(View view) {
        // Uri.fromParts encodes the number as the scheme-specific part, so characters such as '#'
        // are escaped rather than read as a fragment.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mobile, null));
        // If no activity resolves the intent, startActivity would throw ActivityNotFoundException,
        // so in that case the click does nothing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
