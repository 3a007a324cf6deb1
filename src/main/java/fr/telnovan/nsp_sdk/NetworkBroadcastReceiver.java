package fr.telnovan.nsp_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registers itself for connectivity changes and starts or stops the Network queue with them. It
 * replaces the receiver of the previous Network, so only the newest queue replays the stored rows.
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

    private static NetworkBroadcastReceiver registered;

    private final Network network;

    public NetworkBroadcastReceiver(Context ctx, Network network) {
        this.network = network;
        if (registered != null) {
            ctx.getApplicationContext().unregisterReceiver(registered);
        }
        registered = this;
        ctx.getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            network.isBackOnline();
        } else {
            network.isOffline();
        }
    }
}
