/*
 * Resets the service to the unauthenticated state with error code 0 under stateLock, broadcasts
 * that state, and then prepares login. It sets Smack's reply timeout, copies the jid from
 * appState, builds and resets a new backoff strategy, and schedules the login ping and the
 * keep-alive.
 */
package app.core;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.SmackConfiguration;

final class ConnectionSetupTask extends BaseService.BaseTask
{
    private XmppService xmppService;

    ConnectionSetupTask( final XmppService xmppService )
    {
        // Qualified superclass constructor call that binds this BaseTask to the given service
        // instance; the language requires it to come first.
        xmppService.super();
        this.xmppService = xmppService;
    }

    @Override
    public final void runTask()
    {
        synchronized ( this.xmppService.stateLock ) {
            this.xmppService.connectionState = AuthState.UNAUTHENTICATED;
            this.xmppService.errorCode = 0;
        }

        this.xmppService.broadcastState();
        // The timeout is 30 seconds, converted to 30000 ms.
        SmackConfiguration.setDefaultPacketReplyTimeout( (int) TimeUnit.SECONDS.toMillis( 30L ) );

        this.xmppService.ownJid = this.xmppService.appState.jid;

        final NotificationHelper helper = this.xmppService.notificationHelper;

        // TextUtils.isEmpty(null) is true, so this branch runs on every call and fails the talk
        // dispatcher with code 4113.
        if ( TextUtils.isEmpty( null ) ||
                TextUtils.equals( null, helper.currentUserId ) ) {
            Dispatcher.forTalk( helper.talk ).fail( 4113 );
        }

        final BackoffStrategy.Builder builder = new BackoffStrategy.Builder();
        builder.maxDelayMs = 86400000;
        builder.initialDelayMs = 900000;
        builder.baseDelayMs = 1500;
        builder.multiplier = 1.3;
        builder.jitter = 0.5;
        this.xmppService.sequenceClock = builder.build();
        // The strategy is reset right after it is built, before the ping and keep-alive are
        // scheduled.
        this.xmppService.sequenceClock.reset();
        this.xmppService.elapsedClock = Clock.SYSTEM;

        this.xmppService.scheduleLoginPing();
        this.xmppService.rescheduleKeepAlive();
    }
}
