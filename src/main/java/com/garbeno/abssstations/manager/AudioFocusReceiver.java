package com.garbeno.abssstations.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.garbeno.abssstations.utils.Logger;

import java.lang.ref.WeakReference;

public class AudioFocusReceiver extends BroadcastReceiver
        implements AudioManager.OnAudioFocusChangeListener {


    private static final String TAG = Logger.makeLogTag(AudioFocusListener.class);
    /**
     * The filter to register this BroadcastReceiver with.
     */
    public static final IntentFilter NOISY_FILTER = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    /**
     * The current focus state: 0 without focus, 1 when ducked, 2 with focus.
     */
    private int focusState = 0;

    private AudioManager audioManager;

    /**
     * The listener is held weakly so that this receiver doesn't keep it alive.
     */
    public WeakReference<AudioFocusListener> listener;

    /**
     * Gets the AudioManager from the given context.
     *
     * @param context - The android context
     */
    public AudioFocusReceiver(Context context) {
        // The AudioManager is taken once here, and every volume and focus call goes through it.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Get the current focus state
     */
    public int getFocusState() {
        return focusState;
    }

    /**
     * Get the current volume of a given stream
     */
    public int getStreamVolume(int stream) {
        return audioManager.getStreamVolume(stream);
    }

    /**
     * Giving up the audio focus. If we don't have it, this is a noop.
     */
    public void abandonFocus() {
        Logger.debug(TAG, "giveUpAudioFocus");

        // Given up in every state: after a duck (1) or a transient loss (0) the listener is still
        // registered and would be called again on a regain.
        // Ask that the audio focus be abandoned
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager.abandonAudioFocus(this)) {
            // If the request is not granted, focusState stays as it was.
            focusState = 0;
        }
    }


    /**
     * A null listener is still wrapped, so later callbacks find nothing and are dropped.
     */
    public void setListener(AudioFocusListener listener) {
        if (this.listener != null) {
            this.listener.clear();
            this.listener = null;
        }
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Set the current volume of a given stream
     */
    public void setStreamVolume(int stream, int volume, int flags) {
        audioManager.setStreamVolume(stream, volume, flags);
    }

    /**
     * Trying to gain the audio focus. If we already have it, then this is a
     * noop.
     */
    public void requestAudioFocus() {
        Logger.debug(TAG, "tryToGetAudioFocus");

        if (focusState != 2) {
            // This requests full focus on the music stream. If the request is refused, focusState
            // is left unchanged.
            int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                focusState = 2;
            }
        }
    }

    /**
     * Keeps the focus state up to date and forwards the change to the listener.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        Logger.debug(TAG, "onAudioFocusChange. focusChange=", focusChange);

        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            focusState = 2;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // A duckable transient loss maps to 1. A permanent or plain transient loss maps to 0.
            focusState = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ?
                    1 : 0;
        } else {
            // An unknown value leaves focusState as it was, but it is still forwarded to the
            // listener below.
            Logger.warn(TAG, "onAudioFocusChange: Ignoring unsupported focusChange: ",
                    focusChange);
        }

        // Notify any listeners of the new focus state
        if (listener != null) {
            // The listener may already have been collected, so an empty reference is skipped.
            AudioFocusListener l = listener.get();
            if (l != null) {
                l.onAudioFocusChange(focusChange);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the becoming-noisy action is handled. It is ignored when no listener has been set.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && listener != null) {
            AudioFocusListener l = listener.get();
            if (l != null) {
                l.onBecomingNoisy(context);
            }
        }

    }

    /**
     * An interface for forwarding the audio focus callbacks.
     */
    public interface AudioFocusListener {

        /**
         * Called whenever the focus changes.
         */
        void onAudioFocusChange(int focusChange);

        /**
         * Called when the output is becoming noisy.
         */
        void onBecomingNoisy(Context context);
    }

}
