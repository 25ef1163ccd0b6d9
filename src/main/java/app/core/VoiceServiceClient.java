/*
 * Keeps the application's link to VoiceService. The constructor registers an AppStateReceiver11,
 * which starts and binds the service through connection on sign-in and unbinds and stops it on
 * sign-out. The connection stores the bound service and gives it callController as mediaSettings.
 * The query methods forward to that service, or report an IllegalStateException when none is
 * bound.
 */
package app.core;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renviro.ontalk.application.OnTalk;

import java.util.List;

public final class VoiceServiceClient {
    final OnTalk application;
    final VoiceServiceConnection connection = new VoiceServiceConnection((byte) 0);
    /**
     * Null until the connection delivers a binder, and null again after sign-out or a lost
     * connection; AppStateReceiver11 binds only while it is null.
     */
    public VoiceService service;
    /**
     * Copied into the service's mediaSettings only at connect time, so a value set later does not
     * reach a service that is already bound.
     */
    public CallManager callController;

    public VoiceServiceClient(OnTalk application) {
        super();
        this.application = application;

        // register app state receiver
        BroadcastHub.get(this.application).register(new AppStateReceiver11(VoiceServiceClient.this),
                new IntentFilter("com.renviro.talk.action.APP_STATE_CHANGED"));
    }

    public final boolean isVoiceReady() {
        VoiceService voiceService = this.service;
        return voiceService != null && voiceService.callRegistry != null && voiceService.account != null
                && voiceService.callRegistry.isBusy();
    }

    public final void queryContacts(String query, boolean b, ResultCallback2<List<ConversationInfoView>> callback) {
        // Read once into a local so the null check and the call use the same reference.
        VoiceService voiceService = this.service;
        if (voiceService != null) {
            voiceService.fetchParticipantsAsync(query, b, callback);
        } else {
            callback.onError(new IllegalStateException("Service not available"));
        }
    }

    public final void updateContacts(String participantId, List<String> list, ResultCallback2<ConversationInfoView> callback) {
        VoiceService voiceService = this.service;
        if (voiceService != null) {
            voiceService.lookupContacts(participantId, list, callback);
        } else {
            callback.onError(new IllegalStateException("Service not available"));
        }
    }

    public interface Availability {
        boolean isAvailable();
    }

    final class VoiceServiceConnection implements ServiceConnection {
        private VoiceServiceClient owner;

        private VoiceServiceConnection() {
            super();
            this.owner = VoiceServiceClient.this;
        }

        VoiceServiceConnection(byte b) {
            this();
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // get service
            this.owner.service = ((VoiceService.LocalBinder) iBinder).service;

            // assign media settings delegate
            this.owner.service.mediaSettings = this.owner.callController;
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            // Android calls this only when the connection is lost, not on unbindService, so the
            // sign-out path clears service itself.
            this.owner.service = null;
        }

        /** The voice service's registration status code; 0 while no service is bound. */
        final int getStatusCode() {
            VoiceService voiceService = this.owner.service;
            return voiceService == null ? 0 : voiceService.getRegistrationStatus();
        }
    }
}
