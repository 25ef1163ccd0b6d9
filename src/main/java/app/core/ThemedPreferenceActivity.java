/*
 * A ContactListFragment subclass that presets its list options and selects the
 * contact_list_nightmode layout in the constructor, before any lifecycle call. inject passes this
 * instance to the given component's inject, and onCreate only defers to the parent.
 */
package app.core;

import android.os.Bundle;

public class ThemedPreferenceActivity extends ContactListFragment {

    public ThemedPreferenceActivity() {
        listConfig.showHeader = true;
        listConfig.searchEnabled = true;
        listConfig.showDivider = true;
        listConfig.selectionMode = false;
        listConfig.showFooter = false;
        listConfig.refreshEnabled = false;
        layout.showToolbar = false;
        layout.layoutResId = R.layout.contact_list_nightmode;
    }

    @Override
    public final void inject(AppComponent u) {
        u.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
