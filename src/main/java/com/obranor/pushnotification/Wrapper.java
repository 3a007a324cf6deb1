/*
 * Client for a REST push-notification service that talks HTTP with Basic authentication.
 * setAuthInfos must run first, because it fills the static base URL and credential that callRestWS
 * reads on every request. Each public operation builds a path under Applications/{applicationId}
 * and serializes any payload with the shared Gson. It logs the request, passes it to callRestWS,
 * then parses the reply as JSON or an integer, or ignores it. The FromAndroid variants hand the
 * work to a Callable on a fresh single-thread executor, either waiting for its result or not.
 */
package com.obranor.pushnotification;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.codec.binary.Base64;

public class Wrapper {

	/**
	 * Shared by the methods here to serialize request bodies and parse responses; built once when
	 * the class loads.
	 */
	public static Gson gson = (new GsonHelper()).getGson();
	/**
	 * Base64 credential written by setAuthInfos and sent after "Basic " in every Authorization
	 * header; it stays null until setAuthInfos runs.
	 */
	public static String encodedAuthorization;
	/**
	 * Joined directly in front of each relative path, which never starts with a slash, so the
	 * endpoint must end with one: a base ending ".../api/" plus "Applications/7" gives
	 * ".../api/Applications/7".
	 */
	private static String URL_BASE;

	public Wrapper() {}

	/**
	 * callRestWS uses each constant's name as the HTTP verb; only POST and PUT send a body.
	 */
	private enum Method {
		GET, POST, DEL, PUT
	}
	
	/**
	 * Records an OPEN event for one broadcast job by POSTing a JSON object assembled by
	 * concatenation, with the given tracking event id as Id; the reply is ignored.
	 */
	public static void doTracking(String applicationId, String trackingEventId, String jobNumber) {
		String json = "{\"Id\":\"" + trackingEventId + "\",\"EventName\":\"OPEN\"" + "}";

		System.out.println(json);
		
		callRestWS("Applications/" + applicationId + "/PushNotificationBroadcast/" + jobNumber + "/" + "TrackingEvents", Method.POST, json);
		
		System.out.println("[doTracking] Finished");
	}
	
	/**
	 * subscriberId is not read: the whole Subscriber is POSTed to the Subscribers collection, the
	 * same request addSubscriber makes.
	 */
	public static void addDevice(String applicationId, String subscriberId, Subscriber subscriber) {
		String json = gson.toJson(subscriber);

		// Formatting is only for the log, but it runs before the request: a null payload
		// serializes to "null", which is not a JSON object, so toPrettyFormat throws and nothing
		// is sent.
		System.out.println(toPrettyFormat(json));
		
		callRestWS("Applications/" + applicationId + "/Subscribers", Method.POST, json);
		
		System.out.println("[addDevice] Finished");
	}
	
	public static void updateDevice(String applicationId, String subscriberId, Device device) {
		String json = gson.toJson(device);

		System.out.println(toPrettyFormat(json));
		
		// Sends a POST, not a PUT, to the device's own path built from subscriberId and
		// device.GetDeviceId().
		callRestWS("Applications/" + applicationId + "/Subscribers/" + subscriberId + "/Devices/" + device.GetDeviceId(), Method.POST, json);
		
		System.out.println("[updateDevice] Finished");
	}
	
	public static void updateSubscriber(String applicationId, Subscriber subscriber) {
		String json = gson.toJson(subscriber);

		System.out.println(toPrettyFormat(json));
		
		callRestWS("Applications/" + applicationId + "/Subscribers/" + subscriber.getSubscriberId(), Method.POST, json);
		
		System.out.println("[updateSubscriber] Finished");
	}
	
	public static void addTrackingEvents(String applicationId, TrackingEvent trackingEvent) {
		String json = gson.toJson(trackingEvent);

		System.out.println(toPrettyFormat(json));
		
		callRestWS("Applications/" + applicationId + "/TrackingEvents", Method.POST, json);
		
		System.out.println("[addTrackingEvents] Finished");
	}
	
	public static List<TrackingEvent> getTrackingEvents(String applicationId, String jobNumber) {
		// Same path that doTracking posts to, read with GET. The body must be a JSON array. An
		// empty body makes Gson return null and Arrays.asList throw NullPointerException, and the
		// list returned cannot grow or shrink.
		String response = callRestWS("Applications/" + applicationId + "/PushNotificationBroadcast/" + jobNumber + "/" + "TrackingEvents", Method.GET, "");
		System.out.println(response);
		List<TrackingEvent> trackingEvents = Arrays.asList(gson.fromJson(response, TrackingEvent[].class));
		return trackingEvents;
	}
	
	public static int sendPushNotificationBroadcast(String applicationId, PushNotificationBroadcast pushNotificationBroadcast) {
		String json = gson.toJson(pushNotificationBroadcast);

		System.out.println(toPrettyFormat(json));
		
		// The raw reply body is taken as the new job number: "42" parses to 42, but a quoted
		// "\"42\"" or any extra text throws NumberFormatException.
		String jobNumber = callRestWS("Applications/" + applicationId + "/PushNotificationBroadcast", Method.POST, json);
		
		System.out.println("[sendPushNotificationBroadcast] - Job Number :" +  jobNumber);
		return Integer.parseInt(jobNumber);
	}
	
	public static void addSubscriber(String applicationId, Subscriber subscriber) {
		String json = gson.toJson(subscriber);

		System.out.println(toPrettyFormat(json));
		callRestWS("Applications/" + applicationId + "/Subscribers", Method.POST, json);
		
		System.out.println("[addSubscriber] Finished");
	}
	
	/**
	 * Any failure, including the RuntimeException from callRestWS or a Gson parse error, is
	 * printed and rethrown wrapped in a new RuntimeException.
	 */
	public static List<Subscriber> getSubscribersNotRegistered(String applicationId) {
		Subscriber[] subscribers;
		try {
			String getSubscribers = callRestWS("Applications/" + applicationId + "/Subscribers?allNotRegistered=1", Method.GET, "");
			System.out.println(getSubscribers);
			subscribers = gson.fromJson(getSubscribers, Subscriber[].class);
		} catch (Exception ex) {
			System.out.println(ex);
			throw new RuntimeException(ex);
		}
		
		return Arrays.asList(subscribers);
	}
	
	public static int countSubscribersNotRegistered(String applicationId) {
		
		// The Count endpoint must reply with a bare integer, or Integer.parseInt throws
		// NumberFormatException.
		String numSubscribers = callRestWS("Applications/" + applicationId + "/Subscribers/Count?allNotRegistered=1", Method.GET, "");
		System.out.println(numSubscribers);
		return Integer.parseInt(numSubscribers);
	}
	
	/**
	 * Lists subscribers filtered by optional query parameters; a filter is left out of the URL
	 * when its value is empty or null.
	 */
	public static List<Subscriber> getSubscribers(String applicationId, Date startDate, Date endDate, String startIndex, String count, Device.deviceStatus devicestatus) {
		StringBuffer url_params = new StringBuffer();
		
		Map<String, String> mapParams = new HashMap<String, String>();
		// new Date(Long.MIN_VALUE) marks "no date" and becomes an empty value that the loop drops.
		// A null date throws NullPointerException here. Real dates are formatted as yyyy-MM-dd in
		// the default time zone.
		mapParams.put("startDate", (startDate.equals(new Date(Long.MIN_VALUE)))? "" : new SimpleDateFormat("yyyy-MM-dd").format(startDate));
		mapParams.put("endDate", (endDate.equals(new Date(Long.MIN_VALUE)))? "" : new SimpleDateFormat("yyyy-MM-dd").format(endDate));
		mapParams.put("startIndex", startIndex);
		mapParams.put("count", count);
		// deviceStatus None turns the status filter off; any other status is sent as its numeric
		// key.
		mapParams.put("deviceStatus"
				, (devicestatus == Device.deviceStatus.None)? "" : Integer.toString(devicestatus.getKey()));
		
		// i counts the parameters already written, so the first one gets "?" and later ones "&".
		// For example, if only startIndex "0" and count "10" are set, the result is
		// "?startIndex=0&count=10" or the reverse, because HashMap iteration order decides. Values
		// are appended as given, without URL encoding.
		int i = 0;
		for(Map.Entry<String, String> entry : mapParams.entrySet()) {
			if (entry.getValue() == null || entry.getValue().length() == 0)
				continue;
			
			if (i <= 0) {
				url_params.append("?" + entry.getKey() + "=" + entry.getValue()); // not example=1 but rather ?example=1
			} else {
				url_params.append("&" + entry.getKey() + "=" + entry.getValue());	
			}
			i = i + 1;
		}
		String getSubscribers = callRestWS("Applications/" + applicationId +"/Subscribers" + url_params.toString(), Method.GET, "");
		System.out.println(getSubscribers);
		
		List<Subscriber> subs = Arrays.asList(gson.fromJson(getSubscribers, Subscriber[].class));
		return subs;
	}
	
	/**
	 * Builds the same filter query as getSubscribers but calls the Count endpoint, which must
	 * return a bare integer.
	 */
	public static int countSubscribers(String applicationId, Date startDate, Date endDate, String startIndex, String count, Device.deviceStatus devicestatus) {
		StringBuffer url_params = new StringBuffer();
		
		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("startDate", (startDate.equals(new Date(Long.MIN_VALUE)))? "" : new SimpleDateFormat("yyyy-MM-dd").format(startDate));
		mapParams.put("endDate", (endDate.equals(new Date(Long.MIN_VALUE)))? "" : new SimpleDateFormat("yyyy-MM-dd").format(endDate));
		mapParams.put("startIndex", startIndex);
		mapParams.put("count", count);
		mapParams.put("deviceStatus"
				, (devicestatus == Device.deviceStatus.None)? "" : Integer.toString(devicestatus.getKey()));
		
		int i = 0;
		for(Map.Entry<String, String> entry : mapParams.entrySet()) {
			if (entry.getValue() == null || entry.getValue().length() == 0)
				continue;
			
			if (i <= 0) {
				url_params.append("?" + entry.getKey() + "=" + entry.getValue()); // not example=1 but rather ?example=1
			} else {
				url_params.append("&" + entry.getKey() + "=" + entry.getValue());	
			}
			i = i + 1;
		}
		String numOfSubsribers = callRestWS("Applications/" + applicationId +"/Subscribers/Count"+ url_params.toString(), Method.GET, "");
		System.out.println(numOfSubsribers);

		return Integer.parseInt(numOfSubsribers);
	}
	
	/**
	 * Same filter building as getSubscribers, scoped to the subscribers of one subscription.
	 */
	public static List<Subscriber> getSubscribersBySubscription(String applicationId, String subscriptionId, Date startDate, Date endDate, String startIndex, String count, Device.deviceStatus status){
		StringBuffer url_params = new StringBuffer();
		
		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("startDate", (startDate.equals(new Date(Long.MIN_VALUE)))? "" : new SimpleDateFormat("yyyy-MM-dd").format(startDate));
		mapParams.put("endDate", (endDate.equals(new Date(Long.MIN_VALUE)))? "" : new SimpleDateFormat("yyyy-MM-dd").format(endDate));
		mapParams.put("startIndex", startIndex);
		mapParams.put("count", count);
		mapParams.put("deviceStatus"
				, (status == Device.deviceStatus.None)? "" : Integer.toString(status.getKey()));
		
		int i = 0;
		for(Map.Entry<String, String> entry : mapParams.entrySet()) {
			if (entry.getValue() == null || entry.getValue().length() == 0)
				continue;

			if (i <= 0) {
				url_params.append("?" + entry.getKey() + "=" + entry.getValue()); // not example=1 but rather ?example=1
			} else {
				url_params.append("&" + entry.getKey() + "=" + entry.getValue());	
			}
			i = i + 1;
		}
		String response = callRestWS("Applications/" + applicationId +"/Subscriptions/" + subscriptionId + "/Subscribers" + url_params.toString(), Method.GET, "");
		System.out.println(response);
		List<Subscriber> subsBySub = Arrays.asList(gson.fromJson(response, Subscriber[].class));
		return subsBySub;
	}
	
	/**
	 * Counting counterpart of getSubscribersBySubscription, with the same filters and the same
	 * integer parsing rule.
	 */
	public static int countSubscribersBySubscription(String applicationId, String subscriptionId, Date startDate, Date endDate, String startIndex, String count, Device.deviceStatus status) {
		StringBuffer url_params = new StringBuffer();
		
		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("startDate", (startDate.equals(new Date(Long.MIN_VALUE)))? "" : new SimpleDateFormat("yyyy-MM-dd").format(startDate));
		mapParams.put("endDate", (endDate.equals(new Date(Long.MIN_VALUE)))? "" : new SimpleDateFormat("yyyy-MM-dd").format(endDate));
		mapParams.put("startIndex", startIndex);
		mapParams.put("count", count);
		mapParams.put("deviceStatus"
				, (status == Device.deviceStatus.None)? "" : Integer.toString(status.getKey()));
		
		int i = 0;
		for(Map.Entry<String, String> entry : mapParams.entrySet()) {
			if (entry.getValue() == null || entry.getValue().length() == 0)
				continue;

			if (i <= 0) {
				url_params.append("?" + entry.getKey() + "=" + entry.getValue()); // not example=1 but rather ?example=1
			} else {
				url_params.append("&" + entry.getKey() + "=" + entry.getValue());	
			}
			i = i + 1;
		}
		String num = callRestWS("Applications/" + applicationId +"/Subscriptions/" + subscriptionId + "/Subscribers/Count" + url_params.toString(), Method.GET, "");
		System.out.println(num);
		return Integer.parseInt(num);
	}
	
	/**
	 * Parses a single JSON object; an empty reply makes Gson return null, which is then returned.
	 */
	public static Subscriber getSubscriber(String applicationId, String subscriberId) {
		String getSubscriber = callRestWS("Applications/" + applicationId +"/Subscribers/" + subscriberId, Method.GET, "");
		System.out.println(getSubscriber);
		Subscriber s = new Subscriber();
		s = gson.fromJson(getSubscriber, Subscriber.class);
		return s;
	}
	
	public static Application getApplication(String applicationId) {
		String sApplication = callRestWS("Applications/" + applicationId, Method.GET, "");
		System.out.println(sApplication);
		Application application = new Application();
		application = gson.fromJson(sApplication, Application.class);
		return application;
	}
	
	/**
	 * The overload without an id lists every application the credential can see.
	 */
	public static List<Application> getApplication() {
		String sApplications = callRestWS("Applications", Method.GET, "");
		System.out.println(sApplications);
		List<Application> applications = Arrays.asList(gson.fromJson(sApplications, Application[].class));
		return applications;
	}
	
	public static List<Subscription> getSubscriptions(String applicationId) {
		String sSubscriptions = callRestWS("Applications/" + applicationId + "/Subscriptions", Method.GET, "");
		System.out.println(sSubscriptions);
		List<Subscription> subscriptions = Arrays.asList(gson.fromJson(sSubscriptions, Subscription[].class));
		return subscriptions;
	}
	
	/**
	 * Sends one HTTP request and returns the whole response body as one string. Failures surface
	 * as RuntimeException: a bad URL, a connection error, or an error status, since
	 * HttpURLConnection.getInputStream throws IOException for 4xx and 5xx replies.
	 */
	public static String callRestWS(String apieMethodUri, Method method, String input) {

		try {
			URL url = new URL(URL_BASE + apieMethodUri);
			System.out.println(url);
			// Firebase Performance Monitoring wraps the connection to record its timing. The cast
			// to HttpURLConnection requires the base URL to use http or https.
			HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

			conn.setRequestMethod(method.toString());
			conn.setRequestProperty("Authorization", "Basic " + encodedAuthorization);
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setDoInput(true);

			// The writer is closed before the response is read, so the whole body is sent first.
			// It uses the platform default charset, while the reply is decoded as UTF-8.
			if (method == Method.POST || method == Method.PUT) {
				conn.setDoOutput(true);
				OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
				wr.write(input);
				wr.close();
			}

			// readLine drops line breaks and the lines are joined with nothing between them, which
			// keeps JSON valid but merges multi-line text.
			BufferedReader br = null;
			try {
				InputStreamReader isr = new InputStreamReader(conn.getInputStream(), "UTF-8");
				StringBuilder sb = new StringBuilder();

				br = new BufferedReader(isr);
				String line = br.readLine();
				while(line != null) {
					sb.append(line);
					line = br.readLine();
				}

				return sb.toString();
			} finally {
				// The finally block closes the reader and disconnects even when reading fails; br
				// stays null if getInputStream threw.
				if (br != null) {
					br.close();
				}
				conn.disconnect();
			}

		} catch (IOException ex) {
			throw new RuntimeException("Cannot call REST webservice", ex);
		}
	}
	
	public static boolean setAuthInfos(String endPoint, String userName, String primarykey){
		try{
			URL_BASE = endPoint;
			
			String adminUserName = "msg";
			String adminPrimaryKey = primarykey;
			
			// getBytes uses the platform default charset, so non-ASCII names encode differently
			// across platforms.
			byte[] encodedBytes = Base64.encodeBase64((adminUserName + "\\" + userName + ":" + adminPrimaryKey).getBytes());
			encodedAuthorization = new String(encodedBytes);
			System.out.println("[setAuthInfos] - Authorization set");
			
			return true;
		} catch(Exception e){
			System.out.println("[setAuthInfos] - Exception : " + e);
			return false;
		}
	}
	
	/**
	 * The request runs on a new worker thread, but the caller still blocks in future.get. Calling
	 * shutdown right after submit lets that thread end once the task completes. On interruption or
	 * task failure the stack trace is printed and an empty list is returned.
	 */
	public static List<Subscriber> getSubscribersFromAndroid(String applicationId, Date startDate, Date endDate, String startIndex, String count, Device.deviceStatus devicestatus) {
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		Future<List<Subscriber>> future = executorService.submit(new GetSubscribersCallable(applicationId, startDate, endDate, startIndex, count, devicestatus));
		executorService.shutdown();
		List<Subscriber> result = new ArrayList<Subscriber>();
		
		try{
			result = future.get();
		} catch (InterruptedException e1){
			e1.printStackTrace();
		} catch (ExecutionException e1){
			e1.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Same blocking pattern, giving an empty list if the task is interrupted or fails.
	 */
	public static List<Subscription> getSubscriptionsFromAndroid(String applicationId){
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		Future<List<Subscription>> future = executorService.submit(new GetSubscriptionsCallable(applicationId));
		executorService.shutdown();
		List<Subscription> result = new ArrayList<Subscription>();
		try {
			result = future.get();
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Same blocking pattern for the list of all applications, with an empty list on failure.
	 */
	public static List<Application> getApplicationFromAndroid(){
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		Future<List<Application>> future = executorService.submit(new GetAllApplicationsCallable());
		executorService.shutdown();
		List<Application> result = new ArrayList<Application>();
		try {
			result = future.get();
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * On failure the caller gets a newly constructed Application rather than null.
	 */
	public static Application getApplicationFromAndroid(String applicationId){
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		Future<Application> future = executorService.submit(new GetApplicationCallable(applicationId));
		executorService.shutdown();
		Application result = new Application();
		try {
			result = future.get();
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * On failure the caller gets a newly constructed Subscriber rather than null.
	 */
	public static Subscriber getSubscriberFromAndroid(String applicationId, String subscriberId) {
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		Future<Subscriber> future = executorService.submit(new GetSubscriberCallable(applicationId, subscriberId));
		executorService.shutdown();
		Subscriber result = new Subscriber();
		try {
			result = future.get();
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns at once without waiting. The Future is discarded, so any exception in the task is
	 * never reported to the caller.
	 */
	public static void addSubscriberFromAndroid(String applicationId, Subscriber subscriber) {
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		executorService.submit(new AddSubscriberCallable(applicationId, subscriber));
		executorService.shutdown();
	}
	
	/**
	 * Fire-and-forget like addSubscriberFromAndroid: the tracking POST runs on its own thread and
	 * errors are lost with the discarded Future.
	 */
	public static void doTrackingFromAndroid(String applicationId, String trackingEventId, String jobNumber) {
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		executorService.submit(new doTrackingCallable(applicationId, trackingEventId, jobNumber));
		executorService.shutdown();
	}
	
    /**
     * Reparses the JSON and re-serializes it with a local pretty-printing Gson that shadows the
     * static one. It accepts only a JSON object: arrays, primitives and null make getAsJsonObject
     * throw IllegalStateException.
     */
    public static String toPrettyFormat(String jsonString) 
    {
        JsonParser parser = new JsonParser();
        JsonObject json = parser.parse(jsonString).getAsJsonObject();

        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        String prettyJson = gson.toJson(json);

        return prettyJson;
    }

}
