package sdk;

/**
 * The SDK's API types that settings classes implement.
 */
public final class SdkApi {

    /**
     * Marks a settings value object handed to the SDK.
     */
    public interface SettingsContract {
    }
}
