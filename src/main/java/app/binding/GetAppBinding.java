/*
 * Data binding for a scrolling screen with two buttons, btnGetApp1 and btnGetApp2, and five
 * images. The public constructor maps 19 view slots, slots 0 to 5 by binding tag and 6 to 18 by id
 * through sViewIdMap. It gives nine of them to ScrollContentBindingBase and schedules a first
 * rebind. That first pass of executeBindings loads a fixed drawable into each of the five images.
 * No method here sets dirty bits again, so later passes do nothing unless the flags are changed
 * elsewhere.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.tvremotecontrol.R;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;

public final class GetAppBinding extends ScrollContentBindingBase {

  /**
   * Maps each layout id to its slot in the array mapBindings returns; the slots must match the
   * casts in the private constructor.
   */
  public static final SparseIntArray sViewIdMap = new SparseIntArray();

  public long mDirtyFlags = -1L;

  static {
    sViewIdMap.put(R.id.layout, 6);
    sViewIdMap.put(R.id.root_view, 7);
    sViewIdMap.put(R.id.title, 8);
    sViewIdMap.put(R.id.btnGetApp1, 9);
    sViewIdMap.put(R.id.cardView1, 10);
    sViewIdMap.put(R.id.lotte_iap_btn, 11);
    sViewIdMap.put(R.id.txt, 12);
    sViewIdMap.put(R.id.txtDes, 13);
    sViewIdMap.put(R.id.txt2, 14);
    sViewIdMap.put(R.id.txt3, 15);
    sViewIdMap.put(R.id.btnGetApp2, 16);
    sViewIdMap.put(R.id.cardView2, 17);
    sViewIdMap.put(R.id.lotte_iap_btn2, 18);
  }

  public GetAppBinding(View _root, androidx.databinding.DataBindingComponent _bindingComponent) {
    // 19 slots, because the highest index used, from sViewIdMap, is 18.
    this(_root, _bindingComponent, mapBindings(_bindingComponent, _root, 19, null, sViewIdMap));
  }

  private GetAppBinding(View _root, androidx.databinding.DataBindingComponent _bindingComponent, Object[] bindings) {
    super(_bindingComponent, _root
        , (AppCompatTextView) bindings[9] /*btnGetApp1*/
        , (AppCompatTextView) bindings[16] /*btnGetApp2*/
        , (AppCompatImageView) bindings[4]
        , (AppCompatImageView) bindings[2]
        , (AppCompatImageView) bindings[5]
        , (AppCompatImageView) bindings[3]
        , (AppCompatImageView) bindings[1]
        , (NestedScrollView) bindings[6] /*layout*/
        , (ConstraintLayout) bindings[7] /*root_view*/
        );
    Object chooseView_cardView1 = (CardView) bindings[10];
    Object chooseView_cardView2 = (CardView) bindings[17];
    Object chooseView_lotte_iap_btn = (LottieAnimationView) bindings[11];
    Object chooseView_lotte_iap_btn2 = (LottieAnimationView) bindings[18];
    Object chooseView_title = (AppCompatTextView) bindings[8];
    Object chooseView_txt = (AppCompatTextView) bindings[12];
    Object chooseView_txt2 = (AppCompatTextView) bindings[14];
    Object chooseView_txt3 = (AppCompatTextView) bindings[15];
    Object chooseView_txtDes = (AppCompatTextView) bindings[13];
    // Clears the tags on the five images and the slot 0 ConstraintLayout, the views that
    // mapBindings found by tag.
    imageOne.setTag(null);
    imageTwo.setTag(null);
    imageThree.setTag(null);
    imageFour.setTag(null);
    imageFive.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    _root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    synchronized (this) {
      // Bit 0 marks the initial drawables as pending for executeBindings().
      mDirtyFlags = 1L;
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
    // Bit 0 is set only by the constructor, so the drawables are loaded on the first pass.
    if ((__dataflags & 0x1L) != 0) {
      // Field and drawable numbers do not line up: imageOne gets img_cross_4 and imageFive gets
      // img_cross_1, so each line's pairing has to be read as written.
      ImageViewBindingAdapter.setImageDrawable(imageOne, AppCompatResources.getDrawable(imageOne.getContext(), R.drawable.img_cross_4));
      ImageViewBindingAdapter.setImageDrawable(imageTwo, AppCompatResources.getDrawable(imageTwo.getContext(), R.drawable.img_cross_2));
      ImageViewBindingAdapter.setImageDrawable(imageThree, AppCompatResources.getDrawable(imageThree.getContext(), R.drawable.img_cross_5));
      ImageViewBindingAdapter.setImageDrawable(imageFour, AppCompatResources.getDrawable(imageFour.getContext(), R.drawable.img_cross_3));
      ImageViewBindingAdapter.setImageDrawable(imageFive, AppCompatResources.getDrawable(imageFive.getContext(), R.drawable.img_cross_1));
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    // True from construction until executeBindings() clears the flags.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }
}
