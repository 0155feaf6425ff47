/*
 * Labels each tab with the title at the tab's position. The array needs at least as many entries
 * as there are tabs, or the lookup throws.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Names each gallery tab from the titles (kind 0 images, 1 quotes).
 */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final int kind;
    public final String[] titles;

    public TabConfigurator(int kind, String[] titles) {
        this.kind = kind;
        this.titles = titles;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(titles[position]);
    }
}
