/*
 * Session payload of jid, locale, instance id and token, written by Gson under the annotated keys.
 * Its four String constructor parameters must keep this order.
 */
package app.core;

import com.google.gson.annotations.SerializedName;


public class SessionInfo {

    @SerializedName("jid")
    String jid;


    @SerializedName("locale")
    String locale;

    @SerializedName("instance_id")
    String instanceId;

    @SerializedName("token")
    String token;

    public SessionInfo(String jid, String locale, String instanceId, String token) {
        this.jid = jid;
        this.locale = locale;
        this.instanceId = instanceId;
        this.token = token;
    }
}
