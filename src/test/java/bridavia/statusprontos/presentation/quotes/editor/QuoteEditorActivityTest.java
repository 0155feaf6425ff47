/*
 * Robolectric tests of QuoteEditorActivity in native graphics mode, so the bitmaps are really
 * drawn and sameAs compares pixels. Each test opens the editor with one fixed quote. The tests
 * check the first preview, each tool dialog, picking and cropping a picture, crop results that
 * fail, and the hand-off to the share screen. settle waits for the editor's executor and then
 * drains the main looper, so results of background work are visible. RemoteConfig.adsEnabled is
 * restored after every test.
 */
package bridavia.statusprontos.presentation.quotes.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import bridavia.statusprontos.R;
import bridavia.statusprontos.presentation.images.share.ShareActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BitmapUtils;
import unnamed.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoteEditorActivityTest {

    @After
    public void adsOn() {
        RemoteConfig.adsEnabled = true;
    }

    private static QuoteEditorActivity open() {
        final Intent it = new Intent(RuntimeEnvironment.getApplication(), QuoteEditorActivity.class)
                .putExtra("quote", "Cada dia é uma nova chance de recomeçar.");
        return Robolectric.buildActivity(QuoteEditorActivity.class, it).setup().get();
    }

    private static Bitmap preview(QuoteEditorActivity a) {
        // The cast requires the preview drawable to be a BitmapDrawable.
        return ((BitmapDrawable) a.imageView.getDrawable()).getBitmap();
    }

    // Lets the editor's worker finish, then whatever it posted to the UI thread.
    private static void settle(QuoteEditorActivity a) throws Exception {
        a.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a solid red PNG of the given size to the file and returns its file Uri. It serves
     * both as the picked picture and as the crop output.
     */
    private static Uri pngFile(File file, int w, int h) throws Exception {
        final Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void opensWithTheQuoteDrawnOnTheBackground() {
        final QuoteEditorActivity a = open();
        final Bitmap plain = BitmapUtils.loadBitmap(a.getResources(), R.drawable.fundo_1);
        // The preview keeps the width of fundo_1, but its pixels differ because the quote is drawn
        // on top. With ads on, the container holds one view.
        assertEquals(plain.getWidth(), preview(a).getWidth());
        assertFalse(preview(a).sameAs(plain));
        assertEquals(1, a.adContainer.getChildCount());
    }

    @Test
    public void eachToolChangesThePreview() {
        final QuoteEditorActivity a = open();
        // tools[i] is paired with choices[i], the list index clicked in that tool's dialog. Each
        // choice must produce a preview that differs from the one before it.
        final int[] tools = {R.id.rl_tamanho, R.id.rl_cor_texto, R.id.rl_cor_fundo, R.id.rl_posicao};
        final int[] choices = {3, 2, 1, 0};
        for (int i = 0; i < tools.length; i++) {
            final Bitmap before = preview(a);
            a.findViewById(tools[i]).performClick();
            final ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            list.performItemClick(null, choices[i], 0);
            assertFalse("tool " + i, preview(a).sameAs(before));
        }
    }

    @Test
    public void pickedAndCroppedPictureBecomesTheBackground() throws Exception {
        final QuoteEditorActivity a = open();
        final ShadowActivity sa = shadowOf(a);
        // The camera tool starts an activity for result. Its answer carries the picked Uri, and
        // after settle the editor must start the crop screen on that same Uri.
        a.findViewById(R.id.rl_camera).performClick();
        final Intent pick = sa.getNextStartedActivityForResult().intent;
        final Uri picked = pngFile(new File(a.getCacheDir(), "picked.png"), 800, 600);
        sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        settle(a);
        // The crop screen writes its square to the output and answers with 6709.
        final Intent crop = sa.getNextStartedActivityForResult().intent;
        assertEquals(picked, crop.getData());
        final Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The 600 × 600 square written to the crop output ends up as a 500 × 500 preview.
        pngFile(new File(output.getPath()), 600, 600);
        sa.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        settle(a);
        assertEquals(500, preview(a).getWidth());
        assertEquals(500, preview(a).getHeight());
    }

    @Test
    public void cropWithoutAPictureKeepsThePreviewOrSaysSo() throws Exception {
        final QuoteEditorActivity a = open();
        final Bitmap before = preview(a);
        // An output that does not decode changes nothing.
        a.onActivityResult(6709, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(a.getCacheDir(), "none"))));
        settle(a);
        // Bitmap does not override equals, so this checks that the very same bitmap is still
        // shown.
        assertEquals(before, preview(a));
        // A cancelled crop must show the error toast.
        a.onActivityResult(6709, Activity.RESULT_CANCELED, null);
        assertEquals("Erro! Não foi possível definir imagem.", ShadowToast.getTextOfLatestToast());
        // The background stays usable for the other tools.
        a.findViewById(R.id.rl_cor_texto).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        // After the failed crops, the background is still fundo_1 when another tool is used.
        assertEquals(R.drawable.fundo_1, a.backgroundResId);
    }

    @Test
    public void usarOpensTheShareScreenWithTheImage() {
        // Ads are off, so the container must stay empty.
        RemoteConfig.adsEnabled = false;
        final QuoteEditorActivity a = open();
        shadowOf(a).clickMenuItem(R.id.action_usar);
        final Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), it.getComponent().getClassName());
        // The image is passed as bytes in the "image" extra, and they must decode into a bitmap.
        final byte[] bytes = it.getByteArrayExtra("image");
        assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        assertEquals(0, a.adContainer.getChildCount());
    }
}
