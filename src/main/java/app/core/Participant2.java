/*
 * Gson-mapped participant reference that holds only a JID, read from the jid key.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class Participant2 {
    @SerializedName("jid")
    public String jid;
}
