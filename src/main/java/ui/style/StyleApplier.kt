/*
 * Picks, for an integer style index, the background drawables of allow and cancel buttons, the
 * text colour and background tint of an edit text, the background tint of a constraint layout, and
 * a text view's colour. Every method is @JvmStatic, so Java callers invoke them as static calls
 * without INSTANCE. Each method resolves resources through the passed view's context, and any
 * index without its own branch takes a default, so no index fails. Several indices share one
 * resource; the comments on each method list which ones. Parameter order varies between methods,
 * with the index first in some and the view first in others.
 */
package ui.style

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.obrinex.tvremotecontrol.R
import app.remote.view.setTextViewColor
import app.remote.view.setEditTextColor

object StyleApplier {

    @JvmStatic
    fun setAllowButtonBackground(i: Int, view: AppCompatTextView) {
        // Indices 1, 2 and 5 share click_allow_black; the trailing comma after 5 is allowed in a
        // when condition list. Any other unlisted index, e.g. 0 or -1, gets click_allow_sam.
        when (i) {
            2,
            1,
            5,
            -> {
                view.setBackgroundResource(R.drawable.click_allow_black)
            }

            3 -> {
                view.setBackgroundResource(R.drawable.click_allow_sky)
            }

            4 -> {
                view.setBackgroundResource(R.drawable.click_allow_sunrise)
            }

            6 -> {
                view.setBackgroundResource(R.drawable.click_allow_roku)
            }

            7 -> {
                view.setBackgroundResource(R.drawable.click_allow_fire)
            }

            8 -> {
                view.setBackgroundResource(R.drawable.click_allow_lg)
            }

            else -> {
                view.setBackgroundResource(R.drawable.click_allow_sam)
            }
        }
    }

    @JvmStatic
    fun setCancelButtonBackground(i: Int, view: AppCompatTextView) {
        // Groups indices differently from setAllowButtonBackground: 2 and 6 share click_cancel_2,
        // while 1, 5 and any other unlisted index get click_cancel_2_snow. For example, i = 1
        // gives click_allow_black for allow but click_cancel_2_snow for cancel.
        when (i) {
            3 -> {
                view.setBackgroundResource(R.drawable.click_cancel_2_sky)
            }

            2 -> {
                view.setBackgroundResource(R.drawable.click_cancel_2)
            }

            4 -> {
                view.setBackgroundResource(R.drawable.click_cancel_2_sunrise)
            }

            6 -> {
                view.setBackgroundResource(R.drawable.click_cancel_2)
            }

            7 -> {
                view.setBackgroundResource(R.drawable.click_cancel_2_fire)
            }

            8 -> {
                view.setBackgroundResource(R.drawable.click_cancel_2_sony)
            }

            else -> {
                view.setBackgroundResource(R.drawable.click_cancel_2_snow)
            }
        }
    }

    @JvmStatic
    fun setEditTextColor(view: AppCompatEditText, i: Int) {
        // The view.setEditTextColor calls below resolve to the imported extension of the same
        // name, not to this method. This method takes the view as a parameter and cannot be called
        // on a receiver. Index 2 and the default both give color_2B4BF2, so 0, 1 and -1 look like
        // 2.
        when (i) {
            2 -> {
                val context = view.context
                view.setEditTextColor(context, R.color.color_2B4BF2)
            }

            3 -> {
                val context2 = view.context
                view.setEditTextColor(context2, R.color.color_406370)
            }

            4 -> {
                val context3 = view.context
                view.setEditTextColor(context3, R.color.color_EBAFA6)
            }

            6 -> {
                val context4 = view.context
                view.setEditTextColor(context4, R.color.color_8734DD)
            }

            7 -> {
                val context5 = view.context
                view.setEditTextColor(context5, R.color.color_FF7029)
            }

            8 -> {
                val context6 = view.context
                view.setEditTextColor(context6, R.color.color_C4084F)
            }

            // Index 5 is the only one mapped to color_1A1A1A.
            5 -> {
                val context7 = view.context
                view.setEditTextColor(context7, R.color.color_1A1A1A)
            }

            else -> {
                val context8 = view.context
                view.setEditTextColor(context8, R.color.color_2B4BF2)
            }
        }
    }

    @JvmStatic
    fun setEditTextTint(i: Int, view: AppCompatEditText) {
        // The nested checks amount to: 2 and 7 give color_2C2C2C, 3 gives color_F6FEFF, 4 gives
        // color_FFF2F0, 6 gives color_298750F7 and 8 gives color_3F212D. Every other index, such
        // as 1 or 5, gives color_D8DBDA. Only the background drawable is tinted; the text colour
        // comes from setEditTextColor.
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    if (i != 6) {
                        if (i != 7) {
                            if (i != 8) {
                                val context = view.context
                                view.setBackgroundTintList(
                                    ContextCompat.getColorStateList(
                                        context,
                                        R.color.color_D8DBDA,
                                    ),
                                )
                            } else {
                                val context2 =  view.context
                                view.setBackgroundTintList(
                                    ContextCompat.getColorStateList(
                                        context2,
                                        R.color.color_3F212D,
                                    ),
                                )
                            }
                        } else {
                            val context3 = view.context
                            view.setBackgroundTintList(
                                ContextCompat.getColorStateList(
                                    context3,
                                    R.color.color_2C2C2C,
                                ),
                            )
                        }
                    } else {
                        val context4 =  view.context
                        view.setBackgroundTintList(
                            ContextCompat.getColorStateList(
                                context4,
                                R.color.color_298750F7,
                            ),
                        )
                    }
                } else {
                    val context5 = view.context
                    view.setBackgroundTintList(
                        ContextCompat.getColorStateList(
                            context5,
                            R.color.color_FFF2F0,
                        ),
                    )
                }
            } else {
                val context6 = view.context
                view.setBackgroundTintList(
                    ContextCompat.getColorStateList(
                        context6,
                        R.color.color_F6FEFF,
                    ),
                )
            }
        } else {
            val context7 = view.context
            view.setBackgroundTintList(
                ContextCompat.getColorStateList(
                    context7,
                    R.color.color_2C2C2C,
                ),
            )
        }
    }

    @JvmStatic
    fun setLayoutTint(view: ConstraintLayout, i: Int) {
        // Indices 2, 6, 7 and 8 all tint the layout color_262626, 3 gives color_D8E3E4, 4 gives
        // color_F4E0D8, and every other index gives white.
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    if (i != 6) {
                        if (i != 7) {
                            if (i != 8) {
                                val context = view.context
                                view.setBackgroundTintList(
                                    ContextCompat.getColorStateList(
                                        context,
                                        R.color.white,
                                    ),
                                )
                            } else {
                                val context2 = view.context
                                view.setBackgroundTintList(
                                    ContextCompat.getColorStateList(
                                        context2,
                                        R.color.color_262626,
                                    ),
                                )
                            }
                        } else {
                            val context3 = view.context
                            view.setBackgroundTintList(
                                ContextCompat.getColorStateList(
                                    context3,
                                    R.color.color_262626,
                                ),
                            )
                        }
                    } else {
                        val context4 = view.context
                        view.setBackgroundTintList(
                            ContextCompat.getColorStateList(
                                context4,
                                R.color.color_262626,
                            ),
                        )
                    }
                } else {
                    val context5 = view.context
                    view.setBackgroundTintList(
                        ContextCompat.getColorStateList(
                            context5,
                            R.color.color_F4E0D8,
                        ),
                    )
                }
            } else {
                val context6 = view.context
                view.setBackgroundTintList(
                    ContextCompat.getColorStateList(
                        context6,
                        R.color.color_D8E3E4,
                    ),
                )
            }
        } else {
            val context7 = view.context
            view.setBackgroundTintList(
                ContextCompat.getColorStateList(
                    context7,
                    R.color.color_262626,
                ),
            )
        }
    }

    @JvmStatic
    fun setTextViewColor(view: AppCompatTextView, i: Int) {
        // Splits indices the same way as setLayoutTint: 2, 6, 7 and 8, where that method tints
        // color_262626, get white text, while 3, 4 and all others get color_262626 text. Changing
        // one grouping without the other breaks this pairing. The receiver calls go to the
        // imported setTextViewColor extension, not to this method.
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    if (i != 6) {
                        if (i != 7) {
                            if (i != 8) {
                                val context = view.context
                                view.setTextViewColor(context, R.color.color_262626)
                            } else {
                                val context2 = view.context
                                view.setTextViewColor(context2, R.color.white)
                            }
                        } else {
                            val context3 = view.context
                            view.setTextViewColor(context3, R.color.white)
                        }
                    } else {
                        val context4 = view.context
                        view.setTextViewColor(context4, R.color.white)
                    }
                } else {
                    val context5 = view.context
                    view.setTextViewColor(context5, R.color.color_262626)
                }
            } else {
                val context6 = view.context
                view.setTextViewColor(context6, R.color.color_262626)
            }
        } else {
            val context7 = view.context
            view.setTextViewColor(context7, R.color.white)
        }
    }
}
