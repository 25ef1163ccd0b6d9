/*
 * Lets an admin write one broadcast, optionally attach a file, and send it after a confirmation
 * dialog. Each draft-store step runs as a one-shot Rx pipeline: Observable.just(0L) is mapped by
 * an app.core function on context.scheduler, and the result is delivered on the main thread to a
 * handler that holds the activity only weakly. The draft is loaded at creation, and a picked file
 * is stored when it comes back. A successful send clears the draft and closes the screen.
 * mediaAttached and the text length together decide whether the send action is enabled and whether
 * a send may proceed.
 */
package com.renviro.ontalk.ui.admin;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renviro.ontalk.R;

import java.lang.ref.WeakReference;

import app.core.AppComponent;
import app.core.AttachUriFunction;
import app.core.BroadcastCompleteCallback;
import app.core.BroadcastErrorCallback2;
import app.core.BroadcastCancelClickListener;
import app.core.BroadcastConfirmClickListener;
import app.core.BroadcastDraftManager;
import app.core.BroadcastErrorCallback;
import app.core.BroadcastResultCallback;
import app.core.BroadcastSendClickListener;
import app.core.ConversationBaseActivity;
import app.core.KeyFunction;
import app.core.LookupFunction2;
import app.core.MessageTextWatcher;
import app.core.Pair3;
import app.core.SharedFileProcessor;
import app.core.SyncModel;
import butterknife.ButterKnife;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The admin's broadcast to the whole tenant: a text of up to 5000 characters, with an optional
 * attachment, kept as a draft until it is sent.
 */
public class BroadcastMessageActivity extends ConversationBaseActivity
        implements AttachMediaBottomSheetFragment.AttachMediaListener {

    /**
     * Counted in Java chars (UTF-16 units), both by send through String.length and by
     * updateSendButton through the EditText's length. 5000 chars pass and 5001 are refused.
     */
    private static final int MAX_MESSAGE_LENGTH = 5000;
    private static final int REQUEST_PICK_MEDIA = 1;

    public Toolbar mToolbar;
    public ImageButton mAttachMediaButton;
    public EditText mMessageInputEditText;
    public TextView mMessageCountTextView;
    public FrameLayout mContentView;

    public TelephonyManager telephonyManager;
    public SharedFileProcessor preferences;
    /** The draft store and sender of the broadcast. */
    public BroadcastDraftManager context;

    private Drawable normalInputBackground;
    /**
     * True once a draft with a media key is loaded or a picked file is stored, and false after
     * onClearText. It lets a send go through with no text.
     */
    private boolean mediaAttached;
    /**
     * Null until onCreateOptionsMenu runs, so updateSendButton does nothing before then. Creating
     * the menu applies the state reached so far.
     */
    private MenuItem sendItem;

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_message);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, true);
        setTitle(R.string.broadcast_title);

        // Captured before the text watcher is attached and before any draft text is loaded, so it
        // is the layout's own background. getNormalBackground hands it out.
        normalInputBackground = mMessageInputEditText.getBackground();
        mMessageInputEditText.addTextChangedListener(new MessageTextWatcher(this));
        mAttachMediaButton.setOnClickListener(new AttachClickListener(this));
        loadDraft();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        sendItem = menu.add(Menu.NONE, R.id.menu_broadcast_send, Menu.NONE, R.string.broadcast_send);
        sendItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The draft may have loaded before the menu existed, so this applies mediaAttached and the
        // current length to the new item.
        updateSendButton(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_broadcast_send) {
            send(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadDraft() {
        ResultHandler handler = new ResultHandler(this);
        // KeyFunction turns the single emitted value into the stored draft on the draft manager's
        // scheduler. The Pair3 result comes back on the main thread to ResultHandler, whose error
        // hook is empty, so a failed load leaves the screen empty.
        Observable.just(0L)
                .map(new KeyFunction(context))
                .subscribeOn(context.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler);
    }

    /** Shows a loaded draft's text unless the user has typed already. */
    final void showDraft(SyncModel draft) {
        // Typed text wins over the draft: text already in the field, or a null draft text, leaves
        // the field as it is. The attachment flag is still taken from the draft either way.
        if (draft.text != null && TextUtils.isEmpty(mMessageInputEditText.getText())) {
            mMessageInputEditText.setText(draft.text);
        }
        mediaAttached = !TextUtils.isEmpty(draft.mediaKey);
        updateSendButton(this);
    }

    /** Clears the text and the draft, attachment included. */
    public final void onClearText() {
        mMessageInputEditText.setText("");
        mediaAttached = false;
        // Nothing waits for the draft store to be cleared; the send action is updated straight
        // after.
        context.clearDraftAsync();
        updateSendButton(this);
    }

    /** The confirmed send. */
    public final void onSend(String message, DialogInterface dialog) {
        dialog.dismiss();
        // The progress shown here is left to the send's callbacks, which finish the screen on
        // success or show the failure dialog.
        showProgress(null);
        SendCallback callback = new SendCallback(this);
        // The single value is mapped with the message through LookupFunction2 on the draft
        // manager's scheduler. A result goes through SendResultAction and an error through
        // BroadcastErrorCallback, and both reach the same SendCallback.
        Observable.just(0L)
                .map(new LookupFunction2(context, message))
                .subscribeOn(context.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendResultAction(callback), new BroadcastErrorCallback(callback));
    }

    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    public final void onConfirm(DialogInterface dialog) {
        dialog.dismiss();
    }

    final void showFailure(String message) {
        // Like prepareLimit, this calls showResultToast with an empty text before the dialog
        // opens.
        showResultToast("");
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new BroadcastConfirmClickListener(this))
                .show();
    }

    // AttachMediaBottomSheetFragment.AttachMediaListener: the attachment choices this screen offers.

    @Override
    public void onCameraCapture(boolean isVideo) {
    }

    @Override
    public void onAudioRecordRequest() {
    }

    @Override
    public void onGallerySelect() {
        // Gallery and documents both go through the system content picker, differing only in the
        // MIME filter; the camera and audio requests above have empty bodies on this screen.
        pick("image/*");
    }

    @Override
    public void onDocumentSelect() {
        pick("*/*");
    }

    @Override
    public void onSystemGalleryPick(boolean video) {
        pick(video ? "video/*" : "image/*");
    }

    private void pick(String type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_PICK_MEDIA);
    }

    /** Stores the picked file as the draft's attachment. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a result for another request or an intent without a URI is ignored, so
        // no progress is shown for it.
        if (requestCode == REQUEST_PICK_MEDIA && resultCode == RESULT_OK && data != null && data.getData() != null) {
            showProgress(null);
            AttachCallback callback = new AttachCallback(this);
            // AttachCallback receives the result, the error and the completion; its completion
            // hook is the empty one from ResultHandler.
            Observable.just(0L)
                    .map(new AttachUriFunction(context, data.getData()))
                    .subscribeOn(context.scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BroadcastResultCallback(callback), new BroadcastErrorCallback2(callback),
                            new BroadcastCompleteCallback(callback));
        }
    }

    // Bridges for the listeners in app.core.

    /** Asks to confirm the send, after checking the text. */
    public static void send(BroadcastMessageActivity activity) {
        String message = activity.mMessageInputEditText.getText().toString();
        // Whitespace alone counts as empty unless a file is attached. Example: three spaces enable
        // the send action, whose check uses the raw length, but a send then ends here with the
        // empty-broadcast toast.
        if (TextUtils.isEmpty(message.trim()) && !activity.mediaAttached) {
            activity.showResultToast(R.string.broadcast_empty);
            return;
        }
        if (message.length() > MAX_MESSAGE_LENGTH) {
            activity.showFailure(String.format(activity.getString(R.string.n_7f0a014c), MAX_MESSAGE_LENGTH));
            return;
        }
        // The positive button's listener is given the message exactly as it was checked here.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.broadcast_confirm)
                .setPositiveButton(R.string.broadcast_send, new BroadcastSendClickListener(activity, message))
                .setNegativeButton(android.R.string.cancel, new BroadcastCancelClickListener(activity))
                .show();
    }

    public static int getMaxMessageLength(BroadcastMessageActivity activity) {
        // Returns the fixed 5000-character limit, whichever activity is passed.
        return MAX_MESSAGE_LENGTH;
    }

    /** The send action is on while there is text within the limit or an attachment. */
    public static void updateSendButton(BroadcastMessageActivity activity) {
        if (activity.sendItem != null) {
            int length = activity.mMessageInputEditText.length();
            // Worked cases: empty text and no attachment is disabled; empty text with an
            // attachment is enabled; 5001 chars with an attachment is still disabled, because the
            // limit holds either way.
            activity.sendItem.setEnabled((length > 0 || activity.mediaAttached) && length <= MAX_MESSAGE_LENGTH);
        }
    }

    public static int getErrorColor(BroadcastMessageActivity activity) {
        return ContextCompat.getColor(activity, R.color.broadcast_input_error);
    }

    public static Drawable getNormalBackground(BroadcastMessageActivity activity) {
        return activity.normalInputBackground;
    }

    /** Each failure kind of a send or an attachment is reported with the broadcast failure text. */
    private static void reportFailure(BroadcastMessageActivity activity) {
        // The same broadcast_failed text is shown whatever went wrong. The handle and clear
        // bridges and the failure paths of AttachCallback and SendCallback all end here.
        activity.showFailure(activity.getString(R.string.broadcast_failed));
    }

    /**
     * Like each handleX bridge below, this ignores the step its name refers to and shows the
     * generic failure dialog.
     */
    public static void handleSend(BroadcastMessageActivity activity) {
        reportFailure(activity);
    }

    public static void handleCancel(BroadcastMessageActivity activity) {
        reportFailure(activity);
    }

    public static void handleRetry(BroadcastMessageActivity activity) {
        reportFailure(activity);
    }

    public static void handleClear(BroadcastMessageActivity activity) {
        reportFailure(activity);
    }

    public static void handleStart(BroadcastMessageActivity activity) {
        reportFailure(activity);
    }

    public static void handleStop(BroadcastMessageActivity activity) {
        reportFailure(activity);
    }

    public static void handleAttach(BroadcastMessageActivity activity) {
        reportFailure(activity);
    }

    public static void handleDetach(BroadcastMessageActivity activity) {
        reportFailure(activity);
    }

    public static void handlePause(BroadcastMessageActivity activity) {
        reportFailure(activity);
    }

    public static void handleResume(BroadcastMessageActivity activity) {
        reportFailure(activity);
    }

    public static void handleSave(BroadcastMessageActivity activity) {
        reportFailure(activity);
    }

    public static void handleReload(BroadcastMessageActivity activity) {
        reportFailure(activity);
    }

    public static void handleSubmit(BroadcastMessageActivity activity) {
        reportFailure(activity);
    }

    public static void handleHistory(BroadcastMessageActivity activity) {
        reportFailure(activity);
    }

    public static void handlePreview(BroadcastMessageActivity activity) {
        reportFailure(activity);
    }

    /** Closes the progress dialog before a limit message. */
    public static void prepareLimit(BroadcastMessageActivity activity) {
        activity.showResultToast("");
    }

    public static void showLimitText(BroadcastMessageActivity activity, String text) {
        activity.showFailure(text);
    }

    /**
     * Start and end time texts are shown in the failure dialog as given. Clearing either one
     * reports the generic failure instead.
     */
    public static void showStartTime(BroadcastMessageActivity activity, String text) {
        activity.showFailure(text);
    }

    public static void clearStartTime(BroadcastMessageActivity activity) {
        reportFailure(activity);
    }

    public static void showEndTime(BroadcastMessageActivity activity, String text) {
        activity.showFailure(text);
    }

    public static void clearEndTime(BroadcastMessageActivity activity) {
        reportFailure(activity);
    }

    /** Opens the attachment choices. */
    static final class AttachClickListener implements View.OnClickListener {
        private final BroadcastMessageActivity activity;

        AttachClickListener(BroadcastMessageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // A new sheet is created and shown on each click, tagged with its class name. Its
            // choices come back through this activity's AttachMediaListener methods.
            new AttachMediaBottomSheetFragment().show(activity.getSupportFragmentManager(),
                    AttachMediaBottomSheetFragment.class.getName());
        }
    }

    /** The outcome of a draft load or of an attachment. */
    public static class ResultHandler implements Observer<Object> {
        /**
         * Weak, so a pipeline still running on the scheduler does not keep a closed screen in
         * memory. Once the activity is collected, results are dropped.
         */
        final WeakReference<BroadcastMessageActivity> activityRef;

        public ResultHandler(BroadcastMessageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void onSuccess(Pair3 result) {
            BroadcastMessageActivity activity = activityRef.get();
            // A failed result, a missing activity or a payload that is not a SyncModel leaves the
            // screen unchanged.
            if (activity != null && result != null && result.success && result.second instanceof SyncModel) {
                activity.showDraft((SyncModel) result.second);
            }
        }

        public void onError(Throwable error) {
        }

        public void onComplete() {
        }

        @Override
        public final void onNext(Object result) {
            // Every emitted item is cast to Pair3, so the mapping functions upstream have to emit
            // that type.
            onSuccess((Pair3) result);
        }

        @Override
        public final void onCompleted() {
            onComplete();
        }
    }

    /** The outcome of an attachment: a failed one is reported. */
    public static final class AttachCallback extends ResultHandler {

        public AttachCallback(BroadcastMessageActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(Pair3 result) {
            BroadcastMessageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.showResultToast("");
            if (result != null && result.success) {
                // The flag is set only after the file has been stored, so a failed attachment
                // never enables a send without text.
                activity.mediaAttached = true;
                updateSendButton(activity);
            } else {
                reportFailure(activity);
            }
        }

        @Override
        public void onError(Throwable error) {
            // Unlike a failed draft load, a failed attachment is shown to the user.
            BroadcastMessageActivity activity = activityRef.get();
            if (activity != null) {
                reportFailure(activity);
            }
        }
    }

    /** The outcome of the send: a sent broadcast clears the draft and closes the screen. */
    public static final class SendCallback {
        private final WeakReference<BroadcastMessageActivity> activityRef;

        SendCallback(BroadcastMessageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void onSuccess(Pair3 result) {
            BroadcastMessageActivity activity = activityRef.get();
            // A result that arrives after the screen is closed or closing is dropped, so no dialog
            // is shown on a finishing activity.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (result != null && result.success) {
                activity.showResultToast(R.string.broadcast_sent);
                // The draft is cleared only on success, so a failed send keeps the text and
                // attachment for another try.
                activity.context.clearDraftAsync();
                activity.finish();
            } else {
                reportFailure(activity);
            }
        }

        public void onError(Throwable error) {
            BroadcastMessageActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                reportFailure(activity);
            }
        }
    }

    /** Hands a send's outcome to its callback. */
    static final class SendResultAction implements Action1<Object> {
        private final SendCallback callback;

        SendResultAction(SendCallback callback) {
            this.callback = callback;
        }

        @Override
        public void call(Object result) {
            callback.onSuccess((Pair3) result);
        }
    }

    /** The outcome of removing the attachment. */
    public interface CancelHandler {
        void onError(Throwable error);

        void onComplete();
    }

    /** Told when a running request ends. */
    public interface StopHandler {
        void stop();
    }
}
