package app.core;

/**
 * Invite details: call id, caller, whether the call is video, and a content id.
 */
public class CallInviteInfo extends BaseModel2 {

    @JsonField(value = "call_id")
    public String callId;

    @JsonField(value = "caller_jid")
    public String callerJid;

    @JsonField(value = "is_video")
    public boolean isVideo;

    @JsonField(value = "content_id")
    public String contentId;
}
