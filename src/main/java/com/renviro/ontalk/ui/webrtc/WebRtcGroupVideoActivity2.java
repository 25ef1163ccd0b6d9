/*
 * Runs a portrait group video call screen that shows remote participants in four tiles, with tile
 * 0 as the large one, and uses the first free tile as a banner that counts further calls.
 * Controller callbacks are passed to small runnables through runOnUiThread, so their UI work runs
 * on the main thread. Static helpers give outside classes access to the private participant
 * methods. The participants list is guarded by participantsLock, and entry i is drawn in tile i.
 * onCreate binds the views and gives each tile renderer the shared EGL context before it starts
 * the controller. onDestroy and onCallEnded stop the controller, quit its handler thread and
 * release the renderers.
 */
package com.renviro.ontalk.ui.webrtc;

import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import javax.inject.Inject;

import com.renviro.ontalk.R;

import app.core.AppComponent;
import app.core.AvatarKey;
import app.core.DataLoaderFactory;
import app.core.AudioSession;
import app.core.CallManager;
import app.core.CallMediaEvent;
import app.core.CallSession;
import app.core.CallStateManager;
import app.core.CallStatusTextRunnable;
import app.core.BluetoothAudioReceiver;
import app.core.CallbarClickListener;
import app.core.ControlsToggleClickListener;
import app.core.ConversationBaseActivity;
import app.core.ContactApi;
import app.core.EglContextProvider;
import app.core.FabControlsInitRunnable;
import app.core.GroupCallStateRunnable;
import app.core.GroupCallTileView;
import app.core.GroupVideoCallTimerStarter;
import app.core.GroupVideoCallTimerStopper;
import app.core.GroupVideoFinishClickListener;
import app.core.GroupVideoHangupClickListener;
import app.core.GroupVideoIndexClickListener;
import app.core.GroupVideoResetClickListener;
import app.core.MediaEventRunnable;
import app.core.MediaRouteRunnable;
import app.core.ParamUpdateRunnable;
import app.core.AudioStateRunnable;
import app.core.PeerConnectedRunnable;
import app.core.PeerStateRunnable;
import app.core.SetupRunnable;
import app.core.StatsRunnable;
import app.core.VideoCallManager;
import app.core.VideoSession;


import org.webrtc.RendererCommon;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.DrawableTypeRequest;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.Fragment;

public class WebRtcGroupVideoActivity2 extends ConversationBaseActivity
        implements CallStateManager.CallListener, WebRtcGroupParticipantDialogFragment.ParticipantDialogListener {

    /**
     * Registered in onCreate for Bluetooth adapter and SCO audio broadcasts and unregistered in
     * onDestroy.
     */
    private final BluetoothAudioReceiver receiver =  new BluetoothAudioReceiver(this);

    /**
     * Filled in by inject(AppComponent). onCreate calls start on it with this activity as the
     * listener, so injection must happen before that.
     */
    @Inject public CallStateManager callController;

    /**
     * Set while showParticipantDialog's fragment is up and cleared by onDismissed.
     */
    private WebRtcGroupParticipantDialogFragment participantDialog;
    /** Whether the error banner and finishing on an action apply; this screen turns both off. */
    private boolean errorBannerEnabled;
    private boolean finishOnActionEnabled;
    /**
     * Supplies the EGL base context that all four tile renderers are initialised with, taken from
     * callManager.peerConnectionFactory.
     */
    private EglContextProvider rtcClient;

    @BindView(R.id.main_container) FrameLayout mMainContainer;
    @BindView(R.id.name_container) public LinearLayout mNameContainer;
    @BindView(R.id.ongoing_call_minimize_button) ImageButton mMinimizeBtn;
    @BindView(R.id.ongoing_call_name) TextView mConversationNameTv;
    @BindView(R.id.ongoing_call_status) public TextView mCallStatusTv;
    @BindView(R.id.ongoing_call_duration) public Chronometer mCallDuration;
    @BindView(R.id.ongoing_call_secure_info) public ImageView mSecureCallIv;
    @BindView(R.id.ongoing_call_participants_button) ImageButton mShowGroupParticipantsBtn;
    @BindView(R.id.control_container) public FrameLayout mControlContainer;
    @BindView(R.id.ongoing_call_video_button) public FloatingActionButton mVideoBtn;
    @BindView(R.id.ongoing_call_mic_button) public FloatingActionButton mMicBtn;
    @BindView(R.id.ongoing_call_end_button) FloatingActionButton mEndCallBtn;
    @BindView(R.id.ongoing_call_bluetooth_button) FloatingActionButton mBlueToothBtn;

    /**
     * indexN_container becomes tile N-1 in videoContainers.
     */
    @BindView(R.id.index1_container) GroupCallTileView index1Container;
    @BindView(R.id.index2_container) GroupCallTileView index2Container;
    @BindView(R.id.index3_container) GroupCallTileView index3Container;
    @BindView(R.id.index4_container) GroupCallTileView index4Container;
    /**
     * Shown only when two or more tiles are in use; see showBannerIfNeeded.
     */
    @BindView(R.id.bottom_container) LinearLayout bottomContainer;



    /**
     * Raw list of the four GroupCallTileView tiles in index order, so every read is cast. Its size
     * is the number of participant slots.
     */
    private ArrayList videoContainers = new ArrayList();
    /**
     * CallSession entries in display order, where index i is drawn in tile i. Every change happens
     * while participantsLock is held.
     */
    private ArrayList participants = new ArrayList();

    /**
     * Created lazily in bindParticipantView. It stays null if creation throws and is retried on
     * the next avatar bind.
     */
    private ContactApi contactApi;
    /**
     * The participant methods are also synchronized, so they take the activity monitor first and
     * then this lock.
     */
    private final Object participantsLock = new Object();

    @Override public final void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden and the screen on for as long as the call screen is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        errorBannerEnabled = false;
        finishOnActionEnabled = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_webrtc_group_video);

        // Must run before anything below touches the @BindView tiles or buttons.
        ButterKnife.bind(this);

        rtcClient = callManager.peerConnectionFactory;

        // The order of these adds fixes each tile's index, and GroupVideoIndexClickListener
        // receives that same index.
        videoContainers.add(index1Container);
        videoContainers.add(index2Container);
        videoContainers.add(index3Container);
        videoContainers.add(index4Container);

        for (int i = 0; i < videoContainers.size(); i++) {
            GroupCallTileView callTileView = (GroupCallTileView) videoContainers.get(i);
            // Each renderer has to be initialised with the shared EGL context before a video track
            // is set on it in bindParticipantView. No renderer events listener is given.
            callTileView.remoteVideo.init(rtcClient.getEglBaseContext(), null);
            // Aspect fit keeps the whole remote frame visible inside the tile instead of cropping
            // it.
            callTileView.remoteVideo.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            callTileView.toggleButton.setOnClickListener(new GroupVideoIndexClickListener(this, i));
        }

        // Get any incoming extras
        if (getIntent() != null) {
            getIntent().getStringExtra("EXTRA_GROUP_ID");
            String groupName = getIntent().getStringExtra("EXTRA_GROUP_NAME");

            // The controller starts only when an intent is present, and its callbacks below begin
            // once it has started.
            callController.start(this);

            mConversationNameTv.setText(groupName);
            mMainContainer.setOnClickListener(new ControlsToggleClickListener(this));
            mEndCallBtn.setOnClickListener(new CallbarClickListener(this));
            mMinimizeBtn.setOnClickListener(new GroupVideoFinishClickListener(this));
            mShowGroupParticipantsBtn.setOnClickListener(new GroupVideoResetClickListener(this));
            mBlueToothBtn.setOnClickListener(new GroupVideoHangupClickListener(this));
        }

        // Covers adapter on/off, device connection state and SCO audio state changes.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        registerReceiver(receiver, intentFilter);
        // Sets the starting button state, because the receiver only reacts to later broadcasts.
        updateBluetoothButton();
    }

    @Override public void onDestroy() {
        // The controller and renderers are freed before the receiver registered in onCreate is
        // removed.
        super.onDestroy();
        releaseResources();
        unregisterReceiver(receiver);
    }

    /**
     * The button is visible only while a headset is connected. It shows as selected only when SCO
     * is on, and a null audioManager counts as off.
     */
    private void updateBluetoothButton() {
        mBlueToothBtn.setVisibility(CallManager.isBluetoothHeadsetConnected() ? View.VISIBLE : View.GONE);
        CallManager callManager = callController.account;
        mBlueToothBtn.setSelected(callManager.audioManager != null ? callManager.audioManager.isBluetoothScoOn() : false);
    }

    /**
     * Each callback posts a runnable that holds this activity and the callback's data, so any view
     * work happens on the main thread.
     */
    @Override public final void onActiveCallAdded(CallSession call) {
        runOnUiThread(new PeerConnectedRunnable(this,call));

    }

    @Override public final void onActiveCallChanged(CallSession call) {
        runOnUiThread(new PeerStateRunnable(this,call));
    }

    @Override  public final void onDurationChanged(long duration) {
        runOnUiThread(new GroupVideoCallTimerStarter(this,duration));
    }

    @Override  public final void onListChanged() {
        runOnUiThread(new GroupVideoCallTimerStopper(this));

    }
    @Override  public final void onStateChanged(VideoCallManager.ConnectionState state) {
        runOnUiThread(new CallStatusTextRunnable(this,state));
    }

    @Override  public final void onEventReceived(AudioSession session) {
        runOnUiThread(new AudioStateRunnable(this,session));
    }

    @Override  public final void  onMuteChanged(int position,boolean isMute) {
        runOnUiThread(new ParamUpdateRunnable(this,position,isMute));
    }

    @Override  public final void  onCallAdded(CallMediaEvent event) {
        runOnUiThread(new MediaEventRunnable(this,event));
    }
    @Override  public final void onCallUpdated(CallMediaEvent event) {
        runOnUiThread(new StatsRunnable(this,event));
    }

    @Override  public final void onCallRemoved(CallMediaEvent event) {
        runOnUiThread(new MediaRouteRunnable(this,event));
    }

    @Override  public final void onCountChanged(int count) {
        runOnUiThread(new SetupRunnable(this,count));
    }

    /**
     * Does nothing once the base class's destroyed flag is set, so nothing is posted to a finished
     * screen.
     */
    public final void updateVideoLayout() {
        if (!destroyed) {
            runOnUiThread(new FabControlsInitRunnable(this));
        }
    }

    @Override
    public final void onCallEnded(VideoCallManager.DisconnectReason reason) {
        // runOnUiThread runs the runnable at once on the main thread. From any other thread it is
        // queued and runs after releaseResources and finish below.
        runOnUiThread(new GroupCallStateRunnable(this,reason));
        releaseResources();
        finish();
    }

    /**
     * The call is appended only while a tile is free; with four entries it is not added. Example
     * with [A,B,C] and new D carrying video while A has none: D lands at index 3 and is bound to
     * tile 3. placeParticipant finds D there and swaps, giving [D,B,C,A]. showBannerIfNeeded then
     * redraws every tile.
     */
    private synchronized void addParticipant(CallSession call) {

        synchronized (participantsLock) {
            if (participants.size() < videoContainers.size()) {
                participants.add(call);
                bindParticipantView(participants.size() - 1, call);

                placeParticipant(call);
                showBannerIfNeeded();
            }
        }
    }

    private synchronized void removeParticipant(CallSession call) {

        synchronized (participantsLock) {
            // removeAll drops every entry equal to call, including duplicates. When nothing
            // matched, nothing else changes.
            if (participants.removeAll(Arrays.asList(call))) {
                // Places pending participants if any
                int emptySpots = videoContainers.size() - participants.size();
                // Example: four tiles with three left gives emptySpots 1. Only when the controller
                // reports at least four active calls does it ask for one call not already in
                // participants. showBannerIfNeeded then binds the new entries.
                if (emptySpots > 0 && callController.getActiveCallCount() >= videoContainers.size()) {
                    participants.addAll(callController.getActiveCallsExcept(participants, emptySpots));
                }

                showBannerIfNeeded();
            }
        }
    }

    /**
     * isSpeaking is true when the call is already in the list. In that case its stored session is
     * swapped for the new object and its tile is rebound. A call that has neither audio nor video
     * and is not listed is left out entirely.
     */
    private synchronized void placeParticipant(CallSession call) {

        synchronized (participantsLock) {
            // Checks if it's already there
            int indexOf = -1;
            boolean isSpeaking = false;
            for (int i = 0; i < participants.size(); i++) {
                CallSession participant = (CallSession) participants.get(i);
                if (participant.equals(call)) {
                    isSpeaking = true;
                    indexOf = i;
                    participants.set(i, call);
                    bindParticipantView(i, call);
                    break;
                }
            }

            // A call without a tile that takes tile 0 (with video or audio) moves the participant
            // there to a free tile rather than overwriting it.
            if (!isSpeaking && (call.videoEnabled || call.audioEnabled) && participants.size() > 0
                    && participants.size() < videoContainers.size()
                    && !((CallSession) participants.get(0)).videoEnabled) {
                participants.add(participants.get(0));
                showBannerIfNeeded();
            }

            // A new video call is offered index 0. When the list is full and the entry at index 0
            // has no video, that entry is overwritten and drops out of the list.
            if (call.videoEnabled) {
                if (!isSpeaking || participants.size() <= 0) {
                    placeParticipantFirst(call);
                } else {
                    // Gets first participant and swaps positions
                    CallSession firstParticipant = (CallSession) participants.get(0);
                    if (firstParticipant != null && !firstParticipant.videoEnabled) {
                        // The current first entry moves into the call's old slot only when it has
                        // no video. Index 0 is then taken under placeParticipantFirst's rule.
                        participants.set(indexOf, firstParticipant);
                        bindParticipantView(indexOf, firstParticipant);
                        placeParticipantFirst(call);
                    }
                }
            }

            if (!isSpeaking) {
                if (call.audioEnabled) {
                    placeParticipantFirst(call);
                }
            }
        }
    }

    /**
     * Handles a choice made in the participant dialog. A negative position is ignored, and a
     * position at or beyond participants.size() makes get or set throw IndexOutOfBoundsException.
     */
    private synchronized void replaceParticipant(int position, CallSession call) {


        synchronized (participantsLock) {
            if (position >= 0) {
                // Checks if it's already there
                int indexOf = -1;
                for (int i = 0; i < participants.size(); i++) {
                    CallSession participant = (CallSession) participants.get(i);
                    if (participant.equals(call)) {
                        indexOf = i;
                        break;
                    }
                }

                // A call that already holds the big tile with video stays where it is.
                if (indexOf == 0 && call.videoEnabled) {
                    return;
                }

                // Example: with [A,B,C,D], choosing D for position 1 sets index 3 to B and index 1
                // to D, giving [A,D,C,B]. If the call is not in the list, the entry at position is
                // overwritten and removed.
                if (indexOf >= 0) {
                    // Swaps positions with the participant currently at the target position
                    CallSession firstParticipant = (CallSession) participants.get(position);
                    if (firstParticipant != null) {
                        participants.set(indexOf, firstParticipant);
                        bindParticipantView(indexOf, firstParticipant);
                    }
                }
                participants.set(position, call);
                bindParticipantView(position, call);
            }
        }
    }

    /**
     * Index 0 is taken only when the list is empty or its current entry has no video, so an entry
     * with video there is never replaced. Callers that need to keep the old first entry move it
     * beforehand.
     */
    private synchronized void placeParticipantFirst(CallSession call) {

         synchronized (participantsLock) {
            if (participants.size() <= 0 || !((CallSession) participants.get(0)).videoEnabled) {
                // Places it as first (big) video
                if (participants.isEmpty()) {
                    participants.add(call);
                } else {
                    participants.set(0, call);
                }
                bindParticipantView(0, call);
            }
        }
    }

    /**
     * With four tiles, the banner is redrawn when client 5 starts speaking or when client 4 or 3
     * stops. Every other id and state is ignored.
     */
    private synchronized void onSpeakingChanged(int clientId, boolean speaking) {
        if (speaking && clientId == videoContainers.size() + 1) {
            showBannerIfNeeded();
        } else if (!speaking && clientId == videoContainers.size()) {
            showBannerIfNeeded();
        } else if (!speaking && clientId == videoContainers.size() - 1) {
            showBannerIfNeeded();
        }
    }

    private synchronized void hideBanner() {
        // With all four tiles in use there is no free tile for a banner, so there is nothing to
        // redraw.
        if (participants.size() < videoContainers.size()) {
            showBannerIfNeeded();
        }
    }

    /**
     * Tiles below participants.size() are bound. The first free tile shows the banner when the
     * controller reports at least one call and is hidden otherwise, and the remaining tiles are
     * hidden. Example: two participants and a call count of 3 give tiles 0 and 1 bound, tile 2
     * showing the banner for 3, and tile 3 hidden. bannerCount is then 3, so the bottom bar shows.
     */
    private synchronized void showBannerIfNeeded() {

        int bannerCount = 0;
        for (int i = 0; i < videoContainers.size(); i++) {
            if (i < participants.size()) {
                // Participant view
                bindParticipantView(i, (CallSession) participants.get(i));
                bannerCount++;
            } else if (i == participants.size()) {
                int count = callController.getCallCount();

                // Banner view
                if (count > 0) {
                    if (i >= 0 && i < videoContainers.size()) {
                        GroupCallTileView callTileView = (GroupCallTileView) videoContainers.get(i);
                        callTileView.setVisibility(View.VISIBLE);
                        callTileView.videoContainer.setVisibility(View.GONE);
                        callTileView.secondaryContainer.setVisibility(View.VISIBLE);
                        // count is passed both to pick the plural form and as the format argument.
                        callTileView.statusText.setText(
                                getResources().getQuantityString(R.plurals.participants_view_banner_message, count, count));
                    }
                    bannerCount++;
                } else {
                    hideParticipantView(i);
                }
            } else {
                hideParticipantView(i);
            }
        }
        // Shows bottom bar if at least 2 tiles are in use
        bottomContainer.setVisibility(bannerCount >= 2 ? View.VISIBLE : View.GONE);
    }

    private void bindParticipantView(int position, CallSession call) {
        // Out-of-range positions are ignored, so callers may pass any index.
        if (position < 0 || position >= videoContainers.size()) {
            return;
        }

        GroupCallTileView callTileView = (GroupCallTileView) videoContainers.get(position);
        callTileView.setVisibility(View.VISIBLE);
        callTileView.videoContainer.setVisibility(View.VISIBLE);
        // Switches the tile from banner contents back to participant contents.
        callTileView.secondaryContainer.setVisibility(View.GONE);

        String remoteName = call.remoteId;
        if (call instanceof VideoSession) {
            // A VideoSession's remoteId is shown through the name_with_id format string.
            remoteName = String.format(getString(R.string.name_with_id), call.remoteId);
        }
        callTileView.nameText.setText(remoteName);

        // Status icon
        callTileView.statusIcon.setVisibility(call.isClosed ? View.VISIBLE : View.GONE);

        // Resource 0 clears the background when audio is off.
        callTileView.primaryContainer.setBackgroundResource(call.audioEnabled ?
                R.drawable.group_call_speaker : 0);
        // Only lower tiles get a toggle, and only when there are more calls than tiles
        callTileView.toggleButton.setVisibility((position == 0 || callController.getActiveCallCount() <= videoContainers.size()) ?
                View.INVISIBLE : View.VISIBLE);

        // Either shows video or avatar
        if (call.active) {
            callTileView.avatarView.setVisibility(View.GONE);
            callTileView.remoteVideo.setVisibility(View.VISIBLE);
            // Active sessions render their video track in the renderer initialised in onCreate.
            callTileView.remoteVideo.setVideoTrack(call.videoTrack);
        } else {
            callTileView.remoteVideo.setVisibility(View.GONE);
            callTileView.avatarView.setVisibility(View.VISIBLE);

            // Initialize lazily; a failed lookup is retried on the next bind
            if (contactApi == null) {
                try {
                    contactApi = accountManager.createSsoApi(ContactApi.class);
                } catch (Exception ignored) {
                }
            }
            // The avatar is looked up by remoteName, while the shown name comes from remoteId.
            String avatarId = call.remoteName;
            RequestManager requestManager = Glide.with(this);
            ContactApi api = contactApi;
            // A new loader is built on every bind. It gets whatever contactApi holds, which may be
            // null.
            DataLoaderFactory loader = new DataLoaderFactory(this, vCardRepository, api);
            DrawableTypeRequest request = requestManager.using(loader).load(avatarId);
            // Cache key is the prefixed avatar id, or random when there is no id
            String signatureKey;
            if (TextUtils.isEmpty(avatarId)) {
                // A random key never matches a cached entry, so an avatar with no id is reloaded
                // on each bind.
                signatureKey = UUID.randomUUID().toString();
            } else {
                StringBuilder builder = new StringBuilder();
                String syncId = conversationSyncManager.syncId;
                // StringBuilder.append of a null String adds the four characters null, so an empty
                // syncId still produces a fixed prefix before avatarId.
                signatureKey = builder.append(!TextUtils.isEmpty(syncId) ? syncId : null)
                        .append(avatarId).toString();
            }
            // The placeholder shows until the load finishes, and dontAnimate skips Glide's
            // transition when the image arrives.
            request.signature(new AvatarKey(signatureKey))
                    .placeholder(R.drawable.avatar_contact)
                    .dontAnimate()
                    .into(callTileView.avatarView);
        }
    }

    private void hideParticipantView(int position) {
        // Only the upper bound is checked. Callers pass loop indices from 0 upward.
        if (position < videoContainers.size()) {
            GroupCallTileView callTileView = (GroupCallTileView) videoContainers.get(position);
            callTileView.remoteVideo.setVisibility(View.GONE);
            // Blanks the renderer so an old frame is not shown when the tile is made visible
            // again.
            callTileView.remoteVideo.clearImage();
            callTileView.avatarView.setVisibility(View.GONE);
            callTileView.setVisibility(View.GONE);
        }
    }

    private void releaseResources() {
        // Stops controller
        callController.stop();

        // Quits processing thread
        CallStateManager stateManager = callController;
        if (stateManager.handlerThread != null) {
            // quitSafely lets messages that are already due finish before the thread stops.
            // Clearing both fields makes a later call skip this block.
            stateManager.handlerThread.quitSafely();
            stateManager.handler = null;
            stateManager.handlerThread = null;
        }

        // Video views should always be released
        for (Object videoContainer : videoContainers) {
            ((GroupCallTileView) videoContainer).remoteVideo.release();
        }
    }

    /**
     * Static toast helpers that take the activity. Toast.makeText needs a thread with a Looper,
     * which the main thread has.
     */
    public static void showBadRequestToast(WebRtcGroupVideoActivity2 activity) {
        Toast.makeText(activity, "Bad request", Toast.LENGTH_SHORT).show();
    }

    public static void showUnableToJoinToast(WebRtcGroupVideoActivity2 activity) {
        Toast.makeText(activity, "Unable to join call", Toast.LENGTH_SHORT).show();
    }

    public static void showMaxConnectionsToast(WebRtcGroupVideoActivity2 activity) {
        Toast.makeText(activity, "Maximum allowable video call connections reached. Please try again later.",
                Toast.LENGTH_SHORT).show();
    }

    public static void showCalledFromAnotherDeviceToast(WebRtcGroupVideoActivity2 activity) {
        Toast.makeText(activity, "Disconnected from the call because you have called in from another device",
                Toast.LENGTH_SHORT).show();
    }

    public static void showNotAllowedToast(WebRtcGroupVideoActivity2 activity) {
        Toast.makeText(activity, "Not allowed to join call", Toast.LENGTH_SHORT).show();
    }

    public static void showServiceUnavailableToast(WebRtcGroupVideoActivity2 activity) {
        Toast.makeText(activity, "Service unavailable", Toast.LENGTH_SHORT).show();
    }

    public static void showCallDisconnectedToast(WebRtcGroupVideoActivity2 activity) {
        Toast.makeText(activity, "Call disconnected", Toast.LENGTH_SHORT).show();
    }

    public static void showParticipantsLimitToast(WebRtcGroupVideoActivity2 activity) {
        Toast.makeText(activity, "Participants limit reached", Toast.LENGTH_SHORT).show();
    }

    /**
     * These three helpers all run the same updateBluetoothButton. It changes views, so it must run
     * on the main thread.
     */
    public static void refreshBluetoothButton(WebRtcGroupVideoActivity2 activity) {
        activity.updateBluetoothButton();
    }

    public static void refreshBluetoothState(WebRtcGroupVideoActivity2 activity) {
        activity.updateBluetoothButton();
    }

    public static void refreshBluetoothRoute(WebRtcGroupVideoActivity2 activity) {
        activity.updateBluetoothButton();
    }

    /**
     * Static entry points into the private participant methods for classes that hold only an
     * activity reference. They take the same activity monitor and participantsLock.
     */
    public static void onParticipantUpdated(WebRtcGroupVideoActivity2 activity, CallSession call) {
        activity.placeParticipant(call);
    }

    public static void onParticipantRemoved(WebRtcGroupVideoActivity2 activity, CallSession call) {
        activity.removeParticipant(call);
    }

    public static void onParticipantAdded(WebRtcGroupVideoActivity2 activity, CallSession call) {
        activity.addParticipant(call);
    }

    public static void checkBanner(WebRtcGroupVideoActivity2 activity) {
        activity.hideBanner();
    }

    public static void notifySpeakingChanged(WebRtcGroupVideoActivity2 activity, int clientId, boolean speaking) {
        activity.onSpeakingChanged(clientId, speaking);
    }

    // RemoteVideoClickListener
    public static void showParticipantDialog(WebRtcGroupVideoActivity2 activity, final int positon) {

        try {
            ArrayList videoParticipants = activity.callController.getActiveCalls();
            ArrayList voiceParticipants = activity.callController.getCalls();


            FragmentManager fm = activity.getSupportFragmentManager();


            Fragment oldCallDlg = fm.findFragmentByTag(WebRtcGroupParticipantDialogFragment.class.getName());

            if (oldCallDlg != null) {

                fm.beginTransaction().remove(oldCallDlg).commit();

                return;
            }

            Bundle bundle = new Bundle();
            bundle.putInt(WebRtcGroupParticipantDialogFragment.EXTRA_SELECTION_INDEX, positon);

            // Fragment.instantiate creates the dialog by class name and attaches the bundle as its
            // arguments.
            activity. participantDialog = (WebRtcGroupParticipantDialogFragment) Fragment.instantiate(activity, WebRtcGroupParticipantDialogFragment.class.getName(), bundle);
            activity. participantDialog.setVideoParticipants(videoParticipants);
            activity. participantDialog.setVoiceParticipants(voiceParticipants);
            activity. participantDialog.show(fm, WebRtcGroupParticipantDialogFragment.class.getName());
        } catch (IllegalStateException e) {
            // Ignored: fragment transaction not allowed in the current state
        }
    }

    @Override

    public final void onParticipantSelected(int position, CallSession call) {
        // The dialog's choice is applied to the tile index it was opened with.
        replaceParticipant(position, call);
    }

    @Override
    public final void onDismissed() {
        // After dismissal, getParticipantDialog returns null.
        participantDialog = null;
    }

    public static   WebRtcGroupParticipantDialogFragment getParticipantDialog(WebRtcGroupVideoActivity2 activity) {
        return activity.participantDialog;
    }
}
