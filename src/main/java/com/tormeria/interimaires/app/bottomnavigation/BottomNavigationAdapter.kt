/*
 * Shows the bottom navigation bar as a RecyclerView with one row for each BottomNavigationItems
 * constant, in declaration order. Each row shows its icon and title, tinted black when it is the
 * selected destination and hint grey otherwise, plus a counter pill. A click on a row first calls
 * back into the adapter's notifyChange to update itemSelected and rebind every row, then forwards
 * the item to IOnItemClick. The counters are stored on the enum constants themselves, so
 * setItemCounter changes values that every user of BottomNavigationItems shares.
 */
package com.tormeria.interimaires.app.bottomnavigation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.setColorFilterExtension
import com.tormeria.interimaires.app.offers.model.OffersMode
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.BottomNavigationItemBinding

class BottomNavigationAdapter(
    val context: Context,
    private val itemClickListener: IOnItemClick

) : RecyclerView.Adapter<BottomNavigationAdapter.BottomNavigationViewHolder>() {


    /**
     * Positions follow enum declaration order, so position 1 is OFFERS and position 4 is PROFILE.
     */
    val itemsList = BottomNavigationItems.values()

    /**
     * Assigning a new value rebinds every row, so both the previously selected row and the new one
     * are recoloured.
     */
    var itemSelected : BottomNavigationItems = BottomNavigationItems.HOME
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Passed to each view holder as its click callback; the assignment goes through itemSelected's
     * setter, which already triggers a rebind.
     */
    private fun notifyChange(bottomNavigationItems: BottomNavigationItems){
        itemSelected = bottomNavigationItems
        notifyDataSetChanged()
    }

    /**
     * The index is a position in itemsList, so it must be 0..4; a value outside that range throws.
     * The count is written on the enum constant and outlives this adapter.
     */
    fun setItemCounter(index : Int, number : Int){
        itemsList[index].elementsCount = number
        notifyDataSetChanged()
    }
    class BottomNavigationViewHolder(
        private val itemBinding : BottomNavigationItemBinding

    ) : RecyclerView.ViewHolder(itemBinding.root)
    {

        /**
         * Gets the current selection and the selection callback on each bind rather than holding
         * adapter state, so a rebind after a selection change shows the new colours.
         */
        fun bind(bottomNavigationItems: BottomNavigationItems,
                 itemSelected: BottomNavigationItems,
                 itemClickListener: IOnItemClick,
                 context: Context,
                 call : (BottomNavigationItems) -> Unit
        ){
            itemBinding.apply {
                bottomNavigationIcon.setImageResource(bottomNavigationItems.selectedImageRes)
                bottomNavigationTitle.setText(bottomNavigationItems.titleRes)
                root.setBackgroundResource(R.drawable.ripple_effect)

                // Enum constants are singletons, so this equality check is an identity check.
                if (bottomNavigationItems == itemSelected){
                    setItemColor(bottomNavigationIcon, bottomNavigationTitle, R.color.black, context)
                }else{
                    setItemColor(bottomNavigationIcon, bottomNavigationTitle, R.color.hint_grey, context)
                    root.setBackgroundResource(R.drawable.ripple_effect)
                }


                // The selection is updated before navigating, so the bar already shows the new
                // choice when the fragment switch runs; offersMode keeps its default null.
                root.setOnClickListener {
                    call(bottomNavigationItems)
                    itemClickListener.goToItemFragment(bottomNavigationItems)
                }

                // A count of 0 or less hides the pill even though its text is still set.
                val counter = bottomNavigationItems.elementsCount
                tvPillCounter.text = counter.toString()
                // The counter pill is hidden for guests and when there is nothing to show
                if (counter > 0 && !UserStatusUtils.isGuest()){
                    pillContainer.makeVisible()
                }else{
                    pillContainer.makeGone()
                }
            }
        }

        /**
         * The icon is tinted through the color-resource extension, while the title resolves the
         * resource to a color int first.
         */
        private fun setItemColor(image : ImageView, title : TextView, @ColorRes resource : Int, context: Context){
            image.setColorFilterExtension(resource)
            title.setTextColor(ContextCompat.getColor(context, resource))
        }

    }

    interface IOnItemClick{
        fun goToItemFragment(item: BottomNavigationItems, offersMode: OffersMode? = null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomNavigationViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        val itemBinding = BottomNavigationItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return BottomNavigationViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = itemsList.size

    override fun onBindViewHolder(holder: BottomNavigationViewHolder, position: Int) {
        holder.bind(itemsList[position], itemSelected, itemClickListener, context, this::notifyChange)
    }

}
