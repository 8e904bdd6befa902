// Stand-in for Google's ad SDK internals (not served): a request and its source. See README, "stubs".
package adrequest;

public class AdRequest {
    private final String source;

    public AdRequest(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
