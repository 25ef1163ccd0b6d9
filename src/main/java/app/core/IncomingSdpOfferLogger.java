/*
 * Casts each value to Long and formats it into a message of the form
 * onNext#onIncomingSdpOffer(timestamp); a value of another type throws ClassCastException.
 */
package app.core;

import app.core.aDh;

final class IncomingSdpOfferLogger implements aDh {
    public static final IncomingSdpOfferLogger INSTANCE = new IncomingSdpOfferLogger();

    public IncomingSdpOfferLogger()
    {
    }

    @Override
    public final void ˊ(final Object value) {
        Long timestamp = (Long) value;
        StringBuilder sb = new StringBuilder("onNext#onIncomingSdpOffer(");
        sb.append(timestamp).append(")");
    }
}
