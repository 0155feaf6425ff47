/*
 * Opens the quotes section with two tabs, "FRASE DIÁRIA" and "CATEGORIAS", paged by a ViewPager2
 * whose pages come from GalleryPagerAdapter. A TabLayoutMediator labels the tabs from the titles
 * array through TabConfigurator. The toolbar menu leads to the favorites screen.
 */
package bridavia.statusprontos.presentation.quotes.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import bridavia.statusprontos.R;
import bridavia.statusprontos.presentation.quotes.favorites.QuotesFavoritesActivity;

import unnamed.BaseActivity;
import unnamed.TabConfigurator;
import unnamed.GalleryPagerAdapter;

public class GalleryQuotesActivity extends BaseActivity {
	
	public final static int defaultTab = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Frases");
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String[] titles = new String[]{
                "FRASE DI\u00c1RIA",
                "CATEGORIAS"
        };

        ViewPager2 pager = findViewById(R.id.pager);
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(this, 0);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, pager,
                new TabConfigurator(1, titles));
        // attach must come after pager.setAdapter; TabLayoutMediator throws if the ViewPager2 has
        // no adapter yet.
        mediator.attach();
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_gallery, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes the screen and the favorites item opens QuotesFavoritesActivity. Both return
        // true; any other item is left to the superclass.
        if(id == android.R.id.home){
            finish();
            return true;
        }else if(id == R.id.action_favorites){
            startActivity(new Intent(this, QuotesFavoritesActivity.class));
            return true;
        }
		return super.onOptionsItemSelected(item);
	}
}
