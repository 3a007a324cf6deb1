/*
 * Reports to the default Firebase Crashlytics instance. Callers pass the message constants below
 * as errorMessage or to log. log only adds a line to the Crashlytics log. sendError adds the
 * message and then records the throwable as a non-fatal exception.
 */
package com.tormeria.interimaires.app.utils.firebase

import com.google.firebase.crashlytics.FirebaseCrashlytics

object FirebaseCrashlyticsHandler {

    /**
     * Each constant follows a "Kind error : description" text form. It is sent as-is as a log
     * line, so changing one changes how reports read.
     */
    const val FILE_SELECTION_ERROR = "FileSelection error : There was a problem retrieving a file from device storage"

    const val OUT_OF_BOUNDS_ERROR =
        "TextReplacementError error : There was a problem replacing a text"

    const val NUMBER_FORMAT_ERROR =
        "NumberFormat error : There was a problem converting a string value to a number"

    const val NAVIGATION_TO_MAIN_FRAGMENT_ERROR =
        "NavigationError error : There was a problem loading a main screen"

    const val NAVIGATION_TO_SUB_FRAGMENT_ERROR =
        "NavigationError error : There was a problem to navigate to subfragment"

    const val DATABASE_MIGRATION_ERROR =
        "DatabaseMigration error : There was a problem migrating the app's local database."

    const val ENCRYPTING_ERROR =
        "Encrypting error : There was a problem with Encrypting service"

    const val JUSTIFICATIONS_ERROR = "Error : Justifications Feature"
    const val JUSTIFICATIONS_INCOMPLETE_WS_DATA_ERROR = "Error : The data returned by the WS is not complete"

    const val SQL_DATA_RETRIEVAL_ERROR =
        "SQLDataRetrieval error : There was a problem retrieving data from database"

    const val REQUIRING_ACTIVITY_ERROR =
        "RequireActivity error : fragment not currently associated " +
      "with an activity or if associated only with a context"

    const val DEFAULT_ERROR = "Error : Default error"

    const val CACHE_ERROR = "Cache Map error : concurent modification"

    /**
     * This records a breadcrumb line only, with no exception attached.
     */
    fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)

    }

    fun sendError(errorMessage: String, e: Throwable) {
        FirebaseCrashlytics.getInstance().apply {
            // The message is logged before recordException so that it is part of the log sent with
            // this exception's report.
            log(errorMessage)
            recordException(e)
        }
    }
}
