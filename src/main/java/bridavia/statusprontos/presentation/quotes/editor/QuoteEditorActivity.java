/*
 * Renders the quote from the intent onto a background bitmap and shows it in the image view. From
 * the use menu item, it encodes the result to bytes and opens ShareActivity with them under the
 * "image" extra. Rendering state lives in public fields that the render methods read; the
 * EditorClickListener instances and the activity-result tasks receive this activity. There are
 * three render paths: applyDefaultBackground draws on the resource bitmap, drawQuoteText on a
 * mutable copy filled with the overlay colour, and applyCustomImage on the picked image scaled to
 * 500 by 500. Each path replaces resultBitmap and updates the preview.
 */
package bridavia.statusprontos.presentation.quotes.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.soundcloud.android.crop.Crop;

import bridavia.statusprontos.R;
import bridavia.statusprontos.presentation.images.share.ShareActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActivityResultTask;
import unnamed.AdUtils;
import unnamed.BaseActivity;
import unnamed.BitmapUtils;
import unnamed.DispatchRunnable;
import unnamed.EditorClickListener;
import unnamed.ImageEncoder;
import unnamed.RemoteConfig;

public class QuoteEditorActivity extends BaseActivity {

    public TextPaint textPaint;
    /**
     * Defaults are set in onCreate; applyCustomImage sets backgroundResId to 0 once a picked image
     * is applied.
     */
    public int backgroundResId, overlayColor, textSize, textPosition, textColor, shadowColor;
    public float textScale;
    public ImageView imageView;
    /**
     * In this class, sourceBitmap is read only by applyCustomImage. resultBitmap holds the latest
     * render, which the use action encodes and onDestroy recycles.
     */
    public Bitmap sourceBitmap, resultBitmap;
    public String quote;
    public AdView adView;
    public FrameLayout adContainer;
    /**
     * Single worker, so activity-result tasks run one at a time in arrival order, off the main
     * thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_editor);
        backgroundResId = R.drawable.fundo_1;
        overlayColor = Color.TRANSPARENT;
        textSize = 30;
        textPosition = 34;
        textScale = 2;
        textColor = Color.WHITE;
        shadowColor = Color.BLACK;
        Typeface.createFromAsset(getAssets(), "font1.ttf");
        // The colour is copied from textColor at this point, so changing textColor later does not
        // affect this paint until setColor is called again. The shadow uses radius 1.2 and a 1,1
        // offset in shadowColor.
        final TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tp.setFilterBitmap(true);
        tp.setDither(true);
        tp.setStyle(Paint.Style.FILL);
        tp.setColor(textColor);
        tp.setFakeBoldText(true);
        tp.setShadowLayer(1.2f, 1.0f, 1.0f, shadowColor);
        textPaint = tp;
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Criar Imagem");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        adContainer = findViewById(R.id.ad_view_container);
        // The large anchored adaptive size uses the width from AdUtils and is set before loadAd,
        // as the ads library requires.
        if (RemoteConfig.isAdsEnabled() && adContainer != null) {
            adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.ads_frases_banner_small));
            adContainer.removeAllViews();
            adContainer.addView(adView);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdSize(AdSize.getLargeAnchoredAdaptiveBannerAdSize(this, AdUtils.getAdWidth(this)));
            adView.loadAd(adRequest);
        }
        // Five option rows share one listener type, told apart by indexes 0 to 4.
        final RelativeLayout rlEditImage = findViewById(R.id.rl_camera);
        rlEditImage.setOnClickListener(new EditorClickListener(this, 0));
        final RelativeLayout rlTextSize = findViewById(R.id.rl_tamanho);
        rlTextSize.setOnClickListener(new EditorClickListener(this, 1));
        final RelativeLayout rlTextColor = findViewById(R.id.rl_cor_texto);
        rlTextColor.setOnClickListener(new EditorClickListener(this, 2));
        final RelativeLayout rlBackgroundColor = findViewById(R.id.rl_cor_fundo);
        rlBackgroundColor.setOnClickListener(new EditorClickListener(this, 3));
        final RelativeLayout rlTextPosition = findViewById(R.id.rl_posicao);
        rlTextPosition.setOnClickListener(new EditorClickListener(this, 4));
        imageView = findViewById(R.id.image_view);
        // Null when the intent has no quote extra; the value is passed unchanged to
        // BitmapUtils.drawText in every render path.
        quote = getIntent().getStringExtra("quote");
        // Draws the first preview on fundo_1 with the defaults above, so textPaint and imageView
        // must already be assigned.
        applyDefaultBackground();
    }

    /**
     * Loads the font from assets on each call and draws onto a fresh bitmap that already carries
     * the overlay colour. That bitmap becomes both resultBitmap and the preview, replacing the
     * previous resultBitmap reference.
     */
    public final void drawQuoteText() {
        final Typeface customFont = Typeface.createFromAsset(getAssets(), "font1.ttf");
        textPaint.setTypeface(customFont);
        final Bitmap backgroundBitmap = createBackgroundBitmap();
        BitmapUtils.drawText(textPaint, backgroundBitmap, quote, textScale, textSize, textPosition);
        resultBitmap = backgroundBitmap;
        if (resultBitmap != null) {
            imageView.setImageBitmap(resultBitmap);
        }
    }

    /**
     * Unlike drawQuoteText, it draws straight onto the bitmap from BitmapUtils.loadBitmap, with no
     * copy made here and no overlay colour.
     */
    public final void applyDefaultBackground() {
        final Typeface customFont = Typeface.createFromAsset(getAssets(), "font1.ttf");
        textPaint.setTypeface(customFont);
        final Bitmap backgroundBitmap = BitmapUtils.loadBitmap(getResources(), backgroundResId);
        BitmapUtils.drawText(textPaint, backgroundBitmap, quote, textScale, textSize, textPosition);
        resultBitmap = backgroundBitmap;
        if (resultBitmap != null) {
            imageView.setImageBitmap(resultBitmap);
        }
    }

    /**
     * With no sourceBitmap, only a long toast is shown and the preview stays as it was.
     */
    public final void applyCustomImage() {
        final Typeface customFont = Typeface.createFromAsset(getAssets(), "font1.ttf");
        textPaint.setTypeface(customFont);
        if (sourceBitmap != null) {
            backgroundResId = 0;
            // Passing false scales without filtering, and the aspect ratio is not kept: a 1000 by
            // 500 image becomes 500 by 500, halved in width only. The copy is mutable ARGB_8888 so
            // text can be drawn on it.
            final Bitmap backgroundBitmap = Bitmap.createScaledBitmap(sourceBitmap, 500, 500, false).copy(Bitmap.Config.ARGB_8888, true);
            BitmapUtils.drawText(textPaint, backgroundBitmap, quote, textScale, textSize, textPosition);
            resultBitmap = backgroundBitmap;
            if (resultBitmap != null) {
                imageView.setImageBitmap(resultBitmap);
            }
        } else {
            Toast.makeText(this, "Erro! Não foi possível definir imagem.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies the resource bitmap as mutable ARGB_8888 so a Canvas can draw on it, then fills it
     * with overlayColor. drawColor blends over the image, so the default TRANSPARENT leaves it
     * unchanged and a half-transparent colour tints it.
     */
    public final Bitmap createBackgroundBitmap() {
        final Bitmap original = BitmapUtils.loadBitmap(getResources(), backgroundResId);
        final Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap backgroundBitmap = original.copy(config, true);
        if (backgroundBitmap.getConfig() == null) {
            backgroundBitmap = backgroundBitmap.copy(config, true);
        }
        final Canvas canvas = new Canvas(backgroundBitmap);
        canvas.drawColor(overlayColor);
        return backgroundBitmap;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A crop result with data goes to DispatchRunnable on the executor. A crop result without
        // data re-renders at once on the calling thread from the current sourceBitmap, which shows
        // the error toast if none is set. Every other request code goes to ActivityResultTask with
        // its code, result and data.
        if (requestCode == Crop.REQUEST_CROP) {
            if (data != null) {
                executor.execute(new DispatchRunnable(24, this, data));
            } else {
                applyCustomImage();
            }
        } else {
            executor.execute(new ActivityResultTask(this, requestCode, resultCode, data));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_quotes_editor, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        // Each bitmap is recycled only if it is not already recycled, then nulled. Executor
        // shutdown lets queued tasks finish but accepts no new ones.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.action_usar) {
            try {
                if (resultBitmap != null) {
                    final byte[] bytes = ImageEncoder.toByteArray(resultBitmap);
                    final Intent intent = new Intent(this, ShareActivity.class);
                    intent.putExtra("image", bytes);
                    startActivity(intent);
                }
            } catch (Exception ignored) {
            }
        }
        return true;
    }

    @Override
    public final void onPause() {
        // The banner pauses before super.onPause and resumes after super.onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
