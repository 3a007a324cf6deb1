/*
 * Lists three selection states, NONE, SELECTED and BLOCKED, with no further data.
 */
package com.tormeria.interimaires.app.justificatives.fragment.adapter

enum class SelectionTypeLicenseSelector {
    NONE,
    SELECTED,
    BLOCKED
}
