/*
 * Receives share intents. Plain text is turned into text items directly, and other content goes
 * through the importer. The resulting items go to conversation selection when the user is signed
 * in, and to the app's launcher activity otherwise. The importer reports back through
 * ShareErrorSink, whose onSuccess calls launchShare, so both paths meet there. An unsupported
 * action, an empty or null result, or an import error ends with the unsupported-action toast and
 * finish.
 */
package com.renviro.ontalk.ui.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.renviro.ontalk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.AppComponent;
import app.core.BaseActivity;
import app.core.DisplayInfoProvider;
import app.core.ResultCallback2;
import app.core.SharedFileProcessor;
import app.core.ShareConversationActivity;
import app.core.ShareItem;
import app.core.ShareItemInfo;
import app.core.MediaTypes;

import app.core.aoV;

public class ShareValidationActivity extends BaseActivity {
    @aoV
    public SharedFileProcessor shareImporter;

    @Override
    public final void inject(final AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The splash layout stays up while the importer works.
        setContentView(R.layout.activity_splash);

        final Intent saved = getIntent();
        final String action = saved.getAction();
        if (TextUtils.equals(Intent.ACTION_SEND, action)) {
            // For a single share, text comes from EXTRA_TEXT as one string. Anything else is read
            // as one stream URI and handed to the importer with a progress message.
            final String type = saved.getType();
            if (TextUtils.equals("text/plain", type)) {
                String text = saved.getStringExtra(Intent.EXTRA_TEXT);
                launchShare(createTextItems(Collections.singletonList(text)));
            } else {
                final Uri uri = saved.getParcelableExtra(Intent.EXTRA_STREAM);
                super.showProgress(getString(R.string.progress_validating_item));
                shareImporter.submitShares(Collections.singletonList(uri), new ShareErrorSink(this));
            }
        } else if (TextUtils.equals(Intent.ACTION_SEND_MULTIPLE, action)) {
            // Multiple shares use the same split, reading EXTRA_TEXT as a string list and
            // EXTRA_STREAM as a URI list.
            final String type = saved.getType();
            if (TextUtils.equals("text/plain", type)) {
                ArrayList<String> items = saved.getStringArrayListExtra(android.content.Intent.EXTRA_TEXT);
                launchShare(createTextItems(items));
            } else {
                ArrayList<Uri> uris = saved.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                super.showProgress(getString(R.string.progress_validating_item));
                shareImporter.submitShares(uris, new ShareErrorSink(this));
            }
        } else {
            showResultToast(R.string.unsupported_action);
            finish();
        }
    }

    /**
     * Caps the count at maxItems; for example, 12 texts with maxItems 10 keep the first 10. A null
     * list gives an empty result, which launchShare turns into the unsupported-action toast.
     */
    private ArrayList<ShareItemInfo> createTextItems(final List<String> texts) {
        final ArrayList<ShareItemInfo> shareItemInfos = new ArrayList<>();
        if (texts != null) {
            int max = talkConfig.appConfig.settings.maxItems;
            final int size = texts.size() > max ? max : texts.size();
            final String mimeType = "text/plain";
            for (int i = 0; i < size; i++) {
                ShareItem item = new ShareItem();
                item.title = texts.get(i);
                item.mediaType = MediaTypes.MediaType.TEXT;
                item.mimeType = mimeType;
                shareItemInfos.add(item);
            }
        }
        return shareItemInfos;
    }

    private void launchShare(final ArrayList<ShareItemInfo> shareItemInfos) {
        // A null list, or an activity that is already finishing, ends with the unsupported-action
        // toast.
        if (shareItemInfos != null && !isFinishing()) {
            showResultMessage(null);
            if (shareItemInfos.size() > 0) {
                final Intent activity;
                // Both branches put the items in a bundle under the same key. A signed-out user
                // goes to the launcher activity class supplied by the application, with flags that
                // clear the existing task. The cast requires the Application to implement
                // DisplayInfoProvider.
                if (accountManager.isSignedIn()) {
                    activity = new Intent(this, ShareConversationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("com.renviro.talk.extras.SHARE_ITEMS", shareItemInfos);
                    activity.putExtra("com.renviro.talk.extras.SHARE_ITEMS", bundle);
                    startActivity(activity);
                } else {
                    final DisplayInfoProvider displayInfo = (DisplayInfoProvider) getApplicationContext();
                    activity = new Intent(this, displayInfo.getActivityClass());
                    activity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.setAction(Intent.ACTION_MAIN);
                    activity.addCategory(Intent.CATEGORY_LAUNCHER);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("com.renviro.talk.extras.SHARE_ITEMS", shareItemInfos);
                    activity.putExtra("com.renviro.talk.extras.SHARE_ITEMS", bundle);
                    startActivity(activity);
                }
            } else {
                Toast.makeText(ShareValidationActivity.this, R.string.unsupported_action, Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            showResultToast(R.string.unsupported_action);
            finish();
        }
    }


    /**
     * Receives the importer's outcome for both success and failure. It holds the activity weakly
     * so a closed activity is not kept alive, and it drops results once the activity is gone.
     */
    public static final class ShareErrorSink implements ResultCallback2 {

        private final WeakReference<ShareValidationActivity> activityRef;

        ShareErrorSink(final ShareValidationActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(final Object result) {
            // The result is cast, unchecked, to the list of share items that launchShare forwards.
            final ArrayList<ShareItemInfo> data = (ArrayList<ShareItemInfo>) result;
            if (activityRef.get() != null) {
                activityRef.get().launchShare(data);
            }
        }

        @Override
        public final void onError(final Throwable error) {
            if (activityRef.get() != null) {
                // Import errors report the unsupported action and close the screen.
                activityRef.get().showResultToast(R.string.unsupported_action);
                activityRef.get().finish();
            }
        }

        @Override
        public final void onComplete() {

        }
    }
}
