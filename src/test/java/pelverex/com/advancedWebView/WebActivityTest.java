package pelverex.com.advancedWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelverex.com.advancedWebView.activities.WebActivity;
import pelverex.com.advancedWebView.control.ControlCenter;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Test
    public void startsWithHomePageAndEveryViewField() {
        WebActivity activity = Robolectric.setupActivity(WebActivity.class);
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(ControlCenter.HOME_PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals(webView, activity.thisWebView);
        for (Object view : new Object[]{activity.errorLayout, activity.errorCode, activity.errorReloadButton,
                activity.errorHomeButton, activity.errorExitButton, activity.windowContainer, activity.mContainer,
                activity.windowProgressbar, activity.nativeloadview, activity.simpleProgressBar,
                activity.HorizontalProgressBar, activity.horizProgressLayout}) {
            assertNotNull(view);
        }
    }
}
