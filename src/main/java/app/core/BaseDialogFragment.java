package app.core;

import android.support.v4.app.DialogFragment;

/**
 * A support dialog fragment; those that the component fills say how in inject.
 */
public class BaseDialogFragment extends DialogFragment {

    /** Fills the fragment's fields; the fragments that need none leave it as is. */
    public void inject(FragmentVisitor visitor) {
    }
}
