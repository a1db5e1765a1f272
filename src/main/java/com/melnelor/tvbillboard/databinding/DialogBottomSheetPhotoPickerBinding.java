/*
 * Binds the four pickable cards of the dialog_bottom_sheet_photo_picker layout (blue, default,
 * gallery and gold) to typed fields, so click handlers can be attached directly. The inflate
 * overloads inflate the layout and pass the result to bind. bind finds each card by id in turn,
 * then either builds the binding around the LinearLayout root or throws for the first card that is
 * absent.
 */
package com.melnelor.tvbillboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelor.tvbillboard.R;

public final class DialogBottomSheetPhotoPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardPickBlue;

  @NonNull
  public final CardView cardPickDefault;

  @NonNull
  public final CardView cardPickGallery;

  @NonNull
  public final CardView cardPickGold;

  /**
   * Called only from bind after all four cards were found, so each field holds a non-null view.
   */
  private DialogBottomSheetPhotoPickerBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardPickBlue, @NonNull CardView cardPickDefault,
      @NonNull CardView cardPickGallery, @NonNull CardView cardPickGold) {
    this.rootView = rootView;
    this.cardPickBlue = cardPickBlue;
    this.cardPickDefault = cardPickDefault;
    this.cardPickGallery = cardPickGallery;
    this.cardPickGold = cardPickGold;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetPhotoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params while the inflated root is returned; with
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_photo_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetPhotoPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cardPickBlue;
      CardView cardPickBlue = ViewBindings.findChildViewById(rootView, id);
      if (cardPickBlue == null) {
        break missingId;
      }

      id = R.id.cardPickDefault;
      CardView cardPickDefault = ViewBindings.findChildViewById(rootView, id);
      if (cardPickDefault == null) {
        break missingId;
      }

      id = R.id.cardPickGallery;
      CardView cardPickGallery = ViewBindings.findChildViewById(rootView, id);
      if (cardPickGallery == null) {
        break missingId;
      }

      id = R.id.cardPickGold;
      CardView cardPickGold = ViewBindings.findChildViewById(rootView, id);
      if (cardPickGold == null) {
        break missingId;
      }

      // If the root view is not a LinearLayout, this cast throws even though every card was found.
      return new DialogBottomSheetPhotoPickerBinding((LinearLayout) rootView, cardPickBlue,
          cardPickDefault, cardPickGallery, cardPickGold);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing card, for example
    // package:id/cardPickGold, which points to the layout entry that is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
