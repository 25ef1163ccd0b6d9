/*
 * Passes a dialog button click to the playback fragment's onClearConfirmed along with the dialog;
 * the button index is not checked.
 */
package app.core;

import android.content.DialogInterface;

import com.renviro.ontalk.ui.call.RecordPlaybackFragment;

/**
 * The confirming button of the clear-call-log dialog.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    private final RecordPlaybackFragment fragment;

    public DialogClickListener2(RecordPlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.onClearConfirmed(dialog);
    }
}
