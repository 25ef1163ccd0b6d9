package app.core;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The support library's SwipeRefreshLayout under the name its layouts and callers use.
 */
public class RefreshLayout extends SwipeRefreshLayout {
    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Refreshes a chat's messages when the list is pulled. */
    public static final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        private final com.renviro.ontalk.ui.conversation.ChatMessageFragment fragment;

        public RefreshListener(com.renviro.ontalk.ui.conversation.ChatMessageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.refreshMessages();
        }
    }
}
