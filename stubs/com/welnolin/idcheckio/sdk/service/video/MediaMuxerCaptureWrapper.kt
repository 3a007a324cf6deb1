// Stand-in for the ID-capture SDK's video recorder: no encoder runs here; it only keeps the target file name.
package com.welnolin.idcheckio.sdk.service.video

class MediaMuxerCaptureWrapper(val outputPath: String)
