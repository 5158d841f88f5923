// Stand-in for com.google.android.gms.cast.framework.SessionManager (play-services-cast-framework).
// No Cast device exists here, so no session starts by itself: only startSession (called by tests
// in place of a user picking a device) and endCurrentSession start and end one.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession currentCastSession;

    public CastSession getCurrentCastSession() {
        return currentCastSession;
    }

    @SuppressWarnings("unchecked")
    public <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.add((SessionManagerListener<CastSession>) listener);
    }

    public <T> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    public void startSession(CastSession session) {
        currentCastSession = session;
        session.connected = true;
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            // Both callbacks run at once on the calling thread, whereas the library reports them
            // as the connection to the device progresses.
            listener.onSessionStarting(session);
            listener.onSessionStarted(session, "stand-in-session");
        }
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentCastSession;
        if (session == null) return;
        currentCastSession = null;
        session.connected = false;
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(session);
            listener.onSessionEnded(session, 0);
        }
    }
}
