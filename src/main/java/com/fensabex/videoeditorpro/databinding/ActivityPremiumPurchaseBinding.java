/*
 * Binds the premium purchase screen's layout so callers can reach its cards, texts and images as
 * typed, non-null fields. Either inflate overload builds the tree from
 * R.layout.activity_premium_purchase and passes its root to bind. bind requires a ScrollView root
 * and looks up twenty child views by id in one fixed order. The first id with no view stops the
 * search and becomes a NullPointerException naming that resource. Only when all twenty are found
 * is the private constructor called, so no field of a returned binding is null.
 */
package com.fensabex.videoeditorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensabex.videoeditorpro.R;

public final class ActivityPremiumPurchaseBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as ScrollView because bind casts the passed root to that class, so
   * the layout's top element must be a ScrollView or a subclass of it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView cardMonthly;

  @NonNull
  public final CardView cardWatchAd;

  @NonNull
  public final CardView cardYearly;

  @NonNull
  public final CardView contentCard;

  @NonNull
  public final CardView couponBanner;

  @NonNull
  public final LinearLayout couponCodeContainer;

  /**
   * Typed as a plain View, so whatever view class carries this id in the layout is accepted.
   */
  @NonNull
  public final View headerBackground;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCouponImage;

  /**
   * Unlike rootView, this ConstraintLayout is a child located by id under the root, not the top of
   * the tree.
   */
  @NonNull
  public final ConstraintLayout premiumRootLayout;

  @NonNull
  public final LinearLayout pricingContainer;

  @NonNull
  public final TextView tvAdDescription;

  @NonNull
  public final TextView tvAdTitle;

  @NonNull
  public final TextView tvCouponCode;

  @NonNull
  public final TextView tvCouponCodeDesc;

  @NonNull
  public final TextView tvMonthlyTitle;

  @NonNull
  public final TextView tvPopularBadge;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYearlyTitle;

  /**
   * Private, so every instance comes through bind after all twenty lookups. The argument order
   * must match the call at the end of bind, since many parameters share a type and a swapped pair
   * would still compile.
   */
  private ActivityPremiumPurchaseBinding(@NonNull ScrollView rootView,
      @NonNull CardView cardMonthly, @NonNull CardView cardWatchAd, @NonNull CardView cardYearly,
      @NonNull CardView contentCard, @NonNull CardView couponBanner,
      @NonNull LinearLayout couponCodeContainer, @NonNull View headerBackground,
      @NonNull ImageView ivBack, @NonNull ImageView ivCouponImage,
      @NonNull ConstraintLayout premiumRootLayout, @NonNull LinearLayout pricingContainer,
      @NonNull TextView tvAdDescription, @NonNull TextView tvAdTitle, @NonNull TextView tvCouponCode,
      @NonNull TextView tvCouponCodeDesc, @NonNull TextView tvMonthlyTitle,
      @NonNull TextView tvPopularBadge, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvYearlyTitle) {
    this.rootView = rootView;
    this.cardMonthly = cardMonthly;
    this.cardWatchAd = cardWatchAd;
    this.cardYearly = cardYearly;
    this.contentCard = contentCard;
    this.couponBanner = couponBanner;
    this.couponCodeContainer = couponCodeContainer;
    this.headerBackground = headerBackground;
    this.ivBack = ivBack;
    this.ivCouponImage = ivCouponImage;
    this.premiumRootLayout = premiumRootLayout;
    this.pricingContainer = pricingContainer;
    this.tvAdDescription = tvAdDescription;
    this.tvAdTitle = tvAdTitle;
    this.tvCouponCode = tvCouponCode;
    this.tvCouponCodeDesc = tvCouponCodeDesc;
    this.tvMonthlyTitle = tvMonthlyTitle;
    this.tvPopularBadge = tvPopularBadge;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvYearlyTitle = tvYearlyTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it shape the root's layout params. Attaching is
    // done separately below, and attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_premium_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumPurchaseBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id kept for the error message.
    int id;
    // Lookups run in field order. For example, if cardYearly is absent, cardMonthly and
    // cardWatchAd are found first, id is set to R.id.cardYearly, the block is left, and the
    // remaining seventeen ids are never searched.
    missingId: {
      id = R.id.cardMonthly;
      CardView cardMonthly = ViewBindings.findChildViewById(rootView, id);
      if (cardMonthly == null) {
        break missingId;
      }

      id = R.id.cardWatchAd;
      CardView cardWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (cardWatchAd == null) {
        break missingId;
      }

      id = R.id.cardYearly;
      CardView cardYearly = ViewBindings.findChildViewById(rootView, id);
      if (cardYearly == null) {
        break missingId;
      }

      id = R.id.contentCard;
      CardView contentCard = ViewBindings.findChildViewById(rootView, id);
      if (contentCard == null) {
        break missingId;
      }

      id = R.id.couponBanner;
      CardView couponBanner = ViewBindings.findChildViewById(rootView, id);
      if (couponBanner == null) {
        break missingId;
      }

      id = R.id.couponCodeContainer;
      LinearLayout couponCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeContainer == null) {
        break missingId;
      }

      id = R.id.headerBackground;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCouponImage;
      ImageView ivCouponImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponImage == null) {
        break missingId;
      }

      id = R.id.premiumRootLayout;
      ConstraintLayout premiumRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumRootLayout == null) {
        break missingId;
      }

      id = R.id.pricingContainer;
      LinearLayout pricingContainer = ViewBindings.findChildViewById(rootView, id);
      if (pricingContainer == null) {
        break missingId;
      }

      id = R.id.tvAdDescription;
      TextView tvAdDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAdDescription == null) {
        break missingId;
      }

      id = R.id.tvAdTitle;
      TextView tvAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = R.id.tvCouponCode;
      TextView tvCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCode == null) {
        break missingId;
      }

      id = R.id.tvCouponCodeDesc;
      TextView tvCouponCodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCodeDesc == null) {
        break missingId;
      }

      id = R.id.tvMonthlyTitle;
      TextView tvMonthlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyTitle == null) {
        break missingId;
      }

      id = R.id.tvPopularBadge;
      TextView tvPopularBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPopularBadge == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup; getting past it means all twenty views exist and the constructor can run.
      id = R.id.tvYearlyTitle;
      TextView tvYearlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a ScrollView and throws ClassCastException otherwise, even
      // after every child was found.
      return new ActivityPremiumPurchaseBinding((ScrollView) rootView, cardMonthly, cardWatchAd,
          cardYearly, contentCard, couponBanner, couponCodeContainer, headerBackground, ivBack,
          ivCouponImage, premiumRootLayout, pricingContainer, tvAdDescription, tvAdTitle,
          tvCouponCode, tvCouponCodeDesc, tvMonthlyTitle, tvPopularBadge, tvSubtitle, tvTitle,
          tvYearlyTitle);
    }
    // getResourceName turns the numeric id kept from the failed lookup into its full resource
    // name, so the message names the view, for example tvSubtitle if that view alone were absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
