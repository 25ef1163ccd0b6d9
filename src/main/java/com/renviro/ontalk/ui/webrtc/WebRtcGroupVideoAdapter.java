/*
 * Feeds a RecyclerView of group-call tiles from a list of CallSession entries, with one fixed
 * adapter slot reserved for a local header row that binds nothing. Adapter positions map to list
 * indices by skipping the header slot. Entries shown before that slot get live video renderers,
 * and later ones show an avatar. Renderers are initialised lazily on bind or attach, lose their
 * track on detach, and are released on recycle or through releaseRenderers. The mutators are
 * synchronized and keep at most one pinned session, reporting pin changes to the attached context
 * when it implements PinListener.
 */
package com.renviro.ontalk.ui.webrtc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import com.renviro.ontalk.R;

import app.core.CallSession;
import app.core.EglContextProvider;
import app.core.GroupVideoAdapterClickListener;
import app.core.TrackVideoRenderer;
import app.core.VideoSession;

import org.webrtc.VideoTrack;

public final class WebRtcGroupVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private Context context;

    private EglContextProvider eglProvider;
    /**
     * Adapter slot of the header row; list entries at or past this index are shown one slot later.
     */
    private final int headerPosition;

    /**
     * Distinct CallSession entries in display order; addParticipant rejects entries already
     * present by equals.
     */
    private ArrayList participants = new ArrayList<>();
    /**
     * At most one pinned session, compared with equals, so it need not be the same instance as the
     * list entry.
     */
    private CallSession pinned = null;
    /**
     * Set only when the RecyclerView's context implements PinListener; otherwise pin changes are
     * not reported.
     */
    private WebRtcGroupVideoAdapter.PinListener pinListener;

    public WebRtcGroupVideoAdapter(WebRtcGroupVideoActivity activity, EglContextProvider provider, int headerPosition) {
        this.inflater = LayoutInflater.from(activity);

        this.eglProvider = provider;
        this.headerPosition = headerPosition;

        // Item ids come from CallSession.hashCode, so equal sessions keep their row across
        // notifyDataSetChanged.
        setHasStableIds(true);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Only the context is reset on detach; the pin listener keeps its value.
        this.context = recyclerView.getContext();
        if (this.context instanceof WebRtcGroupVideoAdapter.PinListener) {
            this.pinListener = (WebRtcGroupVideoAdapter.PinListener) this.context;
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.context = null;
    }

    @Override
    public final int getItemViewType(int position) {
        // View type 0 selects the local header layout, 1 a remote participant tile.
        return (position == this.headerPosition) ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == 0) {
            View view = this.inflater.inflate(R.layout.item_group_video_local_face, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else {
            View view = this.inflater.inflate(R.layout.item_group_video_remote_face, parent, false);
            viewHolder = new WebRtcGroupVideoAdapter.WebRtcGroupVideoViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public final int getItemCount() {
        // The header slot counts only once the list reaches past it: with headerPosition 2, three
        // entries give four rows, but two entries give two rows and no header.
        int itemCount = this.participants.size();
        if (itemCount > this.headerPosition) {
            itemCount++;
        }
        return itemCount;
    }

    @Override
    public final long getItemId(int position) {
        // The header has no participant behind it, so it reports NO_ID.
        if (position == this.headerPosition) {
            return RecyclerView.NO_ID;
        } else {
            // Positions after the header shift back by one: with headerPosition 1, adapter
            // position 2 reads list index 1.
            if (position > this.headerPosition) {
                position--;
            }
            return ((CallSession) this.participants.get(position)).hashCode();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows carry no bound data, so binding stops here.
        if (!(holder instanceof WebRtcGroupVideoAdapter.WebRtcGroupVideoViewHolder)) {
            return;
        }

        WebRtcGroupVideoAdapter.WebRtcGroupVideoViewHolder viewHolder = (WebRtcGroupVideoAdapter.WebRtcGroupVideoViewHolder) holder;
        // The header slot itself never reaches this line, so >= here maps positions the same way
        // as > in getItemId.
        CallSession participant = (CallSession) this.participants.get(position >= this.headerPosition ? position - 1 : position);

        // A new click listener on each bind ties the row to the session now at this position.
        viewHolder.itemView.setOnClickListener(new GroupVideoAdapterClickListener(this, participant));
        // audioEnabled drives the speaking icon, and isClosed drives the muted icon.
        viewHolder.speakingIcon.setVisibility((participant.audioEnabled) ? View.VISIBLE : View.GONE);
        viewHolder.muteIcon.setVisibility((participant.isClosed) ? View.VISIBLE : View.GONE);
        // VideoSession entries are labelled as the local user with a "(You)" suffix.
        if (participant instanceof VideoSession) {
            viewHolder.mTextView.setText(String.format("%1$s (You)", participant.remoteId));
        } else {
            viewHolder.mTextView.setText(participant.remoteId);
        }

        // Items after the header position show the avatar instead of video
        if (position >= this.headerPosition) {
            // Clearing the track first stops frames from reaching a hidden renderer that may still
            // hold a track from an earlier bind.
            viewHolder.surfaceViewRenderer.setVideoTrack(null);
            viewHolder.surfaceViewRenderer.setVisibility(View.GONE);
            viewHolder.avatar.setVisibility(View.VISIBLE);
        } else {

            // init runs only while initialized is false, so a reused holder keeps its renderer and
            // the shared EGL context.
            if (!viewHolder.surfaceViewRenderer.initialized) {
                viewHolder.getAdapterPosition();
                viewHolder.surfaceViewRenderer.init(eglProvider.getEglBaseContext(), null);
            }

            final VideoTrack videoTrack = participant.videoTrack;
            // Without a track, the avatar stands in for the video.
            if (videoTrack != null) {
                final TrackVideoRenderer videoRenderer = viewHolder.surfaceViewRenderer;
                videoRenderer.setVisibility(View.VISIBLE);
                videoRenderer.setVideoTrack(videoTrack);
                viewHolder.avatar.setVisibility(View.GONE);

            } else {
                viewHolder.surfaceViewRenderer.setVisibility(View.GONE);
                viewHolder.avatar.setVisibility(View.VISIBLE);
            }
        }
        // Compared by equals, so a refreshed session object still shows as pinned.
        if (this.pinned != null && this.pinned.equals(participant)) {
            viewHolder.pinIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pinIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Reattaching sets again the track that onViewDetachedFromWindow removed, initialising the
        // renderer first if needed.
        if (holder instanceof WebRtcGroupVideoAdapter.WebRtcGroupVideoViewHolder) {
            WebRtcGroupVideoViewHolder viewHolder = (WebRtcGroupVideoViewHolder) holder;

            int position = viewHolder.getAdapterPosition();

            // Rows at or past the header slot show avatars and get no track.
            if (position >= this.headerPosition) return;
            // Skips positions the list no longer covers.
            if (this.participants.size() <= position) return;

            CallSession participant = (CallSession) this.participants.get(position);
            if (participant == null) return;

            final TrackVideoRenderer renderer = viewHolder.surfaceViewRenderer;
            final VideoTrack videoTrack = participant.videoTrack;
            if (videoTrack != null) {

                if (!renderer.initialized) {
                    renderer.init(eglProvider.getEglBaseContext(), null);
                }

                final TrackVideoRenderer videoRenderer = viewHolder.surfaceViewRenderer;
                videoRenderer.setVisibility(View.VISIBLE);
                videoRenderer.setVideoTrack(videoTrack);
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only the track is removed; the renderer stays initialised so a later attach can reuse
        // it.
        if (holder instanceof WebRtcGroupVideoViewHolder) {
            WebRtcGroupVideoViewHolder viewHolder = (WebRtcGroupVideoViewHolder) holder;
            viewHolder.getAdapterPosition();
            if (viewHolder.surfaceViewRenderer.initialized) {
                viewHolder.surfaceViewRenderer.setVideoTrack(null);
            }
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        // Recycled holders lose both the track and the renderer resources, so the next bind
        // initialises the renderer again.
        if (holder instanceof WebRtcGroupVideoViewHolder) {

            WebRtcGroupVideoViewHolder viewHolder = (WebRtcGroupVideoViewHolder) holder;
            viewHolder.getAdapterPosition();

            if (viewHolder.surfaceViewRenderer.initialized) {
                viewHolder.surfaceViewRenderer.setVideoTrack(null);
                viewHolder.surfaceViewRenderer.release();
            }
        }
    }

    /**
     * Releases initialised renderers of tiles found at adapter positions from 0 up to the child
     * count; unlike onViewRecycled, it does not clear tracks first. A null view is ignored.
     */
    public static void releaseRenderers(RecyclerView recyclerView) {
        if (recyclerView != null) {
            for (int adapterPosition = 0; adapterPosition < recyclerView.getChildCount(); adapterPosition++) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapterPosition);
                if (holder instanceof WebRtcGroupVideoViewHolder) {

                    WebRtcGroupVideoViewHolder viewHolder = (WebRtcGroupVideoViewHolder) holder;
                    viewHolder.getAdapterPosition();

                    if (viewHolder.surfaceViewRenderer.initialized) {
                        viewHolder.getAdapterPosition();
                        ((WebRtcGroupVideoViewHolder) holder).surfaceViewRenderer.release();
                    }
                }
            }
        }
    }

    /**
     * Adding an entry already present by equals changes nothing and sends no notification.
     */
    public final synchronized void addParticipant(CallSession participant) {
        if (!this.participants.contains(participant)) {
            this.participants.add(participant);
        } else {
            return;
        }
        notifyDataSetChanged();
    }

    public final synchronized void removeParticipant(CallSession participant) {
        // A pinned session is unpinned before removal, so the listener hears onPinCleared while
        // the entry is still listed and its row can be refreshed.
        if (this.pinned != null && this.pinned.equals(participant)) clearPin();
        this.participants.remove(participant);
        notifyDataSetChanged();
    }

    public final synchronized void updateParticipant(CallSession participant) {

        boolean isSpeaking = participant.audioEnabled;
        // Sessions with audio enabled are moved to the top instead of being refreshed in place.
        if (isSpeaking) {
            this.moveToTop(participant);
            return;
        }

        int oldPosition = this.participants.indexOf(participant);
        // Converts a list index to an adapter slot: with headerPosition 1, index 1 becomes slot 2
        // and index 0 stays 0.
        int oldAdapterPosition = oldPosition >= this.headerPosition ? oldPosition + 1 : oldPosition;

        // Sessions not in the list are ignored.
        if (oldPosition != -1) {
            this.participants.set(oldPosition, participant);
            notifyItemChanged(oldAdapterPosition);

            if (participant.audioEnabled) {
                this.setPinned(participant, false);
            }
        }
    }

    private synchronized void moveToTop(CallSession participant) {
        // The slot is taken after removal: 1 when other entries remain, 0 when none do. Index 0
        // keeps its occupant.
        this.participants.remove(participant);
        final int position = Math.min(1, this.participants.size());
        this.participants.add(position, participant);
        notifyDataSetChanged();

        // A speaking session asks for a pin with userAction false, which never records a pin and
        // only notifies the listener when nothing is pinned.
        if (participant.audioEnabled) {
            this.setPinned(participant, false);
        }
    }

    /**
     * Drops the pin without telling the listener.
     */
    public final synchronized void clearParticipants() {
        this.participants.clear();
        this.pinned = null;
        this.notifyDataSetChanged();
    }

    private synchronized void clearPin() {
        if (this.pinned != null) {

            // The listener is told before pinned is reset, so it can still read getPinned.
            if (this.pinListener != null) {
                this.pinListener.onPinCleared();
            }

            int oldPosition = this.pinned != null ? this.participants.indexOf(this.pinned) : -1;
            // With a non-negative headerPosition, an unlisted pinned session gives -1, which stays
            // negative and skips the refresh.
            int oldAdapterPosition = oldPosition >= this.headerPosition ? oldPosition + 1 : oldPosition;

            this.pinned = null;
            if (oldAdapterPosition >= 0) {
                this.notifyItemChanged(oldAdapterPosition);
            }
        }
    }

    /**
     * With userAction true this toggles: the same session is unpinned, and any other session
     * replaces the old pin, refreshing both rows and telling the listener. With false it records
     * nothing and reports onPinned only when no pin exists.
     */
    private synchronized void setPinned(CallSession session, boolean userAction) {

        if (userAction) {

            if (this.pinned != null && this.pinned.equals(session)) {

                clearPin();
                return;
            }

            clearPin();

            this.pinned = session;

            int newPosition = this.pinned != null ? this.participants.indexOf(this.pinned) : -1;
            int newAdapterPosition = newPosition >= this.headerPosition ? newPosition + 1 : newPosition;

            if (newAdapterPosition >= 0) {
                this.notifyItemChanged(newAdapterPosition);
            }

            if (this.pinListener != null) {
                this.pinListener.onPinned(session);
            }
        } else {

            if (this.pinned != null) return;

            if (this.pinListener != null) {
                this.pinListener.onPinned(session);
            }
        }
    }

    public final synchronized CallSession getPinned() {
        return this.pinned;
    }

    /**
     * Static entry that applies a user-initiated pin toggle.
     */
    public static void pin(WebRtcGroupVideoAdapter adapter, CallSession session) {
        adapter.setPinned(session, true);
    }

    static final class WebRtcGroupVideoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.speaking_indicator)
        ImageView speakingIcon;

        @BindView(R.id.mic_muted_indicator)
        ImageView muteIcon;

        @BindView(R.id.pinned_indicator)
        ImageView pinIcon;

        @BindView(R.id.name)
        TextView mTextView;

        @BindView(R.id.video_renderer)
        TrackVideoRenderer surfaceViewRenderer;

        WebRtcGroupVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Runs after binding because surfaceViewRenderer is null until ButterKnife.bind fills
            // it.
            this.surfaceViewRenderer.setEnableHardwareScaler(true);
        }
    }

    /**
     * Holder for the local header row; onBindViewHolder leaves it untouched.
     */
    static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by the hosting context to learn when a session becomes pinned or the pin is
     * cleared.
     */
    public interface PinListener {
        void onPinned(CallSession session);

        void onPinCleared();
    }
}
