/*
 * Builds an AlertDialog subclass from a mutable Params holder: callers fill the builder's public
 * params fields, then create makes a fresh dialog and copies each set value onto it. A list
 * adapter takes precedence over a custom view, buttons appear only for non-null labels, and the
 * cancelable flag also decides whether an outside touch cancels. Params are never cleared, so
 * repeated create calls reuse them.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The app's alert dialog: an AlertDialog in the app's theme, built from the values collected in a
 * ThemedAlertDialogBuilder's params.
 */
public class ThemedAlertDialog extends AlertDialog {

    protected ThemedAlertDialog(Context context) {
        super(context);
    }

    /**
     * What the dialog will show and whom it tells; every field may stay unset.
     */
    public static final class Params {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public ListAdapter adapter;
        public DialogInterface.OnClickListener onClickListener;
        /**
         * Starts true, so a dialog is cancelable unless a caller clears it; create also enables
         * cancel on outside touch while this holds.
         */
        public boolean cancelable = true;
        public View view;
        /**
         * Read only when useSpacing is true and no adapter is set; the same value pads all four
         * sides of the custom view.
         */
        public int viewSpacing;
        public boolean useSpacing;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public CharSequence neutralText;
        public DialogInterface.OnClickListener neutralListener;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnKeyListener keyListener;

        Params(Context context) {
            this.context = context;
        }
    }

    /**
     * Collects the dialog's values in params; create builds a new dialog from them each time.
     */
    public static final class ThemedAlertDialogBuilder {
        public final Params params;

        public ThemedAlertDialogBuilder(Context context) {
            params = new Params(context);
        }

        public final ThemedAlertDialog create() {
            final ThemedAlertDialog dialog = new ThemedAlertDialog(params.context);
            if (params.title != null)
                dialog.setTitle(params.title);
            if (params.message != null)
                dialog.setMessage(params.message);
            if (params.adapter != null) {
                // A list: a tap reports the row to the listener and closes the dialog.
                ListView list = new ListView(params.context);
                list.setAdapter(params.adapter);
                // Kept in a final local so the anonymous listener captures the value at create
                // time; later changes to params do not reach this dialog.
                final DialogInterface.OnClickListener listener = params.onClickListener;
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (listener != null)
                            listener.onClick(dialog, position);
                        // Runs after every row tap, even with no listener set, so a list dialog
                        // always closes on selection.
                        dialog.dismiss();
                    }
                });
                dialog.setView(list);
            } else if (params.view != null) {
                // Reached only without an adapter, because the list already took the dialog's view
                // slot.
                if (params.useSpacing)
                    dialog.setView(params.view, params.viewSpacing, params.viewSpacing, params.viewSpacing, params.viewSpacing);
                else
                    dialog.setView(params.view);
            }
            if (params.positiveText != null)
                dialog.setButton(BUTTON_POSITIVE, params.positiveText, params.positiveListener);
            if (params.negativeText != null)
                dialog.setButton(BUTTON_NEGATIVE, params.negativeText, params.negativeListener);
            if (params.neutralText != null)
                dialog.setButton(BUTTON_NEUTRAL, params.neutralText, params.neutralListener);
            dialog.setCancelable(params.cancelable);
            // Outside-touch cancel is switched on only for cancelable dialogs; otherwise it is
            // left untouched.
            if (params.cancelable)
                dialog.setCanceledOnTouchOutside(true);
            // Set even when null, unlike the key listener below, which is set only when present.
            dialog.setOnCancelListener(params.cancelListener);
            dialog.setOnDismissListener(params.dismissListener);
            if (params.keyListener != null)
                dialog.setOnKeyListener(params.keyListener);
            return dialog;
        }
    }
}
