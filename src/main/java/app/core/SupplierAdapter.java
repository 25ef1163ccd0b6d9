/*
 * Ignores its input and returns the processor's readAssetText result, so that call can sit in a
 * mapping chain.
 */
package app.core;

import app.core.aDk;

public final class SupplierAdapter implements aDk {
    private final SharedFileProcessor processor;

    public SupplierAdapter(SharedFileProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final Object ˏ(Object obj) {
        return this.processor.readAssetText();
    }
}
