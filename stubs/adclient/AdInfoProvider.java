// Stand-in for Google's ad SDK internals (not served): answers the ad info string. See README, "stubs".
package adclient;

public interface AdInfoProvider {
    String getInfo();
}
