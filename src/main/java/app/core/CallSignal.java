/*
 * Base for the call signalling models. It holds the call id, dialog id, actor, caller and callee,
 * and every subclass shown fills them through this constructor. The offer, answer, end and
 * settings-update subclasses each add their own payload on top, and Gson writes these shared
 * fields under their snake_case keys alongside the subclass fields.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class CallSignal extends BaseModel2 {

    @SerializedName("call_id")
    public String callId;

    @SerializedName("dialog_id")
    public String dialogId;

    @SerializedName("actor")
    public String actor;

    @SerializedName("caller")
    public String caller;

    @SerializedName("callee")
    public String callee;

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
