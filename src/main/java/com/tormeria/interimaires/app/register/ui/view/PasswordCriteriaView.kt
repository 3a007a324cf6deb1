/*
 * Shows a row of password criteria items and updates each item's state as the password changes.
 * initDelegate builds the delegate from the user's first and last name. It then binds each
 * criterion to the child view at the same position in the flex container, keyed by the criterion's
 * name. validateCriteria asks the delegate to check the password, pushes each result onto the
 * matching item view and reduces them to one overall state. Before initDelegate is called,
 * validateCriteria only returns STATE_DEFAULT.
 */
package com.tormeria.interimaires.app.register.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.tormeria.interimaires.app.container.view.PasswordCriteriaItemView
import com.tormeria.interimaires.app.register.NewPasswordCriteriaBehavior
import com.tormeria.interimaires.app.register.PasswordCriteriaDelegate
import com.tormeria.interimaires.databinding.PasswordCriteriasViewBinding

class PasswordCriteriaView(context: Context, val attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    val binding: PasswordCriteriasViewBinding =
        PasswordCriteriasViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Keyed by criteria.name, so two criteria with the same name would leave only the later view
     * in the map.
     */
    private val criteriaMap = mutableMapOf<String, PasswordCriteriaItemView>()
    private lateinit var passwordCriteriaDelegate: PasswordCriteriaDelegate

    fun initDelegate(firstName: String, lastName: String) {
        passwordCriteriaDelegate =
            PasswordCriteriaDelegate(NewPasswordCriteriaBehavior(firstName, lastName))
        binding.flexBoxContainer.visibility = View.VISIBLE
        // The container must hold at least as many PasswordCriteriaItemView children as there are
        // criteria, in the same order; otherwise the cast fails.
        passwordCriteriaDelegate.criteriaList.forEachIndexed { index, criteria ->
            binding.flexBoxContainer.getChildAt(index)
                .apply {
                    (this as PasswordCriteriaItemView).setText(
                        criteria.id
                    )
                    criteriaMap[criteria.name] = this
                }
        }
    }

    fun validateCriteria(password: String): PasswordCriteriaItemView.CriteriaState {
        var state: PasswordCriteriaItemView.CriteriaState =
            PasswordCriteriaItemView.CriteriaState.STATE_DEFAULT
        if (this::passwordCriteriaDelegate.isInitialized) {
            // checkCriteria returns a pair that is destructured into the passed criteria and the
            // failed ones.
            passwordCriteriaDelegate.checkCriteria(password)
                .let { (validateCriteria, rejectCriteria) ->
                    validateCriteria.forEach { criteria ->
                        criteriaMap[criteria.name]?.state = criteria.state
                    }
                    rejectCriteria.forEach { criteria ->
                        criteriaMap[criteria.name]?.state = criteria.state
                    }
                    // An empty failed list means every criterion passed.
                    if (rejectCriteria.isEmpty()) {
                        state = PasswordCriteriaItemView.CriteriaState.STATE_VALIDATED
                    } else {
                        // A failed criterion may still be in a state other than STATE_REJECTED. If
                        // no mapped item reads REJECTED, the overall result stays STATE_DEFAULT.
                        // Names missing from the map never count as rejected.
                        val isAnyRejected = rejectCriteria.any { criteria ->
                            criteriaMap[criteria.name]?.state == PasswordCriteriaItemView.CriteriaState.STATE_REJECTED
                        }
                        state =
                            if (isAnyRejected) PasswordCriteriaItemView.CriteriaState.STATE_REJECTED
                            else PasswordCriteriaItemView.CriteriaState.STATE_DEFAULT
                    }
                }
        }
        return state
    }
}
