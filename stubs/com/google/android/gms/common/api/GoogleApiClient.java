// Stand-in for Google Play services (not served; useless without the Play services app on a device).
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SignInActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connects when Play Games is signed in with the device's Google account (Games.signedInAccount);
 * otherwise the connection fails with the sign-in screen as its resolution. Callbacks arrive on
 * the main looper.
 */
public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final GoogleApiClient client;

        public Builder(Context context) {
            client = new GoogleApiClient(context);
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.callbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.failedListeners.add(listener);
            return this;
        }

        public Builder addApi(String api) {
            // Ignores the argument, as addScope does; Play services' Builder takes Api and Scope
            // objects and requests them.
            return this;
        }

        public Builder addScope(String scope) {
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks = new CopyOnWriteArrayList<>();
    private final List<OnConnectionFailedListener> failedListeners = new CopyOnWriteArrayList<>();
    private boolean connected;
    private boolean connecting;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        if (connected || connecting) return;
        connecting = true;
        // Decides from Games.signedInAccount alone, on the main looper, instead of binding to Play
        // services.
        new Handler(Looper.getMainLooper()).post(() -> {
            // A disconnect since the call ends the attempt.
            if (!connecting) return;
            connecting = false;
            if (Games.signedInAccount(context) != null) {
                connected = true;
                for (ConnectionCallbacks c : callbacks) c.onConnected(null);
            } else {
                // The resolution opens this stub's SignInActivity, not a Play services sign-in
                // screen.
                ConnectionResult result = new ConnectionResult(new Intent(context, SignInActivity.class));
                for (OnConnectionFailedListener l : failedListeners) l.onConnectionFailed(result);
            }
        });
    }

    public void disconnect() {
        connected = connecting = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) {
        this.callbacks.remove(callbacks);
    }

    public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        failedListeners.remove(listener);
    }
}
