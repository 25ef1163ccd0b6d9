/*
 * Drives the app's push service with a messaging-event intent shaped like a Play services
 * delivery, addressed to the user saved in the default preferences, and then reads the
 * notification manager. The service is built and created through Robolectric, then started with
 * the intent by hand. The main looper is idled before the shown notifications are read. Exactly
 * one notification must be shown, and it must carry the one-message chat title.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Job 43, push: a new-message push for the device's user, delivered to the app's messaging
 * service as Play services does, shows the new-message notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void aPushedMessageShowsItsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // The name is the package name plus "_preferences", the default shared preferences file.
        // commit writes synchronously, so the username is stored before the push is delivered.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("autofill_username", "u.t1.zoe").commit();
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("from", app.getString(R.string.app_push_sender_id))
                .putExtra("google.message_id", "0:1")
                .putExtra("type", "RemoteNotificationMessage")
                .putExtra("recipientUsername", "u.t1.zoe");
        PushMessageService service = Robolectric.buildService(PushMessageService.class, push).create().get();
        service.onStartCommand(push, 0, 1);
        // Runs the work queued on the main looper before the notifications are read.
        ShadowLooper.idleMainLooper();

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        // The expected title is the plural resource for quantity 1, formatted with "1" and an
        // empty second argument.
        assertEquals(app.getResources().getQuantityString(R.plurals.notification_title_chat_bundle, 1, "1", ""),
                shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
