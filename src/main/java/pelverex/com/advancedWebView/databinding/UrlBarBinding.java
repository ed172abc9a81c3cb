/*
 * Binds the url_bar layout, whose root is a LinearLayout holding an EditText, and hands both to
 * callers as final fields. Either inflate path ends in bind, which looks up the one child by id
 * and reuses the root for the layout field. It throws if the child is absent.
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

public final class UrlBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText urledittextbox;

  @NonNull
  public final LinearLayout urllayoutroot;

  private UrlBarBinding(@NonNull LinearLayout rootView, @NonNull EditText urledittextbox,
      @NonNull LinearLayout urllayoutroot) {
    this.rootView = rootView;
    this.urledittextbox = urledittextbox;
    this.urllayoutroot = urllayoutroot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UrlBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UrlBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens on the next lines and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.url_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrlBarBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, with id still holding
    // the id that was not found.
    missingId: {
      id = R.id.urledittextbox;
      EditText urledittextbox = ViewBindings.findChildViewById(rootView, id);
      if (urledittextbox == null) {
        break missingId;
      }

      // No lookup is done here: the root itself fills this field, so it and rootView are the same
      // object.
      LinearLayout urllayoutroot = (LinearLayout) rootView;

      return new UrlBarBinding((LinearLayout) rootView, urledittextbox, urllayoutroot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
