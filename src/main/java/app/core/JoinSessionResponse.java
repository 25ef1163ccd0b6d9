package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * The media session a group call joined: its id, the token for the signalling socket and the
 * query string that socket's address carries.
 */
public class JoinSessionResponse {
    @SerializedName("session_id")
    public String sessionId;
    @SerializedName("token")
    public String token;
    @SerializedName("query_params")
    public String queryParams;
}
