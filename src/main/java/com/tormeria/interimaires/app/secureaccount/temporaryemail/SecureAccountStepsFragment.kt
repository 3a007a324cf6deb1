/*
 * Intro screen of the secure-account flow. It bolds the leading phrase of the description and
 * lists the view model's steps in a vertical RecyclerView. Its only button passes navigation to
 * goToTemporaryEmailModification on the activity-scoped view model. The steps list it displays is
 * the same one AddEmailAddressFragment counts to choose its next screen.
 */
package com.tormeria.interimaires.app.secureaccount.temporaryemail

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.secureaccount.SecureAccountViewModel
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.secureaccount.temporaryemail.adapter.StepsListAdapter
import com.tormeria.interimaires.databinding.FragmentSecureAccountStepsBinding

class SecureAccountStepsFragment : Fragment() {

    private lateinit var binding: FragmentSecureAccountStepsBinding
    private lateinit var stepsListAdapter: StepsListAdapter
    private val secureAccountViewModel: SecureAccountViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentSecureAccountStepsBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews() {
        // Format text
        val stringBuilder = SpannableString(binding.secureYourAccountDesc.text)
        // The bold span runs from index 0 to the length of follow_these_steps_secure_account_bold,
        // so the description must begin with exactly that phrase. For example, a 24-character
        // phrase bolds characters 0 to 23.
        stringBuilder.setBoldWithColor(0, getString(R.string.follow_these_steps_secure_account_bold).length, getColor(R.color.black))
        binding.secureYourAccountDesc.text = stringBuilder

        binding.rvSteps.apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter receives the view model's steps list when the view is created, so this
            // screen shows the steps held at that moment.
            stepsListAdapter = StepsListAdapter(requireContext(), secureAccountViewModel.steps)
            adapter = stepsListAdapter
        }

        // The fragment performs no navigation itself; the view model decides what the next screen
        // is.
        binding.btBeginSecureAccount.setOnClickListener {
            // Go to temporary email address modification
            secureAccountViewModel.goToTemporaryEmailModification()
        }
    }
}
