package app.core;

/**
 * A cache of answers by the query they answer.
 */
public abstract class MessageCache {

    protected abstract void put(Message query, Message answer);

    protected abstract Message get(Message query);
}
