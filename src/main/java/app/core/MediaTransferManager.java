/*
 * Runs media uploads and downloads for the signed-in account on two daemon worker threads, each
 * draining its own timestamp-ordered queue. SSO state changes arrive through a broadcast receiver
 * registered in the constructor. A valid, active session stores the domain, session token and
 * socket factory and starts each worker once. An invalid or inactive session empties both queues
 * and clears that state. Each task records its progress through MediaManager and MessageStore:
 * transferring, then local on success, or pending (plus a failed message for uploads) when it
 * fails or no session exists.
 */
package app.core;

import android.content.ContentValues;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;

import java.io.File;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

import javax.net.ssl.SSLSocketFactory;

public final class MediaTransferManager {
    /**
     * The capacity of 50 is only an initial size, because a PriorityBlockingQueue grows without
     * bound and put never blocks. The head is the task with the smallest timestamp.
     */
    public final PriorityBlockingQueue downloadQueue = new PriorityBlockingQueue<>(50, UploadPriorityComparator.INSTANCE);
    public final MediaManager mediaStorage;
    /**
     * This field is public and is not assigned in this class. It sends the stored message after an
     * upload and resends a message after a download.
     */
    public MessageManager notifier;
    /**
     * The thread is created once and never reset, so clearSession does not stop it. Later VALID
     * states do not start a second thread.
     */
    Thread downloaderThread;
    String sessionToken;
    /**
     * The field is volatile because the broadcast path writes it and the workers read it. A null
     * value means there is no usable session, and tasks are marked pending instead of run.
     */
    volatile SSLSocketFactory sslSocketFactory;
    Thread uploaderThread;
    /**
     * Holds the account username. uploadMedia takes the second dot-separated part of it as the
     * request domain.
     */
    String domain;
    final PriorityBlockingQueue uploadQueue = new PriorityBlockingQueue<>(50, DownloadPriorityComparator.INSTANCE);
    private final OnTalk app;
    final MessageStore messageStore;
    private final VCardRepository contactRepository;
    private final ConversationRepository conversationStore;
    final AccountManager account;
    final AppContextHolder networkContext;
    final AccountService authSession;
    final ServiceFactory encryptor;
    final TalkConfig settings;

    public MediaTransferManager(final OnTalk onTalk, final TalkConfig talkConfig, final AccountManager userAccount, final AccountService authenticationService, final AppContextHolder applicationSecurity, final MessageStore messageStore, final MediaManager mediaStorage, final VCardRepository contactRepository, final ServiceFactory encryptionProvider, final ConversationRepository conversationStore) {
        this.app = onTalk;
        this.settings = talkConfig;
        this.account = userAccount;
        this.authSession = authenticationService;
        this.networkContext = applicationSecurity;
        this.messageStore = messageStore;
        this.mediaStorage = mediaStorage;
        this.contactRepository = contactRepository;
        this.encryptor = encryptionProvider;
        this.conversationStore = conversationStore;
        // This receiver is the only shown route into onSsoStateChanged. It is registered for the
        // lifetime of the manager.
        BroadcastHub.getInstance(onTalk).register(new SsoStateReceiver2(this), new IntentFilter("com.renviro.talk.action.SSO_STATE_CHANGED"));
    }

    /**
     * Session fields are assigned before the threads start, so the first task a worker takes
     * already sees the token and socket factory. If getSocketFactory throws, the checked exception
     * propagates before any worker is started.
     */
    final void onSsoStateChanged(final SsoState ssoState) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CryptoException3 {
        if (ssoState == SsoState.VALID) {
            if (this.settings.active) {
                this.domain = this.account.username;
                this.sessionToken = this.authSession.getSessionToken();
                this.sslSocketFactory = this.networkContext.getSocketFactory(this.account.password);
                // The check and the start run under the queue's lock, so two overlapping VALID
                // broadcasts cannot start two uploader threads.
                synchronized (this.uploadQueue) {
                    if (this.uploaderThread == null) {
                        this.uploaderThread = new Thread(new TransferWorker(this.uploadQueue));
                        this.uploaderThread.setName("Media Uploader (" + this.domain + ")");
                        this.uploaderThread.setDaemon(true);
                        this.uploaderThread.start();
                    }
                }
                synchronized (this.downloadQueue) {
                    if (this.downloaderThread == null) {
                        this.downloaderThread = new Thread(new TransferWorker(this.downloadQueue));
                        this.downloaderThread.setName("Media Downloader (" + this.domain + ")");
                        this.downloaderThread.setDaemon(true);
                        this.downloaderThread.start();
                    }
                }
            }
            else {
                this.clearSession();
            }
        }
        else if (ssoState == SsoState.INVALID) {
            this.clearSession();
        }
    }

    /**
     * Queued tasks are dropped without any state update. Workers keep running and block on their
     * next take. A task already past its socket-factory check keeps going.
     */
    final void clearSession() {
        synchronized (this.uploadQueue) {
            this.uploadQueue.clear();
            this.uploadQueue.notifyAll();
        }
        synchronized (this.downloadQueue) {
            this.downloadQueue.clear();
            this.downloadQueue.notifyAll();
        }
        this.domain = null;
        this.sessionToken = null;
        this.sslSocketFactory = null;
    }

    /**
     * Queues an upload for the upload worker; a task already queued is not added twice.
     */
    public final void enqueue(final UploadSource task) {
        synchronized (this.uploadQueue) {
            // contains relies on equals. For UploadTaskItem that compares descriptions, so a
            // second task for the same message id is not added while the first is still queued.
            if (!this.uploadQueue.contains(task)) {
                this.uploadQueue.put(task);
            }
            // notifyAll needs the queue's monitor, which this synchronized block holds; without
            // the lock it would throw IllegalMonitorStateException.
            this.uploadQueue.notifyAll();
        }
    }

    /**
     * Uploads one task and records the result. The item's description is the message id, and its
     * thumbnail URL serves both as the conversation key and as mediaId.
     */
    public final void uploadMedia(final UploadSource uploadSource) {
        final String description = uploadSource.getMediaItem().getDescription();
        final String referenceId = uploadSource.getMediaItem().getThumbnailUrl();
        final String mimeType = uploadSource.getMediaItem().getMimeType();
        String[] split = null;
        if (!TextUtils.isEmpty((CharSequence)this.domain)) {
            // The domain is split on runs of dots. For example, "alice.example.com" gives alice,
            // example, com, and the request domain becomes "example". A null, empty or dotless
            // domain gives "".
            split = this.domain.split("\\.+", -1);
        }
        final RoomDetails conversation = this.conversationStore.getConversation(referenceId);
        // Without a conversation, nothing is uploaded. The media reverts to pending and the
        // message is marked failed.
        if (conversation == null) {
            this.mediaStorage.updateMediaState(description, TransferState.UPLOAD_PENDING);
            this.messageStore.updateMessageState(description, DeliveryState.FAILED);
            return;
        }
        final Uploader.UploadRequest uploadRequest = new Uploader.UploadRequest();
        uploadRequest.messageId = description;
        uploadRequest.parts = uploadSource.getFiles();
        uploadRequest.file = uploadSource.getFile();
        uploadRequest.domain = ((split != null && split.length >= 2) ? split[1] : "");
        uploadRequest.mediaId = referenceId;
        uploadRequest.mimeType = mimeType;
        uploadRequest.attributes = conversation.getVisibility();
        final Uploader uploader = new EncryptedFileUploader(this.settings, this.account, this.mediaStorage, uploadRequest);
        // The socket factory is read once here, so a session cleared after this check does not
        // stop the upload.
        if (this.sslSocketFactory != null) {
            try {
                this.mediaStorage.updateMediaState(description, TransferState.UPLOAD_TRANSFERRING);
                // The returned string becomes part of the stored file name and is saved as the
                // media row's media_key.
                final String upload = uploader.upload(this.networkContext);
                final String mediaFilename = description + "_" + upload;
                final File storageDir = this.mediaStorage.getStorageDir();
                File file;
                if (!(file = new File(storageDir, "Media")).exists()) {
                    file.mkdirs();
                }
                // The source file is moved rather than copied. It lands in the same Media
                // directory, under the same <message id>_<id> naming, that EncryptedFileDownloader
                // uses.
                MediaManager.moveFile(uploadSource.getFile(), new File(file, mediaFilename));
                final ContentValues contentValues = new ContentValues();
                contentValues.put("media_key", upload);
                this.mediaStorage.app.getContentResolver().update(TalkContract.Medias.buildMediaUri(description), contentValues, null, null);
                this.mediaStorage.updateMediaState(description, TransferState.LOCAL);
                // If sending throws, the catch below still sets the media to pending and the
                // message to failed, even though the file has already been moved and media_key
                // stored.
                this.notifier.sendStoredMessage(description);
            }
            catch (Exception ex) {
                this.mediaStorage.updateMediaState(description, TransferState.UPLOAD_PENDING);
                this.messageStore.updateMessageState(description, DeliveryState.FAILED);
            }
            return;
        }
        // No session: the upload is not attempted and the task is treated as failed.
        this.mediaStorage.updateMediaState(description, TransferState.UPLOAD_PENDING);
        this.messageStore.updateMessageState(description, DeliveryState.FAILED);
    }

    /**
     * Both worker threads run this loop. Each task is dispatched by its type, so either queue can
     * carry either kind of task.
     */
    final class TransferWorker implements Runnable {
        private final PriorityBlockingQueue queue;
        private MediaTransferManager owner;

        /**
         * The queue must really be a PriorityBlockingQueue; any other BlockingQueue makes this
         * cast throw.
         */
        TransferWorker(final BlockingQueue<MediaTask> queue) {
            this.owner = MediaTransferManager.this;
            this.queue = (PriorityBlockingQueue)queue;
        }

        @Override
        public final void run() {
            while (true) {
                final MediaTask mediaTask;
                try {
                    // take blocks until a task arrives, so an idle worker uses no CPU.
                    mediaTask = (MediaTask) this.queue.take();
                }
                catch (Exception ex) {
                    // a failed take ends the worker
                    return;
                }
                if (mediaTask instanceof UploadSource) {
                    try {
                        this.owner.uploadMedia((UploadSource) mediaTask);
                    }
                    catch (Exception ex) {
                        // a failed task must not stop the worker
                    }
                    continue;
                }
                // Tasks that are neither uploads nor downloads are taken and dropped.
                if (!(mediaTask instanceof DownloadTask)) {
                    continue;
                }
                final DownloadTask downloadTask = (DownloadTask) mediaTask;
                try {
                    final MediaTransferManager owner = this.owner;
                    final TransferItem mediaItem = downloadTask.getMediaItem();
                    final String description = mediaItem.getDescription();
                    final String remoteUrl = mediaItem.getRemoteUrl();
                    if (owner.sslSocketFactory != null) {
                        try {
                            owner.mediaStorage.updateMediaState(description, TransferState.DOWNLOAD_TRANSFERRING);
                            final Downloader.DownloadRequest downloadRequest = new Downloader.DownloadRequest();
                            downloadRequest.messageId = description;
                            downloadRequest.sessionToken = owner.sessionToken;
                            // The item's remote URL is used as the file-store uuid for both the
                            // key and the file request.
                            downloadRequest.fileUuid = remoteUrl;
                            new EncryptedFileDownloader(owner.settings, owner.account, owner.mediaStorage, owner.encryptor, downloadRequest).download(owner.networkContext);
                            owner.mediaStorage.updateMediaState(description, TransferState.LOCAL);
                            final MediaEntry messageById;
                            // After a successful download, the message is resent only when its
                            // flags are above 0 and modifiedAt is 0 or less. For example, flags 1
                            // with modifiedAt 0 triggers a resend, while flags 1 with modifiedAt 5
                            // does not.
                            if ((messageById = owner.messageStore.findMessageById(description)).getFlags() > 0 && messageById.getModifiedAt() <= 0L) {
                                owner.notifier.resendMessage(messageById);
                            }
                        }
                        catch (Exception ex) {
                            // Any failure in this block, including the lookup and resend after a
                            // successful download, leaves the media pending. Unlike uploads, the
                            // message state is left as it is.
                            owner.mediaStorage.updateMediaState(description, TransferState.DOWNLOAD_PENDING);
                        }
                    }
                    else {
                        // No session: the download is not attempted and the media is left pending
                        // for a later try.
                        owner.mediaStorage.updateMediaState(description, TransferState.DOWNLOAD_PENDING);
                    }
                }
                catch (Exception ex) {
                    // a failed task must not stop the worker
                }
            }
        }
    }
}
