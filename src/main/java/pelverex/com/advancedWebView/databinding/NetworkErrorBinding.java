/*
 * Wraps the network_error layout. inflate builds the tree, and bind collects the root as
 * errorLayout plus the errorinfo text and the home, exit and reload buttons. Lookups run one after
 * another, and the first missing view aborts with its id's resource name. A binding is therefore
 * only made when all four children exist.
 */
package pelverex.com.advancedWebView.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pelverex.com.advancedWebView.R;

public final class NetworkErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorinfo;

  @NonNull
  public final Button errorlayouHomeButton;

  @NonNull
  public final Button errorlayoutExitButton;

  @NonNull
  public final Button reloadButton;

  private NetworkErrorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorinfo, @NonNull Button errorlayouHomeButton,
      @NonNull Button errorlayoutExitButton, @NonNull Button reloadButton) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.errorinfo = errorinfo;
    this.errorlayouHomeButton = errorlayouHomeButton;
    this.errorlayoutExitButton = errorlayoutExitButton;
    this.reloadButton = reloadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root that bind works on.
    View root = inflater.inflate(R.layout.network_error, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkErrorBinding bind(@NonNull View rootView) {
    int id;
    // For example, if errorinfo is present but errorlayoutExitButton is not, id holds
    // R.id.errorlayoutExitButton when the break reaches the throw below.
    missingId: {
      // errorLayout is the root itself rather than a child, so it needs no lookup and cannot
      // trigger the break; errorLayout and rootView refer to one object.
      LinearLayout errorLayout = (LinearLayout) rootView;

      id = R.id.errorinfo;
      TextView errorinfo = ViewBindings.findChildViewById(rootView, id);
      if (errorinfo == null) {
        break missingId;
      }

      id = R.id.errorlayouHomeButton;
      Button errorlayouHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (errorlayouHomeButton == null) {
        break missingId;
      }

      id = R.id.errorlayoutExitButton;
      Button errorlayoutExitButton = ViewBindings.findChildViewById(rootView, id);
      if (errorlayoutExitButton == null) {
        break missingId;
      }

      id = R.id.reloadButton;
      Button reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      return new NetworkErrorBinding((LinearLayout) rootView, errorLayout, errorinfo,
          errorlayouHomeButton, errorlayoutExitButton, reloadButton);
    }
    // getResourceName turns the int id into its readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
