/*
 * Wraps the rv_items card layout. bind finds the Main_text and desctext TextViews and the info_img
 * ImageView under the CardView root, and it keeps the root twice, as rootView and as cardLayout.
 * Any absent child stops the lookup and raises an exception naming that child's id.
 */
package pelverex.com.advancedWebView.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pelverex.com.advancedWebView.R;

public final class RvItemsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView MainText;

  @NonNull
  public final CardView cardLayout;

  @NonNull
  public final TextView desctext;

  @NonNull
  public final ImageView infoImg;

  private RvItemsBinding(@NonNull CardView rootView, @NonNull TextView MainText,
      @NonNull CardView cardLayout, @NonNull TextView desctext, @NonNull ImageView infoImg) {
    this.rootView = rootView;
    this.MainText = MainText;
    this.cardLayout = cardLayout;
    this.desctext = desctext;
    this.infoImg = infoImg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is the CardView root itself.
    View root = inflater.inflate(R.layout.rv_items, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is Main_text while the field is MainText; the lookup goes by the resource
      // id.
      id = R.id.Main_text;
      TextView MainText = ViewBindings.findChildViewById(rootView, id);
      if (MainText == null) {
        break missingId;
      }

      // cardLayout is the root cast to CardView, so it needs no lookup and cannot trigger the
      // break, though the cast fails if the root is not a CardView.
      CardView cardLayout = (CardView) rootView;

      id = R.id.desctext;
      TextView desctext = ViewBindings.findChildViewById(rootView, id);
      if (desctext == null) {
        break missingId;
      }

      id = R.id.info_img;
      ImageView infoImg = ViewBindings.findChildViewById(rootView, id);
      if (infoImg == null) {
        break missingId;
      }

      return new RvItemsBinding((CardView) rootView, MainText, cardLayout, desctext, infoImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
