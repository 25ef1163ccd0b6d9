/*
 * Lists the settings categories and opens the one the user picks. A static map, kept in insertion
 * order, ties each category fragment's class name to an icon and a title resource. The adapter
 * copies the keys into an array so that a row position selects its entry. Each bound row stores
 * its position as the view tag and gets a SettingsClickListener built from the adapter.
 * onItemClick reads the tag back and starts SettingsActivity2 with that fragment's class name and
 * title id.
 */
package com.renviro.ontalk.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.common.widget.DividerItemDecoration;
import com.renviro.talk.R;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Set;

import app.core.AccountSettingsFragment;
import app.core.AppComponent;
import app.core.AppSettingsFragment;
import app.core.ConversationBaseActivity;
import app.core.NotificationSoundFragment;
import app.core.SecuritySettingsFragment;
import app.core.SettingsActivity2;
import app.core.SettingsClickListener;
import app.core.SettingsFragment;

/**
 * The settings activity.
 * Lists the settings categories.
 */
public class SettingsActivity extends ConversationBaseActivity {

    /* A dictionary of settings fragment names and their drawable and title resource values. */
    private static final LinkedHashMap settingsIcons = new LinkedHashMap();

    static {
        // The map is a LinkedHashMap and the adapter copies its keys in order, so these lines set
        // the on-screen order: security first, app settings last.
        settingsIcons.put(SecuritySettingsFragment.class.getName(), Pair.create(R.drawable.ic_security_24dp, R.string.pref_header_security));
        settingsIcons.put(AccountSettingsFragment.class.getName(), Pair.create(R.drawable.ic_chats_24dp, R.string.pref_header_chats));
        settingsIcons.put(SettingsFragment.class.getName(), Pair.create(R.drawable.ic_notification_24dp, R.string.pref_header_notifications));
        settingsIcons.put(NotificationSoundFragment.class.getName(), Pair.create(R.drawable.ic_sound_24dp, R.string.pref_header_notification_sound));
        settingsIcons.put(AppSettingsFragment.class.getName(), Pair.create(R.drawable.ic_app_24dp, R.string.pref_header_app));
    }

    @BindView(R.id.back_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this));
        // The category count is fixed when the adapter is built, so the list's size does not
        // change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(new SettingsAdapter());
    }

    /**
     * The header view for each settings category.
     */
    public final class SettingsViewHolder extends RecyclerView.ViewHolder {
        @BindView(android.R.id.icon)
        ImageView icon;
        @BindView(android.R.id.text1)
        TextView title;

        /**
         * Each inflated row binds its own icon and title fields.
         */
        SettingsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The {@link RecyclerView.Adapter} for settings entries.
     */
    public final class SettingsAdapter extends RecyclerView.Adapter {
        private final String[] keys;

        SettingsAdapter() {
            Set<String> keySet = settingsIcons.keySet();
            // The key array fixes which category each position maps to; with the five entries
            // above, positions 0 to 4 are security, chats, notifications, sound and app.
            this.keys = keySet.toArray(new String[keySet.size()]);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SettingsViewHolder viewHolder = (SettingsViewHolder) holder;
            // Pair.first is the drawable id and second is the title string id; the casts unbox
            // them from the raw Pair.
            viewHolder.icon.setImageResource((int) ((Pair) settingsIcons.get(keys[position])).first);
            viewHolder.title.setText((int) ((Pair) settingsIcons.get(keys[position])).second);
            // The position tag is how onItemClick finds the category, since the click callback
            // gets only the view.
            viewHolder.itemView.setTag(position);
            viewHolder.itemView.setOnClickListener(new SettingsClickListener(this));
        }

        /**
         * Handles the click events for the adapter.
         */
        public final void onItemClick(View view) {
            // Reads back the tag set in onBindViewHolder; for example, tag 1 selects the
            // AccountSettingsFragment key and its chats title.
            int position = (int) view.getTag();
            Intent intent = new Intent(view.getContext(), SettingsActivity2.class);
            // SettingsActivity2 receives the fragment class name and the title resource id.
            // The boxed Integer satisfies the Serializable cast.
            intent.putExtra("extras:settingsFragment", keys[position]);
            intent.putExtra("extras:settingsTitle", (Serializable) ((Pair) settingsIcons.get(keys[position])).second);
            view.getContext().startActivity(intent);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_fragment_preference_widget, parent, false);
            return new SettingsViewHolder(view);
        }

        @Override
        public final int getItemCount() {
            // Equals the number of map entries when the adapter was built.
            return keys.length;
        }
    }
}
