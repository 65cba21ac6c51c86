/*
 * Wraps the activity_video_edit layout so code can reach its buttons, top and bottom bars, player
 * and sub-layouts through typed final fields instead of repeated findViewById calls. The two
 * inflate overloads turn the layout resource into a view tree and hand its root to bind. bind
 * looks up every required child by ID in a fixed order and builds an instance only once all of
 * them are found. The sub-layouts are wrapped in their own binding classes, so callers reach the
 * views inside them through those bindings. If any lookup fails, bind throws instead of returning
 * a partly filled binding.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fensabex.videoeditorpro.R;

/**
 * Instances exist only through bind, since the constructor is private; every field is final and
 * set once, so a binding keeps pointing at the views of the tree it was built from.
 */
public final class ActivityVideoEditBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each button field keeps the widget class its lookup asked for (ImageButton, AppCompatButton or
   * MaterialButton), so a view with that ID of an unrelated class surfaces as a ClassCastException
   * inside bind, not at a later use.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final AppCompatButton btnBackgroundMusic;

  @NonNull
  public final AppCompatButton btnCrop;

  @NonNull
  public final AppCompatButton btnFadeIn;

  @NonNull
  public final AppCompatButton btnFadeInOut;

  @NonNull
  public final AppCompatButton btnFadeOut;

  @NonNull
  public final AppCompatButton btnFastMotion;

  @NonNull
  public final AppCompatButton btnFlipHorizontal;

  @NonNull
  public final AppCompatButton btnFlipVertical;

  @NonNull
  public final AppCompatButton btnMergeVideos;

  @NonNull
  public final AppCompatButton btnPip;

  @NonNull
  public final ImageButton btnRedo;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final AppCompatButton btnReverse;

  @NonNull
  public final AppCompatButton btnRotate;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final AppCompatButton btnSilent;

  @NonNull
  public final AppCompatButton btnSlowMotion;

  @NonNull
  public final AppCompatButton btnStopMotion;

  @NonNull
  public final AppCompatButton btnText;

  @NonNull
  public final AppCompatButton btnTrim;

  @NonNull
  public final ImageButton btnUndo;

  @NonNull
  public final AppCompatButton btnVideoPip;

  /**
   * Holds a nested binding, not a raw View: bind wraps the found view with
   * LayoutBackgroundMusicBinding.bind, and the same holds for the other Layout...Binding fields.
   */
  @NonNull
  public final LayoutBackgroundMusicBinding layoutBackgroundMusic;

  /**
   * Plain container views, unlike the nested bindings, are stored as found: layoutBottom as a
   * HorizontalScrollView and layoutTop as a RelativeLayout.
   */
  @NonNull
  public final HorizontalScrollView layoutBottom;

  @NonNull
  public final LayoutCropVideoBinding layoutCropVideo;

  /**
   * Named layoutImagePip but typed LayoutPipBinding; bind looks up R.id.layoutImagePip and wraps
   * that view with LayoutPipBinding.
   */
  @NonNull
  public final LayoutPipBinding layoutImagePip;

  @NonNull
  public final LayoutProcessingBinding layoutProcessing;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LayoutTrimVideoBinding layoutTrimVideo;

  @NonNull
  public final LayoutVideoPipBinding layoutVideoPip;

  /**
   * Looked up last in bind, so its absence is reported only when every earlier view was found.
   */
  @NonNull
  public final PlayerView playerView;

  private ActivityVideoEditBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnBack,
      @NonNull AppCompatButton btnBackgroundMusic, @NonNull AppCompatButton btnCrop,
      @NonNull AppCompatButton btnFadeIn, @NonNull AppCompatButton btnFadeInOut,
      @NonNull AppCompatButton btnFadeOut, @NonNull AppCompatButton btnFastMotion,
      @NonNull AppCompatButton btnFlipHorizontal, @NonNull AppCompatButton btnFlipVertical,
      @NonNull AppCompatButton btnMergeVideos, @NonNull AppCompatButton btnPip,
      @NonNull ImageButton btnRedo, @NonNull MaterialButton btnReset,
      @NonNull AppCompatButton btnReverse, @NonNull AppCompatButton btnRotate,
      @NonNull MaterialButton btnSave, @NonNull AppCompatButton btnSilent,
      @NonNull AppCompatButton btnSlowMotion, @NonNull AppCompatButton btnStopMotion,
      @NonNull AppCompatButton btnText, @NonNull AppCompatButton btnTrim,
      @NonNull ImageButton btnUndo, @NonNull AppCompatButton btnVideoPip,
      @NonNull LayoutBackgroundMusicBinding layoutBackgroundMusic,
      @NonNull HorizontalScrollView layoutBottom, @NonNull LayoutCropVideoBinding layoutCropVideo,
      @NonNull LayoutPipBinding layoutImagePip, @NonNull LayoutProcessingBinding layoutProcessing,
      @NonNull RelativeLayout layoutTop, @NonNull LayoutTrimVideoBinding layoutTrimVideo,
      @NonNull LayoutVideoPipBinding layoutVideoPip, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBackgroundMusic = btnBackgroundMusic;
    this.btnCrop = btnCrop;
    this.btnFadeIn = btnFadeIn;
    this.btnFadeInOut = btnFadeInOut;
    this.btnFadeOut = btnFadeOut;
    this.btnFastMotion = btnFastMotion;
    this.btnFlipHorizontal = btnFlipHorizontal;
    this.btnFlipVertical = btnFlipVertical;
    this.btnMergeVideos = btnMergeVideos;
    this.btnPip = btnPip;
    this.btnRedo = btnRedo;
    this.btnReset = btnReset;
    this.btnReverse = btnReverse;
    this.btnRotate = btnRotate;
    this.btnSave = btnSave;
    this.btnSilent = btnSilent;
    this.btnSlowMotion = btnSlowMotion;
    this.btnStopMotion = btnStopMotion;
    this.btnText = btnText;
    this.btnTrim = btnTrim;
    this.btnUndo = btnUndo;
    this.btnVideoPip = btnVideoPip;
    this.layoutBackgroundMusic = layoutBackgroundMusic;
    this.layoutBottom = layoutBottom;
    this.layoutCropVideo = layoutCropVideo;
    this.layoutImagePip = layoutImagePip;
    this.layoutProcessing = layoutProcessing;
    this.layoutTop = layoutTop;
    this.layoutTrimVideo = layoutTrimVideo;
    this.layoutVideoPip = layoutVideoPip;
    this.playerView = playerView;
  }

  /**
   * Returns the root passed to bind, already narrowed to RelativeLayout, so the caller gets the
   * top of this layout rather than any parent it may be attached to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
   * into layout parameters and the root stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given it supplies the layout parameters for the root; attachToParent true also
   * adds the root to parent and so needs parent to be non-null.
   */
  @NonNull
  public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater would otherwise return
    // parent instead of the layout root, and bind needs the layout root itself.
    View root = inflater.inflate(R.layout.activity_video_edit, parent, false);
    if (attachToParent) {
      // Adding after inflation gives the same tree as attaching during inflation while keeping
      // root in hand for bind.
      parent.addView(root);
    }
    // bind runs after any attach, so with attachToParent true the returned binding refers to views
    // already in parent's hierarchy.
    return bind(root);
  }

  /**
   * Binds an existing tree; rootView must be a RelativeLayout and contain every ID listed below,
   * or this throws.
   */
  @NonNull
  public static ActivityVideoEditBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Labeled block used as a single exit for failures: each null lookup breaks out with id still
    // holding the missing view's ID, and only falling through to the return means every view was
    // found.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches rootView's descendants and returns null when none has the ID;
      // its generic result is cast to the variable's type at this assignment.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        // The lookups run in this fixed order and stop at the first gap, so when several views are
        // missing only the earliest is reported; for example, with btnBack present and
        // btnBackgroundMusic absent, id is R.id.btnBackgroundMusic at the break.
        break missingId;
      }

      id = R.id.btnBackgroundMusic;
      AppCompatButton btnBackgroundMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundMusic == null) {
        break missingId;
      }

      id = R.id.btnCrop;
      AppCompatButton btnCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnCrop == null) {
        break missingId;
      }

      id = R.id.btnFadeIn;
      AppCompatButton btnFadeIn = ViewBindings.findChildViewById(rootView, id);
      if (btnFadeIn == null) {
        break missingId;
      }

      id = R.id.btnFadeInOut;
      AppCompatButton btnFadeInOut = ViewBindings.findChildViewById(rootView, id);
      if (btnFadeInOut == null) {
        break missingId;
      }

      id = R.id.btnFadeOut;
      AppCompatButton btnFadeOut = ViewBindings.findChildViewById(rootView, id);
      if (btnFadeOut == null) {
        break missingId;
      }

      id = R.id.btnFastMotion;
      AppCompatButton btnFastMotion = ViewBindings.findChildViewById(rootView, id);
      if (btnFastMotion == null) {
        break missingId;
      }

      id = R.id.btnFlipHorizontal;
      AppCompatButton btnFlipHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (btnFlipHorizontal == null) {
        break missingId;
      }

      id = R.id.btnFlipVertical;
      AppCompatButton btnFlipVertical = ViewBindings.findChildViewById(rootView, id);
      if (btnFlipVertical == null) {
        break missingId;
      }

      id = R.id.btnMergeVideos;
      AppCompatButton btnMergeVideos = ViewBindings.findChildViewById(rootView, id);
      if (btnMergeVideos == null) {
        break missingId;
      }

      id = R.id.btnPip;
      AppCompatButton btnPip = ViewBindings.findChildViewById(rootView, id);
      if (btnPip == null) {
        break missingId;
      }

      id = R.id.btnRedo;
      ImageButton btnRedo = ViewBindings.findChildViewById(rootView, id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.btnReset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnReverse;
      AppCompatButton btnReverse = ViewBindings.findChildViewById(rootView, id);
      if (btnReverse == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      AppCompatButton btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSilent;
      AppCompatButton btnSilent = ViewBindings.findChildViewById(rootView, id);
      if (btnSilent == null) {
        break missingId;
      }

      id = R.id.btnSlowMotion;
      AppCompatButton btnSlowMotion = ViewBindings.findChildViewById(rootView, id);
      if (btnSlowMotion == null) {
        break missingId;
      }

      id = R.id.btnStopMotion;
      AppCompatButton btnStopMotion = ViewBindings.findChildViewById(rootView, id);
      if (btnStopMotion == null) {
        break missingId;
      }

      id = R.id.btnText;
      AppCompatButton btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.btnTrim;
      AppCompatButton btnTrim = ViewBindings.findChildViewById(rootView, id);
      if (btnTrim == null) {
        break missingId;
      }

      id = R.id.btnUndo;
      ImageButton btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.btnVideoPip;
      AppCompatButton btnVideoPip = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoPip == null) {
        break missingId;
      }

      // Included sub-layouts are first found as a plain View, since only their root ID is known
      // here, and are then wrapped by their own binding class.
      id = R.id.layoutBackgroundMusic;
      View layoutBackgroundMusic = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackgroundMusic == null) {
        break missingId;
      }
      // The nested bind runs right away on this sub-tree, before the remaining lookups, and its
      // result is what the field stores.
      LayoutBackgroundMusicBinding binding_layoutBackgroundMusic = LayoutBackgroundMusicBinding.bind(layoutBackgroundMusic);

      id = R.id.layoutBottom;
      HorizontalScrollView layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutCropVideo;
      View layoutCropVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCropVideo == null) {
        break missingId;
      }
      LayoutCropVideoBinding binding_layoutCropVideo = LayoutCropVideoBinding.bind(layoutCropVideo);

      id = R.id.layoutImagePip;
      View layoutImagePip = ViewBindings.findChildViewById(rootView, id);
      if (layoutImagePip == null) {
        break missingId;
      }
      LayoutPipBinding binding_layoutImagePip = LayoutPipBinding.bind(layoutImagePip);

      id = R.id.layoutProcessing;
      View layoutProcessing = ViewBindings.findChildViewById(rootView, id);
      if (layoutProcessing == null) {
        break missingId;
      }
      LayoutProcessingBinding binding_layoutProcessing = LayoutProcessingBinding.bind(layoutProcessing);

      id = R.id.layoutTop;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layoutTrimVideo;
      View layoutTrimVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrimVideo == null) {
        break missingId;
      }
      LayoutTrimVideoBinding binding_layoutTrimVideo = LayoutTrimVideoBinding.bind(layoutTrimVideo);

      id = R.id.layoutVideoPip;
      View layoutVideoPip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoPip == null) {
        break missingId;
      }
      LayoutVideoPipBinding binding_layoutVideoPip = LayoutVideoPipBinding.bind(layoutVideoPip);

      // Last lookup; passing the null check below means every earlier view and nested binding was
      // obtained.
      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all children are found, so a tree rooted in
      // another view type fails here with ClassCastException rather than with the missing-view
      // message.
      return new ActivityVideoEditBinding((RelativeLayout) rootView, btnBack, btnBackgroundMusic,
          btnCrop, btnFadeIn, btnFadeInOut, btnFadeOut, btnFastMotion, btnFlipHorizontal,
          btnFlipVertical, btnMergeVideos, btnPip, btnRedo, btnReset, btnReverse, btnRotate,
          btnSave, btnSilent, btnSlowMotion, btnStopMotion, btnText, btnTrim, btnUndo,
          btnVideoPip, binding_layoutBackgroundMusic, layoutBottom, binding_layoutCropVideo,
          binding_layoutImagePip, binding_layoutProcessing, layoutTop, binding_layoutTrimVideo,
          binding_layoutVideoPip, playerView);
    }
    // Reached only through a break; getResourceName turns the recorded ID into its
    // package:type/entry form, so in the earlier example the name ends in id/btnBackgroundMusic.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException carrying that name, so a layout and this class that disagree
    // fail at bind time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
