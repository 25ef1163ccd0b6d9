package app.core;

/**
 * The domain serial number that opens a V5 key alias, such as "12" in "12.enc-1": decimal digits.
 */
public final class V5DomainSnPart {
    public static final AppResources.DimenIds validator = new AppResources.DimenIds("V5DomainSn", "[0-9]{1,15}");
}
