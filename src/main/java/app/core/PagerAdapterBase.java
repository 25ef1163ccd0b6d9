package app.core;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The support library's FragmentStatePagerAdapter under the name its subclasses extend.
 */
public abstract class PagerAdapterBase extends FragmentStatePagerAdapter {
    public PagerAdapterBase(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
