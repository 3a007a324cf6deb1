/*
 * Turns user actions in the app into analytics events: each public track method builds a title
 * and, for clicks, a from/to page pair out of the label fragments below, then funnels into
 * sendTracking. sendTracking forwards every event to the NspCore client built in the constructor
 * and stamps the same fields as Crashlytics custom keys. Once setFirebaseAnalyticsInstance has
 * been called, it also logs a Firebase Analytics event named from a shortened title. Most prefixes
 * come from the current user status, read at each call, so one Tracker follows status changes
 * without being rebuilt.
 */
package com.tormeria.interimaires.app.utils.tracking;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tormeria.interimaires.app.utils.logs.ManpoLog;
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils;

import fr.telnovan.nsp_sdk.NspCore;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Holds one NspCore client and an optional Firebase Analytics handle. The public static labels can
 * be read without an instance, while public instance fields such as BUTTON or SEARCH_RESULT need a
 * Tracker.
 */
public class Tracker {

    private static final String TAG = "Tracker";

    //Mots clefs:
    public static final String AGENCY = "agence";
    /**
     * Label fragments joined with " - " into page names. trackHotlineCall compares its theme
     * argument with MISSIONS using equals, so that constant's text must match exactly what callers
     * pass.
     */
    public static final String HEALTHCARE = "mutuelle";
    public static final String HOTLINE = "hotline";
    public static final String INTERIM = "Intérim";
    public static final String STUDY_CONTRACT = "Alternance";
    public static final String INTERNSHIP = "Stage";
    public static final String CDD = "CDD";
    public static final String CDI = "CDI";
    public static final String CDI_INTERIM = "CDI Intérim";
    public static final String CONTRACT_TYPE_FIELD = "Champ type de contrat";
    public static final String JOB_LOCATION_TYPE_FIELD = "Champ localisation";
    public static final String MAIL = "Email";
    public static final String HOURS = "Heures";
    public static final String MISSIONS = "Missions";
    public static final String DOCUMENTS = "Documents";
    public static final String GEOLOCATION = "Géolocalisation";

    public static final String NEWS_CATEGORY = "Actu";
    public static final String SALARY = "Salaire";
    public static final String PROFILE_CATEGORY = "Profil";
    public static final String HEALTHCARE_QUESTION = "Question mutuelle";
    public static final String HOURS_QUESTION = "Question heures";
    public static final String SALARY_QUESTION = "Question salaire";
    public static final String MISSIONS_QUESTION = "Question missions";
    public static final String OTHER_QUESTIONS = "Autres questions";
    public static final String PUSH = "Push";
    public static final String CANDIDATE_USER = "Cand";
    public static final String INTERIM_USER = "Int";
    public static final String GUEST_USER = "Guest";
    public static final String ASSOCIATE_NAME = "Intérimaire";
    public static final String CANDIDATE_NAME = "Candidat";

    /**
     * MY_CV, ADD_CV_CAND and ADD_CV_INT end with a space. That space is the only separator between
     * them and the next fragment in trackCVUpload, so trimming them would merge words. MY_CV's
     * space also ends up at the end of several page names.
     */
    private static final String MY_CV = "Mes CV ";
    private static final String ADD_CV = "Ajouter un CV";
    private static final String ADD_CV_CAND = "Ajouter un CV candidat ";
    private static final String ADD_CV_INT = "Ajouter un CV intérimaire ";
    private static final String PROFILE_PRO = "profil pro";
    private static final String DOCUMENT = "document";
    private static final String MY_DOCUMENTS = "Mes documents";


    /**
     * Used as a joiner in trackHomeLogin and as the character stripped out in
     * getValidFirebaseEventName.
     */
    private final String SPACE = " ";
    private final String NOT_LOGGED = "non loggué";
    public final String BUTTON = "Bouton";
    private final String MY_PROFILE = "Mon profil";
    private final String PROFESSIONAL_INFO_CATEGORY = "Infos pros";
    private final String PERSONAL_INFO_CATEGORY = "Infos persos";
    private final String MY_NEWS = "Mon actu";
    private final String OFFERS_CATEGORY = "Offres";
    private final String MY_MISSIONS_CATEGORY = "Mes missions";
    private final String HELP_CATEGORY = "Aide";
    public final String JOB_NAME_FIELD = "Champ métier";
    private final String REMUNERATIONS_CATEGORY = "Rémunération";
    private final String CONTACT_CATEGORY = "Contact";
    private final String ALERT_CATEGORY = "Alerte";
    private final String HOME_PAGE = "Accueil";
    private final String HELP_PAGE = "Aide";
    private final String AVAILABILITY_MODIFICATION_PAGE = "Mise à jour de la date de disponibilité ";
    private final String DOWNPAYMENTS = "Acomptes";
    private final String APP_QUESTION_PAGE = "Question appli";
    private final String HOLIDAYS = "Congés payés";

    //Signup step
    private final String GUEST_SIGNUP_EMAIL = "Guest - Inscription email";
    /**
     * Each signup step title is sent unchanged as the event title, so editing the text changes the
     * event name every backend receives. With spaces removed, the longest of them is 35
     * characters, so Firebase gets them whole.
     */
    private final String GUEST_SIGNUP_FIRSTNAME = "Guest - Inscritption prenom";
    private final String GUEST_SIGNUP_LASTNAME = "Guest - Inscription nom";
    private final String GUEST_SIGNUP_CIVILITY = "Guest - Inscritption civilite";
    private final String GUEST_SIGNUP_PHONE = "Guest - Inscription telephone";
    private final String GUEST_SIGNUP_JOB = "Guest - Inscription metier";
    private final String GUEST_SIGNUP_EXPERIENCE = "Guest - Inscription experience";
    private final String GUEST_SIGNUP_LOCATION = "Guest - Inscription localisation";
    private final String GUEST_SIGNUP_TRANSPORTATION = "Guest - Inscription duree transport";
    private final String GUEST_SIGNUP_AVAILABILITY = "Guest - Inscription date de dispo";
    private final String GUEST_SIGNUP_PASSWORD = "Guest - Inscription mot de passe";
    private final String GUEST_SIGNUP_TERMS = "Guest - Inscription CGU";
    private final String GUEST_SIGNUP_CONFIRMATION = "Guest - Inscription confirmation compte";
    private final String GUEST_SIGNUP_ABANDON = "Guest - Inscription abandon";

    /**
     * sendSimpleTracking and sendClickTracking pass the literals "VIEW" and "CLICK" rather than
     * these constants, so the two spellings must stay equal for events to group together.
     */
    private final String VIEW_ACTION = "VIEW";
    private final String LAUNCH_ACTION = "LAUNCH";
    private final String CLICK_ACTION = "CLICK";

    private final String MY_MONTH_SALARIES = "Mes salaires mensuels";
    private final String MY_YEAR_SALARIES = "Mes salaires annuels";
    private final String TAX_SITUATION = "Situation fiscale";
    private final String CET = "CET";
    private final String LEGAL_INFO = "Informations legales";
    private final String CREDENTIALS_CHANGE = "Modifications identifiants";
    private final String CFN_PREFERENCES = "Préférence CFN";
    private final String ACCESS_ESAFE = "accès et information e-coffre";
    private final String SEND_EMAIL_APP = "Envoi de mail au sujet de l’appli";
    private final String CONTACT_EMAIL = "Email de contact";
    private final String SIGN_CONTRACT = "signer contrat de travail";
    private final String SIGN_CONTRACT_EVENT_NAME = "Signer un contrat de travail";
    private final String DOWNPAYMENT_HISTORY = "Historique acompte";
    private final String OFFER_SEARCH_SCREEN = "Ecran de recherche d'offre";
    private final String OFFER_SEARCH = "Recherche d'offres";
    private final String APPLY_TO_OFFER_PROPOSITION = "Postuler à une proposition de poste";
    private final String DELETE_OFFER_PROPOSITION = "Supression proposition de poste";
    private final String OFFER_PROPOSITION = "Proposition de poste";
    private final String CONFIRMATION_POPUP = "Popin confirmation";
    private final String CONFIRM = "Confirmer";
    private final String PERSONAL_INFO = "Coordonnées";
    private final String CHANGE_PERSONAL_INFO = "Modifier coordonnées personnelles";
    private final String SAVE_PERSONAL_INFO = "Bouton enregistrer coordonnées";
    private final String MY_HOURS = "mes heures";
    public final String SEARCH_RESULT = "résultats recherche";
    private final String SELECTION = "Selection";
    private final String OFFER_SELECTION = "Selection offre";
    private final String OFFER_SELECTION_FROM = "Selection offre depuis";
    private final String BLABLALINES_CARPOOLING = "Covoiturage Blablalines";
    private final String ADVANTAGES = "Avantages";
    private final String BUTTON_CONTINUE_TO_CET_SITE = "bouton continuer vers CET site employer.example";
    private final String QUICK_ACCESS = "Accès rapide ";
    private final String MY_ALERTS = "Mes alertes";
    private final String OFFERS_LIST = "Liste Offres";
    private final String MY_APPLICATIONS = "Mes candidatures";
    public final String MY_RECOMMENDATIONS = "Mes recommandations";
    public final String BEST_ASSET = "Meilleur atout";
    private final String DISCONNECTION = "Déconnexion de l'application";
    private final String SETTINGS = "Paramètres";
    private final String ACCOUNT_DELETION = "Suppression de compte";


    //Mes justificatifs//
    public final String MY_JUSTIFICATIONS = "Mes justificatifs";

    /**
     * Verbs placed between BUTTON and the document name in the justification click events. For
     * example, trackDeleteButtonClicked with document "X" gives "Bouton supprimer X".
     */
    public final String ADD_PJ = "ajouter";
    public final String REPLACE = "remplacer";
    public final String DELETE = "supprimer";

    public final String CONFIRM_DELETE = "confirmer suppression";
    public final String CANCEL_DELETE = "annuler suppression";

    public final String UPDATE_DOCUMENT = "mettre à jour mon document";

    public final String DOCUMENTS_SENT_POPIN = "Popin documents envoyés avec succès";

    public final String OK = "ok";
    public final String BACK_TO_JUSTIFICATIONS = "Revenir à mes justificatifs";



    /**
     * Empty extra-data map shared by every event that carries none. No method here puts into it.
     * Events with data build their own Hashtable instead, which keeps one event's values out of
     * the next.
     */
    private Dictionary<String,String> dic = new Hashtable<>();
    /**
     * Assigned once in the constructor and never reassigned by this class; every event reaches it
     * before any other backend.
     */
    private NspCore core;

    /**
     * The chosen GDPR option is logged before NspCore is constructed, so the debug log shows it
     * even if construction throws.
     */
    public Tracker(String siteName, boolean anon, Context context) {
        NspCore.GDPROptions options = getGDPROptions(anon);

        ManpoLog.debug(TAG,"Tracker - NSP GDPROptions = " + options);

        core = new NspCore(siteName, options, context);
    }

    /**
     * Maps the flag to one of two NspCore GDPR options: true yields GDPR_FULL, false yields
     * GDPR_ANON.
     */
    private NspCore.GDPROptions getGDPROptions(boolean isAnon) {
        if (isAnon) {
            return NspCore.GDPROptions.GDPR_FULL;
        } else {
            return NspCore.GDPROptions.GDPR_ANON;
        }
    }

    /**
     * Stays null until setFirebaseAnalyticsInstance is called. While it is null, sendTracking
     * skips the Firebase step, so events sent before the setter reach only NspCore and
     * Crashlytics.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * May be called at any time. A later call replaces the handle, and passing null turns the
     * Firebase mirror off again.
     */
    public void setFirebaseAnalyticsInstance(FirebaseAnalytics mFirebaseAnalytics){
        this.mFirebaseAnalytics = mFirebaseAnalytics;
    }

    /**
     * Exposes the same NspCore instance the track methods use, for callers that need the client
     * directly.
     */
    public NspCore getCore() {
        return core;
    }

    /**
     * Single exit for every event, in a fixed order: NspCore first, then Crashlytics keys, then
     * the optional Firebase event. The Crashlytics keys are overwritten on each call, so a crash
     * report carries the fields of the last tracked event.
     */
    private void sendTracking(String title, String strClass, String eventType, String from, String to, Dictionary<String,String> dic){

        core.sendTracking(title, strClass, eventType, from, to, dic);

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("title", title);
        crashlytics.setCustomKey("strClass", strClass);
        crashlytics.setCustomKey("eventType", eventType);
        crashlytics.setCustomKey("from", from);
        crashlytics.setCustomKey("to", to);

        //Send the same event under Firebase analytics
        if(mFirebaseAnalytics != null){
            // The Bundle mirrors only the five string fields. The dic argument is not copied, so
            // extra data such as the offer id from trackOfferDetail reaches NspCore alone.
            Bundle params = new Bundle();

            params.putString("title", title);
            params.putString("strClass", strClass);
            params.putString("eventType", eventType);
            params.putString("from", from);
            params.putString("to", to);

            //Keeping the same constraint than Firebase
            String eventName = getValidFirebaseEventName(title);

            // The event is logged under the sanitised name, while the untouched title still
            // travels inside the title parameter.
            mFirebaseAnalytics.logEvent(eventName, params);
        }
    }

    /**
     * Firebase Analytics limits event names to 40 characters, so the title is squeezed: spaces
     * removed, hyphens turned into underscores, apostrophes dropped, then lowercased. Example:
     * "Guest - Inscription email" becomes "Guest-Inscriptionemail", then "Guest_Inscriptionemail",
     * then "guest_inscriptionemail" (22 characters, kept whole). Other characters, such as
     * accented letters or dots, pass through unchanged.
     */
    public String getValidFirebaseEventName(String title){
        String res = title.replace(SPACE,"").replace("-","_").replace("'","").toLowerCase().trim();
        // When the result is longer than 40, the last 40 characters are kept, not the first.
        // Titles ending with the user key keep that key and lose their start. Example: a
        // 50-character result keeps indices 10 to 49.
        if(res.length() > 40){
            res = res.substring(res.length()-40);
        }
        return res;
    }

    public void trackLaunch(){
        // The only event sent with the LAUNCH type; both its from and to pages are the home label.
        sendTracking("APP_LAUNCH","",LAUNCH_ACTION,HOME_PAGE,HOME_PAGE,dic);
    }

    /**Tracking salaires **/

    public void trackMonthSalaries(){
        // Salary screens use baseRenumeration, which always starts with INTERIM_USER whatever the
        // current user status is.
        sendSimpleTracking(baseRenumeration() + MY_MONTH_SALARIES);
    }

    public void trackTaxSituation() {
        sendSimpleTracking(baseRenumeration() + TAX_SITUATION);
    }

    public void trackRemuneration() {
        sendSimpleTracking(baseRenumeration()+ HOME_PAGE);
    }

    public void trackCETScreen(){
        sendSimpleTracking(baseRenumeration()+ CET);
    }

    public void trackOpenCET(){
        // Click from the CET screen toward the external CET button label. The title is fixed text,
        // not built from a prefix.
        sendClickTracking("Compte épargne temps depuis Profil", baseRenumeration() + CET, BUTTON_CONTINUE_TO_CET_SITE);
    }

    /**Tracking accueil et notifications **/

    public void trackNewsHome(){
        // baseMyNews begins with " - " and holds no user part, so the key is put in front here,
        // giving "<key> - Mon actu - Accueil".
        sendSimpleTracking(getUserKey() + baseMyNews() + HOME_PAGE);
    }

    private String baseNews(){
        // Unlike the prefix bases, this one has no trailing " - ". It is used whole as the from
        // page of the quick-access clicks and the Covid attestation click, never as a prefix.
        return getUserKey() + " - Actu";
    }

    public void trackNewsQuickAccessMyMissions(){
        // The quick-access clicks call sendTracking directly with the shared dic. Each to value is
        // the label of the screen being opened.
        sendTracking("Accès rapide Mes missions","", CLICK_ACTION,baseNews(),"Mes missions",dic);
    }

    public void trackNewsQuickAccessMyHours(){
        sendTracking("Accès rapide mes heures","", CLICK_ACTION,baseNews(),MY_HOURS,dic);
    }

    public void trackNewsQuickAccessMySalary(){
        sendTracking("Accès rapide Mon salaire","", CLICK_ACTION,baseNews(),"mon salaire",dic);
    }

    public void trackNewsQuickAccessMyDownpayments(){
        sendTracking("Accès rapide mes acomptes","", CLICK_ACTION,baseNews(),"mes acomptes",dic);
    }

    public void trackNewsQuickAccessCET(){
        sendTracking("Accès rapide compte épargne temps","", CLICK_ACTION,baseNews(),BUTTON_CONTINUE_TO_CET_SITE,dic);
    }

    public void trackNewsResumes(){
        // Both the title and the to page end with MY_CV's trailing space. For example, the to page
        // is "Mon profil - Mes CV ".
        sendClickTracking(QUICK_ACCESS + MY_CV,baseNews(),MY_PROFILE + " - " + MY_CV);
    }

    public void trackNewsApplications(){
        sendClickTracking(QUICK_ACCESS + MY_APPLICATIONS,baseNews(),MY_PROFILE + " - " + MY_APPLICATIONS);
    }

    public void trackNewsToAlerts(){
        sendClickTracking(QUICK_ACCESS +MY_ALERTS,baseNews(),OFFERS_CATEGORY + " - " + MY_ALERTS);
    }

    /**Tracking heures **/

    public void trackCalendarMonth(int i){
        // With i equal to 0 no suffix is added; any other i appends "-" and the number. Example: i
        // = 2 gives "Int - Heures - Calendrier mois m-2". A negative i keeps its sign, so -1 gives
        // "m--1".
        String page = baseHours() + "Calendrier mois m";
        if(i != 0){
            page = page + "-" + i;
        }
        sendSimpleTracking(page);
    }

    public void trackHoursHelp(){
        // trackHelpHours below is a separate event: this one sends the generic help label, that
        // one a fixed question page under the same hours base.
        sendSimpleTracking(baseHours() + HELP_PAGE);
    }

    public void trackHoursTotal(){
        sendSimpleTracking(baseHours() + "Total heures mensuelles");
    }

    public void trackHoursWeek(){
        sendSimpleTracking(baseHours() + "Total heures hebdo");
    }

    public void trackHelpHours(){
        sendSimpleTracking(baseHours() + "Pourquoi mes heures ne sont pas à jour");
    }

    /**Tracking missions **/

    public void trackOpenTimeMobility(){
        // Click from the holidays screen under the missions base toward a fixed button label. The
        // title is not prefixed.
        sendClickTracking("Avantages Accès CP",baseMissions() + HOLIDAYS,"Bouton continuer vers appli GFI");
    }

    public void trackMissions(){
        sendSimpleTracking(baseMissions() + "Missions en cours");
    }

    public void trackMissionsHistory(){
        sendSimpleTracking(baseMissions() + "Historique");
    }

    public void trackAssignmentSheet(){
        sendSimpleTracking(baseMissions() + "Fiche partir en mission");
    }

    public void trackAssignmentSheetMapClick(){
        sendClickTracking("Y aller",baseMissions() + "Partir en mission","Bouton maps");
    }

    public void trackHotlineCall(){
        // No-argument overload. The title is fixed, both pages are built on the missions base, and
        // the to page adds " - Aide".
        sendClickTracking("Appel vers Hotline depuis Mes heures" ,baseMissions() + "mes heures",baseMissions() + "mes heures - Aide");
    }

    public void trackHotlineCall(String theme, String mode){
        // Only a theme equal to MISSIONS (case-sensitive) gets the contact-based category; any
        // other theme falls back to the fixed hotline title. theme must not be null, since equals
        // is called on it. The from page is the contact base plus the theme, and mode completes
        // the button label.
        String category = (theme.equals(MISSIONS)) ? baseContact() + MISSIONS_QUESTION : "Appel vers Hotline";
        sendClickTracking(category, baseContact() + theme, "Bouton appel " + mode);
    }

    public void trackMissionsQuestionChoice(){
        sendSimpleTracking(baseContact() + MISSIONS_QUESTION + " - Choix Mission");
    }

    public void trackHelpScreen(String screen){
        // screen is appended unchanged to the contact base, so the page name is whatever text the
        // caller passes.
        sendSimpleTracking(baseContact() + screen);
    }

    public void trackMissionSheetDetail(){
        sendSimpleTracking(baseMissions() + "Fiche de poste");
    }

    public void trackCarPooling(){
        sendSimpleTracking(baseMissions() + BLABLALINES_CARPOOLING );
    }

    public void trackBlablaLinesRedirect(){
        sendClickTracking("Covoiturage",baseMissions() + BLABLALINES_CARPOOLING , "Bouton continuer vers appli blablalines");
    }

    /**Tracking contacts**/

    private String baseContact(){
        // Ends with " - " so callers append a page label directly, giving "<key> - Contact -
        // <page>".
        return getUserKey() + " - Contact - ";
    }

    private String getUserKey() {
        // Read from the shared user status on every call, never cached, so the prefix matches the
        // status at the moment of sending. baseContact, baseOffers, baseAlerts, baseProfil,
        // baseRecommendations, baseDocuments and baseNews all start with it.
        return UserStatusUtils.Companion.getUserStatus().getStatusPageName();
    }

    private String getUserStatusName() {
        // A second label from the same status object. The alert categories use it in place of the
        // page-name key.
        return UserStatusUtils.Companion.getUserStatus().getStatusName();
    }

    /**Tracking candidat - home**/

    public void trackHomeLogin(){
        // Guest screens hard-code GUEST_USER instead of reading the status. The title here is
        // "Guest - Accueil non loggué".
        sendSimpleTracking(GUEST_USER + " - Accueil" + SPACE + NOT_LOGGED);
    }

    public void trackLoginStep(){
        sendSimpleTracking(GUEST_USER + " - Page de loggin");
    }

    /**Tracking candidat - offres**/

    private String baseOffers(){
        // Ends with " - "; the offer, search and alert-popin pages are appended directly after it.
        return getUserKey() + " - Offres - ";
    }

    public void trackOffersHome(){
        sendSimpleTracking(baseOffers()+HOME_PAGE);
    }

    public void trackOffersFilter(){
        // Produces exactly the same title as trackOffersHome.
        sendSimpleTracking(baseOffers() + HOME_PAGE);
    }

    public void trackOffersFieldFocus(String field){
        // field is appended to the search category; the public *_FIELD labels have this shape.
        // Both from and to are the search screen page.
        String category = OFFER_SEARCH + " - " + field;
        String page = baseOffers() + OFFER_SEARCH_SCREEN;
        sendClickTracking(category,page,page);
    }

    public void trackOfferSelection(String from){
        // from appears three times: in the category text and as both ends of the click. Example:
        // from "X" gives category "Selection offre depuis X - <key>" and pages "<key> - Offres -
        // X". Because the category ends with the key, Firebase truncation keeps that key.
        String category = OFFER_SELECTION_FROM + " " + from +" - " + getUserKey();
        sendClickTracking(category ,baseOffers() + from,baseOffers() + from);
    }

    public void trackOffersSearchButtonClick(){
        String category = OFFER_SEARCH + " - Bouton rechercher";
        String page = baseOffers() + OFFER_SEARCH_SCREEN;
        sendClickTracking(category ,page,baseOffers() +"Résultats de recherche");
    }

    public void trackOffersSearchResults(){
        sendSimpleTracking(baseOffers() +"Resultat recherche");
    }

    public void trackOfferDetail(Integer id, Integer version){
        // Carries the offer identity as extra data under key "annonce", with value "id.version".
        // For example, id 1234 and version 2 give "1234.2". Neither may be null, since toString is
        // called on both. The event is a view with empty from/to.
        Dictionary dictionary = new Hashtable();
        String key ="annonce";
        String value = id.toString() + "." +version.toString();
        dictionary.put(key,value);

        String page = baseOffers() + "Détail Offres";
        sendTracking(page,"", VIEW_ACTION,"","",dictionary);
    }

    public void trackOfferApplicationAsGuest(){
        sendSimpleTracking(baseOffers() + "Postuler");
    }

    public void trackOffersContractTypesSelection(String contractType){
        // The category sits under offer search, but both pages are built on the profile base. The
        // contract type appears in the category and as the to page.
        String category = OFFER_SEARCH + " - Type de contrat " + contractType;
        String page = baseProfil() + "Ecran filtre";
        sendClickTracking(category,page,baseProfil() + contractType);
    }

    public void trackResumeSelectionForApplication(){
        sendSimpleTracking(baseOffers() + "Selection CV");
    }

    public void trackOfferApplicationWithoutResume(){
        sendSimpleTracking(baseOffers() + "Postuler sans CV");
    }

    public void trackIncompleteInfoForOfferApplication(){
        sendSimpleTracking(baseOffers() + "Postuler avec profil incomplet");
    }

    public void trackOfferApplicationConfirmation(Integer id, Integer version){
        // Same "id.version" encoding as trackOfferDetail, but under the key "reponse"; both values
        // must be non-null.
        Dictionary dictionary = new Hashtable();
        String key ="reponse";
        String value = id.toString() + "." +version.toString();
        dictionary.put(key,value);

        String page = baseOffers() + "Acquittement candidature";
        sendTracking(page,"", VIEW_ACTION,"","",dictionary);
    }

    private String baseAlerts(){
        // Ends with " - ", so pages read "<key> - Alerte - <page>".
        return getUserKey() + " - Alerte - ";
    }

    public void trackAlertsScreen(){
        sendSimpleTracking(baseAlerts() + OFFERS_LIST);
    }

    public void trackAlertCreationScreen(){
        sendSimpleTracking(baseAlerts() + "Creation");
    }

    public void trackOfferSearchFromAlerts(){
        // Built without baseAlerts: both strings join the key with MY_ALERTS, and the to page is
        // the offers search-results page.
        String category = getUserKey() + " - " + MY_ALERTS + " - " + OFFERS_LIST;
        String page = getUserKey() + " - " + MY_ALERTS + " - Voir les offres";
        sendClickTracking(category ,page,baseOffers() + "Résultats de recherche");
    }

    public void trackOfferProposalCall(){
        // The from page is fixed text with no user key; the key appears only at the end of the
        // category.
        String category = "Téléphone agence depuis proposition de poste - " + getUserKey();
        String page = "Mon actu - Proposition de poste";
        sendClickTracking(category ,page,"Numéro agence proposant le poste");
    }

    public void trackOfferProposalApplicationPopup(){
        // Popup step of applying to a proposal. It goes from the news home to the confirmation
        // popin; trackOfferProposalApplicationConfirmation runs the reverse path.
        String category = APPLY_TO_OFFER_PROPOSITION + " - " + getUserKey();
        String page = "Mon actu - Accueil";
        sendClickTracking(category ,page,"Mon actu - Accueil - Popin confirmation");
    }

    public void trackOfferProposalApplicationConfirmation(){
        // The category adds " - Confirmer - " before the key, which separates this click from the
        // popup click on the same screens.
        String category = APPLY_TO_OFFER_PROPOSITION + " - Confirmer - " + getUserKey();
        String page = "Mon actu - Accueil - Popin confirmation";
        sendClickTracking(category ,page,"Mon actu - Accueil");
    }

    public void trackDeleteOfferProposalPopup(){
        // Deletion popup and its confirmation share the from page. The confirmation's to page
        // equals its from page.
        String category = DELETE_OFFER_PROPOSITION + " - " + getUserKey();
        String page = "Mon actu - Proposition de poste";
        sendClickTracking(category ,page,"Pop up confirmation de suppression du poste");
    }

    public void trackDeleteOfferProposalConfirmation(){
        String category = DELETE_OFFER_PROPOSITION + " - Confirmer - " + getUserKey();
        String page = "Mon actu - Proposition de poste";
        sendClickTracking(category ,page,"Mon actu - Proposition de poste");
    }

    public void trackApplicationsList(){
        sendSimpleTracking(getUserKey() + " - candidatures - Liste");
    }

    public void trackAddFavoritesFromDetail(){
        String category = OFFER_SELECTION + " depuis " +"détail offre" + " - " + getUserKey();
        String page = baseOffers() + "Detail Offres";
        sendClickTracking(category,page,page);
    }

    public void trackAddFavoritesFromSearchResult(){
        String category = OFFER_SELECTION + " depuis " + SEARCH_RESULT +" - " + getUserKey();
        String page = baseOffers() + SEARCH_RESULT;
        sendClickTracking(category ,page,page);
    }

    public void trackFavoritesOpen(){
        sendSimpleTracking(getUserKey()+ " - Selection - Liste Favoris");
    }

    public void trackNotificationSettingForAlertCreation(String status){
        // status is inserted between the fixed text and the status name. Both pages are the same
        // alert-creation popin.
        String category = "Création d'alerte Notifications " + status + " " + getUserStatusName();
        String page = baseOffers()+ "popin de création Alerte";
        sendClickTracking(category ,page,page);
    }

    public void trackAlertCreationValidation(){
        // Validation and update share the popin from page and the search-results to page; only the
        // category differs.
        String category = "Création d'alerte confirmation " + getUserStatusName();
        String page = baseOffers() +"popin de création Alerte";
        sendClickTracking(category ,page,baseOffers() + "résultats de recherches");
    }

    public void trackAlertUpdated(){
        String category = "Modification d'alerte" + getUserStatusName();
        String page = baseOffers() +"popin de création Alerte";
        sendClickTracking(category ,page,baseOffers() + "résultats de recherches");
    }

    public void trackAlertDeletion(){
        // preCategory is only used to build the page. The category uses the status name, not the
        // page-name key.
        String preCategory = getUserKey() + " - " + MY_ALERTS + " - ";
        String category = "Supprimer les offres depuis "+ "Alertes" +" "+ getUserStatusName();
        String page = preCategory + "popin de suppression";
        sendClickTracking(category ,page,baseOffers() + MY_ALERTS);
    }

    public void trackLocalityGeolocalisationGranted(){
        // Granted and denied produce the same category and differ only in the popin page, which is
        // used for both ends.
        String category = OFFER_SEARCH +" - Géolocalisation";
        String page = baseOffers() + "Popin accepter";
        sendClickTracking(category ,page,page);
    }

    public void trackLocalityGeolocalisationDenied(){
        String category = OFFER_SEARCH +" - Géolocalisation";
        String page = baseOffers() + "Popin refuser";
        sendClickTracking(category ,page,page);
    }

    /**Tracking candidat - profil**/

    private String baseProfil(){
        // Ends with " - ", so pages read "<key> - Profil - <page>".
        return getUserKey() + " - Profil - ";
    }

    public void trackHomeProfile(){
        sendSimpleTracking(baseProfil() + HOME_PAGE);
    }

    public void trackProfilePictureSelection(){
        // Both ends are the profile-picture page; the category ends with the user key.
        String key = "Ajout d'une photo de profil "+ " - " + getUserKey();
        String page = baseProfil() + "Photo de profil";
        sendClickTracking(key ,page,page);
    }

    public void trackProfessionalInfo(){
        sendSimpleTracking(baseProfil() + PROFESSIONAL_INFO_CATEGORY);
    }

    public void trackCredentialsChange(){
        sendSimpleTracking(baseProfil() + CREDENTIALS_CHANGE);
    }

    public void trackAddJob(String job){
        // job goes into the title. The to label always reads "Bouton ajouter un métier".
        sendClickTracking("Ajouter un métier recherché " + job, baseProfil() + PROFESSIONAL_INFO_CATEGORY,"Bouton " + "ajouter" + " un métier");
    }

    public void trackPersonalInfoEditionScreen(){
        sendSimpleTracking(baseProfil() + PERSONAL_INFO);
    }

    public void trackPersonalInfoEdition(String field){
        // field is lowercased with the default locale before joining the title. A null field
        // throws NullPointerException.
        sendClickTracking(CHANGE_PERSONAL_INFO + " " + field.toLowerCase(), baseProfil() + PERSONAL_INFO_CATEGORY,SAVE_PERSONAL_INFO);
    }

    public void trackLogout(){
        // Both strings contain the key, once as a suffix of the title and once as the start of the
        // page.
        String key = DISCONNECTION +" - " + getUserKey();
        String page = getUserKey() + " - " + DISCONNECTION;
        sendClickTracking(key ,page,"Confirmation déconnexion");
    }

    public void trackAdvantages(){
        String key = ADVANTAGES +" - " + MY_PROFILE +" - " + getUserKey();
        String page = baseProfil()+ ADVANTAGES;
        sendClickTracking(key ,page,"Avantages employer.example");
    }

    /**Tracking recommandations**/

    private String baseRecommendations(){
        // Used only by trackBestAsset, to build that click's pages.
        return getUserKey() + " - Mes recommandations - ";
    }

    public void trackMyPath(){
        sendSimpleTracking(baseProfil()+MY_RECOMMENDATIONS);
    }

    public void trackRecommendationDetails(){
        sendSimpleTracking(baseProfil()+"Détail des recommandations");
    }

    public void trackRecommendationPerClient(){
        sendSimpleTracking(baseProfil()+"Mes recommandations par entreprise");
    }

    public void trackBestAsset(){
        // The category here is itself a profile page name; both ends are the best-asset page.
        String category = baseProfil() + MY_RECOMMENDATIONS;
        String page = baseRecommendations() + "Meilleur atout";
        sendClickTracking(category ,page,page);
    }

    public void trackSettings(){
        sendSimpleTracking(baseProfil()+SETTINGS);
    }

    public void trackPassword(){
        sendSimpleTracking(baseProfil()+"Modifier mot de passe");
    }

    public void trackOpenCookiesPolicy(){
        sendSimpleTracking(baseProfil()+SETTINGS + " - Politique de cookies");
    }

    public void trackManageCookiesClick(){
        // The category is fixed text with no key, while the page starts with the key.
        String category = "Profil - Paramètres - Gérer mes cookies";
        String page = getUserKey() + " - Paramètres - Gérer mes cookies";
        sendClickTracking(category ,page,"Bouton gérer mes cookies");

    }

    public void trackAccountDeletionPage(){
        // The title starts with fixed text, then the key, PROFILE_CATEGORY and ACCOUNT_DELETION.
        sendSimpleTracking("Page suppression de compte - " + getUserKey() + " - "+ PROFILE_CATEGORY + " - " + ACCOUNT_DELETION);
    }

    public void trackAccountDeletionConfirmation(){
        // Confirmation and keep share this category and page and differ only in the to label, so
        // the two choices on one screen can be told apart.
        String category = "Profil - Paramètres - Suppression de compte";
        String page = getUserKey() + " - " + PROFILE_CATEGORY + " - " + SETTINGS +" - " + ACCOUNT_DELETION;
        sendClickTracking(category ,page,"Bouton confirmer la suppression");
    }

    public void trackKeepAccount(){
        String category = "Profil - Paramètres - Suppression de compte";
        String page = getUserKey() + " - " + PROFILE_CATEGORY + " - " + SETTINGS +" - " + ACCOUNT_DELETION;
        sendClickTracking(category ,page,"Bouton je conserve mon compte");
    }

    public void trackPasswordValidation(){
        // The from page reuses the DISCONNECTION label after the key.
        String category = "Modification mot de passe"+" - " + getUserKey();
        String page = getUserKey() + " - " + DISCONNECTION;
        sendClickTracking(category ,page,"Enregistrer modification mot de passe");

    }

    public void trackCoverPictureChange(){
        String key = "Ajout d'une photo de couverture"+" - " + getUserKey();
        String page = baseProfil() + "Photo de couverture";
        sendClickTracking(key ,page,page);
    }

    public void trackStudyLevelSelection(){
        // Sub-screens of the professional info page. Each is a plain view under the profile base.
        sendSimpleTracking(baseProfil()+"Infos pros - Niveau d'études");
    }

    public void trackCommutingTimeSelection(){
        sendSimpleTracking(baseProfil()+"Infos pros - Temps de trajet");
    }

    public void trackLanguageSelection(){
        sendSimpleTracking(baseProfil()+"Infos pros - Langue");
    }

    public void trackTransportMeansSelection(){
        sendSimpleTracking(baseProfil()+"Infos pros - Moyen de transport");
    }

    public void trackDrivingLicenseSelection(){
        sendSimpleTracking(baseProfil()+"Infos pros - Permis de conduire");
    }
    
    /**Tracking candidatures**/

    public void trackEmailEntry(){
        // Signup funnel: one view per step. The titles are fixed and carry no user-status prefix.
        sendSimpleTracking(GUEST_SIGNUP_EMAIL);
    }

    public void trackFirstNameEntry(){
        sendSimpleTracking(GUEST_SIGNUP_FIRSTNAME);
    }

    public void trackLastNameEntry(){
        sendSimpleTracking(GUEST_SIGNUP_LASTNAME);
    }

    public void trackCivilityEntry(String civility){
        // The chosen value travels as extra data in a fresh typed Hashtable. Hashtable rejects
        // nulls, so a null civility makes put throw NullPointerException before anything is sent.
        Dictionary<String,String> dictionary = new Hashtable<>();
        String key ="civilite";
        String value = civility;
        dictionary.put(key,value);
        sendTracking(GUEST_SIGNUP_CIVILITY,"", VIEW_ACTION,"","",dictionary);
    }

    public void trackPhoneEntry(){
        sendSimpleTracking(GUEST_SIGNUP_PHONE);
    }

    public void trackJobEntry(String job){
        // Same pattern as trackCivilityEntry, under the key "metier"; a null job throws at put.
        Dictionary<String,String> dictionary = new Hashtable<>();
        String key ="metier";
        String value = job;
        dictionary.put(key,value);
        sendTracking(GUEST_SIGNUP_JOB,"", VIEW_ACTION,"","",dictionary);
    }

    public void trackExperienceEntry(String experience){
        Dictionary<String,String> dictionary = new Hashtable<>();
        String key ="experience";
        String value = experience;
        dictionary.put(key,value);
        sendTracking(GUEST_SIGNUP_EXPERIENCE,"", VIEW_ACTION,"","",dictionary);
    }

    public void trackLocationEntry(String location){
        // Same pattern under the key "CodePostal"; a null location throws at put.
        Dictionary<String,String> dictionary = new Hashtable<>();
        String key ="CodePostal";
        String value = location;
        dictionary.put(key,value);
        sendTracking(GUEST_SIGNUP_LOCATION,"", VIEW_ACTION,"","",dictionary);
    }

    public void trackTransportationEntry(String transportation){
        Dictionary<String,String> dictionary = new Hashtable<>();
        String key ="transport";
        String value = transportation;
        dictionary.put(key,value);
        sendTracking(GUEST_SIGNUP_TRANSPORTATION,"", VIEW_ACTION,"","",dictionary);
    }

    public void trackAvailabilityEntry(){
        sendSimpleTracking(GUEST_SIGNUP_AVAILABILITY);
    }

    public void trackPasswordEntry(){
        sendSimpleTracking(GUEST_SIGNUP_PASSWORD);
    }

    public void trackTermsAndConditions(){
        sendSimpleTracking(GUEST_SIGNUP_TERMS);
    }

    public void trackConfirmation(String cvApp){
        Dictionary<String,String> dictionary = new Hashtable<>();
        // Same pattern under the key "cvAPP"; a null cvApp throws at put.
        String key ="cvAPP";
        String value = cvApp;
        dictionary.put(key,value);
        sendTracking(GUEST_SIGNUP_CONFIRMATION,"", VIEW_ACTION,"","",dictionary);
    }

    public void trackAbandon(){
        sendSimpleTracking(GUEST_SIGNUP_ABANDON);
    }
    /**Tracking candidat - documents**/

    public void trackCVUpload(boolean isCandidate,boolean isPersonalInfo){
        // The two flags choose each fragment independently. Example: isCandidate true,
        // isPersonalInfo false gives title "Ajouter un CV candidat document" and from "Cand -
        // Documents - Mes CV ". The to label is always ADD_CV.
        String key = isCandidate ? ADD_CV_CAND : ADD_CV_INT;
        key+= isPersonalInfo ? PROFILE_PRO : DOCUMENT;
        String page = isCandidate ? CANDIDATE_USER : INTERIM_USER;
        page+= " - ";
        page+= isPersonalInfo ? PROFILE_CATEGORY : DOCUMENTS;
        page+= " - ";
        page+= isPersonalInfo ? PROFESSIONAL_INFO_CATEGORY : MY_CV;
        sendClickTracking(key ,page,ADD_CV);
    }

    public void trackDocumentsCV(boolean isCandidate){
        // Prefix chosen by the flag, not read from the status: false gives "Int - Documents - Mes
        // CV ".
        String category = isCandidate ? CANDIDATE_USER : INTERIM_USER;
        category+= " - ";
        category+= DOCUMENTS;
        category+= " - ";
        category+= MY_CV;
        sendSimpleTracking(category);
    }

    public void trackHelpHome(){
        // Built inline rather than through a base: "<key> - Aide - Accueil".
        sendSimpleTracking(getUserKey() + " - " + HELP_CATEGORY + " - " + HOME_PAGE);
    }

    /**Tracking candidat - aide**/

    public void trackTechnichalQuestion(){
        sendSimpleTracking(baseContact() + APP_QUESTION_PAGE);
    }

    public void trackTechnicalQuestionMail(){
        // The title is SEND_EMAIL_APP, a space and the key; the from page is the app-question
        // contact page.
        sendClickTracking(SEND_EMAIL_APP + " " + getUserKey(), baseContact() + APP_QUESTION_PAGE,CONTACT_EMAIL);
    }

    public void trackAvailabilityDate(String date,String screen){
        // date follows directly after the label's trailing space, and screen follows the key. The
        // to label is fixed.
        sendClickTracking(AVAILABILITY_MODIFICATION_PAGE + date, getUserKey() + " - " + screen,"Bouton Valider la date");
    }

    public void trackHelpTermsAndConditions(){
        sendSimpleTracking(getUserKey() + " - " + HELP_CATEGORY + " - " + LEGAL_INFO);
    }

    /**Tracking candidat - documents**/

    public void trackDocumentsHome(){
        sendSimpleTracking(getUserKey() + " - " + DOCUMENTS + " - " + HOME_PAGE);
    }

    /**Tracking candidat - missions**/

    public void trackMissionsHome(){
        // Missions pages use baseMissions, so they always carry INTERIM_USER, whatever the current
        // status.
        sendSimpleTracking(baseMissions() + HOME_PAGE);
    }

    public void trackMissionsHolidays(){
        sendSimpleTracking(baseMissions() + HOLIDAYS);
    }

    /**Tracking candidat - documents**/

    private String baseDocuments(){
        // Ends with " - ", so pages read "<key> - Documents - <page>".
        return getUserKey() + " - Documents - ";
    }

    public void trackCfnPreferences(){
        sendSimpleTracking(baseDocuments()+ CFN_PREFERENCES);
    }

    public void trackDematerialisationChange(boolean isContract, boolean activate){
        // Example: activate false, isContract true gives "Désactivation dématérialisation -
        // Contrat". Both ends are the same option page.
        String key = activate ? "Activation" : "Désactivation";
        key = key.concat( " dématérialisation - ");
        key = key.concat( isContract ? "Contrat" : "Bulletin de paie");

        String page = getUserKey() + " - " + MY_DOCUMENTS + " - Option démat";
        sendClickTracking(key ,page,page);
    }

    public void trackNoEsafe(){
        sendSimpleTracking(baseDocuments()+ ACCESS_ESAFE);
    }

    public void trackContractsToSign(){
        sendSimpleTracking(baseDocuments() + SIGN_CONTRACT);
    }

    public void trackPeopleDocSignContract(){
        // Click from the sign-contract page under the documents base toward a fixed block label.
        sendClickTracking(SIGN_CONTRACT_EVENT_NAME, baseDocuments()+ SIGN_CONTRACT,"Bloc Contrat vers Peopledoc");
    }

    public void trackDownpaymentsHistory(){
        // Downpayment pages sit under the remuneration base, so they carry INTERIM_USER.
        sendSimpleTracking(baseRenumeration() + DOWNPAYMENT_HISTORY);
    }

    public void trackDownpaymentRequests(){
        sendSimpleTracking(baseRenumeration()+ DOWNPAYMENTS);
    }

    public void trackDownpaymentRequestConfirmation(){
        sendSimpleTracking(baseRenumeration()+"confirmation Acompte");
    }

    public void trackDownpaymentEdit(){
        sendSimpleTracking(baseRenumeration()+"Acomptes modification");
    }

    public void trackDownpaymentRequest(Boolean isFirst){
        // isFirst is a boxed Boolean, so a null value throws NullPointerException when unboxed in
        // the if. Example: false gives from "Int - Rémunération - Acomptes modification" and to
        // "Bouton enregistrer modification d'acompte".
        String from = baseRenumeration() + DOWNPAYMENTS;
        String by;
        if(isFirst){
            by = BUTTON + " envoyer demande d'acompte";
        } else {
            from += " modification";
            by = BUTTON + " enregistrer modification d'acompte";
        }
        sendClickTracking("Demander un acompte", from, by);
    }

    public void trackDownpaymentCancellation(){
        // The from page appends " en cours" to the downpayments page.
        sendClickTracking("Annuler demande d'acompte", baseRenumeration() + DOWNPAYMENTS + " en cours",BUTTON+ " annuler acompte");
    }

    public void trackSignupFromMainFragment(String from){
        // from is passed through unchanged as the source page; the title and button label are
        // fixed.
        sendClickTracking("M'inscrire", from,BUTTON+ " m'inscrire");
    }

    public void trackSigninFromMainFragment(String from) {
        sendClickTracking("Me connecter", from, BUTTON + " me connecter");
    }

    public void trackAnnualSalary(){
        sendSimpleTracking(baseRenumeration()+ MY_YEAR_SALARIES);
    }

    /** tracking formulaire deplacement **/
    public void trackMovingCertificateForm(){
        sendSimpleTracking(getUserKey() + " - Formulaire Covid - "+HOME_PAGE);
    }

    public void trackMovingCertificateGeneration(){
        sendClickTracking("Générer mon attestation Covid", baseNews(), "Générer mon attestation PDF");
    }

    public void trackJustificationPrivacyPolicy(){
        // Sends two events in order: a view of the policy page, then a click whose from is that
        // same page.
        String page = baseDocuments() + MY_JUSTIFICATIONS + " - Politique de confidentialité";

        sendSimpleTracking(page);
        sendClickTracking( DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - Politique de confidentialité" , page ,"Lien hypertexte");
    }

    private void sendSimpleTracking(String title){
        // View events: empty class, from and to, plus the shared empty dic.
        sendTracking(title,"","VIEW","","",dic);
    }

    private void sendClickTracking(String title, String from, String to){
        // Click events: the from and to pages travel with the shared empty dic.
        sendTracking(title,"","CLICK",from,to,dic);
    }

    public  void trackJustificationsPage() {
        sendSimpleTracking(baseDocuments() + MY_JUSTIFICATIONS);
    }

    public void trackJustificationDetailClick(String document) {
        // The action contains a literal " + " between BUTTON and the document name, e.g. "Bouton +
        // X".
        String category = DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + document;
        String page = getUserKey() + " - " + DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + document;
        String action = BUTTON + " + " + document;

        sendClickTracking(category, page, action);
    }

    public void trackDrivingLicenseSelectorOpened() {
        sendSimpleTracking(getUserKey() + " - "
                + DOCUMENTS + " - "
                + MY_JUSTIFICATIONS + " - liste sélection de Permis de conduire");
    }

    public void trackReplaceButtonClicked(String document) {
        String category = DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + document;
        // The page prefix is the fixed INTERIM_USER, while the detail methods build theirs from
        // the current key.
        String page = INTERIM_USER + " - " + DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + document;
        String action = BUTTON + " " + REPLACE + " " + document;

        sendClickTracking(category, page, action);
    }

    public void trackUpdateButtonClicked(String document) {
        String category = DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + document;
        String page = INTERIM_USER + " - " + DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + document;
        // Same category and fixed prefix as the replace click; the action uses UPDATE_DOCUMENT
        // instead of the document name.
        String action = BUTTON + " " + UPDATE_DOCUMENT;

        sendClickTracking(category, page, action);
    }

    public void trackJustificationDetailOpened(String document) {
        sendSimpleTracking(getUserKey() + " - "
                + DOCUMENTS + " - "
                + MY_JUSTIFICATIONS + " - " + document);
    }

    public void trackAddPJButtonClicked(String document) {
        String category = DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + document;
        String page = getUserKey() + " - " + DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + document;
        String action = BUTTON + " "+ ADD_PJ +" " + document;

        sendClickTracking(category, page, action);
    }

    public void trackDocumentSelection(String document) {
        String category = DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + document;
        String page = getUserKey() + " - " + DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + document;
        // The document is lowercased with the default locale in the action only; the category and
        // page keep its original case.
        String action = BUTTON + " " + document.toLowerCase();

        sendClickTracking(category, page, action);
    }

    public void trackDocumentSentPopinClick() {
        String category = DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + DOCUMENTS_SENT_POPIN;
        // All three strings end with the sent-documents popin label; the action is "Bouton ok".
        String page = getUserKey() + " - " + DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + DOCUMENTS_SENT_POPIN;
        String action = BUTTON + " " + OK;

        sendClickTracking(category, page, action);
    }

    public void trackBackToJustifications() {
        String category = DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + BACK_TO_JUSTIFICATIONS;
        // The page starts with the fixed INTERIM_USER and places BACK_TO_JUSTIFICATIONS right
        // after DOCUMENTS.
        String page = INTERIM_USER + " - " + DOCUMENTS + " - " + BACK_TO_JUSTIFICATIONS;
        String action = BUTTON + " " + BACK_TO_JUSTIFICATIONS;

        sendClickTracking(category, page, action);
    }

    public void trackDeleteButtonClicked(String document) {
        // Delete, confirm and cancel share the category and page. Only the action grows, e.g.
        // "Bouton supprimer X - confirmer suppression".
        String category = DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + document;
        String page = getUserKey() + " - " + DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + document;
        String action = BUTTON + " " + DELETE + " " + document;

        sendClickTracking(category, page, action);
    }

    public void trackConfirmDeleteButtonClicked(String document) {
        String category = DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + document;
        String page = getUserKey() + " - " + DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + document;
        String action = BUTTON + " " + DELETE + " " + document + " - " + CONFIRM_DELETE;

        sendClickTracking(category, page, action);
    }
    public void trackCancelDeleteButtonClicked(String document) {
        String category = DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + document;
        String page = getUserKey() + " - " + DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + document;
        String action = BUTTON + " " + DELETE + " " + document + " - " + CANCEL_DELETE;

        sendClickTracking(category, page, action);
    }

    public void trackUpdateJustificationsProfileButton() {
        // The category is fixed; the page prefixes the same text with the key.
        String category = "Profil - Coordonnées - mise à jour";
        String page = getUserKey()  + " - Profil - Coordonnées - mise à jour";
        String action = BUTTON + " mettre à jour mes justificatifs";

        sendClickTracking(category, page, action);
    }

    public void trackPOAOptionSelection(String document) {
        // Locale.ROOT makes the lowercasing independent of the device language.
        String category = DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + document;
        String page = getUserKey() + " - " + DOCUMENTS + " - " + MY_JUSTIFICATIONS + " - " + document;
        String action = "Coche " + document.toLowerCase(Locale.ROOT);

        sendClickTracking(category, page, action);
    }

    /** Bases propres à chaque écran **/

    private String baseHours(){
        // The hours, missions and remuneration bases hard-code INTERIM_USER and end with " - ".
        // baseMyNews holds no user part and starts with " - " instead.
        return INTERIM_USER + " - Heures - ";
    }
    private String baseMissions(){
        return INTERIM_USER + " - Missions - ";
    }
    private String baseMyNews(){
        return " - Mon actu - ";
    }
    private String baseRenumeration(){
        return INTERIM_USER + " - Rémunération - ";
    }

}
