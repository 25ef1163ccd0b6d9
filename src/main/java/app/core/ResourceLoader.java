package app.core;

import java.io.IOException;

public interface ResourceLoader<T> {

    void open();

    /**
     * A page is read on demand and may fail with an I/O or CryptoException4 error.
     */
    T readPage(int page) throws IOException, CryptoException4;

    void close();

    String getName();
}
