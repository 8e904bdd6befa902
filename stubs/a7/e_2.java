// Stand-in for Google's ad-consent service (not served): a form or consent error. See README, "stubs".
package a7;

public class e_2 {
}
