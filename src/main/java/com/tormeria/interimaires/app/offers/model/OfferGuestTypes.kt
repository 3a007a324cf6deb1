package com.tormeria.interimaires.app.offers.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tormeria.interimaires.R

/**
 * What a guest tried to do on the offers screens; the popup shows the matching title, picture and
 * explanation, and after signing in the app resumes that action.
 */
enum class OfferGuestTypes(
    @StringRes val titleRes: Int,
    @DrawableRes val imageRes: Int,
    @StringRes private val subTitleRes: Int
) {
    APPLY(R.string.fast_application, R.drawable.ic_application, R.string.offers_guest_apply),
    ALERT_CREATION(R.string.create_alert, R.drawable.ic_offers_alerts, R.string.offers_guest_alert_creation),
    ALERTS(R.string.my_alerts, R.drawable.ic_offers_alerts, R.string.offers_guest_alerts),
    APPLICATIONS(R.string.my_applications, R.drawable.ic_application, R.string.offers_guest_applications),
    FAVORITES(R.string.my_favorites, R.drawable.ic_favorites, R.string.offers_guest_favorites);

    fun getSubTitleString(context: Context): String = context.getString(subTitleRes)
}
