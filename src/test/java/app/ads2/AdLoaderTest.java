/*
 * Checks that AdLoader reports through the callback on the calling thread by default. It uses
 * another thread only when both the background switch and the SDK flag are on.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.AdFlags;
import com.google.android.gms.internal.ads.AdSwitches;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adclient.AdSdkManager;
import adrequest.AdRequest;
import adrequest.AdRequestConfig;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    /**
     * Capacity one, so add throws if a second result arrives before the first is polled.
     */
    private final BlockingQueue<String> results = new ArrayBlockingQueue<>(1);
    /**
     * Each entry is the error code and the thread it arrived on, so tests can tell where the
     * callback ran.
     */
    private final AdLoadCallback callback = error -> results.add(error.getCode() + " " + Thread.currentThread().getName());

    /**
     * Both settings are global, so each test leaves them off for the next.
     */
    @After
    public void switchOff() {
        AdSwitches.BACKGROUND_LOAD_ENABLED.set(false);
        AdSdkManager.getInstance().setValue(AdFlags.BACKGROUND_LOAD, false);
    }

    @Test
    public void loadEndsInNoAdOnTheCallingThread() throws Exception {
        AdLoader.load(RuntimeEnvironment.getApplication(), new AdRequestConfig("unit-1"), new AdRequest("home"), callback);
        // poll without a timeout returns null unless the result already arrived, proving load
        // finished before returning.
        assertEquals(LoadAdError.NO_FILL + " " + Thread.currentThread().getName(), results.poll());
    }

    @Test
    public void loadsInTheBackgroundOnlyWhenSwitchAndFlagBothAllow() throws Exception {
        AdSwitches.BACKGROUND_LOAD_ENABLED.set(true);
        // The switch alone still gives a synchronous result.
        AdLoader.load(RuntimeEnvironment.getApplication(), new AdRequestConfig("unit-1"), null, callback);
        assertEquals(LoadAdError.NO_FILL + " " + Thread.currentThread().getName(), results.poll());

        AdSdkManager.getInstance().setValue(AdFlags.BACKGROUND_LOAD, true);
        AdLoader.load(RuntimeEnvironment.getApplication(), new AdRequestConfig("unit-1"), null, callback);
        // Waits up to five seconds; a null here fails at startsWith.
        String background = results.poll(5, TimeUnit.SECONDS);
        assertTrue(background.startsWith(LoadAdError.NO_FILL + " "));
        assertNotEquals(LoadAdError.NO_FILL + " " + Thread.currentThread().getName(), background);
    }
}
