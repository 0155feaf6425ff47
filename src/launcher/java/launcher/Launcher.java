/*
 * Runs the app's MainActivity in a Robolectric test that JUnit starts from main, with the
 * launcher's arguments passed through a system property. Each argument is either an option that
 * changes state for the steps after it, or a step that taps, goes back or scrolls, then settles
 * the looper and prints the screen. The activity controllers in stack and the requests in requests
 * form one stack kept index for index. follow() pushes activities the app starts, answers crop and
 * picture requests, and pops finished ones, delivering their results. After the last step the top
 * window is drawn into a PNG.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import bridavia.statusprontos.presentation.main.MainActivity;
import unnamed.RemoteConfig;

/**
 * The start of the app on this host, not a test: runs MainActivity under Robolectric, does the taps
 * given as arguments, prints each screen's texts and writes a PNG of the last one (see README).
 * It plays the host's part only: other apps' intents are printed, a picked picture and the crop
 * screen's result are answered.
 */
public class Launcher {
    /**
     * The Robolectric runner builds the test class itself, so the arguments cannot go through a
     * constructor; they are joined with newlines and split again in run(). The process exits with
     * 0 only when the test passed.
     */
    public static void main(String[] args) {
        System.setProperty("launcher.args", String.join("\n", args));
        Result r = new JUnitCore().run(Run.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes draw() produce real pixels for the screenshot. The qualifiers fix
     * a 360x640 dp screen at xhdpi (2x), so a full decor view is 720x1280 px.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {
        /**
         * A start intent whose component has this class name is not launched; crop() answers it in
         * place.
         */
        static final String CROP = "com.soundcloud.android.crop.CropImageActivity";
        /**
         * Each index pairs a controller with the intent it was started with for a result; push
         * adds to both lists and follow removes from both, so their sizes stay equal.
         */
        final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        final List<Intent> requests = new ArrayList<>(); // the request of each, null when not for a result
        /**
         * The toast count already reported, so show() prints a toast only when a new one has
         * appeared since the last screen.
         */
        int toasts;

        @Test
        public void run() throws Exception {
            // With no arguments the property is empty and splits into one empty string, which the
            // loop skips.
            String[] args = System.getProperty("launcher.args", "").split("\n");
            String out = "target/screen.png";
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // The original network info is kept so that --online can restore it after --offline
            // has set null.
            NetworkInfo online = cm.getActiveNetworkInfo();
            for (int i = 0; i < args.length; i++) {
                String a = args[i];
                if (a.isEmpty()) continue;
                // Options act at their place in the argument list, so "--offline" before a step
                // affects that step only from then on; "--out" consumes the following argument.
                if (a.equals("--out")) out = args[++i];
                else if (a.equals("--ads-off")) RemoteConfig.adsEnabled = false;
                else if (a.equals("--offline")) shadowOf(cm).setActiveNetworkInfo(null);
                else if (a.equals("--online")) shadowOf(cm).setActiveNetworkInfo(online);
                else {
                    // MainActivity is started lazily on the first step, so options given before
                    // any step already apply when it is created.
                    started();
                    System.out.println("== " + a);
                    tap(a);
                    settle();
                    show();
                }
            }
            // Starting here as well means a run with options only, or no arguments at all, still
            // yields a screenshot of the main screen.
            started();
            Activity top = top();
            View v = top.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, which setup() produced when the
            // activity was started.
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            try (OutputStream o = new FileOutputStream(out)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
            System.out.println("screenshot of " + top.getClass().getSimpleName() + ": " + out);
        }

        void started() throws Exception {
            if (!stack.isEmpty()) return;
            System.out.println("== start");
            push(Robolectric.buildActivity(MainActivity.class).setup(), null);
            settle();
            show();
        }

        Activity top() { return stack.get(stack.size() - 1).get(); }

        void push(ActivityController<? extends Activity> c, Intent request) { stack.add(c); requests.add(request); }

        void tap(String step) {
            Activity a = top();
            // For "back", "up" and "restart" there is no colon, so indexOf gives -1 and arg is the
            // whole step; only the prefixed steps use it.
            String arg = step.substring(step.indexOf(':') + 1);
            if (step.equals("back")) {
                // A ComponentActivity is backed through its dispatcher so that callbacks
                // registered there run, as with a real back press.
                if (a instanceof ComponentActivity) ((ComponentActivity) a).getOnBackPressedDispatcher().onBackPressed();
                else a.onBackPressed();
            } else if (step.equals("up")) shadowOf(a).clickMenuItem(android.R.id.home);
            else if (step.equals("restart")) {
                // Sends only the top activity through pause, stop, restart and resume, as when the
                // user leaves and returns, without recreating it.
                stack.get(stack.size() - 1).pause().stop().restart().resume();
            } else if (step.startsWith("menu:")) shadowOf(a).clickMenuItem(id(a, arg));
            else if (step.startsWith("id:")) find(v -> v.getId() == id(a, arg), "id " + arg).performClick();
            else if (step.startsWith("text:")) {
                // The text must match exactly. From the matched view the search climbs to the
                // first clickable ancestor, but stops below an AdapterView, so a label inside a
                // row still reaches the row.
                View v = find(x -> x instanceof TextView && arg.equals(((TextView) x).getText().toString()), "text " + arg);
                while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
                // Rows of an AdapterView are clicked through performItemClick, which calls the
                // list's item listener with the row's position and id; performClick on the row
                // would not.
                if (v.getParent() instanceof AdapterView) { // a dialog's list item
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                } else v.performClick();
            } else if (step.startsWith("scroll:")) ((RecyclerView) find(v -> v.getId() == id(a, arg), "id " + arg)).scrollBy(0, 1 << 20);
            else throw new IllegalArgumentException("unknown step " + step);
        }

        /**
         * Looks the name up as an id of the app's package; getIdentifier returns 0 for an unknown
         * name, which is turned into an error naming it.
         */
        static int id(Context c, String name) {
            int id = c.getResources().getIdentifier(name, "id", c.getPackageName());
            if (id == 0) throw new IllegalArgumentException("no id " + name);
            return id;
        }

        /**
         * The latest dialog's window, when it is still showing, comes before the activity's, so
         * views in the dialog are found first and printed first.
         */
        List<View> roots() {
            List<View> r = new ArrayList<>();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) r.add(d.getWindow().getDecorView());
            r.add(top().getWindow().getDecorView());
            return r;
        }

        View find(Predicate<View> p, String what) {
            for (View root : roots()) {
                View v = find(root, p);
                if (v != null) return v;
            }
            throw new IllegalStateException("no visible view with " + what);
        }

        /**
         * Depth-first and in tree order; a view that is not shown or has no visible rectangle is
         * skipped together with its whole subtree, so hidden and off-screen views can neither be
         * tapped nor printed.
         */
        static View find(View v, Predicate<View> p) {
            if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return null; // off screen too
            if (p.test(v)) return v;
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View f = find(((ViewGroup) v).getChildAt(i), p);
                    if (f != null) return f;
                }
            return null;
        }

        void show() {
            System.out.println("   [" + top().getClass().getSimpleName() + "]");
            // The predicate prints each non-empty text and returns false, so find visits every
            // visible view and returns nothing.
            for (View root : roots()) find(root, v -> {
                if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("   " + ((TextView) v).getText());
                return false;
            });
            if (ShadowToast.shownToastCount() > toasts) System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            toasts = ShadowToast.shownToastCount();
        }

        /** Idles the main looper, gives background work time, and follows the activities the app starts. */
        void settle() throws Exception {
            // Each of the 25 rounds moves the main looper 50 ms on; when follow() had nothing to
            // do it also sleeps 40 ms of real time so background threads can post their results.
            for (int i = 0; i < 25; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (!follow()) Thread.sleep(40);
            }
        }

        /**
         * Handles at most one event per call, either the next started activity or a finishing top
         * activity, and returns true when it handled one, so settle() skips its sleep.
         */
        boolean follow() throws Exception {
            Activity a = top();
            // Plain startActivity calls also appear here, with a negative request code; such a
            // request is stored as null and gets no result back.
            IntentForResult s = shadowOf(a).getNextStartedActivityForResult();
            if (s != null) {
                Intent in = s.intent;
                String cls = in.getComponent() == null ? "" : in.getComponent().getClassName();
                if (cls.equals(CROP)) crop(a, in);
                else if (cls.startsWith(a.getPackageName() + ".")) {
                    stack.get(stack.size() - 1).pause().stop();
                    push(Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), in).setup(), s.requestCode >= 0 ? in : null);
                } else {
                    // Intents for other apps are only printed; a pick or get-content request is
                    // answered at once with a generated picture.
                    print("external intent:", in);
                    if (Intent.ACTION_GET_CONTENT.equals(in.getAction()) || Intent.ACTION_PICK.equals(in.getAction()))
                        shadowOf(a).receiveResult(in, Activity.RESULT_OK, new Intent().setData(picture(a)));
                }
                return true;
            }
            // The root activity is never popped: with one entry left a finishing MainActivity
            // stays on the stack and is drawn at the end.
            if (!a.isFinishing() || stack.size() < 2) return false;
            // The request is removed before the controller while stack.size()-1 still indexes the
            // top entry of both lists.
            Intent request = requests.remove(stack.size() - 1);
            stack.remove(stack.size() - 1).pause().stop().destroy();
            System.out.println("(" + a.getClass().getSimpleName() + " finished)");
            ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
            back.restart();
            // As on a device, the finished activity's result code and data are delivered after
            // restart and before resume.
            if (request != null) shadowOf(back.get()).receiveResult(request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            back.resume();
            return true;
        }

        /**
         * A chooser carries its target in EXTRA_INTENT, which is printed by the same method,
         * indented.
         */
        static void print(String head, Intent i) {
            System.out.println(head + " action=" + i.getAction() + " package=" + i.getPackage() + " component="
                    + i.getComponent() + " type=" + i.getType() + " data=" + i.getData() + " stream="
                    + i.getParcelableExtra(Intent.EXTRA_STREAM) + " flags=0x" + Integer.toHexString(i.getFlags()));
            Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT);
            if (inner != null) print("   chooser of:", inner);
        }

        /** The picture the host's gallery hands back: a solid-colour PNG in the app's cache. */
        static Uri picture(Context c) throws Exception {
            // A 640x480 picture, so crop() later cuts a 480x480 square from x 80, y 0; the file is
            // rewritten on every pick.
            Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF2E7D32);
            File f = new File(c.getCacheDir(), "picked.png");
            try (OutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
            return Uri.fromFile(f);
        }

        /** The crop screen's host part: the centre square of the picture, written to the output Uri. */
        static void crop(Activity a, Intent in) throws Exception {
            Uri dst = in.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            print("crop:", in);
            Bitmap b = BitmapFactory.decodeStream(a.getContentResolver().openInputStream(in.getData()));
            // n is the shorter side and the offsets centre the square: for 640x480, n is 480, x is
            // (640-480)/2 = 80 and y is 0.
            int n = Math.min(b.getWidth(), b.getHeight());
            Bitmap sq = Bitmap.createBitmap(b, (b.getWidth() - n) / 2, (b.getHeight() - n) / 2, n, n);
            // A file Uri is written to its path directly; any other scheme goes through the
            // content resolver.
            try (OutputStream o = "file".equals(dst.getScheme()) ? new FileOutputStream(dst.getPath())
                    : a.getContentResolver().openOutputStream(dst)) {
                sq.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            // The reply carries the destination Uri in EXTRA_OUTPUT, the same place the request
            // named it.
            shadowOf(a).receiveResult(in, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, dst));
        }
    }
}
