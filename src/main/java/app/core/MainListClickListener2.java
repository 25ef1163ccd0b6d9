/*
 * Click listener that asks MainListActivity to show its banner, leaving the decision of whether
 * one is needed to showBannerIfNeeded.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.MainListActivity;

public final class MainListClickListener2 implements View.OnClickListener
{
    private final MainListActivity activity;

    public MainListClickListener2(MainListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.showBannerIfNeeded();
    }
}
