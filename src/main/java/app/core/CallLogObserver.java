/*
 * Watches message changes and decides whether a new group-call event for this account calls for a
 * call-list refresh. On a create-message URI it builds a stream with these steps: load the message
 * by its id, keep it only when it belongs to the account, then map it to whether it is a
 * group-call event from a new remote name. The stream runs on the manager's scheduler and delivers
 * on the main thread. A true result asks the manager to refresh in two seconds, while errors and
 * completion are ignored.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import rx.Scheduler;

final class CallLogObserver extends ContentObserver {
    private CallStateManager callManager;

    CallLogObserver(CallStateManager callManager, Handler handler) {
        super(handler);
        this.callManager = callManager;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        // Other URI changes, such as updates or deletions, are ignored.
        if (TalkContract.Messages.isCreateMessageUri(uri)) {
            String Id = TalkContract.Messages.getMessageLastSegment(uri);
            CallQueryCallable callQueryCallable = new CallQueryCallable(this, Id);

            Observable flowableResult = Observable.wrap(new CallableFlow(callQueryCallable));
            flowableResult = Observable.wrap(new FilterFlow(flowableResult, new CallMatchFunction(this)));
            flowableResult = Observable.wrap(new ObservableMap(flowableResult, new CallStateFunction(this)));

            Scheduler scheduler = callManager.scheduler;

            // Scheduled streams switch schedulers themselves, and any other stream is wrapped in
            // an observe-on stage.
            if (flowableResult instanceof ScheduledObservable) {
                flowableResult = ((ScheduledObservable) flowableResult).onScheduler(scheduler);
            } else {
                flowableResult = Observable.wrap(new ObservableObserveOn(flowableResult, scheduler));
            }

            Scheduler mainThreadScheduler = Schedulers2.mainThread();

            int availableProcessorsCount = BufferConfig.DEFAULT_SIZE;

            if (flowableResult instanceof ScheduledObservable) {
                flowableResult = ((ScheduledObservable) flowableResult).onMainScheduler(mainThreadScheduler);
            } else {
                flowableResult = Observable.wrap(new ObservableLift(flowableResult.source, new DelayedScheduler(mainThreadScheduler, availableProcessorsCount)));
            }

            flowableResult.subscribe(new BooleanConsumer3(this), NoOpConsumer11.INSTANCE, NoOpAction9.INSTANCE);
        }
    }

    final ScheduledObservable loadCall(String id) {
        return ScheduledObservable.of(callManager.dataStore.findMessageById(id));
    }

    final Boolean matchesAccount(MediaEntry media) {
        // Returns false for a null entry, which filters out messages the store could not find.
        return media != null && TextUtils.equals(media.getAlbum(), callManager.accountId);
    }

    final Boolean checkGroupCallChange(MediaEntry media) {
        if (!TextUtils.isEmpty(media.getName()) && (media.getSharing() == ChatEventType.GROUP_CALL_IN_START || media.getSharing() == ChatEventType.GROUP_CALL_OUT_START || media.getSharing() == ChatEventType.GROUP_CALL_IN_END || media.getSharing() == ChatEventType.GROUP_CALL_IN_VIDEO_START || media.getSharing() == ChatEventType.GROUP_CALL_OUT_VIDEO_START || media.getSharing() == ChatEventType.GROUP_CALL_IN_VIDEO_END)) {
            // Only a change of remote name counts. After the first event from a name, further
            // events from it return false until a different name is seen.
            if (!TextUtils.equals(media.getName(), callManager.lastRemoteNumber)) {
                callManager.lastRemoteNumber = media.getName();
                return true;
            }
        }

        return false;
    }

    final void onCallChanged(Boolean valueOf) {
        new StringBuilder("onChange#onNext ").append(valueOf);
        // scheduleRefresh posts the refresh only while the manager is connected.
        if (valueOf.booleanValue())
            callManager.scheduleRefresh(2);
    }
}
