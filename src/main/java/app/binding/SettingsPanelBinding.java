/*
 * Binds the views of a remote screen layout into fifty-four final fields. inflate builds the
 * layout and hands it to bind; bind casts the root to ConstraintLayout, looks up each view by id
 * in field order through required, which throws on the first absent one, fills the optional fields
 * with a lookup that may return null or with null outright, and passes everything to the
 * constructor. The constructor only stores the references, and getRoot returns the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.obrinex.tvremotecontrol.R;

/**
 * Fields follow the constructor's argument order, which bind reproduces; adding a view means a
 * field, an argument, an assignment and a lookup at matching positions.
 */
public final class SettingsPanelBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootLayout;

    /**
     * dividerTop, dividerBottom and dividerMiddle are set to null by bind without any lookup, so
     * they are null whenever the binding comes from bind or inflate.
     */
    public final View dividerTop;

    public final View dividerBottom;

    /**
     * Looked up by id and cast to Group; a view of another type under that id makes bind throw
     * ClassCastException.
     */
    public final Group groupTouch;

    public final AppCompatImageView power;

    public final View dividerMiddle;

    public final AppCompatImageView home;

    public final AppCompatImageView rokuBack;

    public final AppCompatImageView touchBack;

    public final AppCompatImageView touchExit;

    /**
     * Always null from bind, like the three divider fields above; only a direct constructor call
     * can give it a view.
     */
    public final Group groupFooter;

    /**
     * up, down, left, right and ok are image views here and all required by bind.
     */
    public final AppCompatImageView up;

    public final AppCompatImageView down;

    public final AppCompatImageView left;

    public final AppCompatImageView right;

    public final AppCompatImageView ok;

    public final View dividerA;

    public final View dividerB;

    public final View dividerC;

    /**
     * refresh, input and privateListening are three required image views passed in a row.
     */
    public final AppCompatImageView refresh;

    public final AppCompatImageView input;

    public final AppCompatImageView privateListening;

    /**
     * layoutControl and layoutNumber are required and cast to ConstraintLayout in bind.
     */
    public final ConstraintLayout layoutControl;

    public final ConstraintLayout layoutNumber;

    /**
     * dividerD and dividerE are looked up under the ids v4 and v5 and may be null, and
     * layoutControl comes from layout_control; search the layout by those ids, not by the field
     * names.
     */
    public final View dividerD;

    public final View dividerE;

    /**
     * info through icNumber are eleven required image views in an unbroken argument run.
     */
    public final AppCompatImageView info;

    public final AppCompatImageView icRev;

    public final AppCompatImageView icFwd;

    public final AppCompatImageView icPlay;

    public final AppCompatImageView icVolumeDown;

    public final AppCompatImageView icVolumeUp;

    public final AppCompatImageView mute;

    public final AppCompatImageView search;

    public final AppCompatImageView icControl;

    public final AppCompatImageView icTouch;

    public final AppCompatImageView icNumber;

    /**
     * dividerF and dividerG come from the ids v6 and v7 and may be null.
     */
    public final View dividerF;

    /**
     * Required image view; icPro and icProTouch that follow are required too.
     */
    public final AppCompatImageView imgTouch;

    public final AppCompatImageView icPro;

    public final AppCompatImageView icProTouch;

    public final View dividerG;

    /**
     * imgBgControl and icProListening are the only image views bind looks up without requiring
     * them, so either may be null.
     */
    public final AppCompatImageView imgBgControl;

    public final AppCompatImageView icProListening;

    /**
     * nb0 to nb9 are typed as plain View and required by bind; the cast in bind adds no check
     * beyond the lookup.
     */
    public final View nb0;

    public final View nb1;

    public final View nb2;

    public final View nb3;

    public final View nb4;

    public final View nb5;

    public final View nb6;

    public final View nb7;

    public final View nb8;

    public final View nb9;

    /**
     * Arguments are positional, and many share a type. groupTouch and groupFooter are both Group,
     * rootLayout, layoutControl and layoutNumber are all ConstraintLayout, and most of the rest are image
     * views or plain Views. Swapping two arguments of one type compiles silently, so callers must
     * keep this order. No argument is checked for null.
     */
    public SettingsPanelBinding(
        ConstraintLayout rootLayout,
        View dividerTop,
        View dividerBottom,
        Group groupTouch,
        AppCompatImageView power,
        View dividerMiddle,
        AppCompatImageView home,
        AppCompatImageView rokuBack,
        AppCompatImageView touchBack,
        AppCompatImageView touchExit,
        Group groupFooter,
        AppCompatImageView up,
        AppCompatImageView down,
        AppCompatImageView left,
        AppCompatImageView right,
        AppCompatImageView ok,
        View dividerA,
        View dividerB,
        View dividerC,
        AppCompatImageView refresh,
        AppCompatImageView input,
        AppCompatImageView privateListening,
        ConstraintLayout layoutControl,
        ConstraintLayout layoutNumber,
        View dividerD,
        View dividerE,
        AppCompatImageView info,
        AppCompatImageView icRev,
        AppCompatImageView icFwd,
        AppCompatImageView icPlay,
        AppCompatImageView icVolumeDown,
        AppCompatImageView icVolumeUp,
        AppCompatImageView mute,
        AppCompatImageView search,
        AppCompatImageView icControl,
        AppCompatImageView icTouch,
        AppCompatImageView icNumber,
        View dividerF,
        AppCompatImageView imgTouch,
        AppCompatImageView icPro,
        AppCompatImageView icProTouch,
        View dividerG,
        AppCompatImageView imgBgControl,
        AppCompatImageView icProListening,
        View nb0,
        View nb1,
        View nb2,
        View nb3,
        View nb4,
        View nb5,
        View nb6,
        View nb7,
        View nb8,
        View nb9
    ) {
        this.rootLayout = rootLayout;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        // groupTouch comes before groupFooter in the arguments. Exchanging them still compiles,
        // and each field would then point at the other group.
        this.groupTouch = groupTouch;
        this.power = power;
        this.dividerMiddle = dividerMiddle;
        this.home = home;
        this.rokuBack = rokuBack;
        this.touchBack = touchBack;
        this.touchExit = touchExit;
        this.groupFooter = groupFooter;
        this.up = up;
        this.down = down;
        this.left = left;
        this.right = right;
        this.ok = ok;
        this.dividerA = dividerA;
        this.dividerB = dividerB;
        this.dividerC = dividerC;
        this.refresh = refresh;
        this.input = input;
        this.privateListening = privateListening;
        // layoutControl and layoutNumber share rootLayout's type. Putting either in the first slot would
        // compile and change what getRoot returns.
        this.layoutControl = layoutControl;
        this.layoutNumber = layoutNumber;
        this.dividerD = dividerD;
        this.dividerE = dividerE;
        this.info = info;
        this.icRev = icRev;
        this.icFwd = icFwd;
        this.icPlay = icPlay;
        this.icVolumeDown = icVolumeDown;
        this.icVolumeUp = icVolumeUp;
        this.mute = mute;
        this.search = search;
        this.icControl = icControl;
        this.icTouch = icTouch;
        this.icNumber = icNumber;
        this.dividerF = dividerF;
        this.imgTouch = imgTouch;
        this.icPro = icPro;
        this.icProTouch = icProTouch;
        this.dividerG = dividerG;
        this.imgBgControl = imgBgControl;
        this.icProListening = icProListening;
        // nb0 through nb9 are ten View arguments in a row, and only their position tells
        // them apart.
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
    }

    @Override
    public final View getRoot() {
        // Returns the root cast in bind, the same view inflate created or bind received.
        return rootLayout;
    }

    @NonNull
    public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params from parent
        // without adding the view; the view is added below only when asked and a parent exists.
        View root = inflater.inflate(R.layout.fragment_remote_roku_new, parent, false);
        // With attachToParent true but a null parent, the view is returned unattached rather than
        // failing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // Missing or mistyped views surface here, from bind, after the view may already have been
        // added to parent.
        return bind(root);
    }

    /**
     * Binds fragment_remote_roku_new: the keys, pads and tabs the Roku remote uses are required
     * (the first missing one is named in the exception); the three tab markers dividerA/B/C are
     * imgSelectedControl, imgSelectedNumber and imgSelectedTouch (tinted by the tab actions).
     * The spare dividers and the footer group have no view id the remote uses: looked up where
     * the layout has one, else null.
     */
    @NonNull
    public static SettingsPanelBinding bind(@NonNull View rootView) {
        // Cast first: a root that is not a ConstraintLayout throws ClassCastException before any
        // id is checked.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        View dividerTop = null;
        View dividerBottom = null;
        // Lookups run in field order, so with both groupTouch and power missing the exception
        // names groupTouch.
        Group groupTouch = (Group) required(rootView, R.id.groupTouch);
        AppCompatImageView power = (AppCompatImageView) required(rootView, R.id.power);
        View dividerMiddle = null;
        AppCompatImageView home = (AppCompatImageView) required(rootView, R.id.home);
        AppCompatImageView rokuBack = (AppCompatImageView) required(rootView, R.id.rokuBack);
        AppCompatImageView touchBack = (AppCompatImageView) required(rootView, R.id.touchBack);
        AppCompatImageView touchExit = (AppCompatImageView) required(rootView, R.id.touchExit);
        Group groupFooter = null;
        // Each required result is cast to its field type; the lookup checks presence, the cast
        // checks type.
        AppCompatImageView up = (AppCompatImageView) required(rootView, R.id.up);
        AppCompatImageView down = (AppCompatImageView) required(rootView, R.id.down);
        AppCompatImageView left = (AppCompatImageView) required(rootView, R.id.left);
        AppCompatImageView right = (AppCompatImageView) required(rootView, R.id.right);
        AppCompatImageView ok = (AppCompatImageView) required(rootView, R.id.ok);
        // Kept as plain View, so whatever widget type the layout uses for these ids is accepted.
        View dividerA = required(rootView, R.id.imgSelectedControl);
        View dividerB = required(rootView, R.id.imgSelectedNumber);
        View dividerC = required(rootView, R.id.imgSelectedTouch);
        AppCompatImageView refresh = (AppCompatImageView) required(rootView, R.id.refresh);
        AppCompatImageView input = (AppCompatImageView) required(rootView, R.id.input);
        AppCompatImageView privateListening = (AppCompatImageView) required(rootView, R.id.privateListening);
        // Casts to ConstraintLayout; a layout_control view of another type throws
        // ClassCastException rather than the missing-view exception.
        ConstraintLayout layoutControl = (ConstraintLayout) required(rootView, R.id.layout_control);
        ConstraintLayout layoutNumber = (ConstraintLayout) required(rootView, R.id.layoutNumber);
        // Optional: findChildViewById returns null when the id is absent, and the field then stays
        // null.
        View dividerD = (View) ViewBindings.findChildViewById(rootView, R.id.v4);
        View dividerE = (View) ViewBindings.findChildViewById(rootView, R.id.v5);
        AppCompatImageView info = (AppCompatImageView) required(rootView, R.id.info);
        AppCompatImageView icRev = (AppCompatImageView) required(rootView, R.id.icRev);
        AppCompatImageView icFwd = (AppCompatImageView) required(rootView, R.id.icFwd);
        AppCompatImageView icPlay = (AppCompatImageView) required(rootView, R.id.icPlay);
        AppCompatImageView icVolumeDown = (AppCompatImageView) required(rootView, R.id.icVolumeDown);
        AppCompatImageView icVolumeUp = (AppCompatImageView) required(rootView, R.id.icVolumeUp);
        AppCompatImageView mute = (AppCompatImageView) required(rootView, R.id.mute);
        AppCompatImageView search = (AppCompatImageView) required(rootView, R.id.search);
        AppCompatImageView icControl = (AppCompatImageView) required(rootView, R.id.icControl);
        AppCompatImageView icTouch = (AppCompatImageView) required(rootView, R.id.icTouch);
        AppCompatImageView icNumber = (AppCompatImageView) required(rootView, R.id.icNumber);
        View dividerF = (View) ViewBindings.findChildViewById(rootView, R.id.v6);
        AppCompatImageView imgTouch = (AppCompatImageView) required(rootView, R.id.imgTouch);
        AppCompatImageView icPro = (AppCompatImageView) required(rootView, R.id.icPro);
        AppCompatImageView icProTouch = (AppCompatImageView) required(rootView, R.id.icProTouch);
        View dividerG = (View) ViewBindings.findChildViewById(rootView, R.id.v7);
        // Optional too, but still cast: a view present under this id with another type throws
        // ClassCastException.
        AppCompatImageView imgBgControl = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.imgBgControl);
        AppCompatImageView icProListening = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.icProListening);
        // The View cast here is a no-op; only the presence check in required applies.
        View nb0 = (View) required(rootView, R.id.nb0);
        View nb1 = (View) required(rootView, R.id.nb1);
        View nb2 = (View) required(rootView, R.id.nb2);
        View nb3 = (View) required(rootView, R.id.nb3);
        View nb4 = (View) required(rootView, R.id.nb4);
        View nb5 = (View) required(rootView, R.id.nb5);
        View nb6 = (View) required(rootView, R.id.nb6);
        View nb7 = (View) required(rootView, R.id.nb7);
        View nb8 = (View) required(rootView, R.id.nb8);
        View nb9 = (View) required(rootView, R.id.nb9);
        // Arguments follow the constructor's order one for one; reordering any two of one type
        // here compiles and misassigns fields.
        return new SettingsPanelBinding(rootLayout, dividerTop, dividerBottom, groupTouch, power, dividerMiddle, home, rokuBack, touchBack, touchExit, groupFooter, up, down, left, right, ok, dividerA, dividerB, dividerC, refresh, input, privateListening, layoutControl, layoutNumber, dividerD, dividerE, info, icRev, icFwd, icPlay, icVolumeDown, icVolumeUp, mute, search, icControl, icTouch, icNumber, dividerF, imgTouch, icPro, icProTouch, dividerG, imgBgControl, icProListening, nb0, nb1, nb2, nb3, nb4, nb5, nb6, nb7, nb8, nb9);
    }

    /**
     * Shared lookup for required views: returns the found view or throws NullPointerException
     * naming the id's resource, for example the name of R.id.power when that view is absent.
     */
    private static View required(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName turns the integer id into its readable resource name for the
            // message.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }

}
