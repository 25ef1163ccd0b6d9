/*
 * Fills a TbsJobService's account field from a provider at every inject call. Instances come only
 * from create, and a null provider is rejected only when assertions are enabled.
 */
package app.core;

import com.renviro.ontalk.application.TbsJobService;

public final class TbsJobServiceInjector implements FieldInjector {
    private static boolean assertionsDisabled;
    private final Provider2<AccountManager> accountProvider;

    @Override
    public final void inject(final Object instance) {
        final TbsJobService tbsJobService = (TbsJobService) instance;
        // Casting null succeeds, so a null instance reaches this check; an instance of another
        // type throws ClassCastException at the cast.
        if (tbsJobService == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        tbsJobService.account = this.accountProvider.get();
    }

    private TbsJobServiceInjector(final Provider2<AccountManager> accountProvider) {
        if (!TbsJobServiceInjector.assertionsDisabled && accountProvider == null) {
            throw new AssertionError();
        }
        this.accountProvider = accountProvider;
    }

    public static TbsJobServiceInjector create(final Provider2 accountProvider) {
        return new TbsJobServiceInjector(accountProvider);
    }

    static {
        // The flag is set once at class load from the class's desired assertion status.
        TbsJobServiceInjector.assertionsDisabled = !TbsJobServiceInjector.class.desiredAssertionStatus();
    }
}
