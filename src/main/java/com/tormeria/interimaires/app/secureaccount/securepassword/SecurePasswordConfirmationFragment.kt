/*
 * Shows the last screen of the password flow and shares the activity's SecureAccountViewModel. On
 * view creation it turns off back navigation and the stepper. Its button hands control to the view
 * model's finishPasswordModificationProcess.
 */
package com.tormeria.interimaires.app.secureaccount.securepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.tormeria.interimaires.app.secureaccount.SecureAccountViewModel
import com.tormeria.interimaires.databinding.FragmentSecurePasswordConfirmationBinding

class SecurePasswordConfirmationFragment : Fragment() {

    private val secureAccountViewModel: SecureAccountViewModel by activityViewModels()

    private lateinit var binding: FragmentSecurePasswordConfirmationBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned view itself.
        binding = FragmentSecurePasswordConfirmationBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // With canBack false, the activity hides its header back button and ignores back presses,
        // so the user cannot return to earlier steps from here.
        secureAccountViewModel.setCanBack(false)
        secureAccountViewModel.showStepper(false)

        binding.btAccessAccount.setOnClickListener { secureAccountViewModel.finishPasswordModificationProcess() }
    }
}
