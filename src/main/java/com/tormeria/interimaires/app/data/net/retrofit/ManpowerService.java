/*
 * Declares, for Retrofit, the HTTP calls the app makes to its main server: each method maps to one
 * request whose verb and path come from its annotation, and all but four calls send the caller's
 * token as the authToken header. Path constants are joined to suffixes at compile time, and most
 * methods return a Call that the caller must execute or enqueue. Most responses parse straight
 * into app models, while RestLogin and RestTaxSituation results are network models that RestMapper
 * can turn into app models.
 */
package com.tormeria.interimaires.app.data.net.retrofit;

import com.tormeria.interimaires.app.bottomnavigation.model.NumberOfContracts;
import com.tormeria.interimaires.app.data.net.retrofit.model.ExperienceBody;
import com.tormeria.interimaires.app.data.net.retrofit.model.RestAccountCreationRequest;
import com.tormeria.interimaires.app.data.net.retrofit.model.RestAccountInformation;
import com.tormeria.interimaires.app.data.net.retrofit.model.RestLogin;
import com.tormeria.interimaires.app.data.net.retrofit.model.RestTaxSituation;
import com.tormeria.interimaires.app.documents.model.Contract;
import com.tormeria.interimaires.app.justificatives.model.DocumentBody;
import com.tormeria.interimaires.app.justificatives.model.Justification;
import com.tormeria.interimaires.app.justificatives.model.SendObjectBody;
import com.tormeria.interimaires.app.missions.model.Mission;
import com.tormeria.interimaires.app.model.Associate;
import com.tormeria.interimaires.app.model.CfnPreferences;
import com.tormeria.interimaires.app.model.Configuration;
import com.tormeria.interimaires.app.model.HomeData;
import com.tormeria.interimaires.app.model.PropositionOfferResponse;
import com.tormeria.interimaires.app.model.WeeklyActivityReport;
import com.tormeria.interimaires.app.profile.model.AccountInformation;
import com.tormeria.interimaires.app.profile.model.CandidateUpdate;
import com.tormeria.interimaires.app.profile.model.CommutingTimeDetail;
import com.tormeria.interimaires.app.profile.model.ContractTypesToSend;
import com.tormeria.interimaires.app.profile.model.DrivingLicensesDetail;
import com.tormeria.interimaires.app.profile.model.KnowledgeDetailToSend;
import com.tormeria.interimaires.app.profile.model.MonthSalary;
import com.tormeria.interimaires.app.profile.model.ProfileInformation;
import com.tormeria.interimaires.app.profile.model.ResumeInfo;
import com.tormeria.interimaires.app.profile.model.StudyLevelDetail;
import com.tormeria.interimaires.app.profile.model.TransportMeansToSend;
import com.tormeria.interimaires.app.recommendations.model.Recommendation;
import com.tormeria.interimaires.app.remuneration.model.Advantages;
import com.tormeria.interimaires.app.remuneration.model.AnnualSalary;
import com.tormeria.interimaires.app.remuneration.model.Downpayment;
import com.tormeria.interimaires.app.remuneration.model.DownpaymentRequestState;
import com.tormeria.interimaires.app.remuneration.model.DownpaymentToSend;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ManpowerService {

	String AUTH_TOKEN_KEY = "authToken";
	/**
	 * The constant names and their text differ, e.g. the distance key is rayon and the status key
	 * is cadre, so search by the text when tracing a request.
	 */
	String OFFER_SEARCH_LOCATION_IDS_KEY = "localisationIds";
	String OFFER_SEARCH_CONTRACT_IDS_KEY = "contractIds";
	String OFFER_SEARCH_DISTANCE_IDS_KEY = "rayon";
	String OFFER_CLIENT_SECTOR_IDS_KEY = "clientSectorIds";
	String OFFERS_JOB_APPLICANT_IDS_KEY = "jobApplicantSectorIds";
	String OFFER_SEARCH_STATUS_KEY = "cadre";
	String OFFER_SEARCH_KEYWORDS_KEY = "keywords";
	String LOCALITY_KEYWORD_KEY = "libelle";
	String OFFERS_SEARCH_DETAIL_LEVEL_KEY = "levelOfDetail";
	String OFFERS_DETAIL_SEARCH_IDS_KEY = "id";
	String PLATEFORM_KEY = "plateform";
	String LOGIN_URL = "/login?platform=2";
	/**
	 * Paths beginning with a slash are resolved by Retrofit from the host root, so any path
	 * segment in the base URL is dropped for them.
	 */
	String ASSOCIATE_URL = "/associate.json";
	/**
	 * BASE_ASSOCIATE ends with a slash and takes suffixes without one, e.g. BASE_ASSOCIATE +
	 * "payslips" gives /associate/payslips; BASE_ACCOUNT has no trailing slash, so its suffixes
	 * start with one, as in /account/candidate/profil.
	 */
	String BASE_ASSOCIATE = "/associate/";
	String BASE_ACCOUNT = "/account/candidate";
	String BASE_ALERTS = "/candidate/alerts";
	String BASE_APPLICATIONS = "/applications/";
	String BASE_CART = "/candidate/cart";
	String BASE_OFFERS = "/offers/";

	/**
	 * The reply is the network model; RestMapper.asTaxSituation turns it into the app's
	 * TaxSituation.
	 */
	@GET("/ressources/situation-fiscale-a-date")
	Call<RestTaxSituation> getTaxSituation(@Header(AUTH_TOKEN_KEY) String authToken);

	/**
	 * Login with password.
	 *
	 * @param appVersion The current version of the app.
	 * @param login	The login of the candidate.
	 * @param password The password of the candidate.
	 * @param deviceId A unique identifier of the device.
	 * @return The information concerning the user.
	 */
	@GET(LOGIN_URL)
	Call<RestLogin> loginWithPass(@Query("appVersion") int appVersion,
	                              @Query("login") String login,
	                              @Query("password") String password,
	                              @Query("deviceId") String deviceId);

	/**
	 * Login with token.
	 *
	 * @param appVersion The current version of the app.
	 * @param authToken	The authentication token of the candidate.
	 * @param deviceId A unique identifier of the device.
	 * @return The information concerning the user.
	 */
	@GET(LOGIN_URL)
	Call<RestLogin> loginAsync(@Query("appVersion") int appVersion,
	                      @Header(AUTH_TOKEN_KEY) String authToken,
	                      @Query("deviceId") String deviceId);

	/**
	 * Login with token.
	 *
	 * @param appVersion The current version of the app.
	 * @param authToken	The authentication token of the candidate.
	 * @param deviceId A unique identifier of the device.
	 * @return The information concerning the user.
	 */
	@GET(LOGIN_URL)
	RestLogin login(@Query("appVersion") int appVersion,
	                @Header(AUTH_TOKEN_KEY) String authToken,
	                @Query("deviceId") String deviceId);

	/**
	 * This GET and the PATCH in updateUser share /associate.json, so changing ASSOCIATE_URL moves
	 * both the read and the partial update.
	 */
	@GET(ASSOCIATE_URL)
	Call<Associate> getAssociate(@Header(AUTH_TOKEN_KEY) String authToken);

	/**
	 * One of the four calls without an auth header, along with loginWithPass,
	 * checkEmailAvailability and createAccount, so it can be made before the user holds a token.
	 */
	@GET("/businessConfiguration")
	Call<Configuration> getBusinessConfiguration();

	/**
	 * No auth header; email, deviceId and both version numbers go as query parameters, with the
	 * platform sent under the name plateform.
	 */
	@GET("/account/candidate/emailVerification")
	Call<Response<Object>> checkEmailAvailability(@Query("email") String email,
	                                @Query("deviceId") String deviceId,
	                              @Query("plateform") int platform,
	                                @Query("applicationVersion") int appVersion);

	/**
	 * Every path built from BASE_ASSOCIATE resolves under /associate/ and is sent with the auth
	 * header.
	 */
	@GET(BASE_ASSOCIATE + "contracts/summary")
	Call<NumberOfContracts> getContractsNumber(@Header(AUTH_TOKEN_KEY) String authToken);

	/**
	 * The down-payment calls share one collection path: GET lists, POST creates from a
	 * DownpaymentToSend, and PUT and DELETE target a single request by the int id placed in the
	 * path; the three writes return Call<Void>, so only the HTTP status reports the outcome.
	 */
	@GET(BASE_ASSOCIATE + "down-payment-requests")
	Call<List<Downpayment>> getDownpayments(@Header(AUTH_TOKEN_KEY) String authToken);

	@POST(BASE_ASSOCIATE + "down-payment-requests")
	Call<Void> addDownpayement(@Header(AUTH_TOKEN_KEY) String authToken,
	                           @Body DownpaymentToSend body);

	/**
	 * The path id picks the request to change and the body carries the new values, so both must
	 * refer to the same request.
	 */
	@PUT(BASE_ASSOCIATE + "down-payment-requests/{downPaymentRequestId}")
	Call<Void> editDownpayement(@Header(AUTH_TOKEN_KEY) String authToken,
	                            @Path("downPaymentRequestId") int idAcompte,
	                            @Body DownpaymentToSend downpaymentToSend);

	@DELETE(BASE_ASSOCIATE + "down-payment-requests/{downPaymentRequestId}")
	Call<Void> deleteDownpayement(@Header(AUTH_TOKEN_KEY) String authToken,
	                              @Path("downPaymentRequestId") int idAcompte);

	@GET(BASE_ASSOCIATE + "assignments")
	Call<List<Mission>> getMissions(@Header(AUTH_TOKEN_KEY) String authToken);

	@GET(BASE_ASSOCIATE + "contracts-to-sign")
	Call<List<Contract>> getContractsToSign(@Header(AUTH_TOKEN_KEY) String authToken);

	/**
	 * Sits at the host root rather than under /associate/, and also sends the platform as an int
	 * query parameter.
	 */
	@GET("/advantages")
	Call<Advantages> getAdvantages(@Header(AUTH_TOKEN_KEY) String authToken,
	                               @Query("plateform") int platform);

	/**
	 * Written as a literal, yet equal to BASE_ASSOCIATE + "down-payment-requests-with-status"; it
	 * returns one DownpaymentRequestState object rather than the list getDownpayments returns.
	 */
	@GET("/associate/down-payment-requests-with-status")
	Call<DownpaymentRequestState> getAcomptesStatus(@Header(AUTH_TOKEN_KEY) String authToken);

	/**
	 * Needs no token; the reply is RestAccountInformation, a network model for which RestMapper
	 * has no converter.
	 */
	@POST("/account/candidate/createAccount")
	Call<RestAccountInformation> createAccount(@Body RestAccountCreationRequest otherRestAccountCreationRequest);

	@GET("/associate/mobile-app-home.json")
	Call<HomeData> getHomeData(@Header(AUTH_TOKEN_KEY) String authToken);

	@GET(BASE_ASSOCIATE + "payslips")
	Call<List<MonthSalary>> getMonthSalaries(@Header(AUTH_TOKEN_KEY) String authToken);

	@GET(BASE_ASSOCIATE + "activity-reports")
	Call<List<WeeklyActivityReport>> getActivityReports(@Header(AUTH_TOKEN_KEY) String authToken);

	@GET(BASE_ASSOCIATE + "recommendations")
	Call<List<Recommendation>> getRecommendations(@Header(AUTH_TOKEN_KEY) String authToken);

    /**
     * Like ASSOCIATE_URL, this path carries a .json suffix while the neighbouring /associate/ list
     * calls do not, so keep the suffix when editing it.
     */
    @GET(BASE_ASSOCIATE + "annual-salaries.json")
    Call<List<AnnualSalary>> getAnnualSalaries(@Header(AUTH_TOKEN_KEY) String authToken);

	@GET(BASE_ACCOUNT + "/profil")
	Call<ProfileInformation> getProfileInfo(@Header(AUTH_TOKEN_KEY) String authToken);

	@DELETE(BASE_ACCOUNT + "/deleteAccount")
	Call<Void> deleteAccount(@Header(AUTH_TOKEN_KEY) String authToken);

	/**
	 * PATCH on the bare BASE_ACCOUNT path, the same URL that getAccountInformation reads with GET;
	 * both parse the reply as AccountInformation.
	 */
	@PATCH(BASE_ACCOUNT)
	Call<AccountInformation> updateAccountInformation(@Header(AUTH_TOKEN_KEY) String authToken,
	                                                  @Body CandidateUpdate candidateUpdate);



	/**
	 * A job is removed by its String code sent as a query parameter, while addJob sends an
	 * ExperienceBody in the request body.
	 */
	@DELETE(BASE_ACCOUNT + "/deleteJob")
	Call<Void> deleteJob(@Header(AUTH_TOKEN_KEY) String authToken,
	                 @Query("jobCode") String jobCode);

	@POST(BASE_ACCOUNT + "/addJob")
	Call<Void> addJob(@Header(AUTH_TOKEN_KEY) String authToken,
	                  @Body ExperienceBody body);

	/**
	 * The résumé id is an int query parameter named idCv, passed on a DELETE with no body.
	 */
	@DELETE(BASE_ACCOUNT + "/deleteCV")
	Call<Void> deleteResume(@Header(AUTH_TOKEN_KEY) String authToken,
	                        @Query("idCv") int idCv);



	/**
	 * The profile updates below are all POSTs returning Call<Void>; driving licences and knowledge
	 * items go as a List body, the other four as a single object.
	 */
	@POST(BASE_ACCOUNT + "/license")
	Call<Void> updateDrivingLicenseList(@Header(AUTH_TOKEN_KEY) String authToken,
	                                    @Body List<DrivingLicensesDetail> drivingLicensesDetails);

	@POST(BASE_ACCOUNT + "/addTypeContrat")
	Call<Void> updateContractTypesList(@Header(AUTH_TOKEN_KEY) String authToken,
	                                   @Body ContractTypesToSend contractType);

	@POST(BASE_ACCOUNT + "/knowledge")
	Call<Void> updateKnowledgeList(@Header(AUTH_TOKEN_KEY) String authToken,
	                               @Body List<KnowledgeDetailToSend> knowledgeDetails);

	@POST(BASE_ACCOUNT + "/moyenTransport")
	Call<Void> updateTransportMeansList(@Header(AUTH_TOKEN_KEY) String authToken,
	                                    @Body TransportMeansToSend transportMeans);

	@POST(BASE_ACCOUNT + "/niveauEtude")
	Call<Void> updateStudyLevel(@Header(AUTH_TOKEN_KEY) String authToken,
	                            @Body StudyLevelDetail studyLevelDetail);

	@POST(BASE_ACCOUNT + "/tempsTrajet")
	Call<Void> updateCommutingTime(@Header(AUTH_TOKEN_KEY) String authToken,
	                               @Body CommutingTimeDetail commutingTimeDetail);



	/**
	 * Besides the token, it needs deviceId, platform and app version as query parameters, the same
	 * trio checkEmailAvailability sends.
	 */
	@GET(BASE_ACCOUNT)
	Call<AccountInformation> getAccountInformation(@Header(AUTH_TOKEN_KEY) String authToken,
	                                                         @Query("deviceId") String deviceId,
	                                               @Query("plateform") int platform,
	                                                         @Query("applicationVersion") int appVersion);

	/**
	 * GET and PUT use the same CFNPreferences path; the PUT body is a free-form map whose keys are
	 * whatever the caller puts in it, and its reply is parsed back into CfnPreferences.
	 */
	@GET(BASE_ASSOCIATE + "CFNPreferences")
	Call<CfnPreferences> getCfnPreferences(@Header(AUTH_TOKEN_KEY) String authToken);

	@PUT(BASE_ASSOCIATE + "CFNPreferences")
	Call<CfnPreferences> updateCfnPreferences(@Header(AUTH_TOKEN_KEY) String authToken, @Body HashMap<String, Object> cfnPreferences);

	/**
	 * Partial update of the associate from a free-form map; the reply is parsed as an Associate.
	 */
	@PATCH(ASSOCIATE_URL)
	Call<Associate> updateUser(@Header(AUTH_TOKEN_KEY)String authToken, @Body HashMap<String, Object> hashMap);

	@POST(BASE_ASSOCIATE + "answer-proposition")
	Call<Void> sendJobOfferResponse(@Header(AUTH_TOKEN_KEY) String authToken, @Body PropositionOfferResponse propositionOfferResponse);

	/**
	 * Declining is a GET with the offer id as a String query parameter named jobOfferId, not a
	 * POST with a typed body like sendJobOfferResponse.
	 */
	@GET(BASE_ASSOCIATE + "declineJobOffer")
	Call<Void> declineJobOffer (@Header(AUTH_TOKEN_KEY) String authToken, @Query("jobOfferId") String joId);

	/**
	 * POST with no body; the request carries only the auth header.
	 */
	@POST(BASE_ASSOCIATE + "sendMail")
	Call<Void> sendMail(@Header(AUTH_TOKEN_KEY) String authToken);

	/**
	 * Sends the résumé as a ResumeInfo body and parses the reply as an Integer.
	 */
	@POST("/account/candidate/uploadCvFileAndReturnId")
	Call<Integer> uploadCvFile(@Header(AUTH_TOKEN_KEY) String authToken, @Body ResumeInfo resumeInfo);


	/* JUSTIFICATIFS */
	@POST("/justificatif/recherche")
	Call<List<Justification>> getPJList(@Header(AUTH_TOKEN_KEY) String authToken);

	/**
	 * With no leading slash, Retrofit resolves this path against the base URL's own path, unlike
	 * the /justificatif path of sendDocument and updateDocument; the Long id fills the path
	 * segment, and Retrofit rejects a null path value with an exception.
	 */
	@GET("justificatif/{justificationId}/document")
	Call<DocumentBody> getPJDocument(@Header(AUTH_TOKEN_KEY) String authToken,
	                                 @Path("justificationId") Long justificationId);

	/**
	 * sendDocument and updateDocument share their path and body type and differ only in verb, POST
	 * against PUT.
	 */
	@POST("/justificatif")
	Call<Void> sendDocument(@Header(AUTH_TOKEN_KEY) String authToken, @Body SendObjectBody sendObjectBody);

	@PUT("/justificatif")
	Call<Void> updateDocument(@Header(AUTH_TOKEN_KEY) String authToken, @Body SendObjectBody sendObjectBody);

	/**
	 * Same relative path as getPJDocument, with DELETE instead of GET, so it resolves the same way
	 * against the base URL.
	 */
	@DELETE("justificatif/{justificationId}/document")
	Call<Void> deleteDocument(@Header(AUTH_TOKEN_KEY) String authToken, @Path("justificationId") Long justificationId);


}
