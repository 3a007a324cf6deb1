/*
 * Callback contract for reacting to a tapped ListItem, which is passed whole.
 */
package com.tormeria.interimaires.app.common

interface IOnItemClick {
    fun onItemClicked(item: ListItem)
}
