/*
 * Adds the call record store to a RecordPlaybackAdapter after it is built. The static create
 * method captures a Provider. Each injectMembers call then asks that Provider for a value and
 * writes it into the adapter's callRecordStore field.
 */
package app.core;

import com.renviro.ontalk.ui.call.RecordPlaybackAdapter;
import javax.inject.Provider;

/**
 * Fills the injected fields of the recordings adapter: its call record store.
 */
public final class RecordPlaybackAdapterInjector implements MembersInjector<RecordPlaybackAdapter> {
    private final Provider<CallRecordStore> callRecordStoreProvider;

    private RecordPlaybackAdapterInjector(Provider<CallRecordStore> callRecordStoreProvider) {
        this.callRecordStoreProvider = callRecordStoreProvider;
    }

    @Override
    public void injectMembers(RecordPlaybackAdapter instance) {
        // A null adapter is refused with a NullPointerException before the provider is ever asked
        // for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.callRecordStore = callRecordStoreProvider.get();
    }

    public static RecordPlaybackAdapterInjector create(Provider<CallRecordStore> callRecordStoreProvider) {
        return new RecordPlaybackAdapterInjector(callRecordStoreProvider);
    }
}
