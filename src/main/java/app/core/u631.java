package app.core;

import android.content.Context;
import android.os.Parcel;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The support library's ViewPager under its shrunk name (the layouts' class; the fields hold it as
 * EmojiKeyboardPager); aux is its page change callback and u141d its saved state.
 */
public class u631 extends EmojiKeyboardPager {
    public u631(Context context) {
        super(context);
    }

    public u631(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface aux extends ViewPager.OnPageChangeListener {
    }

    public static class u141d extends AbsSavedState {
        public u141d(Parcel source, ClassLoader loader) {
            super(source, loader);
        }
    }
}
