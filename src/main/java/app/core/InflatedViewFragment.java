/*
 * Fragment whose view is inflated from R.layout.layout_global_term, with the container given for
 * layout parameters but without attaching the view.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class InflatedViewFragment extends BaseFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_global_term, container, false);
    }
}
