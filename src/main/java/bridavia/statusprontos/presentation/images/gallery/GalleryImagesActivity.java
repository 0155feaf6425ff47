/*
 * Top-level images screen with a toolbar, a two-page ViewPager2 and a tab bar kept in step by a
 * TabLayoutMediator. Pages come from a GalleryPagerAdapter, and tab labels come from a
 * TabConfigurator given the tab titles. The toolbar menu either closes the screen or opens
 * ImagesFavoritesActivity.
 */
package bridavia.statusprontos.presentation.images.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import bridavia.statusprontos.R;
import bridavia.statusprontos.presentation.images.favorites.ImagesFavoritesActivity;

import unnamed.BaseActivity;
import unnamed.GalleryPagerAdapter;
import unnamed.TabConfigurator;

public class GalleryImagesActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Imagens");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Layouts e widgets
        String[] tabs = new String[] {"IMAGEM DIÁRIA", "CATEGORIAS"};
        ViewPager2 viewPager = findViewById(R.id.pager);
        GalleryPagerAdapter pagerAdapter = new GalleryPagerAdapter(this, 1);

        // An offscreen limit of 2 keeps both pages alive, so switching tabs does not recreate
        // them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);

        // attach throws if the pager has no adapter, so it must run after setAdapter above.
        new TabLayoutMediator(tabLayout, viewPager,
                new TabConfigurator(0, tabs)
        ).attach();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu holding the favourites action handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_gallery, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_favorites) {
            startActivity(new Intent(this, ImagesFavoritesActivity.class));
            return true;
        }
        // Any other item falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
