/*
 * Handles a view click by calling onAddClicked on the list fragment given at construction,
 * whichever view was clicked.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.BaseListFragment;

public final class BaseListClickListener
        implements View.OnClickListener
{

    private BaseListFragment fragment;

    public BaseListClickListener(BaseListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onAddClicked();
    }

}
