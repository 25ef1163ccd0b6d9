package app.core;

/**
 * The Observable of this package under the name some suppliers make their single values with
 * (of).
 */
public class ReactiveSource<T> extends Observable<T> {

    protected ReactiveSource(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }
}
