/*
 * Forwards each click on the view it is attached to into BroadcastMessageActivity.send, passing
 * the activity captured at construction.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;

public final class BroadcastMessageClickListener implements View.OnClickListener {

    private BroadcastMessageActivity activity;

    public BroadcastMessageClickListener(BroadcastMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BroadcastMessageActivity.send(activity);
    }

}
