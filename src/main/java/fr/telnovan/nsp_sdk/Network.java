/*
 * Queues JSON POST requests through Volley and keeps each one in a Room table until a response
 * arrives, so requests survive a stopped queue and can be sent again. sendVolleyPost edits the
 * payload for the chosen GDPR option, and the request it builds writes its row on a background
 * thread. A parsed response deletes that row, while an error stops the whole queue through
 * isOffline. isBackOnline cancels the persisted requests still queued, re-queues every stored row
 * through sendNrdPost and restarts the queue. retrieveTrackersConfiguration is a separate request
 * with no stored row, whose response fills shared preferences.
 */
package fr.telnovan.nsp_sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import androidx.room.Room;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Network {


    /**
     * Volley queue built on its own disk cache and network stack; in this class only isBackOnline
     * starts it and only isOffline stops it.
     */
    RequestQueue mRequestQueue = null;
    Context ctx;
    ICallback callback;

    NetworkDatabase db;
    SharedPreferences sharedPref;
    /**
     * Mirrors whether mRequestQueue is running, so repeated online or offline calls do nothing; it
     * starts false so the constructor's isBackOnline call performs the first start.
     */
    boolean isQueueActive = false;

    public Network(Context ctx, ICallback cb) {
        this.ctx=ctx;
        this.callback = cb;

        // Holds one row per persisted request that has not yet received a parsed response; its DAO
        // is only called from background runnables below.
        db = Room.databaseBuilder(ctx.getApplicationContext(),
                NetworkDatabase.class, "NetworkRequestData").build(); // DB

        sharedPref = ctx.getSharedPreferences(ctx.getString(R.string.local_pref_key), Context.MODE_PRIVATE);


        // Cache limit is 1024*1024 bytes, that is 1 MiB.
        DiskBasedCache cache = new DiskBasedCache(ctx.getCacheDir(),1024*1024);
        BasicNetwork network = new BasicNetwork(new HurlStack());
        mRequestQueue = new RequestQueue(cache,network);

        // isQueueActive is still false here, so this call always replays rows left in the database
        // and then starts the queue.
        isBackOnline();
        NetworkBroadcastReceiver nbr = new NetworkBroadcastReceiver(ctx,this);
    }


    public void loadStoredCache(){
        // Cancels every queued stored request, including ones still waiting in a stopped queue.
        // Each stored request has a row that the loop below adds again, so without this
        // step it would be sent twice. It runs before isBackOnline starts the queue, so no
        // dispatcher takes a request before it is cancelled.
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return request instanceof MyStringRequest;
            }
        }); // clear stored requests
        // Room queries cannot run on the main thread, so the rows are read and re-queued on
        // AsyncTask's background executor.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                List<NetworkRequestData> nl = db.networkdao().getAll();
                Log.d("NSPSDK_NET","loaded "+nl.size()+" requests from db");
                // sendNrdPost reuses each row's uid instead of inserting again, so replaying does
                // not add rows to the table.
                for(NetworkRequestData nrd:nl){
                    sendNrdPost(nrd);
                }
            }
        });
    }

    /**
     * The stored requests are reloaded before start(), so the cancellation in loadStoredCache runs
     * while the queue is still stopped.
     */
    public void isBackOnline(){
        if(!isQueueActive){
            isQueueActive = true;
            loadStoredCache();
            mRequestQueue.start();
        }
    }
    /**
     * stop() halts dispatching but leaves added requests in the queue; the next isBackOnline
     * cancels them and rebuilds them from their rows.
     */
    public void isOffline(){
        if(isQueueActive){
            mRequestQueue.stop();
            isQueueActive = false;
        }
    }

    /**
     * Posts {"hid":"<appId>"} to url; the result is handled inside parseNetworkResponse, and both
     * listeners are empty.
     */
    public void retrieveTrackersConfiguration(String url){
        final String requestBody = "{\"hid\":\""+NspCore.appId+"\"}";
        Log.d("NSP-SDK",requestBody);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }

            // Runs on a Volley network thread, so the preference write and the callback below
            // happen off the main thread.
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String responseString = "";
                if (response != null) {
                    responseString = String.valueOf(response.statusCode);
                    try {
                        String jsonString = new String(response.data,HttpHeaderParser.parseCharset(response.headers));
                        JSONObject JO = new JSONObject(jsonString);
                        Log.d("NSP-SDK",JO.toString());

                         // Each of the six keys must be present: JSONObject.get throws
                         // JSONException on a missing key before apply is reached, so either all
                         // values are saved as strings or none are, and the callback is then
                         // skipped.
                         sharedPref.edit().putString(ctx.getString(R.string.pushURL),JO.get("pushURL").toString())
                                .putString(ctx.getString(R.string.GeozoneRefreshInterval),JO.get("GeozoneRefreshInterval").toString())
                                .putString(ctx.getString(R.string.trackerURL),JO.get("trackerURL").toString())
                                .putString(ctx.getString(R.string.trackerHeapSizeMax),JO.get("trackerHeapSizeMax").toString())
                                .putString(ctx.getString(R.string.trackerTimeout),JO.get("trackerTimeout").toString())
                                .putString(ctx.getString(R.string.SameBeaconRetransmitInterval),JO.get("SameBeaconRetransmitInterval").toString())
                                .apply();
                        callback.callbackSelector(200,"","","spParam");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }catch (JSONException je){
                        je.printStackTrace();
                    }
                }
                // The listener always gets the status code as text, for example "200", even when
                // the JSON handling above failed.
                return Response.success(responseString, HttpHeaderParser.parseCacheHeaders(response));
            }


        };
        mRequestQueue.add(stringRequest);
    }


    /**
     * Sends a stored row again using the row-based constructor, so no new row is inserted and a
     * parsed response deletes the existing row by its uid.
     */
    public void sendNrdPost(NetworkRequestData nrd){

        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, nrd, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                Log.d("NSPSDK_NET",response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("NSPSDK_NET",error.toString());
                // Any error stops the whole queue; the row stays in the database and is sent again
                // on the next isBackOnline.
                isOffline();
            }
        }
        );
        stringRequest.setShouldCache(false);
        // 2000 ms first timeout, 2160000 retries and backoff multiplier 1; Volley adds timeout
        // times multiplier on each retry, so timeouts run 2000, 4000, 8000 ms and so on.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2000, 2160000, 1f));
        // A stopped queue still accepts the request; it waits until start(), and its stored row
        // lets loadStoredCache rebuild it.
        if(!isQueueActive){
            Log.d("NSPSDK_NET","nework is offline , added to queue");
        }
        mRequestQueue.add(stringRequest);
    }

    /**
     * GDPR_NONE drops the event: nothing is sent or stored. The other options edit jo in place at
     * data.content.data[0] before the request is built.
     */
    public void sendVolleyPost(String url, final JSONObject jo){

        if(NspCore.selectedGDPR == NspCore.GDPROptions.GDPR_NONE){
            return;
        }else if(NspCore.selectedGDPR == NspCore.GDPROptions.GDPR_ANON){
            try{
                // Anonymous mode puts the top-level "app" value into login and sets gdpr to "0";
                // if any part of that path is missing, the exception is logged and the payload
                // goes out unchanged.
                String b64 = jo.getString("app");
                jo.getJSONObject("data").getJSONObject("content").getJSONArray("data").getJSONObject(0).put("login",b64);
                jo.getJSONObject("data").getJSONObject("content").getJSONArray("data").getJSONObject(0).put("gdpr","0");
            }catch (JSONException j){
                j.printStackTrace();
            }


        }else if(NspCore.selectedGDPR == NspCore.GDPROptions.GDPR_FULL){
            try{
                // Full mode keeps the payload as it is and only sets gdpr to "1".
                jo.getJSONObject("data").getJSONObject("content").getJSONArray("data").getJSONObject(0).put("gdpr","1");
            }catch (JSONException j){
                j.printStackTrace();
            }
        }

        // The url-based constructor stores jo.toString() in the new row now, while getBody
        // serializes jo again at send time, so later edits to jo reach the wire but not the stored
        // copy.
        MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                Log.d("NSPSDK_NET",response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("NSPSDK_NET",error.toString());
                isOffline();
            }
        }, jo
        );
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2000, 2160000, 1f));
        if(!isQueueActive){
            Log.d("NSPSDK_NET","nework is offline , added to queue");
        }
        mRequestQueue.add(stringRequest);
    }

    /**
     * A StringRequest tied to one NetworkRequestData row: its body comes from jsonParam and its
     * row is deleted once a response is parsed. loadStoredCache cancels queued requests by this
     * type.
     */
    private class MyStringRequest extends StringRequest{

        JSONObject jsonParam;
        NetworkRequestData nrd;

        /**
         * Builds a new persisted request. The row insert runs in the background, so the uid logged
         * at the end of this constructor may not yet be the id the database assigns.
         */
        public MyStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, JSONObject jo) {
            super(method, url, listener, errorListener);
            jsonParam = jo;
            nrd = new NetworkRequestData();
            nrd.jsondata = jo.toString();
            nrd.url = url;
            // AsyncTask.execute uses AsyncTask's default serial executor, so this insert runs
            // before the delete that parseNetworkResponse queues later for the same request.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    long id = db.networkdao().insert(nrd);
                    nrd.uid = id;
                }
            });
            Log.d("NSPSDK_NET","Request added to db : "+nrd.uid);
        }

        /**
         * Rebuilds a request from a stored row without inserting. If jsondata is not valid JSON,
         * jsonParam stays null and getBody returns no body.
         */
        public MyStringRequest(int method, NetworkRequestData nrd, Response.Listener<String> listener, Response.ErrorListener errorListener ){
            super(method, nrd.url, listener, errorListener);
            try {
                jsonParam = new JSONObject(nrd.jsondata);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.nrd = nrd;
            Log.d("NSPSDK_NET","Loaded existing nrd from db :"+nrd.uid);
        }

        @Override
        public String getBodyContentType() {
            return "application/json; charset=utf-8";
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            try {
                // The body is serialized from jsonParam each time Volley asks for it, as UTF-8
                // bytes.
                return jsonParam == null ? null : jsonParam.toString().getBytes("utf-8");
            } catch (UnsupportedEncodingException uee) {
                VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", jsonParam, "utf-8");
                // If the body cannot be encoded, the row is deleted so the request is not replayed
                // on every reconnect.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        db.networkdao().delete(nrd);
                        Log.d("NSPSDK_NET", "Request removed from db following error " + nrd.uid);
                    }
                });
                return null;
            }
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            // The row is deleted as soon as any response reaches parsing and before decoding, so a
            // decoding failure below still counts as delivered.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    db.networkdao().delete(nrd);
                    Log.d("NSPSDK_NET","Request removed from db "+nrd.uid);
                }
            });

            String responseString = "";
            if (response != null) {
                responseString = String.valueOf(response.statusCode);
                try {
                    // Returns the body decoded with the charset from the response headers; the
                    // status-code string below is the fallback when that charset is unsupported.
                    return  Response.success(new String(response.data,HttpHeaderParser.parseCharset(response.headers)),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    Log.d("NSPSDK_NET","error  "+nrd.uid+" :: "+e.getLocalizedMessage());
                }
            }else{
                Log.d("NSPSDK_NET","response was nul "+nrd.uid);
            }
            return Response.success(responseString, HttpHeaderParser.parseCacheHeaders(response));
        }
    }
}
