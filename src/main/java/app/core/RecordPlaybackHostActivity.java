/*
 * Hosts a call list for one conversation and opens recorded calls for playback. newFragment reads
 * the conversation from the intent's bundle extra and builds a CallListFragment with it. Item
 * clicks open a chat with the record's peer. playRecord remembers the item and launches
 * RecordPlaybackActivity for call records.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;

import com.renviro.ontalk.ui.CommonActivity;
import com.renviro.ontalk.ui.call.RecordPlaybackActivity;
import com.renviro.ontalk.ui.call.RecordPlaybackFragment;

public class RecordPlaybackHostActivity extends CommonActivity implements AttachmentHost, ConversationAdapter.ItemSelectListener {

    private TrackableItem recordState;

    @Override
    public final void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    /**
     * Returns null after finish() when the intent has no bundle extra or the bundle has no
     * conversation, so the caller has to accept a missing fragment.
     */
    @Override
    public final FragmentHelper newFragment() {
        Bundle extras = getIntent().getBundleExtra("com.renviro.talk.extras.BUNDLE");
        RoomDetails conversation = extras != null ? (RoomDetails) extras.getParcelable("com.renviro.talk.extras.CONVERSATION"): null;
        if (conversation == null) {
            finish();
            return null;
        }
        Bundle args = new Bundle();
        args.putParcelable("com.renviro.talk.extras.CONVERSATION", conversation);
        return (FragmentHelper) BaseFragment.instantiate(this, CallListFragment.class.getName(), args);
    }

    @Override
    public final void onItemClick(CallRecord2 o) {
        openChat(o.getPeer());
    }

    @Override
    public final void playRecord(TrackableItem item) {
        // The item is stored before the type check. getCurrentRecord therefore reports it even
        // when it is null or not a CallRecordData, in which case nothing is launched.
        this.recordState = item;
        if (item != null && item instanceof CallRecordData) {
            CallRecordData record = (CallRecordData) item;
            if (record != null) {
                Intent rPlaybackIntent = new Intent(this, RecordPlaybackActivity.class);
                rPlaybackIntent.putExtra(RecordPlaybackFragment.EXTRA_CALL_LOG, record);
                startActivity(rPlaybackIntent);
            }
        }
    }

    @Override
    public final TrackableItem getCurrentRecord() {
        return recordState;
    }

    @Override
    public final boolean isRecordLoading() {
        // Always reports false; this class holds no loading state of its own.
        return false;
    }

}
