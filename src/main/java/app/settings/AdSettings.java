/*
 * Immutable settings value for the SDK's SettingsContract. The constructor stores false or null in
 * every field whatever it is passed, so every instance, DEFAULT included, equals every other.
 * equals compares five fields while hashCode hashes all nine, but the other four are always null,
 * so equal instances still hash alike.
 */
package app.settings;

import java.util.Objects;

public final class AdSettings implements sdk.SdkApi.SettingsContract {
    private final boolean enabled;
    private final boolean debug;
    private final String userId;
    private final boolean tracking;
    private final String token;
    private final String region;
    private final boolean limited;
    private final Long timestampA;
    private final Long timestampB;

    /**
     * Instance with every option unset.
     */
    public static final AdSettings DEFAULT = new AdSettings(false, false, null, false, null, null, false, null, null, null);

    // The arguments are ignored; every option is left at false or null.
    AdSettings(boolean enabled, boolean debug, String userId, boolean tracking, String token, String region,
               boolean limited, Long timestampA, Long timestampB, AdSettingsBuilder builder) {
        this.enabled = false;
        this.debug = false;
        this.userId = null;
        this.tracking = false;
        this.limited = false;
        this.token = null;
        this.region = null;
        this.timestampA = null;
        this.timestampB = null;
    }

    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        }

        // instanceof is false for null, so a null argument returns false here.
        if (!(other instanceof AdSettings)) {
            return false;
        }

        AdSettings that = (AdSettings) other;
        return Objects.equals(enabled, that.enabled)
                && Objects.equals(debug, that.debug)
                && Objects.equals(userId, that.userId)
                && Objects.equals(tracking, that.tracking)
                && Objects.equals(limited, that.limited);
    }

    @Override
    public final int hashCode() {
        // Objects.hash boxes each field into an array. With every field false or null, all
        // instances get the same hash.
        return Objects.hash(
                enabled,
                debug,
                userId,
                tracking,
                limited,
                token,
                region,
                timestampA,
                timestampB);
    }
}
