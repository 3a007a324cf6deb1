/*
 * Turns a device position into postal addresses using the Android Geocoder, which each instance
 * builds once from the application context.
 */
package com.tormeria.interimaires.app.data.net

import android.location.Address
import android.location.Geocoder
import android.location.Location

import com.tormeria.interimaires.App

import java.io.IOException

class GeocoderService {
    val geoCoder: Geocoder = Geocoder(App.getContext())

    //on récupère une adresse correspondant à la position donnée
    @Throws(IOException::class)
    suspend fun getAddress(location: Location?): List<Address?>{
        // The caller must pass a non-null location. Only one matching address is requested.
        return geoCoder.getFromLocation(location!!.latitude, location.longitude, 1)
    }
}
