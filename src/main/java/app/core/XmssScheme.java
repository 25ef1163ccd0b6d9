package app.core;

/**
 * An XMSS signature scheme, as far as its signatures' shape goes.
 */
public final class XmssScheme {
    private XmssScheme() {
    }

    /** The shape of a signature: how many rows it has and how many bytes each row holds. */
    public static final class Params {
        public int length;
        public int digestSize;
    }
}
