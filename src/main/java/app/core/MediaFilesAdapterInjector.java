/*
 * Fills an OnBoxFilesAdapter's boxFileProvider field with the attachment store from a provider;
 * create is the only way to build one, because the constructor is private.
 */
package app.core;

import com.renviro.ontalk.ui.media.OnBoxFilesAdapter;

public final class MediaFilesAdapterInjector implements MembersInjector {
    private static boolean assertionsDisabled;
    private final Provider2<AttachmentStore> attachmentStoreProvider;

    static {
        // Computed once when the class loads; when it is false, the constructor's null check on
        // the provider is active.
        assertionsDisabled = !MediaFilesAdapterInjector.class.desiredAssertionStatus();
    }

    @Override
    public final void injectMembers(Object instance) {
        OnBoxFilesAdapter target = (OnBoxFilesAdapter) instance;
        if (target == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called on every injection, so whether adapters share one store depends on the
        // provider.
        target.boxFileProvider = attachmentStoreProvider.get();
    }

    private MediaFilesAdapterInjector(Provider2<AttachmentStore> attachmentStoreProvider) {
        // A null provider is rejected only when assertions are enabled; otherwise it surfaces as a
        // NullPointerException at injection.
        if (assertionsDisabled || attachmentStoreProvider != null) {
            this.attachmentStoreProvider = attachmentStoreProvider;
            return;
        }
        throw new AssertionError();
    }

    public static MediaFilesAdapterInjector create(Provider2<AttachmentStore> attachmentStoreProvider) {
        return new MediaFilesAdapterInjector(attachmentStoreProvider);
    }
}
