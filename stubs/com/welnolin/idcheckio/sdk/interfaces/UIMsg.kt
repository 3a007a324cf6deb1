// Stand-in for the ID-capture SDK's UIMsg: a UI event of the capture.
package com.welnolin.idcheckio.sdk.interfaces

class UIMsg(val uiMsg: IdcheckioUIMsg) : IdcheckioMsg()
