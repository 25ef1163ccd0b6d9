package app.core;

import android.os.Bundle;

public class ThemedPreferenceActivity extends ContactListFragment {

    /**
     * Options and layout are fixed in the constructor, so they are already set when any lifecycle
     * method runs.
     */
    public ThemedPreferenceActivity() {
        options.showHeader = true;
        options.enableSearch = true;
        options.showDivider = true;
        options.enableSelection = false;
        options.showFooter = false;
        options.enableRefresh = false;
        layout.showToolbar = false;
        layout.layoutResId = R.layout.contact_list_nightmode;
    }

    @Override
    public final void inject(AppComponent u) {
        u.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the base class's creation step already sees this
        // theme.
        layout.themeResId = component.graph.settings.themeStyle;
        super.onCreate(savedInstanceState);
    }

}
