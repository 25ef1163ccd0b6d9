package app.core;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.MainListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the small screens that the component fills field by field (the notification entry and
 * the location permission prompt): takes the component when created and asks for runtime
 * permissions.
 */
public abstract class HostActivity extends AppCompatActivity {
    public TalkConfig talkConfig;
    public AccountManager accountManager;
    public AccountService accountService;
    public ChatClient chatClient;
    public VoiceServiceClient voiceServiceClient;
    public NotificationHelper notificationHelper;
    public AppContextHolder appContextHolder;
    public SmartCardManager smartCardManager;
    public PasswordValidator passwordValidator;
    public ConversationRepository conversationRepository;
    public VCardRepository vCardRepository;
    public CallStore callStore;
    public MessageStore messageStore;
    public MediaManager mediaManager;
    public AttachmentStore attachmentStore;
    public AlertDialogBuilder alertDialogBuilder;
    public InputMethodManager inputMethodManager;
    public ServiceFactory serviceFactory;
    public AdminPolicy adminPolicy;
    public AppStateManager appStateManager;
    public ConnectionManager connectionManager;
    public CallManager callManager;
    public ContactManager contactManager;
    public Booking groupManager;
    public ConversationManager conversationManager;
    public ConversationSyncManager conversationSyncManager;
    public MessageManager messageManager;
    public MediaDownloadManager mediaDownloadManager;
    public SyncOperations syncOperations;

    /** The main list, as the only screen of a fresh task. */
    protected Intent createLaunchIntent() {
        Intent intent = new Intent(this, MainListActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        return intent;
    }

    /** Has the component fill this screen's fields. */
    public abstract void accept(FragmentVisitor visitor);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accept((FragmentVisitor) ((AppComponentHost) getApplicationContext()).getComponent());
    }

    /**
     * Asks for those of the permissions not granted yet; with all granted, onPermissionsGranted
     * runs at once.
     */
    public final void requestPermissions(List<String> permissions, boolean immediately, int requestCode) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (missing.isEmpty())
            onPermissionsGranted();
        else
            PermissionRequester.request(this, missing.toArray(new String[0]), requestCode);
    }

    /** Called when every permission asked for is granted. */
    public void onPermissionsGranted() {
    }
}
