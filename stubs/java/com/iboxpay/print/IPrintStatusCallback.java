// Plain stand-in for the cash box printer's status callback; Stub works in-process only.
package com.iboxpay.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPrintStatusCallback extends IInterface {

	void printStatusChangedCallback(int status) throws RemoteException;

	abstract class Stub extends Binder implements IPrintStatusCallback {
		private static final String DESCRIPTOR = "com.iboxpay.print.IPrintStatusCallback";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IPrintStatusCallback asInterface(IBinder obj) {
			IInterface local = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
			// As in the job callback stub, a remote binder gives null instead of an AIDL proxy.
			return local instanceof IPrintStatusCallback ? (IPrintStatusCallback) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
