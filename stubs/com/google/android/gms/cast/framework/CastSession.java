// Stand-in for com.google.android.gms.cast.framework.CastSession (play-services-cast-framework):
// a session with its remote media client, connected while SessionManager holds it.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {
    boolean connected;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    public boolean isConnected() {
        return connected;
    }

    /**
     * Never null here, even when the session is not connected, unlike the library.
     */
    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}
