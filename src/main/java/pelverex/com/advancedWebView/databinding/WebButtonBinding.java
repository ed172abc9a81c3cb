/*
 * Binds the web_button layout, a RelativeLayout root containing an ImageButton, and exposes both
 * as final fields. inflate builds the view tree and then delegates to bind. bind finds the button
 * by id under the root and fails with the resource name when it is missing.
 */
package pelverex.com.advancedWebView.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pelverex.com.advancedWebView.R;

public final class WebButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton webButton;

  @NonNull
  public final RelativeLayout webButtonLayout;

  private WebButtonBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton webButton,
      @NonNull RelativeLayout webButtonLayout) {
    this.rootView = rootView;
    this.webButton = webButton;
    this.webButtonLayout = webButtonLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below rather than to the inflater, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.web_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.web_button;
      // findChildViewById searches the root's descendants. On null, the break skips to the throw,
      // whose message is built from the id assigned just above.
      ImageButton webButton = ViewBindings.findChildViewById(rootView, id);
      if (webButton == null) {
        break missingId;
      }

      // The root doubles as webButtonLayout, so both fields refer to one view. A root that is not
      // a RelativeLayout fails this cast with ClassCastException.
      RelativeLayout webButtonLayout = (RelativeLayout) rootView;

      return new WebButtonBinding((RelativeLayout) rootView, webButton, webButtonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
