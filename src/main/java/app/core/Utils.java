package app.core;

import android.view.View;

/**
 * ButterKnife's Utils under the short name some _ViewBinding classes call: ॱ finds a view of a type.
 */
public final class Utils {

    private Utils() {
    }

    public static <T> T ॱ(View source, int id, String who, Class<T> cls) {
        return butterknife.internal.Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
