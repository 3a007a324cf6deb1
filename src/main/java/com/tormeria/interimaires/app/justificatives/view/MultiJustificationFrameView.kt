package com.tormeria.interimaires.app.justificatives.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.justificatives.model.Button
import com.tormeria.interimaires.app.justificatives.model.JustificationDocument
import com.tormeria.interimaires.app.justificatives.view.adapter.MultiButtonsDocumentsListAdapter
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.databinding.ViewJustificationFrameBinding

/**
 * In buttonTextResList, a row with titleRes -1 is a document. Documents are inserted after the add
 * button that produced them.
 */
class MultiJustificationFrameView(context: Context, val attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private var buttonTextResList: MutableList<Button> = mutableListOf()

    val binding =
        ViewJustificationFrameBinding.inflate(LayoutInflater.from(getContext()), this, true)

    private lateinit var multiButtonsDocumentsListAdapter: MultiButtonsDocumentsListAdapter
    private lateinit var onButtonClickCallback: (Button, Boolean) -> Unit
    private lateinit var onDocumentClickCallback: (JustificationDocument) -> Unit
    private lateinit var onDocumentDeleteCallback: (Boolean, JustificationDocument) -> Unit
    private lateinit var lastItemClicked: Button
    private lateinit var lastItemDelete: Button
    private var documentAddedIndex = 0

    fun initViews(
        @DrawableRes imageRes: Int,
        buttonTextResList: List<Button>,
        onDocumentClickCallback: (JustificationDocument) -> Unit,
        onButtonClickCallback: (Button, showAddHosting: Boolean) -> Unit,
        onDocumentDeleteCallback: (showAddButtons: Boolean, deletedJustification: JustificationDocument) -> Unit,
    ) {
        // This appends, so each call to initViews adds the buttons again.
        this.buttonTextResList.addAll(buttonTextResList)
        binding.ivNoJustification.setDrawableRes(imageRes)
        this.onButtonClickCallback = onButtonClickCallback
        this.onDocumentClickCallback = onDocumentClickCallback
        this.onDocumentDeleteCallback = onDocumentDeleteCallback
        initRecyclerViews()
    }

    private fun initRecyclerViews() {
        binding.rvButtons.layoutManager = LinearLayoutManager(binding.rvButtons.context)
        // The adapter and divider are created only once. Repeated calls do not stack item
        // decorations.
        if (!::multiButtonsDocumentsListAdapter.isInitialized) {
            binding.rvButtons.context?.let {
                multiButtonsDocumentsListAdapter =
                    MultiButtonsDocumentsListAdapter(
                        ::onButtonClick,
                        ::onDocumentClick,
                        ::onDocumentDelete,
                    )
                binding.rvButtons.let {
                    it.adapter = multiButtonsDocumentsListAdapter

                    // Create a horizontal divider to separate list items
                    val linearLayoutManager = LinearLayoutManager(it.context)
                    val itemDecoration =
                        DividerItemDecoration(it.context, linearLayoutManager.orientation)
                    val drawable =
                        ContextCompat.getDrawable(it.context, R.drawable.transparent_divider)!!
                    itemDecoration.setDrawable(drawable)
                    it.addItemDecoration(itemDecoration)

                    multiButtonsDocumentsListAdapter.list = buttonTextResList
                }
            }
        }
    }

    private fun onButtonClick(item: Button) {
        lastItemClicked = item

        // The callback is told whether only one add button is currently visible
        onButtonClickCallback(item, visibleButtons(buttonTextResList) == 1)
    }

    /**
     * Counts visible add buttons. Document rows (titleRes -1) are not counted.
     */
    private fun visibleButtons(listButton: List<Button>): Int {
        var visibleButtonNumber = 0
        for (button in listButton) {
            if (button.visibility && button.titleRes != -1) visibleButtonNumber++
        }
        return visibleButtonNumber
    }

    private fun onDocumentClick(clickedJustification: JustificationDocument?) {
        clickedJustification?.let { onDocumentClickCallback(it) }
    }

    private fun onDocumentDelete(deletedJustification: Button) {
        var isHostingVisible = false
        lastItemDelete = deletedJustification

        // Counts the documents right after the first row. For [A, doc, doc, B] it gives 2.
        if (numberOfDocuments(0) == 1) {
            // Shows the row just before the deleted document again, unless another document of the
            // same button follows. The deleted row cannot be at index 0.
            if (buttonTextResList.getOrNull(buttonTextResList.indexOf(lastItemDelete) + 1)?.titleRes != -1) {
                buttonTextResList[buttonTextResList.indexOf(lastItemDelete) - 1].visibility =
                    true
            }
            buttonTextResList.remove(lastItemDelete)
        } else if (numberOfDocuments(0) > 1) {
            // If the deleted row is past index 3, the row before it is shown again unless another
            // document of the same button follows. Otherwise the row is removed and the row at
            // index 1 gets the hosting CNI surtitle.
            if (buttonTextResList.indexOf(lastItemDelete) > 3) {
                if (buttonTextResList.getOrNull(buttonTextResList.indexOf(lastItemDelete) + 1)?.titleRes != -1) {
                    buttonTextResList[buttonTextResList.indexOf(lastItemDelete) - 1].visibility =
                        true
                }
                buttonTextResList.remove(lastItemDelete)
            } else {
                buttonTextResList.remove(lastItemDelete)
                buttonTextResList[1].surTitle =
                    R.string.pj_add_hosting_cni_title
            }
        } else {
            // Make the preceding item visible again, unless another document of the same button follows
            if (buttonTextResList.getOrNull(buttonTextResList.indexOf(lastItemDelete) + 1)?.titleRes != -1) {
                buttonTextResList[buttonTextResList.indexOf(lastItemDelete) - 1].visibility =
                    true
            }
            buttonTextResList.remove(lastItemDelete)
        }

        // Show the empty justification frame once three add buttons are visible again
        if (visibleButtons(buttonTextResList) == 3) {
            showNoJustificationView()
        }

        multiButtonsDocumentsListAdapter.apply { list = buttonTextResList }

        // We show the Add Hosting button if user delete CNI button and if he also don't have
        // a Hosting button visible already
        // As there are 2 possible cni buttons, we check also if there was only one
        // hence a total of 2 visible buttons (including the address button)
        if (visibleButtons(buttonTextResList) == 2 && numberOfDocuments(0) <= 3) {
            isHostingVisible = true
        }
        // The deleted row must carry a document, or the !! throws.
        onDocumentDeleteCallback(
            isHostingVisible,
            lastItemDelete.justificationDocument!!,
        )
    }

    /**
     * Scans from index + 1 while rows are documents. A non-document row must follow, or the index
     * runs past the end.
     */
    private fun numberOfDocuments(index: Int): Int {
        var i = index
        var documentNumber = 0
        var currentButton = buttonTextResList[i + 1]
        while (currentButton.titleRes == -1) {
            documentNumber++
            currentButton = buttonTextResList[++i + 1]
        }
        return documentNumber
    }

    fun addDocuments(documents: List<JustificationDocument>) {

        // Hide the clicked button; the documents are inserted right after it
        buttonTextResList.firstOrNull { it == lastItemClicked }?.visibility = false
        for (document in documents) {

            // Insert position right after the last clicked button
            documentAddedIndex = buttonTextResList.indexOf(lastItemClicked) + 1

            // Only the first document inherits the button's surTitle. Later ones are built from a
            // document row and get none.
            lastItemClicked = if (lastItemClicked.titleRes != -1) {
                Button(
                    titleRes = -1,
                    visibility = true,
                    justificationDocument = document,
                    config = lastItemClicked.config,
                    surTitle = lastItemClicked.surTitle,
                )
            } else {
                Button(
                    titleRes = -1,
                    visibility = true,
                    justificationDocument = document,
                    config = lastItemClicked.config,
                )
            }

            buttonTextResList.add(documentAddedIndex, lastItemClicked)
            multiButtonsDocumentsListAdapter.apply { list = buttonTextResList }
            showJustificationView()
        }
    }

    fun showJustificationView() {
        // A plain frame with no placeholder image means documents are present.
        binding.jfJustificationFrame.setBackgroundResource(R.drawable.plain_frame)
        binding.ivNoJustification.makeGone()
    }

    fun showNoJustificationView() {
        binding.jfJustificationFrame.setBackgroundResource(R.drawable.dotted_frame)
        binding.ivNoJustification.makeVisible()
    }
}
