/*
 * View holder base whose bind takes a value of type T, such as a nested adapter.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseConcatHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(adapter: T)
}
