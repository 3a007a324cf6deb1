/*
 * Displays a resume PDF file through the PDFView widget, inside the app's sub-fragment frame.
 * newInstance stores the file as a serializable argument under the PDF_FILE key. onCreateView
 * reads it back before delegating to the base class. initView then loads it into the view that
 * initViewBinding binds.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.barteksc.pdfviewer.PDFView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.databinding.FragmentResumePdfBinding
import java.io.File

class ResumePdfFragment : AbstractManpowerFragment<FragmentResumePdfBinding>() {
    override var isSubFragment: Boolean = true
    override val titleRes: Int = R.string.my_resume
    override var layoutRes: Int = R.layout.fragment_resume_pdf
    override var headerColor: Int = R.color.documents_color

    private lateinit var pdfFile: File

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without arguments, pdfFile stays uninitialized, and reading it in initView would throw
        // UninitializedPropertyAccessException.
        arguments?.let {
            pdfFile = it.getSerializable(ListArgs.PDF_FILE.key) as File
        }
        // The !! makes a null view from the base class throw here instead of being returned.
        return super.onCreateView(inflater, container, savedInstanceState)!!
    }

    override fun initView() {
        binding?.pdfView?.apply {
            makeVisible()
            // The grey background shows in the gaps between pages.
            setBackgroundColor(getColor(R.color.hint_grey))
            fromFile(pdfFile)
                .spacing(PDF_PAGE_SPACING)
                .load()
        }
    }

    override fun initViewBinding(view: View) {
        binding = FragmentResumePdfBinding.bind(view)
    }

    /**
     * Nothing to observe, because the screen only shows the file it was given.
     */
    override fun observeViewModel() {}

    enum class ListArgs(val key: String) {
        PDF_FILE("pdfFile")
    }

    companion object {
        const val PDF_PAGE_SPACING = 10

        /**
         * The File is stored as Serializable in the arguments, so the same path is available again
         * when the fragment is recreated.
         */
        fun newInstance(pdfFile: File): ResumePdfFragment {
            val args = Bundle()
            val fragment = ResumePdfFragment()
            args.putSerializable(ListArgs.PDF_FILE.key, pdfFile)
            fragment.arguments = args
            return fragment
        }
    }
}
