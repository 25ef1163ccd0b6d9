package app.core;

import android.support.v4.app.Fragment;

/**
 * A support fragment that hands the component to its inject method.
 */
public class FragmentHelper extends Fragment {

    /** Hands the component to the fragment, which takes from it what it needs. */
    protected void applyConfiguration(AppComponent component) {
        if (this instanceof Injectable)
            ((Injectable) this).inject(component);
    }
}
