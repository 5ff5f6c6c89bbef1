/*
 * Finds the launcher activity through the package manager, as a home screen would, and builds it
 * with Robolectric. It then repeatedly lets the main looper run and opens whatever activity the
 * current screen started, printing each screen's name. The first pass also steps through the
 * splash screen's guide ViewPager before following. The second pass starts a new launcher instance
 * and draws the final screen's window into a PNG. Native graphics mode is what makes that drawing
 * produce real pixels.
 */
package com.belsafen.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belsafen.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the host launches the manifest's launcher activity as a phone's launcher does, twice — a first
 * run and a later one — follows the screens the app opens, prints them and saves a picture of the last one.
 * Not a test: surefire leaves it out unless it is named with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("== first run");
        Activity splash = launchFromLauncher();
        ViewPager guide = splash.findViewById(R.id.viewpager);
        // Every guide page is visited, e.g. with 3 pages it prints 1 to 3; the 200 ms of idle time
        // lets each page's posted work run.
        for (int page = 0; page < guide.getAdapter().getCount(); page++) {
            guide.setCurrentItem(page);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            System.out.println("guide page " + (page + 1));
        }
        follow(splash);

        System.out.println("== later run");
        // A new instance of the launcher activity, followed until no further screen is started.
        Activity last = follow(launchFromLauncher());
        await(() -> true);
        save(last, new File("target/start-screen.png"));
    }

    private static Activity launchFromLauncher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Picks the activity in this package that declares MAIN and LAUNCHER; if none is declared,
        // info is null and the next line throws a NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the screen is fully up before it is followed.
        return show(Robolectric.buildActivity(activityClass(launcher), launcher).setup().get());
    }

    /** Lets the screen's own timers run, then opens each screen it starts, until none is started. */
    private static Activity follow(Activity screen) throws Exception {
        while (true) {
            // Advances simulated time by 1.5 s so delayed posts such as a splash timer fire; a
            // timer longer than that ends the walk on that screen.
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            // getNextStartedActivity removes the start it returns, so each start is followed once.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                return screen;
            }
            // Only the newest screen is watched from here on, so a start made later by an earlier
            // screen is not followed.
            screen = show(Robolectric.buildActivity(activityClass(next), next).setup().get());
        }
    }

    private static Activity show(Activity screen) {
        System.out.println("screen: " + screen.getClass().getSimpleName());
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent must name an explicit component; an implicit one has a null component and
            // throws here.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void save(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        // Measures and lays out at a fixed 1080 by 1920, so the picture has that size whatever
        // display Robolectric emulates.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // try-with-resources closes the file even when compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // For PNG the quality value is ignored, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of " + screen.getClass().getSimpleName() + ": " + file.getAbsolutePath());
    }
}
