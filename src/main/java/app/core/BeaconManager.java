/*
 * Binds the host app to a remote service in another installed package and holds the messengers
 * used to talk to it. Builder.build checks the application, the callback and the target package
 * before it creates a manager. bind then starts a BeaconServiceConnection, which fills
 * serviceMessenger and replyMessenger when the service connects and clears them when it
 * disconnects. A failed bind is reported to the callback as BEACON_NOT_INSTALLED.
 */
package app.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Messenger;

public final class BeaconManager  {
    private BeaconServiceConnection connection;
    Context context;
    BeaconPushProvider callback;
    String clientName;
    /**
     * A null value here means there is no live link to the service.
     */
    Messenger serviceMessenger = null;
    Messenger replyMessenger = null;
    private  String appId;

    /**
     * Builder.build uses this constructor. The byte argument is ignored.
     */
    BeaconManager(String clientName, Context context, BeaconPushProvider callback, String appId, byte unused) {
        this(clientName, context, callback, appId);
    }

    private BeaconManager(String clientName, Context context, BeaconPushProvider callback, String  appId) {
        // This default name is kept when the given name is null, empty or only whitespace, so "  "
        // yields "OnBeaconClient".
        this.clientName = "OnBeaconClient";
        if(clientName != null && !clientName.trim().equals("")) {
            this.clientName = clientName;
        }

        this.context = context;
        this.callback = callback;
        this.appId = appId;
    }

    /**
     * Replaces any earlier binding: the old connection is unbound first, then a new one is created
     * that carries these ids for the registration message.
     */
    public final void bind(String projectId, String clientTokenId) {
        if(this.connection != null) {
            this.context.unbindService(this.connection);
        }

        this.connection = new BeaconServiceConnection(this, projectId, clientTokenId);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(this.appId, "com.renviro.onbeacon.service.OnBeaconService"));
        // The service is looked up by explicit component inside the appId package.
        boolean bound = this.context.bindService(intent, this.connection, 1);
        if(bound) {
            ;
        } else {
            if(this.callback != null) {
                this.callback.onError(BeaconError.BEACON_NOT_INSTALLED);
            }

            if(this.connection != null) {
                this.context.unbindService(this.connection);
                this.connection = null;
            }
        }
    }

    public static final class Builder {
        public BeaconPushProvider handler;
        public Application application;
        public String clientName;
        public String appId;

        public Builder() {
        }

        /**
         * Returns true only when the package exists and is enabled. A missing package yields false
         * rather than an exception.
         */
        private static boolean isAppInstalled(Context context, String packageName) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
                return info != null && info.enabled;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * The checks run in order (application, its package name, handler, then appId), and the
         * first one that fails decides the message thrown.
         */
        public final BeaconManager build() throws ServiceException {
            if(this.application == null) {
                throw new ServiceException("null context");
            } else if(this.application.getPackageName() == null) {
                throw new ServiceException("invalid context not resolving to package name");
            } else if(this.handler == null) {
                throw new ServiceException("OnBeaconClientHandler is needed for callback");
            } else if(this.appId != null && isAppInstalled(this.application, this.appId)) {
                return new BeaconManager(this.clientName, this.application, this.handler, this.appId, (byte) 0);
            } else {
                throw new ServiceException("onBeaconAppId is invalid");
            }
        }
    }
}
