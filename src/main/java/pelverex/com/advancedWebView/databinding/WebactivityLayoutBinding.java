/*
 * Binds the webactivity_layout tree, rooted at a DrawerLayout, to typed final fields for its web
 * view, progress bars, ad banner, navigation views, refresh wrapper and containers. Both inflate
 * overloads funnel into bind, which looks up ten child views by id in a fixed order and stops at
 * the first one that is absent. The root fills both rootView and drawerLayout, so callers reach
 * the drawer either way. The fields are final, so each binding stays tied to the one view tree it
 * was built from.
 */
package pelverex.com.advancedWebView.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import pelverex.com.advancedWebView.R;

public final class WebactivityLayoutBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ProgressBar SimpleProgressBar;

  @NonNull
  public final ProgressBar WindowProgressBar;

  @NonNull
  public final AdView adView;

  @NonNull
  public final BottomNavigationView bottomnavigation;

  @NonNull
  public final CoordinatorLayout cont;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout frameLayoutHorizontalProgress;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final ObservableWebView webview;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private WebactivityLayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull ProgressBar SimpleProgressBar, @NonNull ProgressBar WindowProgressBar,
      @NonNull AdView adView, @NonNull BottomNavigationView bottomnavigation,
      @NonNull CoordinatorLayout cont, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout frameLayoutHorizontalProgress, @NonNull NavigationView navView,
      @NonNull ProgressBar progressbar, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull ObservableWebView webview) {
    this.rootView = rootView;
    this.SimpleProgressBar = SimpleProgressBar;
    this.WindowProgressBar = WindowProgressBar;
    this.adView = adView;
    this.bottomnavigation = bottomnavigation;
    this.cont = cont;
    this.drawerLayout = drawerLayout;
    this.frameLayoutHorizontalProgress = frameLayoutHorizontalProgress;
    this.navView = navView;
    this.progressbar = progressbar;
    this.swipeLayout = swipeLayout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebactivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebactivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attachment is done by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.webactivity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebactivityLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break reaches the throw it holds the id of
    // the first missing view. For example, if both adView and nav_view are absent, the message
    // names adView because it is checked first.
    int id;
    missingId: {
      id = R.id.SimpleProgressBar;
      // findChildViewById infers its return type from the assignment. A view with the right id but
      // a different class therefore fails with ClassCastException rather than the missing-view
      // message.
      ProgressBar SimpleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (SimpleProgressBar == null) {
        break missingId;
      }

      id = R.id.WindowProgressBar;
      ProgressBar WindowProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (WindowProgressBar == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.bottomnavigation;
      BottomNavigationView bottomnavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomnavigation == null) {
        break missingId;
      }

      id = R.id.cont;
      CoordinatorLayout cont = ViewBindings.findChildViewById(rootView, id);
      if (cont == null) {
        break missingId;
      }

      // The drawer is the root itself, not a child, so it needs no lookup and cannot be missing.
      // The same cast is repeated when the binding is built.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.frameLayoutHorizontalProgress;
      FrameLayout frameLayoutHorizontalProgress = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutHorizontalProgress == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.webview;
      ObservableWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new WebactivityLayoutBinding((DrawerLayout) rootView, SimpleProgressBar,
          WindowProgressBar, adView, bottomnavigation, cont, drawerLayout,
          frameLayoutHorizontalProgress, navView, progressbar, swipeLayout, webview);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
