/*
 * Handles a chat result delivered as a Pair3. A successful pair ends quietly, and a failed pair
 * that carries a StateHolder is mapped through ChatStateSwitchMap to one ChatErrorListener toast.
 * A null pair, a failed pair with no state, or onError falls back to the same generic error toast.
 */
package app.core;

import android.widget.Toast;

import com.renviro.ontalk.ui.conversation.ChatActivity;

public final class ChatResultCallback implements ResultCallback2 {
    final ChatActivity activity;

    public ChatResultCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        Pair3 pair = (Pair3) obj;
        if (pair != null) {
            if (pair.success) {
                return;
            }
            StateHolder stateHolder = (StateHolder) pair.second;
            if (stateHolder != null) {
                StateHolder.StateListener stateListener = new ChatErrorListener(this);
                // StateHolder.value is read as 1-based, so value 1 reads VALUES[0]. Cases 1 to 3
                // pick a specific toast, and any other value uses the onResume message.
                switch (ChatStateSwitchMap.VALUES[stateHolder.value - 1]) {
                    case 1:
                        stateListener.onStop();
                        return;
                    case 2:
                        stateListener.onPause();
                        return;
                    case 3:
                        stateListener.onStart();
                        return;
                    default:
                        stateListener.onResume();
                        return;
                }
            }
        }
        Toast.makeText(this.activity, 2131361933, 0).show();
    }

    @Override
    public final void onError(Throwable th) {
        Toast.makeText(this.activity, 2131361933, 0).show();
    }

    @Override
    public final void onComplete() {
    }
}
