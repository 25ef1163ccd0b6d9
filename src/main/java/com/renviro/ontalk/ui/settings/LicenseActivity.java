/*
 * Shows a text loaded by the injected SharedFileProcessor. onCreate shows the spinner and maps a
 * source item through a SupplierAdapter around the provider. It runs that on the provider's
 * scheduler and delivers the result on the main thread to LicenseCallback. On success the text
 * fills the TextView and the spinner hides. On error only the spinner hides, so the text view
 * keeps what it held.
 */
package com.renviro.ontalk.ui.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.ref.WeakReference;

import com.renviro.ontalk.R;

import app.core.AppComponent;
import app.core.ConversationBaseActivity;
import app.core.CallableFlow;
import app.core.CurrentTimeCallable4;
import app.core.Injected;
import app.core.LicenseCompletion;
import app.core.LicenseErrorHandler;
import app.core.LicenseSuccessHandler;
import app.core.ObservableFlow;
import app.core.ObservableLift;
import app.core.ObservableMap;
import app.core.ObservableObserveOn;
import rx.Scheduler;
import app.core.BufferConfig;
import app.core.ResultCallback2;
import app.core.Schedulers2;
import app.core.ScheduledObservable;
import app.core.SharedFileProcessor;
import app.core.SubscribeOnSource;
import app.core.SupplierAdapter;
import app.core.ObserveOnOperator;

public class LicenseActivity extends ConversationBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.licenses_text)
    TextView mLicenseText;
    @BindView(R.id.licenses_loading)
    ProgressBar mLicenseLoading;

    /**
     * Supplies both the loading step, through SupplierAdapter, and the scheduler the load runs on.
     */
    @Injected
    public SharedFileProcessor licenseProvider;

    @Override
    public final void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acknowledgement);
        ButterKnife.bind(this);

        setupToolbar(mToolbar, true);
        // The spinner is shown before the load starts, and both callback outcomes hide it again.
        mLicenseLoading.setVisibility(View.VISIBLE);

        SharedFileProcessor provider = licenseProvider;
        LicenseCallback callback = new LicenseCallback(this);
        // The source is built from CurrentTimeCallable4, and SupplierAdapter, which wraps the
        // provider, maps its item.
        ObservableFlow source = ObservableFlow.create(new CallableFlow(CurrentTimeCallable4.INSTANCE));
        SupplierAdapter adapter = new SupplierAdapter(provider);
        ObservableFlow loaded = ObservableFlow.create(new ObservableMap(source, adapter));

        // load on the provider's scheduler
        Scheduler workScheduler = provider.scheduler;
        ObservableFlow subscribed;
        // A ScheduledObservable is rescheduled directly. Any other flow is wrapped in
        // SubscribeOnSource.
        if (loaded instanceof ScheduledObservable) {
            subscribed = ((ScheduledObservable) loaded).scheduleOn(workScheduler);
        } else {
            subscribed = ObservableFlow.create(new SubscribeOnSource(loaded, workScheduler));
        }

        // deliver results on the main thread
        Scheduler mainScheduler = Schedulers2.mainThread();
        int bufferSize = BufferConfig.SIZE;
        ObservableFlow observed;
        // Delivery uses the same split. bufferSize matters only on the ObserveOnOperator path.
        if (subscribed instanceof ScheduledObservable) {
            observed = ((ScheduledObservable) subscribed).scheduleOn(mainScheduler);
        } else {
            ObserveOnOperator observeOn = new ObserveOnOperator<>(mainScheduler, bufferSize);
            observed = ObservableFlow.create(new ObservableLift(subscribed.onSubscribe, observeOn));
        }

        observed.subscribe(
                new LicenseSuccessHandler(callback),
                new LicenseErrorHandler(callback),
                new LicenseCompletion(callback));
    }

    /**
     * Holds the activity weakly so it can be collected if closed during the load. Each callback
     * then does nothing.
     */
    public static final class LicenseCallback implements ResultCallback2 {

        private final WeakReference<LicenseActivity> activityRef;

        LicenseCallback(LicenseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(Object result) {
            // The result must be a String. The cast happens before the activity check.
            String license = (String) result;
            if (activityRef.get() == null) return;
            LicenseActivity activity = activityRef.get();
            activity.mLicenseText.setText(license);
            activity.mLicenseLoading.setVisibility(View.GONE);
        }

        @Override
        public final void onError(Throwable e) {
            if (activityRef.get() == null) return;
            LicenseActivity activity = activityRef.get();
            // An error shows no message. It only hides the spinner and leaves the text as it was.
            activity.mLicenseLoading.setVisibility(View.GONE);
        }

        @Override
        public final void onComplete() {
        }
    }
}
