package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the latest preview frame scaled to the view. A new frame waits in pendingFrame until
 * InvalidateHandler makes it current and redraws.
 */
public class PreviewView extends View {
    Bitmap currentFrame;
    Bitmap pendingFrame;
    private final Rect bounds = new Rect();

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Frees the frame about to be replaced, unless it is the pending one.
     */
    static void applyPendingFrame(PreviewView view) {
        if (view.currentFrame != null && view.currentFrame != view.pendingFrame) {
            view.currentFrame.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (currentFrame != null && !currentFrame.isRecycled()) {
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(currentFrame, null, bounds, null);
        }
    }
}
