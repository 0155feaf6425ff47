/*
 * Static helpers for ads and files: the banner width from the display metrics, whether an active
 * network is connected, and a read-only memory map of a content uri. The methods share no state
 * and may be called in any order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class AdUtils {

    /**
     * The screen width in dp, the width an adaptive banner gets.
     */
    public static int getAdWidth(Activity activity) {
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels divided by density give dp, truncated by the cast; for example, 1080 px at
        // density 2.625 gives 411.
        return (int) (metrics.widthPixels / metrics.density);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network the result is false rather than a null dereference.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Maps the file behind the uri read-only, or returns null when it can't be opened.
     */
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        // Try-with-resources closes both the descriptor and the stream, and a mapped buffer stays
        // valid after its channel closes.
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r", null)) {
            if (pfd == null) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = in.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (Exception e) {
            return null;
        }
    }
}
