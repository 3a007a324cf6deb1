/*
 * Shows one card per justification section in a RecyclerView, with a divider row between
 * consecutive cards. The sections are every JustificationsBehavior value. Documents assigned to
 * data are filtered per section and handed to that section's content view, along with the click
 * listener. Tapping a card's expand button animates the card open or shut and moves its title with
 * a ConstraintSet. The new state is stored on the section, so a later bind restores it without
 * animation.
 */
package com.tormeria.interimaires.app.justificatives.fragment.adapter

import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.app.justificatives.interfaces.IOnDocumentClickListener
import com.tormeria.interimaires.app.justificatives.interfaces.JustificationSection
import com.tormeria.interimaires.app.justificatives.model.Justification
import com.tormeria.interimaires.app.justificatives.model.JustificationsBehavior
import com.tormeria.interimaires.databinding.JustificationContainerBinding

/**
 * Length in milliseconds of the layout transition that runs when a card expands or collapses.
 */
private const val EXPANSION_ANIM_DURATION = 150L

typealias Justifications = List<Justification>

class JustificationsAdapter(
    private val rootView: ViewGroup,
    private val documentClickListener: IOnDocumentClickListener
) : RecyclerView.Adapter<JustificationsAdapter.JustificationViewHolder>() {

    // Sections in enum declaration order; section i sits at adapter position 2 * i.
    private var list: List<JustificationSection> = JustificationsBehavior.values().toList()

    // Replacing the documents rebinds every row, so each section filters its documents again from
    // the new list.
    var data: Justifications = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Even positions are section cards (type 1) and odd positions are dividers (type 2); for
    // example, position 3 is the divider between sections 1 and 2.
    override fun getItemViewType(position: Int): Int {
        return if (position % 2 == 0) {
            1
        } else {
            2
        }
    }

    // Type 1 inflates a section card through its binding; any other type inflates the divider
    // layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JustificationViewHolder {
        return if (viewType == 1) {
            val binding = JustificationContainerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            JustificationsListAdapterViewHolder(binding)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.offers_divider, parent, false)

            DividerViewHolder(view)
        }
    }

    // Only section cards need binding, because dividers are fully set up when created; position 4
    // maps to section index 2.
    override fun onBindViewHolder(holder: JustificationViewHolder, position: Int) {
        when (holder) {
            is JustificationsListAdapterViewHolder -> {
                bindView(holder, list[position / 2])
            }
        }
    }

    // Cards plus one divider between each pair: three sections give 3 * 2 - 1 = 5 rows.
    override fun getItemCount(): Int {
        return list.size * 2 - 1
    }

    // Sets up a recycled card for a section: click handler, saved expand state, title, picture and
    // a content view carrying that section's documents.
    private fun bindView(
        holder: JustificationsListAdapterViewHolder,
        justificationSection: JustificationSection
    ) {
        holder.expandButton.setOnClickListener {
            expandOrCollapse(holder, justificationSection)
        }

        // Applies the saved state without animation, so a card scrolled back into view does not
        // replay the transition.
        initExpandedCollapseState(holder, justificationSection)

        holder.title.setText(justificationSection.titleRes)
        holder.picture.setDrawableRes(justificationSection.imageRes)

        // The content view is fetched on each bind and receives only the documents whose type is
        // in the section's listDocumentsTypes.
        val content = justificationSection.getContent(holder.itemView.context)
        with(content) {
            documentClickListener = this@JustificationsAdapter.documentClickListener
            documentsList =
                Justification.filterObjectByJustificationType(
                    data,
                    justificationSection.listDocumentsTypes
                )
        }

        // Emptying the container first keeps a recycled card from holding the previous section's
        // content beside the new one.
        holder.container.apply {
            removeAllViews()
            addView(content)
        }
    }

    private fun initExpandedCollapseState(
        holder: JustificationsListAdapterViewHolder,
        justificationsSection: JustificationSection
    ) {
        if (justificationsSection.isCollapsed) {
            collapse(holder, false)
        } else {
            expand(holder, false)
        }
    }

    private fun expandOrCollapse(
        holder: JustificationsListAdapterViewHolder,
        justificationsSection: JustificationSection
    ) {
        // The button's rotation holds the current state: 90 means expanded and -90 collapsed, so a
        // non-negative rotation means the card is open and isCollapsed is the state it is about to
        // take.
        val isCollapsed = holder.expandButton.rotation >= 0F

        if (isCollapsed) {
            collapse(holder)
        } else {
            expand(holder)
        }

        // Saved on the section so later binds through initExpandedCollapseState restore it.
        justificationsSection.isCollapsed = isCollapsed
    }

    // Shows the content, turns the button to 90 degrees and moves the title below the picture;
    // withAnimations false applies all of it instantly.
    private fun expand(holder: JustificationsListAdapterViewHolder, withAnimations: Boolean = true) {
        if (withAnimations) {
            // Started before the visibility change so the transition captures the layout both
            // before and after it.
            beginTransition()
        }

        holder.container.makeVisible()

        if (withAnimations) {
            holder.expandButton.animate()
                .rotation(90F)
                .start()
        } else {
            holder.expandButton.rotation = 90F
        }
        manageTitlePosition(holder, false)
    }

    // Mirror of expand: hides the content, turns the button to -90 degrees and puts the title
    // beside the picture.
    private fun collapse(holder: JustificationsListAdapterViewHolder, withAnimations: Boolean = true) {
        if (withAnimations) {
            beginTransition()
        }

        holder.container.makeGone()

        if (withAnimations) {
            holder.expandButton.animate()
                .rotation(-90F)
                .start()
        } else {
            holder.expandButton.rotation = -90F
        }
        manageTitlePosition(holder, true)
    }

    // Animates the next layout changes under rootView, not only this card, so the surrounding rows
    // slide as the card's height changes.
    private fun beginTransition() {
        val transition = AutoTransition()
        transition.duration = EXPANSION_ANIM_DURATION
        TransitionManager.beginDelayedTransition(rootView, transition)
    }

    // Clones the card's current constraints, rewires the title's start, end and top, then applies
    // the set back to the card root.
    private fun manageTitlePosition(holder: JustificationsListAdapterViewHolder, isCollapsing: Boolean) {
        val set = ConstraintSet()
        set.clone(holder.root)

        // Sert a replacer le titre en fonction de l'état (expanded/collapsed) de la card
        if (isCollapsing) {
            // Collapsed: the title sits right of the picture with a margin_m_bis gap, ends at the
            // expand button and lines up with the picture's top.
            set.connect(
                R.id.tv_justificative_title,
                ConstraintSet.START,
                R.id.iv_justificative_picture,
                ConstraintSet.END,
                holder.itemView.context.resources.getDimension(R.dimen.margin_m_bis).toInt()
            )
            set.connect(
                R.id.tv_justificative_title,
                ConstraintSet.END,
                R.id.bt_expand,
                ConstraintSet.START
            )
            set.connect(
                R.id.tv_justificative_title,
                ConstraintSet.TOP,
                R.id.iv_justificative_picture,
                ConstraintSet.TOP,
                0
            )
        } else {
            // Expanded: the title spans the full card width and sits margin_m_bis below the
            // picture.
            set.connect(
                R.id.tv_justificative_title,
                ConstraintSet.START,
                holder.root.id,
                ConstraintSet.START,
                0
            )
            set.connect(
                R.id.tv_justificative_title,
                ConstraintSet.END,
                holder.root.id,
                ConstraintSet.END
            )

            set.connect(
                R.id.tv_justificative_title,
                ConstraintSet.TOP,
                R.id.iv_justificative_picture,
                ConstraintSet.BOTTOM,
                holder.itemView.context.resources.getDimension(R.dimen.margin_m_bis).toInt()
            )
            // Dropping the bottom constraint leaves the title anchored only by its top edge below
            // the picture.
            set.clear(R.id.tv_justificative_title, ConstraintSet.BOTTOM)
        }
        set.applyTo(holder.root)
    }

    // Common base type, so the adapter can return either cards or dividers.
    abstract class JustificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class JustificationsListAdapterViewHolder(justificationContainerBinding: JustificationContainerBinding) :
        JustificationViewHolder(justificationContainerBinding.root) {
        val expandButton = justificationContainerBinding.btExpand
        val root = justificationContainerBinding.globalJustificativesContainer
        val container = justificationContainerBinding.justificativesContainer
        val picture = justificationContainerBinding.ivJustificativePicture
        val title: TextView = justificationContainerBinding.tvJustificativeTitle
    }

    // Divider row whose look is set once, when the holder is created.
    class DividerViewHolder(itemView: View) : JustificationViewHolder(itemView) {
        init {
            // Insets the divider by margin_m on both sides, but only when it already has
            // RecyclerView layout params; otherwise the margins are skipped.
            itemView.layoutParams
                ?.let { it as? RecyclerView.LayoutParams }
                ?.apply {
                    itemView.context.resources.getDimensionPixelSize(R.dimen.margin_m)
                        .let {
                            marginStart = it
                            marginEnd = it
                        }
                }
            itemView.setBackgroundResource(R.color.justification_divider_color)
        }
    }
}
