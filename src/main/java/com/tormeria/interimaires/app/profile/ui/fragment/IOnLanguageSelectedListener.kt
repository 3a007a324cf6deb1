/*
 * Callback receiving the Knowledge value chosen for a language.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import com.tormeria.interimaires.app.profile.model.Knowledge

interface IOnLanguageSelectedListener {
    fun onLanguageSelected(knowledge: Knowledge)
}
