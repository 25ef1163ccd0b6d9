/*
 * Shows a fingerprint prompt as a dialog and reports the outcome to a Callback, which is taken
 * from the context in onAttach. onCreate loads a CryptoHolder on the account manager's io
 * scheduler. FingerprintLoadCallback then stores it in authInfo and starts the scanner that
 * onCreateView built. onPause cancels the scan and onResume restarts it. The scanner reports back
 * through onSuccess and onReset. onSuccess runs a second background step, and
 * FingerprintAuthCallback2 turns that step's boolean into a success or an error before dismissing.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import javax.inject.Inject;
import rx.Scheduler;

@TargetApi(23)
public class FingerprintDialogFragment2 extends BaseDialogFragment
    implements FingerprintAuthCallback.FingerprintListener, Injectable {

  /**
   * Set only when the attaching context implements Callback, and cleared in onDetach, so every
   * notification checks it for null first.
   */
  public Callback listener;
  /**
   * Assigned in onCreateView; onResume, onPause and the load callback all dereference it, so they
   * rely on the view having been created.
   */
  FingerprintAuthCallback authenticator;
  /**
   * Null until the background load started in onCreate delivers a holder. onResume needs it to
   * restart a scan, and onSuccess passes it to the result mapper.
   */
  CryptoHolder authInfo;

  private Button cancelButton;
  private LinearLayout statusLayout;
  @Inject AccountManager dataManager;

  @Override
  public final void inject(AppComponent appComponent) {
    appComponent.inject(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Any other context leaves the listener null, so results are not delivered to anyone.
    if (context instanceof Callback) {
      listener = (Callback) context;
    }
    ((ComponentApplication) context.getApplicationContext()).getComponent().inject(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Do not create a new Fragment when the Activity is re-created such as orientation changes.
    setRetainInstance(true);
    setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    // Back presses and outside taps do not close the dialog. It ends only through the cancel
    // button, a result, or the hardware check in onResume.
    setCancelable(false);

    // Run on the manager's scheduler, deliver the result on the main thread.
    AccountManager manager = dataManager;
    FingerprintLoadCallback callback = new FingerprintLoadCallback(this);
    // CryptoHolderSource supplies the value, and CryptoHolderMapper, given the manager, turns it
    // into the CryptoHolder that the load callback casts.
    Stream source = Stream.create(new SupplierOnSubscribe(CryptoHolderSource.INSTANCE));
    Stream mapped = Stream.create(new MapOnSubscribe(source, new CryptoHolderMapper(manager)));
    Scheduler workScheduler = manager.ioScheduler;
    Stream subscribed;
    // A ScalarStream schedules its single value directly; any other stream is wrapped so that its
    // subscription runs on the worker scheduler.
    if (mapped instanceof ScalarStream) {
      subscribed = ((ScalarStream) mapped).scheduleOn(workScheduler);
    } else {
      subscribed = Stream.create(new SubscribeOnSource(mapped, workScheduler));
    }
    Scheduler mainScheduler = Schedulers2.mainThread();
    int bufferSize = RingBuffer.SIZE;
    Stream observed;
    if (subscribed instanceof ScalarStream) {
      observed = ((ScalarStream) subscribed).scheduleOn(mainScheduler);
    } else {
      // Results cross to the main thread through a buffer of RingBuffer.SIZE items.
      ObserveOnOperator operator = new ObserveOnOperator<>(mainScheduler, bufferSize);
      observed = Stream.create(new LiftOnSubscribe(subscribed.onSubscribe, operator));
    }
    // Subscribing starts the load. The next, error and complete handlers each forward to the same
    // FingerprintLoadCallback.
    observed.subscribe(new CryptoHolderNextAction(callback),
        new CryptoHolderErrorAction(callback), new CryptoHolderCompleteAction(callback));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getDialog().setTitle(2131362713);
    View view = inflater.inflate(2130968699, container, false);

    cancelButton = (Button) view.findViewById(R.id.fingerprint_cancel_button);
    statusLayout = (LinearLayout) view.findViewById(R.id.fl_status_container);

    FingerprintManager fingerprintManager =
        (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);
    FingerprintAuthCallback.ManagerHolder handler =
        new FingerprintAuthCallback.ManagerHolder(fingerprintManager);

    ImageView fingerprintImage = (ImageView) view.findViewById(R.id.img_fingerprint);
    TextView fingerprintStatus =
        (TextView) view.findViewById(R.id.txt_fingerprint_status);

    // The dialog itself is passed as the FingerprintListener, so scan outcomes come back to its
    // own onSuccess and onReset.
    this.authenticator =
        new FingerprintAuthCallback(handler.manager, fingerprintImage, fingerprintStatus, this, (byte) 0);

    cancelButton.setOnClickListener(new FingerprintCancelListener2(this));

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    FingerprintAuthCallback authenticator = this.authenticator;

    // A scan that onPause cancelled starts again; the first one starts once the holder is loaded.
    if (authInfo != null && authenticator.cancellationSignal == null) {
      authenticator.startListening(authInfo.cryptoObject);
    }
    // Checked on every resume. Without hardware or without an enrolled fingerprint, the listener
    // gets an error with a null throwable and the dialog closes.
    if (!(authenticator.fingerprintManager.isHardwareDetected()
        && authenticator.fingerprintManager.hasEnrolledFingerprints())) {
      if (listener != null) {
        listener.onError(null);
      }
      dismiss();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    FingerprintAuthCallback authenticator = this.authenticator;

    // selfCancelled marks this cancellation as the dialog's own. Nulling the signal afterwards is
    // the condition onResume checks before it starts a new scan.
    if (authenticator.cancellationSignal != null) {
      authenticator.selfCancelled = true;
      authenticator.cancellationSignal.cancel();
      authenticator.cancellationSignal = null;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    this.listener = null;
  }

  @Override
  public final void onSuccess() {
    // Shows the status area and disables cancel while the post-scan work runs, so the dialog can
    // then only close through that work's result.
    statusLayout.setVisibility(View.VISIBLE);
    cancelButton.setEnabled(false);

    // Run on the manager's scheduler, deliver the result on the main thread.
    AccountManager manager = dataManager;
    CryptoHolder holder = authInfo;
    FingerprintAuthCallback2 callback = new FingerprintAuthCallback2(this);
    // NowSupplier feeds the pipeline. AuthResultMapper, given the manager and authInfo, turns that
    // into the Boolean that FingerprintAuthCallback2 reads.
    Stream source = Stream.create(new SupplierOnSubscribe(NowSupplier.INSTANCE));
    Stream mapped = Stream.create(new MapOnSubscribe(source, new AuthResultMapper(manager, holder)));
    Scheduler workScheduler = manager.ioScheduler;
    Stream subscribed;
    if (mapped instanceof ScalarStream) {
      subscribed = ((ScalarStream) mapped).scheduleOn(workScheduler);
    } else {
      subscribed = Stream.create(new SubscribeOnSource(mapped, workScheduler));
    }
    Scheduler mainScheduler = Schedulers2.mainThread();
    int bufferSize = RingBuffer.SIZE;
    Stream observed;
    if (subscribed instanceof ScalarStream) {
      observed = ((ScalarStream) subscribed).scheduleOn(mainScheduler);
    } else {
      ObserveOnOperator operator = new ObserveOnOperator<>(mainScheduler, bufferSize);
      observed = Stream.create(new LiftOnSubscribe(subscribed.onSubscribe, operator));
    }
    // The result is delivered on the main thread through the same scalar-or-wrapped scheduling
    // used in onCreate.
    observed.subscribe(new BooleanConsumer4(callback),
        new AuthResultErrorAction(callback), new AuthResultCompleteAction(callback));
  }

  @Override
  public final void onReset() {
    // A reset counts as a failure: the listener gets an error with a null throwable, and the
    // dialog closes if it still has a fragment manager.
    if (listener != null) {
      listener.onError(null);
    }
    if (getFragmentManager() != null) {
      dismissAllowingStateLoss();
    }
  }

  /**
   * onError may receive null when there is no exception, for example when hardware is missing or
   * the result is false, so implementations must accept null.
   */
  public interface Callback {
    void onSuccess();

    void onError(Throwable error);
  }
}
