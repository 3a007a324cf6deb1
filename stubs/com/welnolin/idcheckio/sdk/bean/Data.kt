// Stand-in for the ID-capture SDK's Data: the data the engine asks the user to confirm.
package com.welnolin.idcheckio.sdk.bean

import com.welnolin.protobuf.zmqpb.ZmqProtobuf

data class Data(val confirmRequest: ZmqProtobuf.ConfirmRequest?)
