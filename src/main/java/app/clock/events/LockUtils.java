/*
 * Answers whether the device has a secure lock screen. From API 23 the system's isDeviceSecure
 * decides alone; earlier versions count the device as secured when either the pattern-lock setting
 * is on or the keyguard reports itself secure.
 */
package app.clock.events;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

public class LockUtils {

    public static boolean isDeviceSecured(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return isDeviceSecureModern(context);
        } else {
            return isPatternLockEnabled(context) || isKeyguardSecure(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean isDeviceSecureModern(Context context) {

        final KeyguardManager keyguardManager =
                (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        //noinspection ConstantConditions
        return keyguardManager.isDeviceSecure();
    }

    public static boolean isKeyguardSecure(Context context) {

        final KeyguardManager keyguardManager =
                (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        //noinspection ConstantConditions
        return keyguardManager.isKeyguardSecure();
    }

    private static boolean isPatternLockEnabled(Context context) {
        ContentResolver cr = context.getContentResolver();
        try {
            // Only the exact value 1 counts as enabled; any other stored number reads as off.
            return Settings.Secure.getInt(cr, Settings.Secure.LOCK_PATTERN_ENABLED) == 1;
        } catch (Settings.SettingNotFoundException e) {
            // When the setting has never been written, the exception is logged and the method
            // falls through to false.
            Log.i("iaminl", e.getMessage());
        }
        return false;
    }
}
