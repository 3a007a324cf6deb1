/*
 * Displays driving-licence justifications in a RecyclerView, one row per category, next to a
 * single car-registration entry whose status is derived from the documents. Construction inflates
 * the binding and wires the ListJustificativeViewAdapter. initDocumentsInfo then filters
 * documentsList, keeps one justification per category, sorts them and hands them to the adapter,
 * then computes the car-registration status. Row taps and the add buttons are forwarded to
 * documentClickListener along with the matching JustificationType.
 */
package com.tormeria.interimaires.app.justificatives.view.container.drivinglicense

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.enums.UserStatus
import com.tormeria.interimaires.app.justificatives.interfaces.JustificativeContainer
import com.tormeria.interimaires.app.justificatives.model.Justification
import com.tormeria.interimaires.app.justificatives.model.JustificationType
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.app.profile.model.DrivingLicenses
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.ViewDrivingLicenseJustificativeBinding

class DrivingLicenseJustificativeView(
    context: Context,
    val attrs: AttributeSet? = null
) : JustificativeContainer(context, attrs), IOnItemClickListener {

    private lateinit var adapter: ListJustificativeViewAdapter

    /**
     * Declared above the init block so it is inflated before initView uses it, because property
     * initializers and init blocks run in source order.
     */
    private var binding =
        ViewDrivingLicenseJustificativeBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initView()
    }

    /**
     * The adapter is assigned only inside this block, which is why initDocumentsInfo checks
     * isInitialized.
     */
    private fun initView() {
        context?.let { c ->
            adapter = ListJustificativeViewAdapter(this).apply {
                binding.recyclerViewDrivingLicense.adapter = this
                binding.recyclerViewDrivingLicense.layoutManager = LinearLayoutManager(c)
            }
            val status = UserStatusUtils.userStatus
            // The car-registration container is hidden only for UserStatus.CANDIDATE.
            binding.carRegistrationContainer.setVisibility(true)
            if (status == UserStatus.CANDIDATE) binding.carRegistrationContainer.setVisibility(false)
        }
    }

    /**
     * Both default listeners pass a null justification; initDocumentsInfo may later replace the
     * car-registration listener.
     */
    override fun initClickListener() {
        documentClickListener?.let { clickListener ->
            binding.addNewDocument.setOnClickListener {
                clickListener.onClickListener(JustificationType.DRIVING_LICENCE, null)
            }
            binding.addNewCarRegistrationPapers.setOnClickListener {
                clickListener.onClickListener(
                    JustificationType.CAR_REGISTRATION_DOCUMENT,
                    null
                )
            }
        }
    }

    // Keeps a single justification per category: the one with the highest status.
    private fun leaveLastStatusByCategory(justifications : List<Justification>) : List<Justification>{
        val result = arrayListOf<Justification>()
        justifications.forEach { justification ->
            result.find { it.justifCat == justification.justifCat }.let {
                if (it == null){
                    result.add(justification)
                }else {
                    // The kept entry is swapped when isBigStatus(kept, candidate) is true;
                    // otherwise the earlier one stays. Its position doesn't matter, since the
                    // caller re-sorts.
                    if (StatusEnum.isBigStatus(it.justifStateCode,justification.justifStateCode)){
                        result.remove(it)
                        result.add(justification)
                    }
                }
            }
        }
        return result
    }

    override fun initDocumentsInfo() {
        if (::adapter.isInitialized) {
            // Ignored documents and other types are dropped before deduplication; a null
            // documentsList gives an empty list.
            val dlListJustifications = leaveLastStatusByCategory(documentsList?.filter {
                !it.isDocumentToIgnore(it.status)
                        && it.type == JustificationType.DRIVING_LICENCE
            } ?: emptyList())
            // Rows follow the ordinal of the matching DrivingLicenses.justificationsValues entry;
            // an unmatched category yields null, which sortedBy places first.
            adapter.setData(dlListJustifications.sortedBy {
                val justificationValue =  DrivingLicenses.justificationsValues
                    .find { pair -> pair.justificationCode == it.justifCat }
                justificationValue?.ordinal
            })
            // With rows present, the add button hides its header; with none, it gets the
            // add-driving-licence text.
            binding.addNewDocument.hideHeader = dlListJustifications.isNotEmpty()
            if (dlListJustifications.isEmpty()) binding.addNewDocument.text = context.getString(R.string.pj_add_driving_license)
            binding.addNewDocument.setStatus(StatusEnum.MISSING)
        }

        // Starts from MISSING, and each matching document for which isBigStatus(shown, its status)
        // holds replaces the shown status and click target.
        binding.addNewCarRegistrationPapers.setStatus(StatusEnum.MISSING)
        // Must run before the loop: it resets the car-registration listener to a null
        // justification, which the loop then overrides for the document whose status is shown.
        initClickListener()
        documentsList?.forEach { justification ->
            val status = justification.status
            if (!justification.isDocumentToIgnore(status) && justification.type == JustificationType.CAR_REGISTRATION_DOCUMENT) {
               if ( StatusEnum.isBigStatus(binding.addNewCarRegistrationPapers.currentStatus.id,status.id)) {
                   binding.addNewCarRegistrationPapers.setStatus(status)
                   binding.addNewCarRegistrationPapers.setOnClickListener{
                       documentClickListener?.onClickListener(
                           JustificationType.CAR_REGISTRATION_DOCUMENT,
                           justification
                       )
                   }
               }
            }

        }
    }

    /**
     * Row taps are always reported as DRIVING_LICENCE with the tapped justification.
     */
    override fun onItemClick(justification: Justification) {
        documentClickListener?.onClickListener(JustificationType.DRIVING_LICENCE, justification)
    }
}
