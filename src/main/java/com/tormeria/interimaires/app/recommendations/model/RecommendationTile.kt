/*
 * Builds the tiles for a two-column grid, one per recommendation style, each holding how many
 * recommendations were received and the latest date. formatNewList starts from six default tiles
 * that have a zero count and the epoch date. For each incoming recommendation it swaps in a tile
 * with the same style, then sorts the list. equals and hashCode compare all three fields, and
 * removal from the list depends on that.
 */
package com.tormeria.interimaires.app.recommendations.model

import java.util.Date

/***************************************************************************************************
 * Class to format the recommendation tiles in "My Path" page
 **************************************************************************************************/
class RecommendationTile(val recommendationStyle: RecommendationStyle,
						 val recommendationsNumber: Int = 0,
						 val lastDate: Date = Date(0)) {
	/**
	 * Builds a tile from a recommendation. An unmatched style falls back to TEAM_SPIRIT, a null
	 * detail counts as zero, and the date comes from getMostRecentOrAncientDate.
	 */
	constructor(recommendation: Recommendation) : this(
		RecommendationStyle.findByRecommendation(recommendation) ?: RecommendationStyle.TEAM_SPIRIT,
		recommendation.detail?.size ?: 0,
		recommendation.getMostRecentOrAncientDate()
	)

	/**
	 * Value equality over style, count and date. hashCode mixes the same three fields, so equal
	 * tiles also hash alike.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is RecommendationTile) return false

		if (recommendationStyle != other.recommendationStyle) return false
		if (recommendationsNumber != other.recommendationsNumber) return false
		if (lastDate != other.lastDate) return false

		return true
	}

	override fun hashCode(): Int {
		var result = recommendationStyle.hashCode()
		result = 31 * result + recommendationsNumber
		result = 31 * result + lastDate.hashCode()
		return result
	}

	override fun toString(): String {
		return "RecommendationTile(recommendationStyle=$recommendationStyle, recommendationsNumber=$recommendationsNumber, lastDate=$lastDate)"
	}

	companion object {
		/**
		 * Every style gets a tile even when nothing was received. The zero count and epoch date
		 * put these tiles after any tile with a higher count or later date.
		 */
		val DEFAULT_RECOMMENDATION_TILES_LIST = listOf(
			RecommendationTile(RecommendationStyle.TEAM_SPIRIT),
			RecommendationTile(RecommendationStyle.WILL_TO_LEARN),
			RecommendationTile(RecommendationStyle.SENSE_OF_RESULT),
			RecommendationTile(RecommendationStyle.POSITIVE_COMMUNICATION),
			RecommendationTile(RecommendationStyle.INGENUITY),
			RecommendationTile(RecommendationStyle.TASTE_FOR_CHALLENGE),
		)

		/**
		 * @param recommendationsList the [List]<[Recommendation]> whose tiles replace the default ones
		 * @return A list of tiles, formatted for grid view 2*N :
		 * - Sorted by: most recommendations / most recent date / recommendation declaration order
		 */
		fun formatNewList(recommendationsList: List<Recommendation>): MutableList<RecommendationTile> {
			// Works on a copy so the shared default list is never changed.
			val finalList = DEFAULT_RECOMMENDATION_TILES_LIST.toMutableList()
			for (recommendation in recommendationsList) {
				val newTile = RecommendationTile(recommendation)
				// A style missing from the defaults finds no tile and adds nothing, so the result
				// always has six tiles. If two recommendations resolve to the same style, the
				// later one replaces the tile made by the earlier one.
				val existingTile = finalList.firstOrNull { it.recommendationStyle == newTile.recommendationStyle }

				if (existingTile != null) {
					finalList.remove(existingTile)
					finalList.add(newTile)
				}
			}

			// Example: tiles (3, March), (3, January) and two untouched (0, epoch) sort as March,
			// January, then the two defaults by enum ordinal.
			val sortedFinalList = finalList.sortedWith(compareByDescending<RecommendationTile> { it.recommendationsNumber }
				.thenByDescending { it.lastDate.time }
				.thenBy { it.recommendationStyle.ordinal })

			return sortedFinalList.toMutableList()
		}
	}
}
