/*
 * Maps each StateHolder.StateListener callback to a short toast on the owning callback's chat
 * activity, so ChatResultCallback can report a failure state by calling one listener method.
 */
package app.core;

import android.widget.Toast;

public final class ChatErrorListener implements StateHolder.StateListener {
    private ChatResultCallback owner;

    ChatErrorListener(ChatResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onResume() {
        Toast.makeText(this.owner.activity, 2131361933, 0).show();
    }

    @Override
    public final void onStop() {
        // Unlike the other three messages, this one is a literal string rather than a resource.
        Toast.makeText(this.owner.activity, "Invalid conversation", 0).show();
    }

    @Override
    public final void onPause() {
        Toast.makeText(this.owner.activity, 2131362142, 0).show();
    }

    @Override
    public final void onStart() {
        Toast.makeText(this.owner.activity, 2131362457, 0).show();
    }
}
