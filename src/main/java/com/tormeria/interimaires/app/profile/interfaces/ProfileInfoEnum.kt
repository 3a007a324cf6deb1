/*
 * Option with an identifier and a string resource for its label.
 */
package com.tormeria.interimaires.app.profile.interfaces

interface ProfileInfoEnum {
    val id: Any
    val libelleRes: Int
}
