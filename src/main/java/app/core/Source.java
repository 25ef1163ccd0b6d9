package app.core;

/**
 * The Observable of this package under the name some suppliers make their single values with
 * (of).
 */
public class Source<T> extends Observable<T> {

    protected Source(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }
}
