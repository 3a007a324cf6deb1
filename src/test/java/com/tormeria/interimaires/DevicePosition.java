/*
 * Replaces the device-position services that the app uses with answers drawn from a single held
 * fix. set() gives Robolectric's LocationManager a GPS fix, and the fused-location shadow reads it
 * back through position(). Play services availability checks and location-settings checks always
 * succeed. The Geocoder shadow maps a position to the nearest entry of the places.json resource
 * within NEAR_METRES. The job scheduler shadow runs a JobIntentService's work later on the main
 * looper. Until set() has been called, the fused shadow answers with null or sends no update at
 * all.
 */
package com.tormeria.interimaires;

import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's position (AppHost's shadows): Play services are available to GoogleApiAvailability; the fused
 * location and settings clients that play-services-location 21.3.0 returns from LocationServices (zzbi, zzda),
 * which would ask Play services' own location service over a binder, answer from the position that the
 * device's LocationManager holds; the geocoder turns a position into the nearest place of places.json within
 * a few kilometres, none farther; the job scheduler runs the work enqueued for a JobIntentService.
 */
public final class DevicePosition {

    /** How far from a place a position still gets its address. */
    private static final float NEAR_METRES = 5000;

    /** Sets the position that the device's location providers report. */
    public static void set(double latitude, double longitude) {
        // The fix uses the GPS provider, so position() finds it under the same provider name.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The shadow keeps the fix as that provider's last known location, which position() then
        // returns.
        shadowOf(locationManager()).simulateLocation(location);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Null until set() has given a fix.
     */
    private static Location position() {
        return locationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            // Reports success whatever minimum version is asked for, so the app takes its Play
            // services path.
            return ConnectionResult.SUCCESS;
        }
    }

    @Implements(className = "com.google.android.gms.internal.location.zzbi")
    public static class FusedLocation {
        @Implementation
        protected Task<Location> getCurrentLocation(int priority, CancellationToken token) {
            // Completes at once with the held fix, or with null when none is set. The priority and
            // the token are not used.
            return Tasks.forResult(position());
        }

        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            // The held fix is read once, when the request is made. A later set() does not reach
            // this callback.
            Location position = position();
            if (position != null) {
                // The one result is posted to the given looper, or to the current thread's looper
                // when none is given. It arrives when that looper next runs, not during this call,
                // and with no fix no callback comes.
                new Handler(looper == null ? Looper.myLooper() : looper)
                        .post(() -> callback.onLocationResult(LocationResult.create(List.of(position))));
            }
            // Completes at once with no value, whether or not a result was posted.
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> removeLocationUpdates(LocationCallback callback) {
            // Nothing to stop, since requestLocationUpdates posts at most one result and keeps
            // nothing.
            return Tasks.forResult(null);
        }
    }

    @Implements(className = "com.google.android.gms.internal.location.zzda")
    public static class LocationSettings {
        @Implementation
        protected Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
            // Every settings check succeeds, so the app needs no resolution step before asking for
            // a position.
            return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, null)));
        }
    }

    @Implements(Geocoder.class)
    public static class Places {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws Exception {
            // places.json is read again on every call. Each entry needs latitude, longitude,
            // locality and postalCode.
            JSONArray places = new JSONArray(new String(DevicePosition.class.getResourceAsStream("/places.json")
                    .readAllBytes(), StandardCharsets.UTF_8));
            List<Address> found = new ArrayList<>();
            float[] metres = new float[1];
            // Starts at the limit, so only a place strictly closer than NEAR_METRES can be taken.
            float nearest = NEAR_METRES;
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                Location.distanceBetween(latitude, longitude, place.getDouble("latitude"), place.getDouble("longitude"), metres);
                // Each closer place replaces the earlier answer. For example, places at 3000 m and
                // then 1200 m leave only the 1200 m one, while a place at 6000 m is never taken.
                if (metres[0] < nearest) {
                    nearest = metres[0];
                    Address address = new Address(Locale.FRANCE);
                    address.setLocality(place.getString("locality"));
                    address.setPostalCode(place.getString("postalCode"));
                    address.setCountryCode("FR");
                    // The result holds at most one address, whatever maxResults asks for.
                    found = List.of(address);
                }
            }
            // An empty list when no place lies within NEAR_METRES.
            return found;
        }
    }

    /**
     * The job scheduler runs the work enqueued for a JobIntentService. On the main looper: Robolectric's
     * ResultReceiver answers on the sender's thread, where a device's posts to the receiver's handler.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class JobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            // The work runs later, when the main looper is settled, not inside enqueue.
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    // A new service is built and created through Robolectric for each enqueued
                    // item, from the class name that the JobInfo carries.
                    JobIntentService service = (JobIntentService) Robolectric.buildService(
                            Class.forName(job.getService().getClassName()).asSubclass(JobIntentService.class)).create().get();
                    // onHandleWork is protected in JobIntentService, so it is reached by
                    // reflection. The call still goes to the subclass's override.
                    Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                    handle.setAccessible(true);
                    handle.invoke(service, work.getIntent());
                } catch (ReflectiveOperationException e) {
                    // Reflection failures, including any exception from onHandleWork (wrapped as
                    // InvocationTargetException), surface as IllegalStateException when the main
                    // looper runs the post.
                    throw new IllegalStateException(e);
                }
            });
            // The base shadow still handles the enqueue and supplies the returned result.
            return super.enqueue(job, work);
        }
    }
}
