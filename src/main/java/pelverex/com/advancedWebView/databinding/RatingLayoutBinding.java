/*
 * Wraps the rating_layout layout. inflate creates the LinearLayout tree, and bind pulls out the
 * ratetext TextView and the ratingbar RatingBar, throwing if either is absent. A returned binding
 * therefore has both fields set.
 */
package pelverex.com.advancedWebView.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pelverex.com.advancedWebView.R;

public final class RatingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ratetext;

  @NonNull
  public final RatingBar ratingbar;

  private RatingLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView ratetext,
      @NonNull RatingBar ratingbar) {
    this.rootView = rootView;
    this.ratetext = ratetext;
    this.ratingbar = ratingbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.rating_layout, parent, false);
    // Passing true here with a null parent fails, since addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // ratetext is checked first, so when both views are missing the message names ratetext.
    missingId: {
      id = R.id.ratetext;
      TextView ratetext = ViewBindings.findChildViewById(rootView, id);
      if (ratetext == null) {
        break missingId;
      }

      id = R.id.ratingbar;
      RatingBar ratingbar = ViewBindings.findChildViewById(rootView, id);
      if (ratingbar == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout and throws ClassCastException otherwise.
      return new RatingLayoutBinding((LinearLayout) rootView, ratetext, ratingbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
