/*
 * Creates MacSource builders from raw key bytes, each bound to the same SpongyMacFactory;
 * MacSource clones the bytes when constructed.
 */
package app.core;

public final class MacBuilderFactory implements CipherEngine.KeyDecoderFactory {
    private SpongyMacFactory source;

    public MacBuilderFactory(SpongyMacFactory source) {
        this.source = source;
    }

    @Override
    public final MacCalculatorFactory.MacSource createBuilder(byte[] key) {
        return new MacCalculatorFactory.MacSource(source, key);
    }
}
