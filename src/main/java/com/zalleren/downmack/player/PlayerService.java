/*
 * Runs music playback as a started and bound service. onStartCommand reads a start index and a
 * song list from the intent and calls startPlayback. startPlayback builds or reuses one ExoPlayer,
 * loads the playable songs in wrapped order and restores repeat and shuffle from preferences. It
 * then attaches a media notification that moves the service into and out of the foreground. queue
 * and currentIndex are shared between currentSong, the notification adapter and the player
 * listener, and each media item transition keeps currentIndex in step with the player. Bound
 * clients reach the service through LocalBinder and may register a listener for buffering and
 * track changes.
 */
package com.zalleren.downmack.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import app.ads.AdResultListener;
import app.stream.oauth.IdResolvingDataSource;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.squareup.picasso.Picasso;

import com.zalleren.downmack.R;
import com.zalleren.downmack.helpers.Song;
import com.zalleren.downmack.ui.activity.PlayerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** Main Player Service **/
public final class PlayerService
        extends Service {

    /**
     * Opened in onCreate from the private "myPrefs" file, and holds the saved repeat and shuffle
     * modes.
     */
    public SharedPreferences prefs;

    /**
     * Built on the first startPlayback, reused by later ones, and released in onDestroy.
     */
    public SimpleExoPlayer player;

    /**
     * Songs added to the player, in the same order as its media items, so a player window index is
     * also an index into this list.
     */
    public List<Song> queue;

    /**
     * Position in playList where playback begins; null when the service was started without an
     * intent.
     */
    public Integer startIndex;

    /**
     * List from the most recent start intent; startPlayback empties it once its songs have been
     * copied into queue.
     */
    public List<Song> playList;

    /**
     * Created on the first successful start and kept for later starts, together with the adapter
     * and listener it was built with.
     */
    public PlayerNotificationManager notificationManager;

    /**
     * Index into queue of the song now playing. It is set to 0 on each start, then taken from the
     * player on every media item transition.
     */
    public Integer currentIndex;


    /**
     * Returned from onBind. service is set in onCreate. listener stays null until a bound client
     * assigns it, and every callback that uses it checks for null first.
     */
    public static final class LocalBinder
            extends Binder {

        public PlayerService service;

        public AdResultListener listener;
    }

    public final LocalBinder binder = new LocalBinder();

    /**
     * Depends on onStartCommand having set startIndex and playList. A start with no index or an
     * empty list still clears a reused player, then ends with the error toast and no notification.
     */
    public final void startPlayback() {

        // A running player is paused and emptied, so the new queue replaces the old one instead of
        // being appended to it.
        if (player != null) {
            player.setPlayWhenReady(false);
            player.removeMediaItems(0, Integer.MAX_VALUE);
        } else {
            SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
            builder.setTrackSelector(trackSelector);
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(new IdResolvingDataSource.Factory(new DefaultDataSourceFactory(this)),
                    new DefaultExtractorsFactory());
            builder.setMediaSourceFactory(mediaSourceFactory);
            player = builder.build();
        }

        if (player != null) {
            // Reset before the new list is read, and left empty if the start fails below.
            queue = Collections.emptyList();


            if (startIndex != null) {
                if (playList != null && !playList.isEmpty()) {
                    int size = playList.size();
                    ArrayList<Song> addedChunk = new ArrayList<>();
                    int index = startIndex;
                    // Walks size positions from startIndex, wrapping past the end. For example,
                    // size 5 and startIndex 3 give index 3 to 7 and positions 3, 4, 0, 1, 2.
                    // Positions stay inside the list when startIndex is between 0 and size - 1.
                    int last = size - 1 + startIndex;
                    if (index <= last) {
                        while (true) {
                            // wrap around to the beginning of the play list
                            int position;
                            if (index < size) {
                                position = index;
                            } else {
                                position = index - size;
                            }

                            // Only entries whose type is "song" are queued. Others are skipped, so
                            // queue can be shorter than playList and its indices differ from
                            // playList's.
                            if (Objects.equals(playList.get(position).getType(), "song")) {
                                String streamingUrl;
                                String candidate = playList.get(position).getStreaming_url();
                                if (candidate != null && candidate.length() > 0) {
                                    streamingUrl = candidate;
                                } else {
                                    Log.e("Babib", "type => " + playList.get(position).getType()
                                            + ", id: id://" + playList.get(position).getId());
                                    streamingUrl = "id://" + playList.get(position).getId();
                                }

                                // Appends at the end of the player's list. Each item is paired
                                // with the song added to addedChunk on the next line, which keeps
                                // queue aligned with the player's items.
                                player.addMediaItems(Integer.MAX_VALUE, Collections.singletonList(MediaItem.fromUri(streamingUrl)));
                                addedChunk.add(playList.get(position));
                            }

                            if (index == last) {
                                break;
                            }

                            ++index;
                        }
                    }

                    // The first queued song is the one at startIndex, or the next "song" entry
                    // after it.
                    currentIndex = 0;
                    queue = addedChunk;
                    playList = Collections.emptyList();
                    if (prefs != null) {
                        // The keys "repeatMode" and "shuffleMode" must match the ones the
                        // listener writes below. Otherwise the user's choice is not restored
                        // on the next start. Defaults are repeat all and no shuffle.
                        int repeatMode = prefs.getInt("repeatMode", Player.REPEAT_MODE_ALL);
                        player.setRepeatMode(repeatMode);

                        boolean shuffleMode = prefs.getBoolean("shuffleMode", false);
                        player.setShuffleModeEnabled(shuffleMode);
                    }

                    AudioAttributes attributes = new AudioAttributes.Builder()
                            .setContentType(C.CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build();
                    // apply the music audio attributes and let the player handle audio focus
                    player.setAudioAttributes(attributes, true);
                    // start playing as soon as the player is ready
                    player.setPlayWhenReady(true);
                    // Runs even when no item was added, which leaves the player with an empty
                    // list.
                    player.prepare();

                    // The listener and the notification manager are hooked up on the first start
                    // only: a later start reuses the player, and both stay attached to it.
                    if (notificationManager == null) {
                        // This one listener handles several player callbacks. Callbacks with no
                        // local handling keep the library's defaults.
                        Player.Listener playerListener = new Player.Listener() {
                            @Override
                            public void onPlaybackStateChanged(int playbackState) {
                                AdResultListener listener;
                                boolean buffering;
                                // Ready reports false and buffering reports true to the bound
                                // listener. Any other state, or no bound listener, reports
                                // nothing.
                                if (playbackState == Player.STATE_READY) {
                                    listener = PlayerService.this.binder.listener;
                                    if (listener == null) {
                                        return;
                                    }
                                    buffering = false;
                                } else {
                                    if (playbackState != Player.STATE_BUFFERING) {
                                        return;
                                    }
                                    listener = PlayerService.this.binder.listener;
                                    if (listener == null) {
                                        return;
                                    }
                                    buffering = true;
                                }
                                listener.onBufferingChanged(buffering);
                            }

                            // Each change, from the notification or from a client, shows a toast
                            // and is saved so the next start restores it.
                            @Override
                            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                                Toast.makeText(PlayerService.this,
                                        shuffleModeEnabled ? R.string.exo_controls_shuffle_on_description
                                                : R.string.exo_controls_shuffle_off_description, Toast.LENGTH_SHORT).show();
                                if (prefs != null) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    if (editor != null) {
                                        editor.putBoolean("shuffleMode", shuffleModeEnabled);
                                    }

                                    if (editor != null) {
                                        editor.apply();
                                    }
                                }

                            }

                            @Override
                            public void onRepeatModeChanged(int repeatMode) {
                                // Only the off, one and all modes show a toast. Any other value is
                                // still saved.
                                switch (repeatMode) {
                                    case Player.REPEAT_MODE_OFF:
                                        Toast.makeText(PlayerService.this, R.string.exo_controls_repeat_off_description, Toast.LENGTH_SHORT).show();
                                        break;
                                    case Player.REPEAT_MODE_ONE:
                                        Toast.makeText(PlayerService.this, R.string.exo_controls_repeat_one_description, Toast.LENGTH_SHORT).show();
                                        break;
                                    case Player.REPEAT_MODE_ALL:
                                        Toast.makeText(PlayerService.this, R.string.exo_controls_repeat_all_description, Toast.LENGTH_SHORT).show();
                                        break;
                                }

                                if (prefs != null) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    if (editor != null) {
                                        editor.putInt("repeatMode", repeatMode);
                                    }

                                    if (editor != null) {
                                        editor.apply();
                                    }
                                }

                            }

                            // String.valueOf logs "null" when the error has no message.
                            @Override
                            public void onPlayerError(ExoPlaybackException error) {
                                Toast.makeText(PlayerService.this, R.string.unexpected_error_msg, Toast.LENGTH_SHORT)
                                        .show();
                                Log.e("mTAG", String.valueOf(error.getMessage()));
                            }

                            @Override
                            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                                // A null item means the list has no current item; currentIndex
                                // then keeps its previous value.
                                if (mediaItem != null) {
                                    // The window index works as a queue index because items were
                                    // added in queue order. Shuffle changes only the play order,
                                    // not window indices, so this also holds with shuffle on.
                                    PlayerService.this.currentIndex = PlayerService.this.player != null ? Integer.valueOf(PlayerService.this.player.getCurrentWindowIndex()) : null;
                                    AdResultListener listener = PlayerService.this.binder.listener;
                                    if (listener != null) {
                                        listener.onTrackChanged();
                                    }

                                }
                            }
                        };
                        player.addListener(playerListener);
                    }

                    // Supplies the notification with the current song's art, artist and title,
                    // each read through currentSong.
                    PlayerNotificationManager.MediaDescriptionAdapter descriptionAdapter = new PlayerNotificationManager.MediaDescriptionAdapter() {
                        @Override
                        public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
                            Song song = currentSong();
                            String image = song != null ? song.getImage() : null;
                            if (image != null) {
                                // Returns no icon right away. Picasso loads the image with size
                                // query parameters appended, and NotificationArtTarget hands the
                                // bitmap to the callback to update the notification.
                                Picasso.get().load(image + "?height=270&width=300").into(new NotificationArtTarget(callback));
                            }

                            return null;
                        }

                        @Override
                        public PendingIntent createCurrentContentIntent(Player player) {
                            // Tapping the notification opens PlayerActivity with the
                            // "OPEN_PLAYING_SONG" action. FLAG_UPDATE_CURRENT reuses the pending
                            // intent for request code 0 and updates its extras.
                            Intent intent = new Intent(PlayerService.this, PlayerActivity.class);
                            intent.setAction("OPEN_PLAYING_SONG");
                            return PendingIntent.getActivity(PlayerService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        }

                        @Override
                        public CharSequence getCurrentContentText(Player player) {
                            Song song = currentSong();
                            String artist = song != null ? song.getArtist() : null;
                            // A missing song or artist gives an empty line instead of null text.
                            return artist != null ? artist : "";
                        }

                        @Override
                        public CharSequence getCurrentContentTitle(Player player) {
                            Song song = currentSong();
                            String title = song != null ? song.getTitle() : null;
                            return title != null ? title : "";
                        }
                    };
                    PlayerNotificationManager.NotificationListener notificationListener = new PlayerNotificationManager.NotificationListener() {
                        @Override
                        public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
                            // Called on each posted notification, which keeps the service in the
                            // foreground while the notification is shown.
                            PlayerService.this.startForeground(notificationId, notification);
                        }

                        @Override
                        public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
                            // When the notification is cancelled or dismissed, it is removed and
                            // the service stops, which leads to onDestroy.
                            PlayerService.this.stopForeground(true);
                            PlayerService.this.stopSelf();
                        }
                    };
                    // NotificationChannel exists only from API 26. The channel id must match the
                    // one passed to the notification manager below.
                    if (Util.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                        Objects.requireNonNull(mNotificationManager);
                        // Low importance keeps the channel from making sound.
                        NotificationChannel notificationChannel = new NotificationChannel("DOWNMACK_NOTIFICATION_ID",
                                this.getString(R.string.playback_channel_name), NotificationManager.IMPORTANCE_LOW);
                        notificationChannel.setDescription(this.getString(R.string.playback_channel_description));
                        mNotificationManager.createNotificationChannel(notificationChannel);
                    }

                    // Built only on the first start, with notification id 1 on the channel created
                    // above.
                    PlayerNotificationManager created = notificationManager != null ? notificationManager : new PlayerNotificationManager.Builder(this, 1, "DOWNMACK_NOTIFICATION_ID", descriptionAdapter)
                            .setNotificationListener(notificationListener)
                            .setSmallIconResourceId(R.drawable.ic_music_note)
                            .setPlayActionIconResourceId(R.drawable.exo_notification_play)
                            .setPauseActionIconResourceId(R.drawable.exo_notification_pause)
                            .setStopActionIconResourceId(R.drawable.exo_notification_stop)
                            .setRewindActionIconResourceId(R.drawable.exo_notification_rewind)
                            .setFastForwardActionIconResourceId(R.drawable.exo_notification_fastforward)
                            .setPreviousActionIconResourceId(R.drawable.exo_notification_previous)
                            .setNextActionIconResourceId(R.drawable.exo_notification_next)
                            .build();
                    notificationManager = created;
                    // Previous and next also appear in the collapsed notification.
                    created.setUseNextActionInCompactView(true);
                    created.setUsePreviousActionInCompactView(true);
                    // no fast-forward and no rewind buttons
                    created.setControlDispatcher(new DefaultControlDispatcher(0L, 0L));
                    // From here on the manager follows the player's state and posts or updates the
                    // notification.
                    created.setPlayer(this.player);

                    // Returning here skips the error toast, which is reached only when startIndex
                    // is null or playList is empty.
                    return;
                }
            }

            Toast.makeText(this, R.string.unexpected_error_msg, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any start command arrives, so startPlayback can read the saved modes.
        prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        binder.service = this;
    }

    @Override
    public void onDestroy() {
        // The manager is detached before the player is released, so it stops following a released
        // player.
        if (notificationManager != null) {
            notificationManager.setPlayer(null);
        }

        if (player != null) {
            // release the player and everything it holds
            player.release();
        }

        player = null;
        super.onDestroy();
    }

    /**
     * Returns the song at currentIndex in queue, or null when either is unset. The notification
     * adapter calls it each time it builds content.
     */
    public final Song currentSong() {
        Song song;
        if (queue != null && currentIndex != null) {
            song = queue.get(currentIndex);
        } else {
            song = null;
        }

        return song;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Serializable serializable = null;
        // With no intent, as on a sticky restart, startIndex becomes null and startPlayback shows
        // the error toast. A missing "songIndex" extra defaults to 0.
        startIndex = intent != null ? Integer.valueOf(intent.getIntExtra("songIndex", 0)) : null;
        if (intent != null) {
            serializable = intent.getSerializableExtra("playList");
        }
        // The "playList" extra is cast to a list of Song without a check; a missing extra gives an
        // empty list.
        playList = serializable != null ? (List<Song>) serializable : Collections.emptyList();

        startPlayback();
        // START_STICKY asks the system to recreate the service after it is killed, and that
        // restart can pass a null intent.
        return START_STICKY;
    }

}
