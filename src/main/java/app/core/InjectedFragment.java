/*
 * Base for preference screens whose session, contacts and settings fields are injected on attach.
 */
package app.core;

import android.content.Context;
import android.support.v7.preference.PreferenceFragmentCompat;
import javax.inject.Inject;

public abstract class InjectedFragment extends PreferenceFragmentCompat implements Injectable {

  @Inject
  protected TalkConfig session;

  @Inject
  protected VoiceServiceClient contacts;

  @Inject
  protected SmartCardManager settings;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The application context must implement DisplayInfoProvider, or this cast throws on attach.
    inject(((DisplayInfoProvider) context.getApplicationContext()).getConfiguration());
  }

}
