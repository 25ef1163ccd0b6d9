/*
 * Puts a SyncOperations front onto the bound XmppService. Each operation reads the shared service
 * field, which ChatServiceConnection and AppStateReceiver7 set and clear. When no service is
 * bound, an operation returns a default status, priority or false, or does nothing. The
 * constructor registers AppStateReceiver7, so sign-in and sign-out broadcasts drive binding.
 * clearAll and sendMessage build deferred observable chains that run on a service scheduler and
 * deliver on the main thread; the other calls go straight to the service.
 */
package app.core;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renviro.ontalk.application.OnTalk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smackx.chatstates.ChatState;
import app.core.SyncResponse.MediaInfo;
import rx.Scheduler;

public final class ChatClient implements SyncOperations {

    public ChatClient(OnTalk talk, TalkConfig settings) {
        this.talk = talk;
        this.settings = settings;
        BroadcastHub.getInstance(talk).registerReceiver(
                new AppStateReceiver7(this), new IntentFilter("com.renviro.talk.action.APP_STATE_CHANGED"));
    }

    @Override
    public final int countAll() {
        if (service == null)
            return SyncOperations.StatusFlags.FIRST;
        AuthState state = service.getNetworkType();
        if (state == AuthState.AUTHENTICATED)
            return SyncOperations.StatusFlags.THIRD;
        if (state == AuthState.AUTHENTICATING)
            return SyncOperations.StatusFlags.SECOND;
        return SyncOperations.StatusFlags.FIRST;
    }

    @Override
    public final void clearAll() {
        if (service != null) {
            // Taken into a local so the whole chain uses the service seen now, even if the
            // receiver or connection clears the field while the chain is built.
            XmppService xmppService = service;
            ClearCallable callable = ClearCallable.INSTANCE;
            // The callable runs only when the chain is subscribed; its output is then mapped
            // through ClearFunction against the captured service.
            Observable deferred = Observable.create(new DeferOnSubscribe(callable));
            ClearFunction clearFunction = new ClearFunction(xmppService);
            Observable mapped = Observable.create(new MapOnSubscribe(deferred, clearFunction));
            // work runs on the service scheduler, results arrive on the main thread
            Scheduler scheduler = xmppService.mainScheduler;
            Observable subscribed;
            // A scalar observable already holds its one value, so it is rescheduled directly
            // instead of being wrapped in SubscribeOnOperator.
            if (mapped instanceof ScalarObservable) {
                subscribed = ((ScalarObservable) mapped).scheduleOn(scheduler);
            } else {
                subscribed = Observable.create(new SubscribeOnOperator(mapped, scheduler));
            }
            Scheduler mainScheduler = MainThreadSchedulers.mainThread();
            // RingBuffer.SIZE bounds how many items observeOn queues before the main thread drains
            // them.
            int bufferSize = RingBuffer.SIZE;
            Observable observed;
            if (subscribed instanceof ScalarObservable) {
                observed = ((ScalarObservable) subscribed).scheduleOn(mainScheduler);
            } else {
                ObserveOnOperator operator = new ObserveOnOperator<>(mainScheduler, bufferSize);
                observed = Observable.create(new LiftOnSubscribe(subscribed.onSubscribe, operator));
            }
            // Subscribing starts the chain; result, error and completion go to stateless shared
            // handlers.
            observed.subscribe(ClearResultConsumer.INSTANCE, ClearErrorConsumer.INSTANCE, ClearCompleteAction.INSTANCE);
        }
    }

    public final void sendMessage(String id) {
        // Same shape as clearAll with one extra step: the id is deferred, mapped by
        // MessageIdMapper, then sent by MessageIdSendFunction, and each handler receives the id.
        if (service != null) {
            XmppService xmppService = service;
            MessageIdCallable callable = new MessageIdCallable(id);
            Observable deferred = Observable.create(new DeferOnSubscribe(callable));
            MessageIdMapper mapper = MessageIdMapper.INSTANCE;
            Observable mapped = Observable.create(new MapOnSubscribe(deferred, mapper));
            MessageIdSendFunction sendFunction = new MessageIdSendFunction(xmppService);
            Observable sent = Observable.create(new MapOnSubscribe(mapped, sendFunction));
            // work runs on the service scheduler, results arrive on the main thread
            Scheduler scheduler = xmppService.sequentialScheduler;
            Observable subscribed;
            if (sent instanceof ScalarObservable) {
                subscribed = ((ScalarObservable) sent).scheduleOn(scheduler);
            } else {
                subscribed = Observable.create(new SubscribeOnOperator(sent, scheduler));
            }
            Scheduler mainScheduler = MainThreadSchedulers.mainThread();
            int bufferSize = RingBuffer.SIZE;
            Observable observed;
            if (subscribed instanceof ScalarObservable) {
                observed = ((ScalarObservable) subscribed).scheduleOn(mainScheduler);
            } else {
                ObserveOnOperator operator = new ObserveOnOperator<>(mainScheduler, bufferSize);
                observed = Observable.create(new LiftOnSubscribe(subscribed.onSubscribe, operator));
            }
            observed.subscribe(new MessageIdResultConsumer(id), new MessageIdErrorConsumer(id),
                    new MessageIdCompleteAction(id));
        }
    }

    @Override
    public final int countPending(ContentBundle qd) {
        if (service != null)
            return service.sendMessage(qd);
        return SyncOperations.Priority.THIRD;
    }

    @Override
    public final int countBy(ContentBundle qd) {
        if (service != null) {
            MediaDownloadManager sender = service.eventLogger;
            String messageId = qd.header.getMessageId();
            MediaTransferManager uploader = sender.queue;
            // Checked before any lookup, so an inactive downloader fails before storage is
            // touched.
            if (!sender.downloader.active) {
                String error = sender.app.getString(2131362407);
                throw new IllegalArgumentException(error);
            }
            String ownJid = sender.store.jid;
            Transfer media = sender.storage.getMedia(messageId);
            // A null from getMedia throws NullPointerException here, since its remote URL (the
            // media hash) names both candidate files.
            File file = sender.storage.getCacheFile(messageId, media.getRemoteUrl());
            if (!file.exists() || !file.isFile()) {
                // fall back to the shared media folder
                MediaManager repository = sender.storage;
                // Example: message id m1 with remote URL abc is looked up as Media/m1_abc under
                // the storage directory.
                String fileName = messageId + "_" + media.getRemoteUrl();
                File rootDir = repository.getStorageDir();
                File mediaDir;
                // Creates the Media folder if it is missing, so the folder exists afterwards even
                // when the file check below fails.
                if (!(mediaDir = new File(rootDir, "Media")).exists()) {
                    mediaDir.mkdirs();
                }
                if (!(file = new File(mediaDir, fileName)).exists() || !file.isFile()) {
                    // Marks the message FAILED before throwing, so the stored state records the
                    // missing file.
                    sender.prefs.updateMessageState(messageId, DeliveryState.FAILED);
                    String error = "encrypted media file not found for message " + messageId;
                    throw new IllegalStateException(error);
                }
            }
            List recipients = sender.prefs.listRecipientIds(messageId);
            // Drops the user's own jid so no upload goes to the sender; List.remove removes only
            // the first matching entry.
            recipients.remove(ownJid);
            // The task gets a separate ArrayList copy, so later changes to the list from
            // listRecipientIds do not reach the queued upload.
            ArrayList recipientList = new ArrayList<>(recipients);
            uploader.enqueue(new UploadTaskItem(media, recipientList, file));
            return SyncOperations.Priority.SECOND;
        }
        return SyncOperations.Priority.THIRD;
    }

    @Override
    public final boolean updateRecord(String fromJid, String toJid, String id, Audience audience) {
        if (service != null)
            return service.sendReceipt(fromJid, toJid, id);
        return false;
    }

    @Override
    public final boolean insertRecord(String fromJid, String toJid, String id, long time, Audience audience) {
        if (service != null)
            return service.sendTimestampMessage(fromJid, toJid, id, time);
        return false;
    }

    @Override
    public final void setStatus(String jid, int action) {
        if (service != null) {
            if (action == SyncOperations.Kind.FIRST) {
                service.sendChatState(jid, ChatState.active);
                return;
            }
            if (action == SyncOperations.Kind.SECOND) {
                service.sendChatState(jid, ChatState.composing);
            }
        }
    }

    /**
     * Keeps ChatClient.service in step with the binding: it is set from the LocalBinder on connect
     * and cleared when the service disconnects unexpectedly.
     */
    final class ChatServiceConnection implements ServiceConnection {

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            client.service = ((XmppService.LocalBinder) service).service;
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            client.service = null;
        }

        private ChatClient client;

        private ChatServiceConnection() {
            client = ChatClient.this;
        }
    }

    final OnTalk talk;
    /**
     * One connection instance, so bindService and unbindService in AppStateReceiver7 get the same
     * object, which unbinding requires.
     */
    final ChatServiceConnection connection = new ChatServiceConnection();
    /**
     * Read by AppStateReceiver7, which skips all service handling when SSO is supported.
     */
    TalkConfig settings;
    /**
     * Null whenever no service is bound; each public operation checks it before use.
     */
    public XmppService service;
}
