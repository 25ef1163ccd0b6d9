/*
 * A JobService that takes its AccountManager from the application component when created. On each
 * job it builds a LocationRequest from the job's extras and hands it to the account manager. It
 * reports no work left running from onStartJob and asks for no retry when stopped.
 */
package com.renviro.ontalk.application;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;

import app.core.AppComponentHost;
import app.core.LocationRequest;
import app.core.AccountManager;

/**
 * Runs the location request that a push message scheduled, from the extras it was given.
 */
public class TbsJobService extends JobService {
    public AccountManager account;

    @Override
    public void onCreate() {
        // Injection follows super.onCreate, and the service is created before any job starts, so
        // account is set by the time onStartJob runs.
        super.onCreate();
        ((AppComponentHost) getApplicationContext()).getComponent().inject(this);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        PersistableBundle extras = params.getExtras();
        try {
            // Missing keys give null for the strings and 0 for the numbers, so a request is still
            // built from incomplete extras. Any exception thrown while building or sending it is
            // caught and dropped.
            account.requestLocation(new LocationRequest(
                    extras.getString("com.renviro.talk.extras.EXTRA_USER_JID"),
                    extras.getString("com.renviro.talk.extras.EXTRA_RESPONSE_KEY"),
                    extras.getLong("com.renviro.talk.extras.EXTRA_EXPIRY_TS"),
                    extras.getDouble("com.renviro.talk.extras.EXTRA_ZONE_RADIUS"),
                    extras.getDouble("com.renviro.talk.extras.EXTRA_ZONE_LATITUDE"),
                    extras.getDouble("com.renviro.talk.extras.EXTRA_ZONE_LONGITUDE"),
                    extras.getLong("com.renviro.talk.extras.EXTRA_UTC")));
        } catch (Exception ignored) {
        }
        // false tells the scheduler that nothing is still running for this job, so it may end the
        // job at once.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
