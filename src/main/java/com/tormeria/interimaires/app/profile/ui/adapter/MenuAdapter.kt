/*
 * Shows profile menu entries in a RecyclerView using two row layouts. The entry whose title is the
 * my_path_recommendations string gets the my-path layout, and every other entry gets the default
 * one. getItemViewType picks the layout from the title resource, and onCreateViewHolder inflates
 * the matching binding. onBindViewHolder casts the holder back by its view type and hands the item
 * to that holder's bind helpers. Both holders pass taps on the whole row to the given IOnItemClick
 * with the tapped MenuItem, and paint the row with the shared backgroundId.
 */
package com.tormeria.interimaires.app.profile.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.dpToPx
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.profile.model.MenuItem
import com.tormeria.interimaires.app.setColorFilterExtension
import com.tormeria.interimaires.databinding.MenuItemBinding
import com.tormeria.interimaires.databinding.MyPathMenuItemBinding

/**
 * itemsList is a plain public var with no setter, so assigning a new list does not refresh the
 * rows; the caller has to call a notify method.
 */
class MenuAdapter(
	val context : Context,
	private val itemClickListener: IOnItemClick,
	var itemsList: List<MenuItem>,
	private val backgroundId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * View type ints are these ordinals (DEFAULT 0, MY_PATH_VIEW_TYPE 1), and both creation and
	 * binding compare against the same ordinals.
	 */
	enum class MenuViewType {DEFAULT, MY_PATH_VIEW_TYPE}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return if (viewType == MenuViewType.MY_PATH_VIEW_TYPE.ordinal){
			(MyPathMenuAdapterViewHolder(MyPathMenuItemBinding.inflate(LayoutInflater.from(context), parent, false)))
		}else{
			(MenuAdapterViewHolder(MenuItemBinding.inflate(LayoutInflater.from(context), parent, false)))
		}
	}

	override fun getItemViewType(position: Int): Int {
		// Matching is by string resource id only, so an item whose titleRes equals
		// R.string.my_path_recommendations maps to 1 and all others map to 0.
		return if (itemsList[position].titleRes == R.string.my_path_recommendations){
			MenuViewType.MY_PATH_VIEW_TYPE.ordinal
		}else{
			MenuViewType.DEFAULT.ordinal
		}
	}

	override fun getItemCount(): Int {
		return itemsList.size
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Uses the view type stored on the holder rather than recomputing it from the list, so
		// each cast below matches the class built in onCreateViewHolder.
		val viewType = holder.itemViewType
		if (viewType == MenuViewType.DEFAULT.ordinal) {
			bindDefaultViewHolder(holder as MenuAdapterViewHolder, position)
		}
		else if (viewType == MenuViewType.MY_PATH_VIEW_TYPE.ordinal){
			bindMyPathViewHolder(holder as MyPathMenuAdapterViewHolder, position)
		}
	}

	private fun bindDefaultViewHolder(holder: MenuAdapterViewHolder, position: Int) {
		val item = itemsList[position]
		holder.bindWith(item.imageRes, item.titleRes, backgroundId)
		holder.setOnClickListener(item, itemClickListener)
		holder.setVisibilityOfPillView(item)
	}

	private fun bindMyPathViewHolder(holder: MyPathMenuAdapterViewHolder, position: Int) {
		val item = itemsList[position]
		holder.bind(item)
		holder.setOnClickListenerAndBackgroundResourceOnMainItemElement(item, itemClickListener, backgroundId)
	}


	class MenuAdapterViewHolder(private val menuItemBinding: MenuItemBinding)
		: RecyclerView.ViewHolder(menuItemBinding.root){

		fun bindWith(@DrawableRes imageRes:Int, @StringRes titleRes:Int, backgroundId: Int) {

			// Only the RESUMES icon gets a 24dp top margin on its image container, and the margin
			// is written into the existing layout params in place.
			if (imageRes == MenuItem.RESUMES.imageRes) {
				val params = menuItemBinding.menuItemImageContainer.layoutParams as ViewGroup.MarginLayoutParams
				params.topMargin = 24.dpToPx()
			}

			menuItemBinding.menuItemIcon.apply {
				setImageResource(imageRes)
				// Every icon except the carpooling entry is tinted white; the carpooling icon
				// keeps its own colours.
				if (titleRes != R.string.find_carpooling) {
					setColorFilterExtension(R.color.white)

				}
			}
			menuItemBinding.menuItemTitle.setText(titleRes)
			menuItemBinding.root.setBackgroundResource(backgroundId)
		}

		fun setOnClickListener(menuItem: MenuItem, itemClickListener: IOnItemClick){
			menuItemBinding.root.setOnClickListener { itemClickListener.onItemClicked(menuItem) }

		}

		/**
		 * The pill indicator follows the item's isPillVisible flag on every bind, and a hidden
		 * pill takes no space.
		 */
		fun setVisibilityOfPillView(menuItem: MenuItem) {
			menuItemBinding.ivMenuPillView.apply {
				if (menuItem.isPillVisible) makeVisible() else makeGone()
			}
		}

	}

	class MyPathMenuAdapterViewHolder(private val myPathMenuItemBinding: MyPathMenuItemBinding)
		: RecyclerView.ViewHolder(myPathMenuItemBinding.root){

		fun bind(menuItem: MenuItem){
			myPathMenuItemBinding.myPathMenuItemIcon.apply { setImageResource(menuItem.imageRes) }
			myPathMenuItemBinding.myPathMenuItemTitle.setText(menuItem.titleRes)
		}

		/**
		 * Unlike the default row, this row gets no tint, margin or pill; only the click handler
		 * and background are set on its root.
		 */
		fun setOnClickListenerAndBackgroundResourceOnMainItemElement(menuItem: MenuItem, itemClickListener: IOnItemClick, backgroundId: Int){
			myPathMenuItemBinding.root.apply {
				setOnClickListener { itemClickListener.onItemClicked(menuItem) }
				setBackgroundResource(backgroundId)
			}
		}
	}

	interface IOnItemClick {
		fun onItemClicked(item: MenuItem)
	}
}
