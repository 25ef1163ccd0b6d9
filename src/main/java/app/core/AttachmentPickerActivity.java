/*
 * Checks an item handed to onAttachmentSelected, reads it off the main thread through the
 * attachment store, and finishes with the loaded item as the activity result or with a cancel.
 * onAttachmentSelected rejects unsupported or oversized files with a toast, then marks a read as
 * in progress and starts an Rx chain whose outcome reaches AttachmentCallback. The callback clears
 * the in-progress flag, shows a toast and finishes the activity. The flag and the pending
 * attachment are the state the two parts share: the flag blocks a second read until the callback
 * clears it.
 */
package app.core;

import android.content.Intent;
import android.widget.Toast;

import com.renviro.ontalk.ui.CommonActivity;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class AttachmentPickerActivity extends CommonActivity implements AttachmentHost {
    /**
     * True from the start of a read until AttachmentCallback handles its success or error; while
     * true, selections that pass the type and size checks are dropped without any message.
     */
    private boolean attachmentInProgress;
    /**
     * Last item accepted for reading; nothing here clears it when the read ends, so
     * getPendingAttachment keeps returning it afterwards.
     */
    private AttachmentItem pendingAttachment;

    /**
     * Holds the activity only weakly, so a read that ends after the activity is gone neither keeps
     * it in memory nor touches it; both handlers then do nothing.
     */
    public static final class AttachmentCallback implements ResultCallback2 {
        private final WeakReference<AttachmentPickerActivity> activityRef;

        AttachmentCallback(AttachmentPickerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Nothing to do on completion, because success and error already finish the activity.
         */
        @Override
        public final void onComplete() {
        }

        @Override
        public final void onError(Throwable e) {
            if (this.activityRef.get() != null) {
                AttachmentPickerActivity activity = this.activityRef.get();
                activity.attachmentInProgress = false;
                activity.showResultToast(e.getMessage());
                // 0 is RESULT_CANCELED; the error message is shown by showResultToast.
                activity.setResult(0);
                activity.finish();
            }
        }

        /**
         * Finishes with RESULT_OK (-1) and the item when the store produced one, otherwise with a
         * cancel.
         */
        @Override
        public final void onSuccess(Object obj) {
            // The cast runs before the reference check, so a result that is not an AttachmentItem
            // throws ClassCastException even when the activity is gone.
            AttachmentItem attachmentItem = (AttachmentItem) obj;
            if (this.activityRef.get() != null) {
                AttachmentPickerActivity activity = this.activityRef.get();
                activity.attachmentInProgress = false;
                // Null is passed here where onError passes the error text.
                activity.showResultToast((String) null);
                if (attachmentItem != null) {
                    Intent intent = new Intent();
                    // The item travels under the standard stream extra key, so callers read it
                    // with Intent.EXTRA_STREAM.
                    intent.putExtra("android.intent.extra.STREAM", attachmentItem);
                    activity.setResult(-1, intent);
                } else {
                    activity.setResult(0);
                }
                activity.finish();
            }
        }
    }

    /**
     * Hands this activity to the component so its injected fields, such as talkConfig and
     * attachmentStore, are set.
     */
    @Override
    public final void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    /**
     * Creates the files fragment by class name through FragmentHelper.instantiate and casts the
     * result.
     */
    @Override
    public final FragmentHelper newFragment() {
        return (FragmentHelper) FragmentHelper.instantiate(this, BoxFilesFragment.class.getName());
    }

    @Override
    public final void onAttachmentSelected(TrackableItem item) {
        // Items of any other TrackableItem type are ignored with no feedback.
        if (item instanceof AttachmentItem) {
            AttachmentItem attachment = (AttachmentItem) item;
            // Checks run in the order type, size, busy flag; a failed type or size check shows a
            // short toast and stops, while a busy flag drops the selection silently.
            if (!MediaTypes.isSupported(attachment.getName())) {
                Toast.makeText(this, String.format(getString(2131362334), new Object[]{attachment.getName()}), Toast.LENGTH_SHORT).show();
            } else if (attachment.getTimestamp2() > this.talkConfig.config.attachments.maxFileSize) {
                // The message shows the configured maximum through FileSizeFormatter, not the size
                // of the rejected file.
                Toast.makeText(this, String.format(getString(2131361934), new Object[]{FileSizeFormatter.formatSize(this.talkConfig.config.attachments.maxFileSize)}), Toast.LENGTH_SHORT).show();
            } else if (!this.attachmentInProgress) {
                // Set before the read starts so that a second selection during the read cannot
                // start another one.
                this.attachmentInProgress = true;
                this.pendingAttachment = (AttachmentItem) item;
                // Progress text is a string resource formatted with the item's title.
                super.showProgress(String.format(getString(2131362042), this.pendingAttachment.getTitle()));
                AttachmentStore store = this.attachmentStore;
                AttachmentItem attachmentToRead = this.pendingAttachment;
                // A new callback for each read; it is the only link from the background work back
                // to this activity, and all three subscriber parts below wrap this one instance.
                AttachmentCallback callback = new AttachmentCallback(this);
                // Reads the file on the store's scheduler and reports back on the main thread.
                Observable.fromCallable(new AttachmentFileCallable(attachmentToRead))
                        .map(new AttachmentStoreMapper(store))
                        .subscribeOn(store.scheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CallbackSuccessAction(callback), new CallbackErrorConsumer(callback), new CallbackCompleteAction(callback));
            }
        }
    }

    /**
     * Returns the last accepted item, even after its read has finished.
     */
    @Override
    public final TrackableItem getPendingAttachment() {
        return this.pendingAttachment;
    }

    /**
     * Always false for this host.
     */
    @Override
    public final boolean isAttachmentRequired() {
        return false;
    }
}
