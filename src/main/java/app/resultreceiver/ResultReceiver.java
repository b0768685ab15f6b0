/*
 * A Parcelable that carries a result callback between processes as a binder. Writing it to a
 * parcel lazily creates a LocalStub whose incoming calls reach onReceiveResult. Reading it back
 * reuses the local IResultReceiver when the binder lives in this process, and otherwise wraps the
 * binder in a Proxy.
 */
package app.resultreceiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable
{
	public IResultReceiver receiver;

	public static final Parcelable.Creator<ResultReceiver> CREATOR = new Parcelable.Creator<ResultReceiver>()
	{
		
		@Override
		public ResultReceiver createFromParcel(Parcel source)
		{
			return new ResultReceiver(source);
		}

		@Override
		public ResultReceiver[] newArray(int size)
		{
			return new ResultReceiver[size];
		}
		
	};
	
	public ResultReceiver(Parcel in)
	{
		IBinder binder = in.readStrongBinder();
		if (binder == null)
			receiver = null;
		else
		{
			IInterface iInterface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
			// An in-process binder whose local interface implements IResultReceiver is used
			// directly, avoiding a transaction.
			if (iInterface != null)
				receiver = iInterface instanceof IResultReceiver ? (IResultReceiver)iInterface : new IResultReceiver.Stub.Proxy(binder);
			else
				receiver = new IResultReceiver.Stub.Proxy(binder);
		}
	}

	public class LocalStub extends IResultReceiver.Stub
	{
		// Receiver that results sent to this stub are delivered to.
		final ResultReceiver resultReceiver = ResultReceiver.this;
	}

	/**
	 * Empty by default; subclasses override it to handle results that arrive through LocalStub.
	 */
	public void onReceiveResult(int resultCode, Bundle resultData)
	{
		
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel s, int flags)
	{
		// Locking makes concurrent writes create a single LocalStub, so every parcel carries the
		// same binder.
		synchronized (this)
		{
			if (receiver == null)
				receiver = new LocalStub();
			s.writeStrongBinder(receiver.asBinder());
		}
	}

}
