/*
 * Creates a TextResourceLoader for a String key and ignores both int arguments; a key of another
 * type throws ClassCastException.
 */
package app.core;

public final class TextLoaderFactory implements LoaderFactory<String> {
    MessageStore storage;

    public TextLoaderFactory(MessageStore store) {
        super();
        this.storage = store;
    }

    @Override
    public final ResourceLoader create(final Object o, final int n, final int n2) {
    	String uri = (String) o;
    	return new TextResourceLoader(this, uri);
    }
}
