/*
 * View-binding holder for a remote-control panel: the constructor stores fifty view references
 * exactly as given, with no lookup, cast or null check, and getRoot returns whichever
 * ConstraintLayout arrives first. Callers build every view themselves and must pass them in the
 * declared order, since most arguments share a type. The keys up, down, left, right and ok are
 * typed as plain View here, while the digit keys nb0 to nb9 are image views; SettingsPanelBinding
 * types both groups the other way round.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

public final class ChannelPanelBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot; nothing checks that it is the parent of the other views.
     */
    public final ConstraintLayout rootLayout;

    public final AppCompatImageView back;

    /**
     * Plain View like the other non-image entries, so only View members are reachable through it
     * without a cast.
     */
    public final View btnNumber;

    public final View down;

    public final AppCompatImageView exit;

    /**
     * A ConstraintLayout Group, which sets the visibility of all its referenced views together.
     */
    public final Group groupTouch;

    public final AppCompatImageView home;

    /**
     * icChDown and icChUp are adjacent arguments of one type; reversing them compiles.
     */
    public final AppCompatImageView icChDown;

    public final AppCompatImageView icChUp;

    public final View icControl;

    public final AppCompatImageView icFwd;

    public final AppCompatImageView icInfo;

    public final AppCompatImageView icPlay;

    public final AppCompatImageView icPro;

    public final AppCompatImageView icRev;

    public final AppCompatImageView icStop;

    public final AppCompatImageView icTool;

    /**
     * icControl and icTouch are plain Views, whereas the neighbouring ic-prefixed fields are image
     * views, so the prefix does not signal the type.
     */
    public final View icTouch;

    public final AppCompatImageView icVolumeDown;

    public final AppCompatImageView icVolumeUp;

    /**
     * imgTouch is an image view while icTouch is a plain View; the two are easy to confuse.
     */
    public final AppCompatImageView imgTouch;

    public final ConstraintLayout layoutControl;

    public final ConstraintLayout layoutNumber;

    public final View left;

    public final AppCompatImageView menu;

    /**
     * nb0 to nb9 are ten consecutive image-view fields, matched to arguments by position only.
     */
    public final AppCompatImageView nb0;

    public final AppCompatImageView nb1;

    public final AppCompatImageView nb2;

    public final AppCompatImageView nb3;

    public final AppCompatImageView nb4;

    public final AppCompatImageView nb5;

    public final AppCompatImageView nb6;

    public final AppCompatImageView nb7;

    public final AppCompatImageView nb8;

    public final AppCompatImageView nb9;

    public final View ok;

    public final AppCompatImageView power;

    public final View right;

    public final AppCompatImageView samsungInput;

    public final AppCompatImageView samsungMute;

    /**
     * touchBack and touchExit are plain Views here but image views in SettingsPanelBinding; code
     * shared between the two bindings can rely only on View methods for them.
     */
    public final View touchBack;

    public final View touchExit;

    public final View up;

    public final View v1;

    public final View v2;

    public final View v3;

    public final View v4;

    public final View v5;

    public final View viewCenterControl;

    public final View viewLine;

    /**
     * Arguments are positional, and many share a type. rootLayout, layoutControl and layoutNumber are all
     * ConstraintLayout, there are twenty-nine image views, and most of the rest are plain Views.
     * Swapping two of one type compiles silently, so callers must keep this order. No argument is
     * checked for null.
     */
    public ChannelPanelBinding(
        ConstraintLayout rootLayout,
        AppCompatImageView back,
        View btnNumber,
        View down,
        AppCompatImageView exit,
        Group groupTouch,
        AppCompatImageView home,
        AppCompatImageView icChDown,
        AppCompatImageView icChUp,
        View icControl,
        AppCompatImageView icFwd,
        AppCompatImageView icInfo,
        AppCompatImageView icPlay,
        AppCompatImageView icPro,
        AppCompatImageView icRev,
        AppCompatImageView icStop,
        AppCompatImageView icTool,
        View icTouch,
        AppCompatImageView icVolumeDown,
        AppCompatImageView icVolumeUp,
        AppCompatImageView imgTouch,
        ConstraintLayout layoutControl,
        ConstraintLayout layoutNumber,
        View left,
        AppCompatImageView menu,
        AppCompatImageView nb0,
        AppCompatImageView nb1,
        AppCompatImageView nb2,
        AppCompatImageView nb3,
        AppCompatImageView nb4,
        AppCompatImageView nb5,
        AppCompatImageView nb6,
        AppCompatImageView nb7,
        AppCompatImageView nb8,
        AppCompatImageView nb9,
        View ok,
        AppCompatImageView power,
        View right,
        AppCompatImageView samsungInput,
        AppCompatImageView samsungMute,
        View touchBack,
        View touchExit,
        View up,
        View v1,
        View v2,
        View v3,
        View v4,
        View v5,
        View viewCenterControl,
        View viewLine
    ) {
        this.rootLayout = rootLayout;
        // Each assignment copies the reference only; the fields are final, so a wrong view passed
        // in cannot be replaced later.
        this.back = back;
        this.btnNumber = btnNumber;
        this.down = down;
        this.exit = exit;
        // groupTouch is the only Group and sits between exit and home in the argument
        // order.
        this.groupTouch = groupTouch;
        this.home = home;
        this.icChDown = icChDown;
        this.icChUp = icChUp;
        this.icControl = icControl;
        this.icFwd = icFwd;
        this.icInfo = icInfo;
        this.icPlay = icPlay;
        this.icPro = icPro;
        this.icRev = icRev;
        this.icStop = icStop;
        this.icTool = icTool;
        this.icTouch = icTouch;
        this.icVolumeDown = icVolumeDown;
        this.icVolumeUp = icVolumeUp;
        this.imgTouch = imgTouch;
        // layoutControl and layoutNumber share rootLayout's type. Putting either first would compile but
        // change what getRoot returns.
        this.layoutControl = layoutControl;
        this.layoutNumber = layoutNumber;
        this.left = left;
        this.menu = menu;
        // nb0 to nb9 are stored in order; a caller that shifts one by a slot silently renumbers
        // every key after it.
        this.nb0 = nb0;
        this.nb1 = nb1;
        this.nb2 = nb2;
        this.nb3 = nb3;
        this.nb4 = nb4;
        this.nb5 = nb5;
        this.nb6 = nb6;
        this.nb7 = nb7;
        this.nb8 = nb8;
        this.nb9 = nb9;
        this.ok = ok;
        this.power = power;
        this.right = right;
        this.samsungInput = samsungInput;
        this.samsungMute = samsungMute;
        // touchBack through viewLine are ten View arguments in a row, and only their position tells
        // them apart.
        this.touchBack = touchBack;
        this.touchExit = touchExit;
        this.up = up;
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.v4 = v4;
        this.v5 = v5;
        this.viewCenterControl = viewCenterControl;
        this.viewLine = viewLine;
    }

    @Override
    public final View getRoot() {
        // Returns the stored root as given; it may be null, since the constructor does not check.
        return rootLayout;
    }

}
