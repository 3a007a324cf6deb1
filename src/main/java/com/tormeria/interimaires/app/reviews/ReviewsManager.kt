package com.tormeria.interimaires.app.reviews

import androidx.fragment.app.Fragment
import com.google.android.play.core.review.ReviewManagerFactory
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils
import org.joda.time.DateTime

class ReviewsManager {

    companion object {
        val TAG = ReviewsManager::class.java.simpleName
        private val configurationManager = GraphManager.applicationGraph.configurationManager()

        fun requestReviewDialog(entryPoint: Fragment) {
            try {
                // Nothing happens unless the remote rating flag is on and the screen passes the
                // throttle in ReviewsUtils.
                if (configurationManager.configuration.isRatingActivated && ReviewsUtils.makeReviewsManagerRequest(entryPoint)) {
                    val reviewManager = ReviewManagerFactory.create(entryPoint.requireActivity())
                    val request = reviewManager.requestReviewFlow()
                    request.addOnCompleteListener { taskRequest ->
                        if (taskRequest.isSuccessful) {
                            val reviewInfo = taskRequest.result
                            // We can get the ReviewInfo object
                            val activity = entryPoint.activity ?: return@addOnCompleteListener
                            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                            // The timestamp is written only after the review flow completes, so a
                            // failed requestReviewFlow leaves the throttle unchanged and a later
                            // eligible screen retries.
                            flow.addOnCompleteListener {
                                // The flow has finished. The API does not indicate whether the user
                                // reviewed or not, or even whether the review dialog was shown. Thus, no
                                // matter the result, we continue our app flow.

                                SharePreferencesUtils.put("KEY_REVIEW_DIALOG_LAST_TRY", DateTime.now().millis)
                            }
                        } else {
                            // There was some problem, continue regardless of the result.
                            ManpoLog.warn(TAG, "requestReviewDialog Error", taskRequest.exception)
                        }
                    }
                }
            } catch (exception: Exception) {
                // Setup failures, such as requireActivity on a detached fragment, are logged here,
                // so callers never see an exception.
                ManpoLog.error(TAG, "requestReviewDialog Error", exception)
            }
        }
    }
}
