/*
 * Base adapter for EmojiKeyboardPager pages. Subclasses supply the page count and the
 * view-to-object match, and must override instantiateItem and destroyItem, whose defaults throw.
 * The other hooks default to doing nothing or returning null. Changes reach both the pager's
 * observer and DataSetObservable registrants.
 */
package app.core;

import android.database.DataSetObservable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public final DataSetObservable dataSetObservable = new DataSetObservable();
    EmojiKeyboardPager.DataSetObserver observer;

    public abstract int getCount();
    public abstract boolean isViewFromObject(View view, Object object);

    public void setViewPagerObserver(EmojiKeyboardPager observer) {

    }

    public void setPrimaryItem(Object container) {

    }

    public void onUpdateFinished() {

    }

    public Bundle saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    public int getItemPosition() {
        return -1;
    }

    /**
     * The pager observer is read and notified under the adapter's lock, before the public
     * observable, so the pager hears of a change first. The observable is notified outside the
     * lock.
     */
    public final void notifyDataSetChanged() {
        synchronized (this) {
            if(observer != null) {
                observer.onChanged();
            }
        }
        dataSetObservable.notifyChanged();
    }

    public String getPageTitle(int position) {
        return null;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }
}
