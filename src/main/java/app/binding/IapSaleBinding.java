/*
 * Binds an inflated layout to typed view references so callers can reach its views without looking
 * them up again. The static bind method walks the tree under a FrameLayout root. It looks up each
 * required child by resource ID in a fixed order and casts it to its declared widget type. The
 * first lookup that comes back null stops the walk and raises a NullPointerException that names
 * that ID. Once every lookup succeeds, the constructor receives the found views it takes, plus a
 * nested ReloadFailBinding for the load-failure subtree, and keeps them in public final fields;
 * getRoot returns the root FrameLayout, which is also stored as rootFrame.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.tvremotecontrol.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Every field is final and set once at construction, so a binding always refers to the single tree
 * it was built from; a newly inflated tree needs a new binding.
 */
public final class IapSaleBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind puts the same cast root object here and in rootFrame.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Declared as a plain View, so bind does no cast and accepts any widget type under the bgSale1
   * ID; bgSale2, v1 to v5, view3 and view5 behave the same way.
   */
  @NonNull
  public final View bgSale1;

  @NonNull
  public final View bgSale2;

  @NonNull
  public final AppCompatImageView bgSale3;

  /**
   * Looked up by R.id.btn_continue, an ID spelled differently from this field name.
   */
  @NonNull
  public final FrameLayout btnContinue;

  /**
   * Looked up by R.id.btn_continue_all.
   */
  @NonNull
  public final FrameLayout btnContinueAll;

  @NonNull
  public final ConstraintLayout btnIap1;

  @NonNull
  public final ConstraintLayout btnIap2;

  @NonNull
  public final ConstraintLayout btnIap3;

  @NonNull
  public final AppCompatImageView closeViewAll;

  /**
   * A ConstraintLayout Group helper; it is itself a View and is found by ID like the widgets
   * around it.
   */
  @NonNull
  public final Group groupPrice;

  /**
   * Looked up by R.id.ic_exit.
   */
  @NonNull
  public final AppCompatImageView icExit;

  @NonNull
  public final AppCompatImageView imgBg;

  @NonNull
  public final AppCompatImageView imgBgButtonAll;

  /**
   * Not found by ID: bind casts the root itself to fill this field, so it is the same object as
   * rootView.
   */
  @NonNull
  public final FrameLayout rootFrame;

  /**
   * Holds a nested binding rather than a View; bind builds it with ReloadFailBinding.bind from the
   * child with ID layoutLoadFailIap, and the constructor receives it as loadFailIap.
   */
  @NonNull
  public final ReloadFailBinding layoutLoadFailIap;

  /**
   * Filled from the constructor parameter mainAllPlanLayout.
   */
  @NonNull
  public final ConstraintLayout layoutMainAllPlan;

  /**
   * Filled from the constructor parameter viewAllLayout.
   */
  @NonNull
  public final FrameLayout layoutViewAll;

  @NonNull
  public final AppCompatImageView lifetime1;

  @NonNull
  public final AppCompatImageView lifetime2;

  @NonNull
  public final AppCompatImageView lifetime3;

  @NonNull
  public final AppCompatTextView number1;

  @NonNull
  public final AppCompatTextView number2;

  @NonNull
  public final AppCompatTextView number3;

  @NonNull
  public final AppCompatTextView priceOnMonth1;

  @NonNull
  public final AppCompatTextView priceOnMonth2;

  @NonNull
  public final AppCompatTextView priceOnMonth3;

  @NonNull
  public final AppCompatTextView priceOrigin1;

  @NonNull
  public final AppCompatTextView priceOrigin2;

  @NonNull
  public final AppCompatTextView priceOrigin3;

  @NonNull
  public final AppCompatTextView time1;

  @NonNull
  public final AppCompatTextView time2;

  @NonNull
  public final AppCompatTextView time3;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvPrivacyAll;

  @NonNull
  public final AppCompatTextView tvTerm;

  @NonNull
  public final AppCompatTextView tvTermAll;

  @NonNull
  public final AppCompatTextView tvTimePlan;

  @NonNull
  public final AppCompatTextView tvTimePrice;

  @NonNull
  public final AppCompatTextView tvViewAllPlan;

  @NonNull
  public final AppCompatTextView txtBestDeal2;

  @NonNull
  public final AppCompatTextView txtContentOption;

  /**
   * Looked up by R.id.txt_continue.
   */
  @NonNull
  public final AppCompatTextView txtContinue;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  @NonNull
  public final View v5;

  @NonNull
  public final View view3;

  @NonNull
  public final View view5;

  public IapSaleBinding(@NonNull FrameLayout rootView, @NonNull View bgSale1,
      @NonNull View bgSale2, @NonNull AppCompatImageView bgSale3,
      @NonNull FrameLayout btnContinue, @NonNull FrameLayout btnContinueAll,
      @NonNull ConstraintLayout btnIap1, @NonNull ConstraintLayout btnIap2,
      @NonNull ConstraintLayout btnIap3, @NonNull AppCompatImageView closeViewAll,
      @NonNull Group groupPrice, @NonNull AppCompatImageView icExit,
      @NonNull AppCompatImageView imgBg, @NonNull AppCompatImageView imgBgButtonAll,
      @NonNull FrameLayout rootFrame, @NonNull ReloadFailBinding loadFailIap,
      @NonNull ConstraintLayout mainAllPlanLayout, @NonNull FrameLayout viewAllLayout,
      @NonNull AppCompatImageView lifetime1, @NonNull AppCompatImageView lifetime2,
      @NonNull AppCompatImageView lifetime3, @NonNull AppCompatTextView number1,
      @NonNull AppCompatTextView number2, @NonNull AppCompatTextView number3,
      @NonNull AppCompatTextView priceOnMonth1, @NonNull AppCompatTextView priceOnMonth2,
      @NonNull AppCompatTextView priceOnMonth3, @NonNull AppCompatTextView priceOrigin1,
      @NonNull AppCompatTextView priceOrigin2, @NonNull AppCompatTextView priceOrigin3,
      @NonNull AppCompatTextView time1, @NonNull AppCompatTextView time2,
      @NonNull AppCompatTextView time3, @NonNull AppCompatTextView tv2,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvPrivacyAll,
      @NonNull AppCompatTextView tvTerm, @NonNull AppCompatTextView tvTermAll,
      @NonNull AppCompatTextView tvTimePlan, @NonNull AppCompatTextView tvTimePrice,
      @NonNull AppCompatTextView tvViewAllPlan, @NonNull AppCompatTextView txtBestDeal2,
      @NonNull AppCompatTextView txtContentOption, @NonNull AppCompatTextView txtContinue,
      @NonNull View v1, @NonNull View v2, @NonNull View v3, @NonNull View v4, @NonNull View v5,
      @NonNull View view3, @NonNull View view5) {
    this.rootView = rootView;
    this.bgSale1 = bgSale1;
    this.bgSale2 = bgSale2;
    this.bgSale3 = bgSale3;
    this.btnContinue = btnContinue;
    this.btnContinueAll = btnContinueAll;
    this.btnIap1 = btnIap1;
    this.btnIap2 = btnIap2;
    this.btnIap3 = btnIap3;
    this.closeViewAll = closeViewAll;
    this.groupPrice = groupPrice;
    this.icExit = icExit;
    this.imgBg = imgBg;
    this.imgBgButtonAll = imgBgButtonAll;
    this.rootFrame = rootFrame;
    // Three parameters here, loadFailIap, mainAllPlanLayout and viewAllLayout, go into fields with
    // different names; keep that mapping when renaming either side.
    this.layoutLoadFailIap = loadFailIap;
    this.layoutMainAllPlan = mainAllPlanLayout;
    this.layoutViewAll = viewAllLayout;
    this.lifetime1 = lifetime1;
    this.lifetime2 = lifetime2;
    this.lifetime3 = lifetime3;
    this.number1 = number1;
    this.number2 = number2;
    this.number3 = number3;
    this.priceOnMonth1 = priceOnMonth1;
    this.priceOnMonth2 = priceOnMonth2;
    this.priceOnMonth3 = priceOnMonth3;
    this.priceOrigin1 = priceOrigin1;
    this.priceOrigin2 = priceOrigin2;
    this.priceOrigin3 = priceOrigin3;
    this.time1 = time1;
    this.time2 = time2;
    this.time3 = time3;
    this.tv2 = tv2;
    this.tvCancel = tvCancel;
    this.tvPrice = tvPrice;
    this.tvPrivacy = tvPrivacy;
    this.tvPrivacyAll = tvPrivacyAll;
    this.tvTerm = tvTerm;
    this.tvTermAll = tvTermAll;
    this.tvTimePlan = tvTimePlan;
    this.tvTimePrice = tvTimePrice;
    this.tvViewAllPlan = tvViewAllPlan;
    this.txtBestDeal2 = txtBestDeal2;
    this.txtContentOption = txtContentOption;
    this.txtContinue = txtContinue;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.view3 = view3;
    this.view5 = view5;
  }

  /**
   * Returns a binding only when every required ID resolves under rootView; otherwise it throws
   * NullPointerException naming the first ID not found. A view of the wrong widget type under a
   * known ID fails differently, with a ClassCastException from its cast, and so does a root that
   * is not a FrameLayout.
   */
  @NonNull
  public static IapSaleBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Labeled block used as a jump target: any break leaves it, skips the return and lands on the
    // error path below, with id still holding the ID just tried. For example, if bgSale1 and
    // bgSale2 are found but bgSale3 is not, id equals R.id.bgSale3 at the break and the message
    // names bgSale3.
    missingId: {
      // id is set before each lookup, not after, because the error path reads it; setting it later
      // would report the previous view's ID.
      id = R.id.bgSale1;
      // findChildViewById returns null when no view with that ID is found under rootView, and that
      // null is the only thing these checks test.
      View bgSale1 = ViewBindings.findChildViewById(rootView, id);
      if (bgSale1 == null) {
        break missingId;
      }

      id = R.id.bgSale2;
      View bgSale2 = ViewBindings.findChildViewById(rootView, id);
      if (bgSale2 == null) {
        break missingId;
      }

      id = R.id.bgSale3;
      // The cast runs before the null check; Java allows casting null, so a missing view still
      // reaches the break, while a present view of another type throws here instead.
      AppCompatImageView bgSale3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgSale3 == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      FrameLayout btnContinue = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_continue_all;
      FrameLayout btnContinueAll = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnContinueAll == null) {
        break missingId;
      }

      // btnIap1, btnIap2 and btnIap3 are checked in that order, so if several are absent the error
      // names the lowest-numbered one.
      id = R.id.btnIap1;
      ConstraintLayout btnIap1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnIap1 == null) {
        break missingId;
      }

      id = R.id.btnIap2;
      ConstraintLayout btnIap2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnIap2 == null) {
        break missingId;
      }

      id = R.id.btnIap3;
      ConstraintLayout btnIap3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnIap3 == null) {
        break missingId;
      }

      // Must exist for bind to succeed like every other ID in this chain; taking it out of the
      // layout makes bind throw with its name.
      id = R.id.cardLottie;
      CardView cardLottie = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardLottie == null) {
        break missingId;
      }

      id = R.id.cb1;
      AppCompatImageView cb1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cb1 == null) {
        break missingId;
      }

      id = R.id.closeViewAll;
      AppCompatImageView closeViewAll = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeViewAll == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Group is cast like any widget; a plain View under this ID would throw ClassCastException
      // rather than break.
      id = R.id.groupPrice;
      Group groupPrice = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupPrice == null) {
        break missingId;
      }

      id = R.id.ic_exit;
      AppCompatImageView icExit = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icExit == null) {
        break missingId;
      }

      id = R.id.imgBg;
      AppCompatImageView imgBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.imgBgButtonAll;
      AppCompatImageView imgBgButtonAll = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBgButtonAll == null) {
        break missingId;
      }

      id = R.id.imgssView;
      AppCompatImageView imgssView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgssView == null) {
        break missingId;
      }

      // The root is cast rather than looked up by ID, so this step cannot break to the error path;
      // it throws ClassCastException if the root is another type, after the lookups above have
      // already run.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.layoutContent;
      LinearLayoutCompat layoutContent = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutLoadFailIap;
      // Kept as a plain View because the whole subtree under this ID is handed to
      // ReloadFailBinding.bind.
      View layoutLoadFailIap = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadFailIap == null) {
        break missingId;
      }
      // The nested bind runs only after its container was found, so a missing container is
      // reported as layoutLoadFailIap by this method's own error path.
      ReloadFailBinding loadFailIap = ReloadFailBinding.bind(layoutLoadFailIap);

      id = R.id.layoutMainAllPlan;
      ConstraintLayout mainAllPlanLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainAllPlanLayout == null) {
        break missingId;
      }

      id = R.id.layoutPrice;
      ConstraintLayout layoutPrice = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.layoutViewAll;
      FrameLayout viewAllLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewAllLayout == null) {
        break missingId;
      }

      // lifetime1 to lifetime3 are image views, so each cast expects an AppCompatImageView under
      // that ID.
      id = R.id.lifetime1;
      AppCompatImageView lifetime1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (lifetime1 == null) {
        break missingId;
      }

      id = R.id.lifetime2;
      AppCompatImageView lifetime2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (lifetime2 == null) {
        break missingId;
      }

      id = R.id.lifetime3;
      AppCompatImageView lifetime3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (lifetime3 == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayoutCompat ll1 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayoutCompat ll2 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayoutCompat ll3 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll4;
      LinearLayoutCompat ll4 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (ll4 == null) {
        break missingId;
      }

      id = R.id.llDescription;
      LinearLayoutCompat llDescription = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llDescription == null) {
        break missingId;
      }

      id = R.id.llPrice;
      LinearLayoutCompat llPrice = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      // Cast to LottieAnimationView; a different view type under this ID makes bind throw
      // ClassCastException instead of reporting a missing view.
      id = R.id.lotte_iap_btn;
      LottieAnimationView lotteIapBtn = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lotteIapBtn == null) {
        break missingId;
      }

      id = R.id.lotte_iap_btn_all;
      LottieAnimationView lotteIapBtnAll = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lotteIapBtnAll == null) {
        break missingId;
      }

      id = R.id.nesDes;
      NestedScrollView nesDes = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nesDes == null) {
        break missingId;
      }

      // number1 to number3 follow the same pattern as the other numbered triples: each one is a
      // separate required ID with its own null check.
      id = R.id.number1;
      AppCompatTextView number1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (number1 == null) {
        break missingId;
      }

      id = R.id.number2;
      AppCompatTextView number2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (number2 == null) {
        break missingId;
      }

      id = R.id.number3;
      AppCompatTextView number3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (number3 == null) {
        break missingId;
      }

      id = R.id.priceOnMonth1;
      AppCompatTextView priceOnMonth1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceOnMonth1 == null) {
        break missingId;
      }

      id = R.id.priceOnMonth2;
      AppCompatTextView priceOnMonth2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceOnMonth2 == null) {
        break missingId;
      }

      id = R.id.priceOnMonth3;
      AppCompatTextView priceOnMonth3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceOnMonth3 == null) {
        break missingId;
      }

      id = R.id.priceOrigin1;
      AppCompatTextView priceOrigin1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceOrigin1 == null) {
        break missingId;
      }

      id = R.id.priceOrigin2;
      AppCompatTextView priceOrigin2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceOrigin2 == null) {
        break missingId;
      }

      id = R.id.priceOrigin3;
      AppCompatTextView priceOrigin3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceOrigin3 == null) {
        break missingId;
      }

      id = R.id.time1;
      AppCompatTextView time1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (time1 == null) {
        break missingId;
      }

      id = R.id.time2;
      AppCompatTextView time2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (time2 == null) {
        break missingId;
      }

      id = R.id.time3;
      AppCompatTextView time3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (time3 == null) {
        break missingId;
      }

      // Required like its neighbours; a missing tv1 aborts bind before tv2 is ever looked up.
      id = R.id.tv1;
      AppCompatTextView tv1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      AppCompatTextView tvPrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      AppCompatTextView tvPrivacy = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvPrivacyAll;
      AppCompatTextView tvPrivacyAll = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyAll == null) {
        break missingId;
      }

      id = R.id.tvTerm;
      AppCompatTextView tvTerm = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTerm == null) {
        break missingId;
      }

      id = R.id.tvTermAll;
      AppCompatTextView tvTermAll = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTermAll == null) {
        break missingId;
      }

      id = R.id.tvTimePlan;
      AppCompatTextView tvTimePlan = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimePlan == null) {
        break missingId;
      }

      id = R.id.tvTimePrice;
      AppCompatTextView tvTimePrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimePrice == null) {
        break missingId;
      }

      id = R.id.tvViewAllPlan;
      AppCompatTextView tvViewAllPlan = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewAllPlan == null) {
        break missingId;
      }

      id = R.id.txtBestDeal2;
      AppCompatTextView txtBestDeal2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtBestDeal2 == null) {
        break missingId;
      }

      id = R.id.txtChoose;
      AppCompatTextView txtChoose = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtChoose == null) {
        break missingId;
      }

      id = R.id.txtContentOption;
      AppCompatTextView txtContentOption = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtContentOption == null) {
        break missingId;
      }

      id = R.id.txt_continue;
      AppCompatTextView txtContinue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtContinue == null) {
        break missingId;
      }

      id = R.id.txt_continue_all;
      AppCompatTextView txtContinueAll = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtContinueAll == null) {
        break missingId;
      }

      // No cast, so only the presence of the v1 ID matters, not its widget type.
      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v3;
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v4;
      View v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.v5;
      View v5 = ViewBindings.findChildViewById(rootView, id);
      if (v5 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The last check in the chain; getting past it means every required ID was found and every
      // cast matched.
      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // rootFrame is passed twice, as the root and as the rootFrame field, so rootView, rootFrame
      // and getRoot share one object. The arguments must line up with the constructor's parameter
      // order.
      return new IapSaleBinding(rootFrame, bgSale1, bgSale2, bgSale3, btnContinue,
          btnContinueAll, btnIap1, btnIap2, btnIap3, closeViewAll, groupPrice, icExit, imgBg,
          imgBgButtonAll, rootFrame, loadFailIap, mainAllPlanLayout, viewAllLayout, lifetime1,
          lifetime2, lifetime3, number1, number2, number3, priceOnMonth1, priceOnMonth2,
          priceOnMonth3, priceOrigin1, priceOrigin2, priceOrigin3, time1, time2, time3, tv2,
          tvCancel, tvPrice, tvPrivacy, tvPrivacyAll, tvTerm, tvTermAll, tvTimePlan, tvTimePrice,
          tvViewAllPlan, txtBestDeal2, txtContentOption, txtContinue, v1, v2, v3, v4, v5, view3,
          view5);
    }
    // Reached only through a break. This String named missingId is separate from the label of the
    // same name, since Java keeps labels and variables in different namespaces. getResourceName
    // turns the numeric id into its full resource name, so the message shows a readable ID instead
    // of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block; a layout that lacks a required ID fails here at
    // bind time instead of later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Implements ViewBinding.getRoot with the root FrameLayout given to bind.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
