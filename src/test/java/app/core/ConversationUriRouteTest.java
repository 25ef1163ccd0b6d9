package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The conversation list (job 11) reads the message provider through the contract's URIs: each
 * one reaches the provider's own route, so the list query lands on the conversations table.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationUriRouteTest {

    @Test
    public void theContractsUrisReachTheProvidersRoutes() {
        RouteMatcher routes = new RouteMatcher();
        assertEquals(ApiRoute.CONVERSATIONS, routes.matchRoute(TalkContract.Conversations.CONVERSATIONS_URI));
        assertEquals(ApiRoute.CONVERSATIONS_ID,
                routes.matchRoute(TalkContract.Conversations.buildConversationUri("bob@localhost")));
        assertEquals(ApiRoute.MESSAGES_CONVERSATIONS_ID,
                routes.matchRoute(TalkContract.Messages.buildMessagesConversationUri("bob@localhost")));
    }
}
