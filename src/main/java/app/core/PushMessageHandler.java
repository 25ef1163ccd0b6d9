/*
 * Acts on push data maps according to their type field. New-message pushes bump the chat count and
 * reconnect; missed-call pushes notify and reconnect; config pushes refresh SSO asynchronously;
 * OTP pushes open or notify an OTP screen. Location pushes become scheduled jobs or direct
 * requests, and incoming-call pushes wake voice registration or launch the app. handlePushData is
 * the only public entry; the message and missed-call helpers act only when the push's bare JID
 * matches a stored username. jobCounter is the only state changed across calls.
 */
package app.core;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;
import com.renviro.ontalk.application.TbsJobService;
import com.renviro.ontalk.ui.OtpActivity;

import java.util.Map;
import java.util.Set;

public final class PushMessageHandler {
    /**
     * Assigned from outside; only the signed-in incoming-call path reads it, and when it is null
     * that path breaks out without calling onFinished.
     */
    public CallManager callListener;
    private final Application context;
    private final TalkConfig settings;
    private final AccountManager chatStore;
    private final NotificationHelper store;
    private final VoiceServiceClient callState;
    private final AdminPolicy notifier;
    private final SmartCardManager userState;
    private final ChatClient loginState;
    private final ComponentName serviceComponent;
    /**
     * Id for the next location job, read and then incremented, so one instance issues 0, 1, 2 and
     * so on; JobScheduler treats a job whose id is already pending as a replacement.
     */
    private int jobCounter;

    public PushMessageHandler(OnTalk talk, TalkConfig config, AccountManager signInManager, NotificationHelper workbookFrame, VoiceServiceClient voiceClient, AdminPolicy adminPolicy, SmartCardManager smartCardManager, ChatClient chatClient) {
        this.context = talk;
        this.settings = config;
        this.chatStore = signInManager;
        this.store = workbookFrame;
        this.callState = voiceClient;
        this.notifier = adminPolicy;
        this.userState = smartCardManager;
        this.loginState = chatClient;
        // Every location job built below targets this job service component.
        this.serviceComponent = new ComponentName(this.context, TbsJobService.class);
        this.jobCounter = 0;
    }

    /**
     * A null map or one with no keys is ignored, and so is a map whose type value is missing or
     * empty; types that match no case fall to default and do nothing.
     */
    public final void handlePushData(Map<String, String> data) {
        if (data != null) {
            Set<String> keys = data.keySet();
            if (keys == null || keys.size() == 0) {
                return;
            }
            for (String key : keys) {
                data.get(key);
            }
            String typeName = data.get("type");
            if (!TextUtils.isEmpty(typeName)) {
                data.get("utc");
                PushMessageType type = PushMessageType.fromTypeName(typeName);
                switch (type) {
                    // Only the recipient gates this case; with an empty recipient the switch
                    // breaks and nothing happens.
                    case V5_NEW_MESSAGE: {
                        String recipient = data.get("recipientUsername");
                        data.get("senderId");
                        data.get("senderName");
                        if (!TextUtils.isEmpty(recipient)) {
                            handleNewMessage(recipient);
                            return;
                        }
                        break;
                    }
                    // All three of recipient, callerId and callerName must be non-empty, though
                    // only recipient and callerName reach the handler.
                    case V5_NEW_MISSED_CALL: {
                        String recipient = data.get("recipientUsername");
                        String callerId = data.get("callerId");
                        String callerName = data.get("callerName");
                        if (!TextUtils.isEmpty(recipient) && !TextUtils.isEmpty(callerId) && !TextUtils.isEmpty(callerName)) {
                            handleMissedCall(recipient, callerName);
                            return;
                        }
                        break;
                    }
                    // Both config push types trigger the same asynchronous SSO refresh and need no
                    // fields from the map.
                    case V5_NEW_SSO_CONFIG:
                    case V6_CONFIG_CHANGE:
                        this.chatStore.refreshSsoAsync();
                        return;
                    // Peer, group and broadcast message pushes all reduce to handleNewMessage,
                    // keyed on recipientJID, and break with no action when it is empty.
                    case V6_NEW_PEER_MESSAGE: {
                        String recipient = data.get("recipientJID");
                        data.get("senderJID");
                        data.get("senderDisplayName");
                        if (!TextUtils.isEmpty(recipient)) {
                            handleNewMessage(recipient);
                            return;
                        }
                        break;
                    }
                    case V6_NEW_GROUP_MESSAGE: {
                        String recipient = data.get("recipientJID");
                        data.get("groupId");
                        data.get("senderJID");
                        data.get("senderDisplayName");
                        if (!TextUtils.isEmpty(recipient)) {
                            handleNewMessage(recipient);
                            return;
                        }
                        break;
                    }
                    case V6_NEW_BROADCAST_MESSAGE: {
                        String recipient = data.get("recipientJID");
                        data.get("groupId");
                        data.get("senderJID");
                        data.get("senderDisplayName");
                        if (!TextUtils.isEmpty(recipient)) {
                            handleNewMessage(recipient);
                            return;
                        }
                        break;
                    }
                    // Here the callee JID plays the recipient role that handleMissedCall matches
                    // against the stored usernames.
                    case V6_NEW_MISSED_CALL: {
                        data.get("callId");
                        String callee = data.get("calleeJID");
                        String caller = data.get("callerJID");
                        String callerName = data.get("callerDisplayName");
                        if (!TextUtils.isEmpty(callee) && !TextUtils.isEmpty(caller) && !TextUtils.isEmpty(callerName)) {
                            handleMissedCall(callee, callerName);
                            return;
                        }
                        break;
                    }
                    case V6_OTP_REQUEST: {
                        // An activity started from the Application context needs the new-task
                        // flag, which is among the flags set below.
                        Intent intent = new Intent(this.context, OtpActivity.class);
                        // NEW_TASK | CLEAR_TOP | SINGLE_TOP
                        intent.setFlags(872415232);
                        // Absent otpId or otpIdentity values go into the intent as null extras.
                        intent.putExtra(OtpActivity.EXTRA_OTP_ID, data.get("otpId"));
                        intent.putExtra(OtpActivity.EXTRA_OTP_IDENTITY, data.get("otpIdentity"));
                        // from API 29 the intent is handed to the notification helper instead of being started directly
                        if (Build.VERSION.SDK_INT >= 29) {
                            this.store.showWebOtpNotification(intent);
                            return;
                        }
                        this.context.startActivity(intent);
                        return;
                    }
                    case V6_LOCATION_INIT:
                        // With location disabled by policy, the push is dropped and the method
                        // returns.
                        if (this.settings.policy.features.locationEnabled) {
                            String userJid = data.get("userJID");
                            String responseKey = data.get("responseKey");
                            // Missing numeric fields get defaults: 0 for the two timestamps and
                            // -1.0 for radius, latitude and longitude. For example, zoneRadius
                            // "150" with no zoneLatitude yields 150.0 and -1.0. A present but
                            // non-numeric value makes Long.valueOf or Double.valueOf throw
                            // NumberFormatException, and these parses sit outside any try.
                            long expiryTs;
                            if (TextUtils.isEmpty(data.get("expiryTs"))) {
                                expiryTs = 0L;
                            } else {
                                expiryTs = Long.valueOf(data.get("expiryTs"));
                            }
                            double zoneRadius;
                            if (TextUtils.isEmpty(data.get("zoneRadius"))) {
                                zoneRadius = -1.0;
                            } else {
                                zoneRadius = Double.valueOf(data.get("zoneRadius"));
                            }
                            double zoneLatitude;
                            if (TextUtils.isEmpty(data.get("zoneLatitude"))) {
                                zoneLatitude = -1.0;
                            } else {
                                zoneLatitude = Double.valueOf(data.get("zoneLatitude"));
                            }
                            double zoneLongitude;
                            if (TextUtils.isEmpty(data.get("zoneLongitude"))) {
                                zoneLongitude = -1.0;
                            } else {
                                zoneLongitude = Double.valueOf(data.get("zoneLongitude"));
                            }
                            long utc;
                            if (TextUtils.isEmpty(data.get("utc"))) {
                                utc = 0L;
                            } else {
                                utc = Long.valueOf(data.get("utc"));
                            }
                            // JobScheduler exists from API 21, so newer devices hand the request
                            // to a scheduled job instead of calling requestLocation at once.
                            if (Build.VERSION.SDK_INT >= 21) {
                                PersistableBundle extras = new PersistableBundle();
                                // Empty strings are stored as null, so the job sees a missing JID
                                // or key the same way whether it was absent or empty.
                                extras.putString("com.renviro.talk.extras.EXTRA_USER_JID",
                                        TextUtils.isEmpty(userJid) ? null : userJid);
                                extras.putString("com.renviro.talk.extras.EXTRA_RESPONSE_KEY",
                                        TextUtils.isEmpty(responseKey) ? null : responseKey);
                                extras.putLong("com.renviro.talk.extras.EXTRA_EXPIRY_TS", expiryTs);
                                extras.putDouble("com.renviro.talk.extras.EXTRA_ZONE_RADIUS", zoneRadius);
                                extras.putDouble("com.renviro.talk.extras.EXTRA_ZONE_LATITUDE", zoneLatitude);
                                extras.putDouble("com.renviro.talk.extras.EXTRA_ZONE_LONGITUDE", zoneLongitude);
                                extras.putLong("com.renviro.talk.extras.EXTRA_UTC", utc);
                                JobInfo.Builder builder = new JobInfo.Builder(this.jobCounter++, this.serviceComponent);
                                builder.setRequiredNetworkType(1);
                                builder.setExtras(extras);
                                // A null scheduler drops the job silently, yet the method still
                                // returns as handled.
                                JobScheduler scheduler = (JobScheduler) this.context.getSystemService("jobscheduler");
                                if (scheduler != null) {
                                    scheduler.schedule(builder.build());
                                }
                                return;
                            }
                            // Below API 21 the request is made directly, and any exception it
                            // throws is swallowed.
                            try {
                                this.chatStore.requestLocation(new LocationRequest(userJid, responseKey, expiryTs, zoneRadius, zoneLatitude, zoneLongitude, utc));
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        }
                        return;
                    case V6_INCOMING_CALL: {
                        String callee = data.get("calleeJID");
                        // TextUtils.equals compares null-safely; the push is acted on only when
                        // calleeJID matches the account's jid.
                        if (TextUtils.equals(callee, this.chatStore.jid)) {
                            if (this.chatStore.isSignedIn()) {
                                VoiceServiceClient voiceClient = this.callState;
                                // A missing voice service counts as status 0, so anything but 200
                                // means not registered. A restart task and then an account setup
                                // task are posted to the engine's handler in that order, and only
                                // when the service exists.
                                if ((voiceClient.service != null ? voiceClient.service.getRegistrationStatus() : 0) != 200) {
                                    if (voiceClient.service != null) {
                                        VoiceService engine = voiceClient.service;
                                        engine.handler.post(new RestartServiceTask(engine));
                                        engine.handler.post(new AccountSetupRunnable(engine));
                                    }
                                }
                                if (this.callListener != null) {
                                    this.callListener.onFinished();
                                    return;
                                }
                                break;
                            }
                            // Signed out: the app is launched only when policy enables call launch
                            // and a stored credential exists for the callee's bare JID.
                            boolean launchOnCall = this.settings.policy.features.callLaunchEnabled;
                            String bareJid = JidUtils.toBareJid(callee);
                            boolean hasAccount = !TextUtils.isEmpty(AppPrefs.getStoredCredential(this.context, bareJid));
                            if (!TextUtils.equals("single", "multiple") && launchOnCall && hasAccount) {
                                PackageManager packageManager = this.context.getPackageManager();
                                Intent launchIntent;
                                // A null package manager, or a package with no launch intent,
                                // leaves nothing to start, so the push is ignored.
                                if (packageManager == null) {
                                    launchIntent = null;
                                } else {
                                    launchIntent = packageManager.getLaunchIntentForPackage("com.renviro.talk");
                                }
                                if (launchIntent != null) {
                                    launchIntent.putExtra("com.renviro.talk.extras.FCM_LAUNCH", true);
                                    this.context.startActivity(launchIntent);
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Ignores addresses whose bare JID matches neither the autofill username nor the last
     * smart-card username, so pushes for another account have no effect.
     */
    private void handleNewMessage(String address) {
        String username = AppPrefs.getAutofillUsername(this.context);
        String str = AppPrefs.getLastKnownSmartCardUsername(this.context);
        String jidBare = JidUtils.toBareJid(address);
        if (TextUtils.equals(username, jidBare) || TextUtils.equals(str, jidBare)) {
            // When signed in, the count and reconnect are skipped while countAll returns
            // THIRD. Without SSO support an XMPP ping broadcast is also sent. When signed out,
            // count and reconnect always run.
            if (this.chatStore.isSignedIn()) {
                if (this.loginState.countAll() != SyncOperations.StatusFlags.THIRD) {
                    this.store.incrementChatCount();
                    this.notifier.reconnect(true);
                }
                if (!this.settings.isSsoSupported()) {
                    this.context.sendBroadcast(new Intent("com.renviro.talk.action.XMPP_PING"));
                    return;
                }
                return;
            }
            this.store.incrementChatCount();
            this.notifier.reconnect(true);
        }
    }

    /**
     * Uses the same username match as handleNewMessage. A signed-in user whose voice service
     * reports status 200 is skipped. Everyone else gets onMessageRead with the caller's display
     * name and a reconnect(false), including a signed-in user with no voice service, whose status
     * reads as 0.
     */
    private void handleMissedCall(String caller, String displayName) {
        String username = AppPrefs.getAutofillUsername(this.context);
        String str = AppPrefs.getLastKnownSmartCardUsername(this.context);
        String jidBare = JidUtils.toBareJid(caller);
        if (TextUtils.equals(username, jidBare) || TextUtils.equals(str, jidBare)) {
            if (this.chatStore.isSignedIn()) {
                VoiceServiceClient voiceClient = this.callState;
                if ((voiceClient.service != null ? voiceClient.service.getRegistrationStatus() : 0) == 200) {
                    return;
                }
            }
            this.store.onMessageRead(displayName);
            this.notifier.reconnect(false);
        }
    }
}
