/*
 * Hosts one fragment, supplied by a subclass, in a shared layout with a toolbar. On a first launch
 * only, onCreate puts the result of newFragment() into the content container under a fixed tag.
 */
package com.renviro.ontalk.ui;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.ontalk.R;

import app.core.ConversationBaseActivity;
import app.core.ListActionListener;

/**
 * Base activity that shows a single fragment below a toolbar.
 */
public abstract class CommonActivity extends ConversationBaseActivity implements
        ListActionListener {

    /**
     * Built from this base class's name, so every subclass uses the same tag.
     */
    private static String fragmentTag = CommonActivity.class.getName()
            + ".tags.FRAGMENT_TAG";

    @BindView(R.id.content)
    protected ViewGroup mContentView;

    @BindView(R.id.coordinator_layout)
    protected CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity);
        ButterKnife.bind(this);

        setupToolbar(mToolbar, true);
        // On re-creation the fragment manager restores the earlier fragment, so calling
        // newFragment again would replace it and lose its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, newFragment(), fragmentTag)
                    .commit();
        }
    }

    /**
     * Called once for each fresh launch and must return a new fragment instance.
     */
    public abstract Fragment newFragment();
}
