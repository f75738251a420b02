// Compile-only stand-in for the hidden platform interface; at run time the platform's own class is loaded.
package android.bluetooth;

import android.os.IBinder;
import android.os.RemoteException;

/** Compile-time stand-in for the hidden system interface (old signature). */
public interface IBluetooth {
  boolean removeBond(String address) throws RemoteException;

  public static abstract class Stub implements IBluetooth {
    public static IBluetooth asInterface(IBinder b) {
      throw new UnsupportedOperationException("stub");
    }
  }
}
