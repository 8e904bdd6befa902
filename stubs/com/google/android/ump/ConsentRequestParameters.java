// Stand-in for Google's ad-consent service (not served): the request parameters. See README, "stubs".
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {

        /** The stand-in needs no form, so the under-age flag changes nothing. */
        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
