/*
 * Shares the uploaded POA documents and four Boolean signals, send button visibility, delete
 * request, send request and document replacement, between screens. Each notify method posts its
 * argument to its LiveData, so observers get it later on the main thread and several posts before
 * delivery may arrive as only the last.
 */
package com.tormeria.interimaires.app.justificatives.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.justificatives.model.DocumentAttachment

class POASharedViewModel : AbstractViewModel() {

    private var _uploadedDocumentList = mutableListOf<DocumentAttachment>()
    val uploadedDocumentList: MutableList<DocumentAttachment>
        get() = _uploadedDocumentList

    // Whether the send button should be shown
    private val _showSendButton = MutableLiveData<Boolean?>()

    val showSendButton: LiveData<Boolean?>
        get() = _showSendButton
    fun notifyShowSendButton(isShown: Boolean?) {
        _showSendButton.postValue(isShown)
    }

    // Whether last document or previous document deleted
    private val _deleteRequest = MutableLiveData<Boolean?>()
    val deleteRequest: LiveData<Boolean?>
        get() = _deleteRequest
    fun notifyDeleteDocumentClicked(isLastDocument: Boolean) {
        _deleteRequest.postValue(isLastDocument)
    }

    // Send POA request
    private val _sendRequest = MutableLiveData<Boolean?>()
    val sendRequest: LiveData<Boolean?>
        get() = _sendRequest
    fun notifySendDocumentRequest(sendDocument: Boolean) {
        _sendRequest.postValue(sendDocument)
    }

    // replace Document
    private val _replaceDocument = MutableLiveData<Boolean?>()
    val replaceDocument: LiveData<Boolean?>
        get() = _replaceDocument
    fun notifyReplaceDocument(replaceDocument: Boolean) {
        _replaceDocument.postValue(replaceDocument)
    }

    /**
     * Resets only the send button and the list; the delete, send and replace signals keep their
     * last values.
     */
    fun clearData() {
        this._showSendButton.value = null
        _uploadedDocumentList = mutableListOf()
    }

    /**
     * Keeps the caller's list itself, so both sides see later edits until clearData swaps in a new
     * list.
     */
    fun setDocumentList(uploadedDocumentList: MutableList<DocumentAttachment>) {
        _uploadedDocumentList = uploadedDocumentList
    }
}
