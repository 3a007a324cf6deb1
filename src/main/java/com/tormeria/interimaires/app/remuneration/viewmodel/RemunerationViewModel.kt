/*
 * Provides the tax situation by looking first in the in-memory repository cache, then asking the
 * remote service, then reading the Room table if the request fails. A successful response is
 * mapped to TaxSituation, posted, set in the repository and written to Room in place of earlier
 * rows. That stored copy is what the failure path reads later. The class also holds the
 * split-screen fragment that pairs the down-payment request and history screens.
 */
package com.tormeria.interimaires.app.remuneration.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.container.SplitScreenFragment
import com.tormeria.interimaires.app.data.db.model.TaxSituationRoom
import com.tormeria.interimaires.app.data.net.RestMapper
import com.tormeria.interimaires.app.data.net.retrofit.model.RestTaxSituation
import com.tormeria.interimaires.app.remuneration.fragment.DownPaymentRequestFragment
import com.tormeria.interimaires.app.remuneration.fragment.DownpaymentsHistoryFragment
import com.tormeria.interimaires.app.remuneration.model.TaxSituation

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Response

class RemunerationViewModel : AbstractViewModel() {

    companion object {
        const val TAG: String = "RemunerationViewModel"
    }

    /**
     * Created once when the view model is constructed, so every access returns the same fragment
     * with the same two child fragments.
     */
    val downPaymentsFragment: SplitScreenFragment =
        SplitScreenFragment.newInstance(
            0,
            R.string.downpayments,
            R.string.request,
            R.string.history,
            DownPaymentRequestFragment(),
            DownpaymentsHistoryFragment(),
            R.color.profile_item_dark
        )

    fun getTaxSituation(context: Context): LiveData<TaxSituation> {
        val data = MutableLiveData<TaxSituation>()
        // A cache hit posts at once and skips the network call entirely.
        val cachedTaxSitution: TaxSituation? = repository.getFromCache(TaxSituation::class.java) as TaxSituation?

        if (cachedTaxSitution != null) {
            data.postValue(cachedTaxSitution)
        } else {
            val call: Call<RestTaxSituation> = manpowerService.getTaxSituation(
                repository.getAuthToken(context)
            )

            val mcb = object : ManpowerCallback<RestTaxSituation> {

                override fun onSuccess(response: Response<RestTaxSituation>) {
                    val restTaxSituation: RestTaxSituation? = response.body()
                    // A successful response with a null body posts nothing, so observers get no
                    // value and neither the cache nor the database is touched.
                    if (restTaxSituation != null) {
                        val taxSituation: TaxSituation =
                            RestMapper.asTaxSituation(restTaxSituation)
                        data.postValue(taxSituation)
                        repository.set(taxSituation)
                        // Both database calls run in order in one coroutine; clearing first means
                        // this path replaces the stored rows instead of adding to them.
                        viewModelScope.launch {
                            databaseManager.getDatabase()
                                .taxSituationRoomDao()
                                .clearTable()
                            databaseManager.getDatabase()
                                .taxSituationRoomDao()
                                .insertTaxSituation(
                                    taxSituation.toTaxSituationRoom()
                                )
                        }
                    }
                }

                // statusCode is not used here; only the throwable and the error code are passed
                // on.
                override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                    onResponseFailure(t, data, errorCode)
                }

            }
            call.enqueue(mcb)
        }

        return data
    }

    // Falls back to the stored tax situation, reports the error when none is stored
    fun onResponseFailure(
        t: Throwable,
        data: MutableLiveData<TaxSituation>,
        errorCode: String,
    ) {
        // The database read runs in viewModelScope, so it is cancelled if the view model is
        // cleared before it completes.
        viewModelScope.launch {
            val offlineTaxSituation: List<TaxSituationRoom>? =
                databaseManager.getDatabase()
                    .taxSituationRoomDao()
                    .getAll()
            // A null list and an empty list both mean nothing is stored, so the error goes to
            // onError and data gets no value.
            if (offlineTaxSituation.isNullOrEmpty()) {
                onError(t, errorCode)
            } else {
                // Only the first stored row is used; it is posted and set in the repository, the
                // same way the success path does.
                val ofTaxSituation = offlineTaxSituation[0].toTaxSituation()
                data.postValue(ofTaxSituation)
                repository.set(ofTaxSituation)
            }
        }
    }

}
