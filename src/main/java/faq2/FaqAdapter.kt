/*
 * Shows a list of FaqItem as an expandable list, where each item is a group and each of its
 * answers is a child row. Title items show only a plain heading, while the others show a card with
 * the question and an arrow that rotates as the group expands or collapses. Answer text is made
 * link-clickable. Expansion events can also be logged to Analytics behind the trackingEnabled
 * flag.
 */
package faq2

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ConstraintTextBinding
import app.binding.ItemFaqParentBinding
import analytics.Analytics
import com.obrinex.tvremotecontrol.R
import model.FaqItem
import pokercc.android.expandablerecyclerview.ExpandableAdapter

class FaqAdapter constructor(listFAQ: ArrayList<FaqItem>) : ExpandableAdapter<ExpandableAdapter.ViewHolder>() {
    private val trackingEnabled = false
    /**
     * Holds the caller's list itself, so later changes to it show up once the adapter is notified.
     */
    private val faqItems = listFAQ


    override fun getGroupCount() = faqItems.size

    /**
     * Title items with no answers get zero children and so cannot show any rows.
     */
    override fun getChildCount(groupPosition: Int) = faqItems[groupPosition].answers.size

    override fun onBindGroupViewHolder(
        holder: ExpandableAdapter.ViewHolder,
        groupPosition: Int,
        isExpanded: Boolean,
        payloads: List<Any>
    ) {
        // The cast depends on group holders coming from onCreateGroupViewHolder.
        with((holder as ParentViewHolder).binding) {
            if (faqItems[groupPosition].isTitle) {
                title.visibility = View.VISIBLE
                card.visibility = View.GONE

                if (faqItems.isNotEmpty()) {
                    title.text = faqItems[groupPosition].question
                }

            } else {
                title.visibility = View.GONE
                card.visibility = View.VISIBLE

                card.setCardBackgroundColor(ContextCompat.getColorStateList(card.context, R.color.color_262626))
                icMore.visibility = View.VISIBLE

                // The icon is set only on full binds, so a payload bind keeps the current icon and
                // its rotation. On a full bind, an expanded group shows ic_up_faq.
                if (payloads.isEmpty()) {
                    if (isExpanded) {
                        icMore.setImageResource(R.drawable.ic_up_faq)
                    } else {
                        icMore.setImageResource(R.drawable.ic_faq_down)
                    }
                }
                if (faqItems.isNotEmpty()) {
                    content.text = faqItems[groupPosition].question
                }

            }
        }
    }

    override fun onBindChildViewHolder(
        holder: ExpandableAdapter.ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        payloads: List<Any>
    ) {
        with((holder as ChildViewHolder).binding) {
            if (faqItems[groupPosition].answers.isEmpty())
                root.visibility = View.GONE
            else {
                root.visibility = View.VISIBLE
                val faq = faqItems[groupPosition].answers
                // getOrNull sets null text for an out-of-range position instead of throwing.
                textView.text = faq.getOrNull(childPosition)

                // Needed so links inside the answer text react to taps.
                textView.movementMethod = LinkMovementMethod.getInstance()
            }

        }
    }

    override fun onGroupViewHolderExpandChange(
        holder: ExpandableAdapter.ViewHolder,
        groupPosition: Int,
        duration: Long,
        expand: Boolean
    ) {
        val viewHolder = holder as ParentViewHolder
        // Uses the duration supplied by the library and turns the arrow to -180° when expanding
        // and back to 0° when collapsing.
        viewHolder.binding.icMore.animate()
            .setDuration(duration)
            .rotation(if (expand) -180f else 0f)
            .setUpdateListener(NoOpAnimatorUpdateListener())
            .start()
        // Tracking
        if (expand && trackingEnabled) {
            // Creates the shared Analytics instance on first use.
            if (Analytics.instance == null) {
                Analytics.instance = Analytics()
            }
            // Logs the position one-based, so group 0 is sent as "1".
            Analytics.instance!!.logEventWithValue("NeedHelpTutorial_FAQQuestion_String", "FAQQuestion", "${groupPosition + 1}")
        }
    }

    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): ParentViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_faq_parent, viewGroup, false)
        return ParentViewHolder(ItemFaqParentBinding.bind(view))
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): ChildViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_faq_child, viewGroup, false)
        // The binding is built by hand, so the child layout's root must be a ConstraintLayout or
        // the cast throws. The ids content and line are looked up inside it.
        return ChildViewHolder(
            ConstraintTextBinding(view as ConstraintLayout, view.findViewById(R.id.content), view.findViewById(R.id.line))
        )
    }

    inner class ParentViewHolder(val binding: ItemFaqParentBinding) : ExpandableAdapter.ViewHolder(binding.root)

    inner class ChildViewHolder(val binding: ConstraintTextBinding) : ExpandableAdapter.ViewHolder(binding.root)
}
