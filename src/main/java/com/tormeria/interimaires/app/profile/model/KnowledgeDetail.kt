/*
 * Holds one knowledge entry of the user profile as read from JSON, with its raw id, level code and
 * type code, and turns it into a display label. The superclass receives knowledgeId together with
 * the Knowledge catalogue. toPair resolves the entry through getInfo and the level through
 * KnowledgeLevel.
 */
package com.tormeria.interimaires.app.profile.model

import android.content.Context
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty
import com.tormeria.interimaires.app.profile.interfaces.ProfessionalInfo

/**
 * Used to map a knowledge detail ([ProfessionalInfo]) from the user profile.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class KnowledgeDetail(
    @JsonProperty("knowledgeId")
    var knowledgeId: String?,

    @JsonProperty("knowledgeLevel")
    var knowledgeLevel: String?,

    @JsonProperty("knowledgeType")
    var knowledgeType: String?
) : ProfessionalInfo(knowledgeId, Knowledge.getValues()) {
    /**
     * Builds "<knowledge> - <level>". For example, id L0102 with level "E" gives the English
     * label, " - ", then the fluent label. The second element is always null. A null context
     * yields empty labels, and an entry that getInfo cannot resolve yields "".
     */
    override fun toPair(context: Context?): Pair<String, String?> {
        getInfo()?.let {
            val knowledgeLevelEnum = KnowledgeLevel.getKnowledgeLevelFromDetail(this)
            var knowledgeLevel = knowledgeLevelEnum?.let { level -> context?.getString(level.libelleRes) } ?: ""
            val knowledge = context?.getString(it.libelleRes) ?: ""
            var hypen: String? = null
            // The separator is added only when both labels are non-empty. A null or unknown level
            // code leaves just the knowledge label with no dangling hyphen.
            if (knowledge.isNotEmpty() && knowledgeLevel.isNotEmpty()) {
                hypen = " - "
            }
            hypen?.let { hyp ->
                knowledgeLevel = hyp + knowledgeLevel
            }
            return Pair(knowledge + knowledgeLevel, null)
        }
        return Pair("", null)
    }

    companion object {
        const val LANGUAGE_KNOWLEDGE_TYPE = "008"

        /**
         * Keeps only details whose knowledgeType equals "008". A null list returns null, and an
         * empty list returns an empty list.
         */
        fun getLanguagesFromKnowledgeDetailList(knowledgeDetailList: List<KnowledgeDetail>?) =
            knowledgeDetailList?.filter { it.knowledgeType == LANGUAGE_KNOWLEDGE_TYPE }
    }
}
