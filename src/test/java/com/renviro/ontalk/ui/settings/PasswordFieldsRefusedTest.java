package com.renviro.ontalk.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The fields the change-password screen checks refuse bad input with the app's message: a
 * confirmation that differs from the new password, before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordFieldsRefusedTest {

    @Test
    public void aDifferingConfirmationIsRefused() {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.current_password)).setText("Passw0rd!2345");
        ((EditText) screen.findViewById(R.id.new_password)).setText("Newpassw0rd!2345");
        ((EditText) screen.findViewById(R.id.confirm_password)).setText("Newpassw0rd!2346");
        shadowOf(screen).clickMenuItem(R.id.save);
        assertEquals(screen.getString(R.string.passwords_must_be_same), ShadowToast.getTextOfLatestToast());
    }
}
