/*
 * Checks a media item's stored transfer state against the disk and, for pending downloads, adds a
 * download task to the transfer manager's queue. The work runs on the injected scheduler, and its
 * Boolean result reaches a listener or callback on the Android main thread. The queue is shared
 * with the transfer manager, which synchronizes on it and wakes its waiters with notifyAll. A
 * separate method produces a decrypted copy of a media file on demand.
 */
package app.core;

import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;

import java.io.File;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import app.core.Exceptions;

public class ContactManager2 {
    final AccountManager store;
    /**
     * Scheduler for the reconciliation work; observeOn then moves results to the main thread, so
     * listeners may touch the UI.
     */
    public final Scheduler scheduler;
    final OnTalk app;
    final AppComponent downloader;
    final MediaTransferManager queue;
    final MediaManager storage;
    final MessageStore prefs;

    public ContactManager2(OnTalk app, AccountManager store, AppComponent mediaDownloadManager, MediaTransferManager mediaTransferManager, MediaManager appSettings, Scheduler threadCoordinator, MessageStore prefs) {
        this.app = app;
        this.store = store;
        this.downloader = mediaDownloadManager;
        this.queue = mediaTransferManager;
        this.storage = appSettings;
        this.scheduler = threadCoordinator;
        this.prefs = prefs;
    }

    /**
     * Because of defer and subscribeOn, the source and processItem run on scheduler at
     * subscription, not on the caller's thread; the listener then gets one Boolean, an error or a
     * completion.
     */
    public final void enqueueMedia(TransferItem item, FailureListener<Boolean> listener) {
        Observable.defer(new AwResultCallable(item))
                .map(new ItemStatusFunction(this))
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BooleanConsumer(listener), new ThrowableConsumerC(listener), new CompletionRunnableC(listener));
    }
    /**
     * Same as enqueueMedia, for callers that listen with a ResultCallback2.
     */
    public final void download(TransferItem item, ResultCallback2 callback) {
        Observable.defer(new AwResultCallable(item))
                .map(new ItemStatusFunction(this))
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> callback.onSuccess(value), error -> callback.onError(error), callback::onComplete);
    }

    /**
     * Reconciles stored media state with the disk. LOCAL without a file becomes DOWNLOAD_PENDING.
     * DOWNLOAD_PENDING with a file becomes LOCAL; otherwise the download is queued. Other states
     * are untouched. Returns true; a download that could not be queued goes back to
     * DOWNLOAD_PENDING and is reported as an error.
     */
    final Boolean processItem(TransferItem item) {
        // The description doubles as the id under which media state is read and written.
        String msgId = item.getDescription();
        TransferState mediaState = item.getState();
        switch (mediaState) {
            case LOCAL:
                if (!storage.mediaExists(item.getDescription(), item.getRemoteUrl()))
                    storage.updateMediaState(msgId, TransferState.DOWNLOAD_PENDING);
                break;
            case DOWNLOAD_PENDING:
                if (storage.mediaExists(item.getDescription(), item.getRemoteUrl())) {
                    storage.updateMediaState(msgId, TransferState.LOCAL);
                } else {
                    MediaTransferManager transferManager = queue;
                    // The check and the insert both use a fresh task for this item; whether
                    // contains finds an earlier task depends on how tasks compare.
                    DownloadTask task = new DownloadTaskItem(item);
                    TransferItem taskItem = task.getMediaItem();
                    if (taskItem != null) {
                        TransferState taskState = taskItem.getState();
                        // items already queued or transferring are left alone
                        if (taskState != TransferState.DOWNLOAD_TRANSFERRING && taskState != TransferState.DOWNLOAD_IN_QUEUE
                                && taskState != TransferState.UPLOAD_TRANSFERRING && taskState != TransferState.UPLOAD_IN_QUEUE) {
                            // Holding the queue's monitor makes contains and put one step for any
                            // code that locks the same object, and notifyAll requires it, throwing
                            // IllegalMonitorStateException otherwise.
                            synchronized (transferManager.downloadQueue) {
                                try {
                                    if (!transferManager.downloadQueue.contains(task)) {
                                        // The state is set to DOWNLOAD_IN_QUEUE before put, so the
                                        // catch below can roll it back if put fails.
                                        transferManager.mediaStorage.updateMediaState(taskItem.getDescription(), TransferState.DOWNLOAD_IN_QUEUE);
                                        transferManager.downloadQueue.put(task);
                                    }
                                } catch (Exception e) {
                                    transferManager.mediaStorage.updateMediaState(taskItem.getDescription(), TransferState.DOWNLOAD_PENDING);
                                    transferManager.downloadQueue.notifyAll();
                                    // Throwing here ends the map step, so RxJava hands the error
                                    // to the subscriber's error handler.
                                    throw Exceptions.propagate(e);
                                }
                                // Wakes threads waiting on pendingTasks even when nothing was
                                // added.
                                transferManager.downloadQueue.notifyAll();
                            }
                        }
                    }
                }
                break;
        }
        return true;
    }
    /**
     * Returns a decrypted temp copy named from description plus remote URL, decrypting only when
     * that copy is missing or empty. The source is Media/<description>_<remoteUrl> under the
     * storage dir, so description m1 and URL u read Media/m1_u.
     */
    final File mediaFile(TransferItem item) {
        // Both parts name the files, so a null item or an empty part is rejected before any file
        // is touched.
        if (item == null || TextUtils.isEmpty(item.getDescription()) || TextUtils.isEmpty(item.getRemoteUrl()))
            throw new IllegalArgumentException("invalid media item");

        File decryptedFile = FileSizeFormatter.createTempFile(app, item.getDescription() + item.getRemoteUrl());

        // A zero-length copy counts as missing and is decrypted again.
        if (!decryptedFile.exists() || decryptedFile.length() <= 0) {
            try {
                String fileName1 = item.getDescription() + "_" + item.getRemoteUrl();
                File storageDir = storage.getStorageDir();
                File folder = new File(storageDir, "Media");
                // mkdirs also creates any missing parents of the Media folder.
                if (!folder.exists())
                    folder.mkdirs();

                File imageFile = new File(folder, fileName1);
                storage.decryptFileTo(imageFile, decryptedFile);
            } catch (Exception e) {
                // Decryption and file errors leave as a thrown exception, never as a null result.
                throw Exceptions.propagate(e);
            }
        }

        return decryptedFile;
    }
}
