package com.tormeria.interimaires.app.register.model

import com.tormeria.interimaires.app.container.view.PasswordCriteriaItemView
import kotlin.reflect.KFunction

/**
 * checkingMethod is typed only by its Boolean result; its parameters aren't constrained.
 */
public class PasswordCriteria(
    val id: Int,
    val name: String,
    val checkingMethod: KFunction<Boolean>,
    val positiveState: PasswordCriteriaItemView.CriteriaState,
    val negativeState: PasswordCriteriaItemView.CriteriaState,
)
