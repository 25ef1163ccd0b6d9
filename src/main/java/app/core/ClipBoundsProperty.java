/*
 * Exposes a view's clip bounds as an animatable Property whose reads and writes both go through
 * ScrollUtils.
 */
package app.core;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

final class ClipBoundsProperty extends Property<View, Rect> {
    ClipBoundsProperty(Class<Rect> type, String key) {
        super(type, key);
    }

    @Override
    public final Rect get(View view) {
        return ScrollUtils.getClipBounds(view);
    }

    @Override
    public final void set(View view, Rect rect) {
        ScrollUtils.setClipBounds(view, rect);
    }
}
