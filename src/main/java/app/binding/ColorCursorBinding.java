/*
 * Styles a dialog layout from one Integer value, held in the base class as position. The public
 * constructor maps six tagged views from the root and hands five of them to PinDialogBindingBase,
 * keeping the content layout itself, then schedules a first rebind. setPosition stores a new
 * value, marks bit 0 dirty and asks for another rebind. executeBindings then takes and clears the
 * dirty flags, picks a title colour and cursor drawable from the value, and applies them along
 * with StyleApplier tints. After construction, mDirtyFlags is read and written only inside
 * synchronized(this).
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.library.R;

import androidx.appcompat.content.res.AppCompatResources;
import ui.style.StyleApplier;

public final class ColorCursorBinding extends PinDialogBindingBase {

  /**
   * The constructor replaces this with 2 before requesting the first rebind.
   */
  public long mDirtyFlags = -1L;

  @NonNull
  public final ConstraintLayout contentLayout;

  public ColorCursorBinding(View _root, androidx.databinding.DataBindingComponent _bindingComponent) {
    // mapBindings fills six slots from the views' binding tags: slot 0 is the frame, 1 the content
    // layout, 3 the edit text, and 2, 4 and 5 the text views, as cast in the private constructor.
    this(_root, _bindingComponent, mapBindings(_bindingComponent, _root, 6, null, null));
  }

  private ColorCursorBinding(View _root, androidx.databinding.DataBindingComponent _bindingComponent, Object[] bindings) {
    super(_root,
        (FrameLayout) bindings[0],
        (AppCompatEditText) bindings[3],
        (AppCompatTextView) bindings[4],
        (AppCompatTextView) bindings[2],
        (AppCompatTextView) bindings[5],
        _bindingComponent);
    // Clears the binding tags that mapBindings matched on, one view at a time, for all six views.
    layout.setTag(null);
    this.contentLayout = (ConstraintLayout) bindings[1];
    this.contentLayout.setTag(null);
    pinInput.setTag(null);
    txtTitle.setTag(null);
    txtNo.setTag(null);
    txtYes.setTag(null);
    // Registers this binding on the root under the data-binding tag, so the library can return it
    // for that view later.
    _root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // Bit 1 marks the first pass and lies inside the 0x3 mask, so executeBindings() styles the dialog once
      // even if setPosition() is never called.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long __dataflags;
    synchronized (this) {
      __dataflags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // position is read outside the lock, so a value set during this pass may be applied now and
    // again on the next pass.
    Integer positionValue = this.position;
    long changedFlags = __dataflags & 0x3L;
    int theme = 0;
    int titleColor;
    Drawable cursorDrawable;
    if (changedFlags != 0) {
      // safeUnbox turns a null position into 0, which takes the default branch: color_262626 title
      // and color_cursor_2_snow cursor.
      int themeValue = safeUnbox(positionValue);
      // Example: 7 gives a white title with color_cursor_2_snow; 6 gives the color_262626 title
      // with color_cursor_2_roku; any other value, such as 0, gives color_262626 with
      // color_cursor_2_snow.
      boolean whiteTitle = themeValue == 7;
      boolean rokuCursor = themeValue == 6;
      if (changedFlags != 0) {
        __dataflags |= whiteTitle ? 0x20L : 0x10L;
      }
      if ((__dataflags & 0x3L) != 0) {
        __dataflags |= rokuCursor ? 0x8L : 0x4L;
      }
      titleColor = getColorFromResource(txtTitle, whiteTitle
          ? com.obrinex.tvremotecontrol.R.color.white
          : com.obrinex.tvremotecontrol.R.color.color_262626);
      Context context;
      int cursorRes;
      if (rokuCursor) {
        context = pinInput.getContext();
        cursorRes = com.obrinex.tvremotecontrol.R.drawable.color_cursor_2_roku;
      } else {
        context = pinInput.getContext();
        cursorRes = com.obrinex.tvremotecontrol.R.drawable.color_cursor_2_snow;
      }
      cursorDrawable = AppCompatResources.getDrawable(context, cursorRes);
      theme = themeValue;
    } else {
      // These defaults only satisfy definite assignment: the block below runs under the same 0x3
      // test as changedFlags, so they are never applied.
      cursorDrawable = null;
      titleColor = 0;
    }
    // Every style is applied together whenever bit 0 or bit 1 was set, so each setPosition call
    // restyles the whole dialog, not just the parts that changed.
    if ((__dataflags & 0x3L) != 0) {
      StyleApplier.setLayoutTint(contentLayout, theme);
      StyleApplier.setEditTextTint(theme, pinInput);
      StyleApplier.setEditTextColor(pinInput, theme);
      txtTitle.setTextColor(titleColor);
      StyleApplier.setCancelButtonBackground(theme, txtNo);
      StyleApplier.setTextViewColor(txtNo, theme);
      StyleApplier.setAllowButtonBackground(theme, txtYes);
      // setTextCursorDrawable is available from API 29 on
      if (getBuildSdkInt() >= 29) {
        pinInput.setTextCursorDrawable(cursorDrawable);
      }
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    // True until executeBindings() clears the flags.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final void setPosition(Integer Position) {
    this.position = Position;
    synchronized (this) {
      // Bit 0 is the position flag, tested through the 0x3 mask in executeBindings().
      mDirtyFlags |= 0x1L;
    }
    // notifyChange tells observers registered on this binding that its properties changed, before
    // the rebind is queued.
    notifyChange();
    requestRebind();
  }
}
