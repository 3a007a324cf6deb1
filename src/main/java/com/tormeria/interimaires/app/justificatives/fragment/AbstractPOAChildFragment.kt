/*
 * Plays the same delegating role as the detail-fragment base but extends Fragment directly, with
 * no view binding and no documents-added dialog. A permission launcher registered in onAttach
 * feeds its boolean result, together with this fragment, to the injected IdCheckIoImpl. The SDK
 * activation, feature-unavailable and init-error callbacks reach that helper only once one has
 * been set. showBottomSheetMenu depends on both an injected BottomSheetMenuJustificationsImpl and
 * an assigned justificationDetails.
 */
package com.tormeria.interimaires.app.justificatives.fragment

import android.content.Context

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import com.welnolin.idcheckio.sdk.interfaces.ErrorMsg
import com.tormeria.interimaires.app.idcheckio.IdCheckIoManager
import com.tormeria.interimaires.app.idcheckio.justifications.JustificationsIdCheckIoConfig
import com.tormeria.interimaires.app.justificatives.interfaces.IOnDocumentToSend
import com.tormeria.interimaires.app.justificatives.model.Button
import com.tormeria.interimaires.app.justificatives.model.Justification
import com.tormeria.interimaires.app.justificatives.model.JustificationType
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils

abstract class AbstractPOAChildFragment : Fragment(),
    IdCheckIoManager.IdCheckIoActivationListener,
    IOnDocumentToSend,
    IdCheckIoManager.IdCheckIoPermissionListener {

    /**
     * Null until injected; the forwarding methods below silently skip their call in that case.
     */
    private var idCheckIoImpl: IdCheckIoImpl? = null

    /**
     * Without this helper, showBottomSheetMenu throws instead of showing anything.
     */
    private var bottomSheetMenuJustificationsImpl: BottomSheetMenuJustificationsImpl? = null

    lateinit var justificationDetails: Justification
    lateinit var justificationType: JustificationType

    private lateinit var permissionRequestLauncher: ActivityResultLauncher<String>

    init {
        // Runs at construction time, before the fragment is attached, and the returned value is
        // not stored.
        UserStatusUtils.getUserStatus()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach because the Activity Result API rejects registration once the
        // fragment is past the created state.
        permissionRequestLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                onRequestPermissionsResult(it)
            }
    }

    override fun getPermissionRequestLauncher(): ActivityResultLauncher<String> {
        return permissionRequestLauncher
    }

    fun setBottomSheetMenuImpl(bottomSheetMenuJustificationsImpl: BottomSheetMenuJustificationsImpl) {
        this.bottomSheetMenuJustificationsImpl = bottomSheetMenuJustificationsImpl
    }

    fun setIdCheckIoImpl(idCheckIoImpl: IdCheckIoImpl) {
        this.idCheckIoImpl = idCheckIoImpl
    }

    private fun onRequestPermissionsResult(isPermitted: Boolean) {
        idCheckIoImpl?.onRequestPermissionsResult(this, isPermitted)
    }

    override fun onIdCheckIOSDKActivated(config: JustificationsIdCheckIoConfig?) {
        idCheckIoImpl?.onIdCheckIOSDKActivated(config)
    }

    override fun onShowFeatureUnavailableUI() {
        idCheckIoImpl?.onShowFeatureUnavailableUI()
    }

    override fun onSDKInitializeError(error: ErrorMsg?) {
        idCheckIoImpl?.onSDKInitializeError(error)
    }

    fun showBottomSheetMenu(
        fragment: Fragment,
        item: Button
    ) {
        // The menu is built from the item's config, side choice and tracking title plus the
        // current justification id. A null result from the safe call, including the no-helper
        // case, throws IllegalStateException.
        bottomSheetMenuJustificationsImpl?.showBottomSheetMenu(fragment, item.config, item.getIsMultiSidedMenu(), item.trackingTitleRes, justificationDetails.id)
            ?: throw IllegalStateException("Fragment does not initialize the BottomSheetMenu implementation")
    }
}
