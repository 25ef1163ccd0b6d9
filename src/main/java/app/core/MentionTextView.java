package app.core;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;

import com.renviro.emoji.view.GoogleCompatEmojiTextView;

import java.util.List;

/**
 * Emoji text view that colours the mentioned names in its text. The mentions are the Tags a
 * MentionEditText wrote (start in id, length in rank); set them before the text.
 */
public class MentionTextView extends GoogleCompatEmojiTextView {

    private List<Tag> mentions;

    public MentionTextView(Context context) {
        super(context);
    }

    public MentionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MentionTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Mentions for the next setText; null for none. */
    public void setMentions(List<Tag> mentions) {
        this.mentions = mentions;
    }

    /**
     * Marks each mention that lies inside the text with a MentionSpan; the others are skipped.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null && mentions != null && !mentions.isEmpty()) {
            SpannableString s = new SpannableString(text);
            int color = ContextCompat.getColor(getContext(), 2131755137);
            for (Tag tag : mentions) {
                int end = tag.id + tag.rank;
                if (tag.id >= 0 && tag.id < s.length() && end <= s.length()) {
                    s.setSpan(new MentionSpan(tag.label, color), tag.id, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            text = s;
        }
        super.setText(text, type);
    }
}
