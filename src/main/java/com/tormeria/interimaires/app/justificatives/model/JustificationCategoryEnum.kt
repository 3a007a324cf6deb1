/*
 * Maps each pair of a three-digit type code and a one-letter category code to the label of one
 * kind of supporting document. The type codes are the same ones listed in JustificationTypeEnum,
 * and a letter alone is not unique across types.
 */
package com.tormeria.interimaires.app.justificatives.model

enum class JustificationCategoryEnum(val type: String, val category: String, val label: String) {
    // PCES ADMINISTRATIF ET PERSONNEL
    CATEGORY_040_A("040", "A", "CARTE NATIONALE D'IDENTITE"),
    CATEGORY_040_B("040", "B", "PASSEPORT"),
    CATEGORY_040_I("040", "I", "JUSTIFICATIF DE DOMICILE"),
    CATEGORY_040_G("040", "G", "RELEVE D'IDENTITE BANCAIRE"),
    CATEGORY_040_C("040", "C", "CARTE D'ASSURE SOCIAL"),
    CATEGORY_040_P("040", "P", "CARTE GRISE DU VEHICULE"),
    // TITRES ETRANGERS
    CATEGORY_030_D("030", "D", "TITRE DE TRAVAIL"),
    // Médical
    CATEGORY_010_A("010", "A", "SUIVI SANTE VI(P)-SIR"),
    // PERMIS DE CONDUIRE
    CATEGORY_020_M("020", "M", "PERMIS AM - BREVET DE SECURITE ROUTIERE"),
    CATEGORY_020_Q("020", "Q", "PERMIS D1"),
    CATEGORY_020_S("020", "S", "PERMIS D1E"),
    CATEGORY_020_A("020", "A", "PERMIS A2 (A) - MOTO >125CM3"),
    CATEGORY_020_K("020", "K", "PERMIS A1 - 2 ROUES < 125CM3"),
    CATEGORY_020_B("020", "B", "PERMIS B - VEHICULE DE TOURISME"),
    CATEGORY_020_P("020", "P", "PERMIS CE (C AVEC REMORQUE > 750KG)"),
    CATEGORY_020_D("020", "D", "PERMIS D-TRANSPORT EN COMMUN"),
    CATEGORY_020_N("020", "N", "PERMIS C1 (PTAC < 7,5T)"),
    CATEGORY_020_C("020", "C", "PERMIS C"),
    CATEGORY_020_O("020", "O", "PERMIS C1E (C1 AVEC REMORQUE >750 KG)"),
    CATEGORY_020_G("020", "G", "PERMIS BE(EB) - CARAVANE REMORQUE <750KG"),
    CATEGORY_020_E("020", "E", "PERMIS EC-POIDS LOURD 44 TONNES MAXI"),
    CATEGORY_020_I("020", "I", "PERMIS ED-TRANSP. COMMUN REMORQUE +750KG");

    companion object {
        /**
         * Despite its name, returns the whole entry rather than the label, by scanning for an
         * exact match on both codes, or null if none matches; for example ("020", "A") gives
         * CATEGORY_020_A while ("040", "A") gives CATEGORY_040_A.
         */
        fun getLabel(type: String, category: String): JustificationCategoryEnum?
            = values().firstOrNull { it.type == type && it.category == category }
    }
}
