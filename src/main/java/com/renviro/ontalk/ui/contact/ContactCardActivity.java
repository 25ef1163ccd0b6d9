/*
 * Shows a contact as a floating card near the top of the screen instead of a full-screen activity.
 * It reads the contact and a show-menu flag from the launching intent on first creation, or from
 * saved state after recreation. On each start it fills in the name and avatar and shows or hides
 * the action buttons according to the app's config. The button listeners receive this activity,
 * and its public methods delegate to package-private handlers; all of them except hideBanner close
 * the card afterwards.
 */
package com.renviro.ontalk.ui.contact;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.UUID;

import com.renviro.ontalk.R;

import app.core.AddClickListener;
import app.core.AppComponent;
import app.core.AppComponentHost;
import app.core.CallClickListener;
import app.core.ConversationInfoView;
import app.core.ContactApi;
import app.core.ConversationBaseActivity;
import app.core.DataLoaderFactory;
import app.core.DeleteClickListener2;
import app.core.EditClickListener;
import app.core.ConnectResultCallback;
import app.core.ErrorCodeException;
import app.core.VoiceService;
import com.bumptech.glide.signature.StringSignature;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.DrawableRequestBuilder;

public class ContactCardActivity extends ConversationBaseActivity {

    @BindView(android.R.id.text1)
    TextView mNameView;

    @BindView(R.id.contact_card_avatar)
    ImageView mAvatarView;

    @BindView(R.id.contact_card_message)
    ImageView mMessageBtn;

    @BindView(R.id.contact_card_call_voice)
    ImageView mCallVoiceBtn;

    @BindView(R.id.contact_card_call_video)
    ImageView mCallVideoBtn;

    @BindView(R.id.contact_card_info)
    ImageView mInfoBtn;

    @BindView(R.id.contact_card_menu)
    LinearLayout mMenuLayout;

    private ConversationInfoView contact;

    private ContactApi contactRepository;

    private boolean showMenu;



    @Override
    public final void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_card);
        ButterKnife.bind(this);

        // Don't cover whole screen, display an island.
        Point point = ((AppComponentHost) getApplicationContext()).getScreenSize();
        // Integer sizes, so each division truncates before the following multiply or shift.
        int width = point.x;
        int height = point.y;

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        if (height > width) {
            // Two thirds of the width, e.g. 1080x1920 gives (360 << 1) = 720 px wide and y = 180.
            params.width = (width / 3) << 1;
            // portrait
            params.y = width / 6;
        }
        else {
            // landscape
            params.width = height / 5 * 3;
            params.y = height / 6;
        }

        getWindow().setAttributes(params);

        if (savedInstanceState == null) {
            // The contact is packed in a nested Bundle under the same key, the same shape
            // onItemRemoved builds when it launches ContactInfoActivity.
            contact = getIntent().getBundleExtra("com.renviro.talk.extras.CONTACT")
                    .getParcelable("com.renviro.talk.extras.CONTACT");
            // The menu is shown by default when the caller passes no flag.
            showMenu = getIntent().getBooleanExtra("com.renviro.talk.states.EXTRA_SHOW_MENU", true);
        }
        else {
            contact = savedInstanceState.getParcelable("com.renviro.talk.states.CONTACT");
            // Saved state always holds this key via onSaveInstanceState, so its default of false
            // does not apply.
            showMenu = savedInstanceState.getBoolean("com.renviro.talk.states.STATE_SHOW_MENU");
        }

        if (!showMenu) {
            mMenuLayout.setVisibility(View.GONE);
        }

        // onCreate still returns after finish(), so onStart must check isFinishing before it
        // touches contact.
        if (contact == null) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isFinishing()) {
            return;
        }

        mNameView.setText(contact.getTitle());

        final String uuid = contact.getUuid();
        if (contactRepository == null) {
            // Created once and kept across restarts; if creation throws, the field stays null, the
            // loader factory receives null, and the next onStart tries again.
            try {
                contactRepository = accountManager.createSsoApi(ContactApi.class);
            }
            catch (Exception e) {
                e.getMessage();
            }
        }

        RequestManager requestManager = Glide.with(this);
        final DataLoaderFactory loaderFactory = new DataLoaderFactory(
                this,
                vCardRepository,
                contactRepository);

        // Glide loads the avatar through the custom loader factory, with the contact's uuid as the
        // model.
        DrawableRequestBuilder drawableRequest = requestManager.using(
                loaderFactory)
                    .load(uuid);

        // The signature is part of Glide's cache key, so a changed key forces a fresh load.
        String key = null;
        if (TextUtils.isEmpty(contact.getLastSender())) {
            // With no last sender, a random key misses the cache on every start, so the avatar is
            // always reloaded.
            key = UUID.randomUUID().toString();
        }
        else {
            // Java string concatenation turns the null into the text "null", e.g. no sync id and
            // sender "a" give key "nulla".
            key = (!TextUtils.isEmpty(conversationSyncManager.syncId) ? conversationSyncManager.syncId : null)
                    + contact.getLastSender();
        }

        drawableRequest.signature(new StringSignature(key))
                .placeholder(R.drawable.vector_avatar_default)
                .dontAnimate()
                .into(mAvatarView);

        if (talkConfig.isChatEnabled()) {
            mMessageBtn.setVisibility(View.VISIBLE);
            mMessageBtn.setOnClickListener(new AddClickListener(this));
        }
        else {
            mMessageBtn.setVisibility(View.GONE);
        }

        // Visibility and listeners are set on every start, so config changes take effect when the
        // card becomes visible again.
        if (talkConfig.config.calls.enabled) {
            mCallVoiceBtn.setVisibility(View.VISIBLE);
            mCallVoiceBtn.setOnClickListener(new CallClickListener(this));
        }
        else {
            mCallVoiceBtn.setVisibility(View.GONE);
        }

        // Video needs both the feature flag and device support.
        if (talkConfig.config.features.videoCallsEnabled && talkConfig.videoSupported) {
            mCallVideoBtn.setVisibility(View.VISIBLE);
            mCallVideoBtn.setOnClickListener(new EditClickListener(this));
        }
        else {
            mCallVideoBtn.setVisibility(View.GONE);
        }

        // The info button has no config check and always gets a listener.
        mInfoBtn.setOnClickListener(new DeleteClickListener2(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in onCreate's restore branch.
        outState.putParcelable("com.renviro.talk.states.CONTACT", contact);
        outState.putBoolean("com.renviro.talk.states.STATE_SHOW_MENU", showMenu);
    }

    /**
     * Opens the one-to-one chat with the contact, whose jid is the conversation's id (the message
     * button).
     */
    final void onItemSelectionChanged(ConversationInfoView contact, boolean showMenu) {
        openChatById(contact.getUuid());
    }

    /**
     * Places a SIP voice call to the contact (the voice button); the voice service opens the call
     * screen once the call is made. The contact's SIP address is its jid, the number the call log
     * and the conversation take back from the call.
     */
    final void onItemSelected(ConversationInfoView contact) {
        // Voice calls need a bound voice service; without one the user gets a toast and nothing is
        // dialed.
        VoiceService service = voiceServiceClient == null ? null : voiceServiceClient.service;
        if (service == null) {
            showResultToast(R.string.voice_call_unavailable);
            return;
        }
        try {
            service.placeCall("sip:" + contact.getUuid());
        } catch (ErrorCodeException e) {
            // Shows the failure message to the user and leaves the card as it is.
            showErrorText(e.getMessage());
        }
    }

    /**
     * Starts a one-to-one video call with the contact (the video button); the call manager opens
     * the call screen.
     */
    final void onItemAdded(ConversationInfoView contact) {
        callManager.listenForCallUpdates(contact.getUuid(), new ConnectResultCallback(this));
    }

    /**
     * Opens the contact's info screen (the info button).
     */
    final void onItemRemoved(ConversationInfoView contact) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.renviro.talk.extras.CONTACT", contact);
        Intent intent = new Intent(this, ContactInfoActivity.class);
        intent.putExtra("com.renviro.talk.extras.CONTACT", bundle);
        startActivity(intent);
    }

    public final void hideBanner() {
        // Opens the chat with the contact but does not finish the card.
        onItemSelectionChanged(contact, true);
    }

    public final void sendMessage() {
        // Places the voice call through onItemSelected, then closes the card.
        onItemSelected(contact);
        finish();
    }

    public final void startVoiceCall() {
        // Starts the video call through onItemAdded, then closes the card.
        onItemAdded(contact);
        finish();
    }

    public final void startVideoCall() {
        // Opens the info screen through onItemRemoved, then closes the card.
        onItemRemoved(contact);
        finish();
    }

}
