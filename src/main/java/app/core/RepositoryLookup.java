/*
 * Function that ignores its input and returns the ConversationRepository's search result for the
 * keyword fixed at construction.
 */
package app.core;

public final class RepositoryLookup implements Function {
	private final ConversationRepository repository;
	private final String key;

	public RepositoryLookup(ConversationRepository repository, String keyword) {
		this.repository = repository;
		this.key = keyword;
	}

	@Override
	public final Object apply(Object value) {
		return repository.searchConversations(key);
	}
}
