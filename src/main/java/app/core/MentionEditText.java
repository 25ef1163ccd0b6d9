/*
 * Text field that spots an @mention being typed at the cursor, searches for matching conversation
 * contacts and hands the results to a QueryListener. setUp fills the @Injected fields through the
 * application context, which must implement DisplayInfoProvider, then registers a
 * MentionTextWatcher. Each cursor move runs onSelectionChanged: findMentionStart locates the '@',
 * a LockedSpan or MentionSpan already covering it stops the search, and otherwise the text between
 * '@' and cursor goes to mentionSearcher, whose MentionResultCallback forwards the list. Finished
 * mentions are MentionSpans; getMentions reads them out as Tags, setTextWithMentions rebuilds
 * them, and the watcher drops spans that edits break.
 */
package app.core;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.renviro.emoji.view.GoogleCompatEmojiEditText;

import java.util.ArrayList;
import java.util.List;

public class MentionEditText extends GoogleCompatEmojiEditText {

    /**
     * Receives search results for the mention at the cursor; null is passed when there is no
     * active query, such as empty text, no usable '@', or a cursor on an existing mention.
     */
    public interface QueryListener {
        void onResult(List<ConversationInfoView> list);
    }

    /**
     * Filled during setUp; its mentionsEnabled flag gates searching in onSelectionChanged and the
     * span work in getMentions and setTextWithMentions.
     */
    @Injected
    TalkConfig appSettings;

    /**
     * Scope of the contact search; while it is null or empty, onSelectionChanged works out a query
     * but never searches.
     */
    private String conversationId;

    /**
     * Filled during setUp; runs the contact search and reports back through a
     * MentionResultCallback built for this field.
     */
    @Injected
    ConversationRepository mentionSearcher;
    /**
     * Resolved once in setUp and given to every MentionSpan that setTextWithMentions creates.
     */
    int mentionColor;
    /**
     * Package-private so MentionResultCallback and MentionTextWatcher can reach it; while it is
     * null, searches still run but their results go nowhere.
     */
    QueryListener queryListener;

    public MentionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUp(context);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    public MentionEditText(Context context) {
        super(context);
        setUp(context);
    }

    public void setConversationId(String id) {
        this.conversationId = id;
    }

    /**
     * Shared by all three constructors, so every instance is injected and watched whichever
     * constructor ran. The cast throws ClassCastException if the application context is not a
     * DisplayInfoProvider.
     */
    private void setUp(Context context) {
        DisplayInfoProvider displayInfoProvider = (DisplayInfoProvider) context.getApplicationContext();
        displayInfoProvider.getConfiguration().inject(this);
        this.mentionColor = ResourceUtils.resolveColor(context, 2131755137);
        addTextChangedListener(new MentionTextWatcher(this));
    }

    @Override
    protected void onSelectionChanged(int start, int end) {
        super.onSelectionChanged(start, end);
        Editable s = getText();
        // An empty field has nothing to complete, so the listener gets null and no search runs.
        if (s == null || s.length() <= 0) {
            if (this.queryListener != null) {
                this.queryListener.onResult(null);
            }
            return;
        }

        String query = s.toString();
        int mentionStartIndex = findMentionStart(s, end);
        if (mentionStartIndex == -1) {
            if (this.queryListener != null) {
                this.queryListener.onResult(null);
            }
            return;
        }

        // An '@' inside a LockedSpan does not start a mention; getSpans on the one-character range
        // returns spans touching it, and the inclusive bounds check confirms the '@' really lies
        // within one.
        LockedSpan[] lockedSpans = s.getSpans(mentionStartIndex, mentionStartIndex + 1, LockedSpan.class);
        boolean lockedSpanWithinCharacterLocation = false;
        if (lockedSpans != null && lockedSpans.length > 0) {
            for (LockedSpan lockedSpan : lockedSpans) {
                int startSpan = s.getSpanStart(lockedSpan);
                int endSpan = s.getSpanEnd(lockedSpan);
                if (mentionStartIndex >= startSpan && mentionStartIndex <= endSpan) {
                    lockedSpanWithinCharacterLocation = true;
                    break;
                }
            }
        }

        if (lockedSpanWithinCharacterLocation) {
            if (this.queryListener != null) {
                this.queryListener.onResult(null);
                return;
            }
            return;
        }

        boolean mentionSpanWithinCharacterLocation = false;
        // Likewise an '@' inside an existing MentionSpan belongs to a finished mention, so moving
        // the cursor there reports null instead of searching.
        MentionSpan[] mentionSpans = s.getSpans(mentionStartIndex, mentionStartIndex + 1, MentionSpan.class);
        if (mentionSpans != null && mentionSpans.length > 0) {
            for (MentionSpan mentionSpan : mentionSpans) {
                int startSpan = s.getSpanStart(mentionSpan);
                int endSpan = s.getSpanEnd(mentionSpan);
                if (mentionStartIndex >= startSpan && mentionStartIndex <= endSpan) {
                    mentionSpanWithinCharacterLocation = true;
                    break;
                }
            }
        }

        if (mentionSpanWithinCharacterLocation) {
            if (this.queryListener != null) {
                this.queryListener.onResult(null);
                return;
            }
            return;
        }

        // The query leaves out the '@' itself; with the cursor directly after '@', startIndex
        // equals end and the query is the empty string, which is still searched.
        int startIndex = mentionStartIndex + 1;
        if (startIndex > end) {
            if (this.queryListener != null) {
                this.queryListener.onResult(null);
                return;
            }
            return;
        }

        query = query.substring(startIndex, end);
        // Needs the feature flag and a conversation id; when either is missing the listener
        // receives nothing at all, not even null, so earlier results stay where they were.
        if (appSettings.config.features.mentionsEnabled && !TextUtils.isEmpty(conversationId)) {
            mentionSearcher.searchContacts(
                    conversationId,
                    query,
                    true,
                    false,
                    new MentionResultCallback(this));
        }
    }

    public void setQueryListener(QueryListener ql) {
        this.queryListener = ql;
    }

    /**
     * Builds a new list with one Tag per MentionSpan from start offset, length and userName; a
     * span over 3..7 named ann gives Tag(3, 4, ann). The list is empty when mentions are disabled
     * or the text is null.
     */
    public final ArrayList getMentions() {
        List<Tag> tags = new ArrayList<>();
        if (!appSettings.config.features.mentionsEnabled) {
            return tags instanceof ArrayList ? (ArrayList) tags : new ArrayList(tags);
        } else {
            Editable s = getText();
            if (s != null) {
                for (MentionSpan span : s.getSpans(0, s.length(), MentionSpan.class)) {
                    int startSpan = s.getSpanStart(span);
                    int endSpan = s.getSpanEnd(span);
                    tags.add(new Tag(startSpan, endSpan - startSpan, span.userName));
                }

            }
            return tags instanceof ArrayList ? (ArrayList) tags : new ArrayList(tags);
        }
    }

    public void setTextWithMentions(String text, List<Tag> tags) {
        super.setText(text);
        if (appSettings.config.features.mentionsEnabled) {
            Editable s = getText();
            if (s != null) {
                for (Tag tag : tags) {
                    int length = s.length();
                    int startIndex = tag.id;
                    int endIndex = startIndex + tag.rank;
                    if (startIndex < length && endIndex <= length) {
                        MentionSpan mentionSpan = new MentionSpan(tag.label, mentionColor);
                        // Replacing the range with its own characters leaves the text unchanged
                        // but fires the text watcher, and this happens before the new span is
                        // attached, so the watcher cannot strip it.
                        s.replace(startIndex, endIndex, s.subSequence(startIndex, endIndex));
                        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the mention.
                        s.setSpan(mentionSpan, startIndex, endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    // Index of the '@' that opens the mention being typed before end, or -1 if there is none.
    static int findMentionStart(Editable s, int end) {
        // Returns -1 when end lies past the text or the text is empty.
        if (s.length() < end || s.length() == 0) {
            return -1;
        }

        String sub = s.toString().substring(0, end);

        // Only the last '@' before the cursor is looked at; with no '@' at all lastIndexOf gives
        // -1, neither branch runs and -1 is returned.
        int mentionStartIndex = sub.lastIndexOf("@");
        // An '@' at position 0 counts unless a line break appears anywhere before the cursor:
        // "@jo" with end 3 gives 0, while "@jo\nx" with end 5 gives -1.
        if (mentionStartIndex == 0) {
            if (sub.contains("\n") || sub.contains("\r")) {
                return -1;
            }
            return mentionStartIndex;
        } else if (mentionStartIndex - 1 >= 0) {
            char previousCharacter = sub.charAt(mentionStartIndex - 1);
            String inputAfterMentionStart = sub.substring(mentionStartIndex, end);
            if (Character.isWhitespace(previousCharacter)) {
                if (!inputAfterMentionStart.contains("\n") && !inputAfterMentionStart.contains("\r")) {
                    return mentionStartIndex;
                }
                return -1;
            }
        }
        return -1;
    }

    /**
     * Marker that MentionTextWatcher puts over a mention a deletion is about to break;
     * afterTextChanged then deletes the text it covers. Being an inner class, it is created
     * through an editor instance.
     */
    class MentionPlaceholderSpan {

        MentionPlaceholderSpan() {
        }
    }

    /**
     * Checked by onSelectionChanged, where an '@' inside one never starts a search; the private
     * constructor limits creation to code inside MentionEditText.
     */
    class LockedSpan {

        private LockedSpan() {
        }
    }
}
