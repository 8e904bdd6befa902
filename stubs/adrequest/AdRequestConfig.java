// Stand-in for Google's ad SDK internals (not served): the ad unit a request is for. See README, "stubs".
package adrequest;

public class AdRequestConfig {
    private final String adUnitId;

    public AdRequestConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
