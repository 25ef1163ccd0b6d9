/*
 * Repeats once a second: each run refreshes the message view's timer, then reposts itself on that
 * view's handler 1000 ms later, until the handler drops it.
 */
package app.core;

import com.renviro.common.widget.MessageView;

public final class MessageTimerTask
    implements Runnable
{
    private MessageView messageView;

    public MessageTimerTask(MessageView messageView)
    {
        this.messageView = messageView;
    }

    public final void run()
    {
        messageView.updateTimer();
        messageView.mHandler.postDelayed(this, 1000L);
    }
}
