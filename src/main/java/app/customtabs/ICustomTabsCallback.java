/*
 * Provides the local Binder side of the custom tabs callback contract, which returns itself as the
 * binder.
 */
package app.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder contract for the callback a custom tabs session reports to; ICustomTabsService's proxy
 * sends its Stub as a binder.
 */
public interface ICustomTabsCallback extends IInterface {
    abstract class Stub extends Binder implements ICustomTabsCallback {
        public Stub() {
            // The descriptor must match the other side's for queryLocalInterface to return this
            // Stub.
            attachInterface(this, "android.support.customtabs.ICustomTabsCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
