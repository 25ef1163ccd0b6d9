/*
 * Decides where to go each time this screen resumes. A signed-out user is sent to the activity
 * class the application context reports. A signed-in user either has this screen closed, when the
 * intent carries a true CLEAR_NOTIFICATION_MESSAGES extra, or starts an unread-conversation load.
 * ConversationLaunchCallback keeps rooms whose role is UNKNOWN or NORMAL. Once loading completes
 * it opens the main intent, adding a conversation id only when exactly one room was kept.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LaunchActivity extends BaseActivity {
    @Override
    public final void inject(final AppComponent appComponent) {
        appComponent.inject(this);
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130968638);
    }
    
    /**
     * setIntent lets the onResume that follows read the newest intent's extras, instead of those
     * of the intent that created the activity.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (this.accountManager.isSignedIn()) {
            // Set before the branch, so it stays set even when the activity finishes at once.
            this.notificationHelper.groupAlertsSilenced = true;
            if (this.getIntent().getBooleanExtra("com.renviro.talk.extras.CLEAR_NOTIFICATION_MESSAGES", false)) {
                this.finish();
            } else {
                this.conversationRepository.loadUnreadConversations(new ConversationLaunchCallback(this));
            }
        } else {
            // Throws ClassCastException unless the application context implements
            // DisplayInfoProvider.
            final Intent intent = new Intent(this, ((DisplayInfoProvider) this.getApplicationContext()).getActivityClass());
            intent.setFlags(874545152);
            this.startActivity(intent);
        }
    }
    
    static final class ConversationLaunchCallback implements ResultCallback2 {
        /**
         * Held weakly, so the load does not keep the activity reachable; once the activity is
         * collected, onComplete starts nothing.
         */
        private final WeakReference<BaseActivity> activityRef;
        private final ArrayList conversations;
        
        @Override
        public final void onError(final Throwable t) {
        }
        
        @Override
        public final void onComplete() {
            // Example: rooms with roles NORMAL, NORMAL and one other role leave two entries, so
            // the main intent opens with no conversation id. Zero entries behave the same way.
            if (this.conversations.size() == 1) {
                final Bundle bundle = new Bundle();
                bundle.putString("com.renviro.talk.extras.CONVERSATION_ID", ((RoomDetails) this.conversations.get(0)).getConversationId());
                if (this.activityRef.get() != null) {
                    final BaseActivity baseActivity = this.activityRef.get();
                    final Intent launchIntent = baseActivity.createMainIntent();
                    launchIntent.putExtras(bundle);
                    baseActivity.startActivity(launchIntent);
                }
            } else if (this.activityRef.get() != null) {
                final BaseActivity baseActivity2 = this.activityRef.get();
                baseActivity2.startActivity(baseActivity2.createMainIntent());
            }
        }
        
        @Override
        public final void onSuccess(final Object o) {
            final List<RoomDetails> list = (List<RoomDetails>)o;
            if (list != null) {
                for (final RoomDetails chatGroup : list) {
                    switch (chatGroup.getRole()) {
                        case UNKNOWN:
                        case NORMAL: {
                            this.conversations.add(chatGroup);
                            continue;
                        }
                    }
                }
            }
        }
        
        ConversationLaunchCallback(final LaunchActivity launchActivity) {
            super();
            this.activityRef = new WeakReference<BaseActivity>(launchActivity);
            this.conversations = new ArrayList();
        }
    }
}
