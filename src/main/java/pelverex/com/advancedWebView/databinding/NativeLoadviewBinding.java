/*
 * Wraps the native_loadview layout, whose RelativeLayout root is also its only bound view. bind
 * stores that same object in both rootView and nativeloadview.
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

public final class NativeLoadviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout nativeloadview;

  private NativeLoadviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout nativeloadview) {
    this.rootView = rootView;
    this.nativeloadview = nativeloadview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeLoadviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeLoadviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.native_loadview, parent, false);
    // Attaching requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeLoadviewBinding bind(@NonNull View rootView) {
    // This explicit check gives a message naming rootView, because there is no child lookup that
    // would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search is done, since the root itself is the nativeloadview view; the cast fails if the
    // root is a different type.
    RelativeLayout nativeloadview = (RelativeLayout) rootView;
    return new NativeLoadviewBinding((RelativeLayout) rootView, nativeloadview);
  }
}
