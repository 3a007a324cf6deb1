/*
 * Holds one password rule set and forwards its criteria list and checks to it. A password counts
 * as valid when no rule lands in the failed list.
 */
package com.tormeria.interimaires.app.register

import com.tormeria.interimaires.app.register.model.PasswordCriteria
import com.tormeria.interimaires.app.register.model.PasswordCriteriaResult

class PasswordCriteriaDelegate(newBehavior: IPasswordCriteriaBehavior) {
    private var behavior: IPasswordCriteriaBehavior = newBehavior

    val criteriaList: List<PasswordCriteria>
        get() = behavior.criteriaList

    fun checkCriteria(password: String?): Pair<List<PasswordCriteriaResult>, List<PasswordCriteriaResult>> {
        // A null password throws NullPointerException here, so callers must pass a non-null value.
        return behavior.checkCriteria(password!!)
    }

    fun isPasswordValid(password: String?) = checkCriteria(password).second.isEmpty()
}
