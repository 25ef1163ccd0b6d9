/*
 * Receives ErrorInfo.Listener2 events for a BroadcastMessageActivity and passes each to a static
 * handler on that activity. Most callbacks forward directly. The limit and time callbacks first
 * build display text from string resources and the device's date and time formats. A non-positive
 * time clears the related text instead of showing it.
 */
package app.core;

import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;

public final class BroadcastMessageEventListener implements ErrorInfo.Listener2 {
    private BroadcastMessageActivity activity;
    
    public BroadcastMessageEventListener(final BroadcastMessageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onStartRequested() {
        BroadcastMessageActivity.handleStart(this.activity);
    }
    
    @Override
    public final void onStopRequested() {
        BroadcastMessageActivity.handleStop(this.activity);
    }
    
    @Override
    public final void onLimitRequested() {
        BroadcastMessageActivity activity = this.activity;
        // The format is loaded before prepareLimit runs. showLimitText then receives that string
        // formatted with 5000 as its only argument.
        String limitFormat = this.activity.getString(2131362124);
        BroadcastMessageActivity.prepareLimit(this.activity);
        BroadcastMessageActivity.showLimitText(activity, String.format(limitFormat, 5000));
    }
    
    @Override
    public final void onAttachRequested() {
        BroadcastMessageActivity.handleAttach(this.activity);
    }
    
    @Override
    public final void onDetachRequested() {
        BroadcastMessageActivity.handleDetach(this.activity);
    }
    
    @Override
    public final void onPauseRequested() {
        BroadcastMessageActivity.handlePause(this.activity);
    }
    
    @Override
    public final void onResumeRequested() {
        BroadcastMessageActivity.handleResume(this.activity);
    }
    
    @Override
    public final void onSaveRequested() {
        BroadcastMessageActivity.handleSave(this.activity);
    }
    
    @Override
    public final void onReloadRequested() {
        BroadcastMessageActivity.handleReload(this.activity);
    }
    
    @Override
    public final void onSubmitRequested() {
        BroadcastMessageActivity.handleSubmit(this.activity);
    }
    
    @Override
    public final void onHistoryRequested() {
        BroadcastMessageActivity.handleHistory(this.activity);
    }
    
    @Override
    public final void onPreviewRequested() {
        BroadcastMessageActivity.handlePreview(this.activity);
    }
    
    @Override
    public final void onStartTimeChanged(final long time) {
        // Any value of zero or below, not just zero, clears the start time.
        if (time > 0L) {
            String s;
            // A time that falls today shows only the time of day. Other days get the locale date,
            // a space, then the time. Both formats come from the application context, so they
            // follow the device's format settings.
            if (DateUtils.isToday(time)) {
                s = DateFormat.getTimeFormat(this.activity.getApplicationContext()).format(time);
            }
            else {
                final StringBuilder sb = new StringBuilder();
                sb.append(DateFormat.getDateFormat(this.activity.getApplicationContext()).format(time));
                sb.append(" ");
                sb.append(DateFormat.getTimeFormat(this.activity.getApplicationContext()).format(time));
                s = sb.toString();
            }
            BroadcastMessageActivity activity = this.activity;
            // The date-time text is the single argument of another string resource used as a
            // format.
            BroadcastMessageActivity.showStartTime(activity, String.format(this.activity.getString(2131362935), s));
        }
        else {
            BroadcastMessageActivity.clearStartTime(this.activity);
        }
    }
    
    @Override
    public final void onEndTimeChanged(final long n) {
        // The duration text comes from DurationFormatter and is placed into a further string
        // resource used as a format.
        if (n > 0L) {
            BroadcastMessageActivity activity = this.activity;
            BroadcastMessageActivity.showEndTime(activity, String.format(this.activity.getString(2131362943), DurationFormatter.format(this.activity.getApplicationContext(), n)));
        }
        else {
            BroadcastMessageActivity.clearEndTime(this.activity);
        }
    }
}
