/*
 * Holds typed references to the views of the activity_dashboard layout so callers can use them
 * without repeated id lookups. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind resolves each required id in a fixed order and calls the private
 * constructor only after every lookup succeeds. A missing view ends in a NullPointerException
 * naming its id, so no half-filled object is ever returned. The fields are final and set once, so
 * an instance always refers to the single tree it was bound to.
 */
package com.melnelor.tvbillboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Exposes the root through getRoot and nineteen child views as public final fields, which callers
 * can read but never reassign.
 */
public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the given root to that class; getRoot hands back
   * this same object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnLogoutDashboard;

  @NonNull
  public final CardView cardPano1;

  @NonNull
  public final CardView cardPano2;

  @NonNull
  public final CardView cardPano3;

  @NonNull
  public final CardView cardPano4;

  @NonNull
  public final CardView cardPano5;

  @NonNull
  public final CardView cardPano6;

  @NonNull
  public final CardView cardProfile;

  @NonNull
  public final ShapeableImageView imgDashboardAvatar;

  @NonNull
  public final TextView tvDashboardTitle;

  @NonNull
  public final TextView tvLicenseInfo;

  @NonNull
  public final TextView tvPano1Orientation;

  @NonNull
  public final TextView tvPano2Orientation;

  @NonNull
  public final TextView tvPano3Orientation;

  @NonNull
  public final TextView tvPano4Orientation;

  @NonNull
  public final TextView tvPano5Orientation;

  @NonNull
  public final TextView tvPano6Orientation;

  @NonNull
  public final TextView tvProfileCardUsername;

  @NonNull
  public final TextView tvSectionTitle;

  /**
   * Private, so instances come only from bind, which supplies each argument after checking it is
   * non-null; the constructor only stores references and does no lookups of its own.
   */
  private ActivityDashboardBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnLogoutDashboard, @NonNull CardView cardPano1,
      @NonNull CardView cardPano2, @NonNull CardView cardPano3, @NonNull CardView cardPano4,
      @NonNull CardView cardPano5, @NonNull CardView cardPano6, @NonNull CardView cardProfile,
      @NonNull ShapeableImageView imgDashboardAvatar, @NonNull TextView tvDashboardTitle,
      @NonNull TextView tvLicenseInfo, @NonNull TextView tvPano1Orientation,
      @NonNull TextView tvPano2Orientation, @NonNull TextView tvPano3Orientation,
      @NonNull TextView tvPano4Orientation, @NonNull TextView tvPano5Orientation,
      @NonNull TextView tvPano6Orientation, @NonNull TextView tvProfileCardUsername,
      @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.btnLogoutDashboard = btnLogoutDashboard;
    this.cardPano1 = cardPano1;
    this.cardPano2 = cardPano2;
    this.cardPano3 = cardPano3;
    this.cardPano4 = cardPano4;
    this.cardPano5 = cardPano5;
    this.cardPano6 = cardPano6;
    this.cardProfile = cardProfile;
    this.imgDashboardAvatar = imgDashboardAvatar;
    this.tvDashboardTitle = tvDashboardTitle;
    this.tvLicenseInfo = tvLicenseInfo;
    this.tvPano1Orientation = tvPano1Orientation;
    this.tvPano2Orientation = tvPano2Orientation;
    this.tvPano3Orientation = tvPano3Orientation;
    this.tvPano4Orientation = tvPano4Orientation;
    this.tvPano5Orientation = tvPano5Orientation;
    this.tvPano6Orientation = tvPano6Orientation;
    this.tvProfileCardUsername = tvProfileCardUsername;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout_* attributes are not resolved against any
    // container and the tree stays detached until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attachToParent is true, so the inflater returns the layout's
    // own root rather than the parent; the parent only resolves the root's layout parameters, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs the same way whether or not the root was attached, since lookups search inside
    // root and never inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order, so if both cardPano2 and tvLicenseInfo are absent, only
    // cardPano2 is reported, because the first break ends the search.
    missingId: {
      id = R.id.btnLogoutDashboard;
      // findChildViewById is generic, so the assignment casts its result to the declared type; a
      // view with this id but an unrelated class fails with ClassCastException instead of
      // producing null.
      MaterialButton btnLogoutDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnLogoutDashboard == null) {
        break missingId;
      }

      id = R.id.cardPano1;
      CardView cardPano1 = ViewBindings.findChildViewById(rootView, id);
      if (cardPano1 == null) {
        break missingId;
      }

      id = R.id.cardPano2;
      CardView cardPano2 = ViewBindings.findChildViewById(rootView, id);
      if (cardPano2 == null) {
        break missingId;
      }

      id = R.id.cardPano3;
      CardView cardPano3 = ViewBindings.findChildViewById(rootView, id);
      if (cardPano3 == null) {
        break missingId;
      }

      id = R.id.cardPano4;
      CardView cardPano4 = ViewBindings.findChildViewById(rootView, id);
      if (cardPano4 == null) {
        break missingId;
      }

      id = R.id.cardPano5;
      CardView cardPano5 = ViewBindings.findChildViewById(rootView, id);
      if (cardPano5 == null) {
        break missingId;
      }

      id = R.id.cardPano6;
      CardView cardPano6 = ViewBindings.findChildViewById(rootView, id);
      if (cardPano6 == null) {
        break missingId;
      }

      id = R.id.cardProfile;
      CardView cardProfile = ViewBindings.findChildViewById(rootView, id);
      if (cardProfile == null) {
        break missingId;
      }

      id = R.id.imgDashboardAvatar;
      ShapeableImageView imgDashboardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgDashboardAvatar == null) {
        break missingId;
      }

      id = R.id.tvDashboardTitle;
      TextView tvDashboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDashboardTitle == null) {
        break missingId;
      }

      id = R.id.tvLicenseInfo;
      TextView tvLicenseInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseInfo == null) {
        break missingId;
      }

      id = R.id.tvPano1Orientation;
      TextView tvPano1Orientation = ViewBindings.findChildViewById(rootView, id);
      if (tvPano1Orientation == null) {
        break missingId;
      }

      id = R.id.tvPano2Orientation;
      TextView tvPano2Orientation = ViewBindings.findChildViewById(rootView, id);
      if (tvPano2Orientation == null) {
        break missingId;
      }

      id = R.id.tvPano3Orientation;
      TextView tvPano3Orientation = ViewBindings.findChildViewById(rootView, id);
      if (tvPano3Orientation == null) {
        break missingId;
      }

      id = R.id.tvPano4Orientation;
      TextView tvPano4Orientation = ViewBindings.findChildViewById(rootView, id);
      if (tvPano4Orientation == null) {
        break missingId;
      }

      id = R.id.tvPano5Orientation;
      TextView tvPano5Orientation = ViewBindings.findChildViewById(rootView, id);
      if (tvPano5Orientation == null) {
        break missingId;
      }

      id = R.id.tvPano6Orientation;
      TextView tvPano6Orientation = ViewBindings.findChildViewById(rootView, id);
      if (tvPano6Orientation == null) {
        break missingId;
      }

      id = R.id.tvProfileCardUsername;
      TextView tvProfileCardUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileCardUsername == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found their views. The cast assumes the root is a
      // NestedScrollView; a root of any other class throws ClassCastException here, after every
      // lookup has already passed.
      return new ActivityDashboardBinding((NestedScrollView) rootView, btnLogoutDashboard,
          cardPano1, cardPano2, cardPano3, cardPano4, cardPano5, cardPano6, cardProfile,
          imgDashboardAvatar, tvDashboardTitle, tvLicenseInfo, tvPano1Orientation,
          tvPano2Orientation, tvPano3Orientation, tvPano4Orientation, tvPano5Orientation,
          tvPano6Orientation, tvProfileCardUsername, tvSectionTitle);
    }
    // Reached only through a break, with id holding the view that was not found. getResourceName
    // gives the qualified form, e.g. "com.melnelor.tvbillboard:id/cardPano3" when cardPano3 is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in this class catches the exception, so it reaches whoever called inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
