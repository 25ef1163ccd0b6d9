/*
 * Settings screen that shows storage and network figures as read-only preference summaries.
 * onCreatePreferences fills three summaries from values kept in AppPrefs and gives the fs-size
 * entry a fixed text. It then starts an Rx chain on the media manager's scheduler, and
 * MemoryUsageCallback later writes the chain's result into that same entry on the main thread. The
 * callback holds the fragment only weakly, so the pending work does not keep a closed screen
 * alive.
 */
package app.core;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.view.View;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public final class MemoryUsageFragment extends InjectedFragment {

  /**
   * Supplies both the scheduler and the MediaSelector step for the size computation, so it must
   * already be injected when onCreatePreferences runs.
   */
  @Inject
  MediaManager mediaManager;

  @Override
  public final void inject(AppComponent component) {
    component.inject(this);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    addPreferencesFromResource(R.xml.pref_data_storage);

    long cacheMem = AppPrefs.getLongPreference(getContext(), R.string.pref_key_mem_cache);
    // Integer division truncates to whole units of 1024*1024: a stored 5,767,168 gives 5.
    String memString = String.format(getString(R.string.pref_desc_mem_cache), cacheMem / 1024 / 1024);
    Preference memPref = findPreference(getString(R.string.pref_key_mem_cache));
    if (memPref != null) {
      memPref.setSelectable(false);
      memPref.setSummary(memString);
    }

    long dbMem = AppPrefs.getLongPreference(getContext(), R.string.pref_key_db_size);
    String dbString = String.format(getString(R.string.pref_desc_db_size), dbMem / 1024 / 1024);
    Preference dbPref = findPreference(getString(R.string.pref_key_db_size));
    if (dbPref != null) {
      dbPref.setSelectable(false);
      dbPref.setSummary(dbString);
    }

    float netSpeed = AppPrefs.getNetworkAverageSpeed(getContext());
    // Float arithmetic keeps fractions: a stored 2097.152 gives 2097.152 / 1048576 * 1000 = 2.0.
    String netSpeedString = String.format(getString(R.string.pref_desc_net_speed), netSpeed / 1024 / 1024 * 1000);
    Preference netSpeedPref = findPreference(getString(R.string.pref_key_net_speed));
    if (netSpeedPref != null) {
      netSpeedPref.setSelectable(false);
      netSpeedPref.setSummary(netSpeedString);
    }

    // Placeholder text that stays until the background result arrives and the callback overwrites
    // this summary.
    String fsString = getString(R.string.pref_desc_fs_size);
    Preference fsPref = findPreference(getString(R.string.pref_key_fs_size));
    if (fsPref != null) {
      fsPref.setSelectable(false);
      fsPref.setSummary(fsString);
    }

    // Size is computed on the media manager's scheduler and reported on the main thread.
    MediaManager mm = this.mediaManager;
    MemoryUsageCallback cb = new MemoryUsageCallback(this);
    Observable<Long> o = Observable.fromCallable(ValueSupplier.INSTANCE)
        .map(new MediaSelector(mm))
        .subscribeOn(mm.scheduler);
    o.observeOn(AndroidSchedulers.mainThread())
        .subscribe(new OnSuccessAction<>(cb),
            new OnErrorAction(cb),
            new OnCompleteAction(cb));
  }

  public static final class MemoryUsageCallback implements ResultCallback2<Long> {

    private final WeakReference<MemoryUsageFragment> fragmentRef;

    private long cachedBytes;

    @Override
    public final void onSuccess(Long size) {
      // A null result is stored as the -1 sentinel, the same value onError uses.
      this.cachedBytes = (size == null ? -1L : size);
    }

    MemoryUsageCallback(MemoryUsageFragment fragment) {
      this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final void onError(Throwable ex) {
      this.cachedBytes = -1L;
    }

    @Override
    public final void onComplete() {
      MemoryUsageFragment fragment = fragmentRef.get();
      // Skips the update once the fragment has been collected or detached, because getString needs
      // an attached fragment.
      if (fragment != null && fragment.isAdded()) {
        // The -1 sentinel is shown as 0; any other byte count is truncated to whole 1024*1024
        // units, like the other sizes.
        String summary = String.format(
            fragment.getString(R.string.pref_desc_mem_usage),
            (cachedBytes == -1L ? 0 : cachedBytes / 1024 / 1024));
        Preference preference = fragment.findPreference(
            fragment.getString(R.string.pref_key_fs_size));
        if (preference != null) {
          preference.setSelectable(false);
          preference.setSummary(summary);
        }
      }
    }
  }
}
