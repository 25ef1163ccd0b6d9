/*
 * Click listener that hides the banner on MainListActivity. It holds the activity strongly for as
 * long as the view keeps the listener.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.MainListActivity;

public final class MainListAltClickListener implements View.OnClickListener
{
    private final MainListActivity activity;

    public MainListAltClickListener(MainListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.hideBanner();
    }
}
