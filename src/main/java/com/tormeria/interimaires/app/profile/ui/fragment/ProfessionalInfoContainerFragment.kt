/*
 * Hosts up to three professional-info child fragments under a title, all supplied by a delegate
 * that a subclass must assign before the view is built. initView adds each child to the
 * placeholder at the same index in one child transaction. It shows dividers only between filled
 * slots and drops the third placeholder when there are two children or fewer. With no delegate,
 * the layout stays as inflated, with no title or children.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.databinding.FragmentProfessionalInfoContainerBinding

open class ProfessionalInfoContainerFragment : Fragment() {
    private lateinit var binding: FragmentProfessionalInfoContainerBinding

    lateinit var professionalInfoListDelegate: IProfessionalInfoDelegate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the container's layout params are not applied to the root.
        binding = FragmentProfessionalInfoContainerBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        if (!this::professionalInfoListDelegate.isInitialized) {
            return
        }

        binding.tvProfessionalInfoContainerTitle.setText(professionalInfoListDelegate.getProfessionalInfoTitle())

        // The delegate's list must hold at most three fragments, because each index selects one of
        // these three slots.
        val views = listOf(
            binding.professionalInfoSubfragment1,
            binding.professionalInfoSubfragment2,
            binding.professionalInfoSubfragment3,
        )
        val fragmentTransaction = childFragmentManager.beginTransaction()
        val professionalInfoList = professionalInfoListDelegate.getProfessionalInfoList()
        professionalInfoList.forEachIndexed { index, fragment ->
            if (!fragment.isAdded) {
                fragmentTransaction.add(views[index].id, fragment)
            }
        }

        // With two fragments, divider 1 shows and divider 2 hides; with one fragment, both hide.
        binding.professionalInfoSubfragmentDivider1.setVisibility(professionalInfoList.size > 1)
        binding.professionalInfoSubfragmentDivider2.setVisibility(professionalInfoList.size > 2)

        // No fragment was queued for the third slot when the size is two or less, so removing that
        // slot before commit keeps an empty view out of the layout.
        if (professionalInfoList.size <= 2) {
            binding.professionalInfoContent.removeView(binding.professionalInfoSubfragment3)
        }
        fragmentTransaction.commit()
    }
}
