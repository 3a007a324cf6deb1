/*
 * Retrofit declarations for the candidate-side offer API: place lookup, offer search and details,
 * favorites cart, saved alerts, applications and account data. Most calls take a nullable token
 * for the authToken header. Retrofit leaves out a header whose value is null, so those requests go
 * out without a token.
 */
package com.tormeria.interimaires.app.data.net.retrofit

import com.tormeria.interimaires.app.offers.model.FavoritesDto
import com.tormeria.interimaires.app.offers.model.OfferApplication
import com.tormeria.interimaires.app.offers.model.OfferDetailsDto
import com.tormeria.interimaires.app.offers.model.OfferLocalityDto
import com.tormeria.interimaires.app.offers.model.OffersAlertDto
import com.tormeria.interimaires.app.offers.model.OffersAlertsDto
import com.tormeria.interimaires.app.offers.model.OffersApplicationsDto
import com.tormeria.interimaires.app.offers.model.OffersSearchIdDto
import com.tormeria.interimaires.app.offers.model.RestAlert
import com.tormeria.interimaires.app.profile.model.AccountInformation

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface OffersService {
    /**
     * This path has no leading slash, so it resolves under the base URL's path. Every other route
     * here starts with a slash and resolves from the host root.
     */
    @GET("localisations")
    suspend fun getLocalisations(
        @Query("libelle") keyword: String
    ): Response<List<OfferLocalityDto>>

    /**
     * Every filter is optional. Retrofit leaves out a query parameter whose argument is null, so
     * only the criteria actually given reach the server.
     */
    @GET("/offers/search-offers")
    suspend fun getSearchOffers(
        @Query("keywords") keywords: String?,
        @Query("contractIds") contractIds: String?,
        @Query("localisationIds") localisationIds: String?,
        @Query("rayon") distance: String?,
        @Query("cadre") cadre: Boolean?
    ): Response<OffersSearchIdDto>

    /**
     * The id is sent as a single string query value, and the reply is parsed as a list of detail
     * objects.
     */
    @GET("/offers/offers-details")
    suspend fun getOffersDetails(
        @Header("authToken") token: String?,
        @Query("id") id: String,
        @Query("levelOfDetail") levelOfDetail: Int
    ): Response<List<OfferDetailsDto>>

    @GET("/candidate/cart")
    suspend fun getFavorites(
        @Header("authToken") token: String?
    ): Response<FavoritesDto>

    /**
     * Adding a favorite posts a whole OfferApplication, while removing one only needs the integer
     * offer id as a query parameter. Both parse the reply as the FavoritesDto cart.
     */
    @POST("/candidate/cart")
    suspend fun addFavorite(
        @Header("authToken") token: String?,
        @Body offerApplication: OfferApplication
    ): Response<FavoritesDto>

    @DELETE("/candidate/cart")
    suspend fun removeFavorite(
        @Header("authToken") token: String?,
        @Query("offerId") offerId: Int
    ): Response<FavoritesDto>

    /**
     * The alert id fills the {alertId} path segment, and the body carries the alert fields.
     */
    @PUT("/candidate/alerts/{alertId}")
    suspend fun updateAlert(
        @Header("authToken") token: String?,
        @Path("alertId") alertId: Int,
        @Body alert: RestAlert
    ): Response<OffersAlertDto>

    /**
     * With Response<Void> only the status code and headers are used; no body is parsed.
     */
    @DELETE("/candidate/alerts/{alertId}")
    suspend fun deleteAlert(
        @Header("authToken") token: String?,
        @Path("alertId") alertId: Int,
    ): Response<Void>

    @GET("/candidate/alerts")
    suspend fun getAlerts(
        @Header("authToken") token: String?
    ): Response<OffersAlertsDto>

    @POST("/candidate/alerts")
    suspend fun createAlert(
        @Header("authToken") token: String?,
        @Body alert: RestAlert
    ): Response<OffersAlertDto>

    /**
     * This path keeps a trailing slash, while applyToOffer posts to /applications without one, so
     * the two requests target distinct URLs.
     */
    @GET("/applications/")
    suspend fun getApplications(
        @Header("authToken") token: String?
    ): Response<OffersApplicationsDto>

    @POST("/applications")
    suspend fun applyToOffer(
        @Header("authToken") token: String?,
        @Body offerApplication: OfferApplication
    ): Response<Void>

    /**
     * Unlike the other calls here, this one takes a non-null token. Note the query key is spelled
     * plateform.
     */
    @GET("/account/candidate")
    suspend fun getAccountInformation(
        @Header("authToken") token: String,
        @Query("deviceId") deviceId: String,
        @Query("plateform") platform: Int,
        @Query("applicationVersion") appVersion: Int
    ): Response<AccountInformation>
}
