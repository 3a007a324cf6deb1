/*
 * Sends a partial user update to the web service and copies the returned associate into the local
 * Room database. Callers fill the request fields through AssociateUpdater.putParamsToUpdate.
 * update() then builds the request, shows the progress view and enqueues the call. The callback
 * hides that view on every outcome. On success, the stored associate gets its email, availability
 * and phones from the response and is saved back on the IO dispatcher; updaters extending
 * AbstractSimpleAssociateUpdater are also notified. Every failure shows the patch_error dialog.
 */
package com.tormeria.interimaires.app.utils.update

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.data.db.DatabaseManager
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.model.Associate
import com.tormeria.interimaires.app.model.WSError
import com.tormeria.interimaires.app.showWithTextColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

class AssociateUpdateHandler(private val mUpdater: AssociateUpdater?) {

    /**
     * Implemented by callers to fill the request body with the fields to change.
     */
    interface AssociateUpdater {
        fun putParamsToUpdate(params: MutableMap<String, Any>)
    }

    /**
     * When authToken is null nothing is sent and the progress view is left unchanged, though the
     * params and callback are still built.
     */
    fun update(context: Activity?, authToken: String?, mProgressDialog: View) {

        val service = GraphManager.applicationGraph.service()

        val userParams = HashMap<String, Any>()

        // With a null updater the map stays empty, so an empty update is sent.
        mUpdater?.putParamsToUpdate(userParams)

        val callback = object : ManpowerCallback<Associate> {
            override fun onSuccess(response: Response<Associate>) {
                mProgressDialog.visibility = View.GONE
                val newAssociate = response.body()

                // A successful response with an empty body neither touches the database nor
                // notifies the updater.
                if (newAssociate != null) {
                    // The coroutine runs apart from this callback, so onUpdateSuccess below can be
                    // called before this write finishes.
                    GlobalScope.launch(Dispatchers.IO) {
                        try {
                            val correspondingAssociate = Associate.selectFromDB()
                            // When no associate is stored locally, nothing is written here.
                            correspondingAssociate?.let {
                                fixAssociate(newAssociate, it)
                                databaseManager.database.associateRoomDao().updateAssociate(it.toAssociateRoom())
                            }
                        } catch (e: Exception) {
                            // Any exception in the block, including the NullPointerException from
                            // fixAssociate when availabilityDate is null, falls back to storing
                            // the response as its own record.
                            e.printStackTrace()
                            newAssociate.registerInDB()
                        }
                    }
                    (mUpdater as? AbstractSimpleAssociateUpdater)?.onUpdateSuccess(newAssociate)
                }
            }

            // Transport failures are reported with status 0 and the generic error code.
            override fun onFailure(call: Call<Associate>, t: Throwable) {
                onFailure(t, 0, "unknown_error")
            }

            override fun onResponse(call: Call<Associate>, response: Response<Associate>) {
                if (response.isSuccessful) {
                    onSuccess(response)
                } else {
                    // A non-2xx response passes its HTTP status and message to the shared failure
                    // handler.
                    onFailure(Throwable(response.message()), response.code(), "unknown_error")
                }
            }

            // statusCode and errorCode are not used; every failure shows the same dialog.
            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                mProgressDialog.visibility = View.GONE

                // Built on the activity that was passed to update().
                val dialog = AlertDialog.Builder(context)
                        .setMessage(R.string.patch_error)
                        .setNeutralButton(R.string.ok, null)
                        .create()
                dialog.showWithTextColor()
            }

            override fun onNetworkFailure() {
                onFailure(Throwable("No network"), 0, "no_network")
            }

        }

        if (authToken != null) {
            mProgressDialog.visibility = View.VISIBLE
            val call = service.updateUser(authToken, userParams)
            call.enqueue(callback)
        }
    }

    /**
     * Base updater that receives the parsed associate after a successful call, with overridable
     * reactions to success and error.
     */
    abstract class AbstractSimpleAssociateUpdater : AssociateUpdater {

        open fun onUpdateSuccess(updatedAssociate: Associate) {
            // The update() callback calls this on its own thread, and the database work is moved
            // to the IO dispatcher.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val correspondingAssociate = Associate.selectFromDB()
                    correspondingAssociate?.let {
                        fixAssociate(updatedAssociate, it)
                        databaseManager.database.associateRoomDao().updateAssociate(it.toAssociateRoom())
                    }
                    val original = Associate.selectFromDB()
                    original?.let {
                        fixAssociate(updatedAssociate, it)
                        databaseManager.database.associateRoomDao().updateAssociate(it.toAssociateRoom())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    updatedAssociate.registerInDB()
                }
            }
        }

        /**
         * update() does not call this; its failure path builds its own dialog.
         */
        open fun onUpdateError(error: WSError?, context: Activity?) {
            val dialog = AlertDialog.Builder(context)
                    .setMessage(R.string.patch_error)
                    .setNeutralButton(R.string.ok, null)
                    .create()
            dialog.showWithTextColor()
        }

        companion object {

            /**
             * The email is copied only when the response has one, so a null email keeps the stored
             * value. Availability type and all three phones are copied even when null.
             * availabilityDate must be non-null, or the !! throws.
             */
            internal fun fixAssociate(updatedAssociate: Associate, associate: Associate) {
                if (updatedAssociate.email != null) {
                    associate.email = updatedAssociate.email
                }
                associate.setAvailabilityDate(updatedAssociate.availabilityDate!!.millis)
                associate.availabilityType = updatedAssociate.availabilityType
                associate.setPhone(1, updatedAssociate.phone1)
                associate.setPhone(Associate.PHONE_2, updatedAssociate.phone2)
                associate.setPhone(Associate.PHONE_3, updatedAssociate.phone3)
            }
        }
    }

    companion object {
        /**
         * Fetched from the application graph once, when the companion is first used.
         */
        internal val databaseManager: DatabaseManager = GraphManager.applicationGraph.databaseManager()

        /**
         * Applies the same merge as the nested companion's version, and is the one the callback in
         * update() resolves to.
         */
        internal fun fixAssociate(updatedAssociate: Associate, associate: Associate) {
            if (updatedAssociate.email != null) {
                associate.email = updatedAssociate.email
            }
            updatedAssociate.availabilityDate
            associate.setAvailabilityDate(updatedAssociate.availabilityDate!!.millis)
            associate.availabilityType = updatedAssociate.availabilityType
            associate.setPhone(1, updatedAssociate.phone1)
            associate.setPhone(Associate.PHONE_2, updatedAssociate.phone2)
            associate.setPhone(Associate.PHONE_3, updatedAssociate.phone3)
        }
    }
}
