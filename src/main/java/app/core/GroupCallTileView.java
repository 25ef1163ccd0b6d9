/*
 * A frame layout for one group call tile. It inflates its own layout into itself and caches the
 * child views as public fields that callers fill in. All three constructors run the same setup, so
 * the fields are set whichever one the view system or code calls.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class GroupCallTileView extends FrameLayout {
    public FrameLayout primaryContainer;
    public FrameLayout secondaryContainer;
    public FrameLayout videoContainer;
    public ImageView avatarView;
    public ImageView statusIcon;
    public ImageButton toggleButton;
    public TextView nameText;
    public TextView statusText;
    public TrackVideoRenderer remoteVideo;

    public GroupCallTileView(Context context) {
        super(context);
        initViews(context);
    }

    public GroupCallTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GroupCallTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this view as root attaches the layout's children directly to the tile,
        // and the findViewById calls below can only succeed after that.
        LayoutInflater.from(context).inflate(R.layout.webrtc_group_tile_layout, this);

        primaryContainer = findViewById(R.id.tileContainer);
        videoContainer = findViewById(R.id.remoteVideoContainer);
        avatarView = findViewById(R.id.conversationPhotoImageView);
        statusIcon = findViewById(R.id.callStatusIcon);
        nameText = findViewById(R.id.peerNameTextView);
        // findViewById returns null for any id the layout lacks, so each field depends on the
        // layout keeping these ids.
        remoteVideo = findViewById(R.id.remoteVideoContainerBase);
        toggleButton = findViewById(R.id.primaryToggleBtn);
        secondaryContainer = findViewById(R.id.callStatusContainer);
        statusText = findViewById(R.id.callStatusText);
    }
}
