package app.core;

import java.util.concurrent.TimeUnit;

import rx.Observable.OnSubscribe;
import rx.Scheduler;
import rx.Subscriber;
import rx.internal.operators.OnSubscribeTimerPeriodically;

/**
 * rx's interval: 0, 1, 2, ... one unit of time apart on the scheduler, the first after one unit.
 */
public final class aDS implements OnSubscribe<Long> {

    private final OnSubscribeTimerPeriodically timer;

    public aDS(TimeUnit unit, Scheduler scheduler) {
        timer = new OnSubscribeTimerPeriodically(1, 1, unit, scheduler);
    }

    @Override
    public void call(Subscriber<? super Long> child) {
        timer.call(child);
    }
}
