/*
 * Sub-page that shows one image file, with a string resource as the header title. newInstance
 * packs the file and the title id into the arguments, and onCreateView unpacks them before handing
 * over to the base fragment. initView then loads the file with Glide and sets the header.
 */
package com.tormeria.interimaires.app.justificatives.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.databinding.FragmentImageDisplayBinding
import java.io.File

class ImageDisplayFragment : AbstractManpowerFragment<FragmentImageDisplayBinding>() {
    override var isSubFragment: Boolean = true
    override var layoutRes: Int = R.layout.fragment_image_display
    override var headerColor: Int = R.color.documents_color
    /**
     * -1 stays only when the fragment has no arguments; any arguments bundle overwrites it, with 0
     * if the title key is missing.
     */
    override var titleRes: Int = -1

    /**
     * Must be set from the arguments before initView reads it; without arguments, reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var imgFile: File

    enum class ListArgs(val key: String) {
        IMG_FILE("imgFile"),
        TITLE("title");
    }

    companion object {
        fun newInstance(imgFile: File, title: Int) = ImageDisplayFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ImageDisplayFragment.ListArgs.IMG_FILE.key, imgFile)
                putSerializable(ImageDisplayFragment.ListArgs.TITLE.key, title)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read ahead of the super call so that both fields are filled first.
        arguments?.let {
            imgFile = it.getSerializable(ImageDisplayFragment.ListArgs.IMG_FILE.key) as File
            titleRes = it.getInt(ImageDisplayFragment.ListArgs.TITLE.key)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initViewBinding(view: View) {
        binding = FragmentImageDisplayBinding.bind(view)
    }

    override fun initView() {
        binding?.imgView?.let {
            // The grey background shows while Glide loads asynchronously and wherever the image
            // does not cover the view.
            it.setBackgroundColor(it.getColor(R.color.hint_grey))
            Glide.with(requireContext()).load(imgFile).into(it)
        }
        setHeaderText(titleRes)
    }

    override fun initTextInputsBehavior(view: View) {
        // for the moment there's no text input in this page
    }

    override fun observeViewModel() {
        // for the moment there's no observer in this page
    }
}
