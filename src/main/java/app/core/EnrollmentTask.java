/*
 * Runnable that calls showEnrollmentSuccess on the given activity each time it is run.
 */
package app.core;

import com.renviro.ontalk.ui.enrollment.EnrollmentActivity;

public final class EnrollmentTask implements Runnable {
    private final EnrollmentActivity activity;

    public EnrollmentTask(EnrollmentActivity enrollmentActivity) {
        this.activity = enrollmentActivity;
    }

    @Override
    public final void run() {
        this.activity.showEnrollmentSuccess();
    }
}
