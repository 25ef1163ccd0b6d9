/*
 * Runs the message composer under a conversation: the text input, the attach, camera, audio,
 * gallery, timer and flag buttons, an in-app emoji keyboard, and a reply preview bar. Feature
 * switches read from messageStore in onCreate decide which buttons appear. onViewCreated wires
 * each button to a small listener object that calls back into the public methods here. Preference
 * changes arrive through onValue and update the timer and flag buttons. Sending reads the input
 * text, mentions and reply target, then runs the send through an EventStream on the IO scheduler
 * and delivers the result on the main thread. The input text is saved as a draft in onStop and
 * restored once in setConversation.
 */
package com.renviro.ontalk.ui.conversation;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.emoji.view.SmartTabLayout;
import com.renviro.ontalk.R;

import java.util.ArrayList;

import app.core.AppComponent;
import app.core.AppPrefs;
import app.core.Audience;
import app.core.BaseConversationFragment;
import app.core.BufferConfig;
import app.core.CallableFlow;
import app.core.CameraClickListener;
import app.core.ChatControlRefreshTask;
import app.core.SyncOperations;
import app.core.ConversationBaseActivity;
import app.core.ConversationRepository;
import rx.Scheduler;
import app.core.DurationFormatter;
import app.core.Emoji;
import app.core.EmojiBackspaceClickListener;
import app.core.EmojiButtonClickListener;
import app.core.EmojiClickListener;
import app.core.EmojiKeyboardPager;
import app.core.EmojiPageChangeListener;
import app.core.EmojiPagerAdapter;
import app.core.EmojiTabViewFactory;
import app.core.EditorActionListener;
import app.core.EventStream;
import app.core.FlagClickListener;
import app.core.GalleryClickListener;
import app.core.HideKeyboardRunnable;
import app.core.LiftFlow;
import app.core.MainThreadSchedulers;
import app.core.MapFlow;
import app.core.MediaEntry;
import app.core.MentionEditText;
import app.core.MessageDirection;
import app.core.ConversationInfoView;
import app.core.MentionSuggestionView;
import app.core.MessageManager;
import app.core.MessageTextCallable;
import app.core.MessageTextWatcher2;
import app.core.NoOpAction;
import app.core.ObserveOnOperator;
import app.core.RecordAudioClickListener;
import app.core.ResourceUtils;
import app.core.RoomDetails;
import app.core.SendClickListener;
import app.core.SendErrorAction;
import app.core.SendTextFunction;
import app.core.SendSuccessAction;
import app.core.SingleValueStream;
import app.core.SoftInputListener;
import app.core.SubscribeOnFlow;
import app.core.TalkConfig;
import app.core.TimerClickListener;
import app.core.TimerClickSetListener;
import app.core.TimerLongClickListener;
import app.core.TimerLongClickTimerListener;
import javax.inject.Inject;

/**
 * Gets preference change callbacks through AppPrefs.IntCallback and mention picks through
 * MentionSuggestionView.SuggestionListener.
 */
public class ChatControlFragment extends BaseConversationFragment implements AppPrefs.IntCallback,
        MentionSuggestionView.SuggestionListener {
    /**
     * Upper limit on the message length in characters: sendMessage refuses longer text and shows a
     * toast that includes this number.
     */
    private static final int TIMER_MESSAGE_LENGTH = 5000;
    public static final String STATE_KEYBOARD_EMOJI_VISIBLE = "com.renviro.talk.states.STATE_KEYBOARD_EMOJI_VISIBLE";
    public static final String STATE_REPLY_MESSAGE_ID = "com.renviro.talk.states.STATE_REPLY_MESSAGE_ID";

    @BindView(R.id.chat_control_message_input)
    public MentionEditText mMessageInput;
    @BindView(R.id.chat_control_button_container)
    LinearLayout mControlButtonContainer;
    @BindView(R.id.chat_control_audio_button)
    ImageButton mRecordAudioButton;
    @BindView(R.id.chat_control_camera_button)
    ImageButton mCameraButton;
    @BindView(R.id.chat_control_emoji_button)
    ImageButton mEmojiButton;
    @BindView(R.id.chat_control_timer_button)
    ImageButton mTimerButton;
    @BindView(R.id.chat_control_flag_button)
    ImageButton mFlagButton;
    @BindView(R.id.chat_control_picture_button)
    ImageButton mGalleryButton;
    @BindView(R.id.chat_control_send_button)
    ImageButton mEmojiSendButton;
    @BindView(R.id.chat_mention_suggestion_layout)
    MentionSuggestionView mMentionSuggestionLayout;
    @BindView(R.id.chat_emoji_keyboard_pager)
    EmojiKeyboardPager mEmojiKeyboardViewPager;
    @BindView(R.id.chat_emoji_keyboard_container)
    LinearLayout mEmojiKeyboardContainer;
    @BindView(R.id.chat_emoji_keyboard_tab)
    SmartTabLayout mEmojiKeyboardTab;
    @BindView(R.id.chat_emoji_keyboard_backspace)
    ImageView mEmojiKeyboardBackspace;
    @BindView(R.id.chat_reply_message_title)
    TextView mReplyMessageTitle;
    @BindView(R.id.chat_reply_message_level)
    View mReplyMessageLevel;
    @BindView(R.id.chat_reply_message_snapshot)
    ImageView mReplyMessageMedia;
    @BindView(R.id.chat_reply_message_text)
    TextView mReplyMessageContent;
    @BindView(R.id.chat_reply_message_cancel)
    ImageButton mReplyMessageCancelButton;
    @BindView(R.id.chat_reply_message_container)
    View mReplyMessageContainer;

    @Inject
    public AlertDialogBuilder dialogBuilder;
    @Inject
    public ConversationRepository draftStore;

    /**
     * Read from the fragment arguments in onAttach; other methods here use the inherited
     * conversationId.
     */
    String conversationId2;
    /**
     * Stays null when the host context does not implement ChatControlListener, so every call
     * through it is null-checked.
     */
    private ChatControlListener listener2;
    private boolean timerEnabled;
    /**
     * One slot per emoji tab, filled by createIconView for positions 0 to 5.
     */
    private final ImageView[] emojiIcons = new ImageView[6];
    /**
     * Id of the message the next send replies to, or null; saved in onSaveInstanceState and
     * cleared after each send or on cancel.
     */
    String replyMessageId;
    private boolean sendingInProgress = false;
    boolean emojiKeyboardVisible;
    private boolean flagEnabled;
    private boolean emojiEnabled;
    private final AppPrefs.PrefsWatcher prefsHolder = new AppPrefs.PrefsWatcher();
    /**
     * Pixel height taken from a dimension resource in onAttach; showEmojiKeyboard uses the
     * activity's own keyboardHeight instead.
     */
    private int keyboardHeight;

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    /**
     * Registers the preference watcher for the two keys that onValue compares against, so onValue
     * sees changes to them until onDetach unregisters it. getArguments() must be non-null, because
     * the conversation id is read from it without a check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        prefsHolder.register(context, this, 2131363070, 2131363072);
        if (context instanceof ChatControlListener) {
            listener2 = (ChatControlListener) context;
        }
        conversationId2 = getArguments().getString("com.renviro.talk.extras.CONVERSATION_ID");
        keyboardHeight = context.getResources().getDimensionPixelSize(R.dimen.emoji_keyboard_height);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);

        // These switches are read once per fragment instance; onCreateView and onViewCreated use
        // them to show or hide buttons and to attach or drop listeners.
        emojiEnabled = messageStore.settings.features.emojiEnabled;
        timerEnabled = messageStore.settings.features.timerEnabled;
        flagEnabled = messageStore.settings.features.flagEnabled;

        // Restores the values that onSaveInstanceState wrote, so the emoji panel state and the
        // pending reply survive recreation.
        if (savedInstanceState != null) {
            emojiKeyboardVisible = savedInstanceState.getBoolean(STATE_KEYBOARD_EMOJI_VISIBLE);
            replyMessageId = savedInstanceState.getString(STATE_REPLY_MESSAGE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2130968688, container, false);
        ButterKnife.bind(this, rootView);

        mEmojiButton.setVisibility(emojiEnabled ? View.VISIBLE : View.GONE);
        mTimerButton.setVisibility(timerEnabled ? View.VISIBLE : View.GONE);
        mFlagButton.setVisibility(flagEnabled ? View.VISIBLE : View.GONE);

        // All six emoji pages share one click listener, which routes taps back to this fragment.
        final EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(getFragmentManager());
        final EmojiClickListener emojiClickListener = new EmojiClickListener(this);
        emojiPagerAdapter.page1.setOnEmojiClickListener(emojiClickListener);
        emojiPagerAdapter.page2.setOnEmojiClickListener(emojiClickListener);
        emojiPagerAdapter.page3.setOnEmojiClickListener(emojiClickListener);
        emojiPagerAdapter.page4.setOnEmojiClickListener(emojiClickListener);
        emojiPagerAdapter.page5.setOnEmojiClickListener(emojiClickListener);
        emojiPagerAdapter.page6.setOnEmojiClickListener(emojiClickListener);
        mEmojiKeyboardViewPager.setAdapter(emojiPagerAdapter);

        // The custom tab view factory and page listener are set before setViewPager, because
        // SmartTabLayout builds its tabs when the pager is attached.
        mEmojiKeyboardTab.setCustomTabView(new EmojiTabViewFactory(this, inflater));
        mEmojiKeyboardTab.setOnPageChangeListener(new EmojiPageChangeListener(this));
        mEmojiKeyboardTab.setViewPager(mEmojiKeyboardViewPager);

        mEmojiKeyboardBackspace.setOnClickListener(new EmojiBackspaceClickListener(this));

        return rootView;
    }

    /**
     * Inflates one emoji tab icon and records it in emojiIcons at its position. A position outside
     * 0 to 5 leaves the array unchanged and returns a view with no image set.
     */
    public final ImageView createIconView(LayoutInflater inflater, ViewGroup root, int position) {
        ImageView view = (ImageView) inflater.inflate(2130968720, root, false);

        switch (position) {
            case 1:
                emojiIcons[1] = view;
                view.setImageResource(2130837753);
                break;
            case 3:
                emojiIcons[3] = view;
                view.setImageResource(2130837751);
                break;
            case 2:
                emojiIcons[2] = view;
                view.setImageResource(2130837749);
                break;
            case 4:
                emojiIcons[4] = view;
                view.setImageResource(2130837755);
                break;
            case 5:
                emojiIcons[5] = view;
                view.setImageResource(2130837759);
                break;
            case 0:
                emojiIcons[0] = view;
                view.setImageResource(2130837757);
                break;
        }

        return view;
    }


    /**
     * Sends a single ACTION_DOWN delete key event, which makes the EditText remove the selection
     * or the character before the cursor, the same as a hardware backspace. Does nothing if the
     * views are not bound.
     */
    public final void dispatchBackspace() {
        if (mMessageInput != null) {
            mMessageInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMessageInput.requestFocus();
        mMessageInput.addTextChangedListener(new MessageTextWatcher2(this));
        mMessageInput.setSoftInputListener(new SoftInputListener(this));

        // When enter-to-send is on, the IME shows a Send action and the input is single line;
        // otherwise the input is multi-line and the IME shows a custom label tied to action id
        // 0xFF. Both ids end in handleBackKey through the editor action listener.
        final boolean enterToSend = AppPrefs.getBooleanPreference(getActivity(), 2131363006);
        if (enterToSend) {
            mMessageInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
            mMessageInput.setSingleLine(true);
            mMessageInput.setMaxLines(4);
            mMessageInput.setHorizontallyScrolling(false);
        } else {
            // Use a custom action label instead of the default enter action
            mMessageInput.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_MASK_ACTION);
            mMessageInput.setImeActionLabel(getString(2131362788), 0xFF);
            mMessageInput.setSingleLine(false);
            mMessageInput.setMaxLines(4);
            mMessageInput.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        }
        mMessageInput.setOnEditorActionListener(new EditorActionListener(this));

        // With emoji disabled the button's listener is cleared, so the hidden button does nothing
        // even if it is made visible.
        if (emojiEnabled) {
            mEmojiButton.setSelected(emojiKeyboardVisible);
            mEmojiButton.setOnClickListener(new EmojiButtonClickListener(this));
        } else {
            mEmojiButton.setOnClickListener(null);
        }
        mCameraButton.setOnClickListener(new CameraClickListener(this));
        mRecordAudioButton.setOnClickListener(new RecordAudioClickListener(this));
        mGalleryButton.setOnClickListener(new GalleryClickListener(this));
        updateTimerButton();

        // The flag button's selected state mirrors the stored priority flag preference; onValue
        // keeps it current after that.
        if (flagEnabled) {
            boolean flagsOn = AppPrefs.isPriorityFlagsOn(getActivity());
            mFlagButton.setSelected(flagsOn);
            mFlagButton.setOnClickListener(new FlagClickListener(this));
        } else {
            mFlagButton.setOnClickListener(null);
        }

        mEmojiSendButton.setOnClickListener(new SendClickListener(this));
    }

    /**
     * Treats both editor action ids set in onViewCreated as send: IME_ACTION_SEND for
     * enter-to-send and 255 (0xFF) for the custom action label. It returns true when it handled
     * the action, so the editor skips its default behavior.
     */
    public final boolean handleBackKey(int keyCode) {
        if (keyCode == EditorInfo.IME_ACTION_SEND || keyCode == 255) {
            sendMessage();
            return true;
        }
        return false;
    }

    /**
     * Flips the emoji button's selected state, then acts on the new state. On opening, a visible
     * soft keyboard is hidden first and ChatControlRefreshTask is posted 250 ms later to give it
     * time to close; if no keyboard was up, the delay is 0. On closing, the emoji panel is hidden
     * and the soft keyboard is shown after 250 ms if it is not already visible.
     */
    public final void toggleEmojiKeyboard(View view) {
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
            boolean wasKeyboardVisible = mMessageInput.isSoftKeyboardVisible();
            if (wasKeyboardVisible) {
                mMessageInput.hideSoftKeyboard(0);
            }
            int delay = wasKeyboardVisible ? 250 : 0;
            emojiKeyboardVisible = true;
            mEmojiButton.setSelected(true);
            mMessageInput.postDelayed(new ChatControlRefreshTask(this), delay);
        } else {
            hideEmojiKeyboard();
            if (!mMessageInput.isSoftKeyboardVisible()) {
                mMessageInput.showSoftKeyboard(250);
            }
        }
    }

    /**
     * Closes both the emoji panel and the soft keyboard before forwarding the long click, so any
     * menu it opens is not covered by either.
     */
    public final void onRecordLongClick(View view) {
        if (emojiKeyboardVisible) {
            hideEmojiKeyboard();
        }
        if (mMessageInput.isSoftKeyboardVisible()) {
            mMessageInput.hideSoftKeyboard(0);
        }
        view.performLongClick();
    }

    /**
     * Same close-both step as the long-click handlers, then asks the host to start an attachment;
     * if no host listener is set, nothing more happens.
     */
    public final void onAttachClick() {
        if (emojiKeyboardVisible) {
            hideEmojiKeyboard();
        }
        if (mMessageInput.isSoftKeyboardVisible()) {
            mMessageInput.hideSoftKeyboard(0);
        }
        if (listener2 != null) {
            listener2.onAttachRequested();
        }
    }

    public final void onGalleryLongClick(View view) {
        if (emojiKeyboardVisible) {
            hideEmojiKeyboard();
        }
        if (mMessageInput.isSoftKeyboardVisible()) {
            mMessageInput.hideSoftKeyboard(0);
        }
        view.performLongClick();
    }

    /**
     * Inverts the stored priority flag; the prefs watcher then calls onValue, which updates the
     * flag button.
     */
    public final void toggleFlagSetting() {
        AppPrefs.setPriorityFlagsOn(getActivity(), !AppPrefs.isPriorityFlagsOn(getActivity()));
    }

    public final void onSendClick() {
        sendMessage();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // All three buttons get context menus, but onCreateContextMenu adds items only for the
        // camera and picture buttons. onDestroyView unregisters the same three.
        registerForContextMenu(mCameraButton);
        registerForContextMenu(mGalleryButton);
        registerForContextMenu(mEmojiSendButton);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            // Never show the soft keyboard automatically
            mMessageInput.requestFocus();
            mMessageInput.hideSoftKeyboard(0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_KEYBOARD_EMOJI_VISIBLE, emojiKeyboardVisible);
        outState.putString(STATE_REPLY_MESSAGE_ID, replyMessageId);
    }

    /**
     * Saves the trimmed input as the conversation's draft each time the fragment stops;
     * setConversation reads it back and clears it.
     */
    @Override
    public void onStop() {
        super.onStop();
        final String draftContent = mMessageInput.getText().toString().trim();
        draftStore.setLastMessageAsync(conversationId, draftContent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterForContextMenu(mCameraButton);
        unregisterForContextMenu(mGalleryButton);
        unregisterForContextMenu(mEmojiSendButton);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        prefsHolder.unregister(getActivity());
        listener2 = null;

        if (mMessageInput != null && mMessageInput.isSoftKeyboardVisible()) {
            mMessageInput.hideSoftKeyboard(0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.keyboard) {
            case Configuration.KEYBOARD_12KEY:
            case Configuration.KEYBOARD_NOKEYS:
            case Configuration.KEYBOARD_QWERTY:
                break;
        }
        switch (newConfig.keyboardHidden) {
            case Configuration.KEYBOARDHIDDEN_NO:
            case Configuration.KEYBOARDHIDDEN_YES:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * No items are offered unless a conversation is set and joined. Item ids 9 to 14 must match
     * the cases in onContextItemSelected. The picture button always offers id 11, adds 12 only
     * when reply is enabled, and adds 13 and 14 only when group actions are enabled.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (conversation == null || !conversation.isJoined()) {
            return;
        }

        switch (v.getId()) {
            case R.id.chat_control_camera_button:
                menu.add(0, 9, 0, 2131362357);
                menu.add(0, 10, 1, 2131362358);
                break;

            case R.id.chat_control_picture_button:
                menu.add(0, 11, 0, 2131362354);
                if (messageStore.settings.features.replyEnabled) {
                    menu.add(0, 12, 1, 2131362353);
                }
                if (messageStore.settings.features.groupActionsEnabled) {
                    menu.add(0, 13, 2, 2131362355);
                    menu.add(0, 14, 3, 2131362356);
                }
                break;
        }

    }

    /**
     * Maps each context item id to one host request: 9 take photo, 10 record video, 11 pick image,
     * 12 pick video, 13 pick audio, 14 pick file. Each returns true even when there is no
     * listener; other ids go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 9:
                if (listener2 != null) {
                    listener2.onTakePhotoRequested();
                }
                return true;
            case 10:
                if (listener2 != null) {
                    listener2.onRecordVideoRequested();
                }
                return true;
            case 11:
                if (listener2 != null) {
                    listener2.onPickImageRequested();
                }
                return true;
            case 12:
                if (listener2 != null) {
                    listener2.onPickVideoRequested();
                }
                return true;
            case 13:
                if (listener2 != null) {
                    listener2.onPickAudioRequested();
                }
                return true;
            case 14:
                if (listener2 != null) {
                    listener2.onPickFileRequested();
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Receives changes to the two preference keys registered in onAttach. One key refreshes the
     * timer button; the other re-reads the priority flag into the flag button.
     */
    @Override
    public final void onValue(int value) {
        if (value == 2131363072) {
            updateTimerButton();
        } else if (value == 2131363070) {
            boolean flagsOn = AppPrefs.isPriorityFlagsOn(getActivity());
            mFlagButton.setSelected(flagsOn);
        }
    }

    /**
     * Expects the views to be bound already, since it writes to mMessageInput and the mention view
     * directly.
     */
    @Override
    public final void setConversation(RoomDetails conversation) {
        super.setConversation(conversation);

        // Only group conversations get mention suggestions; the suggestion view listens to the
        // input's queries and reports picks back to this fragment.
        if (conversation.getVisibility() == Audience.GROUP) {
            mMentionSuggestionLayout.input = mMessageInput;
            mMentionSuggestionLayout.input.setQueryListener(mMentionSuggestionLayout);
            mMentionSuggestionLayout.setListener(this);
            mMessageInput.setConversationId(conversationId);
        }

        // Restore a stored draft once, then clear it
        final String draftContent = this.conversation.getName();
        if (!TextUtils.isEmpty(draftContent)) {
            final Editable inputText = mMessageInput.getText();
            // A draft replaces the input only when the input is empty, so text already typed is
            // kept; the draft is still cleared in both cases.
            if (TextUtils.isEmpty(inputText)) {
                mMessageInput.setText(draftContent);
            }
            this.conversation.setName(null);
            draftStore.setLastMessageAsync(conversationId, null);
        }

        // Rerun because the unread-based timer mode depends on the conversation that was just set.
        updateTimerButton();

        if (isVisible()) {
            AppPrefs.getBooleanPreference(getActivity(), 2131363064);
        }
    }

    /**
     * The extra control buttons are hidden while items are available and shown again when there
     * are none.
     */
    @Override
    public final void onItemsAvailable() {
        mControlButtonContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onItemsEmpty() {
        mControlButtonContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Sizes the emoji panel to the full width (-1 is MATCH_PARENT) and to the activity's keyboard
     * height, so it takes the place of the soft keyboard. The host activity must be a
     * ConversationBaseActivity, or the cast throws.
     */
    public final void showEmojiKeyboard() {
        final ConversationBaseActivity baseActivity = ((ConversationBaseActivity) getActivity());
        final int keyboardHeight = baseActivity.keyboardHeight;
        mEmojiKeyboardContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, keyboardHeight));
        mEmojiKeyboardContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the state and the button right away, but posts the view change as
     * HideKeyboardRunnable with delay 0, so it runs on a later pass of the UI thread's message
     * loop.
     */
    public final void hideEmojiKeyboard() {
        emojiKeyboardVisible = false;
        mEmojiButton.setSelected(false);
        mMessageInput.postDelayed(new HideKeyboardRunnable(this), 0);
    }

    /**
     * Only hides the panel view; emojiKeyboardVisible and the button state are left as they are,
     * which hideEmojiKeyboard handles.
     */
    public final void hideEmojiKeyboardContainer() {
        mEmojiKeyboardContainer.setVisibility(View.GONE);
    }

    public final void clearReplyMessage() {
        mReplyMessageContainer.setVisibility(View.GONE);
        replyMessageId = null;
    }

    /**
     * Shows the message the next text replies to above the input (its sender and text); the
     * cancel button drops it.
     */
    public final void setReplyMessage(MediaEntry message) {
        replyMessageId = message.getUuid();
        ConversationInfoView sender = message.getThumbnail();
        // Outgoing messages, and messages with no sender info, show the "myself" label instead of
        // a sender title.
        mReplyMessageTitle.setText(message.getDirection() == MessageDirection.OUTGOING || sender == null
                ? getString(R.string.myself) : sender.getTitle());
        mReplyMessageContent.setText(message.getText());
        mReplyMessageMedia.setVisibility(View.GONE);
        mReplyMessageCancelButton.setOnClickListener(v -> clearReplyMessage());
        mReplyMessageContainer.setVisibility(View.VISIBLE);
        mMessageInput.requestFocus();
    }

    /**
     * With no cursor (start below 0) the emoji is appended. Otherwise it replaces the selection,
     * whose ends are ordered with min and max because a selection made backwards has start after
     * end. Example: start 7, end 3 replaces characters 3 to 7 with the emoji; start equal to end
     * just inserts it at the cursor.
     */
    public final void insertEmoji(Emoji emoji) {
        if (mMessageInput != null) {
            int start = mMessageInput.getSelectionStart();
            int end = mMessageInput.getSelectionEnd();
            if (start < 0) {
                mMessageInput.append(emoji.text);
            } else {
                mMessageInput.getText().replace(Math.min(start, end), Math.max(start, end),
                        emoji.text, 0, emoji.text.length());
            }
        }
    }

    /**
     * Returns without doing anything when the store is inactive, when the text is blank after
     * trimming, or when no conversation is set. In these cases the input keeps its text.
     */
    private void sendMessage() {
        if (!messageStore.active) return;
        final String textMessage = mMessageInput.getText().toString();
        final ArrayList<String> mentions = mMessageInput.getMentions();
        final boolean nullOrEmptyMessage = TextUtils.isEmpty(textMessage.trim());
        final boolean noTarget = conversation == null;
        if (nullOrEmptyMessage || noTarget) {
            return;
        }

        // Compares the untrimmed length, so surrounding spaces count toward the limit. A rejected
        // message stays in the input so the user can shorten it.
        if (textMessage.length() > TIMER_MESSAGE_LENGTH) {
            String warningText = String.format(
                    getString(2131362124),
                    TIMER_MESSAGE_LENGTH);
            if (!isDetached()) {
                Toast.makeText(getActivity(), warningText, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // The input is cleared before the send runs, so a failure cannot restore the text from
        // here.
        mMessageInput.setText("");
        mMessageInput.requestFocus();

        final boolean priorityFlag = AppPrefs.isPriorityFlagsOn(getActivity());

        // Send the message
        final MessageManager manager = chatManager;
        final RoomDetails target = conversation;
        // The message is flagged only if the flag feature is on and the user's flag preference is
        // set.
        final boolean flagged = flagEnabled && priorityFlag;
        final String replyTo = replyMessageId;
        // Private conversations first update the sender's status for the peer jid with kind FIRST,
        // before the text is sent.
        if (target.getVisibility() == Audience.PRIVATE) {
            manager.messageSender.setStatus(target.getJid(), SyncOperations.Kind.FIRST);
        }
        // Builds the pipeline in stages. A callable emits the text, SendTextFunction maps it into
        // the send, the work is subscribed on the manager's IO scheduler, and results are observed
        // on the main thread. Single-value streams use their own scheduleOn and deliverOn
        // shortcuts; other streams are wrapped in SubscribeOnFlow and ObserveOnOperator with a
        // buffer of BufferConfig.SIZE.
        EventStream textStream = EventStream.assemble(new CallableFlow(new MessageTextCallable(textMessage)));
        SendTextFunction sendFunction = new SendTextFunction(manager, target, textMessage, flagged, replyTo, mentions);
        EventStream sendStream = EventStream.assemble(new MapFlow(textStream, sendFunction));
        Scheduler ioScheduler = manager.ioScheduler;
        EventStream subscribedStream;
        if (sendStream instanceof SingleValueStream) {
            subscribedStream = ((SingleValueStream) sendStream).scheduleOn(ioScheduler);
        } else {
            subscribedStream = EventStream.assemble(new SubscribeOnFlow(sendStream, ioScheduler));
        }
        Scheduler mainScheduler = MainThreadSchedulers.mainThread();
        int bufferSize = BufferConfig.SIZE;
        EventStream observedStream;
        if (subscribedStream instanceof SingleValueStream) {
            observedStream = ((SingleValueStream) subscribedStream).deliverOn(mainScheduler);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainScheduler, bufferSize);
            observedStream = EventStream.assemble(new LiftFlow(subscribedStream.source, operator));
        }
        // Success and error both go back to the manager; completion is ignored.
        observedStream.subscribe(new SendSuccessAction(manager), new SendErrorAction(manager), NoOpAction.INSTANCE);

        // The reply target is dropped once the send has been started, so the next message is not a
        // reply.
        mReplyMessageContainer.setVisibility(View.GONE);
        replyMessageId = null;

        // The priority flag covers one message only: it is turned off after any send where it was
        // on, even when the flag feature is disabled and the message was not flagged.
        if (priorityFlag) {
            AppPrefs.setPriorityFlagsOn(getActivity(), false);
        }
    }

    /**
     * Picks one of three timer button modes. If timer-set is enabled and the conversation has
     * unread messages, the unread-mode listeners are used and the button shows as selected.
     * Otherwise, if the timer feature is on, the normal listeners are used. Otherwise both
     * listeners are removed. The button is also selected whenever the self-destruct preference is
     * on.
     */
    private void updateTimerButton() {
        final boolean hasUnreadMessages =
                messageStore.settings.features.timerSetEnabled && this.conversation != null && this.conversation.hasUnread();
        final boolean timerOn = AppPrefs.isSelfDestructEnabled(getActivity());
        if (hasUnreadMessages) {
            mTimerButton.setOnClickListener(new TimerClickSetListener(this));
            mTimerButton.setOnLongClickListener(new TimerLongClickTimerListener(this));
        } else if (timerEnabled) {
            mTimerButton.setOnClickListener(new TimerClickListener(this));
            mTimerButton.setOnLongClickListener(new TimerLongClickListener(this));
        } else {
            mTimerButton.setOnClickListener(null);
            mTimerButton.setOnLongClickListener(null);
        }
        mTimerButton.setSelected(timerOn || hasUnreadMessages);
    }

    /**
     * Formats the unread count of the current conversation into the warning text, so a
     * conversation must be set. The toast is skipped once the fragment is detached.
     */
    public final void showTimerDisabledToast() {
        final String warningText = String.format(
                getString(2131362259),
                DurationFormatter.format(getActivity(), this.conversation.getUnreadCount()));
        if (!isDetached()) {
            Toast.makeText(getActivity(), warningText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the same toast as showTimerDisabledToast and always returns true, for callers that
     * must report the event as handled.
     */
    public final boolean showTimerDisabledToastConsumed() {
        final String warningText = String.format(
                getString(2131362259),
                DurationFormatter.format(getActivity(), this.conversation.getUnreadCount()));
        if (!isDetached()) {
            Toast.makeText(getActivity(), warningText, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    public interface ChatControlListener {
        void onRecordVideoRequested();

        void onPickVideoRequested();

        void onPickImageRequested();

        void onTakePhotoRequested();

        void onTimerSetRequested();

        void onPickFileRequested();

        void onPickAudioRequested();

        void onLocationRequested();

        void onContactRequested();

        void onAttachRequested();
    }

    /**
     * Closes both keyboards, then toggles self-destruct. If it is on, it is turned off. If it is
     * off and an expiry is stored, it is turned on. If the stored expiry is 0, the host is asked
     * to set a timer and the preference is left unchanged.
     */
    public final void handleKeyboardToggle() {
        if (emojiKeyboardVisible) {
            hideEmojiKeyboard();
        }
        if (mMessageInput.isSoftKeyboardVisible()) {
            mMessageInput.hideSoftKeyboard(0);
        }
        final boolean timerOn = AppPrefs.isSelfDestructEnabled(getActivity());
        if (timerOn) {
            AppPrefs.setSelfDestructEnabled(getActivity(), false);
        } else {
            final int timerValue = AppPrefs.getSelfDestructExpirySeconds(getActivity());
            if (timerValue == 0) {
                if (listener2 != null) {
                    listener2.onTimerSetRequested();

                }
            } else {
                AppPrefs.setSelfDestructEnabled(getActivity(), true);
            }
        }
    }

    /**
     * Closes both keyboards and always asks the host to set a timer; returning true marks the
     * event as consumed.
     */
    public final boolean handleBackPress() {
        if (emojiKeyboardVisible) {
            hideEmojiKeyboard();
        }
        if (mMessageInput.isSoftKeyboardVisible()) {
            mMessageInput.hideSoftKeyboard(0);
        }
        if (listener2 != null) {
            listener2.onTimerSetRequested();
        }
        return true;
    }

    /**
     * Static accessors give the separate listener and helper classes read access to private state
     * of a given fragment.
     */
    public static ImageView[] getEmojiIcons(ChatControlFragment fragment) {
        return fragment.emojiIcons;
    }

    public static TalkConfig getConfig(ChatControlFragment fragment) {
        return fragment.messageStore;
    }

    public static ChatControlListener getListener(ChatControlFragment fragment) {
        return fragment.listener2;
    }

    public static int getKeyboardHeight(ChatControlFragment fragment) {
        return fragment.keyboardHeight;
    }

    public static boolean isEmojiKeyboardVisible(ChatControlFragment fragment) {
        return fragment.emojiKeyboardVisible;
    }
}
