/*
 * Pairs a question string and a drawable resource with a UserStatus that defaults to GUEST.
 */
package com.tormeria.interimaires.app.help

import com.tormeria.interimaires.app.enums.UserStatus

data class HelpInformationItem(val questionRes: Int, val drawableRes: Int, val minimumStatus: UserStatus = UserStatus.GUEST)
