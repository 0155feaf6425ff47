/*
 * Shows a toolbar with the settings title and an up arrow that closes the screen, and fills the
 * version field from the package manager's version name for the app's own package.
 */
package bridavia.statusprontos.presentation.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import bridavia.statusprontos.R;

import unnamed.BaseActivity;

/**
 * Settings and about screen, opened from the home menu: the app's name and version.
 */
public class SettingsAboutActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_about);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.action_configuracoes);
        setSupportActionBar(toolbar);
        // The up arrow is enabled only when setSupportActionBar produced an action bar.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView version = findViewById(R.id.tv_version);
        try {
            // If the app's own package info cannot be found, the field keeps whatever text the
            // layout gave it.
            version.setText(getString(R.string.settings_version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes this screen, returning to
        // the home screen below it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
