/*
 * Tracks whether an active network is connected each time a broadcast arrives, and calls the
 * owner's listener only when the state moves from not connected to connected. The connected field
 * keeps the last seen state between broadcasts and starts as false, so the first broadcast that
 * finds a connection also fires the listener.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Notifies the owner when the network goes from disconnected to connected.
 */
public final class ConnectivityReceiver extends BroadcastReceiver
{
  public boolean connected = false;
  public final NetworkOwner owner;

  public ConnectivityReceiver(NetworkOwner owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    boolean wasConnected = this.connected;
    // A null active network counts as disconnected, so a later connected broadcast fires the
    // listener again.
    this.connected = activeNetwork != null && activeNetwork.isConnected();

    if (connected && !wasConnected) {
      owner.listener.onNetworkConnected();
    }
  }
}
