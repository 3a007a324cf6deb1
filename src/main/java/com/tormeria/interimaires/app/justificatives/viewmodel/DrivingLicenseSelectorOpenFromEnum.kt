/*
 * Records which screen opened the driving license selector.
 */
package com.tormeria.interimaires.app.justificatives.viewmodel

enum class DrivingLicenseSelectorOpenFromEnum {
    MAIN_PAGE, DRIVING_LICENSE_DETAIL
}
