/*
 * Gson model of a call invitation: the call id, the caller JID, a video flag and a content id.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class CallInviteInfo extends BaseModel2 {

    @SerializedName("call_id")
    public String callId;

    @SerializedName("caller_jid")
    public String callerJid;

    @SerializedName("is_video")
    public boolean isVideo;

    @SerializedName("content_id")
    public String contentId;
}
