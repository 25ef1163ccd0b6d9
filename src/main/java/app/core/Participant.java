/*
 * Gson model of one group member: its jid and whether it is an admin.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class Participant {

    @SerializedName("jid")
    public String jid;

    @SerializedName("admin")
    public boolean admin;

    /**
     * The bundleId argument is stored as the jid.
     */
    public Participant(String bundleId, boolean admin) {
        this.jid = bundleId;
        this.admin = admin;
    }

}
