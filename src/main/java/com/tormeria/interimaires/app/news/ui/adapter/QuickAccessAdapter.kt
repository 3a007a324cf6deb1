package com.tormeria.interimaires.app.news.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.enums.UserStatus
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.news.model.QuickAccessItem
import com.tormeria.interimaires.app.news.model.QuickAccessLevel
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.CardItemBinding

/**
 * Adapter for the quick access cards. Each item supplies its own icon, title and background level,
 * and every tap goes to clickListener.
 */
class QuickAccessAdapter(
    private val context: Context,
    private val clickListener: IOnItemClick
) :
    RecyclerView.Adapter<QuickAccessAdapter.QuickAccessViewHolder>() {
    /**
     * All the items of the quick access section
     */
    var items = listOf<QuickAccessItem>()
        set(value) {
            field = value
            // Every assignment rebinds all cards, even when the new list equals the old one,
            // because no diffing is done.
            notifyDataSetChanged()
        }
        get() = field

    /**
     * The last date of availability sent by the user
     */
    var availabilityDate: String = ""
        set(value) {
            // notify the adapter to rebind the view holder that shows the availability
            if (field != value) {
                // The field is set before notifying so that the rebind reads the new date.
                field = value
                // Only the availability card is rebound, since it is the only card that shows the
                // date.
                notifyItemChanged(items.indexOf(QuickAccessItem.AVAILABILITY))
            }
        }

    /**
     * Holders are recycled across items, so bind sets the background, icon, click action and text
     * on every call.
     */
    class QuickAccessViewHolder(private val itemBind: CardItemBinding) :
        RecyclerView.ViewHolder(itemBind.root) {
        fun bind(
            item: QuickAccessItem,
            clickListener: IOnItemClick,
            availabilityDate: String
        ) {
            // set padding to all essentials borders so all items can be in the same size
            val padding = (10 * itemView.resources.displayMetrics.density).toInt()
            // Only top and bottom padding change. Left and right keep their layout values. With a
            // density of 2.0 the padding is 20 px.
            itemView.setPadding(
                itemView.paddingLeft,
                padding,
                itemView.paddingRight,
                padding
            )

            // set background config
            itemBind.itemView.setBackgroundResource(R.drawable.quick_access_colors)
            // setBackgroundResource replaces the drawable, so the level has to be set after it.
            // The availability branch overrides this level again.
            itemBind.itemView.background.level = item.backgroundLevel.level

            // binds the quick access item with icon and click action
            itemBind.ivItemIcon.setImageResource(item.iconRes)
            // The listener is replaced on each bind so a recycled holder reports the item it
            // currently shows.
            itemView.setOnClickListener {
                clickListener.onItemClicked(item)
            }

            // if the item is the availability one
            if (item == QuickAccessItem.AVAILABILITY) {
                // The availability card shows the date in the text container instead of a title.
                // It is blue for candidates and orange for every other status.
                itemBind.apply {
                    // hide the middle text view and the next icon
                    tvItemText.makeGone()
                    ivItemNext.makeGone()

                    // show the text container
                    textContainer.makeVisible()

                    // finally we set the last saved availability date to present it to user
                    tvSubtitle.text = availabilityDate

                    // update the background color based on user status level
                    itemBind.itemView.background.level =
                        if (UserStatusUtils.userStatus == UserStatus.CANDIDATE) QuickAccessLevel.BLUE.level else QuickAccessLevel.ORANGE.level
                }
            } else {
                itemBind.apply {
                    // we show the middle text view
                    tvItemText.makeVisible()
                    ivItemNext.makeVisible()
                    textContainer.makeGone()
                    // we set the text
                    tvItemText.text = itemView.resources.getString(item.titleRes)

                }
            }
        }
    }

    /**
     * Callback that receives the tapped quick access item.
     */
    interface IOnItemClick {
        fun onItemClicked(item: QuickAccessItem)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): QuickAccessViewHolder {
        // attachToParent is false because RecyclerView attaches the view itself. The parent is
        // still passed so the layout params resolve.
        val binding = CardItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return QuickAccessViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: QuickAccessViewHolder, position: Int) {
        // The date is read at bind time, which is why the availabilityDate setter triggers a
        // rebind.
        holder.bind(items[position], clickListener, availabilityDate)
    }


}
