/*
 * Gives callers typed, direct references to the views of one inflated layout, so they need no
 * repeated id searches. The static bind method takes the layout's root, searches for each child id
 * in a fixed order and casts every result to its expected widget class. Only when all 33 lookups
 * succeed does it pass the kept views, plus a nested ReloadFailBinding, to the constructor, which
 * stores them in final fields. The first id not found ends the search, and bind throws
 * NullPointerException naming it; seven looked-up views must exist but are not kept. getRoot
 * returns the same root object bind received.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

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
 * Implements ViewBinding, whose one required method is getRoot; all other state is public final
 * fields fixed by the constructor, so an instance never changes which views it refers to.
 */
public final class IapDealBinding implements ViewBinding {
    /**
     * The root given to bind, kept with its ConstraintLayout type; getRoot hands out the same
     * object widened to View, so code that needs layout-specific methods reads this field.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Cast to ConstraintLayout from id btn_continue, while IapOfferBinding2 casts the same id to
     * FrameLayout, so each class fits only a layout whose view under that id has the type it
     * expects.
     */
    @NonNull
    public final ConstraintLayout btnContinue;
    /**
     * btnIap1 to btnIap3 share the suffixes 1, 2 and 3 with the ratioIap, txtTitleIap,
     * txtDescriptionIap and txtPriceIap fields; bind fetches each group in the order 1, 2, 3.
     */
    @NonNull
    public final ConstraintLayout btnIap1;
    @NonNull
    public final ConstraintLayout btnIap2;
    @NonNull
    public final ConstraintLayout btnIap3;
    /**
     * Typed as plain View, so bind stores whatever class the layout uses for id foot without a
     * cast, and this field can never cause a ClassCastException.
     */
    @NonNull
    public final View foot;
    @NonNull
    public final AppCompatImageView imgBg;
    @NonNull
    public final ConstraintLayout layoutDeal1;
    /**
     * Not a view but a nested binding that ReloadFailBinding.bind builds from the child with id
     * layoutLoadFailIap; the views of that sub-layout are reached through it.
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
    public final AppCompatImageView ratioIap3;
    /**
     * The only RecyclerView kept here; IapOfferBinding2 neither searches for nor stores a view
     * under id rcl.
     */
    @NonNull
    public final RecyclerView rcl;
    /**
     * Filled from id txt; IapOfferBinding2 also requires that id but keeps no field for it.
     */
    @NonNull
    public final AppCompatTextView txt;
    @NonNull
    public final AppCompatTextView txtContentOptionOffer;
    @NonNull
    public final AppCompatTextView txtContinue;
    @NonNull
    public final AppCompatTextView txtDescriptionIap1;
    @NonNull
    public final AppCompatTextView txtDescriptionIap2;
    @NonNull
    public final AppCompatTextView txtDescriptionIap3;
    @NonNull
    public final AppCompatTextView txtPriceIap1;
    @NonNull
    public final AppCompatTextView txtPriceIap2;
    @NonNull
    public final AppCompatTextView txtPriceIap3;
    @NonNull
    public final AppCompatTextView txtTitleIap1;
    @NonNull
    public final AppCompatTextView txtTitleIap2;
    @NonNull
    public final AppCompatTextView txtTitleIap3;
    /**
     * TextureVideoView is a widget class of this app; bind casts the view under id video to it, so
     * the layout must use that class or a subclass there.
     */
    @NonNull
    public final TextureVideoView video;

    public IapDealBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout btnContinue,
            @NonNull ConstraintLayout btnIap1, @NonNull ConstraintLayout btnIap2,
            @NonNull ConstraintLayout btnIap3, @NonNull View foot, @NonNull AppCompatImageView imgBg,
            @NonNull ConstraintLayout layoutDeal1, @NonNull ReloadFailBinding layoutLoadFailIap,
            @NonNull ConstraintLayout layoutOption, @NonNull AppCompatImageView ratioIap1,
            @NonNull AppCompatImageView ratioIap2, @NonNull AppCompatImageView ratioIap3,
            @NonNull RecyclerView recyclerList, @NonNull AppCompatTextView txt,
            @NonNull AppCompatTextView txtContentOptionOffer, @NonNull AppCompatTextView txtContinue,
            @NonNull AppCompatTextView txtDescriptionIap1, @NonNull AppCompatTextView txtDescriptionIap2,
            @NonNull AppCompatTextView txtDescriptionIap3, @NonNull AppCompatTextView txtPriceIap1,
            @NonNull AppCompatTextView txtPriceIap2, @NonNull AppCompatTextView txtPriceIap3,
            @NonNull AppCompatTextView txtTitleIap1, @NonNull AppCompatTextView txtTitleIap2,
            @NonNull AppCompatTextView txtTitleIap3, @NonNull TextureVideoView video) {
        this.rootLayout = rootLayout;
        this.btnContinue = btnContinue;
        this.btnIap1 = btnIap1;
        this.btnIap2 = btnIap2;
        this.btnIap3 = btnIap3;
        this.foot = foot;
        this.imgBg = imgBg;
        this.layoutDeal1 = layoutDeal1;
        this.layoutLoadFailIap = layoutLoadFailIap;
        this.layoutOption = layoutOption;
        this.ratioIap1 = ratioIap1;
        this.ratioIap2 = ratioIap2;
        this.ratioIap3 = ratioIap3;
        // The one assignment where the parameter and field names differ: recyclerList is stored as
        // rcl.
        this.rcl = recyclerList;
        this.txt = txt;
        this.txtContentOptionOffer = txtContentOptionOffer;
        this.txtContinue = txtContinue;
        this.txtDescriptionIap1 = txtDescriptionIap1;
        this.txtDescriptionIap2 = txtDescriptionIap2;
        this.txtDescriptionIap3 = txtDescriptionIap3;
        this.txtPriceIap1 = txtPriceIap1;
        this.txtPriceIap2 = txtPriceIap2;
        this.txtPriceIap3 = txtPriceIap3;
        this.txtTitleIap1 = txtTitleIap1;
        this.txtTitleIap2 = txtTitleIap2;
        this.txtTitleIap3 = txtTitleIap3;
        this.video = video;
    }

    /**
     * Fulfils ViewBinding by returning the stored root, the same object that was passed to bind,
     * typed as View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    // Looks up every required child view; throws naming the first one that is missing.
    @NonNull
    public static IapDealBinding bind(@NonNull View rootView) {
        // Each step sets id before its search, and that is what lets the shared exit after the
        // nest name the failing view; a new lookup added without first updating id would make a
        // failure report the previous view's name instead.
        int id = R.id.btn_continue;
        // ViewBindings.findChildViewById searches the descendants of rootView, not rootView
        // itself, and returns null when none has the id. The cast is applied to that result at
        // once, and casting null is allowed in Java. So this line throws only when a view of
        // another class is found, and then with ClassCastException instead of the missing-view
        // message.
        ConstraintLayout btnContinue = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        // All later lookups sit inside this if, so a null here skips every remaining search.
        // Checks run strictly top to bottom and only the first absent id is reported: with both
        // btn_iap_2 and video missing, the message names btn_iap_2.
        if (btnContinue != null) {
            id = R.id.btn_iap_1;
            ConstraintLayout btnIap1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnIap1 != null) {
                id = R.id.btn_iap_2;
                ConstraintLayout btnIap2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (btnIap2 != null) {
                    id = R.id.btn_iap_3;
                    ConstraintLayout btnIap3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (btnIap3 != null) {
                        id = R.id.cardVideo;
                        // cardVideo is searched for, cast and null-checked but never passed to the
                        // constructor; it works purely as a presence requirement, so a layout
                        // lacking it fails bind although no field refers to it.
                        CardView cardVideo = (CardView) ViewBindings.findChildViewById(rootView, id);
                        if (cardVideo != null) {
                            id = R.id.foot;
                            // No cast on this lookup, because the foot field is plain View.
                            View foot = ViewBindings.findChildViewById(rootView, id);
                            if (foot != null) {
                                id = R.id.img_bg;
                                AppCompatImageView imgBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                if (imgBg != null) {
                                    id = R.id.img_title;
                                    // Like cardVideo, this view is required but not kept; the cast
                                    // still demands an AppCompatTextView under id img_title.
                                    AppCompatTextView imgTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (imgTitle != null) {
                                        // The root itself is cast only here, after eight child
                                        // lookups have succeeded. A root that is not a
                                        // ConstraintLayout and also lacks one of those eight
                                        // children therefore fails with the missing-view
                                        // NullPointerException; if all eight exist, it fails on
                                        // this line with ClassCastException.
                                        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                                        id = R.id.layoutDeal1;
                                        // The local layoutDeal is what fills the layoutDeal1
                                        // field.
                                        ConstraintLayout layoutDeal = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (layoutDeal != null) {
                                            id = R.id.layoutLoadFailIap;
                                            // Fetched as plain View and null-checked before it is
                                            // handed on, so ReloadFailBinding.bind never receives
                                            // null from this method.
                                            View layoutLoadFailIap = ViewBindings.findChildViewById(rootView, id);
                                            if (layoutLoadFailIap != null) {
                                                // Runs before the remaining lookups; any exception
                                                // it throws leaves bind directly, skipping the
                                                // missing-view message, and the nested binding it
                                                // returns is what the layoutLoadFailIap field will
                                                // hold.
                                                ReloadFailBinding binding = ReloadFailBinding.bind(layoutLoadFailIap);
                                                id = R.id.layout_option;
                                                ConstraintLayout layoutOption = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (layoutOption != null) {
                                                    id = R.id.lotte_deal;
                                                    // lotte_deal and lotte_iap_btn must both exist as
                                                    // LottieAnimationView instances, yet neither reaches
                                                    // the constructor; they only decide whether bind
                                                    // succeeds.
                                                    LottieAnimationView lotteDeal = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                                                    if (lotteDeal != null) {
                                                        id = R.id.lotte_iap_btn;
                                                        LottieAnimationView lotteIapBtn = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                                                        if (lotteIapBtn != null) {
                                                            id = R.id.ratio_iap_1;
                                                            // The three ratio_iap lookups fill ratioIap1 to
                                                            // ratioIap3 in the same order as the constructor
                                                            // parameters.
                                                            AppCompatImageView ratioIap1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (ratioIap1 != null) {
                                                                id = R.id.ratio_iap_2;
                                                                AppCompatImageView ratioIap2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (ratioIap2 != null) {
                                                                    id = R.id.ratio_iap_3;
                                                                    AppCompatImageView ratioIap3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (ratioIap3 != null) {
                                                                        id = R.id.rcl;
                                                                        // A layout without an rcl child fails here; when
                                                                        // found, the view is stored in the rcl field.
                                                                        RecyclerView rcl = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (rcl != null) {
                                                                            id = R.id.sub_1;
                                                                            // sub_1, sub_2 and sub_3 must be LinearLayout
                                                                            // instances and must all be present, but none of
                                                                            // them is kept in the binding.
                                                                            LinearLayout sub1Layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (sub1Layout != null) {
                                                                                id = R.id.sub_2;
                                                                                LinearLayout sub2Layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (sub2Layout != null) {
                                                                                    id = R.id.sub_3;
                                                                                    LinearLayout sub3Layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (sub3Layout != null) {
                                                                                        id = R.id.txt;
                                                                                        AppCompatTextView txt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (txt != null) {
                                                                                            id = R.id.txtContentOptionOffer;
                                                                                            AppCompatTextView txtContentOptionOffer = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (txtContentOptionOffer != null) {
                                                                                                id = R.id.txt_continue;
                                                                                                AppCompatTextView txtContinue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (txtContinue != null) {
                                                                                                    // From here the description, price and title groups
                                                                                                    // each run 1, 2, 3, and locals such as txtDesc1,
                                                                                                    // txtPrice1 and txtTitle1 fill the
                                                                                                    // txtDescriptionIap, txtPriceIap and txtTitleIap
                                                                                                    // fields.
                                                                                                    id = R.id.txt_description_iap_1;
                                                                                                    AppCompatTextView txtDesc1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (txtDesc1 != null) {
                                                                                                        id = R.id.txt_description_iap_2;
                                                                                                        AppCompatTextView txtDesc2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (txtDesc2 != null) {
                                                                                                            id = R.id.txt_description_iap_3;
                                                                                                            AppCompatTextView txtDesc3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (txtDesc3 != null) {
                                                                                                                id = R.id.txtPriceIap1;
                                                                                                                AppCompatTextView txtPrice1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (txtPrice1 != null) {
                                                                                                                    id = R.id.txtPriceIap2;
                                                                                                                    AppCompatTextView txtPrice2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (txtPrice2 != null) {
                                                                                                                        id = R.id.txtPriceIap3;
                                                                                                                        AppCompatTextView txtPrice3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (txtPrice3 != null) {
                                                                                                                            id = R.id.txt_title_iap_1;
                                                                                                                            AppCompatTextView txtTitle1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (txtTitle1 != null) {
                                                                                                                                id = R.id.txt_title_iap_2;
                                                                                                                                AppCompatTextView txtTitle2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (txtTitle2 != null) {
                                                                                                                                    id = R.id.txt_title_iap_3;
                                                                                                                                    AppCompatTextView txtTitle3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (txtTitle3 != null) {
                                                                                                                                        id = R.id.video;
                                                                                                                                        // Last of the 33 lookups; passing this check means
                                                                                                                                        // every id was found and the root cast succeeded.
                                                                                                                                        TextureVideoView video = (TextureVideoView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (video != null) {
                                                                                                                                            // The argument list must follow the constructor's
                                                                                                                                            // parameter order exactly: 27 values, with the root
                                                                                                                                            // first, the nested ReloadFailBinding in ninth place
                                                                                                                                            // and video last.
                                                                                                                                            return new IapDealBinding(rootLayout, btnContinue, btnIap1, btnIap2, btnIap3, foot, imgBg, layoutDeal, binding, layoutOption, ratioIap1, ratioIap2, ratioIap3, rcl, txt, txtContentOptionOffer, txtContinue, txtDesc1, txtDesc2, txtDesc3, txtPrice1, txtPrice2, txtPrice3, txtTitle1, txtTitle2, txtTitle3, video);
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and id then holds the id that failed.
        // getResourceName gives the full name in the form package:type/entry, for example "Missing
        // required view with ID: com.obrinex.tvremotecontrol:id/btn_continue" when the first lookup
        // fails.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
