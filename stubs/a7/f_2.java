// Stand-in for Google's ad-consent service (not served): its entry point. See README, "stubs".
package a7;

import android.content.Context;

public class f_2 {

    public interface a_2 {
        void b(e_2 formError);
    }

    public interface b_2 {
        void a(a7.b_2 form);
    }

    public static c_2 a(Context context) {
        return new c_2();
    }

    /** Loads the consent form; the stand-in has none, so it reports the failure. */
    public static void b(Context context, b_2 onLoaded, a_2 onFailed) {
        onFailed.b(new e_2());
    }
}
