/*
 * Supplies the two share list pages to a ViewPager and remembers the fragment shown at each
 * position. getItem returns the remembered fragment when there is one. Otherwise it builds page 0
 * from ShareActivity.EnabledTagging and any other page from DisabledTagging, with a
 * retain-instance flag in the arguments. instantiateItem stores whatever fragment the base adapter
 * hands back, so later getItem calls reuse it.
 */
package app.core;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.renviro.ontalk.ui.share.ShareActivity;

public final class SharePagerAdapter extends PagerAdapterBase
{

    private final ShareActivity activity;

    @Override
    public final FragmentHelper getItem(int position)
    {
        if (fragments[position] != null)
        {
            return fragments[position];
        }

        Bundle fragArgs = new Bundle();
        String fragClazz;

        switch (position)
        {
            case 0:
            {
                fragClazz = ShareActivity.EnabledTagging.class.getName();
                break;
            }
            default:
            {
                fragClazz = ShareActivity.DisabledTagging.class.getName();
                break;
            }
        }
        fragArgs.putBoolean("com.renviro.talk.extras.EXTRA_RETAIN_INSTANCE", true);
        return (FragmentHelper) FragmentHelper.instantiate(activity, fragClazz, fragArgs);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
        // The base call may return an existing fragment rather than a new one from getItem, and
        // storing it keeps the array in step. The cast requires both page classes to be
        // ShareListFragment types.
        fragments[position] = (ShareListFragment) super.instantiateItem(container, position);
        return fragments[position];
    }

    @Override
    public final int getCount()
    {
        // Must stay equal to the length of the fragments array, or getItem and instantiateItem
        // index past its end.
        return 2;
    }

    @Override
    public final String getPageTitle(int position)
    {
        switch (position)
        {
            case 0:
            {
                return activity.getString(R.string.share_people_tab_tagging);
            }
            default:
            {
                return activity.getString(R.string.share_people_tab_normal);
            }
        }
    }

    /**
     * Written by SharePagerTabListener each time a tab is selected.
     */
    public int selectedPage;
    public final ShareListFragment[] fragments = new ShareListFragment[2];
    public SharePagerTabListener tabSelectedListener;

    public SharePagerAdapter(ShareActivity activity, FragmentManager fm)
    {
        super(fm);
        this.activity = activity;
    }
}
