package com.renviro.ontalk.ui.conversation;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.media.AudioRecordingActivity;
import com.renviro.ontalk.ui.media.SelfDestructViewerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.core.AppComponent;
import app.core.AppPrefs;
import app.core.AttachmentHost;
import app.core.Audience;
import app.core.BroadcastHub;
import app.core.ChatClickListener;
import app.core.MediaEntry;
import app.core.ChatStateReceiver;
import app.core.ConversationInfoView;
import app.core.FileSizeFormatter;
import app.core.MessageActionsActivity;
import app.core.MessageDirection;
import app.core.MessageType;
import app.core.ResultCallback2;
import app.core.RoomDetails;
import app.core.TrackableItem;
import butterknife.ButterKnife;

/**
 * The chat screen of one conversation: the message list (ChatMessageFragment) above the input
 * (ChatControlFragment), under a toolbar with the conversation's name and the peer's state
 * (online, typing, last seen).
 */
public class ChatActivity extends MessageActionsActivity
        implements ChatControlFragment.ChatControlListener, TimerDialogFragment.TimerListener, AttachmentHost {

    public static final String EXTRA_CONVERSATION_ID = "com.renviro.talk.extras.CONVERSATION_ID";

    private static final String TAG_MESSAGES = ChatMessageFragment.class.getName();
    private static final String TAG_CONTROL = ChatControlFragment.class.getName();
    private static final int REQUEST_PICK_MEDIA = 1;
    private static final int REQUEST_RECORD_AUDIO = 2;
    private static final int REQUEST_TAKE_PHOTO = 3;

    Toolbar mToolbar;
    ImageView mBackButton;
    ImageView mToolbarIcon;
    TextView mToolbarTitle;
    TextView mToolbarSubtitle;

    private String conversationId;
    private RoomDetails group;
    private String jid;
    private boolean online;
    private boolean typing;
    private String statusText;
    /** The file the camera app is asked to write the photo to; its result carries no data. */
    private Uri captureUri;
    private final ChatStateReceiver chatStateReceiver = new ChatStateReceiver(this);

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // The toolbar shows the conversation's own title and state views.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mBackButton.setOnClickListener(new BackClickListener(this));
        mToolbarTitle.setOnClickListener(new ChatClickListener(this));

        conversationId = getIntent().getStringExtra(EXTRA_CONVERSATION_ID);
        if (TextUtils.isEmpty(conversationId)) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            // The fragments read the conversation id and the message to scroll to from the
            // screen's own extras.
            Bundle args = new Bundle(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chat_message_container, Fragment.instantiate(this, TAG_MESSAGES, args), TAG_MESSAGES)
                    .add(R.id.chat_control_container, Fragment.instantiate(this, TAG_CONTROL, args), TAG_CONTROL)
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.renviro.talk.action.XMPP_CHAT_STATE_CHANGE");
        filter.addAction("com.renviro.talk.action.XMPP_PRESENCE_CHANGE");
        BroadcastHub.getInstance(this).register(chatStateReceiver, filter);
        // The shown conversation's new messages are read as they come, without a sound.
        synchronized (messageManager.conversationLock) {
            messageManager.visibleConversationId = conversationId;
        }
        conversationManager.loadConversation(conversationId, new ChatCallback(this));
    }

    /**
     * A message's media or download button tapped in the list (the list adapter hands the row's
     * message to its host): an attachment not yet on the device is fetched and decrypted, as the
     * message actions' download does.
     */
    @Override
    public void onAttachmentSelected(TrackableItem item) {
        if (item instanceof MediaEntry && isUnopenedSelfDestructText((MediaEntry) item)) {
            openSelfDestruct((MediaEntry) item);
            return;
        }
        if (item instanceof MediaEntry && ((MediaEntry) item).getTransfer() != null)
            mediaDownloadManager.download(((MediaEntry) item).getTransfer(), new ErrorToastCallback(this));
    }

    @Override
    public void onPause() {
        BroadcastHub.getInstance(this).unregister(chatStateReceiver);
        // Leaving the chat runs the self-destruct check: what has expired goes, and its alarm is
        // set for the next message's time.
        messageManager.checkSelfDestruct();
        synchronized (messageManager.conversationLock) {
            if (TextUtils.equals(messageManager.visibleConversationId, conversationId)) {
                messageManager.visibleConversationId = null;
            }
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("state:CAPTURE_URI", captureUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        captureUri = savedInstanceState.getParcelable("state:CAPTURE_URI");
    }

    /** Opens the conversation's details: the group's info or the peer's contact card. */
    public final void onFabClick() {
        if (group == null) {
            return;
        }
        Intent intent;
        Bundle bundle = new Bundle();
        if (group.getVisibility() == Audience.GROUP) {
            intent = new Intent(this, GroupInfoActivity.class);
            bundle.putParcelable("com.renviro.talk.extras.CONVERSATION", group);
            intent.putExtra("com.renviro.talk.extras.BUNDLE", bundle);
        } else {
            intent = new Intent(this, com.renviro.ontalk.ui.contact.ContactInfoActivity.class);
            bundle.putParcelable("com.renviro.talk.extras.CONTACT", group.getConversation());
            intent.putExtra("com.renviro.talk.extras.CONTACT", bundle);
        }
        startActivity(intent);
    }

    /** Shows a loaded conversation in the toolbar and hands it to both fragments. */
    final void showGroup(RoomDetails room) {
        group = room;
        jid = room.getVisibility() == Audience.PRIVATE ? conversationId : null;
        // A group's own title; its conversation info is its creator's.
        mToolbarTitle.setText(room.getVisibility() != Audience.GROUP && room.getConversation() != null
                ? room.getConversation().getTitle() : room.getTitle());
        Fragment messages = getSupportFragmentManager().findFragmentByTag(TAG_MESSAGES);
        if (messages instanceof ChatMessageFragment) {
            ((ChatMessageFragment) messages).setConversation(room);
        }
        Fragment control = getSupportFragmentManager().findFragmentByTag(TAG_CONTROL);
        if (control instanceof ChatControlFragment) {
            ((ChatControlFragment) control).setConversation(room);
        }
        updateSubtitle();
    }

    private void updateSubtitle() {
        String subtitle;
        if (typing) {
            subtitle = getString(R.string.chat_typing);
        } else if (!TextUtils.isEmpty(statusText)) {
            subtitle = statusText;
        } else if (online) {
            subtitle = getString(R.string.chat_online);
        } else {
            subtitle = null;
        }
        mToolbarSubtitle.setText(subtitle);
        mToolbarSubtitle.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    // Bridges for ChatStateReceiver.

    public static String getJid(ChatActivity activity) {
        return activity.jid;
    }

    public static RoomDetails getGroup(ChatActivity activity) {
        return activity.group;
    }

    public static boolean isOnline(ChatActivity activity) {
        return activity.online;
    }

    public static void setOnline(ChatActivity activity, boolean online) {
        activity.online = online;
        activity.updateSubtitle();
    }

    public static void setTyping(ChatActivity activity, boolean typing) {
        activity.typing = typing;
        activity.updateSubtitle();
    }

    public static void setStatusText(ChatActivity activity, String text) {
        activity.statusText = text;
        activity.updateSubtitle();
    }

    /** Shows when the peer, now offline, was last active. */
    public static void setConversation(ChatActivity activity, ConversationInfoView conversation) {
        if (conversation != null && conversation.getLastActivity() > 0) {
            activity.statusText = DateUtils.getRelativeTimeSpanString(conversation.getLastActivity()).toString();
        }
        activity.updateSubtitle();
    }

    // ChatControlFragment.ChatControlListener

    @Override
    public void onTakePhotoRequested() {
        captureUri = Uri.fromFile(FileSizeFormatter.createTempFile(this, "capture_" + System.currentTimeMillis() + ".jpg"));
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri),
                REQUEST_TAKE_PHOTO);
    }

    @Override
    public void onRecordVideoRequested() {
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_PICK_MEDIA);
    }

    @Override
    public void onPickImageRequested() {
        pick("image/*");
    }

    @Override
    public void onPickVideoRequested() {
        pick("video/*");
    }

    @Override
    public void onPickAudioRequested() {
        pick("audio/*");
    }

    @Override
    public void onPickFileRequested() {
        pick("*/*");
    }

    @Override
    public void onLocationRequested() {
    }

    @Override
    public void onContactRequested() {
    }

    /** Records a voice clip to send. */
    @Override
    public void onAttachRequested() {
        Intent intent = new Intent(this, AudioRecordingActivity.class);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        intent.putExtra(AudioRecordingActivity.ENABLE_MENTION_EXTRA,
                group != null && group.getVisibility() == Audience.GROUP);
        startActivityForResult(intent, REQUEST_RECORD_AUDIO);
    }

    /** Asks for the self-destruct time of the next messages. */
    @Override
    public void onTimerSetRequested() {
        Bundle bundle = new Bundle();
        bundle.putInt(TimerDialogFragment.EXTRA_INIT_TIME_SEC, AppPrefs.getSelfDestructExpirySeconds(this));
        TimerDialogFragment dialog = (TimerDialogFragment) Fragment.instantiate(this, TimerDialogFragment.class.getName(), bundle);
        dialog.show(getSupportFragmentManager(), TimerDialogFragment.class.getName());
    }

    @Override
    public void onTimeSelected(int timeSeconds) {
        AppPrefs.setSelfDestructExpirySeconds(this, timeSeconds);
        AppPrefs.setSelfDestructEnabled(this, timeSeconds > 0);
    }

    @Override
    public void onTimerCancelled() {
    }

    /** Another user's self-destructing text whose timer has not started: the row's button opens it. */
    private static boolean isUnopenedSelfDestructText(MediaEntry message) {
        return message.getDirection() == MessageDirection.INCOMING && message.getFlags() > 0
                && message.getModifiedAt() == 0 && message.getType() == MessageType.TEXT;
    }

    /**
     * Opens a self-destructing text: its timer starts (the message manager also sends its read
     * receipt) and the viewer shows it for as long as the timer runs.
     */
    private void openSelfDestruct(MediaEntry message) {
        messageManager.resendMessage(message);
        Intent intent = new Intent(this, SelfDestructViewerActivity.class);
        intent.putExtra(SelfDestructViewerActivity.EXTRA_TEXT, message.getText());
        intent.putExtra(SelfDestructViewerActivity.EXTRA_REMAINING_MILLIS, message.getFlags() * 1000L);
        startActivity(intent);
    }

    /** A row swiped (or its menu's reply chosen): the next text quotes its message. */
    @Override
    public void onMessageAdded(MediaEntry entry) {
        Fragment control = getSupportFragmentManager().findFragmentByTag(TAG_CONTROL);
        if (entry != null && control instanceof ChatControlFragment) {
            ((ChatControlFragment) control).setReplyMessage(entry);
        }
    }

    private void pick(String type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_PICK_MEDIA);
    }

    /**
     * Sends the picked, captured or recorded media to the conversation, with the type, caption and
     * mentions a recording returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            // The photo is in the file the camera app was given.
            data = new Intent().setData(captureUri);
        }
        if ((requestCode == REQUEST_PICK_MEDIA || requestCode == REQUEST_RECORD_AUDIO || requestCode == REQUEST_TAKE_PHOTO)
                && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String mimeType = data.hasExtra("com.renviro.talk.extras.EXTRA_MEDIA_TYPE")
                    ? data.getStringExtra("com.renviro.talk.extras.EXTRA_MEDIA_TYPE")
                    : getContentResolver().getType(uri);
            if (mimeType == null) {
                // A file the picker hands over as a path has the type its extension names.
                String extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                mimeType = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
            boolean deleteSource = data.getBooleanExtra("com.renviro.talk.extras.EXTRA_DELETE_SOURCE_MEDIA", false);
            String caption = data.getStringExtra("com.renviro.talk.extras.MEDIA_CAPTION");
            ArrayList mentions = data.getParcelableArrayListExtra("com.renviro.talk.extras.EXTRA_MENTIONS");
            boolean priority = AppPrefs.isPriorityFlagsOn(this);
            messageManager.sendMedia(conversationId, uri, mimeType, null, deleteSource,
                    priority, caption, null, mentions, new SendCallback(this));
        }
    }

    /** Closes the screen from the toolbar's back arrow. */
    static final class BackClickListener implements View.OnClickListener {
        private final ChatActivity activity;

        BackClickListener(ChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    }

    /** The loaded conversation; a failure closes the screen. */
    public static final class ChatCallback implements ResultCallback2<RoomDetails> {
        private final WeakReference<ChatActivity> activityRef;

        public ChatCallback(ChatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(RoomDetails room) {
            ChatActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                if (room != null) {
                    activity.showGroup(room);
                } else {
                    activity.finish();
                }
            }
        }

        @Override
        public void onError(Throwable error) {
            ChatActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                Toast.makeText(activity, R.string.chat_load_failed, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }

        @Override
        public void onComplete() {
        }
    }

    /** Whether a media message was taken for sending. */
    public static final class SendCallback {
        private final WeakReference<ChatActivity> activityRef;

        public SendCallback(ChatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void onResult(Boolean sent) {
        }

        public void onError(Throwable error) {
            ChatActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // The message manager says why (too large, type not supported, ...).
                Toast.makeText(activity, TextUtils.isEmpty(error.getMessage())
                        ? activity.getString(R.string.chat_send_failed) : error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        public void onComplete() {
        }
    }

    /** A failure of a chat request. */
    public interface ErrorCallback {
        void onError(Throwable error);
    }

    /** A message found for the chat, or the end of the search. */
    public interface Listener {
        void onMessage(MediaEntry message);

        void onComplete();
    }
}
