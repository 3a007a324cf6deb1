package consent.core;

/**
 * The publisher section of TCF consent, with its custom purposes and restrictions.
 */
public class PublisherConsent {
    public String consents;
    public String legitimateInterests;
    public CustomPurposeConsent customPurposeConsent;
    public RestrictionMap restrictionMap;
}
