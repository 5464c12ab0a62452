/*
 * View-binding holder for a control panel of forty-seven views: twenty-eight numbered icons,
 * fifteen plain divider or overlay views, three ConstraintLayouts and one Group. The constructor
 * stores each reference as given, with no lookup, cast or null check, and getRoot returns the
 * first layout. Callers create the views and must keep the argument order, since long runs of one
 * type are told apart only by position.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

public final class ControlPanelBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot; panelStart and panelEnd share this type, so passing either first
     * compiles and changes the root.
     */
    public final ConstraintLayout rootLayout;

    /**
     * Icon ordinals rise in declaration order, but dividers, overlays and a group are interleaved,
     * so an icon's number is not its argument position: iconThird is the eighth argument.
     */
    public final AppCompatImageView iconFirst;

    public final AppCompatImageView iconSecond;

    public final View dividerTop;

    public final View dividerBottom;

    /**
     * overlayTop and overlayBottom follow dividerTop and dividerBottom, making four plain Views in
     * a row that can be swapped without a compile error.
     */
    public final View overlayTop;

    public final View overlayBottom;

    public final AppCompatImageView iconThird;

    public final AppCompatImageView iconFourth;

    public final AppCompatImageView iconFifth;

    public final AppCompatImageView iconSixth;

    public final AppCompatImageView iconSeventh;

    public final AppCompatImageView iconEighth;

    public final AppCompatImageView iconNinth;

    public final AppCompatImageView iconTenth;

    public final AppCompatImageView iconEleventh;

    public final AppCompatImageView iconTwelfth;

    public final AppCompatImageView iconThirteenth;

    public final AppCompatImageView iconFourteenth;

    public final AppCompatImageView iconFifteenth;

    public final AppCompatImageView iconSixteenth;

    public final View dividerMiddle;

    public final AppCompatImageView iconSeventeenth;

    public final AppCompatImageView iconEighteenth;

    public final AppCompatImageView iconNineteenth;

    public final AppCompatImageView iconTwentieth;

    public final AppCompatImageView iconTwentyFirst;

    public final AppCompatImageView iconTwentySecond;

    public final AppCompatImageView iconTwentyThird;

    /**
     * The only Group, sitting between iconTwentyThird and iconTwentyFourth; a Group sets the
     * visibility of its referenced views together.
     */
    public final Group groupPanel;

    public final AppCompatImageView iconTwentyFourth;

    public final AppCompatImageView iconTwentyFifth;

    public final AppCompatImageView iconTwentySixth;

    public final AppCompatImageView iconTwentySeventh;

    public final View dividerLeft;

    public final View dividerRight;

    public final View dividerCenter;

    public final AppCompatImageView iconTwentyEighth;

    /**
     * panelStart and panelEnd are the second and third ConstraintLayouts, passed just before the
     * seven letter-named dividers.
     */
    public final ConstraintLayout panelStart;

    public final ConstraintLayout panelEnd;

    public final View dividerA;

    public final View dividerB;

    public final View dividerC;

    public final View dividerD;

    public final View dividerE;

    public final View dividerF;

    public final View dividerG;

    /**
     * Forty-seven positional arguments; none is checked for null, so a null reaching a field
     * surfaces only where that field is used.
     */
    public ControlPanelBinding(
        ConstraintLayout rootLayout,
        AppCompatImageView iconFirst,
        AppCompatImageView iconSecond,
        View dividerTop,
        View dividerBottom,
        View overlayTop,
        View overlayBottom,
        AppCompatImageView iconThird,
        AppCompatImageView iconFourth,
        AppCompatImageView iconFifth,
        AppCompatImageView iconSixth,
        AppCompatImageView iconSeventh,
        AppCompatImageView iconEighth,
        AppCompatImageView iconNinth,
        AppCompatImageView iconTenth,
        AppCompatImageView iconEleventh,
        AppCompatImageView iconTwelfth,
        AppCompatImageView iconThirteenth,
        AppCompatImageView iconFourteenth,
        AppCompatImageView iconFifteenth,
        AppCompatImageView iconSixteenth,
        View dividerMiddle,
        AppCompatImageView iconSeventeenth,
        AppCompatImageView iconEighteenth,
        AppCompatImageView iconNineteenth,
        AppCompatImageView iconTwentieth,
        AppCompatImageView iconTwentyFirst,
        AppCompatImageView iconTwentySecond,
        AppCompatImageView iconTwentyThird,
        Group groupPanel,
        AppCompatImageView iconTwentyFourth,
        AppCompatImageView iconTwentyFifth,
        AppCompatImageView iconTwentySixth,
        AppCompatImageView iconTwentySeventh,
        View dividerLeft,
        View dividerRight,
        View dividerCenter,
        AppCompatImageView iconTwentyEighth,
        ConstraintLayout panelStart,
        ConstraintLayout panelEnd,
        View dividerA,
        View dividerB,
        View dividerC,
        View dividerD,
        View dividerE,
        View dividerF,
        View dividerG
    ) {
        // Assignments follow the argument order one for one, so a new view needs a field, an
        // argument and an assignment at matching positions.
        this.rootLayout = rootLayout;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.overlayTop = overlayTop;
        this.overlayBottom = overlayBottom;
        // iconThird to iconSixteenth are fourteen image-view arguments in a row, matched only by
        // position; swapping any two compiles.
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.iconFifth = iconFifth;
        this.iconSixth = iconSixth;
        this.iconSeventh = iconSeventh;
        this.iconEighth = iconEighth;
        this.iconNinth = iconNinth;
        this.iconTenth = iconTenth;
        this.iconEleventh = iconEleventh;
        this.iconTwelfth = iconTwelfth;
        this.iconThirteenth = iconThirteenth;
        this.iconFourteenth = iconFourteenth;
        this.iconFifteenth = iconFifteenth;
        this.iconSixteenth = iconSixteenth;
        this.dividerMiddle = dividerMiddle;
        // iconSeventeenth to iconTwentyThird form a second run of seven, split from the first by
        // dividerMiddle.
        this.iconSeventeenth = iconSeventeenth;
        this.iconEighteenth = iconEighteenth;
        this.iconNineteenth = iconNineteenth;
        this.iconTwentieth = iconTwentieth;
        this.iconTwentyFirst = iconTwentyFirst;
        this.iconTwentySecond = iconTwentySecond;
        this.iconTwentyThird = iconTwentyThird;
        this.groupPanel = groupPanel;
        this.iconTwentyFourth = iconTwentyFourth;
        this.iconTwentyFifth = iconTwentyFifth;
        this.iconTwentySixth = iconTwentySixth;
        this.iconTwentySeventh = iconTwentySeventh;
        // dividerLeft, dividerRight and dividerCenter are three Views in a row, placed before
        // iconTwentyEighth.
        this.dividerLeft = dividerLeft;
        this.dividerRight = dividerRight;
        this.dividerCenter = dividerCenter;
        this.iconTwentyEighth = iconTwentyEighth;
        this.panelStart = panelStart;
        this.panelEnd = panelEnd;
        // dividerA to dividerG are the last seven arguments, all plain Views.
        this.dividerA = dividerA;
        this.dividerB = dividerB;
        this.dividerC = dividerC;
        this.dividerD = dividerD;
        this.dividerE = dividerE;
        this.dividerF = dividerF;
        this.dividerG = dividerG;
    }

    @Override
    public final View getRoot() {
        // Returns the first constructor argument unchanged, null included.
        return rootLayout;
    }

}
