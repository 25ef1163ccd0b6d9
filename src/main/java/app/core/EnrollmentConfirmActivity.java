package app.core;

import javax.inject.Inject;

/**
 * The enrolment confirmation screen: a signed-in screen that the component injects with the
 * conversation base's fields and the shared file processor.
 */
public class EnrollmentConfirmActivity extends ConversationBaseActivity {
    @Inject public SharedFileProcessor sharedFileProcessor;

    @Override
    public final void inject(final AppComponent component) {
        component.inject(this);
    }
}
