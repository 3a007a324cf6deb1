/*
 * Lists the fixed bottom navigation destinations, each pairing an icon, a title string and the
 * fragment class to open. The adapter uses declaration order as row position and reads
 * elementsCount to show the counter pill.
 */
package com.tormeria.interimaires.app.bottomnavigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.documents.fragment.DocumentsFragment
import com.tormeria.interimaires.app.missions.ui.fragment.ActivitiesFragment
import com.tormeria.interimaires.app.news.ui.fragment.NewsFragment
import com.tormeria.interimaires.app.offers.ui.OffersFragment
import com.tormeria.interimaires.app.profile.ui.fragment.GeneralProfileFragment

enum class BottomNavigationItems(
    @DrawableRes
    val selectedImageRes: Int,
    @StringRes
    val titleRes: Int,
    val fragmentClass: Class<out AbstractManpowerFragment<*>>,
    var elementsCount : Int = 0
) {
    /**
     * Declared first, so it is position 0 and also the adapter's default selection.
     */
    HOME(
        R.drawable.ic_bottom_navigation_home,
        R.string.home_title,
        NewsFragment::class.java
    ),
    OFFERS(
        R.drawable.ic_bottom_navigation_offers,
        R.string.offers_title,
        OffersFragment::class.java
    ),
    ACTIVITIES(
        R.drawable.ic_bottom_navigation_activities,
        R.string.activities_title,
        ActivitiesFragment::class.java
    ),
    DOCUMENTS(
        R.drawable.ic_bottom_navigation_documents,
        R.string.documents_title,
        DocumentsFragment::class.java
    ),
    PROFILE(
        R.drawable.ic_bottom_navigation_profile,
        R.string.profile_title,
        GeneralProfileFragment::class.java
    )
}
