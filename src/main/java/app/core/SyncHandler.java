package app.core;

import java.util.List;

/**
 * Uses raw List types, so the element types of items and entries are not checked at compile time.
 */
public interface SyncHandler {

    void handle(List items, Metadata2 metadata, SyncCallback callback);

    List getEntries();
}
