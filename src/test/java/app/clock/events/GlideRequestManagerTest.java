/*
 * Runs a real Glide load through GlideRequestManager and checks the override size reaches the
 * ImageView.
 */
package app.clock.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlideRequestManagerTest {

    @Test
    public void loadsABitmapIntoAnImageViewWithGlideOptions() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This lifecycle starts each listener the moment it is added and never stops it, so the
        // manager runs requests at once.
        Lifecycle lifecycle = new Lifecycle() {
            public void addListener(LifecycleListener listener) { listener.onStart(); }
            public void removeListener(LifecycleListener listener) { }
        };
        GlideRequestManager manager = new GlideRequestManager(Glide.get(activity), lifecycle, Collections::emptySet, activity);
        ImageView view = new ImageView(activity);

        // The 40×20 source is asked to be 10×10, and the test then expects a width of 10.
        manager.asBitmap().load(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888))
                .apply(new GlideOptions().override(10, 10)).into(view);
        // Decoding runs off the main thread. Up to 200 rounds of 10 ms, with the main looper idled
        // each round, give the result time to be set.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(10, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}
