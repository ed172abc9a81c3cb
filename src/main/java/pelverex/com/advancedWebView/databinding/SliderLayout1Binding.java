/*
 * Wraps the slider_layout_1 layout, which exposes no child views. The binding carries only its
 * RelativeLayout root, created through inflate or bind.
 */
package pelverex.com.advancedWebView.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pelverex.com.advancedWebView.R;

public final class SliderLayout1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private SliderLayout1Binding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the root handed to bind is the layout's own.
    View root = inflater.inflate(R.layout.slider_layout_1, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderLayout1Binding bind(@NonNull View rootView) {
    // Null is rejected with a message naming rootView, since no child lookup exists to fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SliderLayout1Binding((RelativeLayout) rootView);
  }
}
