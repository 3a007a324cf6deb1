/*
 * Three user statuses, each paired with a display name and a shorter page name.
 */
package com.tormeria.interimaires.app.enums

enum class UserStatus(val statusName : String, val statusPageName : String) {
    GUEST("Guest", "Guest"),
    CANDIDATE("Candidat", "Cand"),
    INTERIM("Intérimaire", "Int")
}
