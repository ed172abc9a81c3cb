/*
 * Checks that Splash shows its version text, stays open until its delay passes, then starts
 * WebActivity and finishes.
 */
package pelverex.com.advancedWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import pelverex.com.advancedWebView.activities.Splash;
import pelverex.com.advancedWebView.activities.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void showsVersionThenOpensWebActivityAndFinishes() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        TextView version = splash.findViewById(R.id.txtview_splash_version);
        // The text is compared exactly, so changing the version name or the label's format breaks
        // this assertion.
        assertEquals("Version 2.1", version.getText().toString());
        assertEquals(View.VISIBLE, version.getVisibility());

        // Splash must not move on before the main looper's clock advances.
        assertFalse(splash.isFinishing());
        // Advancing 1300 ms runs the delayed hand-off; a longer delay in Splash would leave
        // nothing started, and next.getComponent would throw NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
