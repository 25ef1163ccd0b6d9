/*
 * Shows the signed-in account as a preference row with an avatar and summary, and opens
 * ProfileActivity for that contact on click. Each constructor injects its dependencies from the
 * application and starts an asynchronous contact load for the account jid. ContactCallback stores
 * the result, registers a content observer for that contact's vcard once, creates the ContactApi
 * once, and loads the avatar and title into the row. A load may finish before the row is bound. So
 * on the first bind, when a contact is already stored, onBindViewHolder starts a second load that
 * draws into the new icon view.
 */
package com.renviro.ontalk.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renviro.talk.R;

import java.lang.ref.WeakReference;
import java.util.UUID;

import app.core.AvatarKey;
import app.core.ContactApi;
import app.core.ContactObserver;
import app.core.ConversationInfoView;
import app.core.ConversationSyncManager;
import app.core.DataLoaderFactory;
import app.core.DisplayInfoProvider;
import app.core.Injected;
import app.core.LoadCallback;
import app.core.AccountManager;
import app.core.TalkContract;
import app.core.VCardRepository;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;

public class UserInfoPreference extends Preference {

    /**
     * Filled by the application component's inject call in each constructor; every use of these
     * fields comes after that call.
     */
    @Injected
    public AccountManager contactRepository;
    @Injected
    public VCardRepository eventBus;
    @Injected
    public ConversationSyncManager settings;

    /**
     * Latest loaded contact; it is null until the first successful load, and while null a click
     * does nothing beyond the superclass handling.
     */
    private ConversationInfoView contact;
    /**
     * Created on the first successful load that needs it and reused for avatar loading after that.
     */
    private ContactApi contactInfo;
    /**
     * Set when the row is bound; while it is null, avatar loading is skipped.
     */
    private ImageView iconView;
    /**
     * Registered at most once, on the first load that yields a contact.
     */
    public ContactObserver contactObserver = null;

    /**
     * Reloads the account's contact and passes the result through a new ContactCallback, which
     * draws into the icon view if it is bound by then.
     */
    public static void bindContact(final UserInfoPreference preference) {
        preference.eventBus.loadContactAsync(preference.contactRepository.jid,
                new ContactCallback(preference));
    }

    public UserInfoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The application context must implement DisplayInfoProvider, or this cast throws
        // ClassCastException.
        DisplayInfoProvider app = (DisplayInfoProvider) context.getApplicationContext();
        app.getConfiguration().inject(this);
        setLayoutResource(R.layout.settings_user_preference_widget);
        // Injection must come before this line, because eventBus and contactRepository are
        // injected fields.
        eventBus.loadContactAsync(contactRepository.jid, new ContactCallback(this));
    }

    public UserInfoPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DisplayInfoProvider app = (DisplayInfoProvider) context.getApplicationContext();
        app.getConfiguration().inject(this);
        setLayoutResource(R.layout.settings_user_preference_widget);
        eventBus.loadContactAsync(contactRepository.jid, new ContactCallback(this));
    }

    static final class ContactCallback implements LoadCallback<ConversationInfoView> {
        /**
         * The weak reference lets the preference be collected while a load is pending; onSuccess
         * then does nothing.
         */
        private final WeakReference<UserInfoPreference> preferenceRef;

        ContactCallback(UserInfoPreference preference) {
            this.preferenceRef = new WeakReference<>(preference);
        }

        @Override
        public final void onSuccess(ConversationInfoView contactInfo) {
            if (preferenceRef.get() != null) {
                UserInfoPreference preference = preferenceRef.get();
                preference.contact = contactInfo;

                Context context = preference.getContext();
                // The observer is registered only once and only for a non-null contact, keyed by
                // that contact's uuid; later loads keep the first registration.
                if (context != null && preference.contactObserver == null && preference.contact != null) {
                    // Initialize observer
                    Handler defaultHandler = new Handler();
                    // new Handler() binds to the calling thread's looper, so observer callbacks
                    // arrive on the thread that ran onSuccess.
                    preference.contactObserver = new ContactObserver(preference, defaultHandler);
                    context.getContentResolver()
                            .registerContentObserver(TalkContract.Vcards.buildUpdateVcardUri(preference.contact.getUuid()), false, preference.contactObserver);
                }

                if (preference.contact != null) {
                    String toString = preference.contact.getUuid();
                    if (preference.contactInfo == null) {
                        try {
                            // If this throws, contactInfo stays null and creation is tried again
                            // on the next load.
                            preference.contactInfo = preference.contactRepository
                                    .createSsoApi(ContactApi.class);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                    if (preference.iconView == null) {
                        // The row is not bound yet; onBindViewHolder loads again once it is.
                    } else if (preference.contact.isMuted()) {
                        // A muted contact gets the launcher icon instead of a loaded avatar.
                        preference.iconView.setImageResource(R.mipmap.ic_launcher);
                    } else {
                        String signature;
                        // Glide loads the contact uuid through a DataLoaderFactory built from the
                        // context, eventBus and contactInfo.
                        DrawableRequestBuilder request = Glide.with(preference.getContext())
                                .using(new DataLoaderFactory(preference.getContext(), preference.eventBus, preference.contactInfo))
                                .load(toString);
                        // The signature is Glide's cache key. With no last sender, a random UUID
                        // makes every load miss the cache. Otherwise syncId followed by the
                        // sender, for example "s1" and "a" giving "s1a", keeps the key stable
                        // until either value changes.
                        if(TextUtils.isEmpty(preference.contact.getLastSender())) {
                            signature = UUID.randomUUID().toString();
                        } else {
                            StringBuilder builder = new StringBuilder();
                            ConversationSyncManager settings2 = preference.settings;
                            signature = builder.append(!TextUtils.isEmpty(settings2.syncId) ? settings2.syncId : null)
                                    .append(preference.contact.getLastSender()).toString();
                        }
                        request.signature(new AvatarKey(signature))
                                .placeholder(R.drawable.ic_person_green_24dp)
                                .centerCrop()
                                .into(preference.iconView);
                    }

                    // An empty or null title leaves the current summary unchanged.
                    if (!TextUtils.isEmpty(preference.contact.getTitle())) {
                        preference.setSummary(preference.contact.getTitle());
                    }
                }
            }
        }

        /**
         * Errors and completion leave the row as it is.
         */
        @Override
        public final void onError(Throwable e) {

        }

        @Override
        public final void onComplete() {

        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Only the first bind can trigger a reload; later binds just replace the stored view
        // reference.
        boolean firstBind = iconView == null;
        iconView = (ImageView) holder.findViewById(R.id.account_icon_img);
        // If the contact is still null here, the pending constructor load draws the avatar itself
        // when it arrives, because iconView is set by then.
        if (firstBind && contact != null) {
            bindContact(this);
        }
    }

    @Override
    protected void onClick() {
        super.onClick();
        // Clicks before the first successful load do nothing beyond the superclass handling.
        if (contact != null) {
            Intent intent = new Intent(getContext(), ProfileActivity.class);
            // The whole contact object is passed to ProfileActivity as an extra.
            intent.putExtra("com.renviro.talk.extras.CONTACT", contact);
            getContext().startActivity(intent);
        }
    }
}
