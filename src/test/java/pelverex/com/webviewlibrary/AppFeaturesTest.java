/*
 * Exercises AppFeatures under Robolectric against a local LicenceServer that refuses every licence
 * check. Each test gets a fresh server, writes its URL into the static AppFeatures.licenceServer
 * before BottomActivity is built, and closes the server afterwards. The licence tests read the
 * server's request counter, AppFeatures' own call counters and the "vStatus" preferences. Some
 * work here runs over real HTTP on other threads while other work is posted to the paused main
 * looper, so waitFor moves both forward together.
 */
package pelverex.com.webviewlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import licenceserver.LicenceServer;
import pelverex.com.advancedWebView.WebActivityTest;
import pelverex.com.advancedWebView.activities.BottomActivity;
import pelverex.com.advancedWebView.activities.WebActivity;

/** The licence check against the always-refusing stand-in server, and the AppFeatures calls. */
@RunWith(RobolectricTestRunner.class)
public class AppFeaturesTest {
    LicenceServer server;
    Activity activity;
    /**
     * One instance per test; the licence tests read its apiCallCount and opCount fields directly.
     */
    AppFeatures features = new AppFeatures();

    @Before
    public void start() throws Exception {
        // 100 ms is the retry wait that users.json reports, kept small so retried checks fit
        // inside waitFor's limit of about five seconds.
        server = new LicenceServer(100);
        // Set before the activity is created so that anything it starts already asks this server;
        // being static, each test's start overwrites it.
        AppFeatures.licenceServer = server.url();
        activity = Robolectric.setupActivity(BottomActivity.class);
    }

    @After
    public void stop() {
        server.close();
    }

    /** Runs the main looper, its clock moving with real time, until done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds in all: the sleep lets background HTTP
        // threads progress, then the main looper's clock moves by the same 10 ms so timed posts
        // fall due.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Checked once more because the loop also ends on its count, and a condition still false
        // then fails the test.
        assertTrue(done.getAsBoolean());
    }

    static SharedPreferences status(Context context) {
        // The preferences file and key are both named vStatus; the empty default used in the
        // assertions means no result was stored.
        return context.getSharedPreferences("vStatus", Context.MODE_PRIVATE);
    }

    @Test
    public void refusalTenSecondsAfterStartStoresFalseAndRetries() throws Exception {
        WebActivityTest.clearFileProviderRoots();
        WebActivity web = Robolectric.setupActivity(WebActivity.class);
        // Moves the clock to 10 ms short of ten seconds, so the check must not have been sent yet
        // and is due only from ten seconds after start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9990));
        assertEquals(0, server.checks.get());
        // The refusal is stored as the string "false", not as a boolean.
        waitFor(() -> "false".equals(status(web).getString("vStatus", "")));
        assertEquals(1, server.checks.get());
        // A second request must follow even after the refusal was saved, which shows the retry.
        waitFor(() -> server.checks.get() == 2);
    }

    @Test
    public void storedTrueSendsNothing() {
        // commit writes synchronously, so the stored value is in place before InitiateAppEngine
        // runs.
        status(activity).edit().putString("vStatus", "true").commit();
        features.InitiateAppEngine(activity);
        assertEquals(0, features.apiCallCount);
    }

    @Test
    public void thirdRefusalShowsFailurePageAndNotificationAndNoFourthCallIsSent() throws Exception {
        features.InitiateAppEngine(activity);
        // Three counted calls with opCount back at 0 means all three refusals have been handled.
        waitFor(() -> features.apiCallCount == 3 && features.opCount == 0);
        assertEquals(3, server.checks.get());
        // The failure page is the first child of the latest dialog's content frame, a WebView
        // whose last URL is ver_failed.html under the same base URL.
        WebView page = (WebView) ((FrameLayout) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(server.url() + "appz/verify/ver_failed.html", shadowOf(page).getLastLoadedUrl());
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        assertEquals("Not licensed", notification.extras.getString(Notification.EXTRA_TITLE));

        // After three refusals a direct ApiCall must not reach the server: the count stays at 3
        // after 200 ms of real time and a drained looper.
        features.ApiCall(activity, server.url());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, server.checks.get());
    }

    @Test
    public void networkErrorsRetryThreeCallsAtMost() throws Exception {
        // With the server closed, every request fails to connect.
        server.close();
        features.ApiCall(activity, server.url());
        waitFor(() -> features.apiCallCount == 4);
        // A connection failure stores nothing, so vStatus keeps its empty default.
        assertEquals("", status(activity).getString("vStatus", ""));
    }

    static CardView card() {
        return (CardView) ShadowDialog.getLatestDialog().findViewById(R.id.cardContainer);
    }

    @Test
    public void dialogToastTakesItsKindsColourAndAnimationAndGoesAfterThreeSeconds() throws Exception {
        features.showDialogToast(activity, "Saved", false, true, false);
        Dialog toast = ShadowDialog.getLatestDialog();
        assertEquals("Saved", ((TextView) toast.findViewById(R.id.toastText)).getText().toString());
        // With the flags false, true, false the card takes the errorRed colour.
        assertEquals(activity.getColor(R.color.errorRed), card().getCardBackgroundColor().getDefaultColor());
        LottieAnimationView lottie = toast.findViewById(R.id.lottie);
        // The composition loads asynchronously, so it is awaited before its name is checked for
        // "error".
        waitFor(() -> lottie.getComposition() != null);
        assertTrue(lottie.getComposition().toString().contains("error"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(toast.isShowing());

        // With the flags true, false, true the card is successGreen, and the dialog is still
        // showing three seconds later.
        features.showDialogToast(activity, "Done", true, false, true);
        assertEquals(activity.getColor(R.color.successGreen), card().getCardBackgroundColor().getDefaultColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void notificationShareAndToast() {
        // Notification id 7 is the key used to read it back from the shadow manager.
        features.showNotification(activity, "Title", "Body", new Intent(), 7);
        assertEquals("Title", shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(7).extras.getString(Notification.EXTRA_TITLE));

        features.ShareItem(activity, "https://site.example/", "Site", "Share via");
        // ShareItem starts a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the URL as
        // EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://site.example/", share.getStringExtra(Intent.EXTRA_TEXT));

        features.showToast(activity, "Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionsAndConnectionAnswerFromTheRealState() {
        assertFalse(AppFeatures.hasPermissions(activity, Manifest.permission.CAMERA));
        // The check reflects the granted state, so it flips once the application shadow grants
        // CAMERA.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(AppFeatures.hasPermissions(activity, Manifest.permission.CAMERA));

        assertTrue(AppFeatures.isConnected(activity));
        // A null active network makes isConnected report false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(AppFeatures.isConnected(activity));
    }
}
