// Stand-in for the ID-capture SDK's DataMsg: data read during a capture, to accept or decline.
package com.welnolin.idcheckio.sdk.interfaces

import com.welnolin.idcheckio.sdk.interfaces.result.IdcheckioResult

class DataMsg(val result: IdcheckioResult) : IdcheckioMsg()
