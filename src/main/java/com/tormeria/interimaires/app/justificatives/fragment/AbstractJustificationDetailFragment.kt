/*
 * Serves as the base for justification detail screens and hands ID-check SDK callbacks and
 * document-menu requests to helper objects injected after construction. The fragment registers a
 * permission launcher in onAttach and exposes it through getPermissionRequestLauncher. The grant
 * result goes, along with the fragment itself, to the injected IdCheckIoImpl. Activation,
 * feature-unavailable and init-error callbacks are delegated the same way and do nothing while no
 * IdCheckIoImpl is set. Before calling showBottomSheetMenu, subclasses must assign
 * justificationDetails and inject a BottomSheetMenuJustificationsImpl.
 */
package com.tormeria.interimaires.app.justificatives.fragment

import android.app.AlertDialog
import android.content.Context

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.welnolin.idcheckio.sdk.interfaces.ErrorMsg
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.idcheckio.IdCheckIoManager
import com.tormeria.interimaires.app.idcheckio.justifications.JustificationsIdCheckIoConfig
import com.tormeria.interimaires.app.justificatives.interfaces.IOnDocumentToSend
import com.tormeria.interimaires.app.justificatives.model.Button
import com.tormeria.interimaires.app.justificatives.model.Justification
import com.tormeria.interimaires.app.justificatives.model.JustificationType

abstract class AbstractJustificationDetailFragment<VB : ViewBinding> : AbstractManpowerFragment<VB>(),
    IdCheckIoManager.IdCheckIoActivationListener,
    IOnDocumentToSend,
    IdCheckIoManager.IdCheckIoPermissionListener {

    /**
     * Stays null until setIdCheckIoImpl is called; every SDK callback below uses a safe call, so
     * callbacks that arrive earlier are ignored.
     */
    private var idCheckIoImpl: IdCheckIoImpl? = null
    private var bottomSheetMenuJustificationsImpl: BottomSheetMenuJustificationsImpl? = null

    /**
     * Assign before showBottomSheetMenu, which reads its id; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var justificationDetails: Justification
    lateinit var justificationType: JustificationType

    private lateinit var permissionRequestLauncher: ActivityResultLauncher<String>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration must happen before the fragment reaches the created state, which onAttach
        // guarantees; registering later makes the Activity Result API throw IllegalStateException.
        permissionRequestLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                onRequestPermissionsResult(it)
            }
    }

    fun setBottomSheetMenuImpl(bottomSheetMenuJustificationsImpl: BottomSheetMenuJustificationsImpl) {
        this.bottomSheetMenuJustificationsImpl = bottomSheetMenuJustificationsImpl
    }

    fun setIdCheckIoImpl(idCheckIoImpl: IdCheckIoImpl) {
        this.idCheckIoImpl = idCheckIoImpl
    }

    fun showDocumentsAddedDialog() {
        val alert = AlertDialog.Builder(context)
            .setMessage(R.string.pj_document_added)
            .setPositiveButton(R.string.ok) { _, _ -> Unit }
            .create()
        alert.showWithTextColor()
    }

    override fun getPermissionRequestLauncher(): ActivityResultLauncher<String> {
        return permissionRequestLauncher
    }

    override fun onShowFeatureUnavailableUI() {
        idCheckIoImpl?.onShowFeatureUnavailableUI()
    }

    override fun onSDKInitializeError(error: ErrorMsg?) {
        idCheckIoImpl?.onSDKInitializeError(error)
    }

    override fun onIdCheckIOSDKActivated(config: JustificationsIdCheckIoConfig?) {
        idCheckIoImpl?.onIdCheckIOSDKActivated(config)
    }

    /**
     * Receives the boolean from the launcher registered in onAttach and forwards it with this
     * fragment as the first argument.
     */
    private fun onRequestPermissionsResult(isPermitted: Boolean) {
        idCheckIoImpl?.onRequestPermissionsResult(this, isPermitted)
    }

    fun showBottomSheetMenu(
        fragment: Fragment,
        item: Button
    ) {
        // The Button supplies the menu config, the one- or multi-sided choice and the tracking
        // title, and the justification id is appended. Whenever the safe call yields null, as it
        // does while no menu helper is injected, the elvis branch throws IllegalStateException.
        bottomSheetMenuJustificationsImpl?.showBottomSheetMenu(fragment, item.config, item.getIsMultiSidedMenu(), item.trackingTitleRes, justificationDetails.id)
            ?: throw IllegalStateException("Fragment does not initialize the BottomSheetMenu implementation")
    }
}
