package app.core;

import android.os.Bundle;

import javax.inject.Inject;

/**
 * The calls of one conversation, newest first, in the call log screen that
 * RecordPlaybackHostActivity hosts. Tapping a call tells the host, which opens its recordings.
 */
public class CallListFragment extends CursorListFragment<ConversationAdapter> {
    static final String EXTRA_CONVERSATION = "com.renviro.talk.extras.CONVERSATION";

    @Inject public CallStore callStore;

    private final ConversationAdapter adapter = new ConversationAdapter();
    private RoomDetails conversation;

    @Override
    public final ConversationAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversation = getArguments() != null ? (RoomDetails) getArguments().getParcelable(EXTRA_CONVERSATION) : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (conversation == null)
            return;
        // CallLoaderCallbacks reads the conversation id from the options' name.
        Loader.SyncOptions options = new Loader.SyncOptions();
        options.name = conversation.getUuid();
        getLoaderManager().initLoader(0, null, new CallLoaderCallbacks(callStore, getActivity(), options, this));
    }
}
