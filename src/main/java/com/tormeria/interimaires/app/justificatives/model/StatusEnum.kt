/*
 * Maps document statuses to numeric ids, display string and color resources, and whether an add
 * button applies. Companion helpers look a status up by id and compare two status ids for ranking.
 */
package com.tormeria.interimaires.app.justificatives.model

import com.tormeria.interimaires.R

enum class StatusEnum(val id: Int, val statusNameRes: Int, val statusColorRes: Int, val showAddButton: Boolean, val statusShortNameRes: Int? = null) {
    MISSING(1, R.string.pj_document_status_missing, R.color.status_error_color, true),
    PROGRESS(2, R.string.pj_document_status_in_progress, R.color.status_in_progress_color, false, R.string.pj_document_status_in_progress_short),
    VALID(3, R.string.pj_document_status_valid, R.color.status_valid_color, false),
    UPDATE(4, R.string.pj_document_status_to_update, R.color.status_to_update_color, false),
    DECLINED(5, R.string.pj_document_status_declined, R.color.status_decline_color, false),
    NOT_REQUIRED(-1, R.string.pj_document_status_not_required, R.color.status_not_required_color, true),
    ADDED(-2, R.string.pj_document_status_added, R.color.status_added_color, false);

    companion object {
        /**
         * Scans every value in declaration order; an id with no match, such as 0, yields null.
         */
        fun getStatusById(id: Int) : StatusEnum? {
            for (status in values()) {
                if (status.id == id) {
                    return status
                }
            }

            return null
        }

        // An ADDED status ranks like PROGRESS; other statuses compare by id
        fun isBigStatus(current: Int, newStatus: Int): Boolean {
            // Example: current 2 with new -2 gives 2 <= 2, true, while current 3 gives false.
            // Other pairs compare raw ids, so the negative ids rank below MISSING.
            return if(newStatus == ADDED.id) {
                current <= PROGRESS.id
            } else {
                current <= newStatus
            }
        }
    }
}
