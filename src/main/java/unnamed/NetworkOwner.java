package unnamed;

/** Owner of a ConnectivityReceiver: holds the listener told when the network comes back. */
public final class NetworkOwner {

    public interface Listener {
        void onNetworkConnected();
    }

    public final Listener listener;

    public NetworkOwner(Listener listener) {
        this.listener = listener;
    }
}
