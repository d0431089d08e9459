/*
 * Inflates the sick-notes filter layout into a parent and finds a chip group and a chip beneath
 * it, exposing both as fields with the parent as root. bind throws, naming whichever of the two it
 * finds missing first.
 */
package com.calvelio.oneclick.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.calvelio.oneclick.R;

import java.util.Objects;

public final class MergeSickNotesFilterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ChipGroup chipGroupSickNotesFilterEmployee;

  @NonNull
  public final Chip chipSickNotesFilterEmployee;

  private MergeSickNotesFilterBinding(@NonNull View rootView,
      @NonNull ChipGroup chipGroupSickNotesFilterEmployee,
      @NonNull Chip chipSickNotesFilterEmployee) {
    this.rootView = rootView;
    this.chipGroupSickNotesFilterEmployee = chipGroupSickNotesFilterEmployee;
    this.chipSickNotesFilterEmployee = chipSickNotesFilterEmployee;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeSickNotesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, since the layout is attached to it and then
    // searched.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.merge_sick_notes_filter, parent);
    return bind(parent);
  }

  @NonNull
  public static MergeSickNotesFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and a null result breaks out, leaving id on the missing view
    // for the message below.
    missingId: {
      id = R.id.chipGroup_sickNotes_filter_employee;
      // The chip group is checked before the chip, so if both are absent the error names the chip
      // group.
      ChipGroup chipGroupSickNotesFilterEmployee = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupSickNotesFilterEmployee == null) {
        break missingId;
      }

      id = R.id.chip_sickNotes_filter_employee;
      Chip chipSickNotesFilterEmployee = ViewBindings.findChildViewById(rootView, id);
      if (chipSickNotesFilterEmployee == null) {
        break missingId;
      }

      return new MergeSickNotesFilterBinding(rootView, chipGroupSickNotesFilterEmployee,
          chipSickNotesFilterEmployee);
    }
    // Runs only after a break; the resource name of the last id tried ends up in the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
