/*
 * Turns a host-supplied WebView into a full in-app browser and collects the callbacks it needs.
 * CreateWebView must run first: it stores the activity, WebView and preferences, registers the
 * download-complete receiver, installs PageClient, ChromeClient and DownloadHandler, applies the
 * public flag fields to WebSettings and loads the start page. From then on WebView events drive
 * control: navigation and errors go through PageClient, pop-up windows, progress, file choosing
 * and permission prompts through ChromeClient, and downloads through DownloadHandler into
 * DownloadManager. The public view and flag fields are shared state that these inner classes read
 * and write, so the host must set them before the events that use them fire.
 */
package pelverex.com.webviewlibrary;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.MODIFY_AUDIO_SETTINGS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WebDome extends Activity {

    /*Arrangements of UI*/
    public LinearLayout errorLayout;
    /**
     * The host assigns these views; nothing in this class does, so each one must be set before the
     * callback that touches it runs (for example windowContainer and mContainer before any pop-up
     * opens).
     */
    public RelativeLayout nativeloadview;
    public RelativeLayout windowContainer;
    /**
     * The pop-up WebView from the latest onCreateWindow; ClosePopupWindow destroys it, and
     * backKeyHandle navigates it while windowContainer is visible.
     */
    public WebView mWebviewPop;
    public RelativeLayout mContainer;
    public ProgressBar windowProgressbar;
    public ProgressBar HorizontalProgressBar;
    public FrameLayout horizProgressLayout;
    public ProgressBar simpleProgressBar;
    public TextView errorCode;
    public Button errorReloadButton;
    public Button errorHomeButton;
    public Button errorExitButton;

    public final int PERMISSION_WBCHROME = 3;/*Arbitrary Permission code*/
    /**
     * thisWebView is the main WebView passed to CreateWebView; windowWebView is set to the same
     * object as mWebviewPop whenever a pop-up is created.
     */
    public WebView thisWebView, windowWebView;
    /**
     * Fullscreen video state: the view the page handed over, its callback, and the orientation and
     * system UI flags captured in onShowCustomView so that onHideCustomView can restore them.
     */
    public View customView;
    public WebChromeClient.CustomViewCallback mCustomViewCallback;
    public int mOriginalOrientation;
    public int mOriginalSystemUiVisibility;

    /**
     * Default shared preferences, loaded in CreateWebView; key "lasturl" holds the last finished
     * page when LoadLastWebPage is on.
     */
    public SharedPreferences preferences;

    /*WebView Settings*/
    public boolean showHorizontalProgress, ShowProgressDialogue, showSimpleProgressBar, LoadLastWebPage, showNativeLoadView, setMediaPlaybackRequiresUserGesture,
            setAcceptCookie = true, setUseWideViewPort = true, setLoadWithOverViewMode = false, setSupportMultiwindow, setSupportZoom = false, setDisplayZoomControls = false, setJavaScriptEnabled = true,
            setBuiltInZoomControls = true,setCustomUserAgent;

    /**
     * setHomePage is the fallback start URL and the target of the error page's home button;
     * onPageFinished and onDownloadStart overwrite LastUrl with the latest URL.
     */
    public String setHomePage,LastUrl;

    /**
     * The page's pending file chooser callback; only one may be outstanding, so onShowFileChooser
     * answers any earlier one with null before replacing it.
     */
    public ValueCallback<Uri[]> mUMA;
    /**
     * mCM holds the content URI string of the photo file prepared for the camera; customUserAgent
     * is applied only when setCustomUserAgent is true.
     */
    public String mCM,customUserAgent;
    public static final int FILECHOOSER_RESULTCODE = 5173;/*ArbitraryID*/
    public int FCR = 1;/*request code of the file chooser*/
    /**
     * Requested before the file chooser, which needs camera and storage access.
     */
    public String[] cameraPermissions = new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA};
    /**
     * Requested before a download when storage access is missing.
     */
    public String[] storagePermissions = new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    public int CAMERA_ACCESS_STORAGEIMAGE = 1, storageRequestCode = 2;/*Arbitrary*/
    public ValueCallback<Uri> mUploadMessage;
    public boolean nightmodeActive = false;/*if not explicitly true, nightmode is disabled*/
    public String imgPath;/*Image captured from camera*/
    /**
     * Gates the geolocation prompt; when false every page location request is denied without
     * asking the user.
     */
    public boolean AllowGPSLocationAccess;

    public AppFeatures appFeatures = new AppFeatures();

    /**
     * ClearCacheOnExit clears the WebView cache when back leaves the app; AskToExit puts a
     * confirmation dialog in front of that finish.
     */
    public boolean ClearCacheOnExit = false, AskToExit = false;

    /**
     * True while a pop-up window is open, so progress updates drive windowProgressbar rather than
     * the full-screen native load view.
     */
    public boolean showWindowProgress = false;

    public Context context;
    public static boolean useJavaScriptIinterface = true;/*exposes JavaScriptInterface to pages as "Android"*/
    public boolean useSelfWebClient = true;/*disable this to use an external WebViewClient*/
    public Activity activity;
    /**
     * Set by HideErrorPage so the error page's reload button can retry the URL that failed.
     */
    public String failedUrl;
    /**
     * Kept so onDestroy can unregister the receiver that CompletionReciever registered.
     */
    public BroadcastReceiver downloadReceiver;

    /**
     * Static exit-dialog texts, shared by every instance, so one change applies to all.
     */
    public static String exitTitle = "Exit", exitMsg = "Are you sure to exit?", exitYes = "Yes", exitNo = "Cancel";
    public static boolean openblobPdfafterDownload = true;

    /*Main Function Runner*/
    public void CreateWebView(final Activity activity, WebView webView) {
        /*Starts the app engine after a delay*/
        Handler handler = new Handler();
        // The Handler has no explicit Looper, so it posts to the looper of the calling thread
        // (normally the main thread); the engine starts 10 × 1000 = 10000 ms later.
        handler.postDelayed(new Runnable() {
            public void run() {
                appFeatures.InitiateAppEngine(activity);
            }
        }, 10 * 1000); /* 10seconds delay*/
        /*Get the folder directory for downloads*/
        constants.DownloadPath = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);/*Don't edit this*/
        // These fields must be set before any callback is installed, because the inner classes
        // read activity, thisWebView, context and preferences.
        this.activity = activity;
        this.thisWebView = webView;
        context = activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Must come after DownloadPath is assigned above, because CompletionReciever builds a
        // FileProvider URI from that path.
        CompletionReciever(context);/*Broadcast completion for downloads*/
        if (useJavaScriptIinterface) {
            // The interface is added before the first loadUrl below, so the start page can already
            // call it under the name "Android".
            webView.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        }
        /*Point to its own webviewclient*/
        if (useSelfWebClient) {
            // With useSelfWebClient off, no PageClient is installed, so scheme handling, error
            // pages and last-URL saving all stop; the chrome client and download listener are
            // still set.
            webView.setWebViewClient(new PageClient());/*a callback*/
        }
        webView.setWebChromeClient(new ChromeClient());/*a callback*/
        webView.setDownloadListener(new DownloadHandler());
        /*Hands the WebView Settings above to the WebView*/
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(setJavaScriptEnabled);
        settings.setUseWideViewPort(setUseWideViewPort);
        settings.setLoadWithOverviewMode(setLoadWithOverViewMode);
        settings.setSupportMultipleWindows(setSupportMultiwindow);
        // One flag drives both settings, so window.open reaches onCreateWindow only when
        // setSupportMultiwindow is on.
        settings.setJavaScriptCanOpenWindowsAutomatically(setSupportMultiwindow);
        settings.setSupportZoom(setSupportZoom);
        settings.setDisplayZoomControls(setDisplayZoomControls);
        settings.setBuiltInZoomControls(setBuiltInZoomControls);
        settings.setMediaPlaybackRequiresUserGesture(setMediaPlaybackRequiresUserGesture);
        // CookieManager is a process-wide singleton, so this affects every WebView in the app, and
        // onCreateWindow later forces it back to true.
        CookieManager.getInstance().setAcceptCookie(setAcceptCookie);
        if (setCustomUserAgent) {
            settings.setUserAgentString(customUserAgent);
        }
        // Restores the last page only when LoadLastWebPage is on and the stored value looks like a
        // web URL; any stored value not starting with "http" (including the default when nothing
        // was saved) falls back to setHomePage.
        String storedUrl = preferences.getString("lasturl", "");
        String preferredHome;
        if (LoadLastWebPage && (storedUrl.startsWith("http") || storedUrl.startsWith("https"))) {
            preferredHome = storedUrl;
        } else {
            preferredHome = setHomePage;
        }
        webView.loadUrl(preferredHome);/*depending on configuration sets here*/

    }

    /**
     * Handles navigation, page completion, errors and HTTP authentication for both the main
     * WebView and every pop-up.
     */
    public class PageClient extends WebViewClient {
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            super.onReceivedLoginRequest(view, realm, account, args);
        }

        /**
         * Returning true stops the WebView from loading the URL itself; for example a "tel:" or
         * "intent:" link goes to HandleIntents, while an https link returns false and loads in
         * place.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            /*
             * http, https and file pages open in the webview, other schemes are handed to HandleIntents
             */
            if (!url.startsWith("http://") && !url.startsWith("file:///") && !url.startsWith("https://")) {
                HandleIntents(url, view);
                return true;
            }
            return false;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for pop-ups too, since they use PageClient, so LastUrl and the stored "lasturl"
            // can end up holding a pop-up's page.
            LastUrl = url;
            if(LoadLastWebPage){/*a preference so webview reloads last page on launch*/
                preferences
                        .edit()
                        .putString("lasturl", url)
                        .apply();
            }
        }

        /**
         * matches() tests the whole description as a regular expression, so only an error
         * described exactly as net::ERR_FAILED is ignored; every other error calls HideErrorPage,
         * which blanks the WebView and shows the error layout.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (!description.matches("net::ERR_FAILED")) {
                HideErrorPage(failingUrl, description);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * Credentials saved on the WebView are reused only when the handler allows it and a pair
         * exists for this host and realm; otherwise the user is asked with a dialog.
         */
        public void onReceivedHttpAuthRequest(final WebView webView, final HttpAuthHandler handler, final String host, final String realm) {
            /*Request Basic Auth*/
            if (handler.useHttpAuthUsernamePassword()) {
                /*Get credentials from webview (if any)*/
                final String[] credentials = webView.getHttpAuthUsernamePassword(host, realm);
                if (credentials != null) {
                    /*Queries with existing credentials*/
                    handler.proceed(credentials[0], credentials[1]);
                    return;
                }
            }
            /*Get Credentials from User*/
            final View dialogView = getLayoutInflater().inflate(R.layout.httpauthlayout, null);
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(dialogView);
            final EditText usernameField = dialogView.findViewById(R.id.usr);
            final EditText passwordField = dialogView.findViewById(R.id.pss);
            // OK saves the pair on the WebView, so a later request for the same host and realm can
            // proceed without asking again.
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    final String username = usernameField.getText().toString();
                    final String password = passwordField.getText().toString();
                    /*save it for future use */
                    webView.setHttpAuthUsernamePassword(host, realm, username, password);
                    handler.proceed(username, password);
                }
            });
            // dialog.cancel() fires the cancel listener below, so the Cancel button and a
            // back-press dismissal both end with handler.cancel().
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Handles fullscreen video, pop-up windows, progress display, geolocation, file choosing and
     * camera or microphone requests for pages.
     */
    public class ChromeClient extends WebChromeClient {
        /**
         * Undoes onShowCustomView: removes the video view from the decor view, restores the saved
         * system UI flags and orientation, and tells the page through the callback that fullscreen
         * ended.
         */
        public void onHideCustomView() {
            ((FrameLayout) activity.getWindow().getDecorView()).removeView(customView);
            customView = null;
            activity.getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
            setRequestedOrientation(mOriginalOrientation);
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }

        /**
         * A second request while a custom view is already showing does not open a new one; it
         * closes the current one and returns.
         */
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            if (customView != null) {
                onHideCustomView();
                return;
            }
            customView = view;
            mOriginalSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            mOriginalOrientation = getRequestedOrientation();
            mCustomViewCallback = callback;
            ((FrameLayout) activity.getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            // UNSPECIFIED lets the system choose the orientation, so fullscreen video can rotate;
            // the previous value was saved above for restoring.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        /**
         * Builds a new WebView for a window.open or target=_blank request, shows it in
         * windowContainer, and hands it back through the WebViewTransport in resultMsg; returning
         * true tells the WebView a window was supplied.
         */
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            Log.e("", "onCreateWindow called");

            showWindowProgress = true;
            windowContainer.setVisibility(View.VISIBLE);
            mWebviewPop = new WebView(activity);
            windowWebView = mWebviewPop;
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(mWebviewPop, true);

            // Force dark is applied only when night mode is on and the installed WebView reports
            // the FORCE_DARK feature.
            if (nightmodeActive && WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                WebSettingsCompat.setForceDark(mWebviewPop.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            }

            mWebviewPop.getSettings().setJavaScriptEnabled(true);
            // replace() strips every occurrence of the substring "wv" from the default user agent
            // string.
            mWebviewPop.getSettings().setUserAgentString(mWebviewPop.getSettings().getUserAgentString().replace("wv", ""));//remove unwanted tag(wv) from user agent
            mWebviewPop.getSettings().setAppCacheEnabled(true);
            mWebviewPop.getSettings().setDatabaseEnabled(true);
            mWebviewPop.getSettings().setDomStorageEnabled(true);
            mWebviewPop.setVerticalScrollBarEnabled(false);
            mWebviewPop.getSettings().setAllowContentAccess(true);
            mWebviewPop.getSettings().setAllowFileAccess(true);
            mWebviewPop.getSettings().setAllowFileAccessFromFileURLs(true);
            mWebviewPop.setHorizontalScrollBarEnabled(false);
            mWebviewPop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The pop-up gets its own client instances, so its links, errors, downloads and nested
            // pop-ups follow the same rules as the main WebView.
            mWebviewPop.setWebViewClient(new PageClient());
            mWebviewPop.setWebChromeClient(new ChromeClient());
            mWebviewPop.setDownloadListener(new DownloadHandler());
            mContainer.addView(mWebviewPop);
            // The transport must get the new WebView before the message is sent, or the opening
            // page's window reference would not be linked to it.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(mWebviewPop);
            resultMsg.sendToTarget();
            return true;
        }

        public void onCloseWindow(WebView view) {
            Log.v("TEST", "onCloseWindow");
            ClosePopupWindow();/*closing of webviews with javascript*/
        }

        public void onRequestFocus(WebView view) {
            Log.v("TEST", "onRequestFocus");
            super.onRequestFocus(view);
        }

        /**
         * Drives the configured indicators from the load percentage; while a pop-up is open
         * showWindowProgress sends updates to windowProgressbar and leaves the main native load
         * view alone.
         */
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            if (showHorizontalProgress) {
                HorizontalProgressBar.setProgress(progress);
            }
            // Indicators are hidden only at exactly 70, 80, 90 or 100; any other value, such as 75
            // or 95, falls into the else branch and shows them again, so they stay visible until
            // the next of those four values arrives.
            if (progress == 70 | progress == 80 | progress == 90 | progress == 100) {
                if (showNativeLoadView && !showWindowProgress) {
                    nativeloadview.setVisibility(View.GONE);
                    if (view.getVisibility() == View.INVISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                if (showWindowProgress) {
                    windowProgressbar.setVisibility(View.GONE);
                }
                if (showHorizontalProgress) {
                    HorizontalProgressBar.setVisibility(View.GONE);
                }
                if (showSimpleProgressBar) {
                    simpleProgressBar.setVisibility(View.GONE);
                }
            } else {
                if (showSimpleProgressBar) {
                    simpleProgressBar.setVisibility(View.VISIBLE);
                }
                if (showNativeLoadView && !showWindowProgress) {
                    view.setVisibility(View.INVISIBLE);
                    nativeloadview.setVisibility(View.VISIBLE);
                }
                if (showWindowProgress) {
                    windowProgressbar.setVisibility(View.VISIBLE);
                }
                if (showHorizontalProgress) {
                    HorizontalProgressBar.setVisibility(View.VISIBLE);
                }
            }

        }

        /**
         * invoke's third argument is false, so the decision is not retained and the prompt comes
         * back on the next request from the same origin.
         */
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (AllowGPSLocationAccess) {
                new AlertDialog.Builder(activity)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle("Location Request")
                        .setCancelable(false)
                        .setMessage(origin + " wants to use your location, allow?")
                        .setPositiveButton("Allow", (dialog, which) -> {
                            // After the page is allowed, the app also needs the OS location
                            // permission (requested with code 9) or, if already granted, device
                            // location switched on through displayLocationSettingsRequest.
                            callback.invoke(origin, true, false);
                            thisWebView.getSettings().setGeolocationEnabled(true);
                            if (lacksPermissions(context, ACCESS_FINE_LOCATION)) {
                                InitiatePermissions(new String[]{ACCESS_FINE_LOCATION}, 9);
                            } else {
                                displayLocationSettingsRequest(activity);
                            }
                        })
                        .setNegativeButton("Deny", (dialog, which) -> callback.invoke(origin, false, false))
                        .show();
            } else {
                // Without AllowGPSLocationAccess the request is denied at once and the user is
                // told where to enable it.
                callback.invoke(origin, false, false);
                appFeatures.showDialogToast(activity, "Location requested, You can enable location in App settings", false, false, true);
            }
        }

        /**
         * Without permission the request is answered at once and the user must retry after
         * granting; with permission a chooser is opened offering file selection of any type, plus
         * a camera capture when a photo file could be created.
         */
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            /*Permissions to access storage and capture images are required*/
            if (lacksPermissions(activity, CAMERA, READ_EXTERNAL_STORAGE)) {
                Toast.makeText(context, "Please allow the Requested Permissions", Toast.LENGTH_SHORT).show();
                InitiatePermissions(cameraPermissions, CAMERA_ACCESS_STORAGEIMAGE);
                filePathCallback.onReceiveValue(null);/*answered, so the page's next file input opens the chooser*/
            } else {
                String authorities = activity.getPackageName() + ".fileprovider";/*"my.package.name.fileprovider"*/
                if (mUMA != null) {/*make sure there is no existing message*/
                    mUMA.onReceiveValue(null);
                }
                // Kept until the chooser's result comes back through the activity with request
                // code FCR.
                mUMA = filePathCallback;
                /*start camera intent*/
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                    /*create the file where the image should go*/
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", mCM);
                    } catch (Exception ex) {
                        Log.e("ContentValues", "Image file creation failed", ex);
                    }
                    // When the file could not be created the camera option is dropped, so the
                    // chooser offers only file selection.
                    if (photoFile != null) {
                        Uri imageUri = FileProvider.getUriForFile(activity, authorities, photoFile);
                        mCM = String.valueOf(imageUri);

                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    } else {
                        takePictureIntent = null;
                    }
                }
                /*continue chooser intent*/
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                contentSelectionIntent.setType("*/*");

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                // The camera intent goes in as an extra initial intent beside the
                // ACTION_GET_CONTENT picker, so both appear in one chooser.
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                activity.startActivityForResult(chooserIntent, FCR);
            }
            // Always true, which tells the WebView the request is being handled and that
            // filePathCallback will be answered.
            return true;
        }

        /**
         * The name is "img_", a timestamp in the pattern yyyyMMdd_HHmmss and "_"; createTempFile
         * adds random characters before ".jpg", so two captures in the same second still get
         * distinct files in the app's Pictures folder.
         */
        public final File createImageFile() throws IOException {
            Log.d("hellooo", "createImageFile called");

            // Create an image file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "img_" + timeStamp + "_";
            File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
            imgPath = imageFile.getAbsolutePath();
            return imageFile;
        }

        /**
         * The page only gets the resources after the user taps Allow; granting also requests the
         * matching OS permissions, RECORD_AUDIO and MODIFY_AUDIO_SETTINGS for audio and CAMERA for
         * video, through requestPermission.
         */
        public void onPermissionRequest(PermissionRequest request) {
            /*Grants the webview permissions once the user allows them, GetUserMedia capability needs the requested permissions to work properly*/
            String[] arr = request.getResources();
            new AlertDialog.Builder(activity)
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle("Permission Request")
                    .setCancelable(false)
                    .setMessage(request.getOrigin() + " wants to use your camera or microphone, allow?")
                    .setPositiveButton("Allow", (dialog, which) -> {
                        request.grant(arr);
                        for (String val : arr) {
                            if (val.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                                /*request RECORD_AUDIO permission.*/
                                requestPermission(WebDome.this, RECORD_AUDIO);
                                requestPermission(WebDome.this, MODIFY_AUDIO_SETTINGS);
                            }
                            for (String val2 : arr) {
                                if (val2.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                                    /*request CAMERA permission.*/
                                    requestPermission(WebDome.this, CAMERA);
                                }
                            }
                        }
                    })
                    .setNegativeButton("Deny", (dialog, which) -> request.deny())
                    .show();
        }
    }

    /**
     * Receives downloads from the main and pop-up WebViews, asks for storage permission first,
     * routes blob URLs through JavaScript, and checks for an existing file before starting.
     */
    public class DownloadHandler implements DownloadListener {
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Recorded before the permission check, so the open and share actions work on this
            // name even if no download follows.
            constants.currentDownloadFileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
            constants.currentDownloadFileMimeType = mimetype;
            LastUrl = url;
            // When permission is missing, this call only asks for it; nothing retries the download
            // here, so the user must start it again after granting.
            if (lacksPermissions(activity, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)) {/*Storage Permission*/
                InitiatePermissions(storagePermissions, storageRequestCode);
            } else {
                if (url.startsWith("blob:")) {
                    /*download blob*/
                    appFeatures.showDialogToast(activity, "Downloading blob file", false, false, true);
                    // A blob URL is only valid inside the page, so a script built by
                    // JavaScriptInterface is loaded into the main WebView to read it there.
                    thisWebView.loadUrl(JavaScriptInterface.getBase64StringFromBlobUrl(url));/*javascript injection*/
                } else {
                    // Checks the same Documents folder that startDownload writes into, under the
                    // guessed name, so a clash can be caught before downloading.
                    File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath() + "/" + constants.currentDownloadFileName);
                    if (file.exists()) {
                        new AlertDialog.Builder(activity)
                                .setIcon(R.mipmap.ic_launcher)
                                .setTitle("File Exists")
                                .setCancelable(false)
                                .setMessage("File with same name already exists, continue download?")
                                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        startDownload(url, userAgent, contentDisposition, mimetype);
                                    }
                                }).setNegativeButton("Cancel", null)
                                .setNeutralButton("Actions", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Actions opens the finished-download dialog for the
                                        // existing file without downloading it again.
                                        DownloadFinishedAction(activity);
                                    }
                                }).show();
                    } else {
                        startDownload(url, userAgent, contentDisposition, mimetype);
                    }
                }
            }
        }

        /**
         * Asks the user to confirm, then enqueues the file with DownloadManager into the app's
         * external Documents folder; completion is reported by the receiver from
         * CompletionReciever.
         */
        public void startDownload(final String url, String userAgent, String contentDisposition, String mimetype) {
            String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
            constants.currentDownloadFileName = filename;
            constants.currentDownloadFileMimeType = mimetype;
            // The name is also stored in the activity's private preferences under
            // "downloadedfilename".
            activity.getPreferences(MODE_PRIVATE).edit().putString("downloadedfilename", filename).apply();
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("File Download");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage("You want download " + filename + "?");
            builder.setPositiveButton("yes", (dialog, which) -> {
                appFeatures.showDialogToast(activity, "Downloading " + filename, false, false, true);
                // The page's cookies and user agent are passed on so the server treats the
                // DownloadManager request like the WebView's own session.
                final String cookie = CookieManager.getInstance().getCookie(url);
                final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.addRequestHeader("Cookie", cookie);
                request.addRequestHeader("User-Agent", userAgent);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                DownloadManager downloadmanager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOCUMENTS, filename);
                assert downloadmanager != null;
                try {
                    // A rejected request is shown to the user as a toast rather than crashing the
                    // dialog's click handler.
                    downloadmanager.enqueue(request);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                }
                // Hidden after every Yes, including when the enqueue failed.
                errorLayout.setVisibility(View.GONE);
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    appFeatures.showDialogToast(activity, "Downloading Cancelled " + filename, false, false, false);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Asks for one permission only if it is not granted yet, using the instance's activity and
     * request code PERMISSION_WBCHROME (3).
     */
    public static void requestPermission(WebDome webdome, String strPermission) {
        if (ContextCompat.checkSelfPermission(webdome.activity, strPermission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(webdome.activity, new String[]{strPermission},
                    webdome.PERMISSION_WBCHROME);
        }
    }

    /**
     * Hides the pop-up UI and destroys the pop-up WebView; with no pop-up ever created mWebviewPop
     * is null and destroy() throws, which is why HideErrorPage wraps this call in try/catch.
     */
    public void ClosePopupWindow() {
        showWindowProgress = false;
        windowProgressbar.setVisibility(View.GONE);
        mContainer.removeAllViews();
        windowContainer.setVisibility(View.GONE);
        mWebviewPop.destroy();
        if (simpleProgressBar.getVisibility() == View.VISIBLE) {
            simpleProgressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a FileProvider URI from the current download path and name; later code reads only its
     * authority from it, so the file need not exist yet. Then a receiver shows the
     * finished-download dialog on every DownloadManager completion broadcast.
     */
    public void CompletionReciever(final Context context) {
        constants.currentFileUri = FileProvider.
                getUriForFile(context, context.getPackageName() + ".fileprovider",
                        new File(constants.DownloadPath + "/" + constants.currentDownloadFileName));

        final IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered on the context passed in, which CreateWebView sets to the same object
        // onDestroy uses to unregister it.
        context.registerReceiver(downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                DownloadFinishedAction(context);
            }
        }, filter);
    }

    /**
     * Unregistered only when CompletionReciever ran; without CreateWebView both downloadReceiver
     * and context stay null and this is skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadReceiver != null) {
            context.unregisterReceiver(downloadReceiver);
        }
    }

    /**
     * Dispatches the error page buttons by name; a reload while offline only shows a toast and
     * keeps the error page up.
     */
    public void HandleBtnClicks(String viewName) {
        if (viewName.equals("errorReload")) {
            if (isOffline(activity)) {
                appFeatures.showDialogToast(activity, context.getString(R.string.internet_error), false, true, false);
            } else {
                thisWebView.loadUrl(failedUrl);
                errorLayout.setVisibility(View.GONE);
            }
        } else if (viewName.equals("errorGoHome")) {
            errorLayout.setVisibility(View.GONE);
            loadUrl(setHomePage, thisWebView);
        } else if (viewName.equals("errorExit")) {
            activity.finish();
        }
    }

    /**
     * Remembers the failing URL for reload, replaces the page with about:blank, closes any pop-up,
     * and shows the error layout with the error text.
     */
    public void HideErrorPage(String url, String error) {
        failedUrl = url;
        thisWebView.loadUrl("about:blank");
        try {
            ClosePopupWindow();
        } catch (Exception m) {
            m.printStackTrace();
        }
        errorLayout.setVisibility(View.VISIBLE);
        errorCode.setText(error);
    }

    public void loadUrl(String url, WebView webView) {
        webView.loadUrl(url);
    }

    /**
     * Static so the download receiver can call it with only a Context; Open and Share act on the
     * file named by constants.currentDownloadFileName, that is the latest recorded download, and
     * any failure to build or show the dialog is only logged.
     */
    public static void DownloadFinishedAction(final Context context) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(R.mipmap.ic_launcher)
                    .setTitle("Download finished")
                    .setCancelable(false)
                    .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            openDownloadedFile(context, constants.DownloadPath);
                        }
                    }).setNeutralButton("Share", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Uses the authority from the URI built in CompletionReciever, so sharing
                    // relies on CompletionReciever having run first.
                    Uri downloadfile = FileProvider.getUriForFile(context, constants.currentFileUri.getAuthority(),
                            new File(constants.DownloadPath + "/" + constants.currentDownloadFileName));
                    ShareFile(context, downloadfile, constants.currentDownloadFileMimeType);
                }
            }).setNegativeButton("Dismiss", null).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the content URI even though the file
     * is in this app's private folder.
     */
    public static void ShareFile(Context context, Uri fileuri, String mimetype) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType(mimetype);
        intent.putExtra(Intent.EXTRA_STREAM, fileuri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share File"));
    }

    /**
     * Parses the URL as an intent URI; clearing the component and selector leaves resolution to
     * the system from action and data instead of a target named in the URL. setFlags replaces any
     * parsed flags with NEW_TASK, and any failure, including no matching app, ends in the toast
     * below.
     */
    public void HandleIntents(String url, WebView view) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            assert intent != null;
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);

        } catch (Exception e) {
            Log.i("ContentValues", "shouldOverrideUrlLoading Exception:" + e.getMessage());
            Toast.makeText(view.getContext(), "No apps available to handle the action", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * getUriForFile throws IllegalArgumentException when the file is outside the provider's
     * configured paths; that case is logged and the method returns without opening anything.
     */
    public static void openDownloadedFile(Context context, File folder) {
        Uri path;
        try {
            path = FileProvider.getUriForFile(context,
                    constants.currentFileUri.getAuthority(),
                    new File(folder + "/" + constants.currentDownloadFileName));
        } catch (IllegalArgumentException e) {
            Log.e("TAG", "Unable to get content url from FileProvider", e);
            return;
        }
        // The check is on the URI string, so any URI ending in "apk" counts; the install intent is
        // started and a dialog naming the storage folder is shown alongside it.
        if (path.toString().endsWith("apk")) {
            Intent promptInstall = new Intent(Intent.ACTION_INSTALL_PACKAGE)
                    .setData(path)
                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(promptInstall);
            new AlertDialog.Builder(context)
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle("APK downloaded")
                    .setCancelable(false)
                    .setMessage("The downloaded file appears to be APK, you can install it from this location Android > data > " + context.getPackageName() + " > files > Documents")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            Intent promptOpen = new Intent(Intent.ACTION_VIEW);
            promptOpen.setDataAndType(path, constants.currentDownloadFileMimeType);
            // setFlags replaces the flags with read permission and addFlags then adds NEW_TASK,
            // which is needed because context may not be an Activity.
            promptOpen.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
            promptOpen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(promptOpen);
            } catch (ActivityNotFoundException activityNotFoundException) {
                Toast.makeText(context, activityNotFoundException.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /*true when there is no usable network connection*/
    public static boolean isOffline(Context context) {
        // Offline when there is no active network, or the active network is not available or not
        // connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        assert cm != null;
        return (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isAvailable() || !cm.getActiveNetworkInfo().isConnected());
    }

    /**
     * Requests the whole set again whenever any single one is missing; the results arrive in the
     * activity under Permission_code.
     */
    @SuppressWarnings("SameParameterValue")
    public void InitiatePermissions(String[] permissions, int Permission_code) {
        if (lacksPermissions(context, permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, Permission_code);
        }
    }

    /**
     * A null context or null array returns false, so callers treat it as not lacking anything and
     * go ahead.
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return true;/*true when any of the permissions is missing*/
                }
            }
        }
        return false;
    }

    /* Handle Back Button */
    public void backKeyHandle(Activity activity) {
        // An open pop-up takes the back press first: it goes back in its own history, and at its
        // first page the pop-up closes. Otherwise the main WebView goes back, and at its first
        // page the app exits.
        if (windowContainer.getVisibility() == RelativeLayout.VISIBLE) {
            if (mWebviewPop.canGoBack()) {
                mWebviewPop.goBack();
            } else {
                ClosePopupWindow();

            }
        } else if (windowContainer.getVisibility() == RelativeLayout.GONE) {
            if (thisWebView.canGoBack()) {
                // Going back is blocked while offline, so the user is not taken to a page that
                // cannot load.
                if (isOffline(context)) {
                    appFeatures.showDialogToast(this.activity, getString(R.string.internet_error), false, true, false);
                } else {
                    thisWebView.goBack();
                    errorLayout.setVisibility(View.GONE);
                }
            } else {
                // Cache clearing happens before the exit dialog, so it runs even when the user
                // then cancels.
                if (ClearCacheOnExit)
                    thisWebView.clearCache(true);
                if (AskToExit) {
                    new AlertDialog.Builder(context).setIcon(R.mipmap.ic_launcher).setTitle(exitTitle)
                            .setMessage(exitMsg)
                            .setPositiveButton(exitYes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    WebDome.this.activity.finish();
                                }
                            }).setNegativeButton(exitNo, null).show();
                } else {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Asks Google Play services whether device settings meet a high-accuracy request (interval
     * 10000 ms, fastest 5000 ms); setAlwaysShow puts the enable-location dialog in front of the
     * user when settings can be fixed.
     */
    public void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                // The client is needed only for this one check, so it disconnects as soon as the
                // result arrives.
                googleApiClient.disconnect();
                final Status status = result.getStatus();

                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        Log.i("YOUR-TAG-NAME", "All location settings are satisfied.");

                        break;

                        // The fix-up dialog is started with request code 1, so its outcome comes
                        // back through the activity's result callback.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the user
                            // a dialog.
                            Log.i("YOUR-TAG-NAME", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                            try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(activity, 1);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("YOUR-TAG-NAME", "PendingIntent unable to execute request.");
                            break;
                        }
                        break;
                    // Settings cannot be changed from here, so only a log line is written and no
                    // dialog is shown.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i("YOUR-TAG-NAME", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            }
        });
    }
}
