/*
 * Binder interface for delivering a result code with an optional Bundle. Stub answers the
 * descriptor query and handles transaction 1 by unpacking the code and Bundle. It hands them to
 * onReceiveResult of the ResultReceiver that owns the stub, while Proxy only wraps a remote
 * binder.
 */
package app.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

public interface IResultReceiver extends IInterface
{
	
	abstract class Stub extends Binder implements IResultReceiver
	{
		public static final int FLAG_NONE = 0;

		@Override
		public boolean onTransact(int code, Parcel source, Parcel reply, int flags) throws RemoteException
		{
			
			switch (code)
			{
				// Answers the standard descriptor query so callers can confirm which interface
				// this binder implements.
				case IBinder.INTERFACE_TRANSACTION:
					reply.writeString("android.support.v4.os.IResultReceiver");
					return true;
					
				case 1:
					source.enforceInterface("android.support.v4.os.IResultReceiver");
					int resultCode = source.readInt();
					Bundle resultData;
					// A nonzero int flag precedes an encoded Bundle; zero means no Bundle was sent
					// and resultData stays null.
					if (0 != source.readInt())
						resultData = Bundle.CREATOR.createFromParcel(source);
					else 
						resultData = null;
						
					// Assumes every Stub instance is a ResultReceiver.LocalStub; any other
					// subclass would throw ClassCastException here.
					ResultReceiver.LocalStub localStub= (ResultReceiver.LocalStub)this;
					Objects.requireNonNull(localStub.resultReceiver).onReceiveResult(resultCode, resultData);
					return true;
					
				default:
					return super.onTransact(code, source, reply, flags);
			}
			
		}

		public Stub()
		{
			// Registers this stub under the descriptor so queryLocalInterface in the same process
			// returns the object itself.
			attachInterface(this, "android.support.v4.os.IResultReceiver");
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}
		
		public static class Proxy implements IResultReceiver
		{
			public IBinder remote;

			public Proxy(IBinder remote)
			{
				this.remote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return remote;
			}
		}
		
	}

}
