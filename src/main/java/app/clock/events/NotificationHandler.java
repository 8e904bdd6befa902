/*
 * Converts a posted status-bar notification into a NotificationItem and puts it at the front of a
 * list the caller owns. onNotificationPosted takes the title from the ticker text, the message
 * from the android.text extra and the icon as PNG bytes, then hands all of them to
 * saveNotification. saveNotification writes into the notifications field, which
 * onNotificationPosted sets from its list argument first, so calling it directly needs that field
 * already set.
 */
package app.clock.events;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import app.clock.fragments.NotificationItem;

public class NotificationHandler {


  public ArrayList<NotificationItem>  notifications;


    public void onNotificationPosted(Context ctx, StatusBarNotification sbn,ArrayList<NotificationItem>notificationList) {
        Log.i("iaminn","notiiiiiii  Receiver = m8704a");
        // Keeps the caller's list itself, not a copy, so the new item appears in the caller's
        // list.
        notifications =notificationList;
        final String pack = sbn.getPackageName();
        Log.i("iaminn","notiiiiiii  Receiver = statusBarNotification = "+ pack);
        String tickerText,text ;

        if(sbn.getNotification().tickerText!= null ){
            tickerText = sbn.getNotification().tickerText.toString();
            Log.i("iaminn","notiiiiiii  Name = " +tickerText );
        }else {
            // Missing ticker text becomes an empty message.
            tickerText = "";
        }

        Context packageContext = null;
        try {
            // Loads the posting app's resources so its small icon id can be resolved; if the
            // package is not found the context stays null and no small icon is drawn.
            packageContext = ctx.createPackageContext (sbn.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace ();
        }

        Drawable drawable = null;
        // An icon set as an Icon object leaves the legacy id at 0, which names no resource.
        if(packageContext != null && sbn.getNotification().icon != 0)
            drawable = packageContext.getResources ().getDrawable (sbn.getNotification().icon);

        byte[] iconBytes = null;
        if(sbn.getNotification ().largeIcon != null)
        {
            Bitmap bitmap = sbn.getNotification ().largeIcon;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            iconBytes = baos.toByteArray();
            Log.i("iaminn", "New Notification bArr = " + iconBytes);
        }

        else {
            // Falls back to the small icon; a missing drawable leaves the bytes null.
            try {
                Bitmap bitmap;
                if (drawable instanceof BitmapDrawable)
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                else {
                    // Drawables with no intrinsic size report -1, for which createBitmap throws;
                    // the catch below then leaves the bytes null.
                    bitmap = Bitmap.createBitmap (drawable.getIntrinsicWidth (), drawable.getIntrinsicHeight (), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas (bitmap);
                    drawable.setBounds (0, 0, canvas.getWidth (), canvas.getHeight ());
                    drawable.draw (canvas);
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream ();
                bitmap.compress (Bitmap.CompressFormat.PNG, 5, baos);
                iconBytes = baos.toByteArray ();
            }
            catch (Exception e) {
                e.printStackTrace ();
            }
        }

        try {
            // An absent extra makes get return null and toString throw, so the catch is what turns
            // a missing message into empty text.
            if (sbn.getNotification ().extras.get ("android.text").toString () != null) {
                text = sbn.getNotification().extras.get("android.text").toString();
                Log.i ("iaminn", "New Notification str4 = " + text);
            } else
                text = "";
        } catch (Exception e) {
            Log.i ("iaminn", "New Notification ERROR = " + e);
            text = "";
        }

        saveNotification(ctx,tickerText,text,iconBytes,pack);

    }


    public void saveNotification(Context ctx, String title,String text,byte[] bytes,String packageName)
    {
        NotificationItem noti = new NotificationItem();
        Log.i("iaminn","Name = " +title );
        Log.i("iaminn","Text = " +text );
        Log.i("iaminn","package name = " +packageName );
        Log.i("iaminn","byte array  = " +bytes );

        noti.setTitle(title);

        noti.setPackageName(packageName);
        Log.i("iaminn","Name after trim  = " +title );

        noti.setText(text);


        noti.setImageBytes(bytes);

        // Index 0 keeps the newest notification first; the list grows by one per call with no
        // limit or duplicate check.
        notifications.add(0, noti);
    }



}
