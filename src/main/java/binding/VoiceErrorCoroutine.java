/*
 * Wraps an inflated layout tree in an object that exposes its children as final fields. The static
 * bind method walks the tree once, fetching each required child by resource id and stopping at the
 * first absent one, then passes the found views to the constructor. The constructor only stores
 * references, so a binding built through bind has every field set, while one built directly
 * depends on its caller for that. getRoot returns the root ConstraintLayout so the whole tree can
 * be attached or shown.
 */
package binding;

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
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.tvremotecontrol.R;

import androidx.viewbinding.ViewBindings;

import app.binding.ReloadFailBinding;

public final class VoiceErrorCoroutine implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnContinue;

  @NonNull
  public final AppCompatTextView btnContinueWithAds;

  /**
   * A ConstraintLayout Group draws nothing itself; a visibility change on it is applied to every
   * view it references in the layout, so several price views can be shown or hidden through this
   * one field.
   */
  @NonNull
  public final Group groupPrice;

  @NonNull
  public final AppCompatImageView icExit;

  @NonNull
  public final AppCompatImageView imgBg;

  @NonNull
  public final AppCompatImageView imgBgButton;

  /**
   * A nested binding for an included layout, not a plain view; its children are reached through
   * its own fields, and bind builds it from the view found under the layoutLoadFailIap id.
   */
  @NonNull
  public final ReloadFailBinding layoutLoadFailIap;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvTerm;

  @NonNull
  public final AppCompatTextView tvTimePlan;

  @NonNull
  public final AppCompatTextView tvTimePrice;

  @NonNull
  public final AppCompatTextView txtContinue;

  /**
   * These are held as plain View, so the layout may use any view class under these ids.
   */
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
  public final View v6;

  @NonNull
  public final View v7;

  @NonNull
  public final View v8;

  @NonNull
  public final View vLineL;

  @NonNull
  public final View vLineR;

  @NonNull
  public final View view3;

  public VoiceErrorCoroutine(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnContinue, @NonNull AppCompatTextView btnContinueWithAds,
      @NonNull Group groupPrice, @NonNull AppCompatImageView icExit,
      @NonNull AppCompatImageView imgBg, @NonNull AppCompatImageView imgBgButton,
      @NonNull ReloadFailBinding layoutLoadFailIap, @NonNull AppCompatTextView tv2,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvTerm,
      @NonNull AppCompatTextView tvTimePlan, @NonNull AppCompatTextView tvTimePrice,
      @NonNull AppCompatTextView txtContinue, @NonNull View v1, @NonNull View v2, @NonNull View v3,
      @NonNull View v4, @NonNull View v5, @NonNull View v6, @NonNull View v7, @NonNull View v8,
      @NonNull View vLineL, @NonNull View vLineR, @NonNull View view3) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnContinueWithAds = btnContinueWithAds;
    this.groupPrice = groupPrice;
    this.icExit = icExit;
    this.imgBg = imgBg;
    this.imgBgButton = imgBgButton;
    this.layoutLoadFailIap = layoutLoadFailIap;
    this.tv2 = tv2;
    this.tvCancel = tvCancel;
    this.tvPrice = tvPrice;
    this.tvPrivacy = tvPrivacy;
    this.tvTerm = tvTerm;
    this.tvTimePlan = tvTimePlan;
    this.tvTimePrice = tvTimePrice;
    this.txtContinue = txtContinue;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
    this.v7 = v7;
    this.v8 = v8;
    this.vLineL = vLineL;
    this.vLineR = vLineR;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The argument must be a ConstraintLayout whose descendants carry every id below; lookups search
   * beneath this view.
   */
  @NonNull
  public static VoiceErrorCoroutine bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Each failed check breaks out of this labelled block, skipping the return, with id still
    // holding the id that was just tried, which the code after the block turns into a message.
    missingId: {
      id = R.id.btn_continue;
      // Each fetch is cast to its expected class, so a child that exists under the right id but
      // has a different type fails with a ClassCastException here rather than being reported as
      // missing.
      FrameLayout btnContinue = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnContinueWithAds;
      AppCompatTextView btnContinueWithAds = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnContinueWithAds == null) {
        break missingId;
      }

      // From here several views are fetched only to confirm they exist: an absent one fails the
      // bind, but they are not passed to the constructor, so the binding has no field for them.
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

      id = R.id.description;
      AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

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

      id = R.id.imgBgButton;
      AppCompatImageView imgBgButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBgButton == null) {
        break missingId;
      }

      // The root cast happens after the first nine lookups, so a missing child among those is
      // reported before a root of the wrong type would raise a ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.layoutContent;
      LinearLayoutCompat layoutContent = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutLoadFailIap;
      // Kept uncast because it is only handed to the nested binding, which interprets the included
      // layout itself.
      View layoutLoadFailIap = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadFailIap == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so any exception it raises
      // surfaces ahead of a later missing id in this method.
      ReloadFailBinding reloadFailBinding = ReloadFailBinding.bind(layoutLoadFailIap);

      id = R.id.layoutPrice;
      ConstraintLayout layoutPrice = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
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

      id = R.id.llPrice;
      LinearLayoutCompat llPrice = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.lotte_iap_btn;
      LottieAnimationView lotteIapBtn = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lotteIapBtn == null) {
        break missingId;
      }

      id = R.id.nesDes;
      NestedScrollView nesDes = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nesDes == null) {
        break missingId;
      }

      // Like the other views fetched only for their presence, this one is not stored in the
      // result.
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

      id = R.id.tvOr;
      AppCompatTextView tvOr = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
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

      id = R.id.tvTerm;
      AppCompatTextView tvTerm = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTerm == null) {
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

      id = R.id.txt_continue;
      AppCompatTextView txtContinue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtContinue == null) {
        break missingId;
      }

      // These eight views, and the lines and view3 after them, need no cast, so each can fail only
      // by being absent.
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

      id = R.id.v6;
      View v6 = ViewBindings.findChildViewById(rootView, id);
      if (v6 == null) {
        break missingId;
      }

      id = R.id.v7;
      View v7 = ViewBindings.findChildViewById(rootView, id);
      if (v7 == null) {
        break missingId;
      }

      id = R.id.v8;
      View v8 = ViewBindings.findChildViewById(rootView, id);
      if (v8 == null) {
        break missingId;
      }

      id = R.id.vLineL;
      View vLineL = ViewBindings.findChildViewById(rootView, id);
      if (vLineL == null) {
        break missingId;
      }

      id = R.id.vLineR;
      View vLineR = ViewBindings.findChildViewById(rootView, id);
      if (vLineR == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast root, not the raw parameter, becomes
      // rootView, and the argument order must match the constructor's parameter list exactly.
      return new VoiceErrorCoroutine(rootLayout, btnContinue,
              btnContinueWithAds, groupPrice, icExit, imgBg, imgBgButton, reloadFailBinding, tv2,
              tvCancel, tvPrice, tvPrivacy, tvTerm, tvTimePlan, tvTimePrice, txtContinue, v1, v2,
              v3, v4, v5, v6, v7, v8, vLineL, vLineR, view3);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name, so a missing
    // btn_continue yields a message ending in ":id/btn_continue" instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing rather than returning null, so callers always receive a
    // binding with all fields set or an exception naming the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
