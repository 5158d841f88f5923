package com.garbeno.abssstations.manager;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.h_2;
import androidx.lifecycle.m;
import androidx.lifecycle.v;

import com.garbeno.abssstations.utils.Logger;
import com.garbeno.positivalux.R;
import com.google.android.gms.cast.framework.u;

/** Keep track of the CastContext and notify listeners of the current Cast session. */
public class CastManager implements m {


    /**
     * This stays null until addMediaRouteMenuItem succeeds, and release clears it again.
     */
    private MenuItem mediaRouteMenuItem;
    private com.google.android.gms.cast.framework.b castContext;
    private com.google.android.gms.cast.framework.e_2 sessionListener;
    private CastSessionListener listener;
    private com.google.android.gms.cast.framework.d_2 currentSession;
    /**
     * Listener that tracks the current session and forwards its changes.
     */
    private u<com.google.android.gms.cast.framework.d_2> sessionCallback = new u<com.google.android.gms.cast.framework.d_2>() {
        @Override
        public void k(com.google.android.gms.cast.framework.d_2 session, int error) {
            notifyListenerSessionEnded();
        }

        @Override
        public void m(com.google.android.gms.cast.framework.d_2 session, int error) {
            notifyListenerSessionEnded();
        }

        @Override
        public void l(com.google.android.gms.cast.framework.d_2 session, boolean wasSuspended) {
            updateSession(session);
        }

        @Override
        public void j(com.google.android.gms.cast.framework.d_2 session, int error) {
            notifyListenerSessionEnded();
        }


        @Override
        public void f(com.google.android.gms.cast.framework.d_2 session, String sessionId) {
            updateSession(session);
        }

        @Override
        public void o(com.google.android.gms.cast.framework.d_2 session) {}

        @Override
        public void i(com.google.android.gms.cast.framework.d_2 session, String sessionId) {}

        @Override
        public void n(com.google.android.gms.cast.framework.d_2 session) {}

        @Override
        public void h(com.google.android.gms.cast.framework.d_2 session, int suspendReason) {}

    };

    /**
     * Set the new session and notify the listener.
     *
     * @param session the current session.
     */
    private void updateSession(com.google.android.gms.cast.framework.d_2 session) {
        // The session is stored before the listener is told, so a listener that calls
        // getCurrentSession sees the new one. Ending a session does not clear this field.
        currentSession = session;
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
        // currentSession is read once here so it is known before any callback arrives. It may be
        // null.
        castContext = com.google.android.gms.cast.framework.b.f(context);
        currentSession = castContext.d().d();
    }

    @v(h_2.a.ON_START)
    public void connect() {
        // Register the cast state listener and the session callback.
        try {
            // Each registration has its own try block, so a failure in the first one still lets
            // the second be attempted. Failures are reported, not rethrown.
            castContext.a(sessionListener);
        } catch (Exception e) {
            com.google.firebase.crashlytics.c.a().c(e);
        }
        try {
            castContext.d().b(sessionCallback, com.google.android.gms.cast.framework.d_2.class);
        } catch (Exception e) {
            com.google.firebase.crashlytics.c.a().c(e);
        }
        Logger.debug("MyActivityLifecycle","CastManager connect");

    }

    /**
     * This undoes exactly what connect registered, with the same objects. It has to run before
     * release nulls them.
     */
    @v(h_2.a.ON_STOP)
    public void disconnect() {
        try {
            castContext.g(sessionListener);
        } catch (Exception e) {
            com.google.firebase.crashlytics.c.a().c(e);
        }
        try {
            castContext.d().g(sessionCallback, com.google.android.gms.cast.framework.d_2.class);
        } catch (Exception e) {
            com.google.firebase.crashlytics.c.a().c(e);
        }
        Logger.debug("MyActivityLifecycle","CastManager disconnect");
    }

    public com.google.android.gms.cast.framework.d_2 getCurrentSession() {
        return currentSession;
    }

    public MenuItem getMediaRouteMenuItem() {
        return mediaRouteMenuItem;
    }

    public boolean isSessionConnected() {
        // This is false when no session exists, and otherwise depends on the session's own state.
        return currentSession != null && currentSession.c();
    }

    /**
     * Add the Cast button (media router) to the menu.
     */
    public void addMediaRouteMenuItem(Context context, Menu menu) {
        if (castContext != null) {
            try {
                // Throwable is caught so a failure to add the button cannot break building the
                // menu. On failure mediaRouteMenuItem keeps its previous value.
                mediaRouteMenuItem = com.google.android.gms.cast.framework.a.a(context, menu, R.id.media_route_menu_item);
            } catch (Throwable e) {
                com.google.firebase.crashlytics.c.a().c(e);
            }
        }
    }

    public void setListener(CastSessionListener listener) {
        this.listener = listener;
    }

    public void setSessionListener(com.google.android.gms.cast.framework.e_2 sessionListener) {
        this.sessionListener = sessionListener;
    }

    @v(h_2.a.ON_DESTROY)
    public void release() {
        mediaRouteMenuItem = null;
        sessionListener = null;
        sessionCallback = null;
        listener = null;
        Logger.debug("MyActivityLifecycle", "CastManager release");
    }

    public interface CastSessionListener {
        void onSessionEnded();
        void onSessionStarted(com.google.android.gms.cast.framework.d_2 session);
    }


}
