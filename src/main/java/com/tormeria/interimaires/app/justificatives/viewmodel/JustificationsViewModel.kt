/*
 * Holds the screen state for a list of justification documents and drives the calls that fetch,
 * view, send and delete them through the inherited repository. Each network call gets an anonymous
 * callback. The callback posts results into private MutableLiveData fields, which observers see
 * read-only, and clears the loading flag when it finishes. Failures go to one of two error
 * channels: errorMainPage for the main list and errorPJLiveData for the detail screens, both with
 * the same error-code mapping. Driving licences have their own batch path:
 * prepareToSendLicensesList builds the pending request bodies, sendOneLicense sends them one at a
 * time, and each success moves that licence from the to-send list to the to-show list.
 */
package com.tormeria.interimaires.app.justificatives.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fasterxml.jackson.databind.ObjectMapper
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallbackWithMessage
import com.tormeria.interimaires.app.justificatives.model.DocumentAttachment
import com.tormeria.interimaires.app.justificatives.model.DocumentBody
import com.tormeria.interimaires.app.justificatives.model.Justification
import com.tormeria.interimaires.app.justificatives.model.JustificationDocument
import com.tormeria.interimaires.app.justificatives.model.JustificationType
import com.tormeria.interimaires.app.justificatives.model.SendObjectBody
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.app.profile.model.DrivingLicenses
import com.tormeria.interimaires.app.utils.logs.ManpoLog

import retrofit2.Response

class JustificationsViewModel : AbstractViewModel() {
    /**
     * Log tag built from the class's simple name, used by every warn and error call below.
     */
    private val TAG = JustificationsViewModel::class.java.simpleName
    private val _justifications = MutableLiveData<List<Justification>>()
    private val _newJustification = MutableLiveData<Justification>()
    private val _justificationDocument = MutableLiveData<DocumentAttachment>()
    private val _loading = MutableLiveData<Boolean>()
    private val _selected = MutableLiveData<Justification>()
    /**
     * Set by selectManualNavigation and reset to null by clearAutoNavigation; only this class can
     * write it.
     */
    var autoNavigation : JustificationType? = null
        private set
    // Liste du Permis de conduire à afficher
    internal val _toShowLicensesList = MutableLiveData<List<Justification>>()
    // Liste des DL à envoyer au webservice
    private val _toSendLicensesList = MutableLiveData<MutableList<SendObjectBody>>()

    // public variable
    val errorMainPage = ErrorLiveData()
    /**
     * Receives detail-page errors as a string resource plus an optional server message; unlike
     * errorMainPage it is a plain MutableLiveData.
     */
    val errorPJLiveData = MutableLiveData<JustificationsError>()
    val justifications: LiveData<List<Justification>>
        get() = _justifications
    val newJustification: LiveData<Justification>
        get() = _newJustification
    val justificationDocument: LiveData<DocumentAttachment>
        get() = _justificationDocument
    val loading: LiveData<Boolean>
        get() = _loading
    val selected: LiveData<Justification>
        get() = _selected
    val toShowLicensesList: LiveData<List<Justification>> get() = _toShowLicensesList
    /**
     * The backing field holds a MutableList so items can be removed in place; the cast only
     * narrows it to the read-only List type for observers, which is why the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    val toSendLicensesList: LiveData<List<SendObjectBody>> get() = _toSendLicensesList as LiveData<List<SendObjectBody>>

    fun selectManualNavigation(type : JustificationType){
        autoNavigation = type
    }

    /**
     * Uses synchronous setValue, so it must run on the main thread; prepareToSendLicensesList
     * relies on both lists being empty before it fills the to-send list.
     */
    fun clearMultiSendObjects(){
        _toShowLicensesList.value = mutableListOf()
        _toSendLicensesList.value = mutableListOf()
    }

    fun clearAutoNavigation(){
        autoNavigation = null
    }

    /**
     * Setting null tells observers that nothing is selected; the two clear methods below do the
     * same for their own values.
     */
    fun clearCurrentSelectedJustification() {
        _selected.value = null
    }

    fun clearCurrentNewJustification() {
        _newJustification.value = null
    }

    fun clearOpenDoc() {
        _justificationDocument.value = null
    }

    // Sans justificatif fourni, on sélectionne un objet vide du type demandé
    fun select(justificationType: JustificationType, justification: Justification?, justificationId: Long?) {
        // With no justification given, an empty object of the requested type and its category is
        // built, and justificationId is passed through as given, null included; postValue delivers
        // the selection asynchronously.
        if (justification == null) {
            _selected.postValue(Justification.getEmptyObjectFromStatus(justificationType,
                    justificationType.category, justificationId))
        } else {
            _selected.postValue(justification)
        }
    }

    // META EXCEPTION
    // Permet l'affichage des erreurs dans la page principal des justificatifs
    // Utilise justification main page error layout
    private fun sendMainPageError(e: Throwable, @StringRes stringRes: Int) {
        // Logs the exception before posting the resource id for the main page to display.
        ManpoLog.warn(TAG, "sendMainPageError ${e.message}", e)
        errorMainPage.postValue(stringRes)
    }

    /**
     * Maps known codes to fixed messages: "no_network" gives the not-connected text, and either
     * token code gives the expired-token text. Any other code shows stringRes, which defaults to
     * the generic error.
     */
    private fun onMainPageError(t: Throwable, errorCode: String, @StringRes stringRes: Int = R.string.global_error) {
        when (errorCode) {
            "no_network" -> sendMainPageError(t, R.string.not_connected_to_network)
            "authtoken_not_found", "expired_authtoken" -> sendMainPageError(t, R.string.expired_or_not_found_token_message)
            else -> sendMainPageError(t, stringRes)
        }
    }

    // Permet l'affichage des erreurs dans la page de detail des justificatifs
    // Utilise justification details error layout
    private fun sendJustificationsError(e: Throwable, @StringRes stringRes: Int, message: String? = null) {
        ManpoLog.warn(TAG, "sendJustificationsError ${e.message}", e)
        errorPJLiveData.postValue(JustificationsError(stringRes, message))
    }

    /**
     * Uses the same code mapping as onMainPageError but for the detail pages. Only unknown codes
     * are also logged as errors with the method name, and only they pass the server message on to
     * the UI.
     */
    internal fun onJustificationsError(t: Throwable, method: String, errorCode: String, message: String?) {
        when (errorCode) {
            "no_network" -> sendJustificationsError(t, R.string.not_connected_to_network)
            "authtoken_not_found", "expired_authtoken" -> sendJustificationsError(t, R.string.expired_or_not_found_token_message)
            else -> {
                ManpoLog.error(TAG, "onJustificationsError Method = $method and Technical Message = $message\")", Exception(errorCode))
                sendJustificationsError(t, R.string.global_error, message)
            }
        }
    }

    fun fetchJustificationsData() {
        val callback = object : ManpowerCallbackWithMessage<List<Justification>> {
            override fun onSuccess(response: Response<List<Justification>>) {
                // Null entries and entries without a type are dropped before publishing. A null
                // body skips the whole block, including the loading reset.
                response.body()?.let { justifications ->
                    _justifications.postValue(justifications.filterNotNull().filter { it?.type != null })
                    _loading.postValue(false)
                }
            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String, errorMessage: String?) {
                onMainPageError(t, errorCode, R.string.global_error)
                _loading.postValue(false)
            }
        }

        repository.getPJList(callback)
    }

    fun fetchNewJustificationData() {
        val callback = object : ManpowerCallbackWithMessage<List<Justification>> {
            override fun onSuccess(response: Response<List<Justification>>) {
                response.body()?.let { justifications ->
                    _justifications.postValue(justifications.filterNotNull().filter { it?.type != null })
                    // Picks the refreshed entry whose type matches the current selection; first
                    // throws NoSuchElementException when none matches, so a selection must still
                    // be set when this response arrives.
                    _newJustification.postValue(justifications.filterNotNull().first { it.type == _selected.value?.type })
                    _loading.postValue(false)
                }
            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String, errorMessage: String?) {
                onJustificationsError(t, "fetchNewJustificationData", errorCode, errorMessage)
                _loading.postValue(false)
            }
        }

        repository.getPJList(callback)
    }

    /**
     * Runs after one licence body has been sent; toSend identifies the licence by its type and
     * category codes.
     */
    fun fetchNewLicenseJustificationData(toSend:SendObjectBody) {
        val callback = object : ManpowerCallbackWithMessage<List<Justification>> {
            override fun onSuccess(response: Response<List<Justification>>) {
                response.body()?.let { justifications ->
                    // J'enlève toujours le permis à envoyé de la liste des permis envoyés
                    _toSendLicensesList.value?.let {
                        // Removes by equality, then reposts the same list instance so observers
                        // see the change.
                        it.remove(toSend)
                        _toSendLicensesList.postValue(it)
                    }
                    // Je viens ajouté de toutes les données le permis précédemment envoyé dans le main fragment
                    val toShow = _toShowLicensesList.value?.toMutableList()
                    // Appends to a copy of the to-show list the refreshed entry with the sent
                    // licence's type and category; first throws if the server list has no such
                    // entry, and nothing is added when the to-show list is null.
                    toShow?.add(justifications.filterNotNull().first {
                            it.justifType == toSend.justificatif.typeJustif &&
                            it.justifCat == toSend.justificatif.categJustif })
                    toShow?.let {
                        _toShowLicensesList.postValue(it)
                    }
                    _loading.postValue(false)
                }
            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String, errorMessage: String?) {
                onJustificationsError(t, "fetchNewLicenseJustificationData", errorCode, errorMessage)
                _loading.postValue(false)
            }
        }

        repository.getPJList(callback)
    }

    fun getPJDocument(justificationDocument: JustificationDocument) {
        // Without an id there is nothing to request, so no call is made and neither a document nor
        // an error is posted.
        if(justificationDocument.id!=null){
            val callBack = object : ManpowerCallbackWithMessage<DocumentBody> {
                override fun onSuccess(response: Response<DocumentBody>) {
                    response.body()?.let {
                        // The requested id is passed into the conversion together with the body.
                        _justificationDocument.postValue(it.toDocumentAttachment(justificationDocument.id))

                    }
                }

                override fun onFailure(t: Throwable, statusCode: Int, errorCode: String, errorMessage: String?) {
                    onJustificationsError(t, "getPJDocument", errorCode, errorMessage)
                }
            }
            repository.getPJDocument(callBack, justificationDocument.id)
        }
    }

    /**
     * Keeps only driving-licence entries whose status is not MISSING and maps each category code
     * to a DrivingLicenses value; codes with no matching value are skipped. Example: three licence
     * entries, one MISSING and one with an unknown code, yield a one-element list.
     */
    fun getSelectedLicenses(justificationsList: List<Justification>): List<DrivingLicenses> {
        val licenses = ArrayList<DrivingLicenses>()
        justificationsList.forEach { justification ->
            if (justification.type === JustificationType.DRIVING_LICENCE &&
                    justification.status != StatusEnum.MISSING) {
                DrivingLicenses.getValueByJustificationCode(justification.justifCat)?.let { licenses.add(it) }
            }
        }
        return licenses
    }

    /**
     * Builds the delete callback. On success it refreshes the main list and then fetches the list
     * again to decide what replaces the deleted entry. That replacement is posted to liveData, the
     * LiveData that deleteDocument returns.
     */
    private fun getDeleteDocumentCallBack(liveData: MutableLiveData<Justification>, justification: Justification?, id: Long): ManpowerCallbackWithMessage<Void> {
        val callBack = object :ManpowerCallbackWithMessage<Void>{
            override fun onSuccess(response: Response<Void>) {
                // Refreshes the main list on its own; the fetch below is a separate request.
                fetchJustificationsData()

                // Mise à jour des infos de la liste des permis à afficher
                // La requete correspond à peu t'être modifié pour être reflété dans la vue
                val callback = object : ManpowerCallbackWithMessage<List<Justification>> {
                    override fun onSuccess(response: Response<List<Justification>>) {
                        response.body()?.let { justifications ->
                            var toShow = justifications.filterNotNull().firstOrNull {
                                // Looks for another entry with the deleted one's type and category
                                // and a state code of 4 or 5.
                                it.justifType == justification?.justifType &&
                                        it.justifCat == justification?.justifCat &&
                                        (it.justifStateCode == 4 || it.justifStateCode == 5)
                            }
                            //Si il n'existe pas de license valide ou expirée du type de celle supprimé, il faudra afficher la license supprimée
                            if(toShow==null){
                                // With no such entry, a placeholder is built from the deleted
                                // justification's id, resource id, type and category, with the
                                // other fields null; it stays null if no justification was passed.
                                toShow = justification?.let {
                                    Justification(it.id, it.idRessource, it.justifType,
                                        null, it.justifCat, null,
                                        null, null, null, null, null,
                                        null, null, null, null, null,
                                        null, null, null,
                                        1, null, null)
                                }
                            }
                            // Posts the replacement, or null, to the LiveData returned by
                            // deleteDocument.
                            liveData.postValue(toShow)


                            //On suppriime la ligne dans la liste de visualisation des licences

                            _toShowLicensesList.value?.toMutableList()?.let {
                                // Works on a copy of the to-show list and removes the entry whose
                                // id equals the deleted id; if none matches, the copy is posted
                                // unchanged.
                                val toRemove = it.firstOrNull { itt -> itt.id == id }
                                // Si la license visualisé est résenti à supprimé de la liste, on la supprimmé
                                toRemove?.let { rem ->
                                    it.remove(rem)
                                }
                                _toShowLicensesList.postValue(it)
                            }
                        }

                    }

                    override fun onFailure(t: Throwable, statusCode: Int, errorCode: String, errorMessage: String?) {
                        onJustificationsError(t, "getDeleteDocumentCallBack - getMainList", errorCode, errorMessage)

                    }
                }

                repository.getPJList(callback)




            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String, errorMessage: String?) {
                // The main list is fetched again even on failure, so the screen shows what the
                // server holds.
                fetchJustificationsData()
                onJustificationsError(t, "getDeleteDocumentCallBack", errorCode, errorMessage)
            }
        }
        return callBack
    }

    /**
     * Returns a fresh LiveData per call that receives the post-delete replacement. Null, zero or
     * negative ids never reach the repository, and the returned LiveData then never gets a value.
     */
    fun deleteDocument(justificationId: Long?, justification: Justification? = null): LiveData<Justification> {
        val newJustification = MutableLiveData<Justification>()

        if(justificationId!=null && justificationId>0){
            val callback = getDeleteDocumentCallBack(newJustification, justification, justificationId)

            repository.deleteDocument(callback, justificationId)
        }
        return newJustification
    }

    /**
     * Serializes the body with Jackson and prints only its length, or the exception if
     * serialization fails; the body itself is left as it is.
     */
    private fun debugJson(body: SendObjectBody) {
        // jackson
        val mapper = ObjectMapper()
        try {
            val jsonString = mapper.writeValueAsString(body)
            println("ResultingJSONstring length = ${jsonString.length}")
        } catch (e: Exception) {
            println("ResultingJSONstring = $e")
        }

    }

    /**
     * Searches the last fetched main list; returns null when nothing has been fetched yet or no id
     * matches.
     */
    private fun getJustificationFromMainListById(id: Long): Justification? {
        return _justifications.value?.firstOrNull { it?.id == id }
    }

    /**
     * status is compared with justifStateCode, so callers pass a StatusEnum id.
     */
    private fun getJustificationFromMainListByTypeAndStatus(type: String, category: String, status: Int): Justification? {
        return _justifications.value?.firstOrNull { it?.justifType == type && it.justifCat == category && it.justifStateCode == status }
    }

    /**
     * Decides between create and update. An id of -3 creates. An existing entry with status
     * MISSING is updated with no separate document id. For UPDATE or DECLINED, a MISSING entry of
     * the same type and category, say id 12, is updated with idDocument 12; if there is none, a
     * new entry is created. Any other status, or an id absent from the list, creates.
     */
    private fun callCreateOrUpdateService(justification: Justification, documentAttachmentList: List<DocumentAttachment>, message: ManpowerCallbackWithMessage<Void>) {
        // create or pdate id-document must be identical to update
        // But if there is already a pending document with a File we must update it instead of create a new onem
        // if there is already a justification of this type

        var isToCreate = justification.id < 0
        var idDocument: Long? = null

        if (!isToCreate) {
            val existedJustification = getJustificationFromMainListById(justification.id)

            if (existedJustification?.status === StatusEnum.MISSING) {
                isToCreate = false
            } else if (existedJustification?.status === StatusEnum.UPDATE || existedJustification?.status === StatusEnum.DECLINED) {
                // The non-null assertion holds because existedJustification matched a status just
                // above, so it cannot be null here.
                val dr = getJustificationFromMainListByTypeAndStatus(existedJustification!!.justifType,
                        existedJustification.justifCat, StatusEnum.MISSING.id)
                idDocument = dr?.id
                isToCreate = dr == null
            } else {
                isToCreate = true
            }
        }

        // isToCreate and idDocument both go into the body, so the body and the chosen endpoint
        // agree.
        val body = SendObjectBody.createObject(App.getContext(), justification, documentAttachmentList, isToCreate, idDocument)
        debugJson(body)
        // Create goes to sendDocument and update to updateDocument, with the same body and
        // callback.
        if(isToCreate){
            repository.sendDocument(message,body)
        } else {
            repository.updateDocument(message, body)
        }
    }

    /**
     * On success the list is fetched again through fetchNewJustificationData, which publishes the
     * updated entry in newJustification; the current selection must still be set at that point.
     */
    fun sendDocument(justificationDetails: Justification, documentAttachmentList: List<DocumentAttachment>) {
        // Loading is set here and cleared by the fetchNewJustificationData callbacks after a
        // successful send, or by the failure callback below.
        _loading.postValue(true)
        val callback = object : ManpowerCallbackWithMessage<Void> {
            override fun onSuccess(response: Response<Void>) {
                // Récupérer la liste des pj à jours
                fetchNewJustificationData()
            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String, errorMessage: String?) {
                onJustificationsError(t, "sendDocument", errorCode, errorMessage)
                _loading.postValue(false)
            }
        }

        callCreateOrUpdateService(justificationDetails, documentAttachmentList, callback)
    }

    /**
     * Rebuilds the to-send list from scratch, one body per chosen licence and its attachments;
     * nothing is sent here, because sendOneLicense handles each body.
     */
    fun prepareToSendLicensesList(docToSendList: List<DrivingLicenseItemToSend>){
        // Commencé par clear dans tous les cas
        clearMultiSendObjects()

        // Puis génerer la liste filtré en info et sendObject
        val toSendList = mutableListOf<SendObjectBody>()
        // Each licence is looked up in the main list by the driving-licence type and its category
        // code; justificationCode must be non-null, or the non-null assertion throws.
        docToSendList.forEach{ send ->
            val justification = _justifications.value?.firstOrNull {it.justifType==JustificationType.DRIVING_LICENCE.type &&
                    it.justifCat == send.license.justificationCode!!}
            // A licence with no entry in the main list gets id -1, which marks it for creation
            // below and in sendOneLicense.
            val justifId = justification?.id ?: -1

            // Only the id and category come from the lookup and the licence; the resource id is
            // empty and most other fields are null.
            val toSend = Justification(justifId, "", JustificationType.DRIVING_LICENCE.type,null,send.license.justificationCode!!,
                null,null,null,null,null,null,null,null,null,
                null,null,null,null,null,
                2,null,null)
            val isToCreate = justifId<0
            val body = SendObjectBody.createObject(App.getContext(), toSend, send.attachmentList, isToCreate, null)
            toSendList.add(body)
        }

        // Set synchronously, so the list is readable on the main thread as soon as this returns.
        _toSendLicensesList.value = toSendList
    }

    // Permet d'envoyer un permis de conduire uniquement
    fun sendOneLicense(toSend:SendObjectBody)  {
        // On success the list is fetched again so that this licence moves to the to-show list. On
        // failure the error is reported and the main list is fetched again. No loading flag is set
        // here, though fetchNewLicenseJustificationData posts false when it completes.
        val callback = object : ManpowerCallbackWithMessage<Void> {
            override fun onSuccess(response: Response<Void>) {
                fetchNewLicenseJustificationData(toSend)
            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String, errorMessage: String?) {
                onJustificationsError(t, "sendOneLicense", errorCode, errorMessage)
                fetchJustificationsData()
            }
        }

        // Récupérer l'id s'il existe (pour un éventuel updaye)
        val idDocument = toSend.justificatif.id

        // The body's id decides the endpoint: null or negative ids, such as the -1 from
        // prepareToSendLicensesList, create; zero or positive ids update.
        if(idDocument==null){
            // Créer le document si l'id n'exite pas
            repository.sendDocument(callback,toSend)
        } else {
            if(idDocument<0){
                // Creer si l'id negatif c'est un nouveau doc
                repository.sendDocument(callback,toSend)
            } else {
                // Sinon c'est un update
                repository.updateDocument(callback, toSend)
            }
        }
    }
}
