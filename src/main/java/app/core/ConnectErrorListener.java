/*
 * Turns each of four state callbacks into a short toast over the owner's host; three use string
 * resource ids and one a literal text.
 */
package app.core;

import android.widget.Toast;

/**
 * Shows one toast per failure state of a conversation request, as ChatErrorListener does.
 */
public final class ConnectErrorListener implements StateHolder.StateListener {
    private final ConnectResultCallback owner;

    ConnectErrorListener(ConnectResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResume() {
        // The owner's host is read at each call, so the toast uses whatever host the owner holds
        // at that moment.
        Toast.makeText(owner.host, 2131361933, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStop() {
        Toast.makeText(owner.host, "Invalid conversation", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        Toast.makeText(owner.host, 2131362142, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        Toast.makeText(owner.host, 2131362457, Toast.LENGTH_SHORT).show();
    }
}
