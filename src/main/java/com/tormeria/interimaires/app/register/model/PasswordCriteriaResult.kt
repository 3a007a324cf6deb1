package com.tormeria.interimaires.app.register.model

import com.tormeria.interimaires.app.container.view.PasswordCriteriaItemView

/**
 * Outcome of one criterion for a password: the criterion's name and the state its item view takes.
 */
data class PasswordCriteriaResult(
    val name: String,
    val state: PasswordCriteriaItemView.CriteriaState
)
