// Stand-in for the ID-capture SDK's native component kinds (the native engine is not available here).
package com.welnolin.android.sdkapi;

public enum ComponentType { DEVICE, UI, CAMERA, SENSOR, NETWORK, NFC }
