/*
 * Shows a contact's photo with a menu whose remove item starts removal through the base class, and
 * closes the screen once the base reports the photo removed. onCreate calls hideBanner, which
 * lazily creates the ContactApi and loads the photo with Glide.
 */
package com.renviro.ontalk.ui.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.UUID;

import com.renviro.ontalk.R;

import app.core.AppComponent;
import app.core.AvatarKey;
import app.core.ContactApi;
import app.core.DataLoaderFactory;
import app.core.ProfilePhotoBaseActivity;
import com.bumptech.glide.Glide;

public class ProfilePhotoActivity extends ProfilePhotoBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.profile_photo)
    ImageView mProfilePhotoIv;

    /**
     * Created lazily in hideBanner. It stays null if creation throws, and the next call retries.
     */
    private ContactApi profileApi;

    @Override
    public final void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_photo);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, true);
        hideBanner();
    }

    @Override
    public final void hideBanner() {
        if (profileApi == null) {
            try {
                profileApi = accountManager.createSsoApi(ContactApi.class);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        // The same drawable is set before loading and used as the placeholder, so the view shows
        // it until Glide delivers the photo.
        mProfilePhotoIv.setImageResource(2131755024);
        // The signature is a random UUID when getLastSender is empty. Otherwise it is syncId, or
        // the text null, followed by getLastSender.
        Glide.with(this)
                .using(new DataLoaderFactory(this, vCardRepository, profileApi))
                .load(contact.getUuid())
                .signature(new AvatarKey(TextUtils.isEmpty(contact.getLastSender()) ? UUID.randomUUID().toString() : new StringBuilder().append(!TextUtils.isEmpty(conversationSyncManager.syncId) ? conversationSyncManager.syncId : null).append(contact.getLastSender()).toString()))
                .placeholder(2131755024)
                .centerCrop()
                .into(mProfilePhotoIv);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_profile_photo, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The remove item only calls showBannerIfNeeded in the base class. The screen closes
            // later, in showPhotoRemoved.
            case R.id.remove:
                showBannerIfNeeded();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void showPhotoRemoved() {
        // The base handling runs first, then the screen closes after removal is reported.
        super.showPhotoRemoved();
        finish();
    }
}
