/*
 * Shows the add-justification bottom sheet and routes the user's choice to the matching capture
 * flow. Before the sheet opens, the shared FileManager instance is set up with a size limit, the
 * justification id and the fragment as result receiver. Taking a picture goes through the ID-check
 * manager. Choosing a photo or file goes through FileManager, first showing a daily explanation
 * dialog in multi-sided mode. Each choice is reported to the tracker.
 */
package com.tormeria.interimaires.app.justificatives.fragment

import android.content.Context
import android.content.DialogInterface

import androidx.fragment.app.Fragment

import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.getMainSupportFragmentManager
import com.tormeria.interimaires.app.idcheckio.IdCheckIoManager
import com.tormeria.interimaires.app.idcheckio.justifications.JustificationsIdCheckIoConfig
import com.tormeria.interimaires.app.justificatives.FileManager
import com.tormeria.interimaires.app.justificatives.interfaces.IOnDocumentToSend
import com.tormeria.interimaires.app.utils.DateUtils
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils

import java.util.Calendar

class BottomSheetMenuJustificationsImpl (
        val activity: MainActivity,
        val context: Context,
        val idCheckIoImpl: IdCheckIoImpl?) {

    private fun trackDocumentSelection(category: String) {
        App.getNspTracker().trackDocumentSelection(category)
    }

    /**
     * The argument is a string resource id that is resolved before tracking; a null id skips
     * tracking entirely.
     */
    private fun trackDocumentSelection(trackingCategoryRes: Int?) {
        if(trackingCategoryRes != null) {
            val category = context.getString(trackingCategoryRes)
            App.getNspTracker().trackAddPJButtonClicked(category)
        }
    }

    private fun showExplanationMessage(onClickListener: DialogInterface.OnClickListener?) {
        val text = context.getString(R.string.select_several_documents_message)
        val button1Text = context.getString(R.string.i_understood)
        activity.showMessageDialog(null, text, button1Text, onClickListener)
    }

    /**
     * Stores the current epoch millis; isNecessaryToShowExplanationMessage compares it by calendar
     * day.
     */
    private fun updateControlDateUsedToShowExplanationMessage() {
        val calendar = Calendar.getInstance()
        SharePreferencesUtils.put("KEY_LAST_TIME_JUSTIFICATION_WAS_ADDED", calendar.timeInMillis)
    }

    // The explanation is shown at most once per day
    private fun isNecessaryToShowExplanationMessage(): Boolean {
        var show = true
        // A value of -1 means no date was ever stored, so the dialog is shown.
        val lastTimeWasAdded:Long = SharePreferencesUtils.get("KEY_LAST_TIME_JUSTIFICATION_WAS_ADDED", -1L)
        if (lastTimeWasAdded != -1L) {
            val currentDate = Calendar.getInstance()
            val blobWasAddedDate = Calendar.getInstance()
            blobWasAddedDate.timeInMillis = lastTimeWasAdded

            if (DateUtils.areSameDay(currentDate, blobWasAddedDate)) {
                show = false
            }
        }
        return show
    }

    /**
     * The date is stored and the action runs only inside the dialog button callback. When the menu
     * is not multi-sided, or the dialog was already shown today, the action runs at once.
     */
    private fun runSelectorFeature(isMultiSided: Boolean, function: () -> Unit) {
        if (isMultiSided && isNecessaryToShowExplanationMessage()) {
            showExplanationMessage { _, _ ->
                updateControlDateUsedToShowExplanationMessage()
                function()
            }
        } else {
            function()
        }
    }

    /**
     * Shows the "add justifications" [BottomSheetDialog]
     */
    fun showBottomSheetMenu(fragment: Fragment, idCheckIoConfig: JustificationsIdCheckIoConfig, isMultiSidedMenu: Boolean, trackingCategoryRes: Int?, justificationId: Long?) {
        trackDocumentSelection(trackingCategoryRes)
        FileManager.getInstance(activity).setMaxSize(10000)
        FileManager.getInstance(activity).setJustificationId(justificationId)
        // The fragment must implement IOnDocumentToSend, or this cast throws ClassCastException.
        FileManager.getInstance(activity).iOnDocumentToSend = fragment as IOnDocumentToSend
        val addJustificationsBottomSheetManager =
                AddJustificationsBottomSheetManager(context, object : AddJustificationsBottomSheetManager.IAddJustificationsBottomSheetManager {
                    override fun onTakePicture(isMultiSided: Boolean) {
                        // If the ID-check wrapper or its manager is null, nothing is launched, but
                        // the choice is still tracked below.
                        idCheckIoImpl?.idCheckIoManager?.let {
                            it.setConfiguration(idCheckIoConfig)
                            // The permission check starts only when the fragment implements the
                            // permission listener. It must then also implement the activation
                            // listener for the hard cast on the next line.
                            val idCheckIoListener = fragment as? IdCheckIoManager.IdCheckIoPermissionListener
                            if (idCheckIoListener != null) {
                                it.checkPermissionsAndActivateSDK(activity, idCheckIoListener, fragment as IdCheckIoManager.IdCheckIoActivationListener)
                            }
                        }
                        trackDocumentSelection("Prendre une photo")
                    }

                    override fun onSelectPhoto(isMultiSided: Boolean) {
                        runSelectorFeature(isMultiSided) {
                            FileManager.getInstance(activity).uploadNewPhoto(isMultiSided)
                        }
                        // This runs right after runSelectorFeature returns, so the choice is
                        // tracked even while the explanation dialog is still waiting for the user.
                        trackDocumentSelection("Sélectionner une photo")
                    }

                    override fun onSelectFile(isMultiSided: Boolean) {
                        runSelectorFeature(isMultiSided) {
                            FileManager.getInstance(activity).uploadNewFile(isMultiSided)
                        }
                        trackDocumentSelection("Sélectionner un fichier")
                    }
                })
        // With no fragment manager the sheet is not shown, although FileManager has already been
        // configured and the click tracked.
        fragment.getMainSupportFragmentManager()?.also {
            addJustificationsBottomSheetManager.showBottomSheetDialog(it, idCheckIoConfig.isMultiSided, isMultiSidedMenu)
        }
    }
}
