/*
 * Decides whether a review request may go ahead, using the stored time of the last try and, for
 * one entry screen, a stored count of consecutive openings.
 */
package com.tormeria.interimaires.app.reviews

import androidx.fragment.app.Fragment
import com.tormeria.interimaires.app.news.ui.fragment.NewsFragment
import com.tormeria.interimaires.app.recommendations.ui.MyPathFragment
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils
import org.joda.time.DateTime

class ReviewsUtils {
    companion object {
        /**
         * Use the date to avoid multiple request during the same month
         */
        fun makeReviewsManagerRequest(entryPoint: Fragment): Boolean {
            // A missing key gives 0, so with no earlier try the elapsed time is the full current
            // epoch time and the time check passes.
            val lastTry = SharePreferencesUtils.get("KEY_REVIEW_DIALOG_LAST_TRY", 0L)
            // NewsFragment needs at least 2 consecutive openings plus the time gap, MyPathFragment
            // needs only the gap, and any other fragment gets false.
            if (entryPoint is NewsFragment)
                return (SharePreferencesUtils.get("KEY_CONSECUTIVE_OPENINGS", 0) >= 2)
                    && DateTime.now().millis - lastTry > 2629800001
            else if (entryPoint is MyPathFragment)
                return DateTime.now().millis - lastTry > 2629800001
            return false
        }
    }
}
