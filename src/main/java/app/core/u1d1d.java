package app.core;

import android.view.View;

import butterknife.internal.Utils;

/**
 * ButterKnife's Utils under the short names some _ViewBinding classes call: ॱ finds a view of a
 * type, ˎ finds a view, ˊ casts one.
 */
public final class u1d1d {

    private u1d1d() {
    }

    public static <T> T ॱ(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View ˎ(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T ˊ(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
