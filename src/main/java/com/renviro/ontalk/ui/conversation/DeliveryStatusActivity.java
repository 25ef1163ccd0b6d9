/*
 * Lists, for one sent message, each recipient with the time it was delivered and the time it was
 * read. onCreate takes the message id from the intent extra, and finishes at once if there is
 * none. While the screen is resumed, a content observer watches the deliveries Uri. Each resume
 * reloads the list through refresh, which asks the message store for the deliveries. The store
 * answers through a StatusCallback, which redraws the adapter only if the activity is still alive.
 */
package com.renviro.ontalk.ui.conversation;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renviro.ontalk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.core.AppComponent;
import app.core.ConversationBaseActivity;
import app.core.DeliveryStatusObserver;
import app.core.Message2;
import app.core.TalkContract;

/**
 * Who a sent message reached and who read it, with the times; the list follows the delivery
 * receipts as they arrive.
 */
public class DeliveryStatusActivity extends ConversationBaseActivity {

    /** The message, as MessageActionsActivity hands it over. */
    public static final String EXTRA_MESSAGE = "com.renviro.talk.extras.MESSAGE";

    public TelephonyManager telephonyManager;

    private String messageId;
    private ArrayAdapter<String> adapter;
    private DeliveryStatusObserver observer;

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_status);
        setupToolbar((Toolbar) findViewById(R.id.toolbar), true);

        android.os.Parcelable message = getIntent().getParcelableExtra(EXTRA_MESSAGE);
        // The extra is used only when it is a MediaEntry. Anything else, or an empty id, leaves
        // messageId empty and the screen closes. observer then stays null, so onResume and onPause
        // skip the observer.
        messageId = message instanceof app.core.MediaEntry ? ((app.core.MediaEntry) message).getMessageId() : null;
        if (TextUtils.isEmpty(messageId)) {
            finish();
            return;
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = (ListView) findViewById(R.id.delivery_status_list);
        // The empty view shows while the adapter has no rows, including before the first load
        // returns.
        list.setEmptyView(findViewById(R.id.delivery_status_empty));
        list.setAdapter(adapter);
        observer = new DeliveryStatusObserver(this, new Handler());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (observer != null) {
            // notifyForDescendants is true, so changes to Uris below the deliveries Uri also reach
            // the observer.
            getContentResolver().registerContentObserver(TalkContract.Deliveries.DELIVERIES_URI, true, observer);
            // The list is reloaded on every resume, because changes made while paused were not
            // observed.
            refresh(this);
        }
    }

    @Override
    public void onPause() {
        if (observer != null) {
            // Unregistering here pairs with the registration in onResume, so the observer is never
            // registered twice.
            getContentResolver().unregisterContentObserver(observer);
        }
        super.onPause();
    }

    /** Reloads the deliveries of the message. */
    public static void refresh(DeliveryStatusActivity activity) {
        // messageStore is inherited. The result comes back through StatusCallback, not as a return
        // value.
        activity.messageStore.fetchDeliveries(activity.messageId, new StatusCallback(activity));
    }

    /** One line a recipient: the name, when it was delivered and when read. */
    final void showDeliveries(List<Message2> deliveries) {
        // Each load replaces the whole list, so reloading never duplicates rows.
        adapter.clear();
        for (Message2 delivery : deliveries) {
            // The sender's title is used when there is a sender, else the uuid. A null name
            // becomes an empty first line.
            String name = delivery.getSender() != null ? delivery.getSender().getTitle() : delivery.getUuid();
            StringBuilder line = new StringBuilder(name == null ? "" : name);
            // A time of zero or less adds no line. For example, sentAt > 0 with receivedAt 0 gives
            // two lines: the name, then the delivered time.
            if (delivery.getSentAt() > 0) {
                line.append('\n').append(getString(R.string.delivery_delivered,
                        DateUtils.formatDateTime(this, delivery.getSentAt(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME)));
            }
            if (delivery.getReceivedAt() > 0) {
                line.append('\n').append(getString(R.string.delivery_read,
                        DateUtils.formatDateTime(this, delivery.getReceivedAt(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME)));
            }
            adapter.add(line.toString());
        }
    }

    /** A failed load. */
    public interface DeliveryCallback {
        void onError(Throwable error);
    }

    /** The loaded deliveries. */
    public static final class StatusCallback implements DeliveryCallback {
        /**
         * The activity is held weakly so that a pending load does not keep a closed screen in
         * memory.
         */
        private final WeakReference<DeliveryStatusActivity> activityRef;

        StatusCallback(DeliveryStatusActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void onSuccess(List deliveries) {
            DeliveryStatusActivity activity = activityRef.get();
            // A collected or finishing activity, or a null list, is ignored.
            if (activity != null && !activity.isFinishing() && deliveries != null) {
                activity.showDeliveries(deliveries);
            }
        }

        @Override
        public void onError(Throwable error) {
            DeliveryStatusActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // Only a toast is shown; the rows already listed stay.
                activity.showResultToast(R.string.delivery_load_failed);
            }
        }

        public void onComplete() {
        }
    }
}
