package com.renviro.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;

import app.core.ThemedAlertDialog;

/**
 * The setters return the raw builder type so calls can be chained. init(Context) must be the first
 * call on a builder.
 */
public interface AlertDialogBuilder<T extends Dialog> {
    T create();
    T create(boolean secure);
    T show();

    AlertDialogBuilder init(Context context);
    AlertDialogBuilder setTitle(CharSequence title);
    AlertDialogBuilder setTitle(int titleId);
    AlertDialogBuilder setMessage(String message);
    AlertDialogBuilder setMessage(int messageId);
    AlertDialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener);
    AlertDialogBuilder setCancelable(boolean cancelable);
    AlertDialogBuilder setView(View view);
    AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener);
    AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener);
    AlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener);
    AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);
    AlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener);
    AlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener);

    class Default implements AlertDialogBuilder<ThemedAlertDialog> {

        /**
         * Null until init is called. Every setter writes into mBuilder.params, so calling a setter
         * earlier throws a NullPointerException.
         */
        private ThemedAlertDialog.ThemedAlertDialogBuilder mBuilder;

        @Override
        public AlertDialogBuilder init(Context context) {
            // Calling init again discards every setting made on the previous builder.
            mBuilder = new ThemedAlertDialog.ThemedAlertDialogBuilder(context);
            return this;
        }

        @Override
        public AlertDialogBuilder setTitle(int titleId) {
            // Resource ids are resolved at once against the context given to init, not when the
            // dialog is created.
            mBuilder.params.title = mBuilder.params.context.getText(titleId);
            return this;
        }

        @Override
        public AlertDialogBuilder setTitle(CharSequence title) {
            mBuilder.params.title = title;
            return this;
        }

        @Override
        public AlertDialogBuilder setMessage(int messageId) {
            mBuilder.params.message = mBuilder.params.context.getText(messageId);
            return this;
        }

        @Override
        public AlertDialogBuilder setMessage(String message) {
            mBuilder.params.message = message;
            return this;
        }

        @Override
        public AlertDialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            mBuilder.params.adapter = adapter;
            mBuilder.params.onClickListener = listener;
            return this;
        }

        @Override
        public AlertDialogBuilder setCancelable(boolean cancelable) {
            mBuilder.params.cancelable = cancelable;
            return this;
        }

        @Override
        public AlertDialogBuilder setView(View view) {
            // A custom view turns spacing off and sets it to 0, so the view sits flush inside the
            // dialog.
            mBuilder.params.view = view;
            mBuilder.params.viewSpacing = 0;
            mBuilder.params.useSpacing = false;
            return this;
        }

        @Override
        public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            mBuilder.params.negativeText = mBuilder.params.context.getText(textId);
            mBuilder.params.negativeListener = listener;
            return this;
        }

        @Override
        public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            mBuilder.params.positiveText = mBuilder.params.context.getText(textId);
            mBuilder.params.positiveListener = listener;
            return this;
        }

        @Override
        public AlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            mBuilder.params.neutralText = mBuilder.params.context.getText(textId);
            mBuilder.params.neutralListener = listener;
            return this;
        }

        @Override
        public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mBuilder.params.cancelListener = listener;
            return this;
        }

        @Override
        public AlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mBuilder.params.dismissListener = listener;
            return this;
        }

        @Override
        public AlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            mBuilder.params.keyListener = listener;
            return this;
        }

        @Override
        public ThemedAlertDialog create() {
            // A plain create() never sets FLAG_SECURE.
            return create(false);
        }

        @Override
        public ThemedAlertDialog create(boolean secure) {
            // FLAG_SECURE keeps the dialog out of screenshots and off non-secure displays. If the
            // dialog has no window yet, it is returned without the flag.
            if(secure) {
                final Dialog dialog = mBuilder.create();

                if(dialog.getWindow() != null) {
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                }

                // This cast holds because mBuilder.create() returns a ThemedAlertDialog, as the
                // non-secure path below shows.
                return (ThemedAlertDialog) dialog;
            }

            return mBuilder.create();
        }

        @Override
        public ThemedAlertDialog show() {
            // show() always builds a non-secure dialog. For a secure one, call create(true) and
            // then show() on the result.
            final ThemedAlertDialog alertDialog = mBuilder.create();
            alertDialog.show();
            return alertDialog;
        }
    }
}
