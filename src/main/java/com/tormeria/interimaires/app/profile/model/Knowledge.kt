/*
 * Defines the fixed catalogue of knowledge entries a profile can reference. Each entry pairs a
 * string id with a string resource for its displayed label, both exposed through ProfileInfoEnum.
 * KnowledgeDetail passes the list from getValues to its ProfessionalInfo superclass together with
 * its own knowledgeId. Entries are meant to be matched by id rather than by name or ordinal.
 * Renaming a constant is harmless as long as its id is kept. Changing an id breaks the match for
 * details that still carry the old code.
 */
package com.tormeria.interimaires.app.profile.model

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.profile.interfaces.ProfileInfoEnum

/**
 * Enum for all knowledge that a user can must choose to his profile.
 *
 * @property id the internal id of the enum item [ProfileInfoEnum.id]
 * @property libelleRes the res to display to user [ProfileInfoEnum.libelleRes]
 *
 */
enum class Knowledge(
    override val id: String,
    override val libelleRes: Int
) : ProfileInfoEnum {
    /**
     * PRO_ENGLISH is the only entry whose id starts with X instead of L. Ids are plain strings, so
     * prefix, case and zero padding must match exactly for an entry to be found.
     */
    PRO_ENGLISH(id = "X0060", libelleRes = R.string.pro_english),
    FRENCH(id = "L0101", libelleRes = R.string.french),
    ENGLISH(id = "L0102", libelleRes = R.string.english),
    GERMAN(id = "L0103", libelleRes = R.string.german),
    ITALIAN(id = "L0104", libelleRes = R.string.italian),
    SPANISH(id = "L0105", libelleRes = R.string.spanish),
    DUTCH(id = "L0106", libelleRes = R.string.dutch),
    DANISH(id = "L0107", libelleRes = R.string.danish),
    SWEDISH(id = "L0108", libelleRes = R.string.swedish),
    NORWEGIAN(id = "L0109", libelleRes = R.string.norwegian),
    PORTUGESE(id = "L0110", libelleRes = R.string.portugese),
    RUSSIAN(id = "L0111", libelleRes = R.string.russian),
    JAPANESE(id = "L0112", libelleRes = R.string.japanese),
    ARABIC(id = "L0113", libelleRes = R.string.arabic),
    CHINESE(id = "L0114", libelleRes = R.string.chinese),
    LOGISTICS_ENGLISH(id = "L0115", libelleRes = R.string.logistics_english),
    TECHNICAL_ENGLISH(id = "L0116", libelleRes = R.string.technical_english),
    POLISH(id = "L0117", libelleRes = R.string.polish),
    /**
     * RUSSIAN_BIS and DANISH_BIS (below) have their own ids and resources, distinct from RUSSIAN
     * and DANISH. Each pair therefore stays two separate, selectable entries.
     */
    RUSSIAN_BIS(id = "L0118", libelleRes = R.string.russian_bis),
    AFRICAN_LANGUAGES(id = "L0119", libelleRes = R.string.african_languages),
    TURKISH(id = "L0120", libelleRes = R.string.turkish),
    MOROCCAN(id = "L0121", libelleRes = R.string.moroccan),
    ALGERIAN(id = "L0122", libelleRes = R.string.algerian),
    TUNISIAN(id = "L0123", libelleRes = R.string.tunisian),
    SENEGALESE(id = "L0124", libelleRes = R.string.senegalese),
    MALIAN(id = "L0125", libelleRes = R.string.malian),
    IVORY(id = "L0126", libelleRes = R.string.ivory),
    TECHNICAL_GERMAN(id = "L0127", libelleRes = R.string.technical_german),
    /**
     * From here the ids step by irregular gaps (L0127, L0130, L0140, L0142, ...). They cannot be
     * computed from the ordinal and must be written out for each new entry.
     */
    GREEK(id = "L0130", libelleRes = R.string.greek),
    AMERICAN(id = "L0140", libelleRes = R.string.american),
    CROATIAN(id = "L0142", libelleRes = R.string.croatian),
    ROMANIAN(id = "L0144", libelleRes = R.string.romanian),
    HUNGARIAN(id = "L0146", libelleRes = R.string.hungarian),
    KHMER(id = "L0148", libelleRes = R.string.khmer),
    VIETNAMESE(id = "L0150", libelleRes = R.string.vietnamese),
    MANDARIN(id = "L0152", libelleRes = R.string.mandarin),
    KOREAN(id = "L0154", libelleRes = R.string.korean),
    SLOVAK(id = "L0155", libelleRes = R.string.slovak),
    CZECH(id = "L0156", libelleRes = R.string.czech),
    ALBANIAN(id = "L0158", libelleRes = R.string.albanian),
    ARMENIAN(id = "L0160", libelleRes = R.string.armenian),
    OTHER_LANGUAGE_OF_INDIA(id = "L0162", libelleRes = R.string.other_language_of_india),
    BASQUE(id = "L0164", libelleRes = R.string.basque),
    BERBER(id = "L0166", libelleRes = R.string.berber),
    BURMESE(id = "L0168", libelleRes = R.string.burmese),
    BULGARIAN(id = "L0170", libelleRes = R.string.bulgarian),
    CREOLE(id = "L0172", libelleRes = R.string.creole),
    DANISH_BIS(id = "L0174", libelleRes = R.string.danish_bis),
    ESTONIAN(id = "L0176", libelleRes = R.string.estonian),
    FINNISH(id = "L0178", libelleRes = R.string.finnish),
    GEORGIAN(id = "L0180", libelleRes = R.string.georgian),
    HEBREW(id = "L0182", libelleRes = R.string.hebrew),
    HINDI(id = "L0184", libelleRes = R.string.hindi),
    ICELANDIC(id = "L0186", libelleRes = R.string.icelandic),
    LAO(id = "L0188", libelleRes = R.string.lao),
    LATVIAN(id = "L0190", libelleRes = R.string.latvian),
    LITHUANIAN(id = "L0192", libelleRes = R.string.lithuanian),
    LUXEMBOURG(id = "L0194", libelleRes = R.string.luxembourg),
    MALAY(id = "L0196", libelleRes = R.string.malay),
    MALTESE(id = "L0198", libelleRes = R.string.maltese),
    PERSIAN(id = "L0200", libelleRes = R.string.persian),
    THAI(id = "L0202", libelleRes = R.string.thai),
    /**
     * The semicolon closes the constant list. New languages go before it, and each needs a unique
     * id and a matching string resource.
     */
    UKRAINIAN(id = "L0204", libelleRes = R.string.ukranian);

    companion object {
        /**
         * values() builds a fresh array on every call and toList copies it, so each caller gets an
         * independent list in declaration order. It is typed as ProfileInfoEnum so it can be
         * handed to code that only knows the interface.
         */
        fun getValues(): List<ProfileInfoEnum> {
            return values().toList()
        }
    }
}
