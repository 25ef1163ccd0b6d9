/*
 * Defines a Binder IPC contract with three calls: checkAccess on a string and two longs, isAllowed
 * on a string, and getVersion. Stub is the service-side base: it unpacks each incoming Parcel by
 * transaction code and calls the implementation. Proxy2 is the client side: it packs the same
 * arguments and sends them through a remote IBinder. Both sides must agree on the descriptor
 * string, codes 1 to 3, and the order of values in each Parcel.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SmartCardService extends IInterface {
    boolean checkAccess(String value, long first, long second) throws RemoteException;

    String getVersion() throws RemoteException;

    boolean isAllowed(String value) throws RemoteException;

    public static abstract class Stub extends Binder implements SmartCardService {
        /**
         * A null binder gives null. When the binder lives in this process and already implements
         * the interface, the local object is returned directly and no parceling happens; otherwise
         * the binder is wrapped in Proxy2.
         */
        public static SmartCardService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.renviro.onsmartcard.aidl.ISmartCardAccessService");
            if (iin == null || !(iin instanceof SmartCardService)) {
                return new Proxy2(obj);
            }
            return (SmartCardService) iin;
        }

        /**
         * Registers this object under the descriptor, so queryLocalInterface on it returns the
         * object itself.
         */
        public Stub() {
            attachInterface(this, "com.renviro.onsmartcard.aidl.ISmartCardAccessService");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                case 1:
                    // Checks that the token the proxy wrote first matches the descriptor, and
                    // throws SecurityException on a mismatch.
                    data.enforceInterface("com.renviro.onsmartcard.aidl.ISmartCardAccessService");
                    // Java evaluates these arguments left to right, so the string and both longs
                    // are read in the order Proxy2.checkAccess writes them. Reordering either side
                    // would corrupt the values.
                    _result = checkAccess(data.readString(), data.readLong(), data.readLong());
                    // Writing the no-exception marker before the result lets the proxy's
                    // readException pass and then read the value.
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 2:
                    data.enforceInterface("com.renviro.onsmartcard.aidl.ISmartCardAccessService");
                    _result = isAllowed(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 3:
                    data.enforceInterface("com.renviro.onsmartcard.aidl.ISmartCardAccessService");
                    String _result2 = getVersion();
                    reply.writeNoException();
                    reply.writeString(_result2);
                    return true;
                // This code equals IBinder.INTERFACE_TRANSACTION. The reply is the descriptor,
                // which lets a caller ask which interface the binder serves.
                case 1598968902:
                    reply.writeString("com.renviro.onsmartcard.aidl.ISmartCardAccessService");
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation that forwards each call across the binder and blocks until
         * the reply arrives.
         */
        static final class Proxy2 implements SmartCardService {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final boolean checkAccess(String value, long first, long second) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renviro.onsmartcard.aidl.ISmartCardAccessService");
                    data.writeString(value);
                    data.writeLong(first);
                    data.writeLong(second);
                    // Flags of 0 make this a two-way call, so transact returns only after the
                    // service has filled the reply.
                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception the service side reported, before the result is read.
                    reply.readException();
                    // Any nonzero int reads as true.
                    return 0 != reply.readInt();
                } finally {
                    // Both Parcels go back to the pool in every case, including when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isAllowed(String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renviro.onsmartcard.aidl.ISmartCardAccessService");
                    data.writeString(value);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renviro.onsmartcard.aidl.ISmartCardAccessService");
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
