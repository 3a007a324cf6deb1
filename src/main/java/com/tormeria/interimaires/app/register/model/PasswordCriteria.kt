package com.tormeria.interimaires.app.register.model

import com.tormeria.interimaires.app.container.view.PasswordCriteriaItemView
import kotlin.reflect.KFunction1

/**
 * checkingMethod takes the password and tells whether it meets the criterion.
 */
public class PasswordCriteria(
    val id: Int,
    val name: String,
    val checkingMethod: KFunction1<String, Boolean>,
    val positiveState: PasswordCriteriaItemView.CriteriaState,
    val negativeState: PasswordCriteriaItemView.CriteriaState,
)
