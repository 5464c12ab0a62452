package com.obrinex.tvremotecontrol.screen.iap

import android.text.SpannableString
import android.view.View
import androidx.viewbinding.ViewBinding
import base.BaseActivity
import com.obrinex.tvremotecontrol.R
import app.binding.IapDealBinding
import app.binding.IapDialogBinding
import app.binding.IapOfferBinding2
import app.binding.IapSaleBinding
import app.binding.IapScreenBinding
import extension.invisible
import paywall.periodText
import paywall.periodUpText
import java.time.Period
import java.util.Locale

/**
 * Activity that fills the in-app purchase screen. `bindPlanDetails` writes up to three plans into
 * whichever paywall layout `getPaywallBinding()` returns.
 */
class BillActivity : BaseActivity() {

    var isPurchasing = false

    /**
     * When this is null, `bindPlanDetails` returns at once and no view is touched, so plan data
     * that arrives before a layout is bound is not shown.
     */
    var binding2: ViewBinding? = null

    var adLoaded = false
    var isRestoring = false

    var showPrices = true

    var priceText = ""
    var isClickEnabled = true

    var lastPeriodText = ""

    /**
     * In `bindPlanDetails`, only the `IapSaleBinding` branch assigns this, for plan 1. The other
     * layouts show it in `txtContentOptionOffer` for their own plan 1, so it stays null there
     * unless the sale layout set it first.
     */
    var firstPriceText: SpannableString? = null
    /**
     * In `bindPlanDetails`, only the `IapSaleBinding` branch sets this, for plan 2, from the same
     * "price for N units" text that other layouts put into `txtDescriptionIap2`.
     */
    var monthPrice2Text: SpannableString? = null
    /**
     * In `bindPlanDetails`, only the `IapSaleBinding` branch sets this, for plan 3. It holds the
     * empty string when `ofPrice` is 1 or less.
     */
    var monthPrice3Text: SpannableString? = null

    companion object {
        /**
         * Fills the title, price and per-period texts of one plan (1 to 3)
         * on whichever paywall layout is currently bound.
         */
        @JvmStatic
        fun BillActivity.bindPlanDetails(
            productId: String,
            price: String,
            period: String,
            ofPrice: Int,
            updateUi: Boolean?,
            planNumber: Int
        ) {
            // The whole call does nothing while `binding2` is null. `planNumber` should be 1, 2 or
            // 3. Any other value still builds the texts but writes nothing, except on
            // `IapDialogBinding`, which has one plan area and ignores the number apart from the
            // label wording.
            if (binding2 != null) {
                // Each branch calls `getPaywallBinding()` again and casts it to the type matched
                // here, so both calls must return the same layout object.
                when (val listener = getPaywallBinding()) {

                    is IapScreenBinding -> {
                        val binding = getPaywallBinding() as IapScreenBinding
                        // `period` must be ISO-8601 text such as "P1W", "P3D", "P1M" or "P1Y".
                        // Otherwise `Period.parse` throws `DateTimeParseException` and no view is
                        // updated. Weeks are stored as days, so "P1W" gives 0 months and 7 days.
                        val duration = Period.parse(period)
                        // Counts years * 12 + months and ignores days. "P1Y" gives 12, "P18M"
                        // gives 18, "P1M15D" gives 1, and "P2W" gives 0.
                        val totalMonth = duration.toTotalMonths()
                        // Only read in the zero-month branch. For "P1M15D" the 15 days never reach
                        // any text.
                        val days = duration.days
                        val priceFor: String
                        val planLabel: String
                        // Three tiers are chosen by whole months: 0 uses days or weeks, 12 or more
                        // uses years, and 1 to 11 uses months.
                        when (totalMonth.toInt()) {
                            0 -> {
                                // When `ofPrice` is 1 or less, `priceFor` is empty and the
                                // description view keeps its earlier text.
                                priceFor = if (ofPrice > 1) {
                                    // `days % 7 == 0` picks the week word, but the number shown is
                                    // `ofPrice`, not days / 7. With "P7D" and `ofPrice` 4 the text
                                    // is `price_for_time` filled with "4" and `R.string.weeks`. A
                                    // period of 0 days also takes this branch.
                                    if (days % 7 == 0) {
                                        getString(
                                            R.string.price_for_time, ofPrice.toString(),
                                            getString(R.string.weeks)
                                        )
                                    } else {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.days_up).lowercase(Locale.getDefault())
                                        )
                                    }
                                } else {
                                    ""
                                }
                                // Plan 1 uses `first_full_access` and plans 2 and 3 use
                                // `first_full_access_normal`, both filled with "<count> <unit>".
                                // "P1W" gives "7 " + `days_up`, because the label counts days, not
                                // weeks.
                                planLabel = if (planNumber == 1) {
                                    getString(
                                        R.string.first_full_access, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                } else {
                                    getString(
                                        R.string.first_full_access_normal, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                }
                            }

                            else -> {
                                // Integer division means 12 to 23 months all read as 1 year.
                                // "P18M" is labelled "1 " + `year_up`, and the remaining 6 months
                                // are not shown.
                                if (totalMonth.toInt() / 12 >= 1) {
                                    // In the year and month tiers the unit word is lowercased with
                                    // the device locale. The week word in the zero-month tier is
                                    // used as it stands.
                                    priceFor = if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.years_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    // The plural unit is used only when whole years exceed 1, so
                                    // "P24M" gives "2 " + `years_up` and "P12M" gives "1 " +
                                    // `year_up`.
                                    planLabel = if (planNumber == 1) {
                                        getString(
                                            R.string.first_full_access,
                                            (totalMonth.toInt() / 12)
                                                .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                getString(R.string.years_up)
                                            } else {
                                                getString(R.string.year_up)
                                            }
                                        )
                                    } else {
                                        getString(
                                            R.string.first_full_access_normal,
                                            (totalMonth.toInt() / 12)
                                                .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                getString(R.string.years_up)
                                            } else {
                                                getString(R.string.year_up)
                                            }
                                        )
                                    }
                                } else {
                                    // Reached for 1 to 11 total months.
                                    priceFor = if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.months_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    // `totalMonth` is a Long and is appended as is. "P3M" gives "3
                                    // " + `months_up`, and "P1M" gives "1 " + `month_up`.
                                    planLabel = if (planNumber == 1) {
                                        getString(
                                            R.string.first_full_access, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    } else {
                                        getString(
                                            R.string.first_full_access_normal, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    }
                                }
                            }
                        }
                        // Plan 1 shows the price row in place of `layoutDeal1` and fills
                        // `txtContentOptionOffer` from `firstPriceText`. Plans 2 and 3 only write
                        // their texts and, if asked, refresh the views.
                        when (planNumber) {
                            1 -> {
                                // Hiding the deal layout and showing the price view are paired. If
                                // one is dropped, plan 1 either shows both layouts or shows no
                                // price.
                                binding.layoutDeal1.invisible()
                                binding.txtPriceIap1.visibility = View.VISIBLE
                                binding.txtTitleIap1.text = planLabel
                                binding.txtPriceIap1.text = price
                                // Skipping an empty `priceFor` leaves any earlier description in
                                // place, so a plan with `ofPrice` of 1 or less does not blank the
                                // view.
                                if (priceFor.isNotEmpty()) {
                                    binding.txtDescriptionIap1.text = priceFor
                                }
                                binding.txtContentOptionOffer.visibility = View.VISIBLE
                                // Shows whatever `firstPriceText` holds when this runs. It may be
                                // null or a value the sale layout set for its own plan 1.
                                binding.txtContentOptionOffer.text = firstPriceText
                            }

                            2 -> {
                                binding.txtTitleIap2.text = planLabel
                                binding.txtPriceIap2.text = price
                                if (priceFor.isNotEmpty()) {
                                    binding.txtDescriptionIap2.text = priceFor
                                }
                                // `updateUi` is a nullable Boolean. Only `true` triggers the
                                // refresh, and both null and false skip it. Plan 1 on this layout
                                // never triggers one.
                                if (updateUi == true) {
                                    updateSecondPlanUi()
                                }
                            }

                            // Plan 3 calls `updatePaywallViews`, while plan 2 calls
                            // `updateSecondPlanUi`.
                            3 -> {
                                binding.txtTitleIap3.text = planLabel
                                binding.txtPriceIap3.text = price
                                if (priceFor.isNotEmpty()) {
                                    binding.txtDescriptionIap3.text = priceFor
                                }
                                if (updateUi == true) {
                                    updatePaywallViews()
                                }
                            }

                        }
                    }

                    is IapDealBinding -> {
                        val binding = getPaywallBinding() as IapDealBinding
                        // Same parsing rules as the `IapScreenBinding` branch. An invalid `period`
                        // throws before any view of this layout is written.
                        val duration = Period.parse(period)
                        val totalMonth = duration.toTotalMonths()
                        val days = duration.days
                        val priceFor: String
                        val planLabel: String
                        // Same month tiers, unit words and example values as the
                        // `IapScreenBinding` branch. This layout exposes the same view names, so
                        // the writes below match it.
                        when (totalMonth.toInt()) {
                            0 -> {
                                priceFor = if (ofPrice > 1) {
                                    if (days % 7 == 0) {
                                        getString(
                                            R.string.price_for_time, ofPrice.toString(),
                                            getString(R.string.weeks)
                                        )
                                    } else {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.days_up).lowercase(Locale.getDefault())
                                        )
                                    }
                                } else {
                                    ""
                                }
                                planLabel = if (planNumber == 1) {
                                    getString(
                                        R.string.first_full_access, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                } else {
                                    getString(
                                        R.string.first_full_access_normal, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                }
                            }

                            else -> {
                                // Whole years by integer division. "P18M" shows as 1 year here
                                // too.
                                if (totalMonth.toInt() / 12 >= 1) {
                                    priceFor = if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.years_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    planLabel = if (planNumber == 1) {
                                        getString(
                                            R.string.first_full_access,
                                            (totalMonth.toInt() / 12)
                                                .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                getString(R.string.years_up)
                                            } else {
                                                getString(R.string.year_up)
                                            }
                                        )
                                    } else {
                                        getString(
                                            R.string.first_full_access_normal,
                                            (totalMonth.toInt() / 12)
                                                .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                getString(R.string.years_up)
                                            } else {
                                                getString(R.string.year_up)
                                            }
                                        )
                                    }
                                } else {
                                    priceFor = if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.months_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    planLabel = if (planNumber == 1) {
                                        getString(
                                            R.string.first_full_access, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    } else {
                                        getString(
                                            R.string.first_full_access_normal, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    }
                                }
                            }
                        }
                        when (planNumber) {
                            1 -> {
                                // Plan 1 hides `layoutDeal1` and shows the price here as well, and
                                // `txtContentOptionOffer` reads `firstPriceText`.
                                binding.layoutDeal1.invisible()
                                binding.txtPriceIap1.visibility = View.VISIBLE
                                binding.txtTitleIap1.text = planLabel
                                binding.txtPriceIap1.text = price
                                if (priceFor.isNotEmpty()) {
                                    binding.txtDescriptionIap1.text = priceFor
                                }
                                binding.txtContentOptionOffer.visibility = View.VISIBLE
                                binding.txtContentOptionOffer.text = firstPriceText
                            }

                            2 -> {
                                binding.txtTitleIap2.text = planLabel
                                binding.txtPriceIap2.text = price
                                if (priceFor.isNotEmpty()) {
                                    binding.txtDescriptionIap2.text = priceFor
                                }
                                // Only an explicit `true` refreshes the plan-2 views.
                                if (updateUi == true) {
                                    updateSecondPlanUi()
                                }
                            }

                            3 -> {
                                binding.txtTitleIap3.text = planLabel
                                binding.txtPriceIap3.text = price
                                if (priceFor.isNotEmpty()) {
                                    binding.txtDescriptionIap3.text = priceFor
                                }
                                if (updateUi == true) {
                                    updatePaywallViews()
                                }
                            }

                        }
                    }

                    is IapOfferBinding2 -> {
                        val binding = getPaywallBinding() as IapOfferBinding2
                        // Same parsing and tier rules as the `IapScreenBinding` branch. An
                        // unparsable `period` throws here.
                        val duration = Period.parse(period)
                        val totalMonth = duration.toTotalMonths()
                        val days = duration.days
                        val priceFor: String
                        val planLabel: String
                        // Same texts are built as for the other multi-plan layouts. With "P3D" and
                        // `ofPrice` 3 the description is `price_for_time` filled with "3" and the
                        // lowercased `days_up`.
                        when (totalMonth.toInt()) {
                            0 -> {
                                priceFor = if (ofPrice > 1) {
                                    if (days % 7 == 0) {
                                        getString(
                                            R.string.price_for_time, ofPrice.toString(),
                                            getString(R.string.weeks)
                                        )
                                    } else {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.days_up).lowercase(Locale.getDefault())
                                        )
                                    }
                                } else {
                                    ""
                                }
                                planLabel = if (planNumber == 1) {
                                    getString(
                                        R.string.first_full_access, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                } else {
                                    getString(
                                        R.string.first_full_access_normal, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                }
                            }

                            else -> {
                                // 12 or more total months uses years, counted by integer division.
                                if (totalMonth.toInt() / 12 >= 1) {
                                    priceFor = if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.years_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    planLabel = if (planNumber == 1) {
                                        getString(
                                            R.string.first_full_access,
                                            (totalMonth.toInt() / 12)
                                                .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                getString(R.string.years_up)
                                            } else {
                                                getString(R.string.year_up)
                                            }
                                        )
                                    } else {
                                        getString(
                                            R.string.first_full_access_normal,
                                            (totalMonth.toInt() / 12)
                                                .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                getString(R.string.years_up)
                                            } else {
                                                getString(R.string.year_up)
                                            }
                                        )
                                    }
                                } else {
                                    priceFor = if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.months_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    planLabel = if (planNumber == 1) {
                                        getString(
                                            R.string.first_full_access, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    } else {
                                        getString(
                                            R.string.first_full_access_normal, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    }
                                }
                            }
                        }
                        when (planNumber) {
                            1 -> {
                                // Plan 1 swaps `layoutDeal1` for the price view, as in the other
                                // multi-plan layouts.
                                binding.layoutDeal1.invisible()
                                binding.txtPriceIap1.visibility = View.VISIBLE
                                binding.txtTitleIap1.text = planLabel
                                binding.txtPriceIap1.text = price
                                if (priceFor.isNotEmpty()) {
                                    binding.txtDescriptionIap1.text = priceFor
                                }
                                binding.txtContentOptionOffer.visibility = View.VISIBLE
                                // Shows `firstPriceText`, which only the sale layout assigns in
                                // this method.
                                binding.txtContentOptionOffer.text = firstPriceText
                            }

                            2 -> {
                                binding.txtTitleIap2.text = planLabel
                                binding.txtPriceIap2.text = price
                                if (priceFor.isNotEmpty()) {
                                    binding.txtDescriptionIap2.text = priceFor
                                }
                                if (updateUi == true) {
                                    updateSecondPlanUi()
                                }
                            }

                            3 -> {
                                binding.txtTitleIap3.text = planLabel
                                binding.txtPriceIap3.text = price
                                if (priceFor.isNotEmpty()) {
                                    binding.txtDescriptionIap3.text = priceFor
                                }
                                if (updateUi == true) {
                                    // Only `updateUi == true` reaches this.
                                    updatePaywallViews()
                                }
                            }

                        }
                    }

                    is IapDialogBinding -> {
                        val binding = getPaywallBinding() as IapDialogBinding
                        // Same period parsing as the other branches. An invalid `period` throws
                        // before `tvPrice` is set.
                        val duration = Period.parse(period)
                        val totalMonth = duration.toTotalMonths()
                        val days = duration.days
                        val planLabel: String
                        // This layout shows only the plan label, not a description, so only
                        // `planLabel` from these tiers reaches a view.
                        when (totalMonth.toInt()) {
                            0 -> {
                                if (ofPrice > 1) {
                                    if (days % 7 == 0) {
                                        getString(
                                            R.string.price_for_time, ofPrice.toString(),
                                            getString(R.string.weeks)
                                        )
                                    } else {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.days_up).lowercase(Locale.getDefault())
                                        )
                                    }
                                } else {
                                    ""
                                }
                                // The label wording still depends on `planNumber`. Plan 1 uses
                                // `first_full_access` and any other number uses
                                // `first_full_access_normal`.
                                planLabel = if (planNumber == 1) {
                                    getString(
                                        R.string.first_full_access, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                } else {
                                    getString(
                                        R.string.first_full_access_normal, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                }
                            }

                            else -> {
                                // Integer division again, so "P18M" reads as 1 year.
                                if (totalMonth.toInt() / 12 >= 1) {
                                    if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.years_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    planLabel = if (planNumber == 1) {
                                        getString(
                                            R.string.first_full_access,
                                            (totalMonth.toInt() / 12)
                                                .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                getString(R.string.years_up)
                                            } else {
                                                getString(R.string.year_up)
                                            }
                                        )
                                    } else {
                                        getString(
                                            R.string.first_full_access_normal,
                                            (totalMonth.toInt() / 12)
                                                .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                getString(R.string.years_up)
                                            } else {
                                                getString(R.string.year_up)
                                            }
                                        )
                                    }
                                } else {
                                    if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.months_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    planLabel = if (planNumber == 1) {
                                        getString(
                                            R.string.first_full_access, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    } else {
                                        getString(
                                            R.string.first_full_access_normal, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    }
                                }
                            }
                        }
                        // This layout has a single plan area, so each call overwrites the previous
                        // plan's texts whatever `planNumber` is. The last call wins.
                        binding.tv2.text = getString(R.string.get_the_most)
                        binding.tvTimePlan.text = planLabel
                        binding.tvPrice.text = price
                        // The per-period text comes from `productId` through `periodText`, not
                        // from `period`, so the two inputs must describe the same product for the
                        // label and this line to agree.
                        binding.tvTimePrice.text = getString(
                            R.string.per_s, periodText(productId)
                        )
                    }

                    is IapSaleBinding -> {
                        val binding = getPaywallBinding() as IapSaleBinding
                        // Same parsing as the other branches. An invalid `period` throws before
                        // the `time`, `priceOrigin` and `priceOnMonth` views are written.
                        val duration = Period.parse(period)
                        val totalMonth = duration.toTotalMonths()
                        val days = duration.days
                        val priceFor: String
                        val planLabel: String
                        // Same tiers as the other layouts. Here `priceFor` is stored for later use
                        // and not written to a view directly.
                        when (totalMonth.toInt()) {
                            0 -> {
                                priceFor = if (ofPrice > 1) {
                                    if (days % 7 == 0) {
                                        getString(
                                            R.string.price_for_time, ofPrice.toString(),
                                            getString(R.string.weeks)
                                        )
                                    } else {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.days_up).lowercase(Locale.getDefault())
                                        )
                                    }
                                } else {
                                    ""
                                }
                                planLabel = if (planNumber == 1) {
                                    getString(
                                        R.string.first_full_access, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                } else {
                                    getString(
                                        R.string.first_full_access_normal, StringBuilder()
                                            .append(days).append(' ').append(
                                                if (days > 1)
                                                    getString(R.string.days_up)
                                                else getString(R.string.day_up)
                                            )
                                            .toString()
                                    )
                                }
                            }

                            else -> {
                                // 12 to 23 months count as 1 year, as in the other branches.
                                if (totalMonth.toInt() / 12 >= 1) {
                                    priceFor = if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.years_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    planLabel =
                                        if (planNumber == 1) {
                                            getString(
                                                R.string.first_full_access,
                                                (totalMonth.toInt() / 12)
                                                    .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                    getString(R.string.years_up)
                                                } else {
                                                    getString(R.string.year_up)
                                                }
                                            )
                                        } else {
                                            getString(
                                                R.string.first_full_access_normal,
                                                (totalMonth.toInt() / 12)
                                                    .toString() + ' ' + if (totalMonth.toInt() / 12 > 1) {
                                                    getString(R.string.years_up)
                                                } else {
                                                    getString(R.string.year_up)
                                                }
                                            )
                                        }
                                } else {
                                    priceFor = if (ofPrice > 1) {
                                        getString(
                                            R.string.price_for_time,
                                            ofPrice.toString(),
                                            getString(R.string.months_up).lowercase(Locale.getDefault())
                                        )
                                    } else {
                                        ""
                                    }
                                    planLabel = if (planNumber == 1) {
                                        getString(
                                            R.string.first_full_access, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    } else {
                                        getString(
                                            R.string.first_full_access_normal, StringBuilder()
                                                .append(totalMonth).append(' ').append(
                                                    if (totalMonth > 1)
                                                        getString(R.string.months_up)
                                                    else getString(R.string.month_up)
                                                )
                                                .toString()
                                        )
                                    }
                                }
                            }
                        }
                        // On this layout each plan shows `periodUpText(productId)` as its time
                        // text, hides its `priceOnMonth` view, and stores `priceFor` in a
                        // SpannableString field. The stored field is what the update methods can
                        // later read.
                        when (planNumber) {
                            1 -> {
                                // The time text comes from `productId`, not from `period`, so the
                                // plan label built above is not what appears in `time1`.
                                val text = periodUpText(productId)
                                binding.time1.text = text
                                binding.priceOrigin1.text = price
                                // Stays invisible until other code shows it. This method only
                                // hides it.
                                binding.priceOnMonth1.invisible()
                                // This also feeds the plan-1 text that the other layouts show in
                                // `txtContentOptionOffer`. When `ofPrice` is 1 or less it stores
                                // an empty string.
                                firstPriceText = SpannableString(priceFor)
                                if (updateUi == true) {
                                    // Only on this layout does plan 1 trigger a refresh, and only
                                    // when `updateUi` is exactly true.
                                    updateFirstPlanUi()
                                }
                            }

                            2 -> {
                                val text = periodUpText(productId)
                                binding.time2.text = text
                                binding.priceOrigin2.text = price
                                binding.priceOnMonth2.invisible()
                                // Replaced on every plan-2 call, including with an empty string
                                // when `ofPrice` is 1 or less.
                                monthPrice2Text = SpannableString(priceFor)
                                if (updateUi == true) {
                                    // Runs after `monthPrice2Text` is assigned, so the refresh
                                    // sees the new text.
                                    updateSecondPlanUi()
                                }
                            }

                            3 -> {
                                val text = periodUpText(productId)
                                binding.time3.text = text
                                binding.priceOrigin3.text = price
                                binding.priceOnMonth3.invisible()
                                // Assigned before `updatePaywallViews` runs, so the refresh sees
                                // this plan's text.
                                monthPrice3Text = SpannableString(priceFor)
                                if (updateUi == true) {
                                    updatePaywallViews()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
