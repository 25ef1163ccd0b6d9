package app.core;

import android.support.v4.app.Fragment;

/**
 * The support fragment the simple screens' fragments extend.
 */
public class BaseFragment extends Fragment {
}
