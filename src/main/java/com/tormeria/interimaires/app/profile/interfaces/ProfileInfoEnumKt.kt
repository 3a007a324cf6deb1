/*
 * Returns the first option whose id equals the given one, or null.
 */
@file:JvmName("ProfileInfoEnumKt")

package com.tormeria.interimaires.app.profile.interfaces

fun List<ProfileInfoEnum>.getItemFromId(id: Any) = this.firstOrNull {
    it.id == id
}
