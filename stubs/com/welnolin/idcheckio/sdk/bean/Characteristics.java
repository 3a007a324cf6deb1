// Stand-in for the ID-capture SDK's Characteristics: what is known of one camera and how it is used.
// Java, because the callers use both the property and the accessor forms (captureType, videoActionId).
package com.welnolin.idcheckio.sdk.bean;

import com.welnolin.idcheckio.sdk.interfaces.camera.Facing;
import com.welnolin.idcheckio.sdk.interfaces.camera.Size;
import com.welnolin.idcheckio.sdk.service.camera.CameraType;

import java.util.List;

public class Characteristics {
    public int cameraID;
    public String modelName;
    public Facing facing;
    public int orientationValue;
    public boolean isFlashAvailable;
    public List<Size> pictureSizeList;
    public List<Size> previewSizeList;
    public List<Size> videoSizeList;
    public Size pictureSize;
    public Size previewSize;
    public Size videoSize;
    public int videoFps;
    public String imageFormat;
    public String videoFormat;
    public Integer hardWareLevel;
    public boolean canRecordAndGrabPreviews;
    public double horizontalViewAngle;
    public double verticalViewAngle;
    public Float focalLength;
    public float zoom;
    public int exposureCompensation;
    public String sensorSize;
    public String antiBanding;
    public String sceneMode;
    public String timeSource;
    public Boolean isAutoExposureLockSupported;
    public Boolean isAutoWhiteBalanceLockSupported;
    public boolean isAutoExposureLocked;
    public boolean isAutoWhiteBalanceLocked;
    public boolean isVideoStabilizationSupported;
    public boolean isVideoStabilized;
    private CameraType captureType = CameraType.PREVIEW;
    private Integer videoActionId;
    private boolean withAudio;

    public boolean isCanRecordAndGrabPreviews() { return canRecordAndGrabPreviews; }

    public void setCanRecordAndGrabPreviews(boolean value) { canRecordAndGrabPreviews = value; }

    public CameraType getCaptureType() { return captureType; }

    public void setCaptureType(CameraType captureType) { this.captureType = captureType; }

    public Integer getVideoActionId() { return videoActionId; }

    public void setVideoActionId(Integer videoActionId) { this.videoActionId = videoActionId; }

    public boolean isWithAudio() { return withAudio; }

    public void setWithAudio(boolean withAudio) { this.withAudio = withAudio; }

    /** The Camera2 hardware level by name. */
    public String getHardwareLevelAsString() {
        if (hardWareLevel == null) return "UNKNOWN";
        switch (hardWareLevel) {
            case 0: return "LIMITED";
            case 1: return "FULL";
            case 2: return "LEGACY";
            case 3: return "LEVEL_3";
            case 4: return "EXTERNAL";
            default: return "UNKNOWN";
        }
    }

    @Override
    public String toString() {
        return "Characteristics{cameraID=" + cameraID + ", facing=" + facing + ", orientation=" + orientationValue
                + ", flash=" + isFlashAvailable + ", hardwareLevel=" + getHardwareLevelAsString()
                + ", previewSize=" + previewSize + ", pictureSize=" + pictureSize + ", timeSource=" + timeSource + "}";
    }
}
