package consent.storage;

/**
 * One way of storing the consent that the consent web page reports: the script that reads it
 * there, the name of the source, and how it is saved on the device.
 */
public interface ConsentHandler {
    String getVendorConsentsScript();

    String getSourceName();

    String getEvaluateScript();

    void saveConsent(String data);
}
