package app.core;

/**
 * Names the key store entry to use, whatever the key reference: the one alias it was made with.
 */
public final class KeyAliasMarker implements NameProvider {
    private final String alias;

    public KeyAliasMarker(String alias) {
        this.alias = alias;
    }

    @Override
    public final String getName(ServerKeyReference keyReference) {
        return alias;
    }
}
