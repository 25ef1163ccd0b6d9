package app.core;

/**
 * Each call() emits the jid whose photo changed.
 */
final class PhotoJidCallable implements aDj {
    private final String jid;

    PhotoJidCallable(String jid) {
        this.jid = jid;
    }

    @Override
    public final Object call() {
        return aCM.ˊ(jid);
    }
}
