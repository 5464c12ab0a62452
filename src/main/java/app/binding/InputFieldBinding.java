/*
 * Turns an integer mode into the look of an input row: text colors, tints, button backgrounds and
 * the edit cursor. setMode and the constructor each set a dirty bit and call requestRebind.
 * executeBindings later copies and clears the flags under the lock and restyles every view when
 * either low bit is set, passing the mode on to StyleApplier for most of the work.
 */
package app.binding;

import androidx.appcompat.content.res.AppCompatResources;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.library.R;

import ui.style.StyleApplier;

/**
 * Dirty bits: 0x1 means mode changed, and 0x2 is set once by the constructor. executeBindings reapplies all
 * styling when either bit is set.
 */
public final class InputFieldBinding extends EditTextBaseBinding {
    /**
     * The constructor overwrites this starting value of -1 with 0x2, so -1 is never seen by
     * executeBindings.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public InputFieldBinding(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // Uses 6 slots and no id map, so the array is filled from the views' binding tags alone,
        // and the private constructor reads slots 0 to 5.
        this(view, bindingComponent, mapBindings(bindingComponent, view, 6, null, null));
    }

    private InputFieldBinding(View view, androidx.databinding.DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot order differs from parameter order. Slot 3 is the edit field, 4 is labelOne, 2 is
        // labelTwo, 5 is labelThree, and slot 1, read just below, is the inner ConstraintLayout.
        super(view, (FrameLayout) bindings[0],
                (AppCompatEditText) bindings[3],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[5], bindingComponent);
        // Clears the tag of each of the six mapped views once the view is held in a field.
        this.frameLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.inputField.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        // Tags the root with this binding, so a lookup of the binding from the view returns this
        // object.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x2 rather than 0x1, but the 0x3 mask in executeBindings accepts either bit, so the first pass
            // still styles everything.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags in one locked step means a setMode that arrives during
        // styling sets a fresh bit and schedules another pass; without the lock, its bit could be
        // lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults apply only when no low bit is set, and in that case the applying block
        // below is skipped as well.
        int textColorRes = 0;
        int modeValue = 0;

        Integer modeObj = mode;
        android.graphics.drawable.Drawable cursorDrawable = null;
        int colorBtnCancel = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // safeUnbox turns a null mode into 0, which takes the dark-text and snow-cursor
            // branches.
            int modeInt = safeUnbox(modeObj);
            // mode 7 uses white text, mode 6 the Roku cursor
            boolean useWhiteText = modeInt == 7;
            boolean isRoku = modeInt == 6;
            if ((dirtyFlags & 0x3L) != 0) {
                if (useWhiteText) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isRoku) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // Mode 7 picks white. Any other value, for example 3, or a null mode unboxed to 0,
            // picks the dark color.
            if (useWhiteText) {
                textColorRes = com.obrinex.tvremotecontrol.R.color.white;
            } else {
                textColorRes = com.obrinex.tvremotecontrol.R.color.color_262626;
            }


            // Resolves the color resource through labelOne's context into an int color, which is
            // then set on labelOne below.
            colorBtnCancel = getColorFromResource(labelOne, textColorRes);

            int cursorRes;
            if (isRoku) {
                cursorRes = com.obrinex.tvremotecontrol.R.drawable.color_cursor_2_roku;
            } else {
                cursorRes = com.obrinex.tvremotecontrol.R.drawable.color_cursor_2_snow;
            }
            // Loads the drawable through AppCompatResources using the edit field's context. Mode 6
            // gets the roku cursor, and every other mode gets the snow one.
            cursorDrawable = AppCompatResources.getDrawable(inputField.getContext(), cursorRes);
            modeValue = modeInt;
        }
        // Uses the same 0x3 mask as the block above, so the two blocks always run together or not
        // at all.
        if ((dirtyFlags & 0x3L) != 0) {


            // StyleApplier receives the raw mode for each view, so the choice of style for each
            // mode in these calls is made inside StyleApplier, not here.
            StyleApplier.setLayoutTint(this.contentLayout, modeValue);


            StyleApplier.setEditTextTint(modeValue, this.inputField);


            StyleApplier.setEditTextColor(this.inputField, modeValue);


            // labelOne is the only view whose text color is set here directly; its background
            // still comes from StyleApplier on the next call.
            this.labelOne.setTextColor(colorBtnCancel);


            StyleApplier.setCancelButtonBackground(modeValue, this.labelOne);


            StyleApplier.setTextViewColor(this.labelTwo, modeValue);


            StyleApplier.setAllowButtonBackground(modeValue, this.labelThree);
            // setTextCursorDrawable exists only from API 29, so on older devices the edit field
            // keeps its theme cursor.
            if (getBuildSdkInt() >= 29) {
                this.inputField.setTextCursorDrawable(cursorDrawable);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setMode(Integer mode) {
        // The field is written before the lock is taken. The bit is then set under the lock, so
        // executeBindings picks up the new mode on its next pass.
        this.mode = mode;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // notifyChange informs observers of this binding, and requestRebind then schedules
        // executeBindings.
        notifyChange();
        requestRebind();
    }

}
