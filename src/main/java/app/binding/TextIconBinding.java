/*
 * Binds the cross banner layout. inflate builds the view with no parent, and bind casts the root
 * to ConstraintLayout and looks up the open button, info icon and info text by id. bind does no
 * null check on the lookups, so an absent child leaves its field null instead of throwing as
 * ReloadFailBinding does.
 */
package app.binding;

public final class TextIconBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView btOpenAds;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivAdsInfo;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvAdsInfo;
    public TextIconBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout,
        @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView btOpenAds, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView ivAdsInfo, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView tvAdsInfo) {
        this.rootLayout = rootLayout;
        this.btOpenAds = btOpenAds;
        this.ivAdsInfo = ivAdsInfo;
        this.tvAdsInfo = tvAdsInfo;
    }

    /** The cross banner of R.layout.ads_cross_banner. */
    @androidx.annotation.NonNull
    public static TextIconBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the inflated root detached, and its XML
        // layout params are not applied until the caller adds it to a container.
        return bind(inflater.inflate(com.obrinex.tvremotecontrol.R.layout.ads_cross_banner, null, false));
    }

    @androidx.annotation.NonNull
    public static TextIconBinding bind(@androidx.annotation.NonNull android.view.View view) {
        // findChildViewById is generic, so each result is cast to its parameter's type at this
        // call. A view of the wrong type throws ClassCastException here, and a
        // non-ConstraintLayout root fails the same way.
        return new TextIconBinding((androidx.constraintlayout.widget.ConstraintLayout) view,
            androidx.viewbinding.ViewBindings.findChildViewById(view, com.obrinex.tvremotecontrol.R.id.bt_open_ads),
            androidx.viewbinding.ViewBindings.findChildViewById(view, com.obrinex.tvremotecontrol.R.id.iv_ads_info),
            androidx.viewbinding.ViewBindings.findChildViewById(view, com.obrinex.tvremotecontrol.R.id.tv_ads_info));
    }

    @androidx.annotation.NonNull
    @Override
    public android.view.View getRoot() {
        // Returns the same view that was passed to bind.
        return rootLayout;
    }

}
