/*
 * Turns a Binder into a ReceiverService: null gives null, an object in this process under the same
 * descriptor is returned directly, and any other binder is wrapped in a new ReceiverProxy.
 */
package app.receiver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ReceiverStub extends Binder implements ReceiverService {

    public static final int transactionCode;

    static {
        transactionCode = 0;
    }

    public static ReceiverService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
        if (iin != null && iin instanceof ReceiverService) {
            return (ReceiverService) iin;
        }
        ReceiverProxy proxy = new ReceiverProxy();
        proxy.remote = obj;
        return proxy;
    }
}
