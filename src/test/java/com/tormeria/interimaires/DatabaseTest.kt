/*
 * Checks the Room DAOs against an in-memory ManpowerDB. Each test writes rows through one DAO,
 * then reads them back by key, by date range or as a whole table, and checks that deleting or
 * clearing removes them. JUnit builds a new class instance for each test, so every test gets its
 * own empty database, which is closed afterwards.
 */
package com.tormeria.interimaires

import androidx.room.Room
import com.tormeria.interimaires.app.data.db.ManpowerDB
import com.tormeria.interimaires.app.data.db.dao.CfnPreferencesRoom
import com.tormeria.interimaires.app.data.db.model.AssociateRoom
import com.tormeria.interimaires.app.data.db.model.DailyActivityReportRoom
import com.tormeria.interimaires.app.data.db.model.MissionRoom
import com.tormeria.interimaires.app.data.db.model.TaxSituationRoom
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's Room database: each DAO stores and reads back through ManpowerDB. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    /**
     * allowMainThreadQueries lets the DAO calls run on the test thread that runBlocking blocks on.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ManpowerDB::class.java)
        .allowMainThreadQueries().build()

    /**
     * Closing after every test releases the in-memory database, and its rows go with it.
     */
    @After
    fun close() = db.close()

    @Test
    fun associateIsReadByIdAndDeletedByUserId() = runBlocking {
        val dao = db.associateRoomDao()
        dao.insertAssociate(AssociateRoom(null, "100245", "MARTIN", "Paul", availabilityDate = DateTime(2026, 3, 2, 0, 0)))
        dao.insertAssociate(AssociateRoom(null, "200871", "BERNARD", "Léa", isCandidate = true))

        // single() also checks that exactly one row matches the id.
        val paul = dao.getAssociate("100245").single()
        assertEquals("Paul", paul.firstName)
        // Comparing millis instead of the DateTime objects checks only the instant, because Joda's
        // DateTime equality also compares chronology and zone.
        assertEquals(DateTime(2026, 3, 2, 0, 0).millis, paul.availabilityDate!!.millis)

        // Only the row with that id goes, and the candidate row is left, as getAll shows.
        dao.deleteByUserId("100245")
        assertEquals(listOf("200871"), dao.getAll().map { it.id })
    }

    @Test
    fun dailyReportsOfARangeComeNewestFirst() = runBlocking {
        val dao = db.dailyActivityReportRoomDao()
        listOf(3, 10, 17).forEach { day ->
            dao.insertDailyActivityReport(DailyActivityReportRoom(id = "r$day", date = DateTime(2026, 11, day, 8, 0), hours = 7f))
        }

        // The reports fall on days 3, 10 and 17 at 8:00. The range runs from the 9th to the 30th,
        // so day 3 is left out and the two inside come back latest first.
        val week = dao.getDailyActivityReportFromDateToDate(DateTime(2026, 11, 9, 0, 0), DateTime(2026, 11, 30, 0, 0))
        assertEquals(listOf("r17", "r10"), week.map { it.id })
        // Without a range, all three reports come back, still newest first.
        assertEquals(listOf("r17", "r10", "r3"), dao.getDailyActivityReportDescending().map { it.id })
    }

    @Test
    fun missionsAndTaxSituationAreKeptUntilCleared() = runBlocking {
        db.missionRoomDao().insertMission(MissionRoom("M1", enterprise = "Logistique Ouest", active = true))
        db.taxSituationRoomDao().insertTaxSituation(TaxSituationRoom(1, "3 rue des Lilas", zipCode = "44000", situation = "Célibataire"))

        assertEquals("Logistique Ouest", db.missionRoomDao().getAll().single().enterprise)
        assertEquals("44000", db.taxSituationRoomDao().getAll().single().zipCode)

        // Each DAO clears only its own table, so both tables must be checked empty afterwards.
        db.missionRoomDao().clearTable()
        db.taxSituationRoomDao().clearTable()
        assertTrue(db.missionRoomDao().getAll().isEmpty())
        assertTrue(db.taxSituationRoomDao().getAll().isEmpty())
    }

    @Test
    fun paperlessPreferencesAreObserved() = runBlocking {
        val dao = db.cfnPreferencesRoomDao()
        dao.insertCfnPreferences(CfnPreferencesRoom(null, "R1", true, false, true, false, 2))

        // first() takes the value that the observed flow emits for the row just inserted.
        assertEquals(true, dao.observeCfnPreferences().first()?.isDematBulletinDePaie)
        dao.clearTable()
        // After clearing, the one-shot read returns null instead of throwing.
        assertEquals(null, dao.getCfnPreferences())
    }
}
