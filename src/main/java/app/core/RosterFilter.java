/*
 * Ignores its input and returns ConversationManager.buildRosterList for the query and jid fixed at
 * construction. fetchRoster places it right after its TimeCallable source.
 */
package app.core;

import app.core.aDk;

final class RosterFilter implements aDk {
    private final ConversationManager manager;
    private final String query;
    private final String jid;

    public RosterFilter(ConversationManager manager, String query, String jid) {
        this.manager = manager;
        this.query = query;
        this.jid = jid;
    }

    @Override
    public final Object ˏ(Object input) {
        return manager.buildRosterList(query, jid);
    }
}
