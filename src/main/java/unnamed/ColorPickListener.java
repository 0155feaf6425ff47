package unnamed;

import android.content.DialogInterface;

/**
 * The editor's colour choice. The dialog may be null.
 */
public interface ColorPickListener {
    void onClick(DialogInterface dialog, int selectedColor);
}
