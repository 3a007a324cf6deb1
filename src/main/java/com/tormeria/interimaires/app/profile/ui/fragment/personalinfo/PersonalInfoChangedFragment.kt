/*
 * Shows a dialog that lists which personal-information fields changed and, depending on which
 * ones, picks a content behaviour that supplies the description text, the main button label and
 * the main action. The changed fields travel in the fragment arguments. onViewCreated first
 * chooses the delegate and then fills the view, so contentDelegate must be set before loadView or
 * navigationTransition use it. Pressing the main button runs the delegate's action on the main
 * thread and waits for it. It then opens the justificatives sub-fragment, if the menu item has
 * one, and dismisses the dialog.
 */
package com.tormeria.interimaires.app.profile.ui.fragment.personalinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractDialogFragment
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.justificatives.viewmodel.JustificationsViewModel
import com.tormeria.interimaires.app.profile.model.MenuItem
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.databinding.FragmentPersonalInfoChangedBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PersonalInfoChangedFragment() :
    AbstractDialogFragment<FragmentPersonalInfoChangedBinding>(R.layout.fragment_personal_info_changed) {

    /**
     * The changed fields are kept in the arguments, so the dialog that the system recreates keeps
     * them.
     */
    constructor(elementsChanged: List<ModifiedPersonalInformation>) : this() {
        // Copying into an ArrayList gives bundleOf a Serializable value, which the elementsChanged
        // getter casts back to a list.
        arguments = bundleOf(ELEMENTS_CHANGED to ArrayList(elementsChanged))
    }

    /**
     * Read from the arguments on every access; requireArguments throws if the fragment was built
     * with the no-argument constructor and no arguments were set.
     */
    @Suppress("UNCHECKED_CAST")
    private val elementsChanged: List<ModifiedPersonalInformation>
        get() = requireArguments().getSerializable(ELEMENTS_CHANGED) as List<ModifiedPersonalInformation>

    /**
     * Each value's stringRes is the label shown in the subtitle.
     */
    enum class ModifiedPersonalInformation(val stringRes: Int) {
        FIRST_NAME(R.string.firstname),
        LAST_NAME(R.string.lastname),
        ADDRESS(R.string.address)
    }

    companion object {
        const val TAG = "PersonalInfoChangedFragment"
        private const val ELEMENTS_CHANGED = "elementsChanged"
    }

    lateinit var contentDelegate: IPersonalInfoContentBehavior
    val justificationsViewModel: JustificationsViewModel by activityViewModels()

    private fun loadSubtitle(context: Context) {
        // Appends to the view's existing text with a comma between entries, so [FIRST_NAME,
        // ADDRESS] adds the first-name label, ", " and then the address label.
        elementsChanged.forEachIndexed { index, el ->
            binding.tvElementsChanged.apply {
                append(context.getString(el.stringRes))
                if (index < elementsChanged.lastIndex) {
                    append(", ")
                }
            }
        }
    }

    private fun getContentDelegate(context: Context): IPersonalInfoContentBehavior {
        // Address plus first or last name gives the CNI-and-JDOM behaviour. Any list without
        // ADDRESS, including an empty one, gives CNI. ADDRESS alone gives JDOM.
        return when {
            elementsChanged.contains(ModifiedPersonalInformation.ADDRESS) && (elementsChanged.contains(ModifiedPersonalInformation.FIRST_NAME) || elementsChanged.contains(
                ModifiedPersonalInformation.LAST_NAME)) -> {
                PersonalInfoCNIAndJDOMContentBehavior(context)
            }
            !elementsChanged.contains(ModifiedPersonalInformation.ADDRESS) -> {
                // Address didn't change
                PersonalInfoCNIContentBehavior(context)
            }
            elementsChanged.contains(ModifiedPersonalInformation.FIRST_NAME) || elementsChanged.contains(ModifiedPersonalInformation.LAST_NAME) -> {
                PersonalInfoCNIAndJDOMContentBehavior(context)
            }
            else -> {
                PersonalInfoJDOMContentBehavior(context)
            }
        }
    }

    private fun loadView(context: Context) {
        loadSubtitle(context)
        binding.tvPersonalInfoChangedDesc.text = contentDelegate.getDescriptionString()
        binding.btMainAction.setText(contentDelegate.mainButtonStringResource)
        binding.btMainAction.setOnClickListener {
            getMainActivity()?.apply {
                // Launched in a coroutine because navigationTransition is a suspend function.
                GlobalScope.launch(Dispatchers.Main) {
                    navigationTransition(this@apply)
                }
            }
        }
    }

    suspend fun navigationTransition(activity: MainActivity) {
        // Awaiting mainAction makes the delegate's navigation finish before the sub-fragment is
        // opened and the dialog is dismissed.
        GlobalScope.async {
            withContext(Dispatchers.Main) { contentDelegate.mainAction(activity, justificationsViewModel) }
        }.await()
        // If the menu item has no fragment, no sub-fragment is opened and the dialog is only
        // dismissed.
        MenuItem.JUSTIFICATIVES.fragment?.let {
            activity.goToSubFragment(it.newInstance())
        }
        dismiss()
    }

    override fun initViewBinding(inflater: LayoutInflater) {
        binding = FragmentPersonalInfoChangedBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before loadView, which reads contentDelegate for the description, the
        // label and the click action.
        contentDelegate = getContentDelegate(view.context)
        loadView(view.context)
    }
}
