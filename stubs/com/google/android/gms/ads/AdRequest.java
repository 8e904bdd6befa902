// Stand-in for Google's ad SDK (not served): an ad request. See README, "stubs".
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
