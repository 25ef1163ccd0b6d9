package app.core;

import java.util.List;

/**
 * Call status with a code, a description and the ICE server list as plain strings.
 */
public class CallStatus extends BaseModel2 {

    @JsonField(value = "status_code")
    public int statusCode;

    @JsonField(value = "description")
    public String description;

    @JsonField(value = "dialog_id")
    public String dialogId;

    @JsonField(value = "actor")
    public String actor;

    @JsonField(value = "ice_servers")
    public List<String> iceServers;
}
