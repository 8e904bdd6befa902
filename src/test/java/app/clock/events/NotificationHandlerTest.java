/*
 * Exercises NotificationHandler's handling of posted notifications and NotificationAdapter's row
 * recycling, on notifications built here with a ticker, text and small icon.
 */
package app.clock.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nordara.clock.screensaver.wallpapers.R;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.clock.fragments.NotificationAdapter;
import app.clock.fragments.NotificationItem;

@RunWith(RobolectricTestRunner.class)
public class NotificationHandlerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call yields a notification with a 4×4 large icon, so the item has a picture to carry.
     */
    private StatusBarNotification posted(String ticker, String text) {
        Notification n = new Notification.Builder(context, "c")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setTicker(ticker).setContentText(text)
                .setLargeIcon(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).build();
        // Posted as this app's own package and user, with id 1.
        return new StatusBarNotification(context.getPackageName(), context.getPackageName(), 1, null,
                Process.myUid(), 0, 0, n, Process.myUserHandle(), 0);
    }

    @Test
    public void aPostedNotificationGoesFirstInTheCallersList() {
        ArrayList<NotificationItem> list = new ArrayList<>();
        NotificationHandler handler = new NotificationHandler();
        handler.onNotificationPosted(context, posted("first", "one"), list);
        handler.onNotificationPosted(context, posted("second", "two"), list);

        // Both items are kept, with the later one at index 0.
        assertEquals(2, list.size());
        assertEquals("two", list.get(0).getText());
        assertEquals("one", list.get(1).getText());
        // getImageBytes is non-null for a notification with a large icon.
        assertNotNull(list.get(0).getImageBytes());

        // A small icon given as an Icon object has no resource id, and there is no large icon.
        Notification iconObject = new Notification.Builder(context, "c")
                .setSmallIcon(Icon.createWithBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
                .setTicker("third").setContentText("three").build();
        // This must not throw even without a resource id or large icon, and the item still goes to
        // the front.
        handler.onNotificationPosted(context, new StatusBarNotification(context.getPackageName(), context.getPackageName(),
                3, null, Process.myUid(), 0, 0, iconObject, Process.myUserHandle(), 0), list);
        assertEquals("three", list.get(0).getText());
    }

    @Test
    public void aRecycledRowForANotificationWithoutAPictureShowsNone() throws InterruptedException {
        ArrayList<NotificationItem> list = new ArrayList<>();
        new NotificationHandler().onNotificationPosted(context, posted("first", "one"), list);
        // An empty item with no picture fills position 1.
        list.add(new NotificationItem());
        NotificationAdapter adapter = new NotificationAdapter(list, context);
        FrameLayout parent = new FrameLayout(context);
        // The parent sits in a live activity so the row is attached when its image loads.
        Robolectric.setupActivity(Activity.class).setContentView(parent);
        View row = adapter.getView(0, null, parent);
        // Adding with 32 by 32 layout params gives the image view real bounds for the load.
        parent.addView(row, 32, 32);
        ImageView image = row.findViewById(R.id.img_noti);
        // Up to 300 rounds of 10 ms while the main looper is idled, waiting for the bitmap.
        for (int i = 0; i < 300 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(image.getDrawable() instanceof BitmapDrawable);

        // Passing the row back as convertView must return that same row, showing it is reused.
        assertSame(row, adapter.getView(1, row, parent));
        ShadowLooper.idleMainLooper();
        // After rebinding to the picture-less item the old bitmap must be gone, not left over from
        // row 0.
        assertNull(image.getDrawable());
    }
}
