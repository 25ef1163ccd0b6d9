/*
 * Function that ignores its input and returns the repository's filterAvailableContacts result for
 * the name and list captured at construction, so that query can run as one step of a reactive
 * chain.
 */
package app.core;

import java.util.List;

public final class ListQueryMapper implements Function {
    private final VCardRepository repository;
    private final String name;
    private final List list;

    public ListQueryMapper(VCardRepository vCardRepository, String str, List list) {
        this.repository = vCardRepository;
        this.name = str;
        this.list = list;
    }

    @Override
    public final Object apply(Object obj) {
        return repository.filterAvailableContacts(name, list);
    }
}
