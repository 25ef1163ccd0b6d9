/*
 * On a what-1 message, applies a PreviewView's pending frame, makes that frame current and
 * requests a redraw; any other what is ignored.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

final class InvalidateHandler
 extends Handler
{
    private PreviewView previewView;

    InvalidateHandler(PreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch( msg.what )
        {
            case 1:
            {
                // The pending frame is applied before it becomes current, and invalidate comes
                // last, so the redraw sees the new currentFrame.
                PreviewView.applyPendingFrame(previewView);
                previewView.currentFrame = previewView.pendingFrame;
                previewView.invalidate();
                break;
            }

            default:
            {
                break;
            }
        }
    }
}
