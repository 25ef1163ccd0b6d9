/*
 * Shows the recordings of one call in a cursor-backed RecyclerView. getItem turns the cursor row
 * at a position into a TimedContentImpl. bindHolder fills a row's icon, description, time and
 * duration from it, choosing the icon and the label by CallDirection. The five tinted icons are
 * built on the first bind and reused for every later row. The CallRecordStore comes in through
 * inject.
 */
package com.renviro.ontalk.ui.call;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.common.widget.CursorRecyclerViewAdapter;

import java.text.DateFormat;
import java.util.Locale;

import app.core.CallDirection;
import app.core.CallRecordStore;
import app.core.AppComponent;
import app.core.ResourceUtils;
import app.core.TimedContent;
import app.core.TimedContentImpl;
import app.core.TrackableItem;
import javax.inject.Inject;

public final class RecordPlaybackAdapter extends CursorRecyclerViewAdapter {

    private Drawable missedIcon;
    private Drawable incomingIcon;
    private Drawable outgoingIcon;
    private Drawable cancelledIcon;
    private Drawable unknownIcon;

    @Inject public CallRecordStore callRecordStore;

    @Override public final RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, because RecyclerView attaches
        // holder views itself.
        View view = mInflater.inflate(2130968743, parent, false);
        return new ViewHolder(view);
    }

    @Override public final void bindHolder(RecyclerView.ViewHolder holder, int position, TrackableItem item) {
        ViewHolder itemHolder = (ViewHolder) holder;
        TimedContent callLog = (TimedContent) item;

        // mutate() gives this drawable its own state, so setting its tint does not change other
        // uses of the same resource. Missed, cancelled and unknown share one tint colour, and
        // incoming and outgoing share another.
        if (missedIcon == null) {
            missedIcon = ResourceUtils.getDrawable(mContext, 2130837709);
            missedIcon = missedIcon.mutate();
            android.support.v4.graphics.drawable.DrawableCompat.setTint(missedIcon, ResourceUtils.getColor(mContext, 2131755167));
        }
        if (cancelledIcon == null) {
            cancelledIcon = ResourceUtils.getDrawable(mContext, 2130837708);
            cancelledIcon = cancelledIcon.mutate();
            android.support.v4.graphics.drawable.DrawableCompat.setTint(cancelledIcon, ResourceUtils.getColor(mContext, 2131755167));
        }
        if (incomingIcon == null) {
            incomingIcon = ResourceUtils.getDrawable(mContext, 2130837710);
            incomingIcon = incomingIcon.mutate();
            android.support.v4.graphics.drawable.DrawableCompat.setTint(incomingIcon, ResourceUtils.getColor(mContext, 2131755123));
        }
        if (outgoingIcon == null) {
            outgoingIcon = ResourceUtils.getDrawable(mContext, 2130837707);
            outgoingIcon = outgoingIcon.mutate();
            android.support.v4.graphics.drawable.DrawableCompat.setTint(outgoingIcon, ResourceUtils.getColor(mContext, 2131755123));
        }
        if (unknownIcon == null) {
            unknownIcon = ResourceUtils.getDrawable(mContext, 2130837720);
            unknownIcon = unknownIcon.mutate();
            android.support.v4.graphics.drawable.DrawableCompat.setTint(unknownIcon, ResourceUtils.getColor(mContext, 2131755167));
        }

        CallDirection direction = callLog.getDirection();
        // The four known directions each get their own icon; any other direction shows
        // unknownIcon.
        switch (direction) {
            case INCOMING_MISSED:
                itemHolder.mImageView.setImageDrawable(missedIcon);
                break;
            case OUTGOING_CANCELLED:
                itemHolder.mImageView.setImageDrawable(cancelledIcon);
                break;
            case INCOMING:
                itemHolder.mImageView.setImageDrawable(incomingIcon);
                break;
            case OUTGOING:
                itemHolder.mImageView.setImageDrawable(outgoingIcon);
                break;
            default:
                itemHolder.mImageView.setImageDrawable(unknownIcon);
        }

        String description;
        // The same four directions map to their own strings; any other direction gets a fallback
        // string.
        switch (direction) {
            case INCOMING:
                description = mContext.getString(2131361907);
                break;
            case OUTGOING:
                description = mContext.getString(2131361913);
                break;
            case INCOMING_MISSED:
                description = mContext.getString(2131361912);
                break;
            case OUTGOING_CANCELLED:
                description = mContext.getString(2131361906);
                break;
            default:
                description = mContext.getString(2131362869);
                break;
        }
        itemHolder.mDescriptionTv.setText(description);

        long timestamp = callLog.getStartTime();
        CharSequence timeString;
        // A record started today shows only its short time; an older one shows an abbreviated
        // month, the date and the time.
        if (DateUtils.isToday(timestamp)) {
            timeString = DateUtils.formatSameDayTime(timestamp,
                    System.currentTimeMillis(), DateFormat.SHORT, DateFormat.SHORT);
        } else {
            int flags = DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE;
            timeString = DateUtils.formatDateTime(mContext, timestamp, flags);
        }
        itemHolder.mTimestampTv.setText(timeString);

        // Duration comes from the record's start and stop timestamps, not from the call_duration
        // column. For example, 3,725,000 ms gives 1 h, 2 min and 5 s, shown as "1:02:05", while
        // 65,000 ms has no hours and shows as "01:05".
        long durationMS = callLog.getEndTime() - callLog.getStartTime();
        if (durationMS > 0) {
            long durationSecs = (durationMS / 1000) % 60;
            long durationMins = (durationMS / 60000L) % 60;
            long durationHrs = (durationMS / 3600000L) % 24;
            String durationText;
            if (durationHrs > 0) {
                durationText = String.format(Locale.US, "%d:%02d:%02d",
                        durationHrs, durationMins, durationSecs);
            } else {
                durationText = String.format(Locale.US, "%02d:%02d",
                        durationMins, durationSecs);
            }
            itemHolder.mDurationTv.setText(durationText);
        } else {
            // A zero or negative span, for example a stop time that was never set, shows a fixed
            // string resource instead of a time.
            itemHolder.mDurationTv.setText(2131361925);
        }
    }

    @Override public final TrackableItem getItem(int position) {
        // A null cursor or an out-of-range position, where moveToPosition returns false, yields
        // null.
        if (mCursor != null && mCursor.moveToPosition(position)) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the wrapped cursor lacks
            // any of the columns named below.
            Cursor cursor = new CallRecordStore.RecordCursor(mCursor);
            TimedContent log = new TimedContentImpl(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("call_id")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("call_created_ts")));
            // The stored integer call_type is turned into a CallDirection through fromCode before
            // bindHolder switches on it.
            log.setDirection(CallDirection.fromCode(cursor.getInt(
                    cursor.getColumnIndexOrThrow("call_type"))));
            log.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow("call_duration")));
            log.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("record_key")));
            // These record start and stop timestamps drive both the time text and the duration
            // text in bindHolder.
            log.setStartTime(cursor.getLong(cursor.getColumnIndexOrThrow("record_start_ts")));
            log.setEndTime(cursor.getLong(cursor.getColumnIndexOrThrow("record_stop_ts")));

            return log;
        }
        return null;
    }

    @Override public final void inject(AppComponent component) {
        component.inject(this);
    }

    /**
     * Holds one row's views; the fields are filled by the generated
     * RecordPlaybackAdapter$ViewHolder_ViewBinding when ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.call_icon)
        ImageView mImageView;;
        @BindView(R.id.linkTV)
        TextView mDescriptionTv;;
        @BindView(R.id.timeDivider)
        TextView mTimestampTv;;
        @BindView(R.id.durationTV)
        TextView mDurationTv;;
        @BindView(R.id.recordSizeTV)
        TextView mRecordSizeTv;;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
