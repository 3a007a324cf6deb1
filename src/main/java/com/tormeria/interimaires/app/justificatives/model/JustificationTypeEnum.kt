/*
 * Lists the four document type codes with their section labels; getLabel returns the entry with
 * exactly that code, or null otherwise.
 */
package com.tormeria.interimaires.app.justificatives.model

enum class JustificationTypeEnum(val type : String, val label : String) {
    TYPE_040("040", "PCES ADMIN ET PERSO"),
    TYPE_030("030", "TITRES ETRANGERS"),
    TYPE_010("010", "MEDICAL"),
    TYPE_020("020", "PERMIS DE CONDUIRE");

    companion object {
        fun getLabel(type : String): JustificationTypeEnum? = values().firstOrNull{ it.type  == type}
    }
}
