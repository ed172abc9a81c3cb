/*
 * Drives WebActivity through its WebViewClient, WebChromeClient and DownloadListener the way a
 * WebView would, with Robolectric shadows for the device services. Each test begins in start(),
 * which clears FileProvider's cached roots, resets LOAD_LAST_WEBPAGE and builds a fresh activity.
 * It then keeps the WebView, its shadow and both clients in fields, and several tests call
 * start(Intent) again to model a relaunch. Dialog flows go through dialog(), click() and title()
 * on the latest AlertDialog, and click() idles the main looper so posted work runs before the
 * asserts.
 */
package pelverex.com.advancedWebView;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pelverex.com.advancedWebView.activities.ListMainActivity;
import pelverex.com.advancedWebView.activities.ScannerActivity;
import pelverex.com.advancedWebView.activities.WebActivity;
import pelverex.com.advancedWebView.control.ControlCenter;
import pelverex.com.webviewlibrary.JavaScriptInterface;
import pelverex.com.webviewlibrary.constants;

/** The jobs of the main screen (WebActivity, the WebDome engine), driven as the WebView would. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    WebActivity activity;
    WebView web;
    ShadowWebView shadowWeb;
    WebViewClient client;
    WebChromeClient chrome;
    /**
     * Log of what the test callbacks, handlers and requests receive, in call order; JUnit makes a
     * new instance per test method, so each test starts with it empty and reads it by index.
     */
    final List<Object> received = new ArrayList<>();

    /** FileProvider caches its roots statically, while each test has its own files folder. */
    public static void clearFileProviderRoots() throws Exception {
        // The private static cache is reached by reflection; getDeclaredField throws
        // NoSuchFieldException if FileProvider has no field of that name, which fails every test
        // in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void start() throws Exception {
        // Cleared before the activity is built so that FileProvider URIs made during this test
        // resolve against this test's files folder, not one cached by an earlier test.
        clearFileProviderRoots();
        // LOAD_LAST_WEBPAGE is static and a test may leave it false, so it is reset before each
        // launch.
        ControlCenter.LOAD_LAST_WEBPAGE = true;
        start(new Intent());
    }

    void start(Intent intent) {
        // setup() takes the activity through create, start and resume, so CreateWebView has
        // already run and loaded the first page when this returns.
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        web = activity.findViewById(R.id.webview);
        shadowWeb = shadowOf(web);
        // Tests that call start again replace these fields with the new activity's WebView and
        // clients; references kept from before still point at the old ones.
        client = shadowWeb.getWebViewClient();
        chrome = shadowWeb.getWebChromeClient();
    }

    static void idle() {
        // Runs the tasks already due on the main looper without advancing its clock, so posted
        // dialog and UI work finishes before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        // Only the most recent dialog is seen; the cast throws ClassCastException if it is not an
        // androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(int button) {
        // getButton gives null when the dialog has no such button, which fails here with
        // NullPointerException.
        dialog().getButton(button).performClick();
        idle();
    }

    static String title() {
        return ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** The completion broadcast as a device delivers it: to the receiver with the activity as context. */
    void downloadComplete() {
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The first receiver registered for ACTION_DOWNLOAD_COMPLETE is called directly with the
        // activity as context, and it must answer by showing the Download finished dialog.
        shadowOf(activity.getApplication()).getReceiversForIntent(done).get(0).onReceive(activity, done);
        assertEquals("Download finished", title());
    }

    static String toastCard() {
        Dialog card = ShadowDialog.getLatestDialog();
        // Messages shown as dialog cards are read from their toastText view; a latest dialog
        // without that view throws NullPointerException.
        return ((TextView) card.findViewById(R.id.toastText)).getText().toString();
    }

    void offline() {
        // With no active network, the app's connectivity checks see the device as offline, as the
        // offline tests below show.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    void addApp(Intent intent) {
        // Registers an activity of another package for exactly this intent so the package manager
        // resolves it; intents left unregistered resolve to nothing.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.packageName = info.activityInfo.applicationInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    Intent nextStarted() {
        // Pops the oldest started intent from the shadow's queue, or returns null when none is
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsWithHomePageAndEveryViewField() {
        // With no url extra and no stored last page, the first load is HOME_PAGE.
        assertEquals(ControlCenter.HOME_PAGE, shadowWeb.getLastLoadedUrl());
        assertEquals(web, activity.thisWebView);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().supportMultipleWindows());
        // Every inherited view field that WebActivity assigns before CreateWebView must be set
        // after setup.
        for (Object view : new Object[]{activity.errorLayout, activity.errorCode, activity.errorReloadButton,
                activity.errorHomeButton, activity.errorExitButton, activity.windowContainer, activity.mContainer,
                activity.windowProgressbar, activity.nativeloadview, activity.simpleProgressBar,
                activity.HorizontalProgressBar, activity.horizProgressLayout}) {
            assertNotNull(view);
        }
    }

    @Test
    public void opensUrlExtraOrTheStoredLastPage() {
        ControlCenter.LOAD_LAST_WEBPAGE = false;
        // With LOAD_LAST_WEBPAGE off, the url extra is what loads.
        start(new Intent().putExtra("url", "https://scanned.example/"));
        assertEquals("https://scanned.example/", shadowWeb.getLastLoadedUrl());

        // apply updates the in-memory preferences at once, so the relaunch below reads lasturl
        // without waiting for the disk write.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("lasturl", "https://last.example/").apply();
        ControlCenter.LOAD_LAST_WEBPAGE = true;
        // Relaunched with the switch on and no extra, the stored page loads instead of HOME_PAGE.
        start(new Intent());
        assertEquals("https://last.example/", shadowWeb.getLastLoadedUrl());
    }

    @Test
    public void pullDownReloadsAndDrawerOpensScannerAndList() throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeLayout);
        // SwipeRefreshLayout gives no public way to fire its listener, so the private mListener is
        // read by reflection and called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // One pull must mean exactly one reload.
        assertEquals(1, shadowWeb.getReloadInvocations());

        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the navigation listener as a tap would; nav_list then
        // covers the branch for every item other than the scanner.
        nav.getMenu().performIdentifierAction(R.id.nav_scanner, 0);
        assertEquals(ScannerActivity.class.getName(), nextStarted().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_list, 0);
        assertEquals(ListMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void webLinksStayOtherSchemesGoToApps() {
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException instead of being recorded.
        shadowOf(activity.getApplication()).checkActivities(true);
        addApp(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:123")));
        // false leaves the URL to the WebView, so http(s) and file pages load in place.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://site.example/page"));
        assertFalse(client.shouldOverrideUrlLoading(web, "file:///android_asset/a.html"));

        // true means the app handled the URL: tel:123 resolves to the registered app and is
        // started with that URI as data.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:123"));
        assertEquals(Uri.parse("tel:123"), nextStarted().getData());
        // An unresolvable scheme is still consumed, and the failure shows as a toast rather than a
        // page load.
        assertTrue(client.shouldOverrideUrlLoading(web, "nothing:takes-this"));
        assertEquals("No apps available to handle the action", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishedPageIsReopenedOnNextStart() {
        grant(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        shadowWeb.getDownloadListener().onDownloadStart("https://files.example/a.zip", "agent", "", "application/zip", 1);
        // onPageFinished stores the URL under lasturl in the default preferences.
        client.onPageFinished(web, "https://site.example/read");
        assertEquals("https://site.example/read",
                PreferenceManager.getDefaultSharedPreferences(activity).getString("lasturl", ""));
        // A relaunch with LOAD_LAST_WEBPAGE on then reopens it.
        start(new Intent());
        assertEquals("https://site.example/read", shadowWeb.getLastLoadedUrl());
    }

    @Test
    public void errorPageShowsAndItsButtonsWork() {
        // ERR_FAILED is passed over and the error page stays hidden.
        client.onReceivedError(web, -2, "net::ERR_FAILED", "https://down.example/");
        assertEquals(View.GONE, activity.errorLayout.getVisibility());

        // Any other description shows the error page with that description as its text, and blanks
        // the WebView by loading about:blank.
        client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "https://down.example/");
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", activity.errorCode.getText().toString());
        assertEquals("about:blank", shadowWeb.getLastLoadedUrl());

        // Reload reopens the failing URL kept from the error and hides the page again.
        activity.errorReloadButton.performClick();
        assertEquals("https://down.example/", shadowWeb.getLastLoadedUrl());
        assertEquals(View.GONE, activity.errorLayout.getVisibility());

        // Offline, reload refuses with the internet_error card and the error page stays up.
        offline();
        client.onReceivedError(web, -2, "net::ERR_INTERNET_DISCONNECTED", "https://down.example/");
        activity.errorReloadButton.performClick();
        assertEquals(activity.getString(R.string.internet_error), toastCard());
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());

        // Home loads HOME_PAGE and hides the page, even after an offline error.
        activity.errorHomeButton.performClick();
        assertEquals(ControlCenter.HOME_PAGE, shadowWeb.getLastLoadedUrl());
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        // Exit finishes the activity.
        activity.errorExitButton.performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Handler that reports stored credentials as usable and logs its proceed and cancel calls into
     * received.
     */
    class AuthHandler extends HttpAuthHandler {
        @Override
        public boolean useHttpAuthUsernamePassword() {
            return true;
        }

        @Override
        public void proceed(String username, String password) {
            received.add(username + ":" + password);
        }

        @Override
        public void cancel() {
            received.add("cancel");
        }
    }

    @Test
    public void httpAuthUsesStoredCredentialsOrAsks() {
        // A one-slot array so the anonymous WebView can both return and replace the stored pair,
        // and the test can clear it; a null slot means nothing is stored.
        String[][] stored = {{"kept", "secret"}};
        WebView view = new WebView(activity) {
            @Override
            public String[] getHttpAuthUsernamePassword(String host, String realm) {
                return stored[0];
            }

            @Override
            public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
                stored[0] = new String[]{username, password};
            }
        };
        // Stored credentials are used at once, with no dialog, so received gets kept:secret.
        client.onReceivedHttpAuthRequest(view, new AuthHandler(), "host", "realm");
        assertEquals("kept:secret", received.get(0));

        stored[0] = null;
        // Without stored credentials a dialog asks; positive proceeds with the typed pair and
        // saves it back to the WebView.
        client.onReceivedHttpAuthRequest(view, new AuthHandler(), "host", "realm");
        ((EditText) dialog().findViewById(R.id.usr)).setText("ann");
        ((EditText) dialog().findViewById(R.id.pss)).setText("pw");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("ann:pw", received.get(1));
        assertArrayEquals(new String[]{"ann", "pw"}, stored[0]);

        stored[0] = null;
        // Negative cancels the request.
        client.onReceivedHttpAuthRequest(view, new AuthHandler(), "host", "realm");
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("cancel", received.get(2));
    }

    WebView openPopup() {
        // The transport travels in the message; onCreateWindow must put the new popup WebView into
        // it and show that WebView as mContainer's first child.
        WebView.WebViewTransport transport = web.new WebViewTransport();
        // isDialog is false and isUserGesture is true; the return value true tells the WebView
        // that the window was created.
        assertTrue(chrome.onCreateWindow(web, false, true,
                Message.obtain(new Handler(Looper.getMainLooper()), 0, transport)));
        assertEquals(View.VISIBLE, activity.windowContainer.getVisibility());
        assertEquals(transport.getWebView(), activity.mContainer.getChildAt(0));
        return transport.getWebView();
    }

    void assertPopupClosed() {
        // Closed means the window container is hidden and the popup WebView is removed from it.
        assertEquals(View.GONE, activity.windowContainer.getVisibility());
        assertEquals(0, activity.mContainer.getChildCount());
    }

    @Test
    public void popupWindowsOpenAndClose() {
        // A popup closes three ways: its close button, the page closing it through the popup's own
        // chrome client, and back, which must not also finish the activity.
        openPopup();
        activity.findViewById(R.id.window_close_btn).performClick();
        assertPopupClosed();

        WebView popup = openPopup();
        shadowOf(popup).getWebChromeClient().onCloseWindow(popup);
        assertPopupClosed();

        openPopup();
        activity.onBackPressed();
        assertPopupClosed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fullscreenVideoCoversAndRestoresTheScreen() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View video = new View(activity);
        // The custom view is added over everything on the decor view, and the orientation is left
        // unspecified.
        chrome.onShowCustomView(video, () -> received.add("hidden"));
        assertEquals(decor, video.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        // Hiding removes the view and calls the page's callback exactly once.
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(List.of("hidden"), received);
    }

    @Test
    public void loadingIndicatorsShowBelowSeventyPercent() {
        // Only 40 and 70 are tried, so the tested switch point lies above 40 and at or below 70.
        View[] indicators = {activity.simpleProgressBar, activity.HorizontalProgressBar, activity.nativeloadview};
        // At 40 every indicator is visible and the WebView is INVISIBLE, so it keeps its layout
        // space while hidden.
        chrome.onProgressChanged(web, 40);
        for (View indicator : indicators) {
            assertEquals(View.VISIBLE, indicator.getVisibility());
        }
        assertEquals(View.INVISIBLE, web.getVisibility());
        // At 70 the indicators are GONE and the WebView shows.
        chrome.onProgressChanged(web, 70);
        for (View indicator : indicators) {
            assertEquals(View.GONE, indicator.getVisibility());
        }
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void locationPromptAllowsOrDenies() {
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> received.add(origin + allow);
        // Without the permission, allowing answers true and also asks the OS for
        // ACCESS_FINE_LOCATION.
        chrome.onGeolocationPermissionsShowPrompt("https://map.example", callback);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://map.example" + true, received.get(0));
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // With the permission granted, allowing answers true again.
        grant(ACCESS_FINE_LOCATION);
        chrome.onGeolocationPermissionsShowPrompt("https://map.example", callback);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://map.example" + true, received.get(1));

        chrome.onGeolocationPermissionsShowPrompt("https://map.example", callback);
        // Negative answers false.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("https://map.example" + false, received.get(2));

        // With AllowGPSLocationAccess off, the request is denied with no dialog and a card
        // starting with Location requested is shown.
        activity.AllowGPSLocationAccess = false;
        chrome.onGeolocationPermissionsShowPrompt("https://map.example", callback);
        assertEquals("https://map.example" + false, received.get(3));
        assertTrue(toastCard().startsWith("Location requested"));
    }

    @Test
    public void fileChooserHandsPickedFilesOrPhotoToThePage() {
        // Without camera and storage permissions the chooser requests cameraPermissions and
        // answers the page with null at once; remove drops that entry so later results start at
        // index 0.
        chrome.onShowFileChooser(web, received::add, null);
        assertArrayEquals(activity.cameraPermissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(received.remove(0));

        grant(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // A registered camera app makes the capture intent resolve, so it is offered among the
        // chooser's initial intents.
        addApp(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        chrome.onShowFileChooser(web, received::add, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The chooser is started for result with FCR, the one request code onActivityResult
        // accepts.
        assertEquals(activity.FCR, chooser.requestCode);
        Uri picked = Uri.parse("content://files/1");
        // A picked file comes back as the intent's data, and the page gets exactly that one URI.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, (Uri[]) received.get(0));

        chrome.onShowFileChooser(web, received::add, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        // RESULT_OK with no data is read as a photo taken, so the page gets the capture intent's
        // EXTRA_OUTPUT URI.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        Uri photo = ((Intent[]) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS))[0]
                .getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertArrayEquals(new Uri[]{photo}, (Uri[]) received.get(1));

        chrome.onShowFileChooser(web, received::add, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        // Cancelling hands the page null.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(received.get(2));
    }

    /**
     * Request for audio and video capture that logs the granted resources, or deny, into received.
     */
    class MediaRequest extends PermissionRequest {
        @Override
        public Uri getOrigin() {
            return Uri.parse("https://call.example");
        }

        @Override
        public String[] getResources() {
            return new String[]{RESOURCE_AUDIO_CAPTURE, RESOURCE_VIDEO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            received.add(resources);
        }

        @Override
        public void deny() {
            received.add("deny");
        }
    }

    @Test
    public void pageCameraAndMicRequestsAreGrantedOrDenied() {
        // Positive grants every requested resource and asks the OS for CAMERA.
        chrome.onPermissionRequest(new MediaRequest());
        click(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new MediaRequest().getResources(), (String[]) received.get(0));
        assertArrayEquals(new String[]{CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Negative denies the request.
        chrome.onPermissionRequest(new MediaRequest());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("deny", received.get(1));
    }

    @Test
    public void downloadAsksThenEnqueuesWithCookieAndUserAgent() throws Exception {
        DownloadListener downloads = shadowWeb.getDownloadListener();
        String url = "https://files.example/report.pdf";
        // Without storage permissions, the download only triggers a request for
        // storagePermissions.
        downloads.onDownloadStart(url, "agent", "", "application/pdf", 10);
        assertArrayEquals(activity.storagePermissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        grant(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // The cookie set here for the URL must be copied into the request's headers.
        CookieManager.getInstance().setCookie(url, "session=1");
        downloads.onDownloadStart(url, "agent", "", "application/pdf", 10);
        // Negative cancels with a card naming the file taken from the URL's last segment.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Downloading Cancelled report.pdf", toastCard());

        downloads.onDownloadStart(url, "agent", "", "application/pdf", 10);
        // Positive enqueues one request that carries the Cookie and User-Agent headers and saves
        // to DownloadPath under the same name.
        click(DialogInterface.BUTTON_POSITIVE);
        ShadowDownloadManager manager = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, manager.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(0));
        assertTrue(request.getRequestHeaders().toString().contains("Cookie session=1"));
        assertTrue(request.getRequestHeaders().toString().contains("User-Agent agent"));
        assertEquals(new File(constants.DownloadPath, "report.pdf").getPath(), request.getDestination().getPath());

        // With report.pdf already present, a File Exists dialog comes first, and two positive
        // clicks lead to a second enqueued request.
        Files.write(new File(constants.DownloadPath, "report.pdf").toPath(), new byte[]{1});
        downloads.onDownloadStart(url, "agent", "", "application/pdf", 10);
        assertEquals("File Exists", title());
        click(DialogInterface.BUTTON_POSITIVE);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, manager.getRequestCount());
    }

    @Test
    public void finishedDownloadOpensOrShares() {
        // The download's name and type are set in constants directly, as a started download would
        // leave them.
        constants.currentDownloadFileName = "report.pdf";
        constants.currentDownloadFileMimeType = "application/pdf";
        downloadComplete();
        // Positive opens the file: ACTION_VIEW with the stored MIME type and a FileProvider URI
        // ending in the file name.
        click(DialogInterface.BUTTON_POSITIVE);
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertTrue(open.getData().toString().endsWith("report.pdf"));

        downloadComplete();
        // Neutral shares it: a chooser wrapping ACTION_SEND whose stream is the same URI used to
        // open it.
        click(DialogInterface.BUTTON_NEUTRAL);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(open.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // A name ending in .apk makes open start ACTION_INSTALL_PACKAGE, and the dialog's message
        // mentions APK.
        constants.currentDownloadFileName = "app.apk";
        downloadComplete();
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, nextStarted().getAction());
        assertTrue(((TextView) dialog().findViewById(android.R.id.message)).getText().toString().contains("APK"));
    }

    @Test
    public void blobDownloadIsWrittenAndOpened() throws Exception {
        grant(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // A blob: URL is not enqueued; instead the WebView loads the script from
        // getBase64StringFromBlobUrl, and notes.txt is taken from the content disposition.
        shadowWeb.getDownloadListener().onDownloadStart("blob:https://site.example/1", "agent",
                "attachment; filename=\"notes.txt\"", "text/plain", 5);
        assertEquals(JavaScriptInterface.getBase64StringFromBlobUrl("blob:https://site.example/1"),
                shadowWeb.getLastLoadedUrl());
        assertTrue(shadowWeb.getLastLoadedUrl().contains("Android.getBase64FromBlobData("));

        JavaScriptInterface android = (JavaScriptInterface) shadowWeb.getJavascriptInterface("Android");
        // The script's callback is made directly, with the data URL it would pass for the text
        // hello.
        android.getBase64FromBlobData("data:text/plain;base64," + Base64.encodeToString("hello".getBytes(), Base64.NO_WRAP));
        idle();
        // The decoded bytes land in DownloadPath under the disposition's name, and the file is
        // then opened.
        assertEquals("hello", new String(Files.readAllBytes(new File(constants.DownloadPath, "notes.txt").toPath())));
        assertTrue(nextStarted().getData().toString().endsWith("notes.txt"));
    }

    @Test
    public void backGoesBackOrAsksToExit() {
        // With history, back goes back once.
        shadowWeb.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowWeb.getGoBackInvocations());
        // Offline, back does not go back and shows the internet_error card instead.
        offline();
        activity.onBackPressed();
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertEquals(activity.getString(R.string.internet_error), toastCard());

        // With no history, back asks before exiting, and only the positive answer finishes the
        // activity.
        shadowWeb.setCanGoBack(false);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
