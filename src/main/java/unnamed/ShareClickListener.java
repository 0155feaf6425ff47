/*
 * Handles the share screen's buttons. Every click first builds a provider content URI for the
 * shared picture file. Kind 4 then opens the system chooser, and kind 5 writes the decoded bitmap
 * into the device's image collection. Kinds 0 to 3 send the picture to one app package. Failures
 * show up as toasts rather than escaping as exceptions.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import bridavia.statusprontos.presentation.images.share.ShareActivity;

import java.io.OutputStream;

/**
 * The share screen's buttons, by kind: 0 WhatsApp, 1 Facebook, 2 Instagram, 3 Telegram (the
 * saved picture sent to that app), 4 the chooser, 5 the picture saved to the device's pictures.
 */
public final class ShareClickListener implements View.OnClickListener {

    /**
     * Parallel arrays: index kind 0 to 3 gives the app's display name here and its package below.
     * Kinds 4 and 5 are handled before any lookup.
     */
    static final String[] APPS = {"WhatsApp", "Facebook", "Instagram", "Telegram"};
    static final String[] PACKAGES = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "org.telegram.messenger"};

    public final ShareActivity activity;
    public final int kind;

    public ShareClickListener(ShareActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Built for every kind, including 5, which writes through the media store and never uses
        // it.
        final Uri uri = FileProvider.getUriForFile(activity, "bridavia.statusprontos.fileprovider", ImageSaveTask.shareFile(activity));
        if (kind == 4) {
            new DispatchRunnable(15, activity, uri).run();
        } else if (kind == 5) {
            // A picture that never decoded, or a refused write, shows the error toast.
            try {
                final ContentValues values = new ContentValues();
                // The timestamp in the name keeps repeated saves from sharing one display name.
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "status_" + System.currentTimeMillis() + ".png");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                final Uri item = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try (OutputStream out = activity.getContentResolver().openOutputStream(item)) {
                    // PNG is lossless, so the quality value 100 has no effect.
                    activity.imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                Toast.makeText(activity, "Imagem salva na galeria.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                activity.showErrorToast();
            }
        } else {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Without this grant the receiving app could not read the content URI served by the
            // provider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage(PACKAGES[kind]);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, APPS[kind] + " não está instalado.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
