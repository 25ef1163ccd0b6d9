/*
 * Shows a contact's profile: photo, title, description and an optional phone row, plus a progress
 * indicator that the base class's upload and removal hooks switch on and off. After binding,
 * onCreate calls hideBanner. hideBanner lazily creates the ContactApi and fills the views from the
 * base class's contact. When contact is null, nothing is filled. Photo click listeners are
 * attached only when config allows editing. The phone row appears only when a server feature flag
 * is on and the value is non-empty.
 */
package com.renviro.ontalk.ui.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;
import java.util.UUID;

import com.renviro.ontalk.R;

import app.core.AppComponent;
import app.core.AvatarKey;
import app.core.ContactApi;
import app.core.DataLoaderFactory;
import app.core.FileValidationResult;
import app.core.Injected;
import app.core.ProfileActionClickListener;
import app.core.ProfileItemClickListener;
import app.core.ProfilePhotoBaseActivity;
import app.core.ProfileSaveClickListener;
import app.core.ProgressIndicator;
import com.bumptech.glide.Glide;

public class ProfileActivity extends ProfilePhotoBaseActivity {

    @BindView(R.id.updating_pb)
    ProgressIndicator mUpdatingPb;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.profile_photo)
    ImageView mProfilePhotoIv;
    @BindView(R.id.edit)
    ImageView mEditPhotoIv;
    @BindView(R.id.profile_name_tv)
    TextView mNameTv;

    @BindView(R.id.profile_designation_container)
    LinearLayout mDesignationContainer;
    @BindView(R.id.profile_designation_tv)
    TextView mDesignationTv;

    @BindView(R.id.profile_mobile_divider)
    View mMobileDivider;
    @BindView(R.id.profile_mobile_container)
    LinearLayout mMobileContainer;
    @BindView(R.id.profile_mobile_tv)
    TextView mMobileTv;

    /**
     * Created lazily in hideBanner from accountManager. It stays null if creation throws and is
     * passed to DataLoaderFactory either way.
     */
    private ContactApi profileApi;

    @Injected
    public ClipboardManager clipboardManager;

    @Override
    public final void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, true);
        hideBanner();
    }

    @Override
    public final void hideBanner() {
        // An exception leaves profileApi null, so the next call to hideBanner tries again.
        if (profileApi == null) {
            try {
                profileApi = accountManager.createSsoApi(ContactApi.class);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        // Without a contact, the method returns before touching any view, so every view keeps its
        // layout default.
        if (contact == null)
            return;

        // When editing is off, the edit icon is hidden and neither image gets a click listener.
        if (talkConfig.config.features.photoEditAllowed) {
            mProfilePhotoIv.setOnClickListener(new ProfileActionClickListener(this));
            mEditPhotoIv.setOnClickListener(new ProfileSaveClickListener(this));
        } else {
            mEditPhotoIv.setVisibility(View.GONE);
        }

        // The AvatarKey signature decides whether Glide reuses a cached image. An empty
        // getLastSender gives a random UUID, so every load gets a new key. Otherwise the key is
        // syncId followed by getLastSender. If syncId is empty, StringBuilder appends the text
        // null: with a sender "abc" the key is "nullabc".
        Glide.with(this)
                .using(new DataLoaderFactory(this, vCardRepository, profileApi))
                .load(contact.getUuid())
                .signature(new AvatarKey(TextUtils.isEmpty(contact.getLastSender()) ? UUID.randomUUID().toString() : new StringBuilder().append(!TextUtils.isEmpty(conversationSyncManager.syncId) ? conversationSyncManager.syncId : null).append(contact.getLastSender()).toString()))
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.contact_blank)
                .into(mProfilePhotoIv);

        mNameTv.setText(contact.getTitle());

        // An empty or null description falls back to the profile_designation string.
        if (TextUtils.isEmpty(contact.getDescription())) {
            mDesignationTv.setText(R.string.profile_designation);
        } else {
            mDesignationTv.setText(contact.getDescription());
        }

        // The phone row needs both the server feature flag and a non-empty getLastMessage value.
        if (talkConfig.appConfig.server.features.mobileVisible && !TextUtils.isEmpty(contact.getLastMessage())) {
            String mobile = null;
            if (!TextUtils.isEmpty(contact.getLastMessage())) {
                // On Lollipop and later, the value is formatted for the default locale's country.
                // Older versions show it unchanged. formatNumber returns null when it cannot
                // format, so the raw value is used then.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    mobile = PhoneNumberUtils.formatNumber(contact.getLastMessage(),
                            Locale.getDefault().getCountry());
                else
                    mobile = contact.getLastMessage();
                if (mobile == null)
                    mobile = contact.getLastMessage();
            }
            // The value is known to be non-empty inside this branch, so a ProfileItemClickListener
            // carrying the displayed text is attached.
            mMobileTv.setOnClickListener(TextUtils.isEmpty(contact.getLastMessage()) ? null :
                    new ProfileItemClickListener(this, mobile));
            mMobileTv.setText(mobile);
            mMobileDivider.setVisibility(View.VISIBLE);
            mMobileContainer.setVisibility(View.VISIBLE);
        } else {
            // The listener is cleared as well as the row hidden, so a listener from an earlier
            // fill does not stay active.
            mMobileTv.setOnClickListener(null);
            mMobileDivider.setVisibility(View.GONE);
            mMobileContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The copied_to_clipboard string becomes the clip's label, and the toast confirms the copy.
     */
    public final void copyToClipboard(String content) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText(getString(R.string.copied_to_clipboard), content));
        Toast.makeText(this, R.string.something_copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each upload and removal override keeps the base behaviour and adds the indicator: start
     * hooks show it, and finish and failure hooks hide it.
     */
    @Override
    public final void onUploadStarted() {
        super.onUploadStarted();
        mUpdatingPb.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showUploadError(FileValidationResult result) {
        super.showUploadError(result);
        mUpdatingPb.setVisibility(View.GONE);
    }

    @Override
    public final void showUploadFailedToast() {
        super.showUploadFailedToast();
        mUpdatingPb.setVisibility(View.GONE);
    }

    @Override
    public final void showPhotoRemoved() {
        // A completed removal hides the indicator, just as a failure does.
        super.showPhotoRemoved();
        mUpdatingPb.setVisibility(View.GONE);
    }

    @Override
    public final void onRemoveStarted() {
        super.onRemoveStarted();
        mUpdatingPb.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showRemoveFailed() {
        super.showRemoveFailed();
        mUpdatingPb.setVisibility(View.GONE);
    }
}
