package fr.telnovan.nsp_sdk;

/**
 * Told by Network when a request it made has an outcome; selector names which one ("spParam":
 * the tracker settings were fetched and saved).
 */
public interface ICallback {
    void callbackSelector(int status, String message, String data, String selector);
}
