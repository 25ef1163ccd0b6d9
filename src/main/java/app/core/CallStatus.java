package app.core;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a call status reply: a numeric status code with its description, the dialog and
 * actor it concerns, and a list of ICE server strings.
 */
public class CallStatus extends BaseModel2 {

    @SerializedName("status_code")
    public int statusCode;

    @SerializedName("description")
    public String description;

    @SerializedName("dialog_id")
    public String dialogId;

    @SerializedName("actor")
    public String actor;

    @SerializedName("ice_servers")
    public List<String> iceServers;
}
