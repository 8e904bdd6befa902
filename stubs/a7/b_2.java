// Stand-in for Google's ad-consent service (not served): the consent form. See README, "stubs".
package a7;

import android.app.Activity;

public class b_2 {

    public interface a_2 {
        void a(e_2 formError);
    }

    /** Shows the form; the stand-in has none to show, so it closes at once without an error. */
    public void a(Activity activity, a_2 onDismissed) {
        onDismissed.a(null);
    }
}
