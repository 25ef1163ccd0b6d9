/*
 * Binds the app side to PortalService and routes SyncOperations calls to it.
 * BoundServiceConnection sets the service reference when the bind completes and clears it on
 * disconnect. Every delegating method checks that reference and returns a fixed fallback while no
 * service is bound. The constructor also registers an AppStateReceiver8 for the APP_STATE_CHANGED
 * action through u1506.
 */
package app.core;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renviro.ontalk.application.OnTalk;

import java.util.List;

import app.core.u1506;
import app.core.NoticeBatch.ConversationType;

public final class ConnectionManager implements SyncOperations {
    /**
     * This is null before the bind completes and again after the service disconnects, so each
     * caller below must handle the unbound case.
     */
    public PortalService service;
    /**
     * It is handed to the service as callListener at bind time, so the value it holds at that
     * moment is the one the service gets.
     */
    public CallManager presenceStore;//订阅 service 回调接口

    //服务连接状态
    public enum ConnectionState {
        CONNECTED, CONNECTING, DISCONNECTED
    }

    final class BoundServiceConnection implements ServiceConnection {
        private ConnectionManager owner;
        private BoundServiceConnection(){
            this.owner = ConnectionManager.this;
        }
        BoundServiceConnection(byte b) {
            this();
        }
        @Override
        public final void onServiceConnected(ComponentName className, IBinder service)
        {
            // The binder is cast to PortalService.LocalBinder, so this connection fits only that
            // service, and any other binder throws ClassCastException.
            owner.service = ((PortalService.LocalBinder) service).portal;
            owner.service.callListener = owner.presenceStore;
        }
        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // After this, every delegating method falls back until a new bind completes.
            owner.service = null;
        }
    }

    public ConnectionManager(OnTalk app, AppComponent settings){
        this.app = app;
        this.settings = settings;
        u1506 broadcastHub = u1506.ॱ(app);
        broadcastHub.ˊ(new AppStateReceiver8(this), new IntentFilter("com.renviro.talk.action.APP_STATE_CHANGED"));
    }

    OnTalk app;
    AppComponent settings;
    final BoundServiceConnection connection = new BoundServiceConnection((byte) 0);

    @Override
    public final int countPending(ContentBundle packet)
    {
        if (this.service != null)
        {
            return this.service.sendMessage(packet);
        }
        // When unbound nothing is sent and Priority.THIRD is reported; countBy below uses the same
        // fallback.
        return SyncOperations.Priority.THIRD;
    }

    @Override
    public final int countBy(ContentBundle packet)
    {
        if (this.service != null)
        {
            return this.service.sendMedia(packet);
        }
        return SyncOperations.Priority.THIRD;
    }

    @Override
    public final boolean updateRecord(String chatId, String userJid, String msgId, Audience type)
    {
        if (this.service != null)
        {
            return this.service.recallMessage(chatId, userJid, msgId, type);
        }
        // When unbound the recall is not attempted and false is returned.
        return false;
    }

    @Override
    public final boolean insertRecord(String fileName, String keyId, String keyId2, long timestamp, Audience chatType)
    {
        if (this.service != null)
        {
            // The timestamp argument is not passed on to deleteMessage.
            return this.service.deleteMessage(fileName, keyId, keyId2,chatType);
        }
        return false;
    }

    @Override
    public final void setStatus(String status, int code) {}

    @Override
    public final int countAll()
    {
        // Maps the connection state to StatusFlags: unbound, DISCONNECTED or any other value gives
        // FIRST, CONNECTING gives SECOND, and CONNECTED gives THIRD.
        if (this.service == null)
        {
            return SyncOperations.StatusFlags.FIRST;
        }
        ConnectionState connectionState = this.service.getNetworkType();
        if (connectionState == ConnectionState.CONNECTED)
        {
            return SyncOperations.StatusFlags.THIRD;
        }
        if (connectionState == ConnectionState.CONNECTING)
        {
            return SyncOperations.StatusFlags.SECOND;
        }
        return SyncOperations.StatusFlags.FIRST;
    }

    @Override
    public final void clearAll()
    {
        if (this.service != null)
        {
            PortalService portalService = this.service;
            // pingTask is a ReconnectTask, so this queues an immediate ping on the service's
            // handler, and that task then schedules the next one itself.
            ReconnectTask disconnectAndConnectTask = portalService.pingTask;
            portalService.handler.post(disconnectAndConnectTask);
        }
    }

    public interface ConnectionListener2
    {
        void onMessageRecalled(String conversationId, String senderId, String messageId, String payload);

        void onMessageDeleted(String messageId);

        void onContactUpdated(String contactId, boolean enabled, boolean notify);

        void onUnreadCount(String conversationId, int count);

        void onMessageReceived(String message, String user, String fileType, String fileId);

        void onGroupEventReceived(String id,String name,String operator,String affect,String eventType,boolean sticky,boolean ignoreable);

        void onGroupParticipants(int state,List<String> users);

        void onCallStateChanged(String callId, String peerId, boolean active, boolean incoming);
    }
}
