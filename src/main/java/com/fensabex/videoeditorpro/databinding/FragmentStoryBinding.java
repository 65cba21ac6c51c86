/*
 * Binds fragment_story: a RelativeLayout root with an image view, a media PlayerView, a progress
 * bar, a StoriesProgressView, an overlay RelativeLayout, a text view and two children typed only
 * as View, btnNextStory and btnPreviousStory. bind resolves the eight children by id in field
 * order and builds the binding only when all exist; otherwise it throws with the name of the first
 * missing id.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensabex.videoeditorpro.R;
import com.fensabex.videoeditorpro.ui.custom.stories.StoriesProgressView;

public final class FragmentStoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class under this id, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View btnNextStory;

  @NonNull
  public final View btnPreviousStory;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * bind assigns whatever findChildViewById returns for R.id.storiesProgressView to this type, so
   * a view of a different class under that id throws ClassCastException.
   */
  @NonNull
  public final StoriesProgressView storiesProgressView;

  @NonNull
  public final RelativeLayout storyOverlay;

  @NonNull
  public final TextView txtYearName;

  private FragmentStoryBinding(@NonNull RelativeLayout rootView, @NonNull View btnNextStory,
      @NonNull View btnPreviousStory, @NonNull AppCompatImageView image,
      @NonNull PlayerView playerView, @NonNull ProgressBar progressBar,
      @NonNull StoriesProgressView storiesProgressView, @NonNull RelativeLayout storyOverlay,
      @NonNull TextView txtYearName) {
    this.rootView = rootView;
    this.btnNextStory = btnNextStory;
    this.btnPreviousStory = btnPreviousStory;
    this.image = image;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.storiesProgressView = storiesProgressView;
    this.storyOverlay = storyOverlay;
    this.txtYearName = txtYearName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params during inflation; attachment happens solely through
    // addView and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If image and txtYearName are both absent, the block breaks at the third lookup with id equal
    // to R.id.image, so the message names image and the five later views are never searched.
    missingId: {
      id = R.id.btnNextStory;
      // A View-typed lookup accepts any class, so these first two lookups can fail only by being
      // absent, never by a class mismatch.
      View btnNextStory = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStory == null) {
        break missingId;
      }

      id = R.id.btnPreviousStory;
      View btnPreviousStory = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousStory == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.storiesProgressView;
      StoriesProgressView storiesProgressView = ViewBindings.findChildViewById(rootView, id);
      if (storiesProgressView == null) {
        break missingId;
      }

      id = R.id.storyOverlay;
      RelativeLayout storyOverlay = ViewBindings.findChildViewById(rootView, id);
      if (storyOverlay == null) {
        break missingId;
      }

      id = R.id.txtYearName;
      TextView txtYearName = ViewBindings.findChildViewById(rootView, id);
      if (txtYearName == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a RelativeLayout throws ClassCastException
      // only after all eight lookups pass.
      return new FragmentStoryBinding((RelativeLayout) rootView, btnNextStory, btnPreviousStory,
          image, playerView, progressBar, storiesProgressView, storyOverlay, txtYearName);
    }
    // getResourceName resolves the id recorded at the break, giving a name like
    // package:id/storyOverlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
