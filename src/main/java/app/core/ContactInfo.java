package app.core;

/**
 * JSON keys come from JsonName, so fields can be renamed without changing the wire format.
 */
public final class ContactInfo {
    @JsonName(value = "display_name")
    public String displayName;
    @JsonName(value = "designation")
    public String designation;
    @JsonName(value = "phone_no")
    public String phoneNo;
    @JsonName(value = "email")
    private String email;
    @JsonName(value = "collation_key")
    public String collationKey;
    @JsonName(value = "jid")
    public String jid;
    @JsonName(value = "external_username")
    public String externalUsername;
}
