/*
 * Contract for a password rule set: the rules to display, and a check that sorts them into passed
 * and failed results.
 */
package com.tormeria.interimaires.app.register

import com.tormeria.interimaires.app.register.model.PasswordCriteria
import com.tormeria.interimaires.app.register.model.PasswordCriteriaResult

interface IPasswordCriteriaBehavior {
    fun checkCriteria(password: String): Pair<List<PasswordCriteriaResult>, List<PasswordCriteriaResult>>
    val criteriaList: List<PasswordCriteria>
}
