/*
 * Lets the user preview and confirm a chat wallpaper of one of two kinds, chosen by an integer
 * extra in the launching intent. A value of 0 opens a color picker activity, 1 opens the system
 * document picker for an image, and any other value closes the screen at once. The result arrives
 * in onActivityResult. A color is shown straight away as the image view's background. An image URI
 * is read and decoded off the main thread by an observable chain, and its result comes back
 * through WallpaperLoadListener to onWallpaperLoaded. Pressing OK stores the choice in AppPrefs
 * and clears the media manager's cached wallpaper under its lock; cancel just finishes.
 */
package com.renviro.ontalk.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.ref.WeakReference;
import java.util.UUID;

import app.core.AppComponent;
import app.core.AppPrefs;
import app.core.AvatarKey;
import app.core.Base64Util;
import app.core.BufferConfig;
import app.core.CallableFlow;
import app.core.CallbackCompleteAction;
import app.core.ConversationBaseActivity;
import app.core.DisplayInfoProvider;
import app.core.ErrorConsumer;
import app.core.ImageDecodeFunction;
import rx.Scheduler;
import app.core.MainThreadSchedulers;
import app.core.MediaManager;
import app.core.Observable;
import app.core.ObservableLift;
import app.core.ObservableMap;
import app.core.ObservableObserveOn;
import app.core.ObservableSubscribeOn;
import app.core.ResultCallback;
import app.core.ScheduledObservable;
import app.core.SettingsFragment;
import app.core.UriLoadTask;
import app.core.WallpaperNameHandler;
import app.core.ObserveOnOperator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class WallpaperPreviewActivity extends ConversationBaseActivity {

    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.button_ok)
    Button mOkButton;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Copied from the intent in onCreate: 0 means solid color and 1 means gallery image. For any
     * other value onOkClick saves nothing.
     */
    private int wallpaperType;
    /**
     * Set by onWallpaperLoaded to the string the load chain emits, or null after an error;
     * onOkClick saves it unchanged.
     */
    private String wallpaperUri;
    /**
     * Guards against starting a second load while one is running; set true before subscribing and
     * back to false in onWallpaperLoaded.
     */
    private boolean loading;
    /**
     * Index into SolidColorWallpaperActivity.WALLPAPER_COLORS; -1 means no color came back from
     * the picker.
     */
    private int selectedColor = -1;

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968643);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, true);
        mProgressBar.setVisibility(View.INVISIBLE);
        mOkButton.setText(2131362794);
        Intent intent = getIntent();
        // A missing extra yields -1, which reaches the final else and closes the activity.
        wallpaperType = intent.getIntExtra("com.renviro.talk.extras.WALLPAPER_TYPE", -1);
        if (wallpaperType == 0) {
            intent = new Intent(this, SolidColorWallpaperActivity.class);
            // Request codes 18 (color) and 17 (image) must match the cases handled in
            // onActivityResult.
            startActivityForResult(intent, 18);
        } else if (wallpaperType == 1) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            try {
                startActivityForResult(intent, 17);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, 2131362125, Toast.LENGTH_SHORT).show();
                finish();
            }
        } else finish();
    }

    @OnClick
    public void onOkClick() {

        if (wallpaperType == 1) {
            // Saves whatever wallpaperUri holds at the moment of the click, then nulls the cached
            // wallpaper under the manager's lock so the next read reloads it.
            AppPrefs.setChatWallpaper(this, SettingsFragment.WallpaperType.GALLERY, wallpaperUri);
            // drop the cached wallpaper so the new one gets loaded
            synchronized (mediaManager.lock) {
                mediaManager.wallpaper = null;
            }
            Toast.makeText(this, 2131361955, Toast.LENGTH_SHORT).show();
        } else if (wallpaperType == 0) {
            // The color is stored as the decimal text of its index, e.g. index 3 is saved as "3".
            AppPrefs.setChatWallpaper(this, SettingsFragment.WallpaperType.SOLID_COLOR, String.valueOf(selectedColor));
            synchronized (mediaManager.lock) {
                mediaManager.wallpaper = null;
            }
            Toast.makeText(this, 2131361955, Toast.LENGTH_SHORT).show();
        }
        // Every path ends here, so OK always closes the screen, even when the type matched neither
        // branch.
        finish();
    }

    @OnClick
    public void onCancelClick() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 17 and 18 are expected; any other code closes the screen.
        switch (requestCode) {
            case 18:
                if (resultCode == RESULT_OK) {
                    // A successful result that carries the extra breaks out and keeps the preview
                    // open; a cancel, null data or missing extra falls through to finish.
                    if (data != null && data.hasExtra("com.renviro.talk.extras.WALLPAPER_VALUE")) {
                        selectedColor = data.getIntExtra("com.renviro.talk.extras.WALLPAPER_VALUE", -1);
                        // A returned -1 leaves the background unchanged but still keeps the screen
                        // open.
                        if (selectedColor != -1)
                            mImageView.setBackgroundResource(SolidColorWallpaperActivity.WALLPAPER_COLORS[selectedColor]);
                        break;
                    }
                }
                finish();
                break;
            case 17:
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    // Only the read and write grant bits the picker actually returned are kept.
                    // Persisting them keeps access to the document beyond this activity.
                    int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(data.getData(), takeFlags);
                    Uri mediaUri = data.getData();
                    // A second result that arrives while a load is running is ignored.
                    if (!loading) {
                        loading = true;
                        mProgressBar.setVisibility(View.VISIBLE);
                        MediaManager manager = mediaManager;
                        // The application context must implement DisplayInfoProvider; the screen
                        // size is handed to the decode function.
                        Point screenSize = ((DisplayInfoProvider) getApplicationContext()).getScreenSize();
                        WallpaperLoadListener listener = new WallpaperLoadListener(this);
                        // read and decode the picked image in the background, deliver the result on the main thread
                        UriLoadTask loadTask = new UriLoadTask(mediaUri);
                        Observable source = Observable.create(new CallableFlow(loadTask));
                        ImageDecodeFunction decodeFunction = new ImageDecodeFunction(manager, screenSize);
                        Observable decoded = Observable.create(new ObservableMap(source, decodeFunction));
                        Scheduler backgroundScheduler = manager.scheduler;
                        Observable subscribed;
                        // If the chain already supports scheduleOn, that is used directly;
                        // otherwise it is wrapped in ObservableSubscribeOn so the load and decode
                        // run on the manager's scheduler.
                        if (decoded instanceof ScheduledObservable) {
                            subscribed = ((ScheduledObservable) decoded).scheduleOn(backgroundScheduler);
                        } else {
                            subscribed = Observable.create(new ObservableSubscribeOn(decoded, backgroundScheduler));
                        }
                        Scheduler mainScheduler = MainThreadSchedulers.mainThread();
                        int bufferSize = BufferConfig.BUFFER_SIZE;
                        Observable observed;
                        // The same choice is made for delivery: either scheduleOn, or a lift with
                        // an ObserveOnOperator buffered by BufferConfig.BUFFER_SIZE, so the
                        // callbacks arrive on the main thread.
                        if (subscribed instanceof ScheduledObservable) {
                            observed = ((ScheduledObservable) subscribed).scheduleOn(mainScheduler);
                        } else {
                            ObserveOnOperator observeOn = new ObserveOnOperator<>(mainScheduler, bufferSize);
                            observed = Observable.create(new ObservableLift(subscribed.onSubscribe, observeOn));
                        }
                        // Subscribing starts the work. The three handlers forward the value, error
                        // and completion to the listener.
                        observed.subscribe(new WallpaperNameHandler(listener), new ErrorConsumer(listener), new CallbackCompleteAction(listener));
                    }
                } else finish();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Ends a load. A null or empty string, which is also what the error path passes, shows an
     * error toast. Otherwise the string is Base64-decoded to bytes and shown with Glide, bypassing
     * both the disk and memory caches. The progress bar is hidden in either case.
     */
    private void onWallpaperLoaded(String dataString) {
        loading = false;
        wallpaperUri = dataString;
        if (TextUtils.isEmpty(dataString)) {
            Toast.makeText(this, 2131362120, Toast.LENGTH_SHORT).show();
        } else {
            RequestManager requestManager = Glide.with(this);
            byte[] imageBytes = TextUtils.isEmpty(dataString) ? null : Base64Util.decode(dataString);
            // random signature so the preview is never served from a cache
            requestManager.from(byte[].class)
                    .signature(new AvatarKey(UUID.randomUUID().toString()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(imageBytes)
                    .into(mImageView);
        }
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Holds the activity only weakly, so a load that finishes after the activity is gone neither
     * keeps it alive nor calls into it.
     */
    public static final class WallpaperLoadListener implements ResultCallback {
        private final WeakReference<WallpaperPreviewActivity> activityRef;

        WallpaperLoadListener(WallpaperPreviewActivity activity) {
            this.activityRef = new WeakReference<WallpaperPreviewActivity>(activity);
        }

        @Override
        public final void onResult(Object result) {
            // The cast assumes the chain emits a String.
            String dataString = (String) result;
            WallpaperPreviewActivity activity = activityRef.get();
            if (activity != null) {
                activity.onWallpaperLoaded(dataString);
            }
        }

        @Override
        public final void onError(Throwable th) {
            WallpaperPreviewActivity activity = activityRef.get();
            if (activity != null) {
                // Errors are reported as null so that onWallpaperLoaded takes its empty branch and
                // shows the error toast.
                activity.onWallpaperLoaded(null);
            }
        }

        @Override
        public final void onComplete() {
        }
    }
}
