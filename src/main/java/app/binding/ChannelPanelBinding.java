package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

/**
 * Holds direct references to every view of the channel panel layout. All fields are final and are
 * set once in the constructor.
 */
public final class ChannelPanelBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootLayout;

    public final AppCompatImageView iconFirst;

    public final View dividerTop;

    public final View dividerBottom;

    public final AppCompatImageView iconSecond;

    public final Group groupPanel;

    public final AppCompatImageView iconThird;

    public final AppCompatImageView iconFourth;

    public final AppCompatImageView iconFifth;

    public final View dividerMiddle;

    public final AppCompatImageView iconSixth;

    public final AppCompatImageView iconSeventh;

    public final AppCompatImageView iconEighth;

    public final AppCompatImageView iconNinth;

    public final AppCompatImageView iconTenth;

    public final AppCompatImageView iconEleventh;

    public final AppCompatImageView iconTwelfth;

    public final View dividerA;

    public final AppCompatImageView iconThirteenth;

    public final AppCompatImageView iconFourteenth;

    public final AppCompatImageView iconFifteenth;

    public final ConstraintLayout panelStart;

    public final ConstraintLayout panelEnd;

    public final View dividerB;

    public final AppCompatImageView iconSixteenth;

    public final AppCompatImageView iconSeventeenth;

    public final AppCompatImageView iconEighteenth;

    public final AppCompatImageView iconNineteenth;

    public final AppCompatImageView iconTwentieth;

    public final AppCompatImageView iconTwentyFirst;

    public final AppCompatImageView iconTwentySecond;

    public final AppCompatImageView iconTwentyThird;

    public final AppCompatImageView iconTwentyFourth;

    public final AppCompatImageView iconTwentyFifth;

    public final AppCompatImageView iconTwentySixth;

    public final View dividerC;

    public final AppCompatImageView iconTwentySeventh;

    public final View dividerD;

    public final AppCompatImageView iconTwentyEighth;

    public final AppCompatImageView iconTwentyNinth;

    public final View dividerE;

    public final View dividerF;

    public final View dividerG;

    public final View dividerH;

    public final View dividerI;

    public final View dividerJ;

    public final View dividerK;

    public final View dividerL;

    public final View dividerM;

    public final View dividerN;

    /**
     * Arguments are positional, and many share a type. rootLayout, panelStart and panelEnd are all
     * ConstraintLayout, there are twenty-nine image views, and most of the rest are plain Views.
     * Swapping two of one type compiles silently, so callers must keep this order. No argument is
     * checked for null.
     */
    public ChannelPanelBinding(
        ConstraintLayout rootLayout,
        AppCompatImageView iconFirst,
        View dividerTop,
        View dividerBottom,
        AppCompatImageView iconSecond,
        Group groupPanel,
        AppCompatImageView iconThird,
        AppCompatImageView iconFourth,
        AppCompatImageView iconFifth,
        View dividerMiddle,
        AppCompatImageView iconSixth,
        AppCompatImageView iconSeventh,
        AppCompatImageView iconEighth,
        AppCompatImageView iconNinth,
        AppCompatImageView iconTenth,
        AppCompatImageView iconEleventh,
        AppCompatImageView iconTwelfth,
        View dividerA,
        AppCompatImageView iconThirteenth,
        AppCompatImageView iconFourteenth,
        AppCompatImageView iconFifteenth,
        ConstraintLayout panelStart,
        ConstraintLayout panelEnd,
        View dividerB,
        AppCompatImageView iconSixteenth,
        AppCompatImageView iconSeventeenth,
        AppCompatImageView iconEighteenth,
        AppCompatImageView iconNineteenth,
        AppCompatImageView iconTwentieth,
        AppCompatImageView iconTwentyFirst,
        AppCompatImageView iconTwentySecond,
        AppCompatImageView iconTwentyThird,
        AppCompatImageView iconTwentyFourth,
        AppCompatImageView iconTwentyFifth,
        AppCompatImageView iconTwentySixth,
        View dividerC,
        AppCompatImageView iconTwentySeventh,
        View dividerD,
        AppCompatImageView iconTwentyEighth,
        AppCompatImageView iconTwentyNinth,
        View dividerE,
        View dividerF,
        View dividerG,
        View dividerH,
        View dividerI,
        View dividerJ,
        View dividerK,
        View dividerL,
        View dividerM,
        View dividerN
    ) {
        // Each field takes the argument of the same name. Nothing is validated, so the binding
        // refers to the caller's view objects.
        this.rootLayout = rootLayout;
        this.iconFirst = iconFirst;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.iconSecond = iconSecond;
        // groupPanel is the only Group and sits between iconSecond and iconThird in the argument
        // order.
        this.groupPanel = groupPanel;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.iconFifth = iconFifth;
        this.dividerMiddle = dividerMiddle;
        this.iconSixth = iconSixth;
        this.iconSeventh = iconSeventh;
        this.iconEighth = iconEighth;
        this.iconNinth = iconNinth;
        this.iconTenth = iconTenth;
        this.iconEleventh = iconEleventh;
        this.iconTwelfth = iconTwelfth;
        this.dividerA = dividerA;
        this.iconThirteenth = iconThirteenth;
        this.iconFourteenth = iconFourteenth;
        this.iconFifteenth = iconFifteenth;
        // panelStart and panelEnd share rootLayout's type. Putting either first would compile but
        // change what getRoot returns.
        this.panelStart = panelStart;
        this.panelEnd = panelEnd;
        this.dividerB = dividerB;
        this.iconSixteenth = iconSixteenth;
        this.iconSeventeenth = iconSeventeenth;
        this.iconEighteenth = iconEighteenth;
        this.iconNineteenth = iconNineteenth;
        this.iconTwentieth = iconTwentieth;
        this.iconTwentyFirst = iconTwentyFirst;
        this.iconTwentySecond = iconTwentySecond;
        this.iconTwentyThird = iconTwentyThird;
        this.iconTwentyFourth = iconTwentyFourth;
        this.iconTwentyFifth = iconTwentyFifth;
        this.iconTwentySixth = iconTwentySixth;
        this.dividerC = dividerC;
        this.iconTwentySeventh = iconTwentySeventh;
        this.dividerD = dividerD;
        this.iconTwentyEighth = iconTwentyEighth;
        this.iconTwentyNinth = iconTwentyNinth;
        // dividerE through dividerN are ten View arguments in a row, and only their position tells
        // them apart.
        this.dividerE = dividerE;
        this.dividerF = dividerF;
        this.dividerG = dividerG;
        this.dividerH = dividerH;
        this.dividerI = dividerI;
        this.dividerJ = dividerJ;
        this.dividerK = dividerK;
        this.dividerL = dividerL;
        this.dividerM = dividerM;
        this.dividerN = dividerN;
    }

    /**
     * Always returns rootLayout, the first constructor argument.
     */
    @Override
    public final View getRoot() {
        return rootLayout;
    }

}
