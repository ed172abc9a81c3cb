/*
 * Binds the window layout, a RelativeLayout root holding a progress bar, an inner container and a
 * close control, to typed final fields. Inflation delegates to bind, which checks three child ids
 * in turn and fills windowContainer with the root itself. A missing child stops binding with a
 * NullPointerException naming that id.
 */
package pelverex.com.advancedWebView.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pelverex.com.advancedWebView.R;

public final class WindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar WindowProgressbar;

  @NonNull
  public final RelativeLayout webContainer;

  @NonNull
  public final LinearLayout windowCloseBtn;

  @NonNull
  public final RelativeLayout windowContainer;

  private WindowBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar WindowProgressbar,
      @NonNull RelativeLayout webContainer, @NonNull LinearLayout windowCloseBtn,
      @NonNull RelativeLayout windowContainer) {
    this.rootView = rootView;
    this.WindowProgressbar = WindowProgressbar;
    this.webContainer = webContainer;
    this.windowCloseBtn = windowCloseBtn;
    this.windowContainer = windowContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but attach set to false lets the parent shape layout params, while
    // the manual addView below decides attachment. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order Window_Progressbar, web_container, window_close_btn. The first null
    // one breaks out here, so the error names it even if later ids are also missing.
    missingId: {
      id = R.id.Window_Progressbar;
      ProgressBar WindowProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (WindowProgressbar == null) {
        break missingId;
      }

      id = R.id.web_container;
      RelativeLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.window_close_btn;
      // The close control is typed as a LinearLayout, so the view with this id must be one or a
      // subclass, or the assignment throws ClassCastException.
      LinearLayout windowCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (windowCloseBtn == null) {
        break missingId;
      }

      RelativeLayout windowContainer = (RelativeLayout) rootView;

      return new WindowBinding((RelativeLayout) rootView, WindowProgressbar, webContainer,
          windowCloseBtn, windowContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
