/*
 * Action that, when run, calls onComplete on the ResultCallback2 given to its constructor and does
 * nothing else.
 */
package app.core;

import com.renviro.ontalk.ui.enrollment.RegistrationActivity;

public final class RegistrationCompletion implements Action
{
    private final ResultCallback2 registration;

    public RegistrationCompletion(ResultCallback2 param1)
    {
        this.registration = param1;
    }

    @Override
    public final void run()
    {
        this.registration.onComplete();
    }
}
