/*
 * Shows one PDF file in a full-screen viewer inside the app's fragment container. newInstance
 * packs the file and a title string resource into the arguments. onCreateView unpacks them before
 * the base class builds the view. initView then loads the file into the PDFView and sets the
 * header.
 */
package com.tormeria.interimaires.app.justificatives.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.github.barteksc.pdfviewer.PDFView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.databinding.FragmentResumePdfBinding
import java.io.File

class PdfDisplayFragment : AbstractManpowerFragment<FragmentResumePdfBinding>() {
    /**
     * This is lateinit and is filled only from the arguments. If the fragment is created without
     * them, reading it in initView throws.
     */
    private lateinit var pdfFile: File

    @StringRes
    override var titleRes: Int = -1
    override var isSubFragment: Boolean = true
    override var layoutRes: Int = R.layout.fragment_resume_pdf
    override var headerColor: Int = R.color.documents_color

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The arguments are read before super.onCreateView, so both fields already hold the passed
        // values while the base class builds the view.
        arguments?.let { args ->
            pdfFile = args.getSerializable(ListArgs.PDF_FILE.key) as File
            titleRes = args.getInt(ListArgs.TITLE.key)
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initView() {
        // While binding is null the viewer setup is skipped, but the header text is still set.
        binding?.pdfView?.let { pdfView: PDFView ->
            pdfView.makeVisible()
            pdfView.setBackgroundColor(pdfView.getColor(R.color.hint_grey))
            // Pages are drawn with a gap of 10 between them over a grey background.
            pdfView.fromFile(pdfFile)
                .spacing(10)
                .load()
        }

        setHeaderText(titleRes)
    }

    override fun initViewBinding(view: View) {
        binding = FragmentResumePdfBinding.bind(view)
    }

    override fun observeViewModel() {
        // Not used in PdfDisplayFragment
    }

    enum class ListArgs(val key: String) {
        PDF_FILE("pdfFile"), TITLE("title")
    }

    companion object {
        fun newInstance(
            pdfFile: File,
            @StringRes title: Int,
        ): PdfDisplayFragment {
            val bundle = Bundle()
            val fragment = PdfDisplayFragment()

            bundle.putSerializable(ListArgs.PDF_FILE.key, pdfFile)
            // The title is stored as a boxed Int through putSerializable. Bundle keeps it as an
            // Integer, so args.getInt in onCreateView still reads it back.
            bundle.putSerializable(ListArgs.TITLE.key, title)
            fragment.arguments = bundle

            return fragment
        }
    }
}
