// Plain stand-in for the cash box printer's per-job callback; Stub works in-process only.
package com.iboxpay.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPrintJobStatusCallback extends IInterface {

	void onPrintJobStatusChange(int status, String taskId) throws RemoteException;

	abstract class Stub extends Binder implements IPrintJobStatusCallback {
		private static final String DESCRIPTOR = "com.iboxpay.print.IPrintJobStatusCallback";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IPrintJobStatusCallback asInterface(IBinder obj) {
			IInterface local = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
			// A binder from another process gives null here, where AIDL-generated code would wrap
			// it in a proxy.
			return local instanceof IPrintJobStatusCallback ? (IPrintJobStatusCallback) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
