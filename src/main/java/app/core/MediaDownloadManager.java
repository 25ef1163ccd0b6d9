package app.core;

import com.renviro.ontalk.application.OnTalk;

import rx.Scheduler;

/**
 * The download and decryption queue for message attachments, under the name the injectors use:
 * ContactManager2 does the work.
 */
public final class MediaDownloadManager extends ContactManager2 {

    public MediaDownloadManager(OnTalk app, AccountManager accountManager, AppComponent appComponent, MediaTransferManager mediaTransferManager, MediaManager mediaManager, Scheduler scheduler, MessageStore messageStore) {
        super(app, accountManager, appComponent, mediaTransferManager, mediaManager, scheduler, messageStore);
    }
}
