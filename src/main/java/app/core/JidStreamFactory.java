/*
 * Factory that, on each call, builds a fresh EventStream emitting only the key it was given.
 */
package app.core;

final class JidStreamFactory
        implements ValueFactory<EventStream<String>>
{
    private final String key;

    @Override
    public final EventStream<String> call() {
        return EventStream.just(key);
    }

    public JidStreamFactory(String key) {
        this.key = key;
    }
}
