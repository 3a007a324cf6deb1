// Stand-in for the ID-capture SDK's CISEnum: the operations of an online (identity service) session.
package com.welnolin.idcheckio.sdk.interfaces.cis

enum class CISEnum {
    CREATE_FOLDER,
    ADD_ATTACHMENT,
    CREATE_DOCUMENT,
    CHECK_DOCUMENT,
    UPDATE_DOCUMENT,
    START_EMRTD,
    START_LIVENESS,
    GET_TASK,
    UNKNOWN
}
