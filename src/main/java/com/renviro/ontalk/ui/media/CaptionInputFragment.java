/*
 * Collects a caption, optionally with mentions, and passes it to the host activity. The host
 * becomes the listener at attach time if it implements CaptionListener. A send click checks a
 * 255-character cap, then reports either an error message or the text together with a copy of the
 * mention tags. Mentions are wired only when the arguments enable them: the edit text is bound to
 * the conversation and drives the suggestion view. The static helpers expose the resolved colour
 * and refresh the host's options menu.
 */
package com.renviro.ontalk.ui.media;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviro.ontalk.R;

import java.util.ArrayList;

import app.core.CaptionTextWatcher;
import app.core.ColorResolver;
import app.core.MentionEditText;
import app.core.MentionSuggestionView;
import app.core.ProgressFragment;
import app.core.Tag;
import app.core.AppComponent;

public class CaptionInputFragment extends ProgressFragment {
    /**
     * Argument keys the host puts into the fragment's Bundle.
     */
    public static final String EXTRA_CONVERSATION_ID =
            CaptionInputFragment.class.getName() + ".extras.CONVERSATION_ID";
    public static final String EXTRA_ENABLE_MENTION =
            CaptionInputFragment.class.getSimpleName() + ".extra.EXTRA_ENABLE_MENTION";

    @BindView(2131886509)
    public MentionEditText mCaptionEditText;

    @BindView(2131886508)
    MentionSuggestionView mMentionSuggestionLayout;

    private static final String STATE_CONVERSATION_ID =
            CaptionInputFragment.class.getName() + ".states.STATE_CONVERSATION_ID";

    /**
     * Stays null if the host does not implement CaptionListener, and then send clicks do nothing.
     */
    private CaptionListener listener;
    private String conversationId;
    private boolean enableMention;
    /**
     * Resolved anew on each onAttach from a colour resource.
     */
    private int highlightColor;

    @Override
    public final void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the conversation id is read back from the saved state, and enableMention
        // from the arguments.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                conversationId = args.getString(EXTRA_CONVERSATION_ID);
                enableMention = args.getBoolean(EXTRA_ENABLE_MENTION, false);
            }
        } else {
            conversationId = savedInstanceState.getString(STATE_CONVERSATION_ID);
            Bundle args = getArguments();
            if (args != null) {
                enableMention = args.getBoolean(EXTRA_ENABLE_MENTION, false);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CONVERSATION_ID, conversationId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof CaptionListener) {
            // The activity is taken as the listener; any other context leaves the listener
            // unchanged.
            listener = (CaptionListener) context;
        }

        highlightColor = ColorResolver.resolveColor(context, 2131755117);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_caption_input, container, false);

        ButterKnife.bind(this, v);

        mCaptionEditText.addTextChangedListener(new CaptionTextWatcher(this));

        if (enableMention) {
            // The edit text is given the conversation id, and the suggestion view then listens to
            // its mention queries.
            mCaptionEditText.setConversationId(conversationId);
            // the suggestion list follows the caption input's mention queries
            mMentionSuggestionLayout.input = mCaptionEditText;
            mMentionSuggestionLayout.input.setQueryListener(mMentionSuggestionLayout);
        }

        return v;
    }

    /** The colour an over-long caption is marked with (resolved when attached). */
    public static int getErrorColor(CaptionInputFragment fragment) {
        return fragment.highlightColor;
    }

    /** The host's options follow the caption as it is edited. */
    public static void refreshCounter(CaptionInputFragment fragment) {
        if (fragment.getActivity() != null) {
            // Skipped while detached, when getActivity() returns null.
            fragment.getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * The click is wired by the binding class, which installs SendImageClickAction on the send
     * view.
     */
    @OnClick
    public void sendImage() {
        if (listener != null) {
            Editable caption = mCaptionEditText.getText();
            // The cap is checked on length. For example, 256 characters produces the formatted
            // error with 255 and nothing is submitted, while exactly 255 passes.
            if (caption.length() > 255) {
                String errorMessage = String.format(
                        getString(R.string.msg_caption_too_long),
                        255);
                listener.onCaptionError(errorMessage);
                return;
            }

            // The mentions go into a new list so the listener holds its own copy, separate from
            // the edit text's collection.
            listener.onCaptionSubmit(caption.toString(),
                    new ArrayList<>(mCaptionEditText.getMentions()));
        }
    }

    /**
     * Implemented by the hosting activity, as AudioRecordingActivity does.
     */
    public interface CaptionListener {
        void onCaptionSubmit(String caption, ArrayList<Tag> mentions);

        void onCaptionError(String errorMessage);
    }
}
