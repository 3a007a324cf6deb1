package consent.core;

/**
 * Bit strings of one TCF section, as the consent page reports them.
 */
public class PurposeConsent {
    public String consents;
    public String legitimateInterests;
}
