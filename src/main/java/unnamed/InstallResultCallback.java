package unnamed;

/** Told how a profile install went. */
public interface InstallResultCallback {
    void onProfileCompressed();

    void onResultReceived(int code, Object data);
}
