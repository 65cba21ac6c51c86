/*
 * Binds the card_for_you_parent layout, a LinearLayout root with a RecyclerView and a title text
 * view, to typed fields. Callers either inflate it or bind a view they already have. bind finds
 * recyclerViewChild first and txtTitle second, and throws naming whichever is missing first. The
 * RecyclerView is exposed as found, with no adapter or layout manager set on it.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensabex.videoeditorpro.R;

public final class CardForYouParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewChild;

  @NonNull
  public final TextView txtTitle;

  private CardForYouParentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewChild, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.recyclerViewChild = recyclerViewChild;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardForYouParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardForYouParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.card_for_you_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardForYouParentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the failure path names the exact view not found.
    missingId: {
      id = R.id.recyclerViewChild;
      RecyclerView recyclerViewChild = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChild == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Both children exist at this point; the cast needs a LinearLayout root.
      return new CardForYouParentBinding((LinearLayout) rootView, recyclerViewChild, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
