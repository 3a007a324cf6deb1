/*
 * Checks a password against three rules: at least 8 characters, one uppercase letter and one
 * digit. checkCriteria runs them in list order and records each result with its configured state
 * in the passed or failed list. Every negative state here is default, so a failing rule is never
 * shown as rejected. No maximum length applies, and the password is not checked for special
 * characters or names.
 */
package com.tormeria.interimaires.app.register

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.view.PasswordCriteriaItemView.CriteriaState
import com.tormeria.interimaires.app.register.model.PasswordCriteria
import com.tormeria.interimaires.app.register.model.PasswordCriteriaResult

class OldPasswordCriteriaBehavior() : IPasswordCriteriaBehavior {

    companion object {
        private const val MIN_CHARACTERS = 8
    }

    override val criteriaList = listOf(
        PasswordCriteria(R.string.eight_characters_min,
            "MIN_CHARACTERS",
            ::hasAtLeastMinCharacters,
            CriteriaState.STATE_VALIDATED,
            CriteriaState.STATE_DEFAULT),

        PasswordCriteria(R.string.one_capital_letter,
            "ONE_UPPERCASE_LETTER",
            ::hasOneUppercaseLetter,
            CriteriaState.STATE_VALIDATED,
            CriteriaState.STATE_DEFAULT),

        PasswordCriteria(R.string.one_digit,
            "ONE_DIGIT",
            ::hasOneDigit,
            CriteriaState.STATE_VALIDATED,
            CriteriaState.STATE_DEFAULT)
    )

    /**
     * Example: "Password1" has 9 characters, an uppercase P and the digit 1, so all three rules
     * pass and the failed list is empty. An empty password fails all three.
     */
    override fun checkCriteria(password: String): Pair<List<PasswordCriteriaResult>, List<PasswordCriteriaResult>> {
        val passedCriteria = mutableListOf<PasswordCriteriaResult>()
        val failedCriteria = mutableListOf<PasswordCriteriaResult>()

        criteriaList.forEach {
            if (it.checkingMethod(password)) {
                passedCriteria += PasswordCriteriaResult(
                    it.name,
                    it.positiveState)
            } else {
                failedCriteria += PasswordCriteriaResult(
                    it.name,
                    it.negativeState)
            }

        }

        return Pair(passedCriteria, failedCriteria)
    }

    private fun hasAtLeastMinCharacters(password: String) =
        password.length >= MIN_CHARACTERS

    private fun hasOneUppercaseLetter(password: String): Boolean {
        // Despite its name, character holds an index here, not a char.
        for (character in password.indices) {
            if (Character.isUpperCase(password[character]) && Character.isLetter(password[character])) {
                return true
            }
        }

        return false
    }

    private fun hasOneDigit(password: String): Boolean {
        // Character.isDigit accepts any Unicode decimal digit, not only 0 to 9.
        for (character in password) {
            if (Character.isDigit(character)) {
                return true
            }
        }

        return false
    }
}
