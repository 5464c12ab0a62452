/*
 * Builds the remote screen binding. mapBindings walks the inflated tree and fills a 41-slot array
 * using the id map below, and the private constructor casts chosen slots into BaseLayoutBinding's
 * constructor. No variables are bound, so executeBindings only clears the dirty flag, and
 * hasPendingBindings stays true from construction until that first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.tvremotecontrol.R;

public final class RemoteControlBinding extends BaseLayoutBinding  {

    /**
     * Maps each view id to the slot the private constructor reads it from. Slots must stay below
     * the 41 passed to mapBindings, and each cast below depends on its slot number here.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        // Slot 0 has no id entry here; the constructor casts it to ConstraintLayout and clears its
        // tag.
        viewIdIndex.put(R.id.guideline, 1);
        viewIdIndex.put(R.id.v3, 2);
        viewIdIndex.put(R.id.btnHome, 3);
        viewIdIndex.put(R.id.btnPower, 4);
        viewIdIndex.put(R.id.imgSelectedControl, 5);
        viewIdIndex.put(R.id.imgSelectedTouch, 6);
        viewIdIndex.put(R.id.icProTouch, 7);
        viewIdIndex.put(R.id.btnTouchPadMode, 8);
        viewIdIndex.put(R.id.btnSelectMode, 9);
        viewIdIndex.put(R.id.v1, 10);
        viewIdIndex.put(R.id.btnVoice, 11);
        viewIdIndex.put(R.id.bgVoiceRecording, 12);
        viewIdIndex.put(R.id.aniVoiceRecord, 13);
        viewIdIndex.put(R.id.icProVoice, 14);
        viewIdIndex.put(R.id.icPro, 15);
        viewIdIndex.put(R.id.v2, 16);
        viewIdIndex.put(R.id.layoutSelect, 17);
        viewIdIndex.put(R.id.btnOk, 18);
        viewIdIndex.put(R.id.btnDpadUp, 19);
        viewIdIndex.put(R.id.btnDpadDown, 20);
        viewIdIndex.put(R.id.btnDpadLeft, 21);
        viewIdIndex.put(R.id.btnDpadRight, 22);
        viewIdIndex.put(R.id.layoutTouchPad, 23);
        viewIdIndex.put(R.id.touchBack, 24);
        viewIdIndex.put(R.id.touchExit, 25);
        viewIdIndex.put(R.id.groupTouch, 26);
        viewIdIndex.put(R.id.btnBack, 27);
        viewIdIndex.put(R.id.btnMenu, 28);
        viewIdIndex.put(R.id.btnPause, 29);
        viewIdIndex.put(R.id.btnPlay, 30);
        viewIdIndex.put(R.id.bgVolume, 31);
        viewIdIndex.put(R.id.btnVolumeUp, 32);
        viewIdIndex.put(R.id.btnVolumeDown, 33);
        viewIdIndex.put(R.id.btnForward, 34);
        viewIdIndex.put(R.id.btnRewind, 35);
        viewIdIndex.put(R.id.btnMute, 36);
        viewIdIndex.put(R.id.btnKeyBoard, 37);
        viewIdIndex.put(R.id.icProKeyboard, 38);
        viewIdIndex.put(R.id.v5, 39);
        viewIdIndex.put(R.id.viewLine, 40);
    }
    /**
     * The constructor replaces this starting value with 0x1 before any pass can read it.
     */
    public long dirtyFlags = -1L;

    public RemoteControlBinding(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // Passing null for includes means no included layouts need bindings created.
        this(view, bindingComponent, mapBindings(bindingComponent, view, 41, null, viewIdIndex));
    }

    private RemoteControlBinding(View view, androidx.databinding.DataBindingComponent bindingComponent, Object[] bindings) {
        // Each cast must match the type the layout gives the id at that slot, for example slot 13
        // aniVoiceRecord as LottieAnimationView and slot 15 icPro as Group. A mismatch throws
        // ClassCastException when the binding is built, and two same-typed slots swapped would
        // silently wire the wrong views.
        super(bindingComponent, view, (LottieAnimationView) bindings[13],
        (FrameLayout) bindings[12],
        (AppCompatImageView) bindings[27],
        (View) bindings[20],
        (View) bindings[21],
        (View) bindings[22],
        (View) bindings[19],
        (AppCompatImageView) bindings[34],
        (AppCompatImageView) bindings[3],
        (AppCompatImageView) bindings[37],
        (AppCompatImageView) bindings[28],
        (AppCompatImageView) bindings[36],
        (View) bindings[18],
        (AppCompatImageView) bindings[29],
        (AppCompatImageView) bindings[30],
        (AppCompatImageView) bindings[4],
        (AppCompatImageView) bindings[35],
        (AppCompatImageView) bindings[9],
        (AppCompatImageView) bindings[8],
        (AppCompatImageView) bindings[11],
        (AppCompatImageView) bindings[33],
        (AppCompatImageView) bindings[32],
        (Group) bindings[15],
        (AppCompatImageView) bindings[7],
        (View) bindings[5],
        (View) bindings[6],
        (ConstraintLayout) bindings[17],
        (AppCompatImageView) bindings[23],
        (View) bindings[24],
        (View) bindings[25],
        (View) bindings[10],
        (View) bindings[16],
        (View) bindings[2],
        (View) bindings[39],
        (View) bindings[40]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root so that a binding lookup on the view returns this object.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // Leaves one pending bit, so hasPendingBindings reports true until executeBindings clears it.
            this.dirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which clears the 0x1 flag set just above.
        requestRebind();
    }



    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With no variables to apply, clearing the flags is the whole pass.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that executeBindings uses, so the check never sees a
            // half-written long.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
