/*
 * Reports dematerialisation as on when isDematContratDeTravail or isDematBulletinDePaie is set.
 */
package com.tormeria.interimaires.app.utils

import com.tormeria.interimaires.app.model.CfnPreferences

fun CfnPreferences.isDematerialisationActivated() = isDematContratDeTravail || isDematBulletinDePaie
