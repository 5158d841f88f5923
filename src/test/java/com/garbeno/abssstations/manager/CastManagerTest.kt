/*
 * Checks that CastManager passes session events from the shared CastContext's session manager to
 * its listener only between connect() and disconnect(). The test starts and ends sessions on the
 * session manager itself, once before connecting, once while connected and once after
 * disconnecting. It expects exactly one "started" and one "ended" in the event list. It also
 * checks currentSession and isSessionConnected around the connected session.
 */
package com.garbeno.abssstations.manager

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CastManagerTest {

    @Test
    fun sessionsReachTheListenerOnlyWhileConnected() {
        val context = RuntimeEnvironment.getApplication()
        val sessions = CastContext.getSharedInstance(context).sessionManager
        val manager = CastManager(context)
        val events = mutableListOf<String>()
        manager.setListener(object : CastManager.CastSessionListener {
            override fun onSessionStarted(session: CastSession) {
                // The new session is stored before the listener hears of it.
                assertSame(session, manager.currentSession)
                events += "started"
            }
            override fun onSessionEnded() { events += "ended" }
        })
        assertFalse(manager.isSessionConnected)

        sessions.startSession(CastSession()) // before connect: not heard
        sessions.endCurrentSession(true)
        // From here on, session events reach the listener, as the list at the end shows.
        manager.connect()
        val session = CastSession()
        sessions.startSession(session)
        assertTrue(manager.isSessionConnected)
        sessions.endCurrentSession(true)
        // The ended session stays current but is no longer connected.
        assertSame(session, manager.currentSession)
        assertFalse(manager.isSessionConnected)

        // The session after this point is started and ended without adding events, so the list
        // holds only the connected session's pair.
        manager.disconnect()
        sessions.startSession(CastSession())
        sessions.endCurrentSession(true)
        assertEquals(listOf("started", "ended"), events)
    }
}
