/*
 * Ties each soft-skill key found in Recommendation.savoirsEtres to the string, color and drawable
 * resources used to show it. findByRecommendation turns a recommendation into its style. The order
 * of the constants matters because getSortedRecommendationsList sorts by ordinal.
 */
package com.tormeria.interimaires.app.recommendations.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tormeria.interimaires.R

enum class RecommendationStyle(
        val key: String,
        var titleRes: Int,
        @ColorRes val colorRes: Int,
        @DrawableRes val iconRes: Int,
        @StringRes val descriptionRes: Int
) {
    /**
     * Ordinals follow declaration order, from 0 here to 5 for TASTE_FOR_CHALLENGE; a
     * recommendation with no matching style also sorts as 0, level with this one.
     */
    TEAM_SPIRIT("ESPRIT_EQUIPE", R.string.team_spirit, R.color.team_spirit_color, R.drawable.ic_esprit_equipe, R.string.team_spirit_desc),
    WILL_TO_LEARN("APPRENDRE", R.string.will_to_learn, R.color.will_to_learn_color, R.drawable.ic_envie_apprendre, R.string.will_to_learn_desc),
    SENSE_OF_RESULT("RESULTAT", R.string.sense_of_result, R.color.sense_of_result_color, R.drawable.ic_sens_du_resultat, R.string.sense_of_result_desc),
    POSITIVE_COMMUNICATION("COMMUNICATION", R.string.positive_communication, R.color.positive_communication_color, R.drawable.ic_communication_positive, R.string.positive_communication_desc),
    INGENUITY("INGENIOSITE", R.string.ingenuity, R.color.ingenuity_color, R.drawable.ic_ingeniosite, R.string.ingenuity_desc),
    TASTE_FOR_CHALLENGE("CHALLENGE", R.string.taste_for_challenge, R.color.taste_for_challenge_color, R.drawable.ic_gout_du_challenge, R.string.taste_for_challenge_desc);

    companion object {
        fun findByRecommendation(recommendation: Recommendation): RecommendationStyle? {
            for (style in values()) {
                // Exact, case-sensitive match on key, and the first matching constant wins.
                if (recommendation.savoirsEtres == style.key) {
                    return style
                }
            }

            // Reached when savoirsEtres is null or matches no key.
            return null
        }
    }
}
