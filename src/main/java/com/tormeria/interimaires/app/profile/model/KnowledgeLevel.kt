/*
 * Maps the single-letter level codes stored in KnowledgeDetail.knowledgeLevel to display
 * resources. KnowledgeDetail.toPair calls getKnowledgeLevelFromDetail to append the level label to
 * a knowledge label.
 */
package com.tormeria.interimaires.app.profile.model

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.profile.interfaces.ProfileInfoEnum

/**
 * The Knowledge Level for a user to a knowledge of [KnowledgeDetail]
 */
enum class KnowledgeLevel(
    override val id: String,
    override val libelleRes: Int
) : ProfileInfoEnum {
    NOTIONS(id = "C", libelleRes = R.string.notions),
    GOOD_CONTROL(id = "D", libelleRes = R.string.good_control),
    FLUENT(id = "E", libelleRes = R.string.fluent),
    BILINGUAL(id = "F", libelleRes = R.string.bilingual);

    companion object {
        /**
         * Scans the four constants in order, comparing codes exactly and case-sensitively. "E"
         * returns FLUENT, while null, "e" or an unlisted code such as "A" returns null.
         */
        fun getKnowledgeLevelFromDetail(knowledgeDetail: KnowledgeDetail): KnowledgeLevel? {
            values().forEach { knowledgeLevel ->
                if (knowledgeDetail.knowledgeLevel == knowledgeLevel.id) {
                    return knowledgeLevel
                }
            }
            return null
        }
    }
}
