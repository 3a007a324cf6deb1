/*
 * Callback through which a page asks its host to show a given fragment.
 */
package com.tormeria.interimaires.app.news.adapter

import com.tormeria.interimaires.app.container.AbstractManpowerFragment

interface IOnFragmentClick {
    fun onFragmentClick(fragment: AbstractManpowerFragment<*>)
}
