/*
 * Robolectric tests of the share screen in native graphics mode, so real bitmaps decode and
 * compress. Each test opens the screen with image bytes through open, which waits on the
 * activity's executor and then idles the main looper. By then the decoded picture or error toast
 * is in place. The tests cover sending to each app package and the chooser, a missing app, saving
 * to the gallery, undecodable bytes, and the interstitial shown on leaving.
 */
package bridavia.statusprontos.presentation.images.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import bridavia.statusprontos.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    // FileProvider keeps each authority's roots in a static map, which would hold an earlier
    // test's data folder.
    @Before
    public void forgetFileRoots() {
        // The private static field is reached by name through reflection.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void adsOn() {
        // Restores the static ads switch that most of these tests turn off.
        RemoteConfig.adsEnabled = true;
    }

    private static ShareActivity open(byte[] bytes) throws Exception {
        final Intent it = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("image", bytes);
        final ShareActivity a = Robolectric.buildActivity(ShareActivity.class, it).setup().get();
        // Blocks until a no-op task on the activity's executor completes. Idling then runs
        // whatever that work posted to the main thread.
        a.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static byte[] picture() {
        // A solid blue 200 by 200 bitmap, encoded as JPEG at quality 95.
        final Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    @Test
    public void showsThePictureAndSharesItToEachApp() throws Exception {
        RemoteConfig.adsEnabled = false;
        final ShareActivity a = open(picture());
        final ImageView iv = a.findViewById(R.id.image_view);
        // The decoded bitmap keeps its 200-pixel width.
        assertEquals(200, ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth());
        final int[] buttons = {R.id.bt_whatsapp, R.id.bt_facebook, R.id.bt_instagram, R.id.bt_telegram};
        final String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "org.telegram.messenger"};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            final Intent it = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, it.getAction());
            assertEquals(packages[i], it.getPackage());
            assertTrue((it.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            final Uri uri = it.getParcelableExtra(Intent.EXTRA_STREAM);
            // Every app button shares the same provider URI for share.png.
            assertEquals("content://bridavia.statusprontos.fileprovider/images/share.png", uri.toString());
            // The address opens to the saved picture.
            try (InputStream in = a.getContentResolver().openInputStream(uri)) {
                assertNotNull(BitmapFactory.decodeStream(in));
            }
        }
        a.findViewById(R.id.bt_share).performClick();
        final Intent chooser = shadowOf(a).getNextStartedActivity();
        // The share button wraps the send intent in a chooser, and the inner intent in
        // EXTRA_INTENT carries the same URI.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://bridavia.statusprontos.fileprovider/images/share.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void aMissingAppIsNamed() throws Exception {
        RemoteConfig.adsEnabled = false;
        final ShareActivity a = open(picture());
        // With checkActivities on, startActivity throws ActivityNotFoundException for intents
        // nothing resolves, which drives the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.bt_instagram).performClick();
        assertEquals("Instagram não está instalado.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadAddsThePictureToTheGallery() throws Exception {
        RemoteConfig.adsEnabled = false;
        final ShareActivity a = open(picture());
        a.findViewById(R.id.bt_download).performClick();
        // The first recorded insert holds the content values. Only the MIME type is checked, since
        // the display name contains the current time.
        final ContentValues values = shadowOf(a.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals("Imagem salva na galeria.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brokenBytesShowTheErrorToast() throws Exception {
        RemoteConfig.adsEnabled = false;
        // Three bytes cannot decode as a picture, so opening ends with the error toast.
        open(new byte[] {1, 2, 3});
        assertEquals("Falha! Reinicie o app.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upShowsTheInterstitialOnceAndItsDismissalFinishes() throws Exception {
        final ShareActivity a = open(picture());
        // With ads on, the banner area reserves a minimum height of 150 and an interstitial has
        // been loaded.
        assertEquals(150, a.adBackground.getMinimumHeight());
        assertNotNull(a.interstitialAd);
        shadowOf(a).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        // Up shows the interstitial and marks the screen to finish after it. Idling runs the
        // dismissal, which finishes the activity.
        assertTrue(a.adShown && a.finishAfterAd && a.isFinishing());
    }

    @Test
    public void withoutAnAdBackFinishesAtOnce() throws Exception {
        RemoteConfig.adsEnabled = false;
        final ShareActivity a = open(picture());
        // With no ad loaded, back finishes the activity at once.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }
}
