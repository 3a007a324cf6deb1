// Stand-in for the ID-capture SDK's TakePicture command: tells the engine to take picture.
package com.welnolin.idcheckio.sdk.module.ui.command

import com.welnolin.idcheckio.sdk.handler.IMsgHandler

class TakePicture(msgHandler: IMsgHandler, seqModule: String) : EngineCommand(msgHandler, seqModule, "TAKE_PICTURE")
