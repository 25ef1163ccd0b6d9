/*
 * Gson model of one contact, with display name, designation, phone number, email, collation key,
 * jid, external username and status, each a string under its snake_case JSON key.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public final class ContactInfo {
    @SerializedName("display_name")
    public String displayName;
    @SerializedName("designation")
    public String designation;
    @SerializedName("phone_no")
    public String phoneNo;
    @SerializedName("email")
    private String email;
    @SerializedName("collation_key")
    public String collationKey;
    @SerializedName("jid")
    public String jid;
    @SerializedName("external_username")
    public String externalUsername;
    @SerializedName("status")
    public String status;
}
