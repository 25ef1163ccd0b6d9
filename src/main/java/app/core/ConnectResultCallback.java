/*
 * Handles a Pair3 result for the host conversation. Success returns quietly, and a failed pair
 * holding an IntHolder is mapped through StateSwitchMap to one ConnectErrorListener method. A null
 * pair, a failed pair with no holder, or onError shows a generic error toast on the host.
 */
package app.core;

import android.widget.Toast;

public final class ConnectResultCallback implements ResultCallback2 {
    final ConversationBaseActivity host;

    public ConnectResultCallback(ConversationBaseActivity host) {
        this.host = host;
    }

    @Override
    public final void onSuccess(Object obj) {
        Pair3 pair = (Pair3) obj;
        if (pair != null) {
            if (pair.success) {
                return;
            }
            IntHolder stateHolder = (IntHolder) pair.second;
            if (stateHolder != null) {
                StateHolder.StateListener stateListener = new ConnectErrorListener(this);
                // IntHolder.value is read as 1-based, so value 1 indexes VALUES[0]. Results 1 to 3
                // choose stop, pause or start, and every other result uses onResume.
                switch (StateSwitchMap.VALUES[stateHolder.value - 1]) {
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
        Toast.makeText(this.host, 2131361933, 0).show();
    }

    @Override
    public final void onError(Throwable throwable) {
        Toast.makeText(this.host, 2131361933, 0).show();
    }

    @Override
    public final void onComplete() {
    }
}
