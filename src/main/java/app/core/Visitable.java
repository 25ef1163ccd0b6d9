package app.core;

/**
 * A fragment the component fills through the FragmentVisitor it is.
 */
public interface Visitable extends Injectable {

    void inject(FragmentVisitor visitor);

    @Override
    default void inject(AppComponent component) {
        inject((FragmentVisitor) component);
    }
}
