package app.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;

/**
 * Base of the long-running services: runs their tasks one after another on a worker thread under
 * a wake lock, and tells them when the screen turns on or off, the network comes or goes, and the
 * sign-in or SSO state changes.
 */
public abstract class BaseService extends Service {
    /** Network events handed to onNetworkChanged, counted from 1. */
    public static final int NETWORK_LOST = 1;
    public static final int NETWORK_AVAILABLE = 2;
    public static final int NETWORK_CHANGED = 3;

    private static final int NO_NETWORK = -1;

    /** Runs the service's tasks on its worker thread. */
    protected Handler handler;
    private HandlerThread handlerThread;
    private PowerManager.WakeLock wakeLock;
    private int networkType = NO_NETWORK;

    /** A task of the service, run on its worker thread while the wake lock is held. */
    public abstract class BaseTask implements Runnable {
        public abstract void runTask();

        @Override
        public final void run() {
            wakeLock.acquire();
            try {
                runTask();
            } finally {
                wakeLock.release();
            }
        }
    }

    private final BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action))
                onScreenOn();
            else if (Intent.ACTION_SCREEN_OFF.equals(action))
                onScreenOff();
            else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
                checkNetwork(isInitialStickyBroadcast());
        }
    };

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.renviro.talk.action.APP_STATE_CHANGED".equals(intent.getAction()))
                onAppStateChanged(intent);
            else if ("com.renviro.talk.action.SSO_STATE_CHANGED".equals(intent.getAction()))
                onSsoStateChanged(intent);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handlerThread = new HandlerThread(getClass().getSimpleName());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName());
        wakeLock.setReferenceCounted(true);
        IntentFilter system = new IntentFilter();
        system.addAction(Intent.ACTION_SCREEN_ON);
        system.addAction(Intent.ACTION_SCREEN_OFF);
        system.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(systemReceiver, system);
        IntentFilter state = new IntentFilter();
        state.addAction("com.renviro.talk.action.APP_STATE_CHANGED");
        state.addAction("com.renviro.talk.action.SSO_STATE_CHANGED");
        BroadcastHub.get(this).register(stateReceiver, state);
        checkNetwork(true);
    }

    @Override
    public void onDestroy() {
        BroadcastHub.get(this).unregister(stateReceiver);
        unregisterReceiver(systemReceiver);
        handlerThread.quitSafely();
        super.onDestroy();
    }

    /** Compares the active network with the last one seen; the first look only records it. */
    private void checkNetwork(boolean firstLook) {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        int type = info != null && info.isConnected() ? info.getType() : NO_NETWORK;
        int previous = networkType;
        networkType = type;
        if (firstLook || type == previous)
            return;
        if (type == NO_NETWORK)
            onNetworkChanged(NETWORK_LOST);
        else if (previous == NO_NETWORK)
            onNetworkChanged(NETWORK_AVAILABLE);
        else
            onNetworkChanged(NETWORK_CHANGED);
    }

    /** Takes the network as now connected or not, and tells the service so. */
    protected final void setNetworkState(NetworkState state) {
        onNetworkChanged(state == NetworkState.CONNECTED ? NETWORK_AVAILABLE : NETWORK_LOST);
    }

    protected void onScreenOn() {
    }

    protected void onScreenOff() {
    }

    /** One of NETWORK_LOST, NETWORK_AVAILABLE or NETWORK_CHANGED. */
    /** No binding of its own; the services that bind return their binder after calling this. */
    @Override
    public android.os.IBinder onBind(Intent intent) {
        return null;
    }

    protected void onNetworkChanged(int networkEvent) {
    }

    /** The APP_STATE_CHANGED broadcast, with the SignInState name in its APP_STATE extra. */
    protected void onAppStateChanged(Intent intent) {
    }

    /** The SSO_STATE_CHANGED broadcast, with the token state in its SSO_STATE extra. */
    protected void onSsoStateChanged(Intent intent) {
    }
}
