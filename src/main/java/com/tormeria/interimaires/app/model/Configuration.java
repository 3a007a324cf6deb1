/*
 * Holds the settings the app reads from its backend: service and push endpoints, terms and
 * password URLs, news feeds, feature switches and texts for the moving certificate generator,
 * cookie consent settings, and social network links. Jackson fills the fields directly and skips
 * unknown keys, and the full constructor can set every field in one call. Getters return the
 * stored values unchanged, so a key missing from the JSON shows up as a null string or list, or as
 * false.
 */
package com.tormeria.interimaires.app.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.tormeria.interimaires.app.utils.security.EncryptingException;

import java.util.List;

/**
 * List of configuration items stored in the backend.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Configuration {


    /**
     * Base URL of the web services. It is returned exactly as received.
     */
    private String webservicesURL;
    /**
     * Push settings: the remote URL here, with the id and user name further down, all read through
     * plain getters.
     */
    private String pushRemoteUrl;
    private String trackingId;

    private String pushId;

    private String pushUserName;

    /**
     * Read through getChangePasswordUrl, but the JSON key follows this field name, including the
     * capital URL.
     */
    private String changePasswordURL;

    /**
     * Terms URLs. The second one is a separate variant with its own getter.
     */
    private String cguUrl;

    private String cguUrlDemat;

    private String chronoTimeUri;

    /**
     * Separate news feed lists for candidates and for guests. The getters return these same list
     * objects, so changes a caller makes to them affect this configuration.
     */
    private List<NewsFeed> candidateNewsFeed;

    private List<NewsFeed> guestNewsFeed;

    /**
     * Feature switch. It stays false when the key is absent, because false is the default for a
     * boolean field.
     */
    private boolean isMyPathActivated;

    private boolean isMovingCertificateGeneratorActivated;

    /**
     * Kept as raw text and not parsed into a date here. Any date handling is left to the code that
     * reads it.
     */
    private String movingCertificateExpirationDate;

    /**
     * Texts used by the moving certificate generator, which is switched on by
     * isMovingCertificateGeneratorActivated.
     */
    private String movingCertificateCeoMessage;

    private String movingCertificateIUndersigned;

    private String movingCertificateDecree;

    private String movingCertificateTitle;
    /**
     * Some attributes to display the work files
     */
    private boolean isPJActivated;

    private boolean isPJVisualizationActivated;


    /**
     * Cookie consent settings: an app id, a script URL and a definition URL.
     */
    private String cookiesAppId;
    private String cookiesJsUrl;
    private String cookiesDefinitionUrl;

    private String manpowerURL;

    /**
     * Social network links, each returned unchanged by its own getter.
     */
    private String twitterURL;
    private String linkedinURL;
    private String facebookURL;
    private String instagramURL;
    private String youtubeURL;

    /**
     * Allows to enable or not the Rating application system
     */
    private boolean isRatingActivated;


    /**
     * The empty constructor is the one Jackson uses; it then fills the fields one by one.
     */
    public Configuration() {

    }

    /**
     * The parameter order differs from the field order: pushId and pushUsername come before
     * trackingId. Check the order when adding arguments, because nearly all of them are Strings,
     * so a swap still compiles.
     */
    public Configuration(String webservicesURL, String pushRemoteUrl, String pushId, String pushUsername, String trackingId, String changePasswordURL,
                         String cguUrl, String cguUrlDemat, String chronoTimeUri, List<NewsFeed> candidateNewsFeed, List<NewsFeed> guestNewsFeed, boolean isMyPathActivated,
                         boolean isMovingCertificateGeneratorActivated, String movingCertificateExpirationDate,
                         String movingCertificateCeoMessage, String movingCertificateIUndersigned, String movingCertificateDecree,
                         String movingCertificateTitle, boolean isPJActivated, boolean isPJVisualizationActivated, String cookiesAppId,
                         String cookiesJsUrl, String cookiesDefinitionUrl, String manpowerURL, String twitterURL,
                         String linkedinURL, String facebookURL, String instagramURL, String youtubeURL, boolean isRatingActivated) throws EncryptingException {

        this.webservicesURL = webservicesURL;



        this.pushRemoteUrl = pushRemoteUrl;

        this.trackingId = trackingId;

        this.pushId = pushId;

        this.pushUserName = pushUsername;

        this.changePasswordURL = changePasswordURL;

        this.cguUrl = cguUrl;
        this.cguUrlDemat = cguUrlDemat;

        this.chronoTimeUri = chronoTimeUri;

        this.candidateNewsFeed = candidateNewsFeed;
        this.guestNewsFeed = guestNewsFeed;

        this.isMyPathActivated = isMyPathActivated;
        this.isMovingCertificateGeneratorActivated = isMovingCertificateGeneratorActivated;
        this.movingCertificateExpirationDate = movingCertificateExpirationDate;
        this.movingCertificateCeoMessage = movingCertificateCeoMessage;
        this.movingCertificateIUndersigned = movingCertificateIUndersigned;
        this.movingCertificateDecree = movingCertificateDecree;
        this.movingCertificateTitle = movingCertificateTitle;
        this.isPJActivated = isPJActivated;
        this.isPJVisualizationActivated = isPJVisualizationActivated;

        this.cookiesAppId = cookiesAppId;
        this.cookiesJsUrl = cookiesJsUrl;
        this.cookiesDefinitionUrl = cookiesDefinitionUrl;

        this.manpowerURL = manpowerURL;

        this.twitterURL = twitterURL;
        this.linkedinURL = linkedinURL;
        this.facebookURL = facebookURL;
        this.instagramURL = instagramURL;
        this.youtubeURL = youtubeURL;


        this.isRatingActivated = isRatingActivated;

    }

    public String getWebservicesURL() {
        return webservicesURL;
    }

    public String getChangePasswordUrl() {
        return this.changePasswordURL;
    }



    public String getPushId() {
        return pushId;
    }

    public String getPushUserName() {
        return pushUserName;
    }

    public String getTrackingId() {
        return this.trackingId;
    }

    public String getPushRemoteUrl() {
        return this.pushRemoteUrl;
    }

    public String getCguUrl() {

        return cguUrl;
    }

    public String getCguUrlDemat() {
        return cguUrlDemat;
    }

    public String getChronoTimeUri() {
        return this.chronoTimeUri;
    }

    public List<NewsFeed> getCandidateNewsFeed() {
        return this.candidateNewsFeed;
    }

    public List<NewsFeed> getGuestNewsFeed() {
        return this.guestNewsFeed;
    }

    public boolean isMyPathActivated() {
        return isMyPathActivated;
    }

    public boolean isMovingCertificateGeneratorActivated() {
        return isMovingCertificateGeneratorActivated;
    }

    public String getMovingCertificateExpirationDate() {
        return movingCertificateExpirationDate;
    }

    public String getMovingCertificateCeoMessage() {
        return movingCertificateCeoMessage;
    }

    public String getMovingCertificateIUndersigned() {
        return movingCertificateIUndersigned;
    }

    public String getMovingCertificateDecree() {
        return movingCertificateDecree;
    }

    public String getMovingCertificateTitle() {
        return movingCertificateTitle;
    }

    public boolean isPJActivated() {
        return isPJActivated;
    }

    public boolean isPJVisualizationActivated() {
        return this.isPJVisualizationActivated;
    }

    public String getCookiesAppId() {
        return cookiesAppId;
    }

    public String getCookiesJsUrl() {
        return cookiesJsUrl;
    }

    public String getCookiesDefinitionUrl() {
        return cookiesDefinitionUrl;
    }

    public String getManpowerURL() {
        return manpowerURL;
    }

    public String getTwitterURL() {
        return twitterURL;
    }

    public String getLinkedinURL() {
        return linkedinURL;
    }

    public String getFacebookURL() {
        return facebookURL;
    }

    public String getInstagramURL() {
        return instagramURL;
    }

    public String getYoutubeURL() {
        return youtubeURL;
    }


    public boolean isRatingActivated() {
        return isRatingActivated;
    }
}
