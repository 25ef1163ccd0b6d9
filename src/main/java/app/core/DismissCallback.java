/*
 * Click action that forwards each click to the step-one group activity's onDismiss.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.CreateNewGroupStep1Activity;
import com.renviro.ontalk.ui.conversation.CreateNewGroupStep1Activity_ViewBinding;

public final class DismissCallback extends ClickAction {
    private CreateNewGroupStep1Activity_ViewBinding binding;
    private CreateNewGroupStep1Activity activity;

    public DismissCallback(CreateNewGroupStep1Activity_ViewBinding binding, CreateNewGroupStep1Activity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick() {
        // Uses the activity given at construction; a null one fails here with a
        // NullPointerException.
        activity.onDismiss();
    }
}
