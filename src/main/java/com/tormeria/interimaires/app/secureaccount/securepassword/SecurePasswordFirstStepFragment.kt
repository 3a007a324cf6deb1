/*
 * Shows the first step of securing the account's password, working through the view model it
 * shares with its activity. onViewCreated first turns off back navigation and the stepper and
 * wires the start button, then observes the associate. Each non-null associate update rebuilds the
 * steps list and the description text. The binding is set in onCreateView, so both init methods
 * rely on running after it.
 */
package com.tormeria.interimaires.app.secureaccount.securepassword

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.secureaccount.SecureAccountViewModel
import com.tormeria.interimaires.app.secureaccount.temporaryemail.adapter.StepsListAdapter
import com.tormeria.interimaires.databinding.FragmentSecurePasswordFirstStepBinding

class SecurePasswordFirstStepFragment : Fragment() {
    /**
     * Scoped to the activity, so the steps, back flag and stepper state are the same instance the
     * other secure-account screens use.
     */
    private val secureAccountViewModel by activityViewModels<SecureAccountViewModel>()
    private lateinit var stepsListAdapter: StepsListAdapter
    private lateinit var binding: FragmentSecurePasswordFirstStepBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSecurePasswordFirstStepBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViewModel()
    }

    private fun initViewModel() {
        // Each emission reruns the whole block, so the layout manager and adapter are recreated on
        // every associate change.
        secureAccountViewModel.associate.nonNull().observe(viewLifecycleOwner) {
            // The steps list is hidden once the mail is validated and the terms of use are accepted
            binding.rvSteps.visibility = if (it.isValidMail && it.isTouAccepted) View.GONE else View.VISIBLE
            // Must run before the adapter is built below, since the adapter reads the steps list
            // this call fills from the two flags.
            secureAccountViewModel.setSecurePasswordSteps(it.isTouAccepted, it.isValidMail)

            binding.rvSteps.layoutManager = LinearLayoutManager(binding.rvSteps.context)
            stepsListAdapter = StepsListAdapter(requireContext(), secureAccountViewModel.steps)
            binding.rvSteps.adapter = stepsListAdapter
            // A validated mail selects the general details text and its highlight; otherwise the
            // mail-specific pair is used.
            if (it.isValidMail) {
                val fullText = getString(R.string.secure_account_details)
                val spannableStringDetails = SpannableString(fullText)
                // If the fragment has no context, the description is left with whatever text it
                // already had.
                context?.let { context ->
                    val boldColor = ContextCompat.getColor(context, R.color.black)
                    val boldTextDetails = getString(R.string.secure_account_details_highlight)
                    spannableStringDetails.setBoldWithColor(boldTextDetails, boldTextDetails, boldColor)
                    binding.secureYourAccountDesc.text = spannableStringDetails
                }
            } else {
                val fullText = getString(R.string.secure_account_details_mail)
                val spannableStringDetails = SpannableString(fullText)
                context?.let { context ->
                    val boldColor = ContextCompat.getColor(context, R.color.black)
                    val boldTextDetails = getString(R.string.secure_account_details_highlight_mail)
                    spannableStringDetails.setBoldWithColor(boldTextDetails, boldTextDetails, boldColor)
                    binding.secureYourAccountDesc.text = spannableStringDetails
                }
            }
        }
    }

    private fun initView() {
        secureAccountViewModel.apply {
            // On this step, back navigation is disabled and the stepper is hidden.
            setCanBack(false)
            showStepper(false)
        }
        binding.btBeginSecureAccount.setOnClickListener {
            // Navigation is left to the view model; the fragment does not switch screens itself.
            secureAccountViewModel.goToPasswordModification()
        }
    }
}
