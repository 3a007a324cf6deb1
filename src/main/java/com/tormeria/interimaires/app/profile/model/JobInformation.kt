package com.tormeria.interimaires.app.profile.model

import android.content.Context
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.profile.interfaces.ProfessionalInfo
import com.tormeria.interimaires.app.register.model.Experience

/**
 * Data class that represents job information.
 * @property jobCode The public code of the job.
 * @property libellePoste The label of the job.
 * @property seniorityCode The seniority code, an index into [Experience].
 */

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class JobInformation(
    // The public code of the job.
    @JsonProperty("codeAppPublique")
     var jobCode: String = "",
    // The label of the job.
    @JsonProperty("libellePoste")
     var libellePoste: String = "",
    @JsonProperty("seniorityCode")
     var seniorityCode: String = "",

) : ProfessionalInfo() {


    /**
     * Generates a pair of job-related data, consisting of the job title and an experience text,
     * by using the provided context to retrieve string resources.
     *
     * @param context The context used to retrieve string resources.
     * @return A pair containing the job title and an experience text.
     */
    override fun toPair(context: Context?): Pair<String, String> {
        // With a null context, the second value is an empty string.
        return Pair(libellePoste,getExperienceText(context))
    }

    /**
     * Generates a descriptive text for the experience level of a job position.
     *
     * @param context The context used to retrieve string resources.
     * @return A descriptive text representing the experience level, or an empty string if the context is null.
     */
    private fun getExperienceText(context: Context?): String {
        // An empty or non-numeric seniorityCode falls back to index 0, the first Experience entry.
        // A null context skips the lookup entirely and yields "".
        return context?.getString(R.string.experience_format,
            context.getString(experienceToString(seniorityCode.toIntOrNull() ?: 0)))
            ?: ""
    }

    /**
     * Converts an experience index to a string resource ID.
     *
     * @param experience The index of the experience level.
     * @return The string resource ID corresponding to the experience level.
     */
    private fun experienceToString(experience: Int): Int {
        // Index into Experience.values() by position, so reordering Experience changes the text
        // shown. A negative index, or one at or beyond the entry count, throws
        // ArrayIndexOutOfBoundsException.
        return Experience.values()[experience].stringRes
    }
}
