/*
 * Rx consumer that casts each emitted value to an android.util.Pair and passes it to the ringtone
 * load observer's onSuccess.
 */
package app.core;

import android.util.Pair;

public final class PairConsumer implements Consumer {

    private final RingtoneLoader.RingtoneLoadObserver target;

    @Override
    public final void accept(Object obj) {
        target.onSuccess((Pair) obj);
    }

    public PairConsumer(RingtoneLoader.RingtoneLoadObserver ringtoneLoadObserver) {
        target = ringtoneLoadObserver;
    }
}
