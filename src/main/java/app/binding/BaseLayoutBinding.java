/*
 * Keeps final references to the views of one data-bound layout: a Lottie animation, a frame,
 * icons, arrows, badges, dividers, shadow views, a content ConstraintLayout and a Group. The class
 * is abstract, so a concrete subclass finds the views and passes them to the single constructor.
 * That constructor forwards the binding component and root to ViewDataBinding and then stores each
 * view in the field of the same name. Nothing here reads or changes the views; callers reach them
 * through these public fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;

/**
 * A concrete subclass must implement the abstract ViewDataBinding methods such as executeBindings;
 * this class only holds the view references.
 */
public abstract class BaseLayoutBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final AppCompatImageView arrowOne;

  @NonNull
  public final AppCompatImageView arrowThree;

  @NonNull
  public final AppCompatImageView arrowTwo;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final AppCompatImageView badgeFive;

  @NonNull
  public final AppCompatImageView badgeFour;

  @NonNull
  public final AppCompatImageView badgeOne;

  @NonNull
  public final AppCompatImageView badgeSix;

  @NonNull
  public final AppCompatImageView badgeThree;

  @NonNull
  public final AppCompatImageView badgeTwo;

  @NonNull
  public final AppCompatImageView bannerImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final FrameLayout frame;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so setting this
   * field's visibility shows or hides those views together.
   */
  @NonNull
  public final Group groupContent;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final AppCompatImageView icon4;

  @NonNull
  public final AppCompatImageView icon5;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final View separator;

  @NonNull
  public final View shadowFive;

  @NonNull
  public final View shadowFour;

  @NonNull
  public final View shadowOne;

  @NonNull
  public final View shadowSeven;

  @NonNull
  public final View shadowSix;

  @NonNull
  public final View shadowThree;

  @NonNull
  public final View shadowTwo;

  @NonNull
  public final AppCompatImageView topIcon;

  @NonNull
  public final View topDivider;

  /**
   * The parameter order differs from the field order: lottieAnimation comes first and the seven
   * shadow views come last. Many parameters share the type View or AppCompatImageView, so swapping
   * two still compiles but stores the wrong view; a subclass must pass views in exactly this
   * order.
   */
  public BaseLayoutBinding(Object _bindingComponent, View _root,
                         LottieAnimationView lottieAnimation,FrameLayout frame,AppCompatImageView topIcon,View divider1,View divider2,View divider3,View divider4,AppCompatImageView icon1,AppCompatImageView icon2,AppCompatImageView icon3,AppCompatImageView icon4,AppCompatImageView icon5,View separator,AppCompatImageView arrowOne,AppCompatImageView arrowTwo,AppCompatImageView arrowThree,AppCompatImageView badgeOne,AppCompatImageView badgeTwo,AppCompatImageView badgeThree,AppCompatImageView badgeFour,AppCompatImageView badgeFive,AppCompatImageView badgeSix,Group groupContent,AppCompatImageView logoImage,
                         View topDivider,View bottomDivider,ConstraintLayout contentLayout,AppCompatImageView bannerImage
                         ,View shadowOne,View shadowTwo,View shadowThree,View shadowFour,View shadowFive,View shadowSix,View shadowSeven) {
     // The 0 is the number of observable local fields ViewDataBinding should track; this layout
     // registers none.
     super(_bindingComponent, _root, 0);
    // These are plain assignments with no null check, so the @NonNull fields depend on the caller
    // passing real views.
    this.lottieAnimation =  lottieAnimation;
    this.frame =  frame;
    this.topIcon =  topIcon;
    this.divider1 =  divider1;
    this.divider2 =  divider2;
    this.divider3 =  divider3;
    this.divider4 =  divider4;
    this.icon1 =  icon1;
    this.icon2 =  icon2;
    this.icon3 =  icon3;
    this.icon4 =  icon4;
    this.icon5 =  icon5;
    this.separator =  separator;
    this.arrowOne =  arrowOne;
    this.arrowTwo =  arrowTwo;
    this.arrowThree =  arrowThree;
    this.badgeOne =  badgeOne;
    this.badgeTwo =  badgeTwo;
    this.badgeThree =  badgeThree;
    this.badgeFour =  badgeFour;
    this.badgeFive =  badgeFive;
    this.badgeSix =  badgeSix;
    this.groupContent =  groupContent;
    this.logoImage =  logoImage;
    this.topDivider =  topDivider;
    this.bottomDivider =  bottomDivider;
    this.contentLayout =  contentLayout;
    this.bannerImage =  bannerImage;
    this.shadowOne =  shadowOne;
    this.shadowTwo =  shadowTwo;
    this.shadowThree =  shadowThree;
    this.shadowFour =  shadowFour;
    this.shadowFive =  shadowFive;
    this.shadowSix =  shadowSix;
    this.shadowSeven =  shadowSeven;
    }
}
