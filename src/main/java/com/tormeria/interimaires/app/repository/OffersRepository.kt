/*
 * Wraps the remote offers API and a geocoder in suspend calls that return a Kotlin Result instead
 * of throwing. Most methods fetch an auth token from ManpowerRepository through the app context,
 * call the service, and map a successful body through a mapper object. A response that is not
 * successful becomes a failure that carries an HttpException. Read-offer ids are stored as a JSON
 * integer array under one preferences key: setReadOfferInCache appends to it, and getOffersDetails
 * reads it so the mapper receives the read ids. All locality lookups pass through one shared
 * ControlledRunner held by the instance.
 */
package com.tormeria.interimaires.app.repository

import android.location.Address
import android.location.Location

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tormeria.interimaires.App
import com.tormeria.interimaires.app.data.net.GeocoderService
import com.tormeria.interimaires.app.data.net.retrofit.OffersService
import com.tormeria.interimaires.app.offers.model.AlertsMapper
import com.tormeria.interimaires.app.offers.model.Applications
import com.tormeria.interimaires.app.offers.model.ApplicationsMapper
import com.tormeria.interimaires.app.offers.model.Favorites
import com.tormeria.interimaires.app.offers.model.FavoritesDto
import com.tormeria.interimaires.app.offers.model.FavoritesMapper
import com.tormeria.interimaires.app.offers.model.OfferAlert
import com.tormeria.interimaires.app.offers.model.OfferApplication
import com.tormeria.interimaires.app.offers.model.OfferDetails
import com.tormeria.interimaires.app.offers.model.OfferLocality
import com.tormeria.interimaires.app.offers.model.OffersAlertDto
import com.tormeria.interimaires.app.offers.model.OffersAlerts
import com.tormeria.interimaires.app.offers.model.OffersAlertsDto
import com.tormeria.interimaires.app.offers.model.OffersApplicationsDto
import com.tormeria.interimaires.app.offers.model.OffersDetailsMapper
import com.tormeria.interimaires.app.offers.model.OffersLocalityMapper
import com.tormeria.interimaires.app.offers.model.OffersSearchId
import com.tormeria.interimaires.app.offers.model.OffersSearchIdDto
import com.tormeria.interimaires.app.offers.model.OffersSearchMapper
import com.tormeria.interimaires.app.offers.model.RestAlert
import com.tormeria.interimaires.app.utils.ControlledRunner
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils

import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay

import retrofit2.HttpException

/**
 * Depends on an offers service for HTTP calls and a geocoder service used only by getAddress; the
 * only mutable state is the locality runner.
 */
class OffersRepository(private val services: OffersService, private val geocoderService: GeocoderService) {
    private val TAG = OffersRepository::class.java.simpleName
    /**
     * Taken once at construction and used for the token by the methods that read it through this
     * field; applyToOffer, getApplications, getAlerts and createAlert call getInstance again
     * instead.
     */
    val manpowerRepository = ManpowerRepository.getInstance()
    /**
     * One runner per repository, so overlapping getLocalities calls on the same instance affect
     * each other through it.
     */
    private var localityRunner = ControlledRunner<Result<List<OfferLocality>>>()

    /**
     * Milliseconds waited inside the runner before each locality request is sent.
     */
    private val LOCALITIES_DELAY = 500L

    /**
     * Sends no auth token, and any null filter is passed to the service as null.
     */
    suspend fun getSearchOffers(keyword: String? = null, contractIds: String? = null, localisationIds: String? = null, distance: String? = null, status: Boolean? = null): Result<OffersSearchId> {
        ManpoLog.debug(TAG, "getSearchOffers Start")
        try {
            val response = services.getSearchOffers(keyword, contractIds, localisationIds, distance, status)
            if (response.isSuccessful) {
                val offerList: OffersSearchIdDto? = response.body()
                // A successful response with an empty body throws NullPointerException here; the
                // catch below turns it into a failure.
                val result = OffersSearchMapper.mapFromEntity(offerList!!)
                return Result.success(result)
            } else {
                // The Response is wrapped in HttpException and returned, not thrown, so the catch
                // block does not log it.
                return Result.failure(HttpException(response))
            }
        } catch(exception: Exception) {
            ManpoLog.warn(TAG, "getSearchOffers Error", exception)
            return Result.failure(exception)
        }
    }

    suspend fun getOffersDetails(offerIds: String): Result<List<OfferDetails>> {
        ManpoLog.debug(TAG, "getOffersDetails Start")
        val context = App.getContext()
        // The token is read before the try, so an exception from getAuthToken reaches the caller
        // instead of becoming a failed Result; the same holds in getFavorites, addFavorite,
        // removeFavorite, updateAlert and deleteAlert.
        val token = manpowerRepository.getAuthToken(context)
        try {
            val response = services.getOffersDetails(token, offerIds, 3)
            if (response.isSuccessful) {
                val offersList = response.body()!!
                // Null entries are removed before mapping. Because getReadOffers falls back to an
                // empty list, a corrupt cache cannot make this call fail.
                val result = OffersDetailsMapper.mapFromEntityList(offersList, getReadOffers().filterNotNull())
                return Result.success(result)
            } else {
                return Result.failure(HttpException(response))
            }
        } catch(exception: Exception) {
            ManpoLog.warn(TAG, "getOffersDetails Error", exception)
            return Result.failure(exception)
        }
    }

    /**
     * Appends without checking for duplicates, so a stored "[4]" becomes "[4,4]" after another
     * call with 4. Any error is logged and swallowed, so the caller cannot tell whether the id was
     * saved.
     */
    fun setReadOfferInCache(offerId: Int) {
        try {
            val prefs = SharePreferencesUtils
            // When the key has never been written, the default "[]" parses to an empty list.
            val favoriteOffersJsonString = prefs.get("KEY_READ_OFFERS_KEY", "[]")
            val type = object : TypeToken<ArrayList<Int?>?>() {}.type
            // The elvis branch covers a null parse result. Malformed JSON throws instead and skips
            // the write.
            val favoriteOffers = (Gson().fromJson(favoriteOffersJsonString, type) as ArrayList<Int?>?) ?: arrayListOf()
            favoriteOffers.add(offerId)
            // Rewrites the whole list under the same key that getReadOffers reads.
            prefs.put("KEY_READ_OFFERS_KEY", Gson().toJson(favoriteOffers).toString())
        } catch (exception: Exception) {
            ManpoLog.error(TAG, exception)
        }
    }

    /**
     * Uses the same key and element type as setReadOfferInCache. Unparseable content is logged and
     * treated as no read offers.
     */
    private fun getReadOffers(): List<Int?> {
        var favoriteOffers: ArrayList<Int?>
        try {
            val prefs = SharePreferencesUtils
            val favoriteOffersJsonString =
                prefs.get("KEY_READ_OFFERS_KEY", "[]")
            val type = object : TypeToken<java.util.ArrayList<Int?>?>() {}.type
            favoriteOffers =
                (Gson().fromJson(favoriteOffersJsonString, type) as ArrayList<Int?>?) ?: arrayListOf()
        } catch (exception: Exception) {
            ManpoLog.error(TAG, exception)
            favoriteOffers = arrayListOf()
        }
        return favoriteOffers
    }

    /**
     * The result is whatever the runner's block returns, or a failure when the block throws.
     */
    suspend fun getLocalities(keyword: String): Result<List<OfferLocality>> {
        ManpoLog.debug(TAG, "getLocalities Start")
        try {
            // A newer lookup cancels the pending one, so the delay debounces the requests
            return localityRunner.cancelPreviousThenRun {
                delay(LOCALITIES_DELAY)
                val response = services.getLocalisations(keyword)
                if (!response.isSuccessful) {
                    // Thrown, not returned, so the error leaves the runner block as an exception
                    // and is turned into a failure by the generic catch.
                    throw HttpException(response)
                }
                // A null body on success throws NullPointerException, which also ends up as a
                // failure.
                val locationList = response.body()!!
                val result = OffersLocalityMapper.mapFromEntityList(locationList)
                Result.success(result)
            }
        } catch(exception: CancellationException) {
            // A cancelled lookup comes back to its caller as a failure instead of rethrowing the
            // cancellation. CancellationException is itself an Exception, so the next branch would
            // handle it the same way if this one were absent.
            ManpoLog.warn(TAG, "getLocalities Error", exception)
            return Result.failure(exception)
        } catch(exception: Exception) {
            ManpoLog.warn(TAG, "getLocalities Error", exception)
            return Result.failure(exception)
        }
    }

    suspend fun getFavorites(): Result<Favorites> {
        val context = App.getContext()
        val token = manpowerRepository.getAuthToken(context)
        try {
            val response = services.getFavorites(token)
            // Counts as success only when a response exists and is successful; the body is then
            // required to be non-null.
            if (response != null && response.isSuccessful) {
                val restFavorites: FavoritesDto? = response.body()
                val result = FavoritesMapper.mapFromEntity(restFavorites!!)
                return Result.success(result)
            } else {
                return Result.failure(HttpException(response))
            }
        } catch(exception: Exception) {
            ManpoLog.warn(TAG, "getFavorites Error", exception)
            return Result.failure(exception)
        }
    }

    /**
     * Sends the id wrapped in an OfferApplication whose second field is null. The favorites list
     * the server returns is mapped and given back.
     */
    suspend fun addFavorite(offerId: Int): Result<Favorites> {
        val context = App.getContext()
        val token = manpowerRepository.getAuthToken(context)
        try {
            val restOfferApplication = OfferApplication(offerId, null)
            val response = services.addFavorite(token, restOfferApplication)
            if (response != null && response.isSuccessful) {
                val restFavorites: FavoritesDto? = response.body()
                val result = FavoritesMapper.mapFromEntity(restFavorites!!)
                return Result.success(result)
            } else {
                return Result.failure(HttpException(response))
            }
        } catch(exception: Exception) {
            ManpoLog.warn(TAG, "addFavorite Error", exception)
            return Result.failure(exception)
        }
    }

    /**
     * Sends the id directly and maps the updated favorites from the response.
     */
    suspend fun removeFavorite(offerId: Int): Result<Favorites> {
        val context = App.getContext()
        val token = manpowerRepository.getAuthToken(context)
        try {
            val response = services.removeFavorite(token, offerId)
            if (response != null && response.isSuccessful) {
                val restFavorites: FavoritesDto? = response.body()
                val result = FavoritesMapper.mapFromEntity(restFavorites!!)
                return Result.success(result)
            } else {
                return Result.failure(HttpException(response))
            }
        } catch(exception: Exception) {
            ManpoLog.warn(TAG, "removeFavorite Error", exception)
            return Result.failure(exception)
        }
    }

    /**
     * The response body is ignored and success always carries true. The token is fetched inside
     * the try, so token errors become failures here.
     */
    suspend fun applyToOffer(offerApplication: OfferApplication): Result<Boolean> {
        try {
            val response = services.applyToOffer(ManpowerRepository.getInstance().getAuthToken(App.getContext()), offerApplication)
            if (response.isSuccessful) {
                return Result.success(true)
            } else {
                return Result.failure(HttpException(response))
            }
        } catch(exception: Exception) {
            ManpoLog.warn(TAG, "applyToOffer Error", exception)
            return Result.failure(exception)
        }
    }

    /**
     * Token lookup is inside the try, so a failure there is logged and returned like a network
     * error.
     */
    suspend fun getApplications(): Result<Applications> {
        try {
            val response = services.getApplications(ManpowerRepository.getInstance().getAuthToken(App.getContext()))
            if (response.isSuccessful) {
                val offersApplicationsDto: OffersApplicationsDto? = response.body()
                val Applications = ApplicationsMapper.mapFromEntity(offersApplicationsDto!!)
                return Result.success(Applications)
            } else {
                return Result.failure(HttpException(response))
            }
        } catch(exception: Exception) {
            ManpoLog.warn(TAG, "getApplications Error", exception)
            return Result.failure(exception)
        }
    }

    /**
     * The whole alerts DTO goes to the list mapper; a null body becomes a failure through the
     * catch.
     */
    suspend fun getAlerts(): Result<OffersAlerts> {
        try {
            val response = services.getAlerts(ManpowerRepository.getInstance().getAuthToken(App.getContext()))
            if (response.isSuccessful) {
                val offersAlertDto: OffersAlertsDto? = response.body()
                val alerts = AlertsMapper.mapFromEntityList(offersAlertDto!!)
                return Result.success(alerts)
            } else {
                return Result.failure(HttpException(response))
            }
        } catch(exception: Exception) {
            ManpoLog.warn(TAG, "getAlerts Error", exception)
            return Result.failure(exception)
        }
    }

    /**
     * The domain alert is converted to its DTO and wrapped in RestAlert for the request, and the
     * alert the server returns is mapped back.
     */
    suspend fun createAlert(offerAlert: OfferAlert): Result<OfferAlert> {
        try {
            val response = services.createAlert(ManpowerRepository.getInstance().getAuthToken(App.getContext()),
                RestAlert(offerAlert.toOfferAlertDto()))
            if (response.isSuccessful) {
                val offerAlertDto: OffersAlertDto? = response.body()
                val alert = AlertsMapper.mapFromEntityObject(offerAlertDto!!)
                return Result.success(alert)
            } else {
                return Result.failure(HttpException(response))
            }
        } catch(exception: Exception) {
            ManpoLog.warn(TAG, "createAlert Error", exception)
            return Result.failure(exception)
        }
    }

    /**
     * The alert's own alertId selects which alert to update, and the body is built the same way as
     * in createAlert.
     */
    suspend fun updateAlert(offerAlert: OfferAlert): Result<OfferAlert> {
        val context = App.getContext()
        val token = manpowerRepository.getAuthToken(context)
        try {
            val response = services.updateAlert(token, offerAlert.alertId,
                RestAlert(offerAlert.toOfferAlertDto()))
            if (response.isSuccessful) {
                val offerAlertDto: OffersAlertDto? = response.body()
                val alert = AlertsMapper.mapFromEntityObject(offerAlertDto!!)
                return Result.success(alert)
            } else {
                return Result.failure(HttpException(response))
            }
        } catch(exception: Exception) {
            ManpoLog.warn(TAG, "updateAlert Error", exception)
            return Result.failure(exception)
        }
    }

    /**
     * On success the same alertId is returned, because the response body is never read.
     */
    suspend fun deleteAlert(alertId: Int): Result<Int> {
        val context = App.getContext()
        val token = manpowerRepository.getAuthToken(context)
        try {
            val response = services.deleteAlert(token, alertId)
            if (response == null || !response.isSuccessful) {
                // Thrown inside the try, so it is logged and returned as a failure like any other
                // error.
                throw HttpException(response)
            }
            return Result.success(alertId)
        } catch(exception: Exception) {
            ManpoLog.warn(TAG, "deleteAlert Error", exception)
            return Result.failure(exception)
        }
    }

    /**
     * An empty geocoder result is turned into a failure with the message "Empty address", and any
     * geocoder exception is returned as a failure too.
     */
    suspend fun getAddress(location: Location): Result<Address?>  {
        try {
            val locations = geocoderService.getAddress(location)
            if (locations.isEmpty()) {
                throw Exception("Empty address")
            }
            // Only the first address is used when the geocoder returns several.
            return Result.success(locations[0])
        } catch (exception: Exception) {
            ManpoLog.warn(TAG, "getAdress Error", exception)
            return Result.failure(exception)
        }
    }

}
