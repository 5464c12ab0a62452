/*
 * Binds an inflated screen layout by resolving its required child views by id and holding them in
 * fields. bind performs thirty-four lookups in a fixed order, returns a fully populated binding
 * only when all succeed, and otherwise throws naming the first missing id. Most views form three
 * parallel rows numbered 1 to 3, each with a container, ratio image, title, price and description
 * text, alongside shared views such as the continue button, background, video view and recycler.
 * getRoot returns root2, the layout root, while the field named root holds the start_1 image.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.tvremotecontrol.R;
import com.obrinex.tvremotecontrol.widget.TextureVideoView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class IapScreenBinding implements ViewBinding {
    /**
     * Found under R.id.btn_continue, the first view bind requires; its text is held in
     * txtContinue.
     */
    public final ConstraintLayout btnContinue;
    /**
     * btnIap1 to btnIap3 are the row containers for rows 1 to 3, matched by number with the
     * ratioIap, txtTitleIap, txtPriceIap and txtDescriptionIap fields.
     */
    public final ConstraintLayout btnIap1;
    public final ConstraintLayout btnIap2;
    public final ConstraintLayout btnIap3;
    public final View foot;
    public final AppCompatImageView imgBg;
    /**
     * Found under R.id.layoutDeal1; the constructor parameter feeding it is named layoutDeal.
     */
    public final ConstraintLayout layoutDeal1;
    /**
     * Binding of the included load-fail layout rather than its raw view, so its own children are
     * reached through this object.
     */
    public final ReloadFailBinding layoutLoadFailIap;
    public final ConstraintLayout layoutOption;
    /**
     * Row images found under R.id.ratio_iap_1 to R.id.ratio_iap_3.
     */
    public final AppCompatImageView ratioIap1;
    public final AppCompatImageView ratioIap2;
    public final AppCompatImageView ratioIap3;
    public final RecyclerView recyclerView;
    /**
     * Holds the image view found under R.id.start_1; the layout root is kept in root2.
     */
    public final AppCompatImageView root;
    /**
     * The view bind received, cast to ConstraintLayout; getRoot returns this field.
     */
    public final ConstraintLayout root2;
    public final AppCompatTextView txtContentOption;
    public final AppCompatTextView txtContinue;
    /**
     * Each numbered text field comes from an id with the matching number, for example
     * txtDescriptionIap2 from R.id.txt_description_iap_2 and txtPriceIap2 from R.id.txtPriceIap2.
     */
    public final AppCompatTextView txtDescriptionIap1;
    public final AppCompatTextView txtDescriptionIap2;
    public final AppCompatTextView txtDescriptionIap3;
    public final AppCompatTextView txtMain;
    public final AppCompatTextView txtPriceIap1;
    public final AppCompatTextView txtPriceIap2;
    public final AppCompatTextView txtPriceIap3;
    public final AppCompatTextView txtTitleIap1;
    public final AppCompatTextView txtTitleIap2;
    public final AppCompatTextView txtTitleIap3;
    /**
     * Found under R.id.video and held as TextureVideoView, so a child of another type at that id
     * makes bind throw ClassCastException.
     */
    public final TextureVideoView videoView;

    /**
     * Only stores its arguments, and parameter names do not all match fields: root goes to root2,
     * startButton to root, layoutDeal to layoutDeal1, and the numbered txt parameters to the
     * matching Iap1 to Iap3 fields. bind's final call must keep this exact order of twenty-eight
     * arguments.
     */
    public IapScreenBinding(ConstraintLayout root, ConstraintLayout btnContinue, ConstraintLayout btnIap1, ConstraintLayout btnIap2, ConstraintLayout btnIap3, View foot, AppCompatImageView imgBg, ConstraintLayout layoutDeal, ReloadFailBinding loadFailBinding, ConstraintLayout layoutOption, AppCompatImageView ratioIap1, AppCompatImageView ratioIap2, AppCompatImageView ratioIap3, RecyclerView recyclerView, AppCompatImageView startButton, AppCompatTextView txtMain, AppCompatTextView txtContentOption, AppCompatTextView txtContinue, AppCompatTextView txtDescriptionIap12, AppCompatTextView txtDescriptionIap23, AppCompatTextView txtDescriptionIap32, AppCompatTextView txtPriceIap12, AppCompatTextView txtPriceIap22, AppCompatTextView txtsPriceIap32, AppCompatTextView txtTitleIap12, AppCompatTextView txtTitleIap22, AppCompatTextView txtTitleIap32, TextureVideoView videoView) {
        this.root2 = root;
        this.btnContinue = btnContinue;
        this.btnIap1 = btnIap1;
        this.btnIap2 = btnIap2;
        this.btnIap3 = btnIap3;
        this.foot = foot;
        this.imgBg = imgBg;
        this.layoutDeal1 = layoutDeal;
        this.layoutLoadFailIap = loadFailBinding;
        this.layoutOption = layoutOption;
        this.ratioIap1 = ratioIap1;
        this.ratioIap2 = ratioIap2;
        this.ratioIap3 = ratioIap3;
        this.recyclerView = recyclerView;
        this.root = startButton;
        this.txtMain = txtMain;
        this.txtContentOption = txtContentOption;
        this.txtContinue = txtContinue;
        this.txtDescriptionIap1 = txtDescriptionIap12;
        this.txtDescriptionIap2 = txtDescriptionIap23;
        this.txtDescriptionIap3 = txtDescriptionIap32;
        this.txtPriceIap1 = txtPriceIap12;
        this.txtPriceIap2 = txtPriceIap22;
        this.txtPriceIap3 = txtsPriceIap32;
        this.txtTitleIap1 = txtTitleIap12;
        this.txtTitleIap2 = txtTitleIap22;
        this.txtTitleIap3 = txtTitleIap32;
        this.videoView = videoView;
    }

    /**
     * Throws rather than returning a partial binding: each lookup is nested inside the previous
     * one's null check, so the first null ends the chain and falls through to the throw below.
     */
    public static IapScreenBinding bind(View view) {
        // id is set before every lookup and never reset after a success, so at the throw it holds
        // the id of the view that was missing.
        int id = R.id.btn_continue;
        ConstraintLayout btnContinue = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (btnContinue != null) {
            // The three row containers are required before any shared view; if btn_iap_2 is
            // missing, the message names btn_iap_2 even when later views are also missing.
            id = R.id.btn_iap_1;
            ConstraintLayout btnIap1 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (btnIap1 != null) {
                id = R.id.btn_iap_2;
                ConstraintLayout btnIap2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (btnIap2 != null) {
                    id = R.id.btn_iap_3;
                    ConstraintLayout btnIap3 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (btnIap3 != null) {
                        id = R.id.cardVideo;
                        // cardVideo is only checked for presence; like img_title, lotte_deal,
                        // lotte_iap_btn and sub_1 to sub_3 below, its view is not kept, giving
                        // seven presence-only checks.
                        if (((CardView) ViewBindings.findChildViewById(view, id)) != null) {
                            id = R.id.foot;
                            // foot is kept as a plain View, so any view type is accepted at this
                            // id.
                            View foot = ViewBindings.findChildViewById(view, id);
                            if (foot != null) {
                                id = R.id.img_bg;
                                AppCompatImageView imgBg = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                if (imgBg != null) {
                                    id = R.id.img_title;
                                    // img_title is cast as a text view, so a present child of
                                    // another type throws ClassCastException instead of the
                                    // missing-view exception.
                                    if (((AppCompatTextView) ViewBindings.findChildViewById(view, id)) != null) {
                                        // The root cast happens only after eight lookups have
                                        // succeeded; a non-ConstraintLayout root fails here with
                                        // ClassCastException, while a missing earlier view is
                                        // reported first.
                                        ConstraintLayout root2 = (ConstraintLayout) view;
                                        id = R.id.layoutDeal1;
                                        ConstraintLayout layoutDeal = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                        // Because root2 is cast just before, a missing layoutDeal1
                                        // is reported only when the root is a ConstraintLayout.
                                        if (layoutDeal != null) {
                                            id = R.id.layoutLoadFailIap;
                                            // Only the included layout's root must be found here;
                                            // its children are resolved by ReloadFailBinding
                                            // itself.
                                            View loadFailIap = ViewBindings.findChildViewById(view, id);
                                            if (loadFailIap != null) {
                                                // The included layout is bound right away; any
                                                // exception from ReloadFailBinding.bind ends this
                                                // bind before layout_option is looked up.
                                                ReloadFailBinding loadFailBinding = ReloadFailBinding.bind(loadFailIap);
                                                id = R.id.layout_option;
                                                ConstraintLayout layoutOption = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                if (layoutOption != null) {
                                                    id = R.id.lotte_deal;
                                                    // Both animation views must exist, but neither is
                                                    // stored.
                                                    if (((LottieAnimationView) ViewBindings.findChildViewById(view, id)) != null) {
                                                        id = R.id.lotte_iap_btn;
                                                        if (((LottieAnimationView) ViewBindings.findChildViewById(view, id)) != null) {
                                                            id = R.id.ratio_iap_1;
                                                            AppCompatImageView ratioIap1 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                            if (ratioIap1 != null) {
                                                                id = R.id.ratio_iap_2;
                                                                AppCompatImageView ratioIap2 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                                if (ratioIap2 != null) {
                                                                    id = R.id.ratio_iap_3;
                                                                    AppCompatImageView ratioIap3 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                                    if (ratioIap3 != null) {
                                                                        // The list view is found under R.id.rcl and stored
                                                                        // as recyclerView.
                                                                        id = R.id.rcl;
                                                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                        if (recyclerView != null) {
                                                                            id = R.id.start_1;
                                                                            // start_1 must be an AppCompatImageView; it becomes
                                                                            // the field named root, not the binding's root view.
                                                                            AppCompatImageView startButton = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                                            if (startButton != null) {
                                                                                id = R.id.sub_1;
                                                                                // sub_1, sub_2 and sub_3 are required LinearLayouts
                                                                                // but are not stored; the rows' own text views are
                                                                                // found directly by id below.
                                                                                if (((LinearLayout) ViewBindings.findChildViewById(view, id)) != null) {
                                                                                    id = R.id.sub_2;
                                                                                    if (((LinearLayout) ViewBindings.findChildViewById(view, id)) != null) {
                                                                                        id = R.id.sub_3;
                                                                                        if (((LinearLayout) ViewBindings.findChildViewById(view, id)) != null) {
                                                                                            id = R.id.txt;
                                                                                            // R.id.txt becomes txtMain and
                                                                                            // R.id.txtContentOptionOffer becomes
                                                                                            // txtContentOption, so these two field names do not
                                                                                            // mirror their ids.
                                                                                            AppCompatTextView txtMain = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (txtMain != null) {
                                                                                                id = R.id.txtContentOptionOffer;
                                                                                                AppCompatTextView txtContentOption = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (txtContentOption != null) {
                                                                                                    id = R.id.txt_continue;
                                                                                                    AppCompatTextView txtContinue = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (txtContinue != null) {
                                                                                                        // The description, price and title groups are looked
                                                                                                        // up in that order, each for rows 1, 2 and 3; a
                                                                                                        // missing row-2 title, for example, leaves id at
                                                                                                        // R.id.txt_title_iap_2.
                                                                                                        id = R.id.txt_description_iap_1;
                                                                                                        AppCompatTextView txtDescriptionIap1 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                        if (txtDescriptionIap1 != null) {
                                                                                                            id = R.id.txt_description_iap_2;
                                                                                                            AppCompatTextView txtDescriptionIap2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (txtDescriptionIap2 != null) {
                                                                                                                id = R.id.txt_description_iap_3;
                                                                                                                AppCompatTextView txtDescriptionIap3 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (txtDescriptionIap3 != null) {
                                                                                                                    id = R.id.txtPriceIap1;
                                                                                                                    AppCompatTextView txtPriceIap1 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (txtPriceIap1 != null) {
                                                                                                                        id = R.id.txtPriceIap2;
                                                                                                                        AppCompatTextView txtPriceIap2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (txtPriceIap2 != null) {
                                                                                                                            id = R.id.txtPriceIap3;
                                                                                                                            AppCompatTextView txtPriceIap3 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (txtPriceIap3 != null) {
                                                                                                                                id = R.id.txt_title_iap_1;
                                                                                                                                AppCompatTextView txtTitleIap1 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (txtTitleIap1 != null) {
                                                                                                                                    id = R.id.txt_title_iap_2;
                                                                                                                                    AppCompatTextView titleIap2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (titleIap2 != null) {
                                                                                                                                        id = R.id.txt_title_iap_3;
                                                                                                                                        // titleIap2 and titleIap3 hold the row 2 and row 3
                                                                                                                                        // titles and end up in txtTitleIap2 and
                                                                                                                                        // txtTitleIap3.
                                                                                                                                        AppCompatTextView titleIap3 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (titleIap3 != null) {
                                                                                                                                            // The last lookup: only when the video view is
                                                                                                                                            // present does control reach the constructor.
                                                                                                                                            id = R.id.video;
                                                                                                                                            TextureVideoView videoView = (TextureVideoView) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (videoView != null) {
                                                                                                                                                // All thirty-four lookups succeeded here; root2 is
                                                                                                                                                // passed first and startButton in the slot that
                                                                                                                                                // fills the field root.
                                                                                                                                                return new IapScreenBinding(root2, btnContinue, btnIap1, btnIap2, btnIap3, foot, imgBg, layoutDeal, loadFailBinding, layoutOption, ratioIap1, ratioIap2, ratioIap3, recyclerView, startButton, txtMain, txtContentOption, txtContinue, txtDescriptionIap1, txtDescriptionIap2, txtDescriptionIap3, txtPriceIap1, txtPriceIap2, txtPriceIap3, txtTitleIap1, titleIap2, titleIap3, videoView);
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
        }
        // Example: if txt_continue is absent, id equals R.id.txt_continue and the message ends
        // with that id's full resource name as getResourceName returns it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        // Returns root2, the ConstraintLayout passed to bind, not the root field.
        return root2;
    }
}
