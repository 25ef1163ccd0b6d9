package com.renviro.ontalk.ui.media;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.renviro.ontalk.R;

import app.core.AppComponent;
import app.core.ConversationBaseActivity;
import app.core.FinishSelfDestructRunnable;

/**
 * Shows the text of a self-destructing message for as long as its timer allows, then closes.
 * Screenshots of it are blocked.
 */
public class SelfDestructViewerActivity extends ConversationBaseActivity {

    /** The text to show. */
    public static final String EXTRA_TEXT = "com.renviro.talk.extras.TEXT";
    /** How long the text may still be shown, in milliseconds. */
    public static final String EXTRA_REMAINING_MILLIS = "com.renviro.talk.extras.REMAINING_MILLIS";
    /** Saved-state key for the moment, on the elapsed-realtime clock, at which the text must close. */
    private static final String STATE_DEADLINE = "self_destruct_deadline";

    public TelephonyManager telephonyManager;

    private final Handler handler = new Handler();
    private FinishSelfDestructRunnable finishTask;
    private long deadline;

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_self_destruct_viewer);
        setupToolbar((Toolbar) findViewById(R.id.toolbar), true);
        ((TextView) findViewById(R.id.self_destruct_text)).setText(getIntent().getStringExtra(EXTRA_TEXT));
        finishTask = new FinishSelfDestructRunnable(this);
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_DEADLINE)) {
            deadline = savedInstanceState.getLong(STATE_DEADLINE);
        } else {
            deadline = SystemClock.elapsedRealtime() + Math.max(0L, getIntent().getLongExtra(EXTRA_REMAINING_MILLIS, 0L));
        }
        handler.postDelayed(finishTask, Math.max(0L, deadline - SystemClock.elapsedRealtime()));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(STATE_DEADLINE, deadline);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(finishTask);
        super.onDestroy();
    }

    public static void showToast(SelfDestructViewerActivity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
