/*
 * Declares an empty Activity subclass with no behaviour of its own.
 */
package pelverex.com.advancedWebView.activities;

import android.app.Activity;

public class BottomActivity extends Activity {
}
