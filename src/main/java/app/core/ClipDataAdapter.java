/*
 * Casts each value to ClipData and returns the processor's validateClipData result; a value of
 * another type throws ClassCastException.
 */
package app.core;

import android.content.ClipData;

import app.core.aDk;

public final class ClipDataAdapter implements aDk {
    private final SharedFileProcessor processor;

    public ClipDataAdapter(SharedFileProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final Object ˏ(Object obj) {
        return this.processor.validateClipData((ClipData) obj);
    }
}
