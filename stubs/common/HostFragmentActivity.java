/*
 * Stands in for AndroidX FragmentActivity, a ComponentActivity.
 */
package common;

public class HostFragmentActivity extends activity.HostActivity {
}
