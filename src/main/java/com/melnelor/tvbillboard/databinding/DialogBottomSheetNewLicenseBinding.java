/*
 * Ties the views of the dialog_bottom_sheet_new_license layout to typed fields, so callers can
 * reach its submit button, its two text inputs with their layouts, and its radio group with two
 * mode buttons without repeated lookups. Both inflate overloads end in bind. bind looks up each
 * required child by id and builds the binding only when all eight are present; otherwise it
 * throws, naming the first missing id. The inflated LinearLayout is kept as the root and returned
 * by getRoot so it can be placed in a dialog.
 */
package com.melnelor.tvbillboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelor.tvbillboard.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogBottomSheetNewLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSubmitBottomSheet;

  @NonNull
  public final TextInputEditText etKeyInput;

  @NonNull
  public final TextInputEditText etNoteInput;

  @NonNull
  public final RadioButton rbModeKey;

  @NonNull
  public final RadioButton rbModeNote;

  @NonNull
  public final RadioGroup rgModeSelector;

  @NonNull
  public final TextInputLayout tilKeyInput;

  @NonNull
  public final TextInputLayout tilNoteInput;

  private DialogBottomSheetNewLicenseBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSubmitBottomSheet, @NonNull TextInputEditText etKeyInput,
      @NonNull TextInputEditText etNoteInput, @NonNull RadioButton rbModeKey,
      @NonNull RadioButton rbModeNote, @NonNull RadioGroup rgModeSelector,
      @NonNull TextInputLayout tilKeyInput, @NonNull TextInputLayout tilNoteInput) {
    this.rootView = rootView;
    this.btnSubmitBottomSheet = btnSubmitBottomSheet;
    this.etKeyInput = etKeyInput;
    this.etNoteInput = etNoteInput;
    this.rbModeKey = rbModeKey;
    this.rbModeNote = rbModeNote;
    this.rgModeSelector = rgModeSelector;
    this.tilKeyInput = tilKeyInput;
    this.tilNoteInput = tilNoteInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetNewLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params;
    // the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetNewLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while still returning the inflated root rather than the parent; attaching is then done by
    // hand below. When attachToParent is true, parent must be non-null, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_new_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetNewLicenseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in a fixed order, so if both etKeyInput and tilNoteInput are absent, only
    // etKeyInput is reported.
    missingId: {
      id = R.id.btnSubmitBottomSheet;
      MaterialButton btnSubmitBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitBottomSheet == null) {
        break missingId;
      }

      id = R.id.etKeyInput;
      TextInputEditText etKeyInput = ViewBindings.findChildViewById(rootView, id);
      if (etKeyInput == null) {
        break missingId;
      }

      id = R.id.etNoteInput;
      TextInputEditText etNoteInput = ViewBindings.findChildViewById(rootView, id);
      if (etNoteInput == null) {
        break missingId;
      }

      id = R.id.rbModeKey;
      RadioButton rbModeKey = ViewBindings.findChildViewById(rootView, id);
      if (rbModeKey == null) {
        break missingId;
      }

      id = R.id.rbModeNote;
      RadioButton rbModeNote = ViewBindings.findChildViewById(rootView, id);
      if (rbModeNote == null) {
        break missingId;
      }

      id = R.id.rgModeSelector;
      RadioGroup rgModeSelector = ViewBindings.findChildViewById(rootView, id);
      if (rgModeSelector == null) {
        break missingId;
      }

      id = R.id.tilKeyInput;
      TextInputLayout tilKeyInput = ViewBindings.findChildViewById(rootView, id);
      if (tilKeyInput == null) {
        break missingId;
      }

      id = R.id.tilNoteInput;
      TextInputLayout tilNoteInput = ViewBindings.findChildViewById(rootView, id);
      if (tilNoteInput == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type makes bind fail
      // with a ClassCastException even when every child was found.
      return new DialogBottomSheetNewLicenseBinding((LinearLayout) rootView, btnSubmitBottomSheet,
          etKeyInput, etNoteInput, rbModeKey, rbModeNote, rgModeSelector, tilKeyInput, tilNoteInput);
    }
    // getResourceName turns the numeric id into its full name, such as package:id/etNoteInput, so
    // the message names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
