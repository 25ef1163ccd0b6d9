/*
 * Builds a display name for a server key reference by letting its key type format its parameters.
 */
package app.core;

public final class AlgorithmNameResolver implements NameProvider {
    @Override
    public final String getName(ServerKeyReference k) {
        return k.keyType.format(k.parameters);
    }
}
