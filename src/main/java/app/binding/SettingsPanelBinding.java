package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

/**
 * Holds direct references to every view of the settings panel layout. All fields are final and are
 * set once in the constructor, so the binding never switches to other views.
 */
public final class SettingsPanelBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootLayout;

    public final View dividerTop;

    public final View dividerBottom;

    public final Group groupHeader;

    public final AppCompatImageView iconHeader;

    public final View dividerMiddle;

    public final AppCompatImageView iconFirst;

    public final AppCompatImageView iconSecond;

    public final AppCompatImageView iconThird;

    public final AppCompatImageView iconFourth;

    public final Group groupFooter;

    public final AppCompatImageView iconFifth;

    public final AppCompatImageView iconSixth;

    public final AppCompatImageView iconSeventh;

    public final AppCompatImageView iconEighth;

    public final AppCompatImageView iconNinth;

    public final View dividerA;

    public final View dividerB;

    public final View dividerC;

    public final AppCompatImageView iconTenth;

    public final AppCompatImageView iconEleventh;

    public final AppCompatImageView iconTwelfth;

    public final ConstraintLayout panelStart;

    public final ConstraintLayout panelEnd;

    public final View dividerD;

    public final View dividerE;

    public final AppCompatImageView iconThirteenth;

    public final AppCompatImageView iconFourteenth;

    public final AppCompatImageView iconFifteenth;

    public final AppCompatImageView iconSixteenth;

    public final AppCompatImageView iconSeventeenth;

    public final AppCompatImageView iconEighteenth;

    public final AppCompatImageView iconNineteenth;

    public final AppCompatImageView iconTwentieth;

    public final AppCompatImageView iconTwentyFirst;

    public final AppCompatImageView iconTwentySecond;

    public final AppCompatImageView iconTwentyThird;

    public final View dividerF;

    public final AppCompatImageView iconTwentyFourth;

    public final AppCompatImageView iconTwentyFifth;

    public final AppCompatImageView iconTwentySixth;

    public final View dividerG;

    public final AppCompatImageView iconTwentySeventh;

    public final AppCompatImageView iconTwentyEighth;

    public final View dividerH;

    public final View dividerI;

    public final View dividerJ;

    public final View dividerK;

    public final View dividerL;

    public final View dividerM;

    public final View dividerN;

    public final View dividerO;

    public final View dividerP;

    public final View dividerQ;

    /**
     * Arguments are positional, and many share a type. groupHeader and groupFooter are both Group,
     * rootLayout, panelStart and panelEnd are all ConstraintLayout, and most of the rest are image
     * views or plain Views. Swapping two arguments of one type compiles silently, so callers must
     * keep this order. No argument is checked for null.
     */
    public SettingsPanelBinding(
        ConstraintLayout rootLayout,
        View dividerTop,
        View dividerBottom,
        Group groupHeader,
        AppCompatImageView iconHeader,
        View dividerMiddle,
        AppCompatImageView iconFirst,
        AppCompatImageView iconSecond,
        AppCompatImageView iconThird,
        AppCompatImageView iconFourth,
        Group groupFooter,
        AppCompatImageView iconFifth,
        AppCompatImageView iconSixth,
        AppCompatImageView iconSeventh,
        AppCompatImageView iconEighth,
        AppCompatImageView iconNinth,
        View dividerA,
        View dividerB,
        View dividerC,
        AppCompatImageView iconTenth,
        AppCompatImageView iconEleventh,
        AppCompatImageView iconTwelfth,
        ConstraintLayout panelStart,
        ConstraintLayout panelEnd,
        View dividerD,
        View dividerE,
        AppCompatImageView iconThirteenth,
        AppCompatImageView iconFourteenth,
        AppCompatImageView iconFifteenth,
        AppCompatImageView iconSixteenth,
        AppCompatImageView iconSeventeenth,
        AppCompatImageView iconEighteenth,
        AppCompatImageView iconNineteenth,
        AppCompatImageView iconTwentieth,
        AppCompatImageView iconTwentyFirst,
        AppCompatImageView iconTwentySecond,
        AppCompatImageView iconTwentyThird,
        View dividerF,
        AppCompatImageView iconTwentyFourth,
        AppCompatImageView iconTwentyFifth,
        AppCompatImageView iconTwentySixth,
        View dividerG,
        AppCompatImageView iconTwentySeventh,
        AppCompatImageView iconTwentyEighth,
        View dividerH,
        View dividerI,
        View dividerJ,
        View dividerK,
        View dividerL,
        View dividerM,
        View dividerN,
        View dividerO,
        View dividerP,
        View dividerQ
    ) {
        // Each field takes the argument of the same name. Nothing is validated, so the binding
        // refers to the caller's view objects.
        this.rootLayout = rootLayout;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        // groupHeader comes before groupFooter in the arguments. Exchanging them still compiles,
        // and each field would then point at the other group.
        this.groupHeader = groupHeader;
        this.iconHeader = iconHeader;
        this.dividerMiddle = dividerMiddle;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.groupFooter = groupFooter;
        this.iconFifth = iconFifth;
        this.iconSixth = iconSixth;
        this.iconSeventh = iconSeventh;
        this.iconEighth = iconEighth;
        this.iconNinth = iconNinth;
        this.dividerA = dividerA;
        this.dividerB = dividerB;
        this.dividerC = dividerC;
        this.iconTenth = iconTenth;
        this.iconEleventh = iconEleventh;
        this.iconTwelfth = iconTwelfth;
        // panelStart and panelEnd share rootLayout's type. Putting either in the first slot would
        // compile and change what getRoot returns.
        this.panelStart = panelStart;
        this.panelEnd = panelEnd;
        this.dividerD = dividerD;
        this.dividerE = dividerE;
        this.iconThirteenth = iconThirteenth;
        this.iconFourteenth = iconFourteenth;
        this.iconFifteenth = iconFifteenth;
        this.iconSixteenth = iconSixteenth;
        this.iconSeventeenth = iconSeventeenth;
        this.iconEighteenth = iconEighteenth;
        this.iconNineteenth = iconNineteenth;
        this.iconTwentieth = iconTwentieth;
        this.iconTwentyFirst = iconTwentyFirst;
        this.iconTwentySecond = iconTwentySecond;
        this.iconTwentyThird = iconTwentyThird;
        this.dividerF = dividerF;
        this.iconTwentyFourth = iconTwentyFourth;
        this.iconTwentyFifth = iconTwentyFifth;
        this.iconTwentySixth = iconTwentySixth;
        this.dividerG = dividerG;
        this.iconTwentySeventh = iconTwentySeventh;
        this.iconTwentyEighth = iconTwentyEighth;
        // dividerH through dividerQ are ten View arguments in a row, and only their position tells
        // them apart.
        this.dividerH = dividerH;
        this.dividerI = dividerI;
        this.dividerJ = dividerJ;
        this.dividerK = dividerK;
        this.dividerL = dividerL;
        this.dividerM = dividerM;
        this.dividerN = dividerN;
        this.dividerO = dividerO;
        this.dividerP = dividerP;
        this.dividerQ = dividerQ;
    }

    /**
     * Always returns rootLayout, the first constructor argument.
     */
    @Override
    public final View getRoot() {
        return rootLayout;
    }

}
