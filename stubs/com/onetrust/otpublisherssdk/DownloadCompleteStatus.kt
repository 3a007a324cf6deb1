// Stand-in for the OneTrust publishers SDK's DownloadCompleteStatus: the result handed to a data
// download listener. The stand-in's download always succeeds locally, so it carries nothing.
package com.onetrust.otpublisherssdk

class DownloadCompleteStatus internal constructor()
