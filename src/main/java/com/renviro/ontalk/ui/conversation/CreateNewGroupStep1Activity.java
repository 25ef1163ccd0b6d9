/*
 * First step of creating a group: a searchable multi-select contact list, a strip of chips for the
 * chosen members, and a Next button. This activity finds the list fragment and the chip fragment
 * by tag and relays events between them. Selecting or deselecting in the list adds or removes
 * chips, and removing a chip also updates the list. onNext checks the selection size against the
 * member limit, then passes the picked items to CreateNewGroupStep2Activity.
 */
package com.renviro.ontalk.ui.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviro.talk.R;

import java.util.ArrayList;

import app.core.AppComponent;
import app.core.ContactListFragment;
import app.core.ConversationBaseActivity;
import app.core.ConversationInfoView;
import app.core.SelectableContactAdapter;

import android.support.v4.app.Fragment;

public class CreateNewGroupStep1Activity extends ConversationBaseActivity
        implements
            SelectableContactAdapter.SelectionListener,
            ContactListFragment.ItemCountListener,
            com.renviro.ontalk.ui.contact.ChipsAdapter.ChipSelectionListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.okButton)
    Button mOkButton;

    @OnClick
    public void onNext() {
        // Stops a click that arrives while the activity is closing from starting the next step.
        if (isFinishing()) {
            return;
        }

        ContactListFragment fragment = (AllContactsFragment) getSupportFragmentManager()
                .findFragmentByTag("com.renviro.talk.tags.FRAGMENT_TAG_ALL");
        if (fragment == null) {
            return;
        }

        ArrayList items = fragment.adapter.getSelectedItems();
        // An empty selection only shows a toast and stays on this screen.
        if (items.size() == 0) {
            Toast.makeText(this, R.string.passcode_status_text_empty_users, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // The group creator takes one of the member places
        if (items.size() > talkConfig.config.features.maxMembers - 1) {
            // With maxMembers 10, up to 9 picks pass; a tenth pick shows this message with the
            // full limit, 10.
            Toast.makeText(this, String.format(getString(R.string.member_maximum),
                    String.valueOf(talkConfig.config.features.maxMembers)), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, CreateNewGroupStep2Activity.class);
        Bundle extras = new Bundle();
        // The list goes into a Bundle that is itself stored as an intent extra under the same key.
        // The next step must read that bundle first and then the list from it.
        extras.putParcelableArrayList(
                "com.renviro.talk.extras.EXTRA_PARTICIPANTS_LIST",
                new ArrayList(items));
        intent.putExtra("com.renviro.talk.extras.EXTRA_PARTICIPANTS_LIST", extras);
        startActivity(intent);
    }

    @OnClick
    public void onDismiss() {
        // finishAffinity closes this activity and the ones below it in the task with the same
        // affinity, which leaves the whole flow.
        finishAffinity();
    }

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_step1);
        ButterKnife.bind(this);

        setupToolbar(mToolbar, true);

        mOkButton.setText(R.string.button_next);

        // Fragments are added only on first creation. After recreation the FragmentManager
        // restores them with their tags, and adding them again would create duplicates.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            Fragment fragment = Fragment.instantiate(CreateNewGroupStep1Activity.this,
                    AllContactsFragment.class.getName(), arguments);
            Fragment chipsFragment = Fragment.instantiate(CreateNewGroupStep1Activity.this,
                    com.renviro.ontalk.ui.contact.ChipsFragment.class.getName());

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chips_view, chipsFragment,
                            "com.renviro.talk.tags.FRAGMENT_TAG_SELECTED")
                    .add(R.id.fragment, fragment,
                            "com.renviro.talk.tags.FRAGMENT_TAG_ALL")
                    .commit();
        }
    }

    /**
     * Selection is followed item by item through onItemAdded and onItemRemoved, so this callback
     * does nothing.
     */
    @Override
    public final void onSelectionChanged(ArrayList<ConversationInfoView> items) {
    }

    @Override
    public final void onItemAdded(ConversationInfoView item) {
        com.renviro.ontalk.ui.contact.ChipsFragment fragment =
                (com.renviro.ontalk.ui.contact.ChipsFragment) getSupportFragmentManager()
                .findFragmentByTag("com.renviro.talk.tags.FRAGMENT_TAG_SELECTED");
        if (fragment == null) {
            return;
        }

        // Each newly selected contact becomes a chip. If the chip fragment is not found, the event
        // is dropped.
        fragment.addChip(item);
    }

    @Override
    public final void onItemRemoved(ConversationInfoView item) {
        com.renviro.ontalk.ui.contact.ChipsFragment fragment =
                (com.renviro.ontalk.ui.contact.ChipsFragment) getSupportFragmentManager()
                .findFragmentByTag("com.renviro.talk.tags.FRAGMENT_TAG_SELECTED");
        if (fragment == null) {
            return;
        }

        // Deselecting in the list removes the matching chip and refreshes the chip count label.
        fragment.adapter.removeItem(item);
        fragment.updateCountLabel();
    }

    @Override
    public final void onCountChanged(int count) {
    }

    @Override
    public final void onChipRemoved(ConversationInfoView item) {
        com.renviro.ontalk.ui.contact.ChipsFragment fragment =
                (com.renviro.ontalk.ui.contact.ChipsFragment) getSupportFragmentManager()
                .findFragmentByTag("com.renviro.talk.tags.FRAGMENT_TAG_SELECTED");
        if (fragment == null) {
            return;
        }

        fragment.adapter.removeItem(item);
        fragment.updateCountLabel();

        ContactListFragment listFragment = (AllContactsFragment) getSupportFragmentManager()
                .findFragmentByTag("com.renviro.talk.tags.FRAGMENT_TAG_ALL");
        if (listFragment == null) {
            return;
        }

        // Unlike onItemRemoved, this method also passes the item to the list adapter's updateItem,
        // so the list side learns of a removal that began in the chip strip.
        listFragment.adapter.updateItem(item);
    }

    public static class AllContactsFragment extends ContactListFragment {
        public AllContactsFragment() {
            // Configures the base list for multi-select search over individual contacts only, with
            // chips and an empty-list text.
            listConfig.selectionMode = true;
            options.showChips = true;
            listConfig.searchEnabled = true;
            options.showGroups = false;
            options.showBroadcasts = false;
            options.showRecent = false;

            listConfig.emptyTextRes = R.string.empty_member_text;
            options.showEmptyText = true;
        }

        @Override
        public final void inject(AppComponent component) {
            component.inject(this);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // One member place is kept for the group creator
            options.count = talkConfig.config.features.maxMembers - 1;

            // options.count is set before super.onCreate so it is already in place when the base
            // class runs; for example, maxMembers 10 gives 9.
            super.onCreate(savedInstanceState);
        }
    }
}
