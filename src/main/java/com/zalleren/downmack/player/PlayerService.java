package com.zalleren.downmack.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.view.Surface;
import android.widget.Toast;

import app.ads.AdResultListener;
import app.stream.oauth.IdResolvingDataSource;
import b.c.b.a.a2;
import b.c.b.a.b2;
import b.c.b.a.c2;
import b.c.b.a.d1;
import b.c.b.a.d2;
import b.c.b.a.e1;
import b.c.b.a.e2;
import b.c.b.a.f2.a0;
import b.c.b.a.f2.f1;
import b.c.b.a.g2.q;
import b.c.b.a.l1;
import b.c.b.a.m0;
import b.c.b.a.m1;
import b.c.b.a.n2.s;
import b.c.b.a.n2.t0;
import b.c.b.a.o1;
import b.c.b.a.p1;
import b.c.b.a.p2.f_2;
import b.c.b.a.p2.l;
import b.c.b.a.q1;
import b.c.b.a.q2.m;
import b.c.b.a.q2.n;
import b.c.b.a.q2.o;
import b.c.b.a.r0;
import b.c.b.a.r2.r;
import b.c.b.a.s2.g0;
import b.c.b.a.t2.u;
import b.c.b.a.t2.y;
import b.c.b.a.u0;
import b.c.b.a.w0;
import b.c.b.a.x0;
import b.d.a.d0;
import b.d.a.t;
import b.d.a.w;
import b.d.a.x;

import com.zalleren.downmack.R;
import com.zalleren.downmack.helpers.Song;
import com.zalleren.downmack.ui.activity.PlayerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/** Main Player Service **/
public final class PlayerService
        extends Service {

    public SharedPreferences prefs;

    public a2 player;

    public List<Song> queue;

    public Integer startIndex;

    public List<Song> playList;

    public m notificationManager;

    public Integer currentIndex;


    /**
     * Bound clients reach the service through this binder. The service field is set in onCreate.
     * The listener may be null at any time, so every callback checks it before use.
     */
    public static final class LocalBinder
            extends Binder {

        public PlayerService service;

        public AdResultListener listener;
    }

    public final LocalBinder binder = new LocalBinder();

    /**
     * Builds the play queue from playList, starting at startIndex, and hooks up the player,
     * listeners and notification. If startIndex is null or playList is empty, it only shows the
     * error toast. By then the player has already been stopped and the queue emptied.
     */
    public final void startPlayback() {

        a2 current = player;
        // An existing player is reused. A new one is built only when the field is null, for
        // example after onDestroy has cleared it.
        if (current != null) {
            current.m(false);
            a2 existing = player;
            if (existing != null) {
                existing.M(0, Integer.MAX_VALUE);
            }
        } else {
            a2.b_2 builder = new a2.b_2(this);
            f_2 trackSelector = new f_2(this);
            // The builder's q flag is checked before every field write and set just before
            // construction. The builder therefore feeds exactly one a2.
            o.e(!builder.q);
            builder.d = trackSelector;
            s mediaSourceFactory = new s(new IdResolvingDataSource.Factory(new r(this)),
                    new b.c.b.a.k2.f_2());
            o.e(!builder.q);
            builder.e = mediaSourceFactory;
            o.e(!builder.q);
            builder.q = true;
            player = new a2(builder);
        }

        if (player != null) {
            // The queue is emptied first, so a failed start leaves no stale songs for currentSong.
            queue = Collections.emptyList();


            if (startIndex != null) {
                Collection<Song> list = playList;
                if (list != null && !list.isEmpty()) {
                    int size = playList.size();
                    ArrayList<Song> addedChunk = new ArrayList<>();
                    // The loop makes exactly one pass over playList, wrapping past the end. With
                    // size 5 and startIndex 3, index runs 3..7 and positions are 3, 4, 0, 1, 2.
                    // Positions stay in range only while startIndex is between 0 and size - 1.
                    int index = startIndex;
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

                            // Only entries of type "song" are queued. addedChunk and the player's
                            // items are filled in the same order, so a player index is also a
                            // queue index.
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

                                player.J(Integer.MAX_VALUE, Collections.singletonList(d1.b(streamingUrl)));
                                addedChunk.add(playList.get(position));
                            }

                            if (index == last) {
                                break;
                            }

                            ++index;
                        }
                    }

                    // The first appended item is index 0 of the queue, whatever startIndex was.
                    currentIndex = 0;
                    queue = addedChunk;
                    // After this point only the queue holds the songs. A new start needs a fresh
                    // playList from onStartCommand.
                    playList = Collections.emptyList();
                    if (prefs != null) {
                        a2 repeatTarget = player;
                        if (repeatTarget != null) {
                            // The keys "repeatMode" and "shuffleMode" must match the ones the
                            // listener writes below. Otherwise the user's choice is not restored
                            // on the next start. Defaults are 2 and false.
                            int repeatMode = prefs.getInt("repeatMode", 2);
                            repeatTarget.Q();
                            repeatTarget.e.t(repeatMode);
                        }

                        a2 shuffleTarget = player;
                        if (shuffleTarget != null) {
                            boolean shuffleMode = prefs.getBoolean("shuffleMode", false);
                            shuffleTarget.Q();
                            shuffleTarget.e.l(shuffleMode);
                        }
                    }

                    b.c.b.a.g2.o attributes = new b.c.b.a.g2.o(2, 0, 1, 1, null);
                    a2 attributesTarget = player;
                    if (attributesTarget != null) {
                        // apply the music audio attributes and let the player handle audio focus
                        attributesTarget.Q();
                        // H is set at the end of the release in onDestroy, so a released player
                        // skips this block.
                        if (!attributesTarget.H) {
                            // Stored attributes and attribute listeners are updated only when the
                            // new value differs from A. The steps after this block run every time.
                            if (!g0.a(attributesTarget.A, attributes)) {
                                attributesTarget.A = attributes;
                                attributesTarget.N(1, 3, attributes);
                                attributesTarget.p_2.c(g0.s(attributes.c));
                                attributesTarget.m.j(attributes);
                                for (b.c.b.a.g2.r audioListener : attributesTarget.i) {
                                    audioListener.j(attributes);
                                }
                            }
                            attributesTarget.o_2.c(attributes);
                            boolean playWhenReady = attributesTarget.k();
                            int focusResult = attributesTarget.o_2.e(playWhenReady, attributesTarget.n());
                            attributesTarget.P(playWhenReady, focusResult, a2.L(playWhenReady, focusResult));
                        }
                    }

                    a2 playTarget = player;
                    if (playTarget != null) {
                        // start playing as soon as the player is ready
                        playTarget.Q();
                        int focusResult = playTarget.o_2.e(true, playTarget.n());
                        playTarget.P(true, focusResult, a2.L(true, focusResult));
                    }

                    a2 prepareTarget = player;
                    if (prepareTarget != null) {
                        prepareTarget.c();
                    }

                    a2 listenerTarget = player;
                    if (listenerTarget != null) {
                        final PlayerService service = this;
                        // This one listener handles several player callbacks. Callbacks with no
                        // local handling forward to the p1, q1, q, u and b.c.b.a.i2.b_2 helpers.
                        o1.e_2 playerListener = new o1.e_2() {
                            @Override
                            public void O(int playbackState) {
                                AdResultListener listener;
                                boolean buffering;
                                // State 3 reports false and state 2 reports true to the bound
                                // listener. Any other state, or no bound listener, reports
                                // nothing.
                                if (playbackState == 3) {
                                    listener = PlayerService.this.binder.listener;
                                    if (listener == null) {
                                        return;
                                    }
                                    buffering = false;
                                } else {
                                    if (playbackState != 2) {
                                        return;
                                    }
                                    listener = PlayerService.this.binder.listener;
                                    if (listener == null) {
                                        return;
                                    }
                                    buffering = true;
                                }
                                listener.onResult(buffering);
                            }

                            @Override
                            public void W(boolean shuffleModeEnabled) {
                                Toast.makeText(service,
                                        shuffleModeEnabled ? R.string.exo_controls_shuffle_on_description
                                                : R.string.exo_controls_shuffle_off_description, 0).show();
                                // The shuffle choice is persisted under the key read at the next
                                // startPlayback.
                                SharedPreferences current = PlayerService.this.prefs;
                                if (current != null) {
                                    SharedPreferences.Editor editor = current.edit();
                                    if (editor != null) {
                                        editor.putBoolean("shuffleMode", shuffleModeEnabled);
                                    }

                                    if (editor != null) {
                                        editor.apply();
                                    }
                                }

                            }

                            @Override
                            public void v(int repeatMode) {
                                // Only modes 0, 1 and 2 show a toast. Any other value is still
                                // saved.
                                switch (repeatMode) {
                                    case 0:
                                        Toast.makeText(service, R.string.exo_controls_repeat_off_description, 0).show();
                                        break;
                                    case 1:
                                        Toast.makeText(service, R.string.exo_controls_repeat_one_description, 0).show();
                                        break;
                                    case 2:
                                        Toast.makeText(service, R.string.exo_controls_repeat_all_description, 0).show();
                                        break;
                                }

                                SharedPreferences current = PlayerService.this.prefs;
                                if (current != null) {
                                    SharedPreferences.Editor editor = current.edit();
                                    if (editor != null) {
                                        editor.putInt("repeatMode", repeatMode);
                                    }

                                    if (editor != null) {
                                        editor.apply();
                                    }
                                }

                            }

                            @Override
                            public void w(r0 error) {
                                Toast.makeText(service, R.string.unexpected_error_msg, 0)
                                        .show();
                                Log.e("mTAG", String.valueOf(error.getMessage()));
                            }

                            @Override
                            public void z(d1 mediaItem, int reason) {
                                // A null item leaves currentIndex unchanged. A null player sets it
                                // to null, which makes currentSong return null.
                                if (mediaItem != null) {
                                    a2 current = PlayerService.this.player;
                                    PlayerService.this.currentIndex = current != null ? Integer.valueOf(current.G()) : null;
                                    AdResultListener listener = PlayerService.this.binder.listener;
                                    if (listener != null) {
                                        listener.onFailure();
                                    }

                                }
                            }

                            @Override
                            public void A(o1.b_2 commands) {
                                p1.a(this, commands);
                            }

                            @Override
                            public void C(List cues) {
                                q1.a(this, cues);
                            }

                            @Override
                            public void I(c2 timeline, int reason) {
                                p1.t(this, timeline, reason);
                            }

                            @Override
                            public void P(boolean playWhenReady, int reason) {
                                p1.h(this, playWhenReady, reason);
                            }

                            @Override
                            public void R(t0 trackGroups, l trackSelections) {
                                p1.v(this, trackGroups, trackSelections);
                            }

                            @Override
                            public void T(e1 metadata) {
                                p1.g(this, metadata);
                            }

                            @Override
                            public void X(int width, int height) {
                                u.b(this, width, height);
                            }

                            @Override
                            public void Y(m1 parameters) {
                                p1.i(this, parameters);
                            }

                            @Override
                            public void Z(b.c.b.a.m2.a metadata) {
                                q1.b(this, metadata);
                            }

                            @Override
                            public void a() {
                                u.a(this);
                            }

                            @Override
                            public void b() {
                                p1.q(this);
                            }

                            @Override
                            public void c(boolean enabled) {
                                q.b(this, enabled);
                            }

                            @Override
                            public void c0(o1 eventPlayer, o1.d_2 events) {
                                p1.b(this, eventPlayer, events);
                            }

                            @Override
                            public void d(y videoSize) {
                                u.d(this, videoSize);
                            }

                            @Override
                            public void e(o1.f_2 oldPosition, o1.f_2 newPosition, int reason) {
                                p1.o(this, oldPosition, newPosition, reason);
                            }

                            @Override
                            public void g(int reason) {
                                p1.k(this, reason);
                            }

                            @Override
                            public void h0(b.c.b.a.i2.a deviceInfo) {
                                b.c.b.a.i2.b_2.a(this, deviceInfo);
                            }

                            @Override
                            public void i0(int volume, boolean muted) {
                                b.c.b.a.i2.b_2.b(this, volume, muted);
                            }

                            @Override
                            public void j(b.c.b.a.g2.o audioAttributes) {
                                q.a(this, audioAttributes);
                            }

                            @Override
                            public void k(boolean playWhenReady, int playbackState) {
                                p1.m(this, playWhenReady, playbackState);
                            }

                            @Override
                            public void k0(boolean isPlaying) {
                                p1.d(this, isPlaying);
                            }

                            @Override
                            public void l(boolean isLoading) {
                                p1.e(this, isLoading);
                            }

                            @Override
                            public void m(int reason) {
                                p1.n(this, reason);
                            }

                            @Override
                            public void p(int width, int height, int rotation, float ratio) {
                                u.c(this, width, height, rotation, ratio);
                            }

                            @Override
                            public void q(List metadataList) {
                                p1.s(this, metadataList);
                            }

                            @Override
                            public void t(c2 timeline, Object manifest, int reason) {
                                p1.u(this, timeline, manifest, reason);
                            }

                            @Override
                            public void y(boolean isLoading) {
                                p1.c(this, isLoading);
                            }
                        };
                        // The same listener object goes into every listener collection, so it
                        // receives each kind of callback.
                        listenerTarget.i.add(playerListener);
                        listenerTarget.h.add(playerListener);
                        listenerTarget.j.add(playerListener);
                        listenerTarget.k.add(playerListener);
                        listenerTarget.l.add(playerListener);
                        listenerTarget.v(playerListener);
                    }

                    final PlayerService context = this;
                    m.d_2 descriptionAdapter = new m.d_2() {
                        @Override
                        public CharSequence d(o1 player) {
                            return n.a(this, player);
                        }

                        @Override
                        public Bitmap a(o1 player, m.b_2 callback) {
                            // This returns null at once. Artwork, if any, arrives later through
                            // the callback, so the notification first shows without it.
                            Song song = currentSong();
                            String image = song != null ? song.getImage() : null;
                            if (image != null) {
                                // This assumes the image URL has no query string of its own, since
                                // the size parameters are appended with "?".
                                x request = t.d().e(image + "?height=270&width=300");
                                final NotificationArtTarget target = new NotificationArtTarget(callback);
                                long started = System.nanoTime();
                                b.d.a.g0.a();
                                w.b_2 data = request.b_4;
                                boolean hasImage = data.a != null || data.b != 0;
                                if (!hasImage) {
                                    t picasso = request.a;
                                    Objects.requireNonNull(picasso);
                                    picasso.a(target);
                                } else {
                                    w created = request.a(started);
                                    String key = b.d.a.g0.b(created);
                                    // On a cache hit, the bitmap is posted to the notification
                                    // manager directly. The message must match the one
                                    // NotificationArtTarget sends.
                                    if (b.d.a.q.b(0)) {
                                        Bitmap cached = request.a.f(key);
                                        if (cached != null) {
                                            t picasso = request.a;
                                            Objects.requireNonNull(picasso);
                                            picasso.a(target);
                                            m.b_2 bitmapCallback = target.callback;
                                            Objects.requireNonNull(bitmapCallback);
                                            m owner = bitmapCallback.this$0;
                                            int requestId = bitmapCallback.a;
                                            owner.g.obtainMessage(1, requestId, -1, cached).sendToTarget();
                                            return null;
                                        }
                                    }

                                    d0 action = new d0(request.a, target, created, 0, 0, null, key, null, 0);
                                    request.a.c(action);
                                }
                            }

                            return null;
                        }

                        @Override
                        public PendingIntent b(o1 player) {
                            // With a fixed action and request code 0, every call yields the same
                            // PendingIntent identity.
                            Intent intent = new Intent(context, PlayerActivity.class);
                            intent.setAction("OPEN_PLAYING_SONG");
                            return PendingIntent.getActivity(context, 0, intent, 134217728);
                        }

                        @Override
                        public CharSequence c(o1 player) {
                            Song song = currentSong();
                            String artist = song != null ? song.getArtist() : null;
                            // An empty string rather than null when there is no current song or
                            // artist. The title below follows the same rule.
                            return artist != null ? artist : "";
                        }

                        @Override
                        public CharSequence e(o1 player) {
                            Song song = currentSong();
                            String title = song != null ? song.getTitle() : null;
                            return title != null ? title : "";
                        }
                    };
                    o.b(true);
                    m.f_2 notificationListener = new m.f_2() {
                        @Override
                        public void b(int notificationId, Notification notification, boolean ongoing) {
                            // The posted notification keeps the service in the foreground while
                            // playback runs.
                            PlayerService.this.startForeground(notificationId, notification);
                        }

                        @Override
                        public void a(int notificationId, boolean dismissedByUser) {
                            // Dismissing the notification ends the service. Once no client is
                            // bound, onDestroy then releases the player.
                            PlayerService.this.stopForeground(true);
                            PlayerService.this.stopSelf();
                        }
                    };
                    // NotificationChannel exists only from API 26. The channel id must match the
                    // one passed to m below.
                    if (g0.a_4 >= 26) {
                        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService("notification");
                        Objects.requireNonNull(mNotificationManager);
                        NotificationChannel notificationChannel = new NotificationChannel("DOWNMACK_NOTIFICATION_ID",
                                this.getString(R.string.playback_channel_name), 2);
                        notificationChannel.setDescription(this.getString(R.string.playback_channel_description));
                        mNotificationManager.createNotificationChannel(notificationChannel);
                    }

                    m created = new m(this, "DOWNMACK_NOTIFICATION_ID", 1, descriptionAdapter, notificationListener, null,
                            R.drawable.ic_music_note, R.drawable.exo_notification_play, R.drawable.exo_notification_pause,
                            R.drawable.exo_notification_stop, R.drawable.exo_notification_rewind,
                            R.drawable.exo_notification_fastforward, R.drawable.exo_notification_previous,
                            R.drawable.exo_notification_next, null, null);
                    notificationManager = created;
                    // Each setting calls b() only when its value actually changes. This avoids
                    // redundant rebuilds.
                    if (!created.z) {
                        created.z = true;
                        created.b();
                    }

                    m manager = notificationManager;
                    if (manager != null && !manager.y) {
                        manager.y = true;
                        manager.b();
                    }

                    m dispatcherTarget = notificationManager;
                    if (dispatcherTarget != null) {
                        m0 dispatcher = new m0(0L, 0L);
                        if (dispatcherTarget.t != dispatcher) {
                            dispatcherTarget.t = dispatcher;
                            dispatcherTarget.b();
                        }
                    }

                    m playerTarget = notificationManager;
                    if (playerTarget != null) {
                        // The notification is attached to the player last, after the descriptions
                        // and flags are in place.
                        playerTarget.d(this.player);
                    }

                    return;
                }
            }

            Toast.makeText(this, R.string.unexpected_error_msg, 0).show();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // prefs must exist before startPlayback reads the repeat and shuffle keys. onCreate always
        // runs before onStartCommand.
        prefs = getSharedPreferences("myPrefs", 0);
        binder.service = this;
    }

    @Override
    public void onDestroy() {
        m manager = notificationManager;
        if (manager != null) {
            // This undoes the hookup made at the end of startPlayback before the player is torn
            // down.
            manager.d(null);
        }

        a2 current = player;
        if (current != null) {
            // release the player and everything it holds
            current.Q();
            if (g0.a_4 < 21) {
                AudioTrack audioTrack = current.t_2;
                if (audioTrack != null) {
                    audioTrack.release();
                    current.t_2 = null;
                }
            }
            current.n.a(false);
            b2 volumeManager = current.p_2;
            b2.c_2 volumeReceiver = volumeManager.e;
            if (volumeReceiver != null) {
                try {
                    volumeManager.a.unregisterReceiver(volumeReceiver);
                } catch (RuntimeException e) {
                    b.c.b.a.s2.r.c("StreamVolumeManager", "Error unregistering stream volume receiver", e);
                }
                volumeManager.e = null;
            }
            d2 wakeLockManager = current.q;
            wakeLockManager.d = false;
            wakeLockManager.a();
            e2 wifiLockManager = current.r_2;
            wifiLockManager.d = false;
            wifiLockManager.a();
            b.c.b.a.g0 audioFocusManager = current.o_2;
            audioFocusManager.c = null;
            audioFocusManager.a();
            u0 internalPlayer = current.e;
            Objects.requireNonNull(internalPlayer);
            String hash = Integer.toHexString(System.identityHashCode(internalPlayer));
            String deviceInfo = g0.e;
            HashSet<String> modules = x0.a;
            String modulesInfo;
            synchronized (x0.class) {
                modulesInfo = x0.b;
            }
            Log.i("ExoPlayerImpl", "Release " + hash + " [" + "ExoPlayerLib/2.14.1" + "] [" + deviceInfo
                    + "] [" + modulesInfo + "]");
            w0 playbackThread = internalPlayer.h;
            boolean released;
            synchronized (playbackThread) {
                if (!playbackThread.D && playbackThread.m.isAlive()) {
                    ((b.c.b.a.s2.d0) playbackThread.l).f(7);
                    long remaining = playbackThread.z;
                    // wait for the playback thread to finish releasing, up to the timeout
                    synchronized (playbackThread) {
                        // The wait is bounded by a fixed deadline, so wakeups do not extend it. If
                        // z is 500 and 200 has elapsed at a wakeup, the next wait is 300.
                        long deadline = playbackThread.u.a() + remaining;
                        boolean interrupted = false;
                        while (!playbackThread.D && remaining > 0L) {
                            try {
                                playbackThread.u.d();
                                playbackThread.wait(remaining);
                            } catch (InterruptedException e) {
                                interrupted = true;
                            }
                            remaining = deadline - playbackThread.u.a();
                        }
                        // InterruptedException is swallowed so the wait can finish. The interrupt
                        // flag is restored afterwards for callers.
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                    released = playbackThread.D;
                } else {
                    released = true;
                }
            }
            if (!released) {
                b.c.b.a.s2.q listeners = internalPlayer.i;
                listeners.b(11, b.c.b.a.s.a);
                listeners.a();
            }
            internalPlayer.i.c();
            ((b.c.b.a.s2.d0) internalPlayer.f).a.removeCallbacksAndMessages(null);
            b.c.b.a.f2.e1 internalCollector = internalPlayer.o_2;
            if (internalCollector != null) {
                internalPlayer.q.b(internalCollector);
            }
            l1 idleInfo = internalPlayer.B.f(1);
            internalPlayer.B = idleInfo;
            l1 resetInfo = idleInfo.a(idleInfo.b_4);
            internalPlayer.B = resetInfo;
            resetInfo.q = resetInfo.s;
            internalPlayer.B.r_2 = 0L;
            b.c.b.a.f2.e1 analyticsCollector = current.m;
            f1.a eventTime = analyticsCollector.l0();
            analyticsCollector.j.put(1036, eventTime);
            b.c.b.a.s2.q collectorListeners = analyticsCollector.k;
            a0 releasedEvent = new a0(eventTime);
            ((b.c.b.a.s2.d0.b_2) ((b.c.b.a.s2.d0) collectorListeners.b).c(1, 1036, 0, releasedEvent)).b();
            Surface surface = current.v;
            if (surface != null) {
                surface.release();
                current.v = null;
            }
            if (current.G) {
                throw null;
            }
            current.D = Collections.emptyList();
            // Setting H makes later attribute changes skip the player, as checked in
            // startPlayback.
            current.H = true;
        }

        // Clearing the field makes the next startPlayback build a fresh player instead of reusing
        // the released one.
        player = null;
        super.onDestroy();
    }

    public final Song currentSong() {
        Song song;
        // Returns null when there is no queue or no index. The index must lie within the queue.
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
        // Without an intent, startIndex becomes null and startPlayback only shows the error toast.
        // A missing "songIndex" means 0.
        startIndex = intent != null ? Integer.valueOf(intent.getIntExtra("songIndex", 0)) : null;
        if (intent != null) {
            serializable = intent.getSerializableExtra("playList");
        }
        // A missing "playList" extra becomes an empty list, which also ends in the error toast.
        playList = serializable != null ? (List<Song>) serializable : Collections.emptyList();

        startPlayback();
        return 1;
    }

}
