/*
 * Runnable that, when run, calls the owning FingerprintAuthCallback's listener onReset; the
 * callback posts it after an authentication error.
 */
package app.core;

final class ResetTextRunnable implements Runnable
{
    private FingerprintAuthCallback owner;

    ResetTextRunnable(FingerprintAuthCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.listener.onReset();
    }

}
