/*
 * Declares a Binder interface that carries only its DESCRIPTOR. PttStub is the in-process Binder
 * side, PttProxy wraps a binder obtained from elsewhere, and NullPtt returns no binder at all.
 */
package com.seldezo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPtt extends IInterface {

	class NullPtt implements IPtt {
		
		public NullPtt() {
		}

		@Override
		public IBinder asBinder() {
			return null;
		}
	}
	
	public abstract class PttStub extends Binder implements IPtt {
		
		public PttStub() {
			// Registering DESCRIPTOR here is what lets queryLocalInterface in asInterface hand
			// back this object directly.
			attachInterface(this, DESCRIPTOR);
		}
	
		public static IPtt asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IPtt) {
				return (IPtt) iin;
			}
			// Reached when the binder is remote or when its local interface is not an IPtt.
			return new PttProxy(obj);
		}
	
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			// Only the interface query is answered here, and every other code is passed on to
			// Binder.onTransact.
			if (code == INTERFACE_TRANSACTION) {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}
	
		@Override
		public IBinder asBinder() {
			return this;
		}
	
		public static class PttProxy implements IPtt {
			
			private IBinder remote;
	
			public PttProxy(IBinder remote) {
				this.remote = remote;
			}
	
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}
		}
	}
	
	public static final String DESCRIPTOR = "com.seldezo.IPtt";
}
