/*
 * Tests a_2 in package d, which hands a Context to OnContextAvailableListener callbacks. The same
 * listener added twice before c(context) runs only once. A listener added afterwards runs at once
 * with the held context. After b(), a new listener is not called. c(null) must throw
 * NullPointerException.
 */
package d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextHolderTest {

    @Test
    public void handsTheContextToListenersAddedBeforeAndAfterAndNoneAfterClearing() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        OnContextAvailableListener before = c -> calls.add("before");
        a_2 holder = new a_2();
        holder.a(before);
        holder.a(before);
        holder.c(context);
        holder.a(c -> calls.add("after"));
        holder.b();
        holder.a(c -> calls.add("cleared"));

        assertEquals(List.of("before", "after"), calls);
        assertThrows(NullPointerException.class, () -> holder.c(null));
    }
}
