// Stand-in for Google's ad-consent service (not served): a form or consent error. See README, "stubs".
package com.google.android.ump;

/**
 * Carries no error code or message, unlike the library's FormError.
 */
public class FormError {
}
