package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import bridavia.statusprontos.R;
import bridavia.statusprontos.presentation.images.share.ShareActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Kind 1: decodes the share screen's bytes into imageBitmap, shows it and saves it as the file
 * the share buttons send. Bytes that do not decode, or a failed save, show the error toast.
 */
public final class ImageSaveTask implements Runnable {

    public final int kind;
    public final ShareActivity activity;
    public final byte[] bytes;

    public ImageSaveTask(int kind, ShareActivity activity, byte[] bytes) {
        this.kind = kind;
        this.activity = activity;
        this.bytes = bytes;
    }

    /**
     * The shareable file, under the FileProvider's "images" cache path.
     */
    public static File shareFile(Context context) {
        return new File(context.getCacheDir(), "images/share.png");
    }

    @Override
    public void run() {
        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            activity.runOnUiThread(activity::showErrorToast);
            return;
        }
        activity.imageBitmap = bitmap;
        activity.runOnUiThread(() -> ((ImageView) activity.findViewById(R.id.image_view)).setImageBitmap(bitmap));
        final File file = shareFile(activity);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            activity.runOnUiThread(activity::showErrorToast);
        }
    }
}
