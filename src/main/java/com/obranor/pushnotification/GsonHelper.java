/*
 * Builds the Gson instance for this package's model classes. Only @Expose fields take part, Date
 * values use the "/Date(ms)/" text form, and the deviceType, deviceStatus and eventType enums
 * travel as their int keys. Each getGson call builds a fresh Gson. The nested adapters are inner
 * classes tied to the GsonHelper instance that registers them.
 */
package com.obranor.pushnotification;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.obranor.pushnotification.Device.deviceStatus;
import com.obranor.pushnotification.Device.deviceType;
import com.obranor.pushnotification.SubscriptionEvent.eventType;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GsonHelper {
	public Gson getGson() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		// Without this setting, unannotated fields such as Subscription's Description and Name
		// would also be read and written.
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();

		// One deserializer and one serializer are registered for each type, and Gson uses each one
		// for its own direction.
		gsonBuilder.registerTypeAdapter(Date.class, new DotNetDateDeserializer());
		gsonBuilder.registerTypeAdapter(Date.class, new DotNetDateSerializer());
		gsonBuilder.registerTypeAdapter(deviceType.class, new deviceTypeDeserializer());
		gsonBuilder.registerTypeAdapter(deviceType.class, new deviceTypeSerializer());
		gsonBuilder.registerTypeAdapter(deviceStatus.class,	new deviceStatusDeserializer());
		gsonBuilder.registerTypeAdapter(deviceStatus.class, new deviceStatusSerializer());
		gsonBuilder.registerTypeAdapter(eventType.class, new eventTypeDeserializer());
		gsonBuilder.registerTypeAdapter(eventType.class, new eventTypeSerializer());

		return gsonBuilder.create();
	}

	class DotNetDateDeserializer implements JsonDeserializer<Date> {
		@Override
		public Date deserialize(JsonElement json, Type typeOfT,
				JsonDeserializationContext context) {
			try {
				String date = json.getAsString();
				// Group 1 takes an optional sign and the millisecond digits. Group 2 takes an
				// optional offset such as +0100, which is matched but never applied.
				String regex = "^/Date\\(([+-]?\\d*){1,1}([+-]\\d{0,4})?\\)\\/$";
				Pattern pattern = Pattern.compile(regex);
				Matcher m = pattern.matcher(date);

				// A string that does not match leaves ms at 0, which gives the epoch instead of an
				// error.
				long ms = 0;
				if (m.find()) {
					// For "/Date(1500000000000+0200)/", group 1 is "1500000000000", so the Date
					// lies that many milliseconds after the epoch. For "/Date()/", group 1 is
					// empty, so parseLong throws and the catch returns null.
					ms = Long.parseLong(m.group(1));
				}

				return new Date(ms);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

		}
	}

	class DotNetDateSerializer implements JsonSerializer<Date> {
		@Override
		public JsonElement serialize(Date src, Type typeOfSrc,
				JsonSerializationContext context) {
			if (src == null) {
				return null;
			}
			// Writes a value such as "/Date(1500000000000)/" with no offset, the same form the
			// deserializer accepts.
			return new JsonPrimitive("/Date(" + src.getTime() + ")/");
		}
	}

	class deviceTypeSerializer implements JsonSerializer<deviceType> {
		@Override
		public JsonElement serialize(deviceType src, Type typeOfSrc,
				JsonSerializationContext context) {
			// Writes the enum's int key, so Android becomes 1.
			return new JsonPrimitive(src.getKey());
		}
	}

	class deviceTypeDeserializer implements JsonDeserializer<deviceType> {
		@Override
		public deviceType deserialize(JsonElement json, Type typeOfT,
				JsonDeserializationContext context) throws JsonParseException {
			// An unknown key gives null through fromKey. A non-numeric value makes getAsInt throw,
			// and nothing here catches it.
			return deviceType.fromKey(json.getAsInt());
		}
	}

	class deviceStatusSerializer implements JsonSerializer<deviceStatus> {
		@Override
		public JsonElement serialize(deviceStatus src, Type typeOfSrc,
				JsonSerializationContext context) {
			// Writes the status key, so Removed becomes 3.
			return new JsonPrimitive(src.getKey());
		}
	}

	class deviceStatusDeserializer implements JsonDeserializer<deviceStatus> {
		@Override
		public deviceStatus deserialize(JsonElement json, Type typeOfT,
				JsonDeserializationContext context) throws JsonParseException {
			// Decodes the same way as the deviceType case: an unknown key gives null.
			return deviceStatus.fromKey(json.getAsInt());
		}
	}

	class eventTypeSerializer implements JsonSerializer<eventType> {
		@Override
		public JsonElement serialize(eventType src, Type typeOfSrc,
				JsonSerializationContext context) {
			// Writes the event key, so Unsubscribe becomes 2.
			return new JsonPrimitive(src.getKey());
		}
	}

	class eventTypeDeserializer implements JsonDeserializer<eventType> {
		@Override
		public eventType deserialize(JsonElement json, Type typeOfT,
				JsonDeserializationContext context) throws JsonParseException {
			// Keys outside 0 to 2 come back as null.
			return eventType.fromKey(json.getAsInt());
		}
	}

}
