package app.core;

public final class DecryptedSms extends CodeHolder {
    public String first;
    /**
     * Null for format version 0.
     */
    public String second;
    public String third;

    /**
     * Creates a container to hold the parsed secure sms data.
     *
     * @param keyCode Represent supported secure sms format code
     */
    public DecryptedSms(int keyCode) {
        super(keyCode);
    }
}
