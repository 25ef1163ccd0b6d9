/*
 * Base activity that answers the chat message callbacks for one conversation: some callbacks open
 * another activity with the message as an extra, some show a confirmation dialog whose buttons
 * route back through small listener classes into the package-private action methods, and others
 * hand message ids to messageManager. Deletes, resends and status updates run as one-shot Rx
 * pipelines: a Callable wraps the input, a function calls the manager on that manager's scheduler,
 * and the results come back on the main thread to a nested callback. Each callback holds the
 * activity through a WeakReference and skips UI work once the activity has been collected.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;
import com.renviro.ontalk.ui.conversation.DeliveryStatusActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class MessageActionsActivity extends ConversationBaseActivity implements ChatMessageListener {

    /**
     * Supplies the background scheduler and is passed to the functions that apply buffered or
     * confirmed status updates in onMessagesInserted.
     */
    @Inject
    public StarSyncManager presenter;
    /**
     * Receives the joined text built in onMessagesReplaced.
     */
    @Inject
    public ClipboardManager clipboardManager;

    /**
     * The only callback left open to subclasses; every other callback implemented here is final.
     */
    @Override
    public void onMessageAdded(MediaEntry entry) {
        // Do nothing by default.
    }

    @Override
    public final void onMessageSent(MediaEntry message) {
        Intent intent = new Intent(this, BroadcastMessageActivity.class);
        intent.putExtra("com.renviro.talk.extras.MESSAGE", message);
        startActivity(intent);
    }

    @Override
    public final void onMessageRemoved(MediaEntry entry) {
        // A null entry starts nothing, so DeliveryStatusActivity never receives an empty message
        // extra.
        if (entry == null) {
            return;
        }

        Intent intent = new Intent(this, DeliveryStatusActivity.class);
        intent.putExtra("com.renviro.talk.extras.MESSAGE", entry);
        startActivity(intent);
    }

    @Override
    public final void onMessageUpdated(MediaEntry message) {
        // OK runs DialogPositiveClickListener with this message; cancel has no listener and only
        // dismisses the dialog.
        alertDialogBuilder.init(this)
                .setMessage(R.string.conversation_dialog_resend_message)
                .setPositiveButton(android.R.string.ok, new DialogPositiveClickListener(this, message))
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    @Override
    public final void onMessageDeleted(MediaEntry message) {
        // OK goes through ReportClickListener to reportMessage; cancel only dismisses the dialog.
        alertDialogBuilder.init(this)
                .setMessage(R.string.conversation_dialog_report_message)
                .setPositiveButton(android.R.string.ok, new ReportClickListener(this, message))
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    @Override
    public final void onMessageChanged(MediaEntry message, boolean deleted, boolean shared) {
        // With neither flag set, no dialog appears.
        if (deleted || shared) {
            AlertDialogBuilder builder = alertDialogBuilder.init(this)
                    .setMessage(R.string.conversation_dialog_delete_message)
                    .setNegativeButton(android.R.string.cancel, null);

            // The flags choose the buttons. With both set, the dialog offers delete through
            // DialogNegativeClickListener plus a neutral resend button that calls openAttachment
            // through ResendClickListener. With deleted alone, delete goes through
            // DeleteClickListener, which reaches deleteMessage. With shared alone, a
            // resend-labelled button calls shareAttachment.
            if (deleted && shared) {
                builder
                        .setPositiveButton(R.string.conversation_dialog_option_delete, new DialogNegativeClickListener(this, message))
                        .setNeutralButton(R.string.conversation_dialog_option_resend, new ResendClickListener(this, message));
            } else if (deleted) {
                builder.setPositiveButton(R.string.conversation_dialog_option_delete, new DeleteClickListener(this, message));
            } else if (shared) {
                builder.setPositiveButton(R.string.conversation_dialog_option_resend, new ShareClickListener(this, message));
            }

            builder.create().show();
        }
    }

    @Override
    public final void onStatusChanged(String message) {
        // Null or empty ids are dropped before they reach messageManager.
        if (!TextUtils.isEmpty(message)) {
            messageManager.resendStoredMessage(message);
        }
    }

    @Override
    public final void removeMessageById(String messageId) {
        // Same guard as onStatusChanged: null or empty ids never reach messageManager.
        if (!TextUtils.isEmpty(messageId)) {
            messageManager.uploadMediaMessage(messageId);
        }
    }

    @Override
    public final void onMessagesInserted(final ArrayList<MediaEntry> messages, boolean buffered) {
        // The buffered flag selects the callable and function pair, and it also tells
        // CountingCallback which plural error text to show.
        if (buffered) {
            // A fresh callback per call keeps the failure counts of separate batches apart.
            CountingCallback callback = new CountingCallback(this, true);
            Observable.fromCallable(new BufferedMessagesCallable(messages))
                    .map(new BufferedMessagesFunction(presenter))
                    .subscribeOn(presenter.observeScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> callback.onSuccess((Boolean) value), error -> callback.onError((Throwable) error), callback::onComplete);
        } else {
            CountingCallback callback = new CountingCallback(this, false);
            Observable.fromCallable(new ConfirmedMessagesCallable(messages))
                    .map(new ConfirmedMessagesFunction(presenter))
                    .subscribeOn(presenter.observeScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> callback.onSuccess((Boolean) value), error -> callback.onError((Throwable) error), callback::onComplete);
        }
    }

    @Override
    public final void onMessagesLoaded(ArrayList<MediaEntry> messages) {
        Intent intent = new Intent(this, ForwardToShareActivity.class);
        intent.putParcelableArrayListExtra("com.renviro.talk.extras.MESSAGES", messages);
        startActivity(intent);
    }

    @Override
    public final void onMessagesReplaced(ArrayList<MediaEntry> messages) {
        // Joins the text of TEXT entries only. Because index counts every entry, the separator is
        // skipped after the last list element: [text A, image, text B] gives A, a separator, then
        // B.
        StringBuilder messageBuilder = new StringBuilder();
        int index = 0;

        for (MediaEntry entry : messages) {
            index++;

            if (entry.getDownloadInfo() == MessageType.TEXT) {
                messageBuilder.append(entry.getText());

                if (index != messages.size()) {
                    messageBuilder.append(System.lineSeparator());
                }
            }
        }

        // The clip label reuses the copied-toast string.
        ClipData clipData = ClipData.newPlainText(getString(R.string.conversation_toast_message_copied),
                messageBuilder.toString());

        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(this, R.string.conversation_toast_message_copied, Toast.LENGTH_SHORT).show();
    }

    final void resendMessage(MediaEntry message) {
        // Progress is shown before the background resend starts, and ResponseCallback reports the
        // outcome.
        super.showProgress(getString(R.string.conversation_status_sending_message));
        ResponseCallback callback = new ResponseCallback(this);
        Observable.fromCallable(new ResendMessageCallable(message))
                .map(new ResendMessageFunction(conversationManager))
                .subscribeOn(conversationManager.executor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> callback.onSuccess((Boolean) value), error -> callback.onError((Throwable) error), callback::onComplete);
    }

    /**
     * deleteMessageAction and removeMessage both lead into the same private deleteMessage.
     */
    final void deleteMessageAction(MediaEntry message) {
        deleteMessage(message);
    }

    final void openAttachment(MediaEntry message) {
        TransferItem transfer = message.getTransfer();

        // Without a transfer nothing is downloaded; download failures reach ErrorToastCallback,
        // which toasts the error message.
        if (transfer != null) {
            mediaDownloadManager.download(transfer, new ErrorToastCallback(this));
        }
    }

    final void removeMessage(MediaEntry message) {
        deleteMessage(message);
    }

    final void shareAttachment(MediaEntry message) {
        TransferItem transfer = message.getTransfer();

        if (transfer != null) {
            mediaDownloadManager.download(transfer, new ErrorToastCallback(this));
        }
    }

    private void deleteMessage(MediaEntry message) {
        // StatusCallback clears the status on a true result and shows the removal error on false,
        // on null or on an error.
        super.showProgress(getString(R.string.conversation_status_deleting_message));
        StatusCallback callback = new StatusCallback(this);
        Observable.fromCallable(new DeleteMessageCallable(message))
                .map(new DeleteMessageFunction(conversationManager))
                .subscribeOn(conversationManager.executor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> callback.onSuccess((Boolean) value), error -> callback.onError((Throwable) error), callback::onComplete);
    }

    final void reportMessage(MediaEntry message) {
        // Messages that DurationFormatter flags as unsupported only get a toast; otherwise the
        // message uuid is sent to deleteConversations as a one-element set.
        if (DurationFormatter.isUnsupported(this, message)) {
            Toast.makeText(this, R.string.conversation_toast_info_audio_unsupported, Toast.LENGTH_SHORT).show();
        } else {
            Set<String> fileIds = new SyncSet<>();
            fileIds.add(message.getUuid());
            messageManager.deleteConversations(fileIds);
        }
    }

    /**
     * Handles the outcome of deleteMessage: true clears the activity status, while false, null or
     * any error shows the server-removal error, and completion adds nothing.
     */
    public static final class StatusCallback implements ResultCallback<Boolean> {
        private final WeakReference<MessageActionsActivity> activity;

        StatusCallback(MessageActionsActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(Boolean value) {
            if (activity.get() != null) {
                if (value != null && value) {
                    activity.get().setStatus(null);
                } else {
                    activity.get().showMessage(R.string.conversation_error_on_delete_server_remove);
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (activity.get() != null) {
                activity.get().showMessage(R.string.conversation_error_on_delete_server_remove);
            }
        }

        @Override
        public void onComplete() {
            // Do nothing.
        }
    }

    /**
     * Handles the outcome of resendMessage in the same way as StatusCallback, but shows the re-add
     * error string instead.
     */
    public static final class ResponseCallback implements ResultCallback<Boolean> {
        private final WeakReference<MessageActionsActivity> activity;

        ResponseCallback(MessageActionsActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(Boolean value) {
            if (activity.get() != null) {
                if (value != null && value) {
                    activity.get().setStatus(null);
                } else {
                    activity.get().showMessage(R.string.conversation_error_on_delete_server_readd);
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (activity.get() != null) {
                activity.get().showMessage(R.string.conversation_error_on_delete_server_readd);
            }
        }

        @Override
        public void onComplete() {
            // Do nothing.
        }
    }

    /**
     * Counts failed status updates for one batch and toasts a plural error when the count is above
     * zero.
     */
    public static final class CountingCallback implements ResultCallback<Boolean> {
        private final WeakReference<MessageActionsActivity> activity;
        private final boolean buffered;

        /**
         * Touched only on the main thread, since results are observed there.
         */
        private int count = 0;

        CountingCallback(MessageActionsActivity activity, boolean buffered) {
            this.activity = new WeakReference<>(activity);
            this.buffered = buffered;
        }

        @Override
        public void onSuccess(Boolean value) {
            // Only an explicit false counts, and null or true leave the count alone; a single
            // false followed by completion gives a count of 1 and one toast.
            if (value != null && !value) {
                count++;
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // An error also counts as a failure and ends the stream, so the toast is shown here
            // instead of in onComplete.
            count++;

            showMessage();
        }

        @Override
        public void onComplete() {
            showMessage();
        }

        private void showMessage() {
            if (activity.get() != null) {
                MessageActionsActivity value = activity.get();

                if (count > 0) {
                    if (buffered) {
                        // getQuantityString picks the plural form for count, and String.format
                        // inserts the number, so a count of 1 yields the singular text with 1
                        // filled in.
                        String text = value.getResources().getQuantityString(R.plurals.conversation_error_on_status_buffered, count);
                        Toast.makeText(value, String.format(text, count), Toast.LENGTH_SHORT).show();
                    } else {
                        String text = value.getResources().getQuantityString(R.plurals.conversation_error_on_status_confirmed, count);
                        Toast.makeText(value, String.format(text, count), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    public static final class ErrorToastCallback implements ResultCallback<Boolean> {
        private final WeakReference<MessageActionsActivity> activity;

        public ErrorToastCallback(MessageActionsActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(Boolean value) {
            if (activity.get() != null) {
                String message = null;

                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(activity.get(), message, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (activity.get() != null) {
                // A null or empty exception message produces no toast.
                String message = throwable.getMessage();

                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(activity.get(), message, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onComplete() {
            // Do nothing.
        }
    }
}
