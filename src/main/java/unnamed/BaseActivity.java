package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's screens. The toolbar calls are AppCompat's own.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
