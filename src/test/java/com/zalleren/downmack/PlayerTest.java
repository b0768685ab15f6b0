/*
 * Starts PlayerService directly through Robolectric service controllers, passing a song list and a
 * start index in the intent. The tests then inspect the ExoPlayer queue, the saved repeat and
 * shuffle modes, id-based streaming, the media notification, and the binding to PlayerActivity.
 * Songs from song() point at AppHost.apiHost(), so the ApiServer from AppHost.begin answers
 * streams, images and the play endpoint. Each controller play() makes is kept in started, and
 * teardown destroys those that still hold a player. The repeat and shuffle test relies on the
 * myPrefs preferences surviving between two starts within one test.
 */
package com.zalleren.downmack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import app.stream.oauth.IdResolvingDataSource;

import apistub.ApiServer;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.zalleren.downmack.helpers.Song;
import com.zalleren.downmack.player.PlayerService;
import com.zalleren.downmack.ui.activity.MainActivity;
import com.zalleren.downmack.ui.activity.PlayerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private ApiServer api;
    private Application app;
    private String host;
    /**
     * Every controller created by play(), kept for the teardown.
     */
    private final List<ServiceController<PlayerService>> started = new ArrayList<>();

    @Before
    public void begin() throws Exception {
        api = AppHost.begin();
        app = RuntimeEnvironment.getApplication();
        host = AppHost.apiHost();
    }

    /** Releases every player a test started, so none of them posts into the next test. */
    @After
    public void stopServices() {
        for (ServiceController<PlayerService> controller : started) {
            // Only services whose player field is still set are destroyed.
            if (controller.get().player != null) {
                controller.destroy();
            }
        }
        // Idling after destruction runs whatever was posted to the main looper, so it cannot fire
        // during the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A catalogue song served by the API stand-in; without a stream it plays as id://. */
    private Song song(String id, String type, boolean streamed) {
        return new Song(id, "Artist " + id, "Title " + id, "100", false, "https://" + host + "/image/" + id + ".png",
                streamed ? "https://" + host + "/stream/" + id + ".mp3" : null, type);
    }

    private Intent playIntent(Class<?> target, List<Song> list, int index) {
        // The service and the player screen both take this same intent shape: songIndex plus the
        // list copied into an ArrayList under playList.
        return new Intent(app, target).putExtra("songIndex", index).putExtra("playList", new ArrayList<>(list));
    }

    private ServiceController<PlayerService> play(List<Song> list, int index) {
        ServiceController<PlayerService> controller =
                Robolectric.buildService(PlayerService.class, playIntent(PlayerService.class, list, index)).create().startCommand(0, 1);
        started.add(controller);
        return controller;
    }

    @Test
    public void queueStartsAtTheIndexWrapsRoundAndSkipsWhatIsNotASong() {
        List<Song> list = Arrays.asList(song("1001", "song", true), song("1002", "album", true),
                song("1003", "song", false), song("1005", "song", true), song("1007", "song", true));
        PlayerService service = play(list, 3).get();
        // Starting at index 3 of five, the queue takes 1005 and 1007, wraps to 1001, drops 1002
        // because its type is album, keeps 1003, then stops before index 3 again.
        assertEquals(Arrays.asList(list.get(3), list.get(4), list.get(0), list.get(2)), service.queue);
        SimpleExoPlayer player = service.player;
        assertEquals(4, player.getMediaItemCount());
        assertEquals(list.get(3).getStreaming_url(), player.getMediaItemAt(0).playbackProperties.uri.toString());
        assertEquals("id://1003", player.getMediaItemAt(3).playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());
        assertEquals(list.get(3), service.currentSong());
        // with nothing saved, the whole queue repeats
        assertEquals(Player.REPEAT_MODE_ALL, player.getRepeatMode());
    }

    @Test
    public void aSecondStartKeepsOneListenerAndOneNotificationManager() {
        ServiceController<PlayerService> controller = play(Arrays.asList(song("1001", "song", true), song("1005", "song", true)), 0);
        PlayerService service = controller.get();
        PlayerNotificationManager notifications = service.notificationManager;
        // A second start command on the same service must reuse the notification manager instead
        // of building another.
        controller.startCommand(0, 2);
        assertSame(notifications, service.notificationManager);
        int toasts = ShadowToast.shownToastCount();
        service.player.setRepeatMode(Player.REPEAT_MODE_ONE);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one toast per repeat change shows that only one listener is registered; a
        // duplicate from the second start would give two.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    /** The player screen, bound to the given running service. */
    private PlayerActivity playerScreen(ServiceController<PlayerService> service, List<Song> list) {
        // Robolectric answers bindService for PlayerService with this running service's own
        // binder, so the screen drives the instance under test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
                service.get().onBind(null));
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, playIntent(PlayerActivity.class, list, 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void repeatAndShuffleButtonsAreSavedAndRestoredOnTheNextStart() {
        List<Song> list = Arrays.asList(song("1001", "song", true), song("1005", "song", true));
        ServiceController<PlayerService> first = play(list, 0);
        PlayerActivity screen = playerScreen(first, list);
        // the repeat toggle goes from all (nothing saved) to off, then to one
        screen.findViewById(R.id.exo_repeat_toggle).performClick();
        screen.findViewById(R.id.exo_repeat_toggle).performClick();
        // Two taps from the all mode end on repeat-one, and the latest toast names that mode.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.exo_controls_repeat_one_description), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.exo_shuffle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        // The -1 default makes a missing repeatMode key fail rather than match.
        assertEquals(Player.REPEAT_MODE_ONE, prefs.getInt("repeatMode", -1));
        assertTrue(prefs.getBoolean("shuffleMode", false));
        // The first service is destroyed before the second starts, so the modes checked below must
        // come from the preferences and not from a live player.
        first.destroy();

        SimpleExoPlayer player = play(list, 1).get().player;
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());
        assertTrue(player.getShuffleModeEnabled());
    }

    @Test
    public void anIdSongPlaysFromTheUrlThePlayEndpointReturns() throws Exception {
        // Song 1003 has no stream, so the service must resolve it through the play endpoint before
        // it can fetch the stream.
        play(Arrays.asList(song("1003", "song", false)), 0);
        // Waiting for the stream fetch also means the earlier play request is already logged when
        // get(0) reads it.
        assertTrue(AppHost.waitFor(() -> !api.requests("/stream/1003.mp3").isEmpty()));
        ApiServer.Received resolve = api.requests("/v1/music/1003/play").get(0);
        assertEquals("POST", resolve.method);

        // an id the play endpoint does not know fails to open with an I/O error
        IdResolvingDataSource source = new IdResolvingDataSource(new DefaultDataSourceFactory(app).createDataSource());
        assertThrows(IOException.class, () -> source.open(new DataSpec(Uri.parse("id://9999"))));
    }

    @Test
    public void notificationShowsTheSongReopensThePlayerAndItsDismissalStopsTheService() throws Exception {
        Song playing = song("1001", "song", true);
        ServiceController<PlayerService> controller = play(Arrays.asList(playing, song("1005", "song", true)), 0);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is polled until exactly one exists and it carries a large icon, because
        // the artwork arrives after an asynchronous fetch of the song's image URL.
        assertTrue(AppHost.waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1
                && shadowOf(notifications).getAllNotifications().get(0).getLargeIcon() != null));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Title 1001", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Artist 1001", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The tap intent reopens PlayerActivity with the OPEN_PLAYING_SONG action.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PlayerActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("OPEN_PLAYING_SONG", tap.getAction());

        // The service is checked as still running first, so the stop below can only come from
        // sending the delete intent.
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        notification.deleteIntent.send();
        assertTrue(AppHost.waitFor(() -> shadowOf(controller.get()).isStoppedBySelf()));
    }

    @Test
    public void playerScreenShowsThePlayingSongAndFollowsTrackChanges() throws Exception {
        List<Song> list = Arrays.asList(song("1001", "song", true), song("1005", "song", true));
        ServiceController<PlayerService> service = play(list, 0);
        PlayerActivity activity = playerScreen(service, list);
        // Opening the screen starts the service with the same playlist.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(list, started.getSerializableExtra("playList"));
        // Intent does not override equals, so this checks that MainActivity.Companion holds the
        // very intent object that was started.
        assertEquals(started, MainActivity.Companion.getServiceIntent());

        TextView title = activity.findViewById(R.id.player_title);
        assertEquals("Title 1001", title.getText().toString());
        // The screen registers a listener on the service binder; seeking to item 1 changes the
        // track, and that listener moves the title to 1005.
        assertNotNull(service.get().binder.listener);
        service.get().player.seekTo(1, 0);
        assertTrue(AppHost.waitFor(() -> "Title 1005".equals(title.getText().toString())));
        assertEquals("Artist 1005", ((TextView) activity.findViewById(R.id.player_artist)).getText().toString());
    }
}
