/*
 * Wraps the shared Cast context so that one screen can show the Cast button and learn when a Cast
 * session starts or ends. The constructor reads any session already running. The lifecycle
 * callbacks register the state listener and the session callback at ON_START, unregister them at
 * ON_STOP, and drop every held reference at ON_DESTROY. The session callback stores each new
 * session and forwards start, resume and end events to one CastSessionListener. setListener and
 * setCastStateListener should be called before ON_START so the state listener is registered and
 * events reach someone.
 */
package com.garbeno.abssstations.manager;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.garbeno.abssstations.utils.Logger;
import com.garbeno.positivalux.R;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Keep track of the CastContext and notify listeners of the current Cast session. */
public class CastManager implements LifecycleObserver {


    private MenuItem mediaRouteMenuItem;
    private CastContext castContext;
    private CastStateListener castStateListener;
    private CastSessionListener listener;
    private CastSession currentSession;
    /**
     * Listener that tracks the current session and forwards its changes.
     */
    private SessionManagerListener<CastSession> sessionCallback = new SessionManagerListener<CastSession>() {
        @Override
        public void onSessionEnded(CastSession session, int error) {
            // An ended session, a failed start and a failed resume all become onSessionEnded.
            // currentSession is not cleared here, so isSessionConnected then relies on the old
            // session's own isConnected.
            notifyListenerSessionEnded();
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
            notifyListenerSessionEnded();
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            // A resumed session and a newly started one are handled alike: both go through
            // updateSession and reach the listener as onSessionStarted.
            updateSession(session);
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
            notifyListenerSessionEnded();
        }


        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            updateSession(session);
        }

        // The in-between events (starting, resuming, ending, suspended) are ignored, so the
        // listener only hears final outcomes.
        @Override
        public void onSessionStarting(CastSession session) {}

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {}

        @Override
        public void onSessionEnding(CastSession session) {}

        @Override
        public void onSessionSuspended(CastSession session, int suspendReason) {}

    };

    /**
     * Set the new session and notify the listener.
     *
     * @param session the current session.
     */
    private void updateSession(CastSession session) {
        currentSession = session;
        // A missing listener only skips the notification; the session is still stored, so
        // getCurrentSession stays current.
        if (listener != null) {
            listener.onSessionStarted(currentSession);
        }
    }

    /**
     * Notify that there is no more session.
     */
    private void notifyListenerSessionEnded() {
        if (listener != null) {
            listener.onSessionEnded();
        }

    }

    /**
     * Initialize the Cast context.
     * @param context is the application or activity context.
     */
    public CastManager(Context context) {
        castContext = CastContext.getSharedInstance(context);
        // Picks up a session that was running before this manager existed, so isSessionConnected
        // can be true before any callback arrives.
        currentSession = castContext.getSessionManager().getCurrentCastSession();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void connect() {
        // Register the cast state listener and the session callback.
        try {
            // Each registration has its own try, so a failure in the first still lets the second
            // run. Exceptions are recorded rather than thrown, so ON_START never fails here.
            castContext.addCastStateListener(castStateListener);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        try {
            castContext.getSessionManager().addSessionManagerListener(sessionCallback, CastSession.class);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Logger.debug("MyActivityLifecycle","CastManager connect");

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void disconnect() {
        try {
            // Removal uses the field's current value, so the state listener should not be replaced
            // between ON_START and ON_STOP.
            castContext.removeCastStateListener(castStateListener);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        try {
            castContext.getSessionManager().removeSessionManagerListener(sessionCallback, CastSession.class);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Logger.debug("MyActivityLifecycle","CastManager disconnect");
    }

    public CastSession getCurrentSession() {
        return currentSession;
    }

    public MenuItem getMediaRouteMenuItem() {
        return mediaRouteMenuItem;
    }

    public boolean isSessionConnected() {
        // False while no session has been seen.
        return currentSession != null && currentSession.isConnected();
    }

    /**
     * Add the Cast button (media router) to the menu.
     */
    public void addMediaRouteMenuItem(Context context, Menu menu) {
        if (castContext != null) {
            try {
                // Skipped when castContext is null. On failure the exception is recorded and the
                // previous menu item, possibly null, is kept.
                mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(context, menu, R.id.media_route_menu_item);
            } catch (Throwable e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    public void setListener(CastSessionListener listener) {
        this.listener = listener;
    }

    public void setCastStateListener(CastStateListener castStateListener) {
        this.castStateListener = castStateListener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        // After this, listener is null, so session callbacks no longer forward anything.
        mediaRouteMenuItem = null;
        castStateListener = null;
        sessionCallback = null;
        listener = null;
        Logger.debug("MyActivityLifecycle", "CastManager release");
    }

    /**
     * Receives a started or resumed session with the session itself, and any kind of end without
     * one.
     */
    public interface CastSessionListener {
        void onSessionEnded();
        void onSessionStarted(CastSession session);
    }


}
