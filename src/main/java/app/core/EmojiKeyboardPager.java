package app.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The support library's ViewPager under the name its layouts and callers use.
 */
public class EmojiKeyboardPager extends ViewPager {
    public EmojiKeyboardPager(Context context) {
        super(context);
    }

    public EmojiKeyboardPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** ViewPager's page change callback. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /** The observer a pager keeps on its adapter's data. */
    public static class DataSetObserver extends android.database.DataSetObserver {
    }
}
