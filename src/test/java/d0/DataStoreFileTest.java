/*
 * Checks that a_2.a in package d0 gives "datastore/" plus the name under the application context's
 * files dir, even when handed an activity, and that a null name throws NullPointerException.
 */
package d0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataStoreFileTest {

    @Test
    public void givesFilesDatastoreNameForAnyContext() {
        Context activity = Robolectric.buildActivity(Activity.class).get();
        File expected = new File(activity.getApplicationContext().getFilesDir(), "datastore/settings.pb");
        assertEquals(expected, a_2.a(activity, "settings.pb"));
        assertThrows(NullPointerException.class, () -> a_2.a(activity, null));
    }
}
