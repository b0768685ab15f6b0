/*
 * Declares a two-call binder interface and a client-side Proxy that turns each call into a
 * synchronous Parcel transaction on a remote IBinder. Each proxy method writes the interface
 * descriptor token and its argument, then sends its transaction code: 3 for newSession and 2 for
 * warmup. It then rethrows any exception the remote side wrote back, and reads an int reply in
 * which any nonzero value means true.
 */
package app.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICustomTabsService extends IInterface {
    boolean newSession(ICustomTabsCallback callback) throws RemoteException;

    boolean warmup(long flags) throws RemoteException;

    abstract class Stub extends Binder implements ICustomTabsService {
        /**
         * Flag value 0 makes transact a blocking two-way call, so the reply parcel is filled
         * before it returns.
         */
        public static final int FLAG_NONE = 0;

        public static class Proxy implements ICustomTabsService {
        
            public IBinder remote;
        
            public Proxy(IBinder remote) {
                this.remote = remote;
            }
        
            @Override
            public boolean newSession(ICustomTabsCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
        
                boolean result;
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The callback must be an ICustomTabsCallback.Stub or the cast throws
                    // ClassCastException; it travels as a binder reference rather than as copied
                    // data.
                    data.writeStrongBinder((ICustomTabsCallback.Stub)callback);
                    this.remote.transact(3, data, reply, FLAG_NONE);
                    // Rethrows an exception reported by the remote side before the result int is
                    // read, so a failed call never yields a boolean.
                    reply.readException();
                    int value = reply.readInt();
                    result = value != 0;
                } finally {
                    // Runs even when transact or readException throws, so both pooled parcels are
                    // always returned.
                    reply.recycle();
                    data.recycle();
                }
        
                return result;
            }
        
            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        
            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
        
                boolean result;
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flags);
                    this.remote.transact(2, data, reply, FLAG_NONE);
                    reply.readException();
                    int value = reply.readInt();
                    result = value != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
        
                return result;
            }
               
        }
        
    }
}
