package app.core;

/**
 * The parts of a SCRAM client-first message: the gs2 header, the user name and the client
 * nonce.
 */
public class RevealAnimators {
    public final String gs2Header;
    public final String userName;
    public final String nonce;

    public RevealAnimators(String gs2Header, String userName, String nonce) {
        this.gs2Header = gs2Header;
        this.userName = userName;
        this.nonce = nonce;
    }
}
