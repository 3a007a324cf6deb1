/*
 * Shows a mix of simple and expandable information cards in a RecyclerView. getItemViewType maps
 * each Card to view type 0 for ExpandableCard or 1 for SimpleCard. onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder passes the card to that holder's bind. Simple holders
 * show only a title, while expandable holders build a possibly highlighted title, a styled
 * description with optional clickable links, and an expand toggle. Replacing infoCardsList or
 * documentStatus rebinds every row.
 */
package com.tormeria.interimaires.app.justificatives.fragment.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.setAllBoldWithColor
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.setLineSpacing
import com.tormeria.interimaires.app.setUrlWithColor
import com.tormeria.interimaires.app.common.InfoCard
import com.tormeria.interimaires.app.justificatives.model.Card
import com.tormeria.interimaires.app.justificatives.model.ExpandableCard
import com.tormeria.interimaires.app.justificatives.model.SimpleCard
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.databinding.ExpandableInfoCardItemBinding
import com.tormeria.interimaires.databinding.InfoCardItemBinding

/**
 * onLinkClicked receives the resolved URL string of a tapped link; when it is null, expandable
 * cards get no clickable links.
 */
class InfoCardsListAdapter(
    private val context: Context,
    private val onLinkClicked: ((url: String) -> Unit)? = null
) :
    RecyclerView.Adapter<InfoCardsListAdapter.InfoCardsListAdapterViewHolder<*>>() {

    /**
     * Assigning a new list redraws every row at once instead of computing item-level changes.
     */
    var infoCardsList: List<Card> = listOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    //Expandable cards may only start expanded while the document is MISSING
    var documentStatus: StatusEnum = StatusEnum.MISSING
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Rebinding every row also resets any expansion the user toggled, because that state
            // lives only in the views.
            notifyDataSetChanged()
        }

    /**
     * The numbers returned here must match the branches in onCreateViewHolder; any Card subtype
     * other than these two throws, and the message names the position.
     */
    override fun getItemViewType(position: Int): Int {
        val item = infoCardsList[position]

        return when (item) {
            is ExpandableCard -> 0
            is SimpleCard -> 1
            else -> throw IllegalArgumentException("Invalid type of data " + position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InfoCardsListAdapterViewHolder<*> {
        return when (viewType) {
            0 -> {
                val binding = ExpandableInfoCardItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ExpandableCardListAdapterViewHolder(binding)
            }
            1 -> {
                val binding = InfoCardItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SimpleCardListAdapterViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid type of data")
        }
    }

    /**
     * The casts rely on each holder having been created from the view type of the item at the same
     * position.
     */
    override fun onBindViewHolder(holder: InfoCardsListAdapterViewHolder<*>, position: Int) {
        when (holder) {
            is ExpandableCardListAdapterViewHolder -> holder.bind(
                infoCardsList[position] as ExpandableCard, context, documentStatus, onLinkClicked
            )
            is SimpleCardListAdapterViewHolder -> holder.bind(
                infoCardsList[position] as SimpleCard, context
            )
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    override fun getItemCount(): Int {
        return infoCardsList.size
    }

    /**
     * T names the card type each subclass binds; the base class adds nothing beyond ViewHolder.
     */
    abstract class InfoCardsListAdapterViewHolder<T>(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    class SimpleCardListAdapterViewHolder(binding: InfoCardItemBinding) :
        InfoCardsListAdapterViewHolder<SimpleCard>(binding.root) {
        private val icAcceptedFormats: InfoCard = binding.icAcceptedFormats

        /**
         * Only the title resource is resolved and shown; no other field of the SimpleCard is read.
         */
        fun bind(item: SimpleCard, context: Context) {
            val title = context.getString(item.titleRes)
            icAcceptedFormats.setText(title)
        }
    }

    class ExpandableCardListAdapterViewHolder(binding: ExpandableInfoCardItemBinding) :
        InfoCardsListAdapterViewHolder<ExpandableCard>(binding.root) {
        val tvCardTitle: AppCompatTextView = binding.tvCardTitle
        val tvCardDesc: AppCompatTextView = binding.tvCardDesc
        private val btExpand: ImageView = binding.btExpand

        fun bind(
            item: ExpandableCard,
            context: Context,
            documentStatus: StatusEnum,
            onLinkClicked: ((url: String) -> Unit)?
        ) {
            // spanTitle stays null unless the card names a highlight resource, in which case the
            // highlight text is styled within the full title; the null check below then falls back
            // to the plain title, so a recycled row never keeps a previous card's title.
            var spanTitle: SpannableString? = null
            item.titleHighlightRes?.let { highlightRes ->
                spanTitle = SpannableString(context.getString(item.titleRes))
                val highlightText = context.getString(highlightRes)
                spanTitle?.setBoldWithColor(highlightText, highlightText, getColor(context, R.color.black))
                tvCardTitle.text = spanTitle
            }
            //Plain title when there is nothing to highlight
            if (spanTitle == null) {
                tvCardTitle.setText(item.titleRes)
            }

            //Info text
            val spannableString = SpannableString(context.getString(item.infoTextRes))
            // Bullet points are styled first; the next step wraps that result in a new
            // SpannableString so the line spacing of 8 is applied on top of it.
            tvCardDesc.text = spannableString.setAllBoldWithColor(
                context.getString(R.string.bullet_point), getColor(context, R.color.documents_color)
            )
            val spacedInfoText = SpannableString(tvCardDesc.text)
            tvCardDesc.text = spacedInfoText.setLineSpacing(8)

            //Clickable links inside the info text
            onLinkClicked?.let { licenseFun ->
                item.links?.let { list ->
                    val linkSpannableText = SpannableString(tvCardDesc.text)
                    // Each pair holds two string resources: the first is both the text to find and
                    // the text shown as a link, the second is the URL handed to onLinkClicked on
                    // tap. Text and LinkMovementMethod are set after each pair so the spans become
                    // tappable.
                    list.forEach { pair ->
                        linkSpannableText.setUrlWithColor(
                            context.getString(pair.first),
                            context.getString(pair.first),
                            getColor(context, R.color.blue_links),
                            object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    licenseFun.invoke(context.getString(pair.second))
                                }
                            })
                        tvCardDesc.text = linkSpannableText
                        tvCardDesc.movementMethod = LinkMovementMethod.getInstance()
                    }
                }
            }

            // item.expanded is honoured only for MISSING. For example, an expanded card under any
            // other status still binds collapsed with the arrow at -90, while under MISSING it
            // shows the description with the arrow at 90.
            if (documentStatus == StatusEnum.MISSING) {
                if (item.expanded) {
                    tvCardDesc.visibility = View.VISIBLE
                    btExpand.rotation = 90F
                } else {
                    tvCardDesc.visibility = View.GONE
                    btExpand.rotation = -90F
                }
            } else {
                tvCardDesc.visibility = View.GONE
                btExpand.rotation = -90F
            }

            // Each tap flips the description's visibility and negates the arrow rotation, so 90
            // and -90 swap; item.expanded is not updated, so the next bind restores the initial
            // state.
            btExpand.setOnClickListener {
                tvCardDesc.visibility =
                    if (!(tvCardDesc.visibility == View.VISIBLE)) View.VISIBLE else View.GONE
                it.rotation = -it.rotation
            }
        }
    }
}
