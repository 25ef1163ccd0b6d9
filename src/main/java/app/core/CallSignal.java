package app.core;

/**
 * Fields shared by every call signalling message. Subclasses add an SDP, settings or a reason
 * code.
 */
public class CallSignal extends BaseModel2 {

    @JsonField(value = "call_id")
    public String callId;

    @JsonField(value = "dialog_id")
    public String dialogId;

    @JsonField(value = "actor")
    public String actor;

    @JsonField(value = "caller")
    public String caller;

    @JsonField(value = "callee")
    public String callee;

    /**
     * All five values are stored as given. Nulls are accepted, and CallSettingsUpdate passes null
     * for caller and callee.
     */
    public CallSignal(String callId,
                      String dialogId,
                      String actor,
                      String caller,
                      String callee) {
        this.callId = callId;
        this.dialogId = dialogId;
        this.actor = actor;
        this.caller = caller;
        this.callee = callee;
    }
}
