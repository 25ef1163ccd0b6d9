/*
 * A static factory over AlertDialogBuilderFactory. The private constructor leaves create as the
 * only way in, and create passes the module through unchanged.
 */
package app.core;

import com.renviro.common.widget.AlertDialogBuilder;

/**
 * The dialog builder's provider under another name; see AlertDialogBuilderFactory.
 */
public final class AlertDialogBuilder_Factory extends AlertDialogBuilderFactory implements kv<AlertDialogBuilder> {

    private AlertDialogBuilder_Factory(AppModule module) {
        super(module);
    }

    public static AlertDialogBuilder_Factory create(AppModule module) {
        return new AlertDialogBuilder_Factory(module);
    }
}
