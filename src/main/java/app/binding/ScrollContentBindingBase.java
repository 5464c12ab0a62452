/*
 * Abstract data binding base that stores a title and subtitle text view, five image views, a
 * NestedScrollView and a ConstraintLayout from its layout, and passes zero observed local fields
 * to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.databinding.ViewDataBinding;

public abstract class ScrollContentBindingBase extends ViewDataBinding {
    public final ConstraintLayout contentLayout;
    public final AppCompatImageView imageFive;
    public final AppCompatImageView imageFour;
    public final AppCompatImageView imageOne;
    public final AppCompatImageView imageThree;
    public final AppCompatImageView imageTwo;
    public final NestedScrollView scrollView;
    public static final int sNoId = 0;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;

    /**
     * Arguments are stored under different names: scrollContainer becomes scrollView and bgView
     * becomes contentLayout; the images come in the order one to five, after the title and
     * subtitle, and bindingComponent comes first here, unlike FrameBindingBase where the view
     * comes first.
     */
    public ScrollContentBindingBase(Object bindingComponent, View container, AppCompatTextView titleView2, AppCompatTextView subtitleView2, AppCompatImageView imageOne2, AppCompatImageView imageTwo2, AppCompatImageView imageThree2, AppCompatImageView imageFour2, AppCompatImageView imageFive2, NestedScrollView scrollContainer, ConstraintLayout bgView) {
        super(bindingComponent, container, 0);
        this.titleView = titleView2;
        this.subtitleView = subtitleView2;
        this.imageOne = imageOne2;
        this.imageTwo = imageTwo2;
        this.imageThree = imageThree2;
        this.imageFour = imageFour2;
        this.imageFive = imageFive2;
        this.scrollView = scrollContainer;
        this.contentLayout = bgView;
    }
}
