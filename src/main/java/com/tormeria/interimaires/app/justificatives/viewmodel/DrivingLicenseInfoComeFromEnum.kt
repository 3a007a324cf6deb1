/*
 * Tags which action last produced a selected driving license item's contents.
 */
package com.tormeria.interimaires.app.justificatives.viewmodel

enum class DrivingLicenseInfoComeFromEnum {
    ADD_DOCUMENT, DELETE_DOCUMENT, SEND_DOCUMENT
}
