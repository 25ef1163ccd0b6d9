/*
 * Signal reporting that one client changed its audio/video settings during a call; the new flags
 * travel in updatedSettings.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class CallSettingsUpdate extends CallSignal {

    @SerializedName("client_jid")
    private String clientJid;

    @SerializedName("updated_settings")
    public CallSettings updatedSettings;

    public CallSettingsUpdate(String callId,
                              String dialogId,
                              String actor,
                              String clientJid,
                              CallSettings updatedSettings) {
        // Caller and callee are passed as null, and clientJid identifies the client whose settings
        // changed instead.
        super(callId, dialogId, actor, null, null);
        this.clientJid = clientJid;
        this.updatedSettings = updatedSettings;
    }
}
