/*
 * Shows an edit, delete or close choice for one alert as a bottom sheet and returns the choice
 * through the fragment result API. The alert id comes from the "alertId" argument when the view is
 * created. The edit and delete rows send that id back under the ON_EDIT or ON_DELETE result key,
 * so a caller must register a listener for those keys on the same fragment manager.
 */
package com.tormeria.interimaires.app.offers.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tormeria.interimaires.databinding.BottomSheetAlertOptionsBinding

class AlertBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetAlertOptionsBinding
    /**
     * Stays null when no arguments bundle was given, and the result bundle then carries a null
     * "alertId".
     */
    private var selectedId: Int? = null

    companion object {
        const val TAG = "AlertBottomSheetDialogFragment"
        const val ON_EDIT = "onEdit"
        const val ON_DELETE = "onDelete"
    }

    interface IOnAlertOptionSelected{
        fun onDelete()
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetAlertOptionsBinding.inflate(LayoutInflater.from(context), container,false)

        arguments?.let {
            // getInt returns 0 when the bundle has no "alertId" key.
            selectedId = it.getInt("alertId")
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lyEdit.setOnClickListener {
            dismiss()
            setFragmentResult(ON_EDIT, bundleOf("alertId" to selectedId))
        }

        binding.lyDelete.setOnClickListener {
            dismiss()
            setFragmentResult(ON_DELETE, bundleOf("alertId" to selectedId))
        }

        binding.lyClose.setOnClickListener {
            dismiss()
        }
    }
}
