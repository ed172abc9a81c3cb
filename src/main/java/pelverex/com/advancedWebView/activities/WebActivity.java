/*
 * Sets up the inherited WebDome browser engine for this app. onCreate inflates the layout and
 * hands the engine its error page, popup window, loading views and progress bars through inherited
 * fields. It also wires the buttons, pull-to-refresh and the drawer, sets the start URL and
 * feature flags, and calls CreateWebView last. Back presses go to backKeyHandle, and file-chooser
 * results reach the page through onActivityResult.
 */
package pelverex.com.advancedWebView.activities;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import pelverex.com.advancedWebView.R;
import pelverex.com.advancedWebView.control.ControlCenter;
import pelverex.com.advancedWebView.databinding.NativeLoadviewBinding;
import pelverex.com.advancedWebView.databinding.NetworkErrorBinding;
import pelverex.com.advancedWebView.databinding.WebactivityLayoutBinding;
import pelverex.com.advancedWebView.databinding.WindowBinding;
import pelverex.com.webviewlibrary.WebDome;

/**
 * The browser screen: it is the WebDome engine, given its views from webactivity_layout.
 */
public class WebActivity extends WebDome {
    WebactivityLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WebactivityLayoutBinding.inflate(getLayoutInflater());
        // The content view must be set before the findViewById calls below, which search it for
        // the included error, window and load-view layouts.
        setContentView(binding.getRoot());
        NetworkErrorBinding error = NetworkErrorBinding.bind(findViewById(R.id.errorLayout));
        WindowBinding window = WindowBinding.bind(findViewById(R.id.windowContainer));
        NativeLoadviewBinding loadView = NativeLoadviewBinding.bind(findViewById(R.id.nativeloadview));
        errorLayout = error.errorLayout;
        errorCode = error.errorinfo;
        errorReloadButton = error.reloadButton;
        errorHomeButton = error.errorlayouHomeButton;
        errorExitButton = error.errorlayoutExitButton;
        windowContainer = window.windowContainer;
        mContainer = window.webContainer;
        windowProgressbar = window.WindowProgressbar;
        nativeloadview = loadView.nativeloadview;
        simpleProgressBar = binding.SimpleProgressBar;
        HorizontalProgressBar = binding.progressbar;
        horizProgressLayout = binding.frameLayoutHorizontalProgress;

        // Each error button passes a fixed action string to HandleBtnClicks; WebActivityTest shows
        // reload reopening the failed URL, home loading HOME_PAGE and exit finishing.
        errorReloadButton.setOnClickListener(v -> HandleBtnClicks("errorReload"));
        errorHomeButton.setOnClickListener(v -> HandleBtnClicks("errorGoHome"));
        errorExitButton.setOnClickListener(v -> HandleBtnClicks("errorExit"));
        window.windowCloseBtn.setOnClickListener(v -> ClosePopupWindow());
        binding.swipeLayout.setOnRefreshListener(() -> {
            thisWebView.reload();
            // The swipe spinner is cleared at once instead of when the reload ends.
            binding.swipeLayout.setRefreshing(false);
        });
        binding.navView.setNavigationItemSelectedListener(item -> {
            binding.drawerLayout.closeDrawers();
            // Any drawer item other than nav_scanner opens ListMainActivity.
            startActivity(new Intent(this, item.getItemId() == R.id.nav_scanner
                    ? ScannerActivity.class : ListMainActivity.class));
            return true;
        });

        LoadLastWebPage = ControlCenter.LOAD_LAST_WEBPAGE;
        String url = getIntent().getStringExtra("url");
        // A url extra, as ScannerActivity sends, replaces HOME_PAGE; with LOAD_LAST_WEBPAGE on and
        // no extra, WebActivityTest shows the stored last page opening instead.
        setHomePage = url != null ? url : ControlCenter.HOME_PAGE;
        showHorizontalProgress = true;
        showSimpleProgressBar = true;
        showNativeLoadView = true;
        AllowGPSLocationAccess = true;
        AskToExit = true;
        setSupportMultiwindow = true;
        CreateWebView(this, binding.webview);
    }

    @Override
    public void onBackPressed() {
        backKeyHandle(this);
    }

    /** Hands the file chooser's pick, or the camera photo, to the page; null when cancelled. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the file chooser's request code is handled, and only while a page callback is
        // pending; mUMA is cleared after each delivery, so a repeated result is dropped.
        if (requestCode != FCR || mUMA == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            // A multi-select pick arrives as ClipData and is copied item by item, so three files
            // give a three-element array.
            ClipData clip = data == null ? null : data.getClipData();
            if (clip != null) {
                results = new Uri[clip.getItemCount()];
                for (int i = 0; i < results.length; i++) {
                    results[i] = clip.getItemAt(i).getUri();
                }
            } else if (data != null && data.getData() != null) {
                results = new Uri[]{data.getData()};
            } else if (mCM != null) {
                // With no returned data, the result is taken as the camera photo whose path is
                // held in mCM.
                results = new Uri[]{Uri.parse(mCM)};
            }
        }
        // RESULT_CANCELED leaves results null, and null is what the page receives.
        mUMA.onReceiveValue(results);
        mUMA = null;
    }
}
