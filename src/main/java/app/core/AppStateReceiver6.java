/*
 * Handles the app-state-changed broadcast for a MessageManager. On SIGNED_IN it takes a timestamp
 * from TimestampCallable and maps it through ManagerTimestampFunction with the manager. That chain
 * is subscribed on the manager's ioScheduler, delivered on the main thread and then subscribed. On
 * SIGNED_OUT it clears the manager's three pending collections and its event queue, and any other
 * state or action does nothing.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import rx.Scheduler;

final class AppStateReceiver6 extends BroadcastReceiver {
    private MessageManager manager;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.renviro.talk.action.APP_STATE_CHANGED".equals(intent.getAction())) {
            try {
                MessageManager manager = this.manager;
                // Enum.valueOf throws for a missing extra or an unknown name; the catch below
                // swallows that, so such a broadcast has no effect.
                SignInState state = SignInState.valueOf(intent.getStringExtra("com.renviro.talk.extras.APP_STATE"));

                if (state == SignInState.SIGNED_IN) {
                    TimestampCallable timestampCallable = TimestampCallable.INSTANCE;
                    Observable timestamps = Observable.wrap(new CallableFlow(timestampCallable));
                    ManagerTimestampFunction function = new ManagerTimestampFunction(manager);
                    Observable mapped = Observable.wrap(new ObservableMap(timestamps, function));

                    // subscribe on the manager's scheduler
                    Scheduler ioScheduler = manager.ioScheduler;
                    Observable subscribed;
                    // A scalar observable is rescheduled directly with scheduleOn rather than
                    // wrapped in ScheduledSubscribe; the same test is repeated for the main-thread
                    // step.
                    if (mapped instanceof ScalarObservable) {
                        subscribed = ((ScalarObservable) mapped).scheduleOn(ioScheduler);
                    } else {
                        subscribed = Observable.wrap(new ScheduledSubscribe(mapped, ioScheduler));
                    }

                    // deliver results on the main thread
                    Scheduler mainScheduler = UiSchedulers.mainThread();
                    int bufferSize = RingBuffer.SIZE;
                    Observable observed;
                    if (subscribed instanceof ScalarObservable) {
                        observed = ((ScalarObservable) subscribed).scheduleOn(mainScheduler);
                    } else {
                        ObserveOnOperator operator = new ObserveOnOperator<>(mainScheduler, bufferSize);
                        observed = Observable.wrap(new LiftedSubscribe(subscribed.onSubscribe, operator));
                    }
                    // The chain is subscribed with these three handlers, and the returned value is
                    // not kept.
                    observed.subscribe(NoOpConsumerB.instance, ErrorLogConsumerB.instance, NoOpActionE.INSTANCE);
                } else if (state == SignInState.SIGNED_OUT) {
                    // Sign-out drops pending group events, receipts, read receipts and queued
                    // events, so none of them carry over to the next sign-in.
                    manager.pendingGroupEvents.clear();
                    manager.pendingReceipts.clear();
                    manager.pendingReadReceipts.clear();
                    manager.eventQueue.clear();
                }
            } catch (Exception e) {
                // a missing or unknown app state is ignored
            }
        }
    }

    AppStateReceiver6(MessageManager manager) {
        this.manager = manager;
    }
}
