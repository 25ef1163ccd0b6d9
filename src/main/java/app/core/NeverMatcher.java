package app.core;

/**
 * A {@link ResourceCallback} that always returns false. A single shared instance and a single
 * shared factory are used.
 */
public final class NeverMatcher<R> implements ResourceCallback<R> {
  private static final NeverMatcher<?> instance = new NeverMatcher<>();
  private static final NeverMatcherFactory factory = new NeverMatcherFactory<>();

  public static NeverMatcherFactory getFactory() {
    return factory;
  }

  public static NeverMatcher getInstance() {
    return instance;
  }

  @Override
  public final boolean onResourceReady(Object resource, ResourceCallback.ViewTarget viewTarget) {
    return false;
  }

  public static final class NeverMatcherFactory<R> implements MatcherFactory<R> {
    @SuppressWarnings("unchecked")
    @Override
    public final ResourceCallback<R> createMatcher(boolean lowerSize, boolean isViewBased) {
      // Both flags are ignored. The cast is unchecked because the shared instance is typed
      // NeverMatcher<?>; it never touches its resource, so one object serves every R.
      return NeverMatcher.getInstance();
    }
  }
}
