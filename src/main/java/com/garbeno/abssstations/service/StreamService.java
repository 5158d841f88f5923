/*
 * Plays an internet audio stream in a started service and reports its progress to the rest of the
 * app. Commands arrive as intents built by the static start and stop helpers, and pass through
 * onStartCommand and handleIntent into play or stopPlayer. play() obtains audio focus, builds an
 * ExoPlayer source and posts a 6-second timeout. Player state callbacks then update the media
 * session and notification and broadcast an integer status: 0 after a reset, 1 while buffering or
 * loading, 2 when playing, and 3 on timeout. Audio focus and noisy-output events come from
 * AudioFocusReceiver and can stop playback or restart it with the stored url field.
 */
package com.garbeno.abssstations.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.garbeno.abssstations.ServiceLocator;
import com.garbeno.abssstations.domain.Radio;
import com.garbeno.abssstations.manager.AudioFocusReceiver;
import com.garbeno.abssstations.manager.LocaleStrings;
import com.garbeno.abssstations.manager.PlaybackNotifier;
import com.garbeno.abssstations.ui.main.MainActivity;
import com.garbeno.abssstations.utils.Logger;
import com.garbeno.positivalux.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class StreamService extends Service implements AudioFocusReceiver.AudioFocusListener {

    private static final String TAG = Logger.makeLogTag(StreamService.class);

    private SimpleExoPlayer player;
    private Player.EventListener playerListener;
    private MediaSessionCompat mediaSession;
    private MediaSessionCompat.Callback sessionCallback;
    private WifiManager.WifiLock wifiLock;
    private AudioFocusReceiver audioFocusManager;
    private PlaybackNotifier notifier;
    /**
     * Music volume saved at creation, never below 3, and restored when the focus state is neither
     * 0 nor 1.
     */
    private int volume;
    /**
     * Last URL from a command intent, reused by resume() and by a restart after focus returns.
     */
    private String url;
    private Handler handler;
    /**
     * Station cached by publishPlaying() each time the player reaches STATE_READY.
     */
    private Radio station;
    /**
     * Tracks whether the noisy receiver is registered, so it is registered and unregistered at
     * most once each; Android throws when unregistering a receiver that is not registered.
     */
    private volatile boolean receiverRegistered;
    /**
     * Set when focus loss interrupts a playing stream; configMediaPlayerState() consumes it.
     */
    private boolean resumeOnFocus;

    @Override
    public void onCreate() {
        super.onCreate();
        // Every object created here is used by later commands, so onCreate must finish before any
        // intent is handled.
        player = new SimpleExoPlayer.Builder(getApplicationContext()).build();
        wifiLock = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).
            createWifiLock(WifiManager.WIFI_MODE_FULL, "stream_lock");
        // Without reference counting, one release() frees the lock however many times play() has
        // acquired it.
        wifiLock.setReferenceCounted(false);
        sessionCallback = new MediaCallback();
        audioFocusManager = new AudioFocusReceiver(getApplicationContext());
        audioFocusManager.setListener(this);
        volume = audioFocusManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Example: a stream volume of 1 is stored as 3, and a volume of 7 stays 7.
        volume = volume < 3 ? 3 : volume;
        mediaSession = new MediaSessionCompat(this, "StreamService");
        mediaSession.setCallback(sessionCallback);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        Context context = getApplicationContext();
        Intent intent = new Intent(context, MainActivity.class);
        // Tapping the media session or notification opens MainActivity; FLAG_UPDATE_CURRENT makes
        // the existing PendingIntent for request code 99 take this intent's extras.
        PendingIntent pi = PendingIntent.getActivity(context, 99 /*request code*/, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mediaSession.setSessionActivity(pi);

        notifier = new PlaybackNotifier(this);

        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // in onCreate, so the timeout runs on the main thread.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, "On Destroy");
        if (handler != null) {
            // Drops pending 6-second checks so none of them runs against a player released below.
            handler.removeCallbacksAndMessages(null);
        }
        releasePlayer();
        notifier.cancelNotification();
        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.release();
        }

        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    private void play(String url) {
        Logger.log("M_STREAMING" + TAG,"PLAY URL: " + url);
        audioFocusManager.requestAudioFocus();
        // The receiver is registered before the focus check; if focus is refused, stopPlayer()
        // unregisters it through resetPlayback().
        registerNoisyReceiver();
        // Playback continues only when the focus state is exactly 2 after the request; any other
        // value stops the service.
        if (audioFocusManager.getFocusState() != 2) {
            stopPlayer();
            return;
        }

        wifiLock.acquire();

        Uri uri = Uri.parse(url);

        Context context = getApplicationContext();

        // The user agent sent with stream requests is built from the app name resource.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, context.getString(R.string.app_name)));

        // A progressive source reads the URL as one continuous media stream.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(uri);

        // Lets ExoPlayer hold a CPU wake lock during playback, in addition to the Wi-Fi lock taken
        // above.
        player.setHandleWakeLock(true);
        // The listener of an earlier play() is replaced, so each state change is handled once.
        player.removeListener(playerListener);
        player.addListener(playerListener = new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray selections) {
                Logger.debug(TAG, "onTracksChanged: " + trackGroups + " selections: " + selections);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        Logger.debug(TAG, "onPlayerStateChanged playbackState: IDLE: " + playbackState);
                        resetPlayback();
                        break;
                    case Player.STATE_ENDED:
                        Logger.debug(TAG, "onPlayerStateChanged playbackState: ENDED: " + playbackState);
                        resetPlayback();
                        break;

                    case Player.STATE_READY:
                        Logger.debug(TAG, "onPlayerStateChanged playbackState: READY: " + playbackState);
                        publishPlaying();
                        break;

                    case Player.STATE_BUFFERING:
                        Logger.debug(TAG, "onPlayerStateChanged playbackState: PREPARING: " + playbackState);
                        showBuffering();
                        break;

                    default:
                        Logger.debug(TAG, "onPlayerStateChanged default: " + playbackState);
                        break;
                }
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Logger.debug(TAG, "onLoadingChanged: " + isLoading);
                showBuffering();
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Logger.error(TAG, "onPlayerError: " + error);
            }
        });
        mediaSession.setActive(true);
        // With playWhenReady set to true, audio starts as soon as the player reaches STATE_READY,
        // which fires publishPlaying().
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);

        // Gives the stream 6 seconds to reach STATE_READY. If it does not, status 3 is broadcast
        // and the service stops itself. Each play() posts its own check.
        handler.postDelayed(() -> stopIfNotPlaying(), 6000);
    }

    private void stopIfNotPlaying() {
        // Example: a stream that becomes ready after 4 seconds passes the check at 6 seconds; one
        // still buffering at 6 seconds is stopped.
        if (player != null && player.getPlaybackState() != Player.STATE_READY) {
            stopAndDismiss();
        }
    }

    private void stopAndDismiss() {
        // Status 3 goes out before the service stops, so listeners learn why the stream ended.
        broadcastPlaybackState(3);
        stopForeground(true);
        stopSelf();
    }

    private void stopPlayer() {
        Logger.log(TAG, "Stop ExoPlayer");
        // player.stop() may raise a STATE_IDLE callback that runs resetPlayback() again; the
        // receiverRegistered flag stops the second unregister.
        resetPlayback();
        player.stop();
        stopSelf();
    }

    private void releasePlayer() {
        if (player != null) {
            Logger.log(TAG, "Stop ExoPlayer != null");
            player.stop();
            player.release();
        }
    }

    private void showBuffering() {
        broadcastPlaybackState(1);
    }

    private void publishPlaying() {
        station = ServiceLocator.getManager().getCurrentStation();

        // With no current station, nothing is published: no notification, no status 2 and no
        // session metadata.
        if (station == null)
            return;

        // Falls back to "pt" when the station language is empty; for example, "en" yields the
        // English hint.
        String langCode = "pt";
        if (!station.getLanguage().isEmpty())
            langCode = station.getLanguage();

        String title = station.getName();
        String subtitle = new LocaleStrings(langCode).getOpenAppHint();
        notifier.showNotification(title, subtitle, mediaSession);

        broadcastPlaybackState(2);

        MediaMetadataCompat.Builder metaBuilder = new MediaMetadataCompat.Builder();
        // Concatenating with an empty string turns the numeric id into the string the metadata key
        // takes.
        metaBuilder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, station.getId() + "");
        metaBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, station.getName());
        metaBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "");
        metaBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, notifier.getLargeIcon());
        metaBuilder.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, station.getImageUrl());
        mediaSession.setMetadata(metaBuilder.build());
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        // Position 0 and speed 1 are reported, and only play/pause and stop are offered to media
        // controls.
        stateBuilder.setState(PlaybackStateCompat.STATE_PLAYING, 0L, 1);
        stateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP);
        mediaSession.setPlaybackState(stateBuilder.build());
        mediaSession.setActive(true);
    }

    private void resetPlayback() {
        // Teardown order: give up focus, stop noisy events, mark the session stopped and inactive,
        // remove the notification, and broadcast status 0 last.
        audioFocusManager.abandonFocus();
        unregisterNoisyReceiver();
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        stateBuilder.setState(PlaybackStateCompat.STATE_STOPPED, 0L, 1);
        mediaSession.setPlaybackState(stateBuilder.build());
        mediaSession.setActive(false);
        notifier.cancelNotification();
        broadcastPlaybackState(0);
    }

    /**
     * Pausing is a full stop, so resume() restarts the stream from the stored URL rather than
     * continuing it.
     */
    private void pause() {
        stopPlayer();
    }

    private void resume() {
        play(url);
    }

    private void registerNoisyReceiver() {
        if (!receiverRegistered) {
            getApplicationContext().registerReceiver(audioFocusManager, AudioFocusReceiver.NOISY_FILTER);
            receiverRegistered = true;
        }
    }

    private void unregisterNoisyReceiver() {
        if (receiverRegistered) {
            getApplicationContext().unregisterReceiver(audioFocusManager);
            receiverRegistered = false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null leaves the service start-only; clients control it only through intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // START_STICKY lets the system recreate the service with a null intent, which handleIntent
        // ignores.
        return START_STICKY;
    }

    private void handleIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        String command = intent.getStringExtra("CMD_NAME");
        // url is read before the action check, so every non-null intent replaces the stored URL.
        url = intent.getStringExtra("key_url");
        if (action == null) {
            return;
        }
        // Only intents with this exact action are handled; CMD_START needs a URL, while CMD_STOP
        // needs none.
        if (action.equals("com.garbeno.abssstations.POSITIVA_PT_LUX")) {
            if (command.equals("CMD_START") && url != null) {
                play(url);
            }
            if (command.equals("CMD_STOP")) {
                stopPlayer();
            }
        }
    }

    private void broadcastPlaybackState(int status) {
        // Listeners read the status from the int extra "key_playback".
        Intent statusIntent = new Intent("com.garbeno.abssstations.UPDATES_POSITIVA_PT_LUX");
        statusIntent.putExtra("key_playback", status);
        sendBroadcast(statusIntent);
    }

    @Override
    public void onBecomingNoisy(Context context) {
        // Only a stream in STATE_READY is stopped, and it is stopped through a stop intent, so it
        // takes the same path as other commands.
        if (player != null && player.getPlaybackState() == Player.STATE_READY) {
            stop(context);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        boolean canDuck = false;
        // Every branch falls through to configMediaPlayerState(), which acts on the manager's
        // focus state, not on focusChange.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                canDuck = true;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // A restart is marked only when the loss interrupted a stream in STATE_READY.
                if (player != null && player.getPlaybackState() == Player.STATE_READY && !canDuck) {
                    resumeOnFocus = true;
                }
                break;
            default:
                Logger.error(TAG, "onAudioFocusChange: Ignoring unsupported focusChange: ", focusChange);
                break;
        }
        configMediaPlayerState();
    }

    private void configMediaPlayerState() {
        Logger.log(TAG, "configMediaPlayerState. mAudioFocus=", audioFocusManager.getFocusState());
        // State 0 stops a playing stream; any other state adjusts the volume and may restart
        // playback.
        if (audioFocusManager.getFocusState() == 0) {
            if (player != null && player.getPlaybackState() == Player.STATE_READY) {
                stopPlayer();
            }
        } else {
            if (audioFocusManager.getFocusState() == 1) {
                audioFocusManager.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0); // we'll be relatively quiet
            } else {
                // Example: with a saved volume of 8, state 1 lowers the stream to 3 and a later
                // state other than 0 or 1 brings it back to 8; a flags value of 0 passes no
                // AudioManager flags.
                audioFocusManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            }
            if (resumeOnFocus) {
                // A restart happens only from STATE_IDLE. The flag is cleared either way, so one
                // loss triggers at most one restart.
                if (player != null && player.getPlaybackState() == Player.STATE_IDLE) {
                    play(url);
                }
                resumeOnFocus = false;
            }
        }
    }

    /**
     * Routes media button and transport controls: stop and pause both end the stream, and play
     * restarts it.
     */
    private class MediaCallback extends MediaSessionCompat.Callback {

        @Override
        public void onStop() {
            Logger.debug(TAG, "MediaSessionCallback onStop");
            pause();
        }

        @Override
        public void onPause() {
            Logger.debug(TAG, "MediaSessionCallback onPause");
            pause();
        }

        @Override
        public void onPlay() {
            Logger.debug(TAG, "MediaSessionCallback onPlay");
            resume();
        }
    }

    /**
     * Builds the explicit intent that handleIntent expects, with the action, CMD_START and the
     * stream URL.
     */
    public static void start(Context context, String url) {
        Intent i = new Intent(context, StreamService.class);
        i.setAction("com.garbeno.abssstations.POSITIVA_PT_LUX");
        i.putExtra("CMD_NAME", "CMD_START");
        i.putExtra("key_url", url);
        context.startService(i);
    }

    /**
     * Sends CMD_STOP without a URL; the service handles it in onStartCommand like any other
     * command.
     */
    public static void stop(Context context) {
        Intent i = new Intent(context, StreamService.class);
        i.setAction("com.garbeno.abssstations.POSITIVA_PT_LUX");
        i.putExtra("CMD_NAME", "CMD_STOP");
        context.startService(i);
    }
}
