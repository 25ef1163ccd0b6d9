/*
 * An abstract FragmentPagerAdapter whose framework callbacks each forward to a short-named method:
 * subclasses must supply the pages through ॱ(int) and the count through ˊ(), while the other three
 * fall back to the base class. Overriding a short-named method changes the matching callback.
 */
package app.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * The support library's FragmentPagerAdapter under its shrunk names: ॱ(int) = getItem,
 * ˊ() = getCount, ॱ() = getItemPosition, ˋ(int) = getItemId, ˊ(ViewGroup, int, Object) =
 * destroyItem.
 */
public abstract class u62f extends FragmentPagerAdapter {
    public u62f(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public abstract Fragment ॱ(int position);

    public abstract int ˊ();

    /**
     * Ignores the page object and returns the base answer for null, which in PagerAdapter is
     * POSITION_UNCHANGED, so unless overridden pages keep their places on notifyDataSetChanged.
     */
    public int ॱ() {
        return super.getItemPosition(null);
    }

    public long ˋ(int position) {
        return super.getItemId(position);
    }

    public void ˊ(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        return ॱ(position);
    }

    @Override
    public int getCount() {
        return ˊ();
    }

    @Override
    public int getItemPosition(Object object) {
        return ॱ();
    }

    @Override
    public long getItemId(int position) {
        return ˋ(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ˊ(container, position, object);
    }
}
