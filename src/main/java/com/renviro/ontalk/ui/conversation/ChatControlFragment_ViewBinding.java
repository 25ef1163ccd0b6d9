/*
 * Copies the views of a chat control layout into the fields of a ChatControlFragment, and later
 * clears those fields again. The constructor looks up each required view by id under the given
 * root and assigns it; the library call fails if a view is missing or has the wrong type. unbind
 * first drops the stored fragment and then nulls every field it set. The constructor must run
 * before unbind, and a second unbind on the same instance throws.
 */
package com.renviro.ontalk.ui.conversation;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.emoji.view.SmartTabLayout;
import com.renviro.ontalk.R;

import app.core.MentionEditText;
import app.core.MentionSuggestionView;
import app.core.u631;

public class ChatControlFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only between construction and unbind; null means the bindings were
     * already cleared, and unbind checks for that.
     */
    private ChatControlFragment target;

    /**
     * Each lookup searches the source view's hierarchy by id. The quoted string only names the
     * field in the error raised when the view is missing or of another class, so a layout that
     * lacks one of these ids fails here at bind time, not later as a null field.
     */
    public ChatControlFragment_ViewBinding(ChatControlFragment target, View source) {
        this.target = target;

        target.mControlButtonContainer = Utils.findRequiredViewAsType(source, R.id.chat_control_button_container, "field 'mControlButtonContainer'", LinearLayout.class);
        target.mEmojiButton = Utils.findRequiredViewAsType(source, R.id.chat_control_emoji_button, "field 'mEmojiButton'", ImageButton.class);
        target.mCameraButton = Utils.findRequiredViewAsType(source, R.id.chat_control_camera_button, "field 'mCameraButton'", ImageButton.class);
        target.mRecordAudioButton = Utils.findRequiredViewAsType(source, R.id.chat_control_audio_button, "field 'mRecordAudioButton'", ImageButton.class);
        target.mGalleryButton = Utils.findRequiredViewAsType(source, R.id.chat_control_picture_button, "field 'mGalleryButton'", ImageButton.class);
        target.mTimerButton = Utils.findRequiredViewAsType(source, R.id.chat_control_timer_button, "field 'mTimerButton'", ImageButton.class);
        target.mFlagButton = Utils.findRequiredViewAsType(source, R.id.chat_control_flag_button, "field 'mFlagButton'", ImageButton.class);
        target.mMentionSuggestionLayout = Utils.findRequiredViewAsType(source, R.id.chat_mention_suggestion_layout, "field 'mMentionSuggestionLayout'", MentionSuggestionView.class);
        target.mMessageInput = Utils.findRequiredViewAsType(source, R.id.chat_control_message_input, "field 'mMessageInput'", MentionEditText.class);
        target.mEmojiSendButton = Utils.findRequiredViewAsType(source, R.id.chat_control_send_button, "field 'mEmojiSendButton'", ImageButton.class);
        // These two reply views use findRequiredView with no class argument, so their fields
        // receive a plain View with no type check.
        target.mReplyMessageContainer = Utils.findRequiredView(source, R.id.chat_reply_message_container, "field 'mReplyMessageContainer'");
        target.mReplyMessageLevel = Utils.findRequiredView(source, R.id.chat_reply_message_level, "field 'mReplyMessageLevel'");
        target.mReplyMessageTitle = Utils.findRequiredViewAsType(source, R.id.chat_reply_message_title, "field 'mReplyMessageTitle'", TextView.class);
        target.mReplyMessageContent = Utils.findRequiredViewAsType(source, R.id.chat_reply_message_text, "field 'mReplyMessageContent'", TextView.class);
        target.mReplyMessageCancelButton = Utils.findRequiredViewAsType(source, R.id.chat_reply_message_cancel, "field 'mReplyMessageCancelButton'", ImageButton.class);
        target.mReplyMessageMedia = Utils.findRequiredViewAsType(source, R.id.chat_reply_message_snapshot, "field 'mReplyMessageMedia'", ImageView.class);
        target.mEmojiKeyboardContainer = Utils.findRequiredViewAsType(source, R.id.chat_emoji_keyboard_container, "field 'mEmojiKeyboardContainer'", LinearLayout.class);
        target.mEmojiKeyboardViewPager = Utils.findRequiredViewAsType(source, R.id.chat_emoji_keyboard_pager, "field 'mEmojiKeyboardViewPager'", u631.class);
        target.mEmojiKeyboardBackspace = Utils.findRequiredViewAsType(source, R.id.chat_emoji_keyboard_backspace, "field 'mEmojiKeyboardBackspace'", ImageView.class);
        target.mEmojiKeyboardTab = Utils.findRequiredViewAsType(source, R.id.chat_emoji_keyboard_tab, "field 'mEmojiKeyboardTab'", SmartTabLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read and cleared before any field is touched, so this instance never
        // clears a fragment twice and a repeat call reaches the guard below.
        ChatControlFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the fragment keeps no view
        // references after unbind; a field added to the constructor needs a matching line here.
        target.mControlButtonContainer = null;
        target.mEmojiButton = null;
        target.mCameraButton = null;
        target.mRecordAudioButton = null;
        target.mGalleryButton = null;
        target.mTimerButton = null;
        target.mFlagButton = null;
        target.mMentionSuggestionLayout = null;
        target.mMessageInput = null;
        target.mEmojiSendButton = null;
        target.mReplyMessageContainer = null;
        target.mReplyMessageLevel = null;
        target.mReplyMessageTitle = null;
        target.mReplyMessageContent = null;
        target.mReplyMessageCancelButton = null;
        target.mReplyMessageMedia = null;
        target.mEmojiKeyboardContainer = null;
        target.mEmojiKeyboardViewPager = null;
        target.mEmojiKeyboardBackspace = null;
        target.mEmojiKeyboardTab = null;
    }
}
