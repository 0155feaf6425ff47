package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soundcloud.android.crop.Crop;

import bridavia.statusprontos.presentation.quotes.editor.QuoteEditorActivity;

import java.io.File;

/**
 * The editor's activity results other than the crop (6709): a picked picture starts its square
 * crop into the cache, whose result comes back as Crop.REQUEST_CROP. Other results do nothing.
 */
public final class ActivityResultTask implements Runnable {

    public final QuoteEditorActivity activity;
    public final int requestCode, resultCode;
    public final Intent data;

    public ActivityResultTask(QuoteEditorActivity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null) {
            final Uri source = data.getData();
            final Uri destination = Uri.fromFile(new File(activity.getCacheDir(), "cropped"));
            activity.runOnUiThread(() -> Crop.of(source, destination).asSquare().start(activity));
        }
    }
}
