// Stand-in for Google's ad-consent service (not served): the request parameters. See README, "stubs".
package a7;

public class d_2 {

    public static class a_2 {

        /** The stand-in needs no form, so the under-age flag changes nothing. */
        public a_2 b(boolean underAgeOfConsent) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
