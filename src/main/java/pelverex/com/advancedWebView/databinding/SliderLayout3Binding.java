/*
 * Gives typed access to the slider_layout_3 view tree. Since no child views are exposed, the
 * binding holds only the RelativeLayout root, which getRoot returns.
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

public final class SliderLayout3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private SliderLayout3Binding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderLayout3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderLayout3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params but never lets the inflater attach. addView below
    // attaches only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.slider_layout_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderLayout3Binding bind(@NonNull View rootView) {
    // The explicit null check gives a NullPointerException named after the argument. A non-null
    // root of another class fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SliderLayout3Binding((RelativeLayout) rootView);
  }
}
