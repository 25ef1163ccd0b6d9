/*
 * Renders one chat message as a vertical LinearLayout whose child layout is picked once, in the
 * constructor, from an integer direction attribute, and is then rebound for each message. Callers
 * hand over listeners, the media and message stores and the app config first. They then call
 * setMessage to bind a MediaEntry with a Handler, and then updateViews, which runs the inflate
 * steps for that direction in a fixed order. updateTimer later redraws only the bottom row. All
 * inflate steps read the shared mMessage and the stored listeners, and most reset the views they
 * touch on each path because one view is reused across messages. Timed messages get a countdown
 * task posted on the Handler while the view is attached, and inflateTimer, run last through
 * inflateBottom, can hide content that earlier steps made visible.
 */
package com.renviro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.design.R;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.AppPrefs;
import app.core.AppResourceIds;
import app.core.AvatarKey;
import app.core.TalkContract.Medias;
import app.core.ChatEventType;
import app.core.ComponentInjector;
import app.core.DeliveryState;
import app.core.DrawableTinting;
import app.core.DurationFormatter;
import app.core.MediaEntry;
import app.core.MediaManager;
import app.core.MediaTypes;
import app.core.MediaTypes.MediaType;
import app.core.MentionTextView;
import app.core.MessageDirection;
import app.core.MessageStore;
import app.core.MessageTimerTask;
import app.core.MessageType;
import app.core.ResourceUtils;
import app.core.ShareInfo;
import app.core.TalkConfig;
import app.core.TextLoaderFactory;
import app.core.TransferItem;
import app.core.TransferState;
import app.core.UriLoaderFactory;
import app.core.VideoLoader;
import app.core.TalkContract.Medias;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Click and long-click listeners given to this view are stored rather than installed. setMessage
 * decides per message whether the row itself gets them, and the inflate steps hand them to child
 * views.
 */
public class MessageView extends LinearLayout {

    private static final String TAG = MessageView.class.getSimpleName();

    /**
     * Held only while setMessage swaps the bound message, handler and selection state; the inflate
     * steps run outside it.
     */
    private final Object mLock = new Object();
    /**
     * Read from the first index of the styleable array, and -1 when the attribute is absent.
     * Values 0, 1 and 2 select the full layouts, -1 and -2 the centred single-text layouts.
     * updateViews and updateTimer throw on any other value.
     */
    private final int mMessageDirection;

    /**
     * Stored by the overridden setters. Until a caller sets them they are null, and the child
     * views then get no listener.
     */
    private OnClickListener mOnClickListener;
    private OnLongClickListener mOnLongClickListener;
    /**
     * Installed on the quote box whenever inflateQuote shows a quote.
     */
    private OnClickListener mOnQuoteClickListener;

    /**
     * Each icon is a mutated copy wrapped for tinting, so a tint set here does not change the
     * shared drawable state used by other views.
     */
    private final Drawable mLockDrawable;
    private final Drawable mAccessTimeDrawable;
    private final Drawable mOneTickDrawable;
    private final Drawable mTwoTickDrawable;
    private final Drawable mThreeTickDrawable;
    private final Drawable mErrorOutlineDrawable;
    private final Drawable mIncomingMissedCallDrawable;
    private final Drawable mIncomingCallDrawable;
    private final Drawable mOutgoingCancelledCallDrawable;
    private final Drawable mOutgoingCallDrawable;
    private final Drawable mTimerOnDrawable;
    private final Drawable mTimerOffDrawable;
    private final Drawable mDownloadDrawable;
    private final Drawable mUploadDrawable;
    private final Drawable mMediaPendingDrawable;
    private final Drawable mGifDrawable;
    private final Drawable mCallMissedDrawable;
    private final Drawable mCallEndedDrawable;
    private final Drawable mPlayDrawable;
    private final Drawable mImageDrawable;
    private final Drawable mVideoDrawable;
    private final Drawable mAudioDrawable;
    private final Drawable mDocumentDrawable;
    private final Drawable mUnknownDrawable;

    private final Drawable mForwardDrawable;

    /**
     * Protected so the name step can differ when inflateName is overridden; in this class the view
     * is always hidden.
     */
    protected TextView mSenderNameTextView;
    private TextView mTitleTextView;
    private TextView mForwardTextView;
    /**
     * Receives the message tags in inflateText and also carries the single line of text for the -1
     * and -2 layouts.
     */
    private MentionTextView mContentTextView;

    /**
     * Holds the button that opens an unopened incoming timed message; inflateBtnContainer shows it
     * only in that case.
     */
    private View mActionBtnContainer;
    private Button mActionBtn1;
    private Button mActionBtn2;
    private Button mActionBtn3;

    private View mMediaContainer;
    private ImageView mMediaImageView;
    private ProgressBar mMediaProgressBar;
    private ImageButton mMediaButton;
    /**
     * Shows a PDF label in the bottom row and nothing else; see inflateBottom.
     */
    private TextView mMediaType;

    private ViewGroup mQuoteContainer;
    private View mQuoteLevel;
    private TextView mQuoteContentTextView;
    private ImageView mQuoteMediaImageView;
    private TextView mQuoteSenderNameTextView;

    private TextView mCreatedTsTextView;
    private TextView mScreenShotBadgeTextView;
    private TextView mSmsBadgeTextView;
    private ImageView mDeliveryImageView;
    private ImageView mPriorityImageView;
    private ImageView mStarImageView;
    /**
     * Countdown label for timed messages, filled by inflateTimer.
     */
    private TextView mTimer;

    /**
     * Supplied with each setMessage call and used to post and remove mTimerTask. While it is null
     * no countdown is scheduled.
     */
    public Handler mHandler;
    /**
     * Created on the first countdown start and then reused, so removeCallbacks always refers to
     * the one instance that may be queued.
     */
    private Runnable mTimerTask;

    /**
     * The entry bound by setMessage. Each inflate step dereferences it without a null check, so
     * setMessage must come before updateViews or updateTimer.
     */
    protected MediaEntry mMessage;

    /**
     * Read by inflateForwardIndicator without a null check, so it must be set before updateViews
     * on the 0, 1 and 2 layouts.
     */
    private TalkConfig mAppSettings;
    /**
     * Selection flag from setMessage; when true, an expired incoming message keeps its listeners
     * in inflateTimer.
     */
    private boolean mIsSelected;

    /**
     * Passed as is to the thumbnail loaders for the main media. mMessageManager feeds the loader
     * for quote thumbnails.
     */
    private MediaManager mMediaManager;
    private MessageStore mMessageManager;

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the direction attribute, builds and tints the icon set, inflates the layout for that
     * direction and caches every child view. The lookups run after inflation, so a direction
     * outside the five handled values leaves every cached view null.
     */
    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // load attrs
        TypedArray a = context.obtainStyledAttributes(attrs, AppResourceIds.StyleableIds.MessageView);
        mMessageDirection = a.getInt(0, -1);
        // Recycled straight after its single read, since TypedArray instances come from a shared
        // pool.
        a.recycle();

        // The lock icon takes the theme's accent colour, read as a resource id from the current
        // theme.
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                new int[]{R.attr.colorAccent}
        );
        mLockDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837796).mutate());
        DrawableTinting.setTint(mLockDrawable, ResourceUtils.getColor(context, ta.getResourceId(0, 0)));
        ta.recycle();

        mAccessTimeDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837691).mutate());
        DrawableTinting.setTint(mAccessTimeDrawable, ResourceUtils.getColor(context, 2131755061));

        // The tick icons are wrapped but get no tint here, so they keep their own colours.
        mOneTickDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837920).mutate());
        mTwoTickDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837922).mutate());
        mThreeTickDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837918).mutate());
        mErrorOutlineDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837760).mutate());
        DrawableTinting.setTint(mErrorOutlineDrawable, ResourceUtils.getColor(context, 2131755167));

        mIncomingMissedCallDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837709).mutate());
        DrawableTinting.setTint(mIncomingMissedCallDrawable, ResourceUtils.getColor(context, 2131755167));

        mIncomingCallDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837710).mutate());
        DrawableTinting.setTint(mIncomingCallDrawable, ResourceUtils.getColor(context, 2131755123));

        mOutgoingCancelledCallDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837708).mutate());
        DrawableTinting.setTint(mOutgoingCancelledCallDrawable, ResourceUtils.getColor(context, 2131755167));

        mOutgoingCallDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837707).mutate());
        DrawableTinting.setTint(mOutgoingCallDrawable, ResourceUtils.getColor(context, 2131755123));

        // Timer icons: the on icon while a countdown runs, the off icon once expired or when no
        // server time is known.
        mTimerOnDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837902).mutate());
        mTimerOffDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837901).mutate());

        mDownloadDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837772).mutate());
        mUploadDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837779).mutate());
        // Built from the same drawable id as mAccessTimeDrawable but as a separate untinted copy.
        // It is used on the media button for queued and pending items.
        mMediaPendingDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837691).mutate());

        mGifDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837791).mutate());
        DrawableTinting.setTint(mGifDrawable, ResourceUtils.getColor(context, 2131755061));

        mCallMissedDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837850).mutate());
        DrawableTinting.setTint(mCallMissedDrawable, ResourceUtils.getColor(context, 2131755167));

        mCallEndedDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837853).mutate());
        DrawableTinting.setTint(mCallEndedDrawable, ResourceUtils.getColor(context, 2131755062));

        mPlayDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837860).mutate());

        mImageDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837855).mutate());
        DrawableTinting.setTint(mImageDrawable, ResourceUtils.getColor(context, 2131755061));
        mVideoDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837906).mutate());
        DrawableTinting.setTint(mVideoDrawable, ResourceUtils.getColor(context, 2131755061));
        mAudioDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837826).mutate());
        DrawableTinting.setTint(mAudioDrawable, ResourceUtils.getColor(context, 2131755061));
        mDocumentDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837856).mutate());
        DrawableTinting.setTint(mDocumentDrawable, ResourceUtils.getColor(context, 2131755061));
        mUnknownDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837825).mutate());
        DrawableTinting.setTint(mUnknownDrawable, ResourceUtils.getColor(context, 2131755061));

        mForwardDrawable = DrawableTinting.wrap(ResourceUtils.getDrawable(context, 2130837788).mutate());
        DrawableTinting.setTint(mForwardDrawable, ResourceUtils.getColor(context, 2131755101));

        setOrientation(LinearLayout.VERTICAL);

        // Directions 0 and 2 align to the start, 1 to the end, and -1 and -2 centre; each inflates
        // its own layout into this view.
        if (mMessageDirection == 0) {
            setGravity(Gravity.START);
            inflate(context, 2130968753, this);
        } else if (mMessageDirection == 1) {
            setGravity(Gravity.END);
            inflate(context, 2130968754, this);
        } else if (mMessageDirection == 2) {
            setGravity(Gravity.START);
            inflate(context, 2130968755, this);
        } else if (mMessageDirection == -1) {
            setGravity(Gravity.CENTER_HORIZONTAL);
            inflate(context, 2130968756, this);
        } else if (mMessageDirection == -2) {
            setGravity(Gravity.CENTER_HORIZONTAL);
            inflate(context, 2130968757, this);
        }

        setFocusable(true);

        // An id absent from the inflated layout yields null here. The 0, 1 and 2 paths of
        // updateViews reach most of these views, while the -1 and -2 paths use only
        // mContentTextView.
        mSenderNameTextView = (TextView) findViewById(2131886718);
        mTitleTextView = (TextView) findViewById(2131886761);
        mForwardTextView = (TextView) findViewById(2131886752);
        mContentTextView = (MentionTextView) findViewById(2131886762);

        mActionBtnContainer = findViewById(2131886763);
        mActionBtn1 = (Button) findViewById(2131886114);
        mActionBtn2 = (Button) findViewById(2131886115);
        mActionBtn3 = (Button) findViewById(2131886764);

        mMediaContainer = findViewById(2131886758);
        mMediaImageView = (ImageView) findViewById(2131886714);
        mMediaProgressBar = (ProgressBar) findViewById(2131886759);
        mMediaButton = (ImageButton) findViewById(2131886760);
        mMediaType = (TextView) findViewById(2131886766);

        mQuoteContainer = (ViewGroup) findViewById(2131886753);
        mQuoteLevel = findViewById(2131886754);
        mQuoteContentTextView = (TextView) findViewById(2131886756);
        mQuoteMediaImageView = (ImageView) findViewById(2131886757);
        mQuoteSenderNameTextView = (TextView) findViewById(2131886755);

        mCreatedTsTextView = (TextView) findViewById(2131886772);
        mScreenShotBadgeTextView = (TextView) findViewById(2131886769);
        mSmsBadgeTextView = (TextView) findViewById(2131886770);
        mDeliveryImageView = (ImageView) findViewById(2131886773);
        mPriorityImageView = (ImageView) findViewById(2131886767);
        mStarImageView = (ImageView) findViewById(2131886768);
        mTimer = (TextView) findViewById(2131886771);
    }

    /**
     * Keeps the listener for later binds instead of installing it; setMessage and the inflate
     * steps decide where it goes.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        this.mOnLongClickListener = listener;
    }

    public void setOnQuoteClickListener(OnClickListener listener) {
        this.mOnQuoteClickListener = listener;
    }

    /**
     * The media and message stores must be set before updateViews, because the thumbnail loaders
     * receive them as they are.
     */
    public void setMediaManager(MediaManager mediaManager) {
        this.mMediaManager = mediaManager;
    }

    public void setMessageManager(MessageStore messageManager) {
        this.mMessageManager = messageManager;
    }

    public void setAppSettings(TalkConfig appSettings) {
        this.mAppSettings = appSettings;
    }

    /**
     * Binds a message and decides, before anything is redrawn, whether the row itself reacts to
     * input. A tap is dropped for an expired message that is not outgoing, and for an unopened
     * incoming timed message unless isChecked. A long press is dropped for an expired non-outgoing
     * message and for the four call types. The method ends by starting the countdown, which needs
     * the handler given here.
     */
    public void setMessage(MediaEntry message, boolean isChecked, boolean isSelected, Handler handler) {
        synchronized (mLock) {
            mMessage = message;
            mIsSelected = isSelected;
            mHandler = handler;

            // Example: an incoming timed message whose getModifiedAt is zero, bound with isChecked
            // false, gets a null row listener. Only the open button that inflateBtnContainer wires
            // can then react to a tap.
            super.setOnClickListener((DurationFormatter.isExpired(getContext(), mMessage) && mMessage.getLocation() != MessageDirection.OUTGOING)
                    || (isSelfDestructButtonShowing(mMessage) && !isChecked) ? null : mOnClickListener);
            super.setOnLongClickListener((DurationFormatter.isExpired(getContext(), mMessage) && mMessage.getLocation() != MessageDirection.OUTGOING)
                    || isCallMessage(mMessage) ? null : mOnLongClickListener);

            // Also called on attach. The removeCallbacks inside keeps a second copy of the task
            // from being queued.
            startExpiryCounting();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the countdown for a row that is reattached while still bound, because detaching
        // removed the task.
        startExpiryCounting();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the queued task so it stops running for a row that is no longer in a window.
        stopExpiryCounting();
    }

    /**
     * Posts the countdown task at once, but only for a bound timed message (getFlags above zero)
     * that has a handler and has not expired. An expired one has its task removed instead.
     */
    private void startExpiryCounting() {
        if (mMessage != null && mHandler != null) {
            if ((mMessage.getFlags() > 0)) {
                if (!DurationFormatter.isExpired(getContext(), mMessage)) {
                    if (mTimerTask == null) {
                        mTimerTask = new MessageTimerTask(this);
                    }
                    // Removing first keeps at most one copy of the task queued when this runs from
                    // both setMessage and onAttachedToWindow.
                    mHandler.removeCallbacks(mTimerTask);
                    mHandler.post(mTimerTask);
                } else {
                    stopExpiryCounting();
                }
            }
        }
    }

    /**
     * Does nothing without a handler, or before the task has been created for the first time.
     */
    private void stopExpiryCounting() {
        if (mHandler != null) {
            if (mTimerTask != null) {
                mHandler.removeCallbacks(mTimerTask);
            }
        }
    }

    /**
     * Redraws only the bottom row, including the countdown, without rebuilding text, media or
     * quote. The -1 and -2 layouts have no bottom row. Layouts 1 and 2 also refresh the delivery
     * icon here.
     */
    public void updateTimer() {
        switch (mMessageDirection) {
            case -2:
            case -1:
                break;
            case 0:
                inflateBottom();
                break;
            case 1:
            case 2:
                inflateBottom();
                inflateBottomOutgoing();
                break;
            default:
                // Reached only when the constructor got a direction outside the five handled
                // values.
                throw new IllegalArgumentException("invalid view type");
        }
    }

    /**
     * Runs the inflate steps for the bound message in a fixed order. inflateBottom comes last
     * because its timer step may hide the media, text, quote and forward views that earlier steps
     * showed; placed earlier, those steps would show the content again. Layout 1 skips inflateName
     * and is the only layout here that runs inflateBottomOutgoing.
     */
    public void updateViews() {
        switch (mMessageDirection) {
            case -2:
            case -1:
                inflateUnknown();
                break;
            case 0:
                inflateQuote();
                inflateName();
                inflateForwardIndicator();
                inflateBtnContainer();
                inflateMedia();
                inflateText();
                inflateBottom();
                break;
            case 1:
                inflateQuote();
                inflateForwardIndicator();
                inflateBtnContainer();
                inflateMedia();
                inflateText();
                inflateBottom();
                inflateBottomOutgoing();
                break;
            case 2:
                inflateQuote();
                inflateName();
                inflateForwardIndicator();
                inflateBtnContainer();
                inflateMedia();
                inflateText();
                inflateBottom();
                break;
            default:
                throw new IllegalArgumentException("invalid view type");
        }
    }

    /**
     * Builds the single line for the centred layouts. For EVENT entries, the title comes from the
     * event kind in getSharing. The final text puts that title and the entry's getTitleText into a
     * format string resource, with a formatted call length on a second line when one was parsed.
     * Other entries show getText unchanged. Each branch sets the left icon or clears it, because
     * the view is reused.
     */
    private void inflateUnknown() {
        String text;

        if (mMessage.getDownloadInfo() == MessageType.EVENT) {
            String title = "";
            String duration = "";
            if (ChatEventType.isCallEvent(mMessage.getSharing())) {
                // The call length in seconds is parsed from the message text, and -1 remains when
                // the text is not a number. Example: text 75 gives sec 75, a formatted duration
                // and the call-ended icon on an END event. Empty text throws, leaves -1, and the
                // END cases take their no-length branch with the missed icon.
                long sec = -1L;
                try {
                    sec = Long.valueOf(mMessage.getText());
                } catch (Exception e) {
                    // not a duration; keep -1
                }
                // The group call cases format the message text into a string resource or a fixed
                // English pattern; the peer cases use the text only as the length.
                switch (mMessage.getSharing()) {
                    case PEER_CALL_IN_START:
                        title = getContext().getString(2131361907);
                        mContentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                    case PEER_CALL_IN_END:
                        // A length of zero or an unparsed length takes the branch with the
                        // missed-call icon.
                        if (sec > 0) {
                            duration = ComponentInjector.formatDuration(getContext(), sec);
                            title = getContext().getString(2131361905);
                            mContentTextView.setCompoundDrawablesWithIntrinsicBounds(mCallEndedDrawable, null, null, null);
                        } else {
                            title = getContext().getString(2131361906);
                            mContentTextView.setCompoundDrawablesWithIntrinsicBounds(mCallMissedDrawable, null, null, null);
                        }
                        break;
                    case PEER_CALL_OUT_START:
                        title = getContext().getString(2131361913);
                        mContentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                    case PEER_CALL_OUT_END:
                        if (sec > 0) {
                            duration = ComponentInjector.formatDuration(getContext(), sec);
                            title = getContext().getString(2131361905);
                            mContentTextView.setCompoundDrawablesWithIntrinsicBounds(mCallEndedDrawable, null, null, null);
                        } else {
                            title = getContext().getString(2131361906);
                            mContentTextView.setCompoundDrawablesWithIntrinsicBounds(mCallMissedDrawable, null, null, null);
                        }
                        break;
                    case GROUP_CALL_IN_START:
                        title = String.format(getContext().getString(2131361908), mMessage.getText());
                        mContentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                    case GROUP_CALL_IN_END:
                        title = String.format(getContext().getString(2131361910), mMessage.getText());
                        mContentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                    case GROUP_CALL_OUT_START:
                        title = String.format(getContext().getString(2131361908), mMessage.getText());
                        mContentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                    case GROUP_CALL_OUT_END:
                        title = String.format(getContext().getString(2131361910), mMessage.getText());
                        mContentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                    case PEER_CALL_IN_VIDEO_START:
                        getContext();
                        title = "Incoming video call";
                        mContentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                    case PEER_CALL_OUT_VIDEO_START:
                        getContext();
                        title = "Outgoing video call";
                        mContentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                    // Video end events share one branch for both directions.
                    case PEER_CALL_IN_VIDEO_END:
                    case PEER_CALL_OUT_VIDEO_END:
                        if (sec > 0) {
                            duration = ComponentInjector.formatDuration(getContext(), sec);
                            getContext();
                            title = "Video call ended";
                            mContentTextView.setCompoundDrawablesWithIntrinsicBounds(mCallEndedDrawable, null, null, null);
                        } else {
                            getContext();
                            title = "Video call cancelled";
                            mContentTextView.setCompoundDrawablesWithIntrinsicBounds(mCallMissedDrawable, null, null, null);
                        }
                        break;
                    case GROUP_CALL_IN_VIDEO_START:
                    case GROUP_CALL_OUT_VIDEO_START:
                        getContext();
                        title = String.format("%1$s joined video call", mMessage.getText());
                        mContentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                    case GROUP_CALL_IN_VIDEO_END:
                    case GROUP_CALL_OUT_VIDEO_END:
                        getContext();
                        title = String.format("%1$s left video call", mMessage.getText());
                        mContentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                    // Call events that have no case here fall back to a generic string resource
                    // with no icon.
                    default:
                        title = getContext().getString(2131361917);
                        mContentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                }
            } else {
                // Events that are not calls show their raw text as the title.
                title = mMessage.getText();
                mContentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            text = String.format(getContext().getString(2131361946), title, mMessage.getTitleText(getContext()));
            // The length line is added only when an END branch formatted a positive duration.
            if (!TextUtils.isEmpty(duration)) {
                text += "\n" + duration;
            }
        } else {
            text = mMessage.getText();
            mContentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Padding in pixels between the left icon and the text.
        mContentTextView.setCompoundDrawablePadding(12);
        mContentTextView.setText(text);
    }

    /**
     * Layouts 0 and 2 call this step; layout 1 does not.
     */
    protected void inflateName() {
        mSenderNameTextView.setVisibility(GONE);
    }

    /**
     * Shows the forward label only after every early exit passes. A positive getCreatedAt or
     * getDuration hides it first, as in the button, media and quote steps. Next, any expired or
     * unopened timed message hides it, and then media does when forwarding is off in the config.
     * Otherwise getPlaybackInfo decides: FORWARD always shows the label, and FORWARD_WITH_EDIT
     * shows it only when that config flag is on.
     */
    private void inflateForwardIndicator() {
        if (mMessage.getCreatedAt() > 0) {
            mForwardTextView.setVisibility(GONE);
            return;
        }
        if (mMessage.getDuration() > 0) {
            mForwardTextView.setVisibility(GONE);
            return;
        }
        if (mMessage.getFlags() > 0 && (DurationFormatter.isExpired(getContext(), mMessage) || isSelfDestructButtonShowing(mMessage))) {
            mForwardTextView.setVisibility(GONE);
            return;
        }
        // mAppSettings and its nested config must be non-null by this point.
        if (mMessage.getDownloadInfo() == MessageType.MEDIA && !mAppSettings.config.forwarding.forwardEnabled) {
            mForwardTextView.setVisibility(GONE);
            return;
        }

        switch (mMessage.getPlaybackInfo()) {
            case FORWARD:
                mForwardTextView.setVisibility(VISIBLE);
                mForwardTextView.setCompoundDrawablesWithIntrinsicBounds(mForwardDrawable, null, null, null);
                mForwardTextView.setText(2131362195);
                break;
            case FORWARD_WITH_EDIT:
                if (mAppSettings.config.forwarding.forwardWithEditEnabled) {
                    mForwardTextView.setVisibility(VISIBLE);
                    mForwardTextView.setCompoundDrawablesWithIntrinsicBounds(mForwardDrawable, null, null, null);
                    mForwardTextView.setText(2131362196);
                } else {
                    mForwardTextView.setVisibility(GONE);
                }
                break;
            case NONE:
            default:
                mForwardTextView.setVisibility(GONE);
                break;
        }
    }

    /**
     * Shows the action bar only for an unopened incoming timed message whose media, if any, is not
     * queued or transferring, and only once a server time is known. The first button then reuses
     * the row's click listener. Every other path clears that listener, so a reused row cannot open
     * a different message.
     */
    protected void inflateBtnContainer() {
        if (mMessage.getCreatedAt() > 0) {
            mActionBtn1.setOnClickListener(null);
            mActionBtnContainer.setVisibility(GONE);
            return;
        }
        if (mMessage.getDuration() > 0) {
            mActionBtn1.setOnClickListener(null);
            mActionBtnContainer.setVisibility(GONE);
            return;
        }
        // Without a known server time (-1) no countdown can start, so the bar stays hidden.
        boolean isSelfDestructButtonShowing = isSelfDestructButtonShowing(mMessage) && AppPrefs.getRelativeServerTime(getContext()) != -1;

        // Only queued and transferring states count. Example: DOWNLOAD_PENDING shows the bar,
        // while inflateMedia hides the media box for that same message.
        boolean transferring = false;
        if ((mMessage.getDownloadInfo() == MessageType.MEDIA && mMessage.getTransfer() != null)) {
            TransferState state = mMessage.getTransfer().getState();
            if (state == TransferState.DOWNLOAD_IN_QUEUE ||
                    state == TransferState.UPLOAD_IN_QUEUE ||
                    state == TransferState.DOWNLOAD_TRANSFERRING ||
                    state == TransferState.UPLOAD_TRANSFERRING) {
                transferring = true;
            }
        }

        if (isSelfDestructButtonShowing && !transferring) {
            mActionBtn1.setOnClickListener(mOnClickListener);
            mActionBtnContainer.setVisibility(VISIBLE);
        } else {
            mActionBtn1.setOnClickListener(null);
            mActionBtnContainer.setVisibility(GONE);
        }

        // The icon and text colour are set on every path, even when the bar is hidden. The lock
        // icon appears only together with the open action.
        mActionBtn1.setCompoundDrawablesWithIntrinsicBounds(isSelfDestructButtonShowing ? mLockDrawable : null, null, null, null);
        mActionBtn1.setTextColor(ResourceUtils.getColor(getContext(), 2131755047));
    }

    /**
     * Picks what the text view shows, in order of priority. The order is: the getCreatedAt notice,
     * the getDuration date line, hidden for an expired or unopened timed message, the media
     * caption, a call line when getName is set, and otherwise the plain text. Each branch returns
     * before the later ones run and sets its own layout params, icon and listeners, because the
     * view is recycled.
     */
    private void inflateText() {
        boolean isSelfDestruct = mMessage.getFlags() > 0;
        boolean transfer = mMessage.getDownloadInfo() == MessageType.MEDIA;
        boolean caption = mMessage.getTransfer() != null && !TextUtils.isEmpty(mMessage.getTransfer().getChecksum());
        boolean duration = mMessage.getDuration() > 0;

        // The same params object is edited and set back. A width set for a caption stays until
        // another branch resets it.
        ViewGroup.LayoutParams lp = mContentTextView.getLayoutParams();
        // Mentions are cleared first and restored only once the message is known to show as text.
        // This keeps tags from the previously bound message from carrying over.
        mContentTextView.setMentions(null);

        if (mMessage.getCreatedAt() > 0) {
            SpannableString text = new SpannableString(getContext().getString(2131362398));
            // The span styles the whole string; SPAN_EXCLUSIVE_EXCLUSIVE keeps the style off text
            // inserted at either edge.
            text.setSpan(new TextAppearanceSpan(getContext(), 2131493403), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mContentTextView.setText(text);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mContentTextView.setLayoutParams(lp);
            mContentTextView.setVisibility(VISIBLE);
            mContentTextView.setOnClickListener(mOnClickListener);
            mContentTextView.setOnLongClickListener(mOnLongClickListener);
            return;
        }

        if (duration) {
            // getDuration is formatted here as a timestamp in milliseconds, with abbreviated date
            // and time, and then placed into a format string resource.
            String date = DateUtils.formatDateTime(getContext(), mMessage.getDuration(),
                    DateUtils.FORMAT_ABBREV_ALL
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_SHOW_TIME);
            SpannableString text = new SpannableString(String.format(getContext().getString(2131362401), date));
            text.setSpan(new TextAppearanceSpan(getContext(), 2131493407), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mContentTextView.setText(text);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mContentTextView.setLayoutParams(lp);
            mContentTextView.setVisibility(VISIBLE);
            mContentTextView.setOnClickListener(mOnClickListener);
            mContentTextView.setOnLongClickListener(mOnLongClickListener);
            return;
        }

        // An expired or unopened timed message shows no text and accepts no taps or long presses
        // on it.
        if (isSelfDestruct && (DurationFormatter.isExpired(getContext(), mMessage) || isSelfDestructButtonShowing(mMessage))) {
            mContentTextView.setVisibility(GONE);
            mContentTextView.setOnClickListener(null);
            mContentTextView.setOnLongClickListener(null);
            return;
        }

        mContentTextView.setMentions(mMessage.getTags());

        // For media, the text from the transfer's getChecksum serves as a caption. Without one the
        // view is hidden, but it still gets the listeners below.
        if (transfer) {
            if (caption) {
                // Captions get a fixed width of 200 dp, and longer text wraps. At a display
                // density of 2.0 that is 400 px.
                lp.width = convertDpToPx(200f);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mContentTextView.setLayoutParams(lp);
                mContentTextView.setCompoundDrawablePadding(0);
                mContentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mContentTextView.setText(mMessage.getTransfer().getChecksum());
                mContentTextView.setVisibility(VISIBLE);
            } else {
                mContentTextView.setVisibility(GONE);
            }

            mContentTextView.setOnClickListener(mOnClickListener);
            mContentTextView.setOnLongClickListener(mOnLongClickListener);
            return;
        }

        // A non-empty getName takes the call branch. Icon and line come from the call type,
        // padding is 12 px, and long presses are off, as setMessage also does for the four call
        // types.
        if (!TextUtils.isEmpty(mMessage.getName())) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mContentTextView.setLayoutParams(lp);
            mContentTextView.setCompoundDrawablePadding(12);
            switch (mMessage.getDownloadInfo()) {
                case CALL_INCOMING:
                    mContentTextView.setCompoundDrawablesWithIntrinsicBounds(mIncomingCallDrawable, null, null, null);
                    break;
                case CALL_OUTGOING:
                    mContentTextView.setCompoundDrawablesWithIntrinsicBounds(mOutgoingCallDrawable, null, null, null);
                    break;
                case CALL_INCOMING_MISSED:
                    mContentTextView.setCompoundDrawablesWithIntrinsicBounds(mIncomingMissedCallDrawable, null, null, null);
                    break;
                case CALL_OUTGOING_CANCELLED:
                    mContentTextView.setCompoundDrawablesWithIntrinsicBounds(mOutgoingCancelledCallDrawable, null, null, null);
                    break;
                default:
                    mContentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    break;
            }

            Context context = getContext();
            MessageType downloadInfo = mMessage.getDownloadInfo();
            // The peer label falls back to a string resource when getThumbnail is null; only the
            // missed-call text uses it.
            String peer = mMessage.getThumbnail() == null ? getContext().getString(2131362869) : mMessage.getThumbnail().getTitle();

            String text = "";
            switch (downloadInfo) {
                case CALL_INCOMING:
                    text = context.getString(2131361907);
                    break;
                case CALL_OUTGOING:
                    text = context.getString(2131361913);
                    break;
                case CALL_INCOMING_MISSED:
                    text = String.format(context.getString(2131361916), peer);
                    break;
                case CALL_OUTGOING_CANCELLED:
                    text = context.getString(2131361906);
                    break;
                // A type that is not a call but has a name shows a generic string resource.
                default:
                    text = context.getString(2131362869);
                    break;
            }

            mContentTextView.setText(text);
            mContentTextView.setVisibility(VISIBLE);
            mContentTextView.setOnClickListener(mOnClickListener);
            mContentTextView.setOnLongClickListener(null);
            return;
        }

        // Plain text path: both layout params are reset to wrap content and the icon is cleared,
        // undoing the caption and call branches.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mContentTextView.setLayoutParams(lp);
        mContentTextView.setCompoundDrawablePadding(0);
        mContentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mContentTextView.setText(mMessage.getText());
        mContentTextView.setVisibility(VISIBLE);
        mContentTextView.setOnClickListener(mOnClickListener);
        mContentTextView.setOnLongClickListener(mOnLongClickListener);
    }

    /**
     * Fills the quote box from getExtra. The box is hidden, with its tap handler dropped, when
     * there is no extra, the message is an unopened incoming timed one, it has expired, or
     * getDuration or getCreatedAt is positive. A shown quote gets the quote listener for taps and
     * the row's listener for long presses. Then the share type and the quoted item's media type
     * decide the colour, label, icon and thumbnail.
     */
    private void inflateQuote() {
        ShareInfo info = mMessage.getExtra();

        if (info == null ||
                (mMessage.getLocation() == MessageDirection.INCOMING && mMessage.getFlags() > 0 && mMessage.getModifiedAt() == 0) ||
                DurationFormatter.isExpired(getContext(), mMessage) ||
                mMessage.getDuration() > 0 ||
                mMessage.getCreatedAt() > 0) {

            mQuoteContainer.setVisibility(GONE);
            mQuoteContainer.setOnClickListener(null);
            return;
        }

        mQuoteContainer.setVisibility(VISIBLE);
        mQuoteContainer.setOnClickListener(mOnQuoteClickListener);
        mQuoteContainer.setOnLongClickListener(mOnLongClickListener);

        // A quote with no sender path falls back to a string resource and a fixed colour resource.
        // Otherwise getProgress supplies a colour int for both the name and the side bar.
        String name = info.getPath();
        if (TextUtils.isEmpty(name)) {
            mQuoteSenderNameTextView.setText(getContext().getString(2131362869));
            mQuoteSenderNameTextView.setTextColor(ResourceUtils.getColor(getContext(), 2131755167));
            mQuoteLevel.setBackgroundResource(2131755167);
        } else {
            mQuoteSenderNameTextView.setText(name);
            mQuoteSenderNameTextView.setTextColor(info.getProgress());
            mQuoteLevel.setBackgroundColor(info.getProgress());
        }

        // Hidden by default; only the branches that load a thumbnail make it visible again.
        mQuoteMediaImageView.setVisibility(GONE);
        switch (info.getShareType()) {
            case MEDIA:
                Drawable d;
                String text;
                String url = mMessage.getPath();
                // The quoted message id keys the cached thumbnail; title2 holds the quoted media's mime type.
                String remoteUrl = info.getUuid();
                // An unrecognised mime type falls to the default case with the unknown icon.
                switch (MediaTypes.getMediaType(info.getTitle2())) {
                    case IMAGE: {
                        mQuoteMediaImageView.setVisibility(VISIBLE);
                        text = getContext().getString(2131362270);
                        d = mImageDrawable;
                        // Glide binds the request to the target view, so a new load into a reused
                        // quote image replaces any earlier request still running.
                        RequestManager requests = Glide.with(getContext());
                        TextLoaderFactory loader = new TextLoaderFactory(mMessageManager);
                        requests.using(loader)
                                .load(url)
                                .centerCrop()
                                .signature(new AvatarKey(remoteUrl))
                                .placeholder(2130837704)
                                .error(2131755120)
                                .into(mQuoteMediaImageView);
                        break;
                    }
                    case IMAGE_GIF: {
                        mQuoteMediaImageView.setVisibility(VISIBLE);
                        getContext();
                        text = "GIF";
                        d = mImageDrawable;
                        RequestManager requests = Glide.with(getContext());
                        TextLoaderFactory loader = new TextLoaderFactory(mMessageManager);
                        requests.using(loader)
                                .load(url)
                                .centerCrop()
                                .signature(new AvatarKey(remoteUrl))
                                .placeholder(2130837704)
                                .error(2131755120)
                                .into(mQuoteMediaImageView);
                        break;
                    }
                    case VIDEO: {
                        mQuoteMediaImageView.setVisibility(VISIBLE);
                        text = getContext().getString(2131362880);
                        d = mVideoDrawable;
                        RequestManager requests = Glide.with(getContext());
                        TextLoaderFactory loader = new TextLoaderFactory(mMessageManager);
                        requests.using(loader)
                                .load(url)
                                .centerCrop()
                                .signature(new AvatarKey(remoteUrl))
                                .placeholder(2130837704)
                                .error(2131755120)
                                .into(mQuoteMediaImageView);
                        break;
                    }
                    // Audio and the default case load an empty model and rely on the placeholder
                    // to put the icon in the view.
                    case AUDIO: {
                        text = getContext().getString(2131361875);
                        ((DrawableRequestBuilder) Glide.with(getContext())
                                .from(String.class)
                                .load(""))
                                .placeholder(mAudioDrawable)
                                .into(mQuoteMediaImageView);
                        d = mAudioDrawable;
                        break;
                    }
                    // PDF uses fallback instead of placeholder, so the document icon is shown when
                    // the model is null.
                    case PDF: {
                        mQuoteMediaImageView.setVisibility(VISIBLE);
                        text = getContext().getString(2131362053);
                        d = mDocumentDrawable;
                        RequestManager requests = Glide.with(getContext());
                        TextLoaderFactory loader = new TextLoaderFactory(mMessageManager);
                        requests.using(loader)
                                .load(url)
                                .centerCrop()
                                .signature(new AvatarKey(remoteUrl))
                                .fallback(mDocumentDrawable)
                                .error(2131755120)
                                .into(mQuoteMediaImageView);
                        break;
                    }
                    default: {
                        text = getContext().getString(2131362871);
                        ((DrawableRequestBuilder) Glide.with(getContext())
                                .from(String.class)
                                .load(""))
                                .placeholder(mUnknownDrawable)
                                .into(mQuoteMediaImageView);
                        d = mUnknownDrawable;
                        break;
                    }
                }
                // A non-empty quote title replaces the type label and is cut to 203 characters; a
                // 250-character title keeps its first 203.
                if (!TextUtils.isEmpty(info.getTitle())) {
                    text = info.getTitle();
                    if (text.length() > 203) {
                        text = text.substring(0, 203);
                    }
                }
                mQuoteContentTextView.setText(text);
                mQuoteContentTextView.setCompoundDrawablePadding(12);
                mQuoteContentTextView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                break;

            // Text quotes show the title cut to 203 characters; a null or empty title is passed
            // through as it is.
            case TEXT: {
                String quoteText = info.getTitle();
                if (!TextUtils.isEmpty(quoteText)) {
                    if (quoteText.length() > 203) {
                        quoteText = quoteText.substring(0, 203);
                    }
                }
                mQuoteContentTextView.setCompoundDrawablePadding(0);
                mQuoteContentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mQuoteContentTextView.setText(quoteText);
                mQuoteMediaImageView.setVisibility(GONE);
                break;
            }
            // A quote of a timed message never shows its content, only a string resource.
            case SELF_DESTRUCT: {
                mQuoteContentTextView.setCompoundDrawablePadding(0);
                mQuoteContentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mQuoteContentTextView.setText(getContext().getString(2131362787));
                mQuoteMediaImageView.setVisibility(GONE);
                break;
            }
            default: {
                mQuoteContentTextView.setCompoundDrawablePadding(0);
                mQuoteContentTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mQuoteContentTextView.setText(getContext().getString(2131362869));
                mQuoteMediaImageView.setVisibility(GONE);
                break;
            }
        }
    }

    /**
     * True for an incoming timed message (getFlags above zero) whose getModifiedAt is still zero.
     * inflateTimer reads that value as the expiry time, so this holds while the countdown has not
     * started. Example: flags 30, modifiedAt 0 and INCOMING give true; the same message as
     * OUTGOING gives false.
     */
    private boolean isSelfDestructButtonShowing(MediaEntry message) {
        return message.getFlags() > 0 &&
                message.getModifiedAt() == 0 &&
                message.getLocation() == MessageDirection.INCOMING;
    }

    /**
     * Shows the media box only for a MEDIA entry that has a transfer and a non-empty local path,
     * and never when getCreatedAt or getDuration is positive. An unopened incoming timed message
     * with a pending transfer is hidden too. Each exit clears the image, click handler and box, so
     * a recycled row keeps nothing from its previous message. Past the exits it loads the
     * thumbnail, sets the progress bar and overlay button, and finally hides the box if the
     * message has expired.
     */
    private void inflateMedia() {
        if (mMessage.getCreatedAt() > 0) {
            mMediaImageView.setImageDrawable(null);
            mMediaContainer.setOnClickListener(null);
            mMediaContainer.setVisibility(GONE);
            return;
        }
        if (mMessage.getDuration() > 0) {
            mMediaImageView.setImageDrawable(null);
            mMediaContainer.setOnClickListener(null);
            mMediaContainer.setVisibility(GONE);
            return;
        }
        boolean isMedia = mMessage.getDownloadInfo() == MessageType.MEDIA;
        if (!isMedia) {
            mMediaImageView.setImageDrawable(null);
            mMediaContainer.setOnClickListener(null);
            mMediaContainer.setVisibility(GONE);
            return;
        }

        TransferItem transfer = mMessage.getTransfer();
        if (transfer == null) {
            mMediaImageView.setImageDrawable(null);
            mMediaContainer.setOnClickListener(null);
            mMediaContainer.setVisibility(GONE);
            return;
        }
        // Same test as isSelfDestructButtonShowing, computed inline.
        boolean isSelfDestructButtonShowing = mMessage.getFlags() > 0 &&
                mMessage.getModifiedAt() == 0 &&
                mMessage.getLocation() == MessageDirection.INCOMING;
        if (isSelfDestructButtonShowing &&
                (transfer.getState() == TransferState.DOWNLOAD_PENDING ||
                        transfer.getState() == TransferState.UPLOAD_PENDING)) {
            mMediaImageView.setImageDrawable(null);
            mMediaContainer.setOnClickListener(null);
            mMediaContainer.setVisibility(GONE);
            return;
        }

        // The local path only has to be non-empty. The thumbnail itself is loaded from a URI built
        // from the message id, the key of the media row.
        String url = transfer.getLocalPath();
        MediaType type = transfer.getStatus();
        if (TextUtils.isEmpty(url)) {
            mMediaImageView.setImageDrawable(null);
            mMediaContainer.setOnClickListener(null);
            mMediaContainer.setVisibility(GONE);
            return;
        } else {
            // A timed message whose file is not yet LOCAL gets no thumbnail. The progress bar,
            // button and box below still update for it.
            if (mMessage.getFlags() > 0 && transfer.getState() != TransferState.LOCAL) {
                mMediaImageView.setImageDrawable(null);
            } else {
                Uri thumbUri = Medias.buildMediaUri(transfer.getDescription());
                // getStatus on the transfer gives the media type. Each case sets its own scale
                // type, because the image view is reused across types.
                switch (type) {
                    case IMAGE: {
                        mMediaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        RequestManager requests = Glide.with(getContext());
                        // Images and PDFs pass true to UriLoaderFactory while GIFs pass false; the
                        // flag is interpreted inside that class.
                        UriLoaderFactory loader = new UriLoaderFactory(mMediaManager, true);
                        requests.using(loader)
                                .load(thumbUri)
                                .centerCrop()
                                .placeholder(2130837775)
                                .error(2131755120)
                                .into(mMediaImageView);
                        break;
                    }
                    case IMAGE_GIF: {
                        mMediaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        RequestManager requests = Glide.with(getContext());
                        UriLoaderFactory loader = new UriLoaderFactory(mMediaManager, false);
                        // asBitmap decodes a single still frame instead of an animation, and
                        // RESULT caches the resized output rather than the source.
                        DrawableTypeRequest gifSource = requests.using(loader).load(thumbUri);
                        gifSource.asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .placeholder(mGifDrawable)
                                .fitCenter()
                                .into(mMediaImageView);
                        break;
                    }
                    case VIDEO: {
                        mMediaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        RequestManager requests = Glide.with(getContext());
                        // Video thumbnails go through a separate VideoLoader on the same media
                        // URI.
                        VideoLoader loader = new VideoLoader(mMediaManager);
                        requests.using(loader)
                                .load(thumbUri)
                                .centerCrop()
                                .placeholder(2130837780)
                                .into(mMediaImageView);
                        break;
                    }
                    // Audio and the default case load an empty model and rely on the error
                    // drawable to show a generic icon.
                    case AUDIO: {
                        mMediaImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        ((DrawableRequestBuilder) Glide.with(getContext())
                                .from(String.class)
                                .load(""))
                                .error(2130837770)
                                .into(mMediaImageView);
                        break;
                    }
                    case PDF: {
                        mMediaImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        RequestManager requests = Glide.with(getContext());
                        UriLoaderFactory loader = new UriLoaderFactory(mMediaManager, true);
                        requests.using(loader)
                                .load(thumbUri)
                                .placeholder(2130837776)
                                .error(2131755120)
                                .centerCrop()
                                .into(mMediaImageView);
                        break;
                    }
                    default: {
                        mMediaImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        ((DrawableRequestBuilder) Glide.with(getContext())
                                .from(String.class)
                                .load(""))
                                .error(2130837774)
                                .into(mMediaImageView);
                        break;
                    }
                }
            }
            // Taps on the image are withheld for an expired or unopened timed message; long
            // presses are withheld only for an expired one.
            mMediaImageView.setOnClickListener(DurationFormatter.isExpired(getContext(), mMessage) || isSelfDestructButtonShowing(mMessage) ? null : mOnClickListener);
            mMediaImageView.setOnLongClickListener(DurationFormatter.isExpired(getContext(), mMessage) ? null : mOnLongClickListener);
        }

        // The spinner shows only while a transfer is active, not while it is queued or pending.
        boolean transferring = transfer.getState() == TransferState.UPLOAD_TRANSFERRING ||
                transfer.getState() == TransferState.DOWNLOAD_TRANSFERRING;
        mMediaProgressBar.setVisibility(transferring ? VISIBLE : GONE);

        boolean pending = transfer.getState() == TransferState.UPLOAD_PENDING ||
                transfer.getState() == TransferState.DOWNLOAD_PENDING;
        boolean queuing = transfer.getState() == TransferState.UPLOAD_IN_QUEUE ||
                transfer.getState() == TransferState.DOWNLOAD_IN_QUEUE;
        boolean video = transfer.getStatus() == MediaType.VIDEO;

        // The overlay button shows for pending, queued and video items. It is clickable only for
        // pending and video items, so a queued item shows an icon with no action.
        mMediaButton.setVisibility((pending || video || queuing) ? VISIBLE : GONE);
        mMediaButton.setOnClickListener((pending || video) ? mOnClickListener : null);

        // Icon choice: a LOCAL video shows play and other LOCAL items show none. A queued item
        // shows the pending icon. A pending outgoing item shows pending, upload for FAILED
        // delivery, or download otherwise, and a pending incoming item shows download. Example: an
        // outgoing UPLOAD_PENDING item with FAILED metadata gets the upload icon.
        if (transfer.getState() == TransferState.LOCAL) {
            if (video) {
                mMediaButton.setImageDrawable(mPlayDrawable);
            } else {
                mMediaButton.setImageDrawable(null);
            }
        } else {
            // for pending
            if (queuing) {
                mMediaButton.setImageDrawable(mMediaPendingDrawable);
            } else {
                if (pending) {
                    if (mMessage.getLocation() == MessageDirection.OUTGOING) {
                        if (mMessage.getMetadata() == DeliveryState.PENDING) {
                            mMediaButton.setImageDrawable(mMediaPendingDrawable);
                        } else if (mMessage.getMetadata() == DeliveryState.FAILED) {
                            mMediaButton.setImageDrawable(mUploadDrawable);
                        } else {
                            mMediaButton.setImageDrawable(mDownloadDrawable);
                        }
                    } else if (mMessage.getLocation() == MessageDirection.INCOMING) {
                        mMediaButton.setImageDrawable(mDownloadDrawable);
                    } else {
                        mMediaButton.setImageDrawable(null);
                    }
                } else {
                    mMediaButton.setImageDrawable(null);
                }
            }
        }

        // Expiry is checked last so it overrides the visible state set above. The container's
        // handlers follow the same rules as the image's.
        mMediaContainer.setVisibility(DurationFormatter.isExpired(getContext(), mMessage) ? GONE : VISIBLE);
        mMediaContainer.setOnClickListener(DurationFormatter.isExpired(getContext(), mMessage) || isSelfDestructButtonShowing(mMessage) ? null : mOnClickListener);
        mMediaContainer.setOnLongClickListener(DurationFormatter.isExpired(getContext(), mMessage) ? null : mOnLongClickListener);
    }

    /**
     * Fills the bottom row: PDF label, time text from getTitleText, countdown, screenshot and SMS
     * badges, and the priority and star icons. Layouts 0, 1 and 2 reach it from both updateViews
     * and updateTimer, so each of these views is set again on every call.
     */
    protected void inflateBottom() {
        boolean isMedia = mMessage.getDownloadInfo() == MessageType.MEDIA;
        // The screenshot badge needs a MEDIA entry whose getSharing is MEDIA_SCREEN_SHOOT_TAKEN.
        boolean showScreenshotBadge = isMedia && mMessage.getSharing() == ChatEventType.MEDIA_SCREEN_SHOOT_TAKEN;
        boolean showSmsBadge = mMessage.getDownloadInfo() == MessageType.SMS;
        boolean isPriority = mMessage.isLocked();
        boolean expired = DurationFormatter.isExpired(getContext(), mMessage);
        boolean isForwarded = mMessage.getDuration() > 0;
        boolean isCleared = mMessage.getCreatedAt() > 0;

        // The PDF label is hidden first. It shows again only for a PDF transfer when getDuration
        // and getCreatedAt are not positive, and a timed PDF must also be LOCAL, unexpired and
        // already opened.
        mMediaType.setVisibility(GONE);
        TransferItem transfer = mMessage.getTransfer();
        if (isMedia && transfer != null && !isForwarded && !isCleared) {
            if (transfer.getStatus() == MediaType.PDF) {
                if (mMessage.getFlags() > 0) {
                    if (!expired && !isSelfDestructButtonShowing(mMessage) && transfer.getState() == TransferState.LOCAL) {
                        mMediaType.setVisibility(VISIBLE);
                        getContext();
                        mMediaType.setText("PDF");
                    }
                } else {
                    mMediaType.setVisibility(VISIBLE);
                    getContext();
                    mMediaType.setText("PDF");
                }
            }
        }

        SpannableString spannable = mMessage.getTitleText(getContext());
        mCreatedTsTextView.setText(spannable);
        // Runs after the time text is set and may also hide the content views of the row.
        inflateTimer(mMessage);
        mScreenShotBadgeTextView.setVisibility(showScreenshotBadge ? VISIBLE : GONE);
        mSmsBadgeTextView.setVisibility(showSmsBadge ? VISIBLE : GONE);
        // The priority icon gives way to the screenshot badge when both apply.
        mPriorityImageView.setVisibility(isPriority && !showScreenshotBadge ? VISIBLE : GONE);
        mStarImageView.setVisibility(mMessage.isShared() ? VISIBLE : GONE);
    }

    /**
     * Shows the delivery icon on outgoing messages only. PENDING gets the access-time icon, SENT,
     * RECEIVED and READ get the one, two and three tick icons, and FAILED gets the error outline.
     * Any other state leaves whatever icon the view already held.
     */
    private void inflateBottomOutgoing() {
        if (mMessage.getLocation() == MessageDirection.OUTGOING) {
            mDeliveryImageView.setVisibility(VISIBLE);
            switch (mMessage.getMetadata()) {
                case PENDING:
                    mDeliveryImageView.setImageDrawable(mAccessTimeDrawable);
                    break;
                case SENT:
                    mDeliveryImageView.setImageDrawable(mOneTickDrawable);
                    break;
                case RECEIVED:
                    mDeliveryImageView.setImageDrawable(mTwoTickDrawable);
                    break;
                case READ:
                    mDeliveryImageView.setImageDrawable(mThreeTickDrawable);
                    break;
                case FAILED:
                    mDeliveryImageView.setImageDrawable(mErrorOutlineDrawable);
                    break;
            }
        } else {
            mDeliveryImageView.setVisibility(GONE);
        }
    }

    /**
     * Draws the countdown for a timed message and hides the content once it may no longer be
     * shown. getFlags gives the length, which getTimerText multiplies by 1000 into milliseconds.
     * getModifiedAt gives the expiry, compared against getRelativeServerTime. Three states follow:
     * no known server time, an expiry that is set, and an expiry that is not yet set.
     */
    private void inflateTimer(MediaEntry message) {
        int duration = message.getFlags();
        // A positive getCreatedAt or getDuration hides the timer, just as it hides the other
        // content.
        if (message.getCreatedAt() > 0 || message.getDuration() > 0 || duration <= 0) {
            mTimer.setVisibility(GONE);
            return;
        }

        mTimer.setVisibility(VISIBLE);
        long currentServerTime = AppPrefs.getRelativeServerTime(getContext());
        long expiresAt = message.getModifiedAt();

        // A server time of -1 means none is known, so no countdown can be computed and the content
        // stays hidden. inflateBtnContainer hides the open button in the same state. For MEDIA
        // messages a missing transfer counts as one with no description.
        if (currentServerTime == -1) {
            mMediaContainer.setVisibility(GONE);
            mContentTextView.setVisibility(GONE);
            mQuoteContainer.setVisibility(GONE);
            mForwardTextView.setVisibility(GONE);

            mTimer.setCompoundDrawablesWithIntrinsicBounds(mTimerOffDrawable, null, null, null);
            if (message.getDownloadInfo() == MessageType.MEDIA) {
                if (message.getTransfer() == null || TextUtils.isEmpty(message.getTransfer().getDescription())) {
                    mTimer.setText(getContext().getString(2131362400));
                } else {
                    mTimer.setText(getContext().getString(2131362894));
                }
            } else {
                if (TextUtils.isEmpty(message.getText())) {
                    mTimer.setText(getContext().getString(2131362400));
                } else {
                    mTimer.setText(getContext().getString(2131362894));
                }
            }
        } else if (expiresAt > 0) {
            // Example: expiry 100000 and server time 40000 leave 60000 ms, which getTimerText
            // shows as one minute and zero seconds.
            if (currentServerTime <= expiresAt) {
                mTimer.setCompoundDrawablesWithIntrinsicBounds(mTimerOnDrawable, null, null, null);
                mTimer.setText(getTimerText(duration, expiresAt, currentServerTime));
            } else {
                // Past the expiry the content views are hidden and the expired string resource is
                // shown with the off icon.
                mMediaContainer.setVisibility(GONE);
                mContentTextView.setVisibility(GONE);
                mQuoteContainer.setVisibility(GONE);
                mForwardTextView.setVisibility(GONE);

                mTimer.setCompoundDrawablesWithIntrinsicBounds(mTimerOffDrawable, null, null, null);
                mTimer.setText(getContext().getString(2131362400));

                // Unless the row is selected or outgoing, all tap handling stops. Calling this
                // class's own setters also clears the stored listeners, so later binds hand null
                // to the child views until a caller sets them again.
                if (!mIsSelected && mMessage.getLocation() != MessageDirection.OUTGOING) {
                    setOnLongClickListener(null);
                    setOnClickListener(null);
                    super.setOnLongClickListener(null);
                    super.setOnClickListener(null);
                }
            }
        } else {
            // An expiry of zero means the countdown has not started, so getTimerText shows the
            // full length.
            mTimer.setCompoundDrawablesWithIntrinsicBounds(mTimerOnDrawable, null, null, null);
            mTimer.setText(getTimerText(duration, expiresAt, currentServerTime));
        }
    }

    /**
     * Formats the remaining milliseconds as day, hour, minute and second parts, each through its
     * own format string resource. Leading zero units are left out, but once a larger unit is
     * written every smaller one follows, even at zero. Example: expiry 0 and length 90 give 90000
     * ms, so no days or hours, then 1 minute and 30 seconds. Length 3600 gives 1 hour, 0 minutes
     * and 0 seconds. Zero or less remaining returns the expired string.
     */
    private String getTimerText(int duration, long expiresAt, long currentServerTime) {
        // With no expiry yet, the full length is counted; otherwise the time left until the
        // expiry.
        long duration1 = expiresAt == 0 ? duration * 1000 : expiresAt - currentServerTime;
        if (duration1 > 0) {
            StringBuilder b = new StringBuilder();
            long durationInSeconds = duration1 / 1000;
            long durationInMinutes = durationInSeconds / 60;
            long durationInHrs = durationInMinutes / 60;
            long durationInDays = durationInHrs / 24;
            if (durationInDays > 0) {
                b.append(String.format(getContext().getString(2131362403), durationInDays));
            }
            if (b.length() > 0 || (durationInHrs % 24) > 0) {
                b.append(String.format(getContext().getString(2131362404), durationInHrs % 24));
            }
            if (b.length() > 0 || (durationInMinutes % 60) > 0) {
                b.append(String.format(getContext().getString(2131362405), durationInMinutes % 60));
            }
            if (b.length() > 0 || (durationInSeconds % 60) > 0) {
                b.append(String.format(getContext().getString(2131362406), durationInSeconds % 60));
            }
            return b.toString();
        }
        return getContext().getString(2131362400);
    }

    /**
     * True only for the four call types; setMessage uses it to drop long presses on call rows.
     */
    private boolean isCallMessage(MediaEntry message) {
        switch (message.getDownloadInfo()) {
            case CALL_INCOMING:
            case CALL_OUTGOING:
            case CALL_INCOMING_MISSED:
            case CALL_OUTGOING_CANCELLED:
                return true;
        }

        return false;
    }

    /**
     * Converts density-independent pixels to pixels for the current display and truncates the
     * fraction toward zero.
     */
    private int convertDpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
