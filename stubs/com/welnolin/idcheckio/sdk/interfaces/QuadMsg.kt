// Stand-in for the ID-capture SDK's QuadMsg: the document outline found in the preview.
package com.welnolin.idcheckio.sdk.interfaces

import com.welnolin.idcheckio.sdk.bean.Quad

class QuadMsg(val quad: Quad) : IdcheckioMsg()
