/*
 * Binds the dialog_text layout: a RelativeLayout root holding a MaterialButton, a RecyclerView and
 * a TextInputEditText. inflate builds the view tree and passes it to bind, which looks up the
 * three children by id in a fixed order and builds the binding only when all of them are present.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.fensabex.videoeditorpro.R;

public final class DialogTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnAddText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputEditText txtPhoto;

  private DialogTextBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnAddText,
      @NonNull RecyclerView recyclerView, @NonNull TextInputEditText txtPhoto) {
    this.rootView = rootView;
    this.btnAddText = btnAddText;
    this.recyclerView = recyclerView;
    this.txtPhoto = txtPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block exits on the first missing view, and because id is overwritten before each
    // lookup it still holds the failing id at the break: with btnAddText present but recyclerView
    // absent, id ends as R.id.recyclerView and txtPhoto is never searched.
    missingId: {
      id = R.id.btnAddText;
      MaterialButton btnAddText = ViewBindings.findChildViewById(rootView, id);
      if (btnAddText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txtPhoto;
      TextInputEditText txtPhoto = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoto == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout throws ClassCastException
      // only after all three children were found.
      return new DialogTextBinding((RelativeLayout) rootView, btnAddText, recyclerView, txtPhoto);
    }
    // getResourceName turns the recorded numeric id into a name of the form package:id/txtPhoto,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
