package app.core;

import com.renviro.common.widget.AlertDialogBuilder;

/**
 * Hands out a new dialog builder on each call, as AlertDialogBuilderFactory does.
 */
public final class AlertDialogBuilder_Factory implements kv<AlertDialogBuilder> {

    private AlertDialogBuilder_Factory() {
    }

    @Override
    public AlertDialogBuilder get() {
        return new AlertDialogBuilder.Default();
    }

    public static AlertDialogBuilder_Factory create(AppModule module) {
        return new AlertDialogBuilder_Factory();
    }
}
