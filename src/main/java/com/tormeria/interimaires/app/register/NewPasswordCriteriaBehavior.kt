/*
 * Checks a password against seven rules: at least 10 characters, no more than 60, an uppercase
 * letter, a lowercase letter, a special character, a digit, and not containing the user's first or
 * last name. criteriaList pairs each rule's label and name with a predicate and the states to show
 * on pass or fail. checkCriteria runs every predicate in list order and splits the results into
 * passed and failed lists. Some failures of the name rule and the special-character rule are shown
 * in the default state instead of rejected. Surrogate characters, treated as emoticons, make the
 * special-character rule fail.
 */
package com.tormeria.interimaires.app.register

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.view.PasswordCriteriaItemView.CriteriaState
import com.tormeria.interimaires.app.register.model.PasswordCriteria
import com.tormeria.interimaires.app.register.model.PasswordCriteriaResult
import com.tormeria.interimaires.app.unaccent
import com.tormeria.interimaires.app.utils.LocaleUtils
import java.util.regex.Pattern

/**
 * firstName and lastName are read only by the name rule, and an empty name is skipped there.
 */
class NewPasswordCriteriaBehavior(val firstName: String, val lastName: String) : IPasswordCriteriaBehavior {

    companion object {
        private const val MAX_CHARACTERS = 60
        private const val MIN_CHARACTERS = 10
        /**
         * Matches any character that is not an ASCII letter, digit or space, so "_", "!" or "é"
         * count as special.
         */
        private val SPECIAL_CHARACTERS = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE)
    }

    /**
     * This order is the order of both result lists. negativeState is REJECTED only for the
     * special-character rule and the name rule, so every other rule shows default when it fails.
     */
    override val criteriaList = listOf(
        PasswordCriteria(R.string.ten_characters_min,
            "MIN_CHARACTERS",
            ::hasAtLeastMinCharacters,
            CriteriaState.STATE_VALIDATED,
            CriteriaState.STATE_DEFAULT),

        PasswordCriteria(R.string.sixty_characters_max,
            "MAX_CHARACTERS",
            ::hasCorrectCharactersNumber,
            CriteriaState.STATE_VALIDATED,
            CriteriaState.STATE_DEFAULT),

        PasswordCriteria(R.string.one_capital_letter,
            "ONE_UPPERCASE_LETTER",
            ::hasOneUppercaseLetter,
            CriteriaState.STATE_VALIDATED,
            CriteriaState.STATE_DEFAULT),

        PasswordCriteria(R.string.one_lower_case_letter,
            "ONE_LOWERCASE_LETTER",
            ::hasOneLowercaseLetter,
            CriteriaState.STATE_VALIDATED,
            CriteriaState.STATE_DEFAULT),

        PasswordCriteria(R.string.one_special_character_except_emoticons,
            "ONE_SPECIAL_CHARACTER",
            ::hasOneSpecialCharacter,
            CriteriaState.STATE_VALIDATED,
            CriteriaState.STATE_REJECTED),

        PasswordCriteria(R.string.one_digit,
            "ONE_DIGIT",
            ::hasOneDigit,
            CriteriaState.STATE_VALIDATED,
            CriteriaState.STATE_DEFAULT),

        PasswordCriteria(R.string.no_first_nor_last_name,
            "FIRST_AND_LAST_NAME",
            ::notContainsFirstOrLastName,
            CriteriaState.STATE_VALIDATED,
            CriteriaState.STATE_REJECTED)
    )

    /**
     * Each rule lands in exactly one list. For an empty password, all seven rules fail, and every
     * one is shown in the default state.
     */
    override fun checkCriteria(password: String): Pair<List<PasswordCriteriaResult>, List<PasswordCriteriaResult>> {
        val passedCriteria = mutableListOf<PasswordCriteriaResult>()
        val failedCriteria = mutableListOf<PasswordCriteriaResult>()

        criteriaList.forEach {
            if (it.checkingMethod(password)) {
                passedCriteria += PasswordCriteriaResult(
                    it.name,
                    it.positiveState
                )
            } else {
                // An empty password, or a special character criterion failed without emoticons, is shown as neutral
                if (it.name == "FIRST_AND_LAST_NAME" && password.isEmpty()) {
                    failedCriteria += PasswordCriteriaResult(
                        it.name,
                        CriteriaState.STATE_DEFAULT
                    )
                } else if (it.name == "ONE_SPECIAL_CHARACTER" && (password.isEmpty() || !hasEmoticons(password))) {
                    failedCriteria += PasswordCriteriaResult(
                        it.name,
                        CriteriaState.STATE_DEFAULT
                    )
                } else {
                    // Reached, for example, by a non-empty password that contains the first or
                    // last name.
                    failedCriteria += PasswordCriteriaResult(
                        it.name,
                        it.negativeState
                    )
                }
            }
        }

        return Pair(passedCriteria, failedCriteria)
    }

    /**
     * This rule also enforces the minimum, so a 9-character password fails both length rules,
     * while a 61-character one passes only the minimum rule.
     */
    private fun hasCorrectCharactersNumber(password: String) =
        password.length in MIN_CHARACTERS..MAX_CHARACTERS

    private fun hasAtLeastMinCharacters(password: String) =
        password.length >= MIN_CHARACTERS

    private fun hasOneUppercaseLetter(password: String): Boolean {
        for (i in 0 until password.length) {
            if (Character.isUpperCase(password[i]) && Character.isLetter(password[i])) {
                return true
            }
        }

        return false
    }

    private fun hasOneLowercaseLetter(password: String): Boolean {
        for (i in 0 until password.length) {
            if (Character.isLowerCase(password[i]) && Character.isLetter(password[i])) {
                return true
            }
        }

        return false
    }

    /**
     * The emoticon test is added to the pattern match, so a single surrogate character fails the
     * rule even when "!" is also present.
     */
    private fun hasOneSpecialCharacter(password: String) =
        SPECIAL_CHARACTERS.matcher(password).find() && !hasEmoticons(password)

    private fun hasOneDigit(password: String): Boolean {
        for (character in password) {
            // Character.isDigit accepts any Unicode decimal digit, not only 0 to 9.
            if (Character.isDigit(character)) {
                return true
            }
        }

        return false
    }

    /**
     * Lowercases with the app locale and applies unaccent, so the password and both names are
     * compared in the same form.
     */
    private fun unAccentToLowerCase(raw: String) =
        raw.lowercase(LocaleUtils.getLocale()).unaccent()

    private fun notContainsFirstOrLastName(password: String): Boolean {
        val lowerCasePassword: String = unAccentToLowerCase(password)
        val firstNameLowerCase: String = unAccentToLowerCase(firstName)
        val lastNameLowerCase: String = unAccentToLowerCase(lastName)

        // Example: with firstName "Marie", the password "xxMARIExx1!" contains "marie" after
        // lowercasing, so this returns false. Empty names are excluded because every string
        // contains "". An empty password always fails.
        return !(lowerCasePassword.contains(firstNameLowerCase) && firstName != "") &&
                !(lowerCasePassword.contains(lastNameLowerCase) && lastName != "") &&
                password.isNotEmpty()
    }

    // Emoticons are encoded as surrogate pairs
    private fun hasEmoticons(password: String): Boolean {
        // getType on a single UTF-16 char returns SURROGATE for either half of a pair, so any
        // supplementary character counts, not only emoji.
        for (index in 0 until password.length) {
            if (Character.getType(password[index]) == Character.SURROGATE.toInt()) {
                return true
            }
        }
        return false
    }
}
