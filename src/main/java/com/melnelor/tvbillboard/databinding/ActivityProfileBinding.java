/*
 * Holds typed references to the profile screen's views, so callers reach each one without repeated
 * lookups. A caller either inflates the layout through one of the two inflate overloads, which
 * both end in bind, or passes an already inflated root straight to bind. bind resolves each child
 * id under the root and stops at the first one it cannot find. When all are found, it hands the
 * thirty-nine child views plus the root to the private constructor, which only stores them. Every
 * field is final, so a binding never points at other views after construction, and getRoot returns
 * the same scroll view that was bound.
 */
package com.melnelor.tvbillboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelor.tvbillboard.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Implements ViewBinding so that generic code can ask for the root view. Every public field is
 * non-null once a binding exists, because bind throws instead of constructing with a missing view.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * The outermost view of the layout. bind casts the given root to this type, so a root of any
   * other class fails with ClassCastException, and only after all child lookups have succeeded.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each child field is looked up by the id of the same name. btnChangePassword and btnChangePhoto
   * are typed TextView rather than buttons, so only TextView methods are available on them without
   * a cast.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnCancelLicense;

  @NonNull
  public final MaterialButton btnCancelSelectionMode;

  @NonNull
  public final TextView btnChangePassword;

  @NonNull
  public final TextView btnChangePhoto;

  @NonNull
  public final MaterialButton btnConfirmCancellation;

  @NonNull
  public final MaterialButton btnLogoutProfile;

  @NonNull
  public final MaterialButton btnRequestNewLicense;

  /**
   * Six cards numbered 1 to 6, each resolved through its own id. Nothing in this class links a
   * card to the checkbox, expiry or status view that shares its digit; any such pairing lives in
   * the calling code.
   */
  @NonNull
  public final CardView cardLicenseItem1;

  @NonNull
  public final CardView cardLicenseItem2;

  @NonNull
  public final CardView cardLicenseItem3;

  @NonNull
  public final CardView cardLicenseItem4;

  @NonNull
  public final CardView cardLicenseItem5;

  @NonNull
  public final CardView cardLicenseItem6;

  /**
   * Checkboxes numbered like the cards. Their checked state is neither read nor set here; the
   * binding only holds the references.
   */
  @NonNull
  public final CheckBox cbSelectPano1;

  @NonNull
  public final CheckBox cbSelectPano2;

  @NonNull
  public final CheckBox cbSelectPano3;

  @NonNull
  public final CheckBox cbSelectPano4;

  @NonNull
  public final CheckBox cbSelectPano5;

  @NonNull
  public final CheckBox cbSelectPano6;

  @NonNull
  public final RelativeLayout containerProfileAvatar;

  @NonNull
  public final ShapeableImageView imgProfileAvatar;

  @NonNull
  public final LinearLayout layoutCancellationConfirmBar;

  /**
   * Expiry text views, numbered 1 to 6 like the other per-item families. Each is looked up
   * independently, so removing one id from the layout makes bind fail.
   */
  @NonNull
  public final TextView tvExpiryPano1;

  @NonNull
  public final TextView tvExpiryPano2;

  @NonNull
  public final TextView tvExpiryPano3;

  @NonNull
  public final TextView tvExpiryPano4;

  @NonNull
  public final TextView tvExpiryPano5;

  @NonNull
  public final TextView tvExpiryPano6;

  /**
   * The single profile-level expiry text, separate from the six per-item expiry views above.
   */
  @NonNull
  public final TextView tvProfileExpiryDate;

  @NonNull
  public final TextView tvProfileUsername;

  @NonNull
  public final TextView tvSelectionInstruction;

  /**
   * Status text views, the last six-member family. Callers address them individually, since the
   * binding offers no array or list over the numbered views.
   */
  @NonNull
  public final TextView tvStatusPano1;

  @NonNull
  public final TextView tvStatusPano2;

  @NonNull
  public final TextView tvStatusPano3;

  @NonNull
  public final TextView tvStatusPano4;

  @NonNull
  public final TextView tvStatusPano5;

  @NonNull
  public final TextView tvStatusPano6;

  @NonNull
  public final TextView tvTotalLicenseCount;

  /**
   * Private so that instances come only from bind, which ensures every argument is non-null. The
   * body copies fields in parameter order, so adding a view means adding a field, a parameter
   * here, and a matching lookup and argument in bind.
   */
  private ActivityProfileBinding(@NonNull NestedScrollView rootView, @NonNull ImageButton btnBack,
      @NonNull MaterialButton btnCancelLicense, @NonNull MaterialButton btnCancelSelectionMode,
      @NonNull TextView btnChangePassword, @NonNull TextView btnChangePhoto,
      @NonNull MaterialButton btnConfirmCancellation, @NonNull MaterialButton btnLogoutProfile,
      @NonNull MaterialButton btnRequestNewLicense, @NonNull CardView cardLicenseItem1,
      @NonNull CardView cardLicenseItem2, @NonNull CardView cardLicenseItem3,
      @NonNull CardView cardLicenseItem4, @NonNull CardView cardLicenseItem5,
      @NonNull CardView cardLicenseItem6, @NonNull CheckBox cbSelectPano1,
      @NonNull CheckBox cbSelectPano2, @NonNull CheckBox cbSelectPano3,
      @NonNull CheckBox cbSelectPano4, @NonNull CheckBox cbSelectPano5,
      @NonNull CheckBox cbSelectPano6, @NonNull RelativeLayout containerProfileAvatar,
      @NonNull ShapeableImageView imgProfileAvatar,
      @NonNull LinearLayout layoutCancellationConfirmBar, @NonNull TextView tvExpiryPano1,
      @NonNull TextView tvExpiryPano2, @NonNull TextView tvExpiryPano3,
      @NonNull TextView tvExpiryPano4, @NonNull TextView tvExpiryPano5,
      @NonNull TextView tvExpiryPano6, @NonNull TextView tvProfileExpiryDate,
      @NonNull TextView tvProfileUsername, @NonNull TextView tvSelectionInstruction,
      @NonNull TextView tvStatusPano1, @NonNull TextView tvStatusPano2,
      @NonNull TextView tvStatusPano3, @NonNull TextView tvStatusPano4,
      @NonNull TextView tvStatusPano5, @NonNull TextView tvStatusPano6,
      @NonNull TextView tvTotalLicenseCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancelLicense = btnCancelLicense;
    this.btnCancelSelectionMode = btnCancelSelectionMode;
    this.btnChangePassword = btnChangePassword;
    this.btnChangePhoto = btnChangePhoto;
    this.btnConfirmCancellation = btnConfirmCancellation;
    this.btnLogoutProfile = btnLogoutProfile;
    this.btnRequestNewLicense = btnRequestNewLicense;
    this.cardLicenseItem1 = cardLicenseItem1;
    this.cardLicenseItem2 = cardLicenseItem2;
    this.cardLicenseItem3 = cardLicenseItem3;
    this.cardLicenseItem4 = cardLicenseItem4;
    this.cardLicenseItem5 = cardLicenseItem5;
    this.cardLicenseItem6 = cardLicenseItem6;
    this.cbSelectPano1 = cbSelectPano1;
    this.cbSelectPano2 = cbSelectPano2;
    this.cbSelectPano3 = cbSelectPano3;
    this.cbSelectPano4 = cbSelectPano4;
    this.cbSelectPano5 = cbSelectPano5;
    this.cbSelectPano6 = cbSelectPano6;
    this.containerProfileAvatar = containerProfileAvatar;
    this.imgProfileAvatar = imgProfileAvatar;
    this.layoutCancellationConfirmBar = layoutCancellationConfirmBar;
    this.tvExpiryPano1 = tvExpiryPano1;
    this.tvExpiryPano2 = tvExpiryPano2;
    this.tvExpiryPano3 = tvExpiryPano3;
    this.tvExpiryPano4 = tvExpiryPano4;
    this.tvExpiryPano5 = tvExpiryPano5;
    this.tvExpiryPano6 = tvExpiryPano6;
    this.tvProfileExpiryDate = tvProfileExpiryDate;
    this.tvProfileUsername = tvProfileUsername;
    this.tvSelectionInstruction = tvSelectionInstruction;
    this.tvStatusPano1 = tvStatusPano1;
    this.tvStatusPano2 = tvStatusPano2;
    this.tvStatusPano3 = tvStatusPano3;
    this.tvStatusPano4 = tvStatusPano4;
    this.tvStatusPano5 = tvStatusPano5;
    this.tvStatusPano6 = tvStatusPano6;
    this.tvTotalLicenseCount = tvTotalLicenseCount;
  }

  /**
   * Narrows the ViewBinding return type from View to NestedScrollView, so callers get the scroll
   * view without casting. This is the view a caller puts on screen.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Form with no parent, so the root is inflated detached. Layout attributes on the root element
   * are then not resolved against any parent.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the profile layout and binds it. When attachToParent is true, parent must be
   * non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build the root's layout params from the
    // parent's type without adding the root yet. Attachment happens by hand on the next lines, so
    // the value returned here is always the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if an id is missing, the exception is thrown while the
    // root is already added to the parent.
    return bind(root);
  }

  /**
   * Resolves each required child id under rootView in a fixed, alphabetical order. It either
   * returns a complete binding or throws; a partly filled binding is never returned.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block: each failed lookup breaks to the code after the block, skipping the return.
    // The only way past the block is therefore the throw below.
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that failed.
      // For example, if cardLicenseItem3 is absent, the eight button lookups and cards 1 and 2
      // succeed, the break leaves id equal to R.id.cardLicenseItem3, and no later id is looked up.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancelLicense;
      MaterialButton btnCancelLicense = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelLicense == null) {
        break missingId;
      }

      id = R.id.btnCancelSelectionMode;
      MaterialButton btnCancelSelectionMode = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSelectionMode == null) {
        break missingId;
      }

      id = R.id.btnChangePassword;
      TextView btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btnChangePhoto;
      TextView btnChangePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePhoto == null) {
        break missingId;
      }

      id = R.id.btnConfirmCancellation;
      MaterialButton btnConfirmCancellation = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmCancellation == null) {
        break missingId;
      }

      id = R.id.btnLogoutProfile;
      MaterialButton btnLogoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnLogoutProfile == null) {
        break missingId;
      }

      id = R.id.btnRequestNewLicense;
      MaterialButton btnRequestNewLicense = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestNewLicense == null) {
        break missingId;
      }

      id = R.id.cardLicenseItem1;
      CardView cardLicenseItem1 = ViewBindings.findChildViewById(rootView, id);
      if (cardLicenseItem1 == null) {
        break missingId;
      }

      id = R.id.cardLicenseItem2;
      CardView cardLicenseItem2 = ViewBindings.findChildViewById(rootView, id);
      if (cardLicenseItem2 == null) {
        break missingId;
      }

      id = R.id.cardLicenseItem3;
      CardView cardLicenseItem3 = ViewBindings.findChildViewById(rootView, id);
      if (cardLicenseItem3 == null) {
        break missingId;
      }

      id = R.id.cardLicenseItem4;
      CardView cardLicenseItem4 = ViewBindings.findChildViewById(rootView, id);
      if (cardLicenseItem4 == null) {
        break missingId;
      }

      id = R.id.cardLicenseItem5;
      CardView cardLicenseItem5 = ViewBindings.findChildViewById(rootView, id);
      if (cardLicenseItem5 == null) {
        break missingId;
      }

      id = R.id.cardLicenseItem6;
      CardView cardLicenseItem6 = ViewBindings.findChildViewById(rootView, id);
      if (cardLicenseItem6 == null) {
        break missingId;
      }

      id = R.id.cbSelectPano1;
      CheckBox cbSelectPano1 = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectPano1 == null) {
        break missingId;
      }

      id = R.id.cbSelectPano2;
      CheckBox cbSelectPano2 = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectPano2 == null) {
        break missingId;
      }

      id = R.id.cbSelectPano3;
      CheckBox cbSelectPano3 = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectPano3 == null) {
        break missingId;
      }

      id = R.id.cbSelectPano4;
      CheckBox cbSelectPano4 = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectPano4 == null) {
        break missingId;
      }

      id = R.id.cbSelectPano5;
      CheckBox cbSelectPano5 = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectPano5 == null) {
        break missingId;
      }

      id = R.id.cbSelectPano6;
      CheckBox cbSelectPano6 = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectPano6 == null) {
        break missingId;
      }

      id = R.id.containerProfileAvatar;
      RelativeLayout containerProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (containerProfileAvatar == null) {
        break missingId;
      }

      id = R.id.imgProfileAvatar;
      ShapeableImageView imgProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileAvatar == null) {
        break missingId;
      }

      id = R.id.layoutCancellationConfirmBar;
      LinearLayout layoutCancellationConfirmBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancellationConfirmBar == null) {
        break missingId;
      }

      id = R.id.tvExpiryPano1;
      TextView tvExpiryPano1 = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryPano1 == null) {
        break missingId;
      }

      id = R.id.tvExpiryPano2;
      TextView tvExpiryPano2 = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryPano2 == null) {
        break missingId;
      }

      id = R.id.tvExpiryPano3;
      TextView tvExpiryPano3 = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryPano3 == null) {
        break missingId;
      }

      id = R.id.tvExpiryPano4;
      TextView tvExpiryPano4 = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryPano4 == null) {
        break missingId;
      }

      id = R.id.tvExpiryPano5;
      TextView tvExpiryPano5 = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryPano5 == null) {
        break missingId;
      }

      id = R.id.tvExpiryPano6;
      TextView tvExpiryPano6 = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryPano6 == null) {
        break missingId;
      }

      id = R.id.tvProfileExpiryDate;
      TextView tvProfileExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileExpiryDate == null) {
        break missingId;
      }

      id = R.id.tvProfileUsername;
      TextView tvProfileUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileUsername == null) {
        break missingId;
      }

      id = R.id.tvSelectionInstruction;
      TextView tvSelectionInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectionInstruction == null) {
        break missingId;
      }

      id = R.id.tvStatusPano1;
      TextView tvStatusPano1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusPano1 == null) {
        break missingId;
      }

      id = R.id.tvStatusPano2;
      TextView tvStatusPano2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusPano2 == null) {
        break missingId;
      }

      id = R.id.tvStatusPano3;
      TextView tvStatusPano3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusPano3 == null) {
        break missingId;
      }

      id = R.id.tvStatusPano4;
      TextView tvStatusPano4 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusPano4 == null) {
        break missingId;
      }

      id = R.id.tvStatusPano5;
      TextView tvStatusPano5 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusPano5 == null) {
        break missingId;
      }

      id = R.id.tvStatusPano6;
      TextView tvStatusPano6 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusPano6 == null) {
        break missingId;
      }

      id = R.id.tvTotalLicenseCount;
      TextView tvTotalLicenseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLicenseCount == null) {
        break missingId;
      }

      // Reached only when all thirty-nine lookups returned non-null. The cast of rootView here is
      // the only place the root's type is checked.
      return new ActivityProfileBinding((NestedScrollView) rootView, btnBack, btnCancelLicense,
          btnCancelSelectionMode, btnChangePassword, btnChangePhoto, btnConfirmCancellation,
          btnLogoutProfile, btnRequestNewLicense, cardLicenseItem1, cardLicenseItem2,
          cardLicenseItem3, cardLicenseItem4, cardLicenseItem5, cardLicenseItem6, cbSelectPano1,
          cbSelectPano2, cbSelectPano3, cbSelectPano4, cbSelectPano5, cbSelectPano6,
          containerProfileAvatar, imgProfileAvatar, layoutCancellationConfirmBar, tvExpiryPano1,
          tvExpiryPano2, tvExpiryPano3, tvExpiryPano4, tvExpiryPano5, tvExpiryPano6,
          tvProfileExpiryDate, tvProfileUsername, tvSelectionInstruction, tvStatusPano1,
          tvStatusPano2, tvStatusPano3, tvStatusPano4, tvStatusPano5, tvStatusPano6,
          tvTotalLicenseCount);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry),
    // so the message names the missing view instead of a number. It throws
    // Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even when several views are absent, so fixing one can
    // expose the next on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
