/*
 * Walks a chain of activity launches by hand in one Robolectric test. Robolectric only records
 * started intents and does not launch them, so start() builds each recorded activity itself until
 * none is left. printTexts then walks the last window's view tree.
 */
package com.nordara.clock.screensaver.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app in Robolectric as Android would. It starts the launcher activity (or the
 * one that -Dstart.activity names), follows each activity that it starts, and on the last one
 * prints the text of its visible views and saves the screen as target/start-NAME.png.
 * Run: mvn -q test-compile exec:exec@start [-Dstart.activity=ClocksSettings]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // When the start.activity property is absent, the chain begins at ConsentActivityEU.
        String name = System.getProperty("start.activity", "ConsentActivityEU");
        // A name with no dot is read as a simple class name in the activities subpackage, so
        // ClocksSettings becomes
        // com.nordara.clock.screensaver.wallpapers.activities.ClocksSettings. A name with a dot is
        // used as it stands.
        if (!name.contains(".")) name = getClass().getPackage().getName() + ".activities." + name;
        Intent intent = new Intent().setClassName("com.nordara.clock.screensaver.wallpapers", name);
        Activity activity = null;
        while (intent != null) {
            System.out.println("Started " + intent.getComponent().getClassName());
            // setup() drives create, start, resume and visible, so any startActivity call the
            // activity makes while being created is recorded here.
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Running posted main-looper work first also records launches that the activity posts
            // or delays.
            ShadowLooper.idleMainLooper();
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
            // Intents with no component, such as system actions, cannot be built as an activity
            // class, so they are only logged and skipped. If only such intents remain, intent ends
            // up null and the chain stops at the current activity.
            while (intent != null && intent.getComponent() == null) {
                System.out.println("Asked for " + intent);
                intent = Shadows.shadowOf(activity).getNextStartedActivity();
            }
        }
        // activity is never null here, because intent starts non-null and the loop body runs at
        // least once.
        View root = activity.getWindow().getDecorView();
        System.out.println("Shown: " + activity.getClass().getSimpleName());
        printTexts(root);
        // The bitmap uses the decor view's laid-out size. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist or the stream constructor throws.
        File png = new File("target/start-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk. A view that is not VISIBLE returns early, so none of its children are
     * printed either. Empty texts are skipped, but a view group's children are still visited.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
