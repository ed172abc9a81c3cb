/*
 * Holds typed references to the views of the httpauthlayout layout. inflate builds the view tree
 * and passes it to bind, which looks up the two EditText children pss and usr. bind then wraps
 * them together with the LinearLayout root.
 */
package pelverex.com.advancedWebView.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pelverex.com.advancedWebView.R;

public final class HttpauthlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText pss;

  @NonNull
  public final EditText usr;

  private HttpauthlayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText pss,
      @NonNull EditText usr) {
    this.rootView = rootView;
    this.pss = pss;
    this.usr = usr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HttpauthlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HttpauthlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root view, which is what bind
    // expects; attaching is done separately below.
    View root = inflater.inflate(R.layout.httpauthlayout, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HttpauthlayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still naming the missing view; for
    // example, if pss is found but usr is absent, the exception message carries the resource name
    // of R.id.usr.
    missingId: {
      id = R.id.pss;
      EditText pss = ViewBindings.findChildViewById(rootView, id);
      if (pss == null) {
        break missingId;
      }

      id = R.id.usr;
      EditText usr = ViewBindings.findChildViewById(rootView, id);
      if (usr == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new HttpauthlayoutBinding((LinearLayout) rootView, pss, usr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
