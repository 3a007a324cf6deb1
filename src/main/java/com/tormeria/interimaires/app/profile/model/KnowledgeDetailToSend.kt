/*
 * Outgoing form of a knowledge entry, with the same three JSON fields as KnowledgeDetail but
 * without its superclass or label logic. The companion converts a list of received details into
 * this shape.
 */
package com.tormeria.interimaires.app.profile.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Used to map a knowledge detail from candidate (user) to REST Api.
 */
data class KnowledgeDetailToSend(
    @JsonProperty("knowledgeId")
    var knowledgeId: String?,

    @JsonProperty("knowledgeLevel")
    var knowledgeLevel: String?,

    @JsonProperty("knowledgeType")
    var knowledgeType: String?
) {
    companion object {
        fun getListFromKnowledgeDetailList(
            knowledgeDetailList: List<KnowledgeDetail>
        ): List<KnowledgeDetailToSend> {
            // Copies each field unchanged, keeping order and length. Null fields stay null, and an
            // empty input gives an empty list.
            return knowledgeDetailList.map {
                KnowledgeDetailToSend(
                    it.knowledgeId,
                    it.knowledgeLevel,
                    it.knowledgeType
                )
            }
        }
    }
}
