package app.core;

import android.app.Application;
import android.content.Intent;

/**
 * Definition of all known call broadcasts
 */
public final class CallBroadcasts {
  /**
   * List of supported call actions
   */
  public enum CallAction {
    /**
     * Broadcast containing call state updates.
     * Extras associated with this action: {@link CallExtra#CALL_ID}, {@link CallExtra#CALLER_JID},
     * {@link CallExtra#CALLEE_JID}, {@link CallExtra#CONVERSATION_ID }, {@link CallExtra#CALL_TYPE},
     * {@link CallExtra#CALL_STATE}, {@link CallExtra#CONNECT_DURATION}, {@link CallExtra#DISCONNECT_CAUSE}
     */
    CALL_STATE_UPDATED,
    /**
     * Broadcast containing possible updates to remote media
     * Extras associated with this action:  {@link CallExtra#CALL_ID},
     * {@link CallExtra#CALLER_JID}, {@link CallExtra#CALLEE_JID}, {@link CallExtra#CONVERSATION_ID }
     */
    REMOTE_MEDIA_UPDATED,
    /**
     * Broadcast containing updates to certain call settings.
     * Extras associated with this action:  {@link CallExtra#CALL_ID},
     * {@link CallExtra#IS_PEER_VIDEO_ACTIVE}, {@link CallExtra#IS_PEER_AUDIO_ACTIVE}
     */
    CALL_SETTINGS_UPDATED
  }

  /**
   * Possible extras mapped to the call actions
   */
  public enum CallExtra {
    CALL_ID,
    CALLER_JID,
    CALLEE_JID,
    CONVERSATION_ID,
    CALL_TYPE,
    CALL_STATE,
    CONNECT_DURATION,
    IS_PEER_VIDEO_ACTIVE,
    IS_PEER_AUDIO_ACTIVE,
    LAUNCH_ACTION,
    DISCONNECT_CAUSE
  }


  /**
   * Broadcast containing possible updates to remote media.
   *
   * @param context        {@link Application} via which {@link BroadcastHub} will be initiated
   * @param callId         the call id associated with the update
   * @param callerJid      the caller jid
   * @param calleeJid      the callee jid
   * @param conversationId the conversation id
   */
  public static void broadcastRemoteMediaUpdated(Application context, String callId, String callerJid, String calleeJid, String conversationId) {
    if (context != null) {
      Intent intent = new Intent();
      // The action string is the action prefix plus the enum name. register() must build its
      // filter with exactly the same prefix, or the receiver never matches.
      intent.setAction("com.renviro.talk.webrtc.peer.action." + CallAction.REMOTE_MEDIA_UPDATED.name());
      // Null ids are still put as extras. The receiver then reads them back as null.
      intent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.CALL_ID.name(), callId);
      intent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.CALLER_JID.name(), callerJid);
      intent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.CALLEE_JID.name(), calleeJid);
      intent.putExtra("com.renviro.talk.webrtc.peer.extras." + CallExtra.CONVERSATION_ID.name(), conversationId);

      // Delivery goes through BroadcastHub, not the system broadcast, so only receivers registered
      // with the hub see it.
      BroadcastHub.getInstance(context).send(intent);
    }
  }
}
