// Plain stand-in for the built-in printer service's interface, with the calls the app makes; Stub works in-process
// only (a service in the same process returns a Stub from onBind).
package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IWoyouService extends IInterface {

	void setAlignment(int alignment, ICallback callback) throws RemoteException;

	void printText(String text, ICallback callback) throws RemoteException;

	void printTextWithFont(String text, String typeface, float fontSize, ICallback callback) throws RemoteException;

	void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback) throws RemoteException;

	void printBarCode(String data, int symbology, int height, int width, int textPosition, ICallback callback)
			throws RemoteException;

	void lineWrap(int n, ICallback callback) throws RemoteException;

	abstract class Stub extends Binder implements IWoyouService {
		private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IWoyouService asInterface(IBinder obj) {
			IInterface local = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
			return local instanceof IWoyouService ? (IWoyouService) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
