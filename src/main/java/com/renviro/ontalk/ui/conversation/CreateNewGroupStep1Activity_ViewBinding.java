/*
 * Binds the toolbar and OK button of CreateNewGroupStep1Activity and installs click listeners on
 * the OK and cancel buttons. Both button views are kept so unbind can remove those listeners.
 * Lookups throw if a view is missing or has the wrong type, and unbind throws if it runs twice.
 */
package com.renviro.ontalk.ui.conversation;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.talk.R;

import app.core.DismissCallback;
import app.core.NextCallback;


public class CreateNewGroupStep1Activity_ViewBinding implements Unbinder {
    private CreateNewGroupStep1Activity target;

    private View nextButtonView;
    private View dismissButtonView;

    public CreateNewGroupStep1Activity_ViewBinding(CreateNewGroupStep1Activity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar,
            "field 'mToolbar'", Toolbar.class);

        // The OK button is looked up once and serves both as the mOkButton field and as the view
        // that gets a NextCallback. The cancel button has no field, only a DismissCallback.
        View view = Utils.findRequiredView(source, R.id.okButton,
            "field 'mOkButton' and method 'onNext'");
        target.mOkButton = Utils.castView(view, R.id.okButton, "field 'mOkButton'", Button.class);
        nextButtonView = view;
        view.setOnClickListener(new NextCallback(this, target));

        view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onDismiss'");
        dismissButtonView = view;
        view.setOnClickListener(new DismissCallback(this, target));
    }

    @Override
    public void unbind() {
        CreateNewGroupStep1Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mOkButton = null;

        // Removing the listeners detaches the callbacks that were built with the target.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;

        dismissButtonView.setOnClickListener(null);
        dismissButtonView = null;
    }
}
