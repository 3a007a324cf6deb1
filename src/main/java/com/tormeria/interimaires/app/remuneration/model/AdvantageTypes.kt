/*
 * Lists advantage categories; Jackson writes each constant as its id, so ID_CET becomes 1.
 */
package com.tormeria.interimaires.app.remuneration.model

import com.fasterxml.jackson.annotation.JsonValue

enum class AdvantageTypes(@get:JsonValue val id: Int) {
    ID_ADVANTAGES(0),
    ID_CET(1),
    ID_HOLIDAYS(2),
    ID_ESAFE(3)
}
