/*
 * Builds a justification frame as a ConstraintLayout that shows a status badge, a rejection
 * reason, an expiry date, an agency marker and a list of button and document rows drawn by a
 * RecyclerView adapter. Callers start with initViews, which copies the rows, stores the click
 * callbacks and creates the adapter once. Adapter clicks come back through onButtonClick,
 * onDocumentClick and onDocumentDelete, which record the last clicked row or the last deleted
 * position. Later calls to addDocument and deleteDocument read those records, edit the local rows
 * and push them back to the adapter.
 */
package com.tormeria.interimaires.app.justificatives.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.justificatives.model.Button
import com.tormeria.interimaires.app.justificatives.model.JustificationDocument
import com.tormeria.interimaires.app.justificatives.model.JustificationType
import com.tormeria.interimaires.app.justificatives.model.RejectionReasonsEnum
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.app.justificatives.view.adapter.ButtonsDocumentsListAdapter
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.databinding.ViewJustificationFrameBinding

class JustificationFrameView(context: Context, val attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Working rows for the adapter; every method that edits it then reassigns it to the adapter's
     * list so the RecyclerView refreshes.
     */
    private var buttonTextResList: MutableList<Button> = mutableListOf()
    private val binding: ViewJustificationFrameBinding =
        ViewJustificationFrameBinding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var buttonsDocumentsListAdapter: ButtonsDocumentsListAdapter
    private lateinit var onButtonClickCallback: Button.() -> Unit
    private lateinit var onDocumentClickCallback: JustificationDocument.() -> Unit
    private lateinit var onDocumentDeleteCallback: (Boolean, Button) -> Unit
    /**
     * Adapter position of the last delete request, read later by deleteDocument; it stays -1 until
     * a delete is requested.
     */
    private var lastItemDelete = -1
    /**
     * Set by a button click and by addDocument; addDocument reads it, so calling it before any
     * button click throws UninitializedPropertyAccessException.
     */
    private lateinit var lastItemClicked: Button
    private var status: StatusEnum? = null

    fun initViews(
        imageRes: Int,
        buttonTextResList: List<Button>,
        onDocumentClickCallback: JustificationDocument.() -> Unit,
        onButtonClickCallback: Button.() -> Unit
    ) {
        // The rows are copied into the existing list, so later removals never change the caller's
        // list.
        this.buttonTextResList.clear()
        this.buttonTextResList.addAll(buttonTextResList)

        // -1 means there is no image, so the empty-state image is hidden.
        if (imageRes != -1){
            binding.ivNoJustification.setDrawableRes(imageRes)
        }else{
            binding.ivNoJustification.makeGone()
        }

        this.onButtonClickCallback = onButtonClickCallback
        this.onDocumentClickCallback = onDocumentClickCallback

        initRecyclerViews()
        initDocumentList()
    }

    /**
     * Registers the delete callback before delegating; with only the four-argument overload,
     * delete requests are recorded but not forwarded.
     */
    fun initViews(
        imageRes: Int,
        buttonTextResList: List<Button>,
        onDocumentClickCallback: JustificationDocument.() -> Unit,
        onButtonClickCallback: Button.() -> Unit,
        onDocumentDeleteCallback: (Boolean, Button) -> Unit
    ) {
        this.onDocumentDeleteCallback = onDocumentDeleteCallback
        initViews(imageRes, buttonTextResList, onDocumentClickCallback, onButtonClickCallback)
    }

    private fun initRecyclerViews() {
        binding.rvButtons.apply {
            layoutManager = LinearLayoutManager(context)

            // The adapter and divider are created only on the first call; later initViews calls
            // reuse them and initDocumentList refreshes the rows.
            if (!::buttonsDocumentsListAdapter.isInitialized && context != null) {
                buttonsDocumentsListAdapter = ButtonsDocumentsListAdapter(
                    ::onButtonClick,
                    ::onDocumentClick,
                    ::onDocumentDelete
                )
                adapter = buttonsDocumentsListAdapter
                val dividerItemDecoration = DividerItemDecoration(context, LinearLayoutManager(context).orientation)
                // Throws if the divider drawable cannot be loaded.
                val drawable: Drawable = ContextCompat.getDrawable(context, R.drawable.transparent_divider)!!
                dividerItemDecoration.setDrawable(drawable)
                addItemDecoration(dividerItemDecoration)
                buttonsDocumentsListAdapter.list = buttonTextResList
            }
        }
    }

    fun setStatus(statusEnum: StatusEnum) {
        binding.ivStatus.setColorFilter(
            ContextCompat.getColor(context, statusEnum.statusColorRes)
        )
        binding.tvStatus.setText(statusEnum.statusNameRes)
        status = statusEnum
        binding.gpStatus.makeVisible()
    }

    fun hideStatus() {
        status = null
        binding.gpStatus.makeGone()
        binding.gpExpiryDate.makeGone()
        binding.gpRejected.makeGone()
        binding.tvExpirationError.makeGone()
        binding.tvAgencyDocument.makeGone()
    }

    fun setRejectionView(rejectionReasonsEnum: RejectionReasonsEnum, isPlural: Boolean = false) {
        val reason = context.getString(R.string.pj_refusal_reason, context.getString(rejectionReasonsEnum.reasonRes))
        binding.tvRejectionReason.text = reason

        // The quantity passed is 3 for the plural wording and 1 for the singular.
        binding.tvRefusalExplanation.text = resources.getQuantityString(rejectionReasonsEnum.explanationRes, if (isPlural) 3 else 1)

        binding.gpRejected.makeVisible()
    }

    fun setExpiryDate(expiryDate: String, hasExpired: Boolean = false) {
        binding.tvExpiryDate.text =
            context.getString(R.string.pj_document_expiry_date, expiryDate)
        // Wraps the formatted text so that the date part can be styled bold and black inside the
        // full sentence.
        val spannable = SpannableString(binding.tvExpiryDate.text)
        spannable.setBoldWithColor(
            expiryDate,
            expiryDate,
            ContextCompat.getColor(context, R.color.black)
        )
        binding.tvExpiryDate.text = spannable

        // The expiration error is only ever shown here; hideStatus is what hides it again.
        if (hasExpired) {
            binding.tvExpirationError.makeVisible()
        }

        binding.gpExpiryDate.makeVisible()
    }

    fun setAddedByAgencyView() {
        binding.tvAgencyDocument.makeVisible()
    }

    fun showJustificationView() {
        binding.jfJustificationFrame.setBackgroundResource(R.drawable.plain_frame)
        binding.ivNoJustification.makeGone()
    }

    fun showNoJustificationView() {
        binding.jfJustificationFrame.setBackgroundResource(R.drawable.dotted_frame)
        binding.ivNoJustification.makeVisible()
    }

    private fun onButtonClick(item: Button) {
        lastItemClicked = item
        onButtonClickCallback.invoke(item)
    }

    /**
     * Position indexes the adapter's list; rows that hold no document are ignored.
     */
    private fun onDocumentClick(position: Int) {
        buttonsDocumentsListAdapter.list[position].justificationDocument?.also { justificationDocument ->
            onDocumentClickCallback.invoke(justificationDocument)
        }
    }

    private fun onDocumentDelete(position: Int) {
        lastItemDelete = position
        if (this::onDocumentDeleteCallback.isInitialized) {
            val button =
                buttonsDocumentsListAdapter.list[lastItemDelete]
            onDocumentDeleteCallback.invoke(isLastDocument(), button)
        }
    }

    /**
     * Two rows or fewer count as the last document: a size of 2 gives true, and a size of 3 gives
     * false.
     */
    private fun isLastDocument(): Boolean {
        return buttonTextResList.size <= 2
    }

    /**
     * Response is the caller's answer to the delete callback; false leaves everything unchanged.
     * The row at lastItemDelete is looked up in the adapter's list and then removed from the local
     * rows by equality.
     */
    fun deleteDocument(response: Boolean) {
        if (response) {
            if (!isLastDocument()) {
                buttonTextResList.remove(
                    buttonsDocumentsListAdapter.list[lastItemDelete]
                )

                showJustificationView()
            } else {
                buttonTextResList.remove(
                    buttonsDocumentsListAdapter.list[lastItemDelete]
                )
                // The first remaining row is made visible again, which undoes the hiding done in
                // addDocument; this throws if no rows remain.
                buttonTextResList[0].visibility = true

                hideStatus()
                showNoJustificationView()
            }

            buttonsDocumentsListAdapter.list = buttonTextResList
        }
    }

    /**
     * Replaces the local reference rather than copying into it; the adapter must already exist, so
     * initViews has to run first.
     */
    fun updateButtonList(list: List<Button>){
        buttonTextResList = list.toMutableList()
        buttonsDocumentsListAdapter.list = list
    }

    fun addDocument(document: JustificationDocument) {
        // Replace and update clicks remove the clicked row before the new one is added. Otherwise,
        // when the status is DECLINED, the first row whose titleRes is -1 is dropped, so the new
        // document takes the old one's place.
        if (lastItemClicked.titleRes == R.string.pj_replace_document || lastItemClicked.titleRes == R.string.pj_update_document) {
            hideStatus()
            buttonTextResList.remove(lastItemClicked)
        } else if (status == StatusEnum.DECLINED) {
            hideStatus()
            buttonTextResList.firstOrNull { it.titleRes == -1 }?.also { defaultHeader ->
                buttonTextResList.remove(defaultHeader)
            }
        }

        // Hides the first row while documents are present; this throws on an empty list.
        buttonTextResList[0].visibility = false

        // The new row has titleRes -1 and keeps the config of the button that was clicked. Because
        // it also becomes lastItemClicked, a second addDocument without a new click reuses the
        // same config.
        val button = Button(-1, true, document, lastItemClicked.config)
        lastItemClicked = button
        buttonTextResList.add(button)
        buttonsDocumentsListAdapter.list = buttonTextResList
        showJustificationView()
    }

    /**
     * Needs the adapter from initRecyclerViews, which is why initViews calls it last.
     */
    fun initDocumentList() {
        buttonsDocumentsListAdapter.list = buttonTextResList
        showJustificationView()
    }

    fun clearData(justificationType: JustificationType) {
        buttonTextResList.clear()
        // Each button is copied, so later edits to visibility or removals do not change the rows
        // held by justificationType. The adapter is not refreshed here; a later initDocumentList
        // or updateButtonList call pushes the rows to it.
        buttonTextResList = justificationType.buttonList.map { it.copy() }.toMutableList()
    }

    /**
     * Returns null until the first button click.
     */
    fun getLastItemChecked(): Button? {
        return if (::lastItemClicked.isInitialized) {
            lastItemClicked
        } else {
            null
        }
    }
}
