/*
 * Maps an integer style index to colour resources and applies them to views: backgrounds for view
 * groups and plain views, image tints, and image tints and text colours that depend on a selected
 * flag. Each method resolves its resource through the passed view's own context at call time. An
 * index without its own case falls into a default branch instead of failing. The two state methods
 * pick one of two colours per index, depending on the selected flag. The group and plain-view
 * background methods give the same colour for every index except 7 and 8.
 */
package ui.style

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.obrinex.tvremotecontrol.R
import app.remote.view.setTextViewColor

object ColorStyler {

    @JvmStatic
    fun setGroupBackgroundColor(i: Int, view: ViewGroup) {
        // when matches each case by equality, so case order does not matter. Indices 2 and 5 share
        // color_121212, and any unlisted index, such as -1 or 9, takes color_1A1A1A.
        when (i) {
            0 -> {
                val context = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_10141C,
                    ),
                )
            }

            1 -> {
                val context2 = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context2,
                        R.color.color_ECF4FF
                    )
                )
            }

            2 -> {
                val context3 = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context3,
                        R.color.color_121212,
                    ),
                )
            }

            3 -> {
                val context4 = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context4,
                        R.color.color_E3FCF8
                    )
                )
            }

            4 -> {
                val context5 = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context5,
                        R.color.color_FFEDEB
                    )
                )
            }

            6 -> {
                val context6 = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context6,
                        R.color.color_110F15,
                    ),
                )
            }

            // Indices 7 and 8 are the only ones where this method and setViewBackgroundColor
            // differ; the latter uses black for both.
            7 -> {
                val context7 = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context7,
                        R.color.color_2C180D,
                    ),
                )
            }

            8 -> {
                val context8 = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context8,
                        R.color.color_2C0E19,
                    ),
                )
            }

            // Listed after 8, but when selects by value, so 5 still resolves here and gets the
            // same colour as index 2.
            5 -> {
                val context9 = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context9,
                        R.color.color_121212,
                    ),
                )
            }

            else -> {
                // Default for every index outside 0..8, e.g. i = 12 or i = -1.
                val context10 = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context10,
                        R.color.color_1A1A1A,
                    ),
                )
            }
        }
    }

    /**
     * Takes the view first and the index second, the reverse of the background methods. The nested
     * checks amount to: 2 gives white, 3 gives color_156A6A, 4 gives color_1B1B1F, and every other
     * index, including 0, 1 and 5, gives color_3F4B73.
     */
    fun setImageTint(view: AppCompatImageView, i: Int) {
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    val context = view.context
                    // ColorStateList.valueOf wraps one colour, so the image keeps the same tint in
                    // every state such as pressed or disabled.
                    view.setImageTintList(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.color_3F4B73,
                            ),
                        ),
                    )
                } else {
                    val context2 = view.context
                    view.setImageTintList(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context2,
                                R.color.color_1B1B1F
                            )
                        )
                    )
                }
            } else {
                val context3 = view.context
                view.setImageTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context3,
                            R.color.color_156A6A,
                        ),
                    ),
                )
            }
        } else {
            val context4 = view.context
            view.setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context4,
                        R.color.white
                    )
                )
            )
        }
    }

    fun setImageTintForState(appCompatImageView: AppCompatImageView, i: Int, colorSelected: Boolean) {
        // All six lists are resolved on each call before the index is checked, although only one
        // of them is applied. ContextCompat.getColorStateList is typed nullable, so these locals
        // are too.
        val white_gray_off: ColorStateList? = ContextCompat.getColorStateList(appCompatImageView.context, R.color.color_5CFFFFFF)
        val black: ColorStateList? = ContextCompat.getColorStateList(appCompatImageView.context, R.color.color_262626)
        val black_alpha_50: ColorStateList? = ContextCompat.getColorStateList(appCompatImageView.context, R.color.color_5C262626)
        val white: ColorStateList? = ContextCompat.getColorStateList(appCompatImageView.context, R.color.white)
        val blue: ColorStateList? = ContextCompat.getColorStateList(appCompatImageView.context, R.color.color_28505E)
        val color_red: ColorStateList? = ContextCompat.getColorStateList(appCompatImageView.context, R.color.color_624541)
        // Mapping, as selected / unselected: -1 gives none / color_A3A3A3; 1 gives black /
        // black_alpha_50; 3 gives blue / black_alpha_50; 4 gives color_red / black_alpha_50. Index
        // 2, index 5 and every other index give white / white_gray_off. For example, i = 4 with
        // colorSelected false gives black_alpha_50.
        if (i != -1) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                if (colorSelected) {
                                    appCompatImageView.imageTintList = white
                                } else {
                                    appCompatImageView.imageTintList = white_gray_off
                                }
                            } else if (colorSelected) {
                                appCompatImageView.imageTintList = white
                            } else {
                                appCompatImageView.imageTintList = white_gray_off
                            }
                        } else if (colorSelected) {
                            appCompatImageView.imageTintList = color_red
                        } else {
                            appCompatImageView.imageTintList = black_alpha_50
                        }
                    } else if (colorSelected) {
                        appCompatImageView.imageTintList = blue
                    } else {
                        appCompatImageView.imageTintList = black_alpha_50
                    }
                } else if (colorSelected) {
                    appCompatImageView.imageTintList = white
                } else {
                    appCompatImageView.imageTintList = white_gray_off
                }
            } else if (colorSelected) {
                appCompatImageView.imageTintList = black
            } else {
                appCompatImageView.imageTintList = black_alpha_50
            }
        } else if (colorSelected) {
            // A null tint list removes any tint, so a selected -1 shows the drawable in its own
            // colours.
            appCompatImageView.imageTintList = null
        } else {
            // Resolved only in this branch, unlike the six lists loaded at the top.
            appCompatImageView.imageTintList = ContextCompat.getColorStateList(appCompatImageView.context, R.color.color_A3A3A3)
        }
    }

    /**
     * Same table as setImageTintForState except that there is no -1 case, so -1 falls to the
     * default white / white_gray_off pair. For example, i = -1 with colorSelected true gives white
     * text, whereas the image method clears the tint for that input.
     */
    fun setTextColorForState(appCompatTextView: AppCompatTextView, i: Int, colorSelected: Boolean) {
        // These locals are resource ids, not resolved colours; setTextViewColor receives the id
        // together with the view's context.
        val white_gray_off = R.color.color_5CFFFFFF
        val black = R.color.color_262626
        val black_alpha_50 = R.color.color_5C262626
        val white = R.color.white
        val blue = R.color.color_28505E
        val color_red = R.color.color_624541
        // Mapping, as selected / unselected: 1 gives black / black_alpha_50; 3 gives blue /
        // black_alpha_50; 4 gives color_red / black_alpha_50. Indices 2, 5 and all others give
        // white / white_gray_off.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            if (colorSelected) {
                                val context = appCompatTextView.context
                                appCompatTextView.setTextViewColor(context, white)
                            } else {
                                val context2 = appCompatTextView.context
                                appCompatTextView.setTextViewColor(context2, white_gray_off)
                            }
                        } else if (colorSelected) {
                            val context3 = appCompatTextView.context
                            appCompatTextView.setTextViewColor(context3, white)
                        } else {
                            val context4 = appCompatTextView.context
                            appCompatTextView.setTextViewColor(context4, white_gray_off)
                        }
                    } else if (colorSelected) {
                        val context5 = appCompatTextView.context
                        appCompatTextView.setTextViewColor(context5, color_red)
                    } else {
                        val context6 = appCompatTextView.context
                        appCompatTextView.setTextViewColor(context6, black_alpha_50)
                    }
                } else if (colorSelected) {
                    val context7 = appCompatTextView.context
                    appCompatTextView.setTextViewColor(context7, blue)
                } else {
                    val context8 = appCompatTextView.context
                    appCompatTextView.setTextViewColor(context8, black_alpha_50)
                }
            } else if (colorSelected) {
                val context9 = appCompatTextView.context
                appCompatTextView.setTextViewColor(context9, white)
            } else {
                val context10 = appCompatTextView.context
                appCompatTextView.setTextViewColor(context10, white_gray_off)
            }
        } else if (colorSelected) {
            val context11 = appCompatTextView.context
            appCompatTextView.setTextViewColor(context11, black)
        } else {
            val context12 = appCompatTextView.context
            appCompatTextView.setTextViewColor(context12, black_alpha_50)
        }
    }

    fun setViewBackgroundColor(i: Int, view: View) {
        when (i) {
            0 -> {
                val context = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_10141C,
                    ),
                )
            }

            1 -> {
                val context2 = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context2,
                        R.color.color_ECF4FF
                    )
                )
            }

            2 -> {
                val context3 = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context3,
                        R.color.color_121212,
                    ),
                )
            }

            3 -> {
                val context4 = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context4,
                        R.color.color_E3FCF8
                    )
                )
            }

            4 -> {
                val context5 = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context5,
                        R.color.color_FFEDEB
                    )
                )
            }

            6 -> {
                val context6 = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context6,
                        R.color.color_110F15,
                    ),
                )
            }

            // Indices 7 and 8 both resolve to R.color.black here, unlike the distinct colours used
            // for them in setGroupBackgroundColor.
            7 -> {
                val context7 = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context7,
                        R.color.black,
                    ),
                )
            }

            8 -> {
                val context8 = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context8,
                        R.color.black,
                    ),
                )
            }

            5 -> {
                val context9 = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context9,
                        R.color.color_121212,
                    ),
                )
            }

            else -> {
                // Any index outside 0..8 lands here with color_1A1A1A, the same default as
                // setGroupBackgroundColor.
                val context10 = view.context
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        context10,
                        R.color.color_1A1A1A,
                    ),
                )
            }
        }
    }
}
