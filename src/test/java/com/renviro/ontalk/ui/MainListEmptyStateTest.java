/*
 * Launches the main list activity, then checks that the fragment in its content container has no
 * items and shows its empty-state text view with a fixed string resource.
 */
package com.renviro.ontalk.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 11, the conversation list: with no conversation in the message store the list shows the
 * group list's empty-state text.
 */
@RunWith(RobolectricTestRunner.class)
public class MainListEmptyStateTest {

    @Test
    public void anEmptyListShowsItsEmptyState() throws Exception {
        MainListActivity activity = Robolectric.buildActivity(MainListActivity.class).setup().get();
        // Runs the tasks that setup queued on the main looper, so the adapter and empty view
        // reflect their loaded state before the checks.
        ShadowLooper.idleMainLooper();
        BaseListFragment list = (BaseListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.emptyTextView.getVisibility());
        assertEquals(activity.getString(2131362777), list.emptyTextView.getText().toString());
    }
}
