/*
 * View binding for an offer screen built on a ConstraintLayout root. The static bind() looks up
 * each required child by id in a fixed order and stops at the first one that is absent. When every
 * child is found, it passes them to the constructor, which only stores them, and getRoot() returns
 * the root. The included reload-failure layout is bound through ReloadFailBinding.bind and kept as
 * that sub-binding. Several views, such as cardVideo, the price layouts and the Lottie views, only
 * have to exist: bind() checks them but does not store them.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.tvremotecontrol.R;
import com.obrinex.tvremotecontrol.widget.TextureVideoView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances normally come from bind(); the constructor is public but does no checking of its own.
 */
public final class IapOfferBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout btnContinue;

  @NonNull
  public final ConstraintLayout btnIap1;

  @NonNull
  public final ConstraintLayout btnIap2;

  @NonNull
  public final ConstraintLayout btnIap2Trial;

  @NonNull
  public final ConstraintLayout btnToggleTrial;

  @NonNull
  public final View foot;

  @NonNull
  public final AppCompatImageView imgBg;

  /**
   * This field holds a binding for the included reload-failure layout rather than a view; that
   * layout's views are reached through it.
   */
  @NonNull
  public final ReloadFailBinding layoutLoadFailIap;

  @NonNull
  public final ConstraintLayout layoutOption;

  @NonNull
  public final AppCompatImageView ratioIap1;

  @NonNull
  public final AppCompatImageView ratioIap2;

  @NonNull
  public final AppCompatImageView ratioIap2Trial;

  /**
   * bind() stores this RecyclerView without setting an adapter or layout manager, so the caller
   * has to supply them before it shows items.
   */
  @NonNull
  public final RecyclerView rcl;

  @NonNull
  public final AppCompatImageView start1;

  /**
   * This is android.widget.Switch; bind() casts the view with id switchFreeTrial to this exact
   * class.
   */
  @NonNull
  public final Switch switchFreeTrial;

  @NonNull
  public final AppCompatTextView txt;

  @NonNull
  public final AppCompatTextView txtContentOptionOffer;

  @NonNull
  public final AppCompatTextView txtContinue;

  @NonNull
  public final AppCompatTextView txtDescriptionIap1;

  @NonNull
  public final AppCompatTextView txtPriceIap1;

  @NonNull
  public final AppCompatTextView txtPriceIap2;

  @NonNull
  public final AppCompatTextView txtPriceIap2Trial;

  @NonNull
  public final AppCompatTextView txtPriceTimeIap1;

  @NonNull
  public final AppCompatTextView txtPriceTimeIap2;

  @NonNull
  public final AppCompatTextView txtPriceTimeIap2Trial;

  @NonNull
  public final AppCompatTextView txtTitleIap1;

  @NonNull
  public final AppCompatTextView txtTitleIap2;

  @NonNull
  public final AppCompatTextView txtTitleIap2Trial;

  /**
   * bind() casts the view with id video to TextureVideoView, so the layout must declare that class
   * there.
   */
  @NonNull
  public final TextureVideoView video;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Parameters follow bind()'s argument list, not the field order, and layoutLoadFail is stored as
   * layoutLoadFailIap. Many parameters share a type, so swapping two AppCompatTextView arguments
   * compiles but binds the wrong views.
   */
  public IapOfferBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout btnContinue,
      @NonNull ConstraintLayout btnIap1,
      @NonNull ConstraintLayout btnIap2,
      @NonNull ConstraintLayout btnIap2Trial,
      @NonNull ConstraintLayout btnToggleTrial,
      @NonNull View foot,
      @NonNull AppCompatImageView imgBg,
      @NonNull ReloadFailBinding layoutLoadFail,
      @NonNull ConstraintLayout layoutOption,
      @NonNull AppCompatImageView ratioIap1,
      @NonNull AppCompatImageView ratioIap2,
      @NonNull AppCompatImageView ratioIap2Trial,
      @NonNull RecyclerView rcl,
      @NonNull AppCompatImageView start1,
      @NonNull Switch switchFreeTrial,
      @NonNull AppCompatTextView txt,
      @NonNull AppCompatTextView txtContentOptionOffer,
      @NonNull AppCompatTextView txtContinue,
      @NonNull AppCompatTextView txtDescriptionIap1,
      @NonNull AppCompatTextView txtPriceIap1,
      @NonNull AppCompatTextView txtPriceIap2,
      @NonNull AppCompatTextView txtPriceIap2Trial,
      @NonNull AppCompatTextView txtPriceTimeIap1,
      @NonNull AppCompatTextView txtPriceTimeIap2,
      @NonNull AppCompatTextView txtPriceTimeIap2Trial,
      @NonNull AppCompatTextView txtTitleIap1,
      @NonNull AppCompatTextView txtTitleIap2,
      @NonNull AppCompatTextView txtTitleIap2Trial,
      @NonNull TextureVideoView video) {
    // Each argument is stored unchanged; no view is inspected or modified, so construction has no
    // side effects on the layout.
    this.rootLayout = rootLayout;
    this.btnContinue = btnContinue;
    this.btnIap1 = btnIap1;
    this.btnIap2 = btnIap2;
    this.btnIap2Trial = btnIap2Trial;
    this.btnToggleTrial = btnToggleTrial;
    this.foot = foot;
    this.imgBg = imgBg;
    this.layoutLoadFailIap = layoutLoadFail;
    this.layoutOption = layoutOption;
    this.ratioIap1 = ratioIap1;
    this.ratioIap2 = ratioIap2;
    this.ratioIap2Trial = ratioIap2Trial;
    this.rcl = rcl;
    this.start1 = start1;
    this.switchFreeTrial = switchFreeTrial;
    this.txt = txt;
    this.txtContentOptionOffer = txtContentOptionOffer;
    this.txtContinue = txtContinue;
    this.txtDescriptionIap1 = txtDescriptionIap1;
    this.txtPriceIap1 = txtPriceIap1;
    this.txtPriceIap2 = txtPriceIap2;
    this.txtPriceIap2Trial = txtPriceIap2Trial;
    this.txtPriceTimeIap1 = txtPriceTimeIap1;
    this.txtPriceTimeIap2 = txtPriceTimeIap2;
    this.txtPriceTimeIap2Trial = txtPriceTimeIap2Trial;
    this.txtTitleIap1 = txtTitleIap1;
    this.txtTitleIap2 = txtTitleIap2;
    this.txtTitleIap2Trial = txtTitleIap2Trial;
    this.video = video;
  }

  @Override
  public final View getRoot() {
    // The root returned is the same view that was passed to bind().
    return rootLayout;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout that contains every required id, and
   * findChildViewById searches only the root's descendants, not the root itself. Failure shows up
   * in one of two ways: a missing id throws NullPointerException at the end, and a view of the
   * wrong class throws ClassCastException at its cast.
   */
  public static IapOfferBinding bind(View rootView) {
    // id always holds the id being looked up, so when a lookup fails the code after the block can
    // name it.
    int id;
    // Each break leaves this labeled block and skips the return, landing on the error path below;
    // finishing the block always returns.
    missingId: {
      id = R.id.btn_continue;
      // Casting null is allowed, so the cast runs before the null check without trouble; it throws
      // ClassCastException only if the view under this id has another class.
      ConstraintLayout btnContinue = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // Lookups run in a fixed order, and the first missing id in that order is the one reported,
      // even if later ones are missing too.
      id = R.id.btn_iap_1;
      ConstraintLayout btnIap1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnIap1 == null) {
        break missingId;
      }

      id = R.id.btn_iap_2;
      ConstraintLayout btnIap2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnIap2 == null) {
        break missingId;
      }

      id = R.id.btn_iap_2_trial;
      ConstraintLayout btnIap2Trial = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnIap2Trial == null) {
        break missingId;
      }

      id = R.id.btnToggleTrial;
      ConstraintLayout btnToggleTrial = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnToggleTrial == null) {
        break missingId;
      }

      // cardVideo, like imgTitle and layoutDeal1 below, is only checked for presence and is not
      // passed to the constructor.
      id = R.id.cardVideo;
      CardView cardVideo = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardVideo == null) {
        break missingId;
      }

      id = R.id.foot;
      View foot = ViewBindings.findChildViewById(rootView, id);
      if (foot == null) {
        break missingId;
      }

      id = R.id.img_bg;
      AppCompatImageView imgBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_title;
      AppCompatTextView imgTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      // The root is cast only here, after nine child lookups have succeeded, so a root of another
      // class fails with ClassCastException at this point.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.layoutDeal1;
      AppCompatTextView layoutDeal1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (layoutDeal1 == null) {
        break missingId;
      }

      // The include is looked up as a plain View because only its sub-binding is kept.
      id = R.id.layoutLoadFailIap;
      View layoutLoadFailIap = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadFailIap == null) {
        break missingId;
      }
      // The found view is handed to ReloadFailBinding.bind as its root; the resulting sub-binding,
      // not the view, goes to the constructor.
      ReloadFailBinding binding_layoutLoadFail = ReloadFailBinding.bind(layoutLoadFailIap);

      id = R.id.layout_option;
      ConstraintLayout layoutOption = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOption == null) {
        break missingId;
      }

      // The three price layouts must exist but are not stored.
      id = R.id.layoutPrice1;
      LinearLayout layoutPrice1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice1 == null) {
        break missingId;
      }

      id = R.id.layoutPrice2;
      LinearLayout layoutPrice2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice2 == null) {
        break missingId;
      }

      id = R.id.layoutPrice2Trial;
      LinearLayout layoutPrice2Trial = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice2Trial == null) {
        break missingId;
      }

      // Both Lottie views are presence checks only; neither reaches the constructor.
      id = R.id.lotte_deal;
      LottieAnimationView lotteDeal = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lotteDeal == null) {
        break missingId;
      }

      id = R.id.lotte_iap_btn;
      LottieAnimationView lotteIapBtn = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lotteIapBtn == null) {
        break missingId;
      }

      id = R.id.ratio_iap_1;
      AppCompatImageView ratioIap1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ratioIap1 == null) {
        break missingId;
      }

      id = R.id.ratio_iap_2;
      AppCompatImageView ratioIap2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ratioIap2 == null) {
        break missingId;
      }

      id = R.id.ratio_iap_2_trial;
      AppCompatImageView ratioIap2Trial = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ratioIap2Trial == null) {
        break missingId;
      }

      id = R.id.rcl;
      RecyclerView rcl = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcl == null) {
        break missingId;
      }

      id = R.id.start_1;
      AppCompatImageView start1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (start1 == null) {
        break missingId;
      }

      id = R.id.switchFreeTrial;
      Switch switchFreeTrial = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (switchFreeTrial == null) {
        break missingId;
      }

      // tvEnable and tvThen are also checked but not stored.
      id = R.id.tvEnable;
      AppCompatTextView tvEnable = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEnable == null) {
        break missingId;
      }

      id = R.id.tvThen;
      AppCompatTextView tvThen = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvThen == null) {
        break missingId;
      }

      id = R.id.txt;
      AppCompatTextView txt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.txtContentOptionOffer;
      AppCompatTextView txtContentOptionOffer = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtContentOptionOffer == null) {
        break missingId;
      }

      id = R.id.txt_continue;
      AppCompatTextView txtContinue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtContinue == null) {
        break missingId;
      }

      id = R.id.txt_description_iap_1;
      AppCompatTextView txtDescriptionIap1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionIap1 == null) {
        break missingId;
      }

      id = R.id.txtPriceIap1;
      AppCompatTextView txtPriceIap1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPriceIap1 == null) {
        break missingId;
      }

      id = R.id.txtPriceIap2;
      AppCompatTextView txtPriceIap2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPriceIap2 == null) {
        break missingId;
      }

      id = R.id.txtPriceIap2Trial;
      AppCompatTextView txtPriceIap2Trial = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPriceIap2Trial == null) {
        break missingId;
      }

      id = R.id.txtPriceTimeIap1;
      AppCompatTextView txtPriceTimeIap1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPriceTimeIap1 == null) {
        break missingId;
      }

      id = R.id.txtPriceTimeIap2;
      AppCompatTextView txtPriceTimeIap2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPriceTimeIap2 == null) {
        break missingId;
      }

      id = R.id.txtPriceTimeIap2Trial;
      AppCompatTextView txtPriceTimeIap2Trial = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPriceTimeIap2Trial == null) {
        break missingId;
      }

      id = R.id.txt_title_iap_1;
      AppCompatTextView txtTitleIap1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitleIap1 == null) {
        break missingId;
      }

      id = R.id.txt_title_iap_2;
      AppCompatTextView txtTitleIap2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitleIap2 == null) {
        break missingId;
      }

      id = R.id.txt_title_iap_2_trial;
      AppCompatTextView txtTitleIap2Trial = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitleIap2Trial == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means every required view exists.
      id = R.id.video;
      TextureVideoView video = (TextureVideoView) ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Arguments are in the constructor's parameter order, with binding_layoutLoadFail in the
      // layoutLoadFail slot.
      return new IapOfferBinding(rootLayout, btnContinue, btnIap1, btnIap2,
          btnIap2Trial, btnToggleTrial, foot, imgBg, binding_layoutLoadFail, layoutOption,
          ratioIap1, ratioIap2, ratioIap2Trial, rcl, start1, switchFreeTrial, txt, txtContentOptionOffer,
          txtContinue, txtDescriptionIap1, txtPriceIap1, txtPriceIap2, txtPriceIap2Trial,
          txtPriceTimeIap1, txtPriceTimeIap2, txtPriceTimeIap2Trial, txtTitleIap1, txtTitleIap2,
          txtTitleIap2Trial, video);
    }
    // id still holds the failed id because each lookup assigns id before searching.
    // getResourceName gives the package:type/entry form, so a missing foot view produces a message
    // ending in :id/foot.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException rather than by returning null,
    // so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
