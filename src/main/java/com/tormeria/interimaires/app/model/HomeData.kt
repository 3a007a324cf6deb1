/*
 * Carries the data for the home screen: news, assignment cards sorted newest first, job offers,
 * availability, and a contracts-to-sign notification. Jackson fills it through fields and setters,
 * including the private ones. Each getter hands back a fresh copy, and a missing list comes back
 * empty. Setting hoursWorkedPastYear also starts a background write that copies the value into the
 * stored associate.
 */
package com.tormeria.interimaires.app.model

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnore
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * Setters of any visibility are used, so the private setNews and setJobOffers still take part in
 * deserialization.
 */
@JsonAutoDetect(
    fieldVisibility = JsonAutoDetect.Visibility.ANY,
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.ANY
)
class HomeData {

    private var news: List<String>? = null
    private var assignmentInformationCards: List<Assignment>? = null
    private var jobOffers: List<JobOffer>? = null
    var availabilityDate: DateTime? = null
        private set
    var availabilityType: Int = 0

    /**
     * Each assignment starts a background database update, including assignments made during
     * deserialization.
     */
    var hoursWorkedPastYear = 0
        set(hoursWorkedPastYear) {
            field = hoursWorkedPastYear
            updateAssociate()
        }

    @JsonIgnore
    private val databaseManager = GraphManager.applicationGraph.databaseManager()

    var contractsToSignNotification: ContractsToSignNotification? = null

    fun getNews(): List<String> {
        var returnedNews = ArrayList<String>()
        if(news != null) {
            returnedNews = ArrayList(news!!)
        }
        return returnedNews
    }

    private fun setNews(news: List<String>) {
        this.news = ArrayList(news)
    }


    fun getAssignmentInformationCards(): List<Assignment> {
        return ArrayList(assignmentInformationCards.orEmpty())
    }

    /**
     * Copies the input before sorting, so the caller's list keeps its order.
     */
    fun setAssignmentInformationCards(assignments: List<Assignment>) {
        val sortedAssignments = ArrayList(assignments)
        // Most recent start date first
        Collections.sort(sortedAssignments) { lhs, rhs -> rhs.startDate.compareTo(lhs.startDate) }
        this.assignmentInformationCards = sortedAssignments
    }

    fun getJobOffers(): List<JobOffer> {
        return ArrayList(jobOffers.orEmpty())
    }

    private fun setJobOffers(jobOffers: List<JobOffer>) {
        this.jobOffers = ArrayList(jobOffers)
    }

    /**
     * Takes milliseconds since the epoch.
     */
    fun setAvailabilityDate(availabilityDate: Long) {
        this.availabilityDate = DateTime(availabilityDate)
    }


    /**
     * Stores hoursWorkedPastYear in the associate saved in the database, if there is one.
     */
    private fun updateAssociate() {
        // Runs as a detached coroutine, so the setter returns before the write. The value is read
        // when the coroutine runs, so it may pick up a later assignment.
        GlobalScope.launch(Dispatchers.IO) {
            // Ends with no write when no associate is stored.
            val associate = Associate.selectFromDB() ?: return@launch
            associate.setHoursWorkedPastYear(hoursWorkedPastYear)
            try {
                val database = databaseManager.database
                database.associateRoomDao().updateAssociate(associate.toAssociateRoom())
            } catch (e: Exception) {
                // Failures are only logged and never reach the caller.
                ManpoLog.error("HomeData", "updateAssociate Error", e)
            }
        }
    }
}
