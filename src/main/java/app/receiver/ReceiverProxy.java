/*
 * Client side of a Binder interface: sendBundle packs the descriptor, a presence marker and a
 * Bundle into a parcel, calls transaction 1 on remote, rethrows any exception the other side
 * wrote, and returns the reply int.
 */
package app.receiver;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ReceiverProxy implements ReceiverService {

    public IBinder remote;

    @Override
    public final int sendBundle(Bundle bundle) throws RemoteException {
        int returnValue = 0;
        Parcel parcelData = Parcel.obtain();
        Parcel parcelReply = Parcel.obtain();
        try {
            parcelData.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
            // The 1 marks a present Bundle; a null bundle throws at writeToParcel.
            parcelData.writeInt(1);
            bundle.writeToParcel(parcelData, 0);
            boolean result = this.remote.transact(1, parcelData, parcelReply, returnValue);
            if (!result && ReceiverStub.transactionCode == 0) {

            }
            parcelReply.readException();
            return parcelReply.readInt();
        } finally {
            parcelReply.recycle();
            parcelData.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
