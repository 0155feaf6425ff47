package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.soundcloud.android.crop.Crop;

import bridavia.statusprontos.presentation.quotes.editor.QuoteEditorActivity;

/**
 * The editor's tools, by kind: 0 picture, 1 text size, 2 text colour, 3 overlay colour,
 * 4 text position. Every choice redraws the preview from the activity's fields.
 */
public final class EditorClickListener implements View.OnClickListener {

    static final String[] SIZE_NAMES = {"Pequeno", "Médio", "Grande", "Muito grande"};
    static final int[] SIZES = {20, 30, 40, 50};
    static final String[] TEXT_COLOR_NAMES = {"Branco", "Preto", "Amarelo", "Vermelho", "Azul", "Verde", "Rosa"};
    static final int[] TEXT_COLORS = {Color.WHITE, Color.BLACK, 0xFFFFEB3B, 0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFEC407A};
    // Half transparent, so the background still shows through.
    static final String[] OVERLAY_NAMES = {"Nenhuma", "Escura", "Clara", "Azul", "Vermelha", "Verde"};
    static final int[] OVERLAYS = {0x00000000, 0x80000000, 0x80FFFFFF, 0x801565C0, 0x80C62828, 0x802E7D32};
    static final String[] POSITION_NAMES = {"Topo", "Centro", "Base"};
    static final int[] POSITIONS = {Gravity.TOP, Gravity.CENTER, Gravity.BOTTOM};

    public final QuoteEditorActivity activity;
    public final int kind;

    public EditorClickListener(QuoteEditorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * A picked picture (backgroundResId 0) is redrawn by applyCustomImage, the resource background
     * by drawQuoteText, which also lays the overlay colour.
     */
    void redraw() {
        if (activity.backgroundResId != 0) {
            activity.drawQuoteText();
        } else {
            activity.applyCustomImage();
        }
    }

    @Override
    public void onClick(View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        switch (kind) {
            case 0:
                // The result comes back to onActivityResult as Crop.REQUEST_PICK.
                Crop.pickImage(activity);
                return;
            case 1:
                builder.setTitle("Tamanho do texto").setItems(SIZE_NAMES, (d, which) -> {
                    activity.textSize = SIZES[which];
                    redraw();
                });
                break;
            case 2:
                builder.setTitle("Cor do texto").setItems(TEXT_COLOR_NAMES, (d, which) ->
                        new CallbackHub(activity, 2).onClick(d, TEXT_COLORS[which]));
                break;
            case 3:
                builder.setTitle("Cor do fundo").setItems(OVERLAY_NAMES, (d, which) -> {
                    activity.overlayColor = OVERLAYS[which];
                    redraw();
                });
                break;
            default:
                builder.setTitle("Posição do texto").setItems(POSITION_NAMES, (d, which) -> {
                    activity.textPosition = POSITIONS[which];
                    redraw();
                });
                break;
        }
        builder.show();
    }
}
