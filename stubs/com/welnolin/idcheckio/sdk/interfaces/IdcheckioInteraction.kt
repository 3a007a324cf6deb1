// Stand-in for the ID-capture SDK's IdcheckioInteraction: the kinds of event sent to the host app.
package com.welnolin.idcheckio.sdk.interfaces

/** RESULT and ERROR are always sent; UI, QUAD and DATA only once registered. */
enum class IdcheckioInteraction {
    RESULT,
    ERROR,
    UI,
    QUAD,
    DATA
}
