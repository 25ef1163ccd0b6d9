/*
 * Renames a group. onOkButtonClick trims the typed subject and refuses it if empty, then shows
 * progress. It then runs the group through two map steps, GroupFetchFunction and
 * GroupSubjectFunction, both given groupManager and the subject. The steps run on the io
 * scheduler, and their outcome is delivered on the main thread to a SubjectCallback through three
 * handler objects. On success the renamed group is returned under the same extra it arrived in.
 */
package com.renviro.ontalk.ui.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.EditText;

import com.renviro.ontalk.R;

import java.lang.ref.WeakReference;

import app.core.AppComponent;
import app.core.ConversationBaseActivity;
import app.core.GroupFetchFunction;
import app.core.GroupSubjectFunction;
import app.core.RoomDetails;
import app.core.SubjectErrorHandler;
import app.core.SubjectSaveRunnable;
import app.core.SubjectSuccessHandler;
import butterknife.ButterKnife;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Renames a group: the new subject is sent to the server and then stored, and the renamed group is
 * returned to the caller. An empty subject is refused.
 */
public class EditGroupSubjectActivity extends ConversationBaseActivity {

    /** The group to rename (a RoomDetails), also the extra of the result. */
    public static final String EXTRA_CONVERSATION = "com.renviro.talk.extras.CONVERSATION";

    /**
     * These fields are package-visible so that EditGroupSubjectActivity_ViewBinding can fill them;
     * they are null before binding.
     */
    Toolbar mToolbar;
    EditText mSubjectEditText;

    public TelephonyManager telephonyManager;

    private RoomDetails group;

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group_subject);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, true);

        group = getIntent().getParcelableExtra(EXTRA_CONVERSATION);
        // Without a group there is nothing to rename, so the screen closes without a result.
        if (group == null) {
            finish();
            return;
        }
        // The title is only filled in on first creation, so a subject being edited is not
        // overwritten after recreation.
        if (savedInstanceState == null) {
            mSubjectEditText.setText(group.getTitle());
        }
    }

    public final void onOkButtonClick() {
        // Trimming makes a subject of only spaces count as empty, so it gets the error instead of
        // being sent.
        String subject = mSubjectEditText.getText().toString().trim();
        if (TextUtils.isEmpty(subject)) {
            mSubjectEditText.setError(getString(R.string.group_subject_empty));
            return;
        }
        showProgress(getString(R.string.group_subject_saving));
        SubjectCallback callback = new SubjectCallback(this);
        // Both map steps run in order on the io thread, the second receiving the first's output.
        // Only the subscribers run on the main thread.
        Observable.just(group)
                .map(new GroupFetchFunction(groupManager, subject))
                .map(new GroupSubjectFunction(groupManager, subject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubjectSuccessHandler(callback), new SubjectErrorHandler(callback),
                        new SubjectSaveRunnable(callback));
    }

    public final void onCancelButtonClick() {
        // Cancel returns RESULT_CANCELED with no data.
        setResult(RESULT_CANCELED);
        finish();
    }

    /** The outcome of the rename. */
    public static final class SubjectCallback {
        private final WeakReference<EditGroupSubjectActivity> activityRef;

        SubjectCallback(EditGroupSubjectActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void onSuccess(RoomDetails renamed) {
            EditGroupSubjectActivity activity = activityRef.get();
            // The result is only set if the activity is still alive. The caller reads the renamed
            // RoomDetails from EXTRA_CONVERSATION with RESULT_OK.
            if (activity != null && !activity.isFinishing()) {
                activity.showResultToast("");
                Intent data = new Intent();
                data.putExtra(EXTRA_CONVERSATION, renamed);
                activity.setResult(RESULT_OK, data);
                activity.finish();
            }
        }

        public void onError(Throwable error) {
            EditGroupSubjectActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // On failure the screen stays open with the typed subject, so the user can try
                // again or cancel.
                activity.showResultToast(R.string.group_subject_failed);
            }
        }

        public void onComplete() {
        }
    }
}
