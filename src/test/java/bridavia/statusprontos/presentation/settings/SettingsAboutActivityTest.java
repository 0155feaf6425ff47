/*
 * Opens SettingsAboutActivity, checks the toolbar title and the version text, then clicks the
 * toolbar's navigation button and expects the activity to finish.
 */
package bridavia.statusprontos.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bridavia.statusprontos.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsAboutActivityTest {

    @Test
    public void showsVersionAndUpFinishes() {
        SettingsAboutActivity a = Robolectric.buildActivity(SettingsAboutActivity.class).setup().get();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertEquals("Configurações", toolbar.getTitle().toString());
        assertEquals("Versão 1.0", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
        // The Up button is found as an ImageButton child of the Toolbar. Clicking every such child
        // must finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(a.isFinishing());
    }
}
