/*
 * Resolves the conversation this fragment shows: on first creation the id comes from the fragment
 * arguments, and on recreation both the id and the cached RoomDetails come from the saved state.
 * onSaveInstanceState writes both back under the same keys, so each recreation gets them back. An
 * empty or missing id fails creation with IllegalArgumentException. setConversation replaces the
 * cached details, and the new details are saved as well.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;

public abstract class BaseConversationFragment extends ProgressFragment implements Injectable {
    /**
     * Keys carry the class name as a prefix so they stay distinct from other entries in the same
     * bundle.
     */
    private static final String STATE_CONVERSATION = BaseConversationFragment.class.getName() + ".states.STATE_CONVERSATION";
    private static final String STATE_CONVERSATION_ID = BaseConversationFragment.class.getName() + ".states.STATE_CONVERSATION_ID";

    protected String conversationId;
    protected RoomDetails conversation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Bundle args = getArguments();

            if (args != null) {
                conversationId = args.getString("com.renviro.talk.extras.CONVERSATION_ID");
            }
        } else {
            conversationId = savedInstanceState.getString(STATE_CONVERSATION_ID);
            conversation = savedInstanceState.getParcelable(STATE_CONVERSATION);
        }

        if (TextUtils.isEmpty(conversationId)) {
            throw new IllegalArgumentException("invalid conversation id");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CONVERSATION_ID, conversationId);
        outState.putParcelable(STATE_CONVERSATION, conversation);
    }

    public void setConversation(RoomDetails conversation) {
        this.conversation = conversation;
    }
}
