// Plain stand-in for the built-in printer service's callback interface; Stub works in-process only.
package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICallback extends IInterface {

	void onRunResult(boolean success) throws RemoteException;

	void onReturnString(String result) throws RemoteException;

	void onRaiseException(int code, String msg) throws RemoteException;

	abstract class Stub extends Binder implements ICallback {
		private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.ICallback";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static ICallback asInterface(IBinder obj) {
			IInterface local = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
			// A remote binder gives null here, where generated AIDL code returns a Proxy.
			return local instanceof ICallback ? (ICallback) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
