// Stand-in for the ID-capture SDK's camera service contract (Camera2Service and Camera1Service implement it).
package com.welnolin.idcheckio.sdk.service.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import com.welnolin.idcheckio.sdk.bean.Characteristics;
import com.welnolin.idcheckio.sdk.service.camera.view.SurfaceViewRenderer;
import java.util.List;

public interface CameraService {
    SurfaceViewRenderer getCameraView();
    List<Characteristics> getAllCameraInfos(Context context);
    void handleSetSurfaceTexture(SurfaceTexture st);
    void resetSession();
    void startCamera(Context context, Characteristics characteristics, CameraHandler handler);
    void stopCamera();
    void openCamera();
    void startPreview();
    void stopPreview();
    void changeWhiteBalance(boolean lock);
    void changeAutoExposure(boolean lock);
    void startVideo(int videoActionId, boolean withAudio);
    void stopVideo(Integer videoActionId);
    void takePicture(boolean isManual);
    void enableSendNextPreviewFrame();
    void startFlash();
    void stopFlash();
    boolean isStarted();
    double currentHFov();
}
