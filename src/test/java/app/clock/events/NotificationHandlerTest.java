package app.clock.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.clock.fragments.NotificationItem;

@RunWith(RobolectricTestRunner.class)
public class NotificationHandlerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private StatusBarNotification posted(String ticker, String text) {
        Notification n = new Notification.Builder(context, "c")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setTicker(ticker).setContentText(text)
                .setLargeIcon(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).build();
        return new StatusBarNotification(context.getPackageName(), context.getPackageName(), 1, null,
                Process.myUid(), 0, 0, n, Process.myUserHandle(), 0);
    }

    @Test
    public void aPostedNotificationGoesFirstInTheCallersList() {
        ArrayList<NotificationItem> list = new ArrayList<>();
        NotificationHandler handler = new NotificationHandler();
        handler.onNotificationPosted(context, posted("first", "one"), list);
        handler.onNotificationPosted(context, posted("second", "two"), list);

        assertEquals(2, list.size());
        assertEquals("two", list.get(0).getTime());
        assertEquals("one", list.get(1).getTime());
        assertNotNull(list.get(0).getImageBytes());

        // A small icon given as an Icon object has no resource id, and there is no large icon.
        Notification iconObject = new Notification.Builder(context, "c")
                .setSmallIcon(Icon.createWithBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
                .setTicker("third").setContentText("three").build();
        handler.onNotificationPosted(context, new StatusBarNotification(context.getPackageName(), context.getPackageName(),
                3, null, Process.myUid(), 0, 0, iconObject, Process.myUserHandle(), 0), list);
        assertEquals("three", list.get(0).getTime());
    }
}
