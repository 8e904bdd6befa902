package app.settings;

/**
 * The AdSettings constructor's last argument, which it ignores.
 */
final class AdSettingsBuilder {
}
