/*
 * Lets the user pick exactly one participant of a conversation and returns that contact to the
 * caller as the activity result. On first creation it reads the conversation and a back-to-main
 * flag from the launching intent, then adds a `ContactPickerFragment` that receives the
 * conversation as an argument. On recreation both values come from the saved state instead. The OK
 * button reads the fragment adapter's selection and accepts it only when one contact is chosen. It
 * then returns that contact together with the conversation and the flag under `RESULT_OK`;
 * `onDismiss` returns `RESULT_CANCELED`.
 */
package com.renviro.ontalk.ui.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviro.ontalk.R;

import java.util.ArrayList;

import app.core.AppComponent;
import app.core.ContactListFragment;
import app.core.ConversationBaseActivity;
import app.core.ConversationInfoFragment;
import app.core.ConversationInfoView;
import app.core.FragmentHelper;
import app.core.RoomDetails;
import app.core.SelectableContactAdapter;

public class NominateGroupAdminActivity extends ConversationBaseActivity implements SelectableContactAdapter.SelectionListener, ContactListFragment.ItemCountListener {

    @BindView(R.id.okButton)
    Button mOkButton;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Stays null if the intent has no bundle or the bundle lacks the conversation, in which case
     * `onCreate` ends with `onDismiss`.
     */
    private RoomDetails conversation;
    /**
     * Not used here beyond being saved, restored and copied unchanged into the result intent.
     */
    private boolean backToMain;

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_generic_toolbar_positive_negative_buttons);
        ButterKnife.bind(this);

        setupToolbar(mToolbar, true);

        mOkButton.setText(R.string.general_next);

        // The fragment is added only on first creation; on recreation the fragment manager
        // restores the one already under the tag, and adding again would stack a second picker.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getBundleExtra("com.renviro.talk.extras.BUNDLE");
            if (bundle != null) {
                conversation = bundle.getParcelable("com.renviro.talk.extras.CONVERSATION");
            }
            backToMain = getIntent().getBooleanExtra("com.renviro.talk.extras.EXTRA_BACK_TO_MAIN", false);

            Bundle arguments = new Bundle();
            // The conversation is passed even when null; the null check below runs after the
            // transaction is committed.
            arguments.putParcelable(ContactPickerFragment.EXTRA_CONVERSATION, conversation);
            FragmentHelper fragment = (FragmentHelper) FragmentHelper.instantiate(this,
                    ContactPickerFragment.class.getName(), arguments);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFrame, fragment, "com.renviro.talk.tags.FRAGMENT_TAG")
                    .commit();
        } else {
            conversation = savedInstanceState.getParcelable("com.renviro.talk.states.CONVERSATION");
            backToMain = savedInstanceState.getBoolean("com.renviro.talk.states.STATE_BACK_TO_MAIN");
        }

        // With no conversation, for example an intent without the bundle extra, the activity
        // cancels and finishes straight away.
        if (conversation == null) {
            onDismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("com.renviro.talk.states.CONVERSATION", conversation);
        outState.putBoolean("com.renviro.talk.states.STATE_BACK_TO_MAIN", backToMain);
    }

    @OnClick(R.id.okButton)
    public void onPickNewAdminClick() {
        // Ignores clicks that arrive after `finish` has already been requested, so a second result
        // is never built.
        if (isFinishing()) {
            return;
        }

        // Looks the fragment up by the same tag it was added with in `onCreate`, so this works
        // after recreation as well.
        ContactPickerFragment contactPickerFragment = (ContactPickerFragment) getSupportFragmentManager()
                .findFragmentByTag("com.renviro.talk.tags.FRAGMENT_TAG");

        if (contactPickerFragment == null) {
            // We're in some illegal state...
            return;
        }

        ArrayList<ConversationInfoView> contacts = contactPickerFragment.adapter.getSelectedItems();
        // Zero selected contacts shows the error toast, two or more show the "multiple" toast, and
        // only a single contact reaches the result below.
        if (contacts.size() == 0) {
            Toast.makeText(this, R.string.conversation_group_info_new_admin_dialog_error, Toast.LENGTH_SHORT).show();
            return;
        } else if (contacts.size() > 1) {
            Toast.makeText(this, R.string.conversation_group_info_new_admin_dialog_multiple, Toast.LENGTH_SHORT).show();
            return;
        }

        // The result carries the chosen contact, the unchanged conversation and the back-to-main
        // flag read at start-up or restored from saved state.
        Intent data = new Intent();
        data.putExtra("com.renviro.talk.extras.CONTACT", contacts.get(0));
        data.putExtra("com.renviro.talk.extras.CONVERSATION", conversation);
        data.putExtra("com.renviro.talk.extras.EXTRA_BACK_TO_MAIN", backToMain);
        setResult(RESULT_OK, data);

        finish();
    }

    @OnClick
    public void onDismiss() {
        setResult(RESULT_CANCELED);

        finish();
    }

    @Override
    public final void onItemAdded(ConversationInfoView contact) {

    }

    @Override
    public final void onItemRemoved(ConversationInfoView contact) {

    }

    @Override
    public final void onSelectionChanged(ArrayList<ConversationInfoView> arrayList) {

    }

    @Override
    public final void onCountChanged(int i) {

    }

    /**
     * Picker list for this screen. Its constructor switches off search, the header and several
     * list sections before the base fragment is created.
     */
    public static class ContactPickerFragment extends ConversationInfoFragment {

        public ContactPickerFragment() {
            listConfig.searchEnabled = false;
            listConfig.showHeader = false;
            options.showFavorites = false;
            options.showInvite = false;
            options.showGroups = false;
            options.pinned = false;
            options.visible = false;
        }

        @Override
        public final void inject(AppComponent component) {
            component.inject(this);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Set before `super.onCreate`, so the values are already in place when the base
            // class's `onCreate` runs. The activity still checks the selection count itself.
            listConfig.selectionMode = true;
            options.count = 1;
            super.onCreate(savedInstanceState);

        }

        /**
         * Always true for this subclass.
         */
        protected final boolean isPickerMode() {
            return true;
        }
    }
}
