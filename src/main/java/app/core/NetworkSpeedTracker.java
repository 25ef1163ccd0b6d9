/*
 * Keeps a running average transfer speed and lifetime transfer totals, and saves both to shared
 * preferences. Each recorded fetch goes to a throughput meter and is added to a pending batch.
 * Once settings.maxRetries records have arrived, the stored average is blended with the meter's
 * rate and persisted, the batch sums are added to the lifetime totals, and the batch starts over.
 * All of this runs under the instance lock; recordTransfer dereferences fields that only the
 * two-argument constructor sets.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.renviro.ontalk.R;
import com.renviro.ontalk.application.OnTalk;

public final class NetworkSpeedTracker
{
    /**
     * Receives every record; its rate is what gets blended into the average at each flush.
     */
    private ThroughputMeter totals;
    /**
     * Starts from the persisted value, and each flush sets it to the mean of itself and the meter
     * rate, e.g. 100 and 300 give 200.
     */
    private float averageSpeed;

    private OnTalk app;
    private MessageCategoryMapper settings;
    /**
     * Batch accumulator, summed per record and zeroed after each flush.
     */
    private TransferTotals sample;

    /**
     * Records since the last flush; when it reaches settings.maxRetries the batch is flushed and
     * this drops back to 0.
     */
    private int eventCount = 0;

    /**
     * Leaves every field null, so recordTransfer would throw on the first call.
     */
    public NetworkSpeedTracker()
    {
    }

    public NetworkSpeedTracker(OnTalk app, MessageCategoryMapper settings)
    {
        this.app=app;
        this.settings=settings;
        this.totals=new ThroughputMeter();
        this.sample=new TransferTotals();
        ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no active network.
        NetworkInfo activeNetwork= connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        networkKey(activeNetwork);
        // Restores the average saved by earlier flushes, so blending continues across restarts.
        averageSpeed= PushPreferences.getNetworkAverageSpeed(settings.app);
    }

    public final void recordTransfer(FetchRecord fetchRecord)
    {
        // The lock covers eventCount, the batch sums and averageSpeed together, so a flush and its
        // reset cannot interleave with another record.
        synchronized (this)
        {
            eventCount++;
            // Add new sample
            totals.recordTransfer(fetchRecord);
            // Aggregate sample totals
            TransferTotals sample = this.sample;
            sample.totalBytes += fetchRecord.size;
            sample.totalTime += fetchRecord.timestamp;
            // If maxRetries is 0 or negative, every call flushes, since eventCount is at least 1
            // here.
            if (eventCount >= settings.maxRetries)
            {
                averageSpeed = (float) ((averageSpeed + totals.rate) / 2);
                // Retrieve the current active network
                ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
                networkKey(networkInfo);
                // The package name plus "_preferences" is Android's default preferences file name.
                SharedPreferences sharedPreferences = settings.app.getSharedPreferences(settings.app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                float newAverage = averageSpeed;
                sharedPreferences.edit().putFloat("pref_usage_network_average_speed", newAverage).apply();
                // Lifetime totals
                PushPreferences.setLongPreference(settings.app, R.string.pref_usage_network_total_received_length, PushPreferences.getLongPreference(settings.app, R.string.pref_usage_network_total_received_length) + (sample.totalBytes < 0 ? 0 : sample.totalBytes));
                PushPreferences.setLongPreference(settings.app, R.string.pref_usage_network_total_received_time, PushPreferences.getLongPreference(settings.app, R.string.pref_usage_network_total_received_time) + (sample.totalTime < 0 ? 0 : sample.totalTime));
                // Reset
                sample.totalBytes = 0;
                sample.totalTime  = 0;
                eventCount = 0;
            }
        }
    }

    /** Builds a key identifying the given network. */
    @SuppressWarnings("deprecation")
    private String networkKey(NetworkInfo activeNetwork)
    {
        // A null network or null type name yields "unknown", the same key as any type other than
        // wifi or mobile.
        if (activeNetwork == null || activeNetwork.getTypeName() == null)
            return "unknown";
        else if (TextUtils.equals("wifi", activeNetwork.getTypeName()))
        {
            // Stays -1 when there is no WifiManager, no connection info or an empty SSID, giving
            // "wifi_-1".
            int wifiSignature = -1;
            // Try to look up the network parameters.
            WifiManager wifiManager = (WifiManager) app.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null)
            {
                WifiInfo wifiConfig = wifiManager.getConnectionInfo();
                String ssid;
                if (wifiConfig != null && !TextUtils.isEmpty(ssid = wifiConfig.getSSID()))
                    wifiSignature = ssid.hashCode();
            }
            // String.hashCode can be negative, so a key may carry a minus sign after the
            // underscore.
            return "wifi_" + wifiSignature;
        }
        else if (TextUtils.equals("mobile", activeNetwork.getTypeName()))
            return "mobile_" + activeNetwork.getSubtypeName();
        else
            return "unknown";
    }
}
