/*
 * Exercises the paste-link button on the main activity's second page, using a Robolectric activity
 * backed by the ApiServer that AppHost.begin returns. One test runs three clipboard cases in a
 * fixed order: empty text, a link the API resolves, and a link it does not. The order matters
 * because later steps share the toast count, the SearchState.songs list and the request log built
 * up by earlier ones.
 */
package com.zalleren.downmack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.search.ui.SearchState;

import apistub.ApiServer;

import com.zalleren.downmack.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasteLinkTest {
    @Test
    public void aPastedSongLinkOpensItsDialogAndIsLogged() throws Exception {
        ApiServer api = AppHost.begin();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View paste = activity.findViewById(R.id.pasteLinkBtn);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // nothing on the clipboard: an error, and no lookup
        clipboard.setPrimaryClip(ClipData.newPlainText("link", ""));
        paste.performClick();
        // The empty clip fails before any network call, which the empty request list for the
        // from_link endpoint confirms.
        assertEquals(activity.getString(R.string.unexpected_error_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(api.requests("/v1/music/from_link").isEmpty());

        String link = "https://songs.example.test/song/someone/1007";
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
        paste.performClick();
        // The lookup runs asynchronously, so the test polls until a fragment with this tag is
        // attached instead of asserting at once.
        assertTrue(AppHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SONG_FROM_LINK_OPTIONS") != null));
        assertEquals("1007", SearchState.songs.get(0).getId());
        assertEquals("Broken Fire", SearchState.songs.get(0).getTitle());
        // After a successful lookup, the button's parent container is visible again.
        assertEquals(View.VISIBLE, ((View) paste.getParent()).getVisibility());
        assertTrue(AppHost.waitFor(() -> api.requests("/logs/").stream()
                .anyMatch(r -> "link".equals(r.query.get("type")) && link.equals(r.form.get("data")))));

        // a link with no song: the same error, and the paste button is back
        int toasts = ShadowToast.shownToastCount();
        // The toast count is captured first so the wait below can detect a new toast, since the
        // latest toast's text would already match the first error.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://share.example.org/song/nobody/777"));
        paste.performClick();
        // Right after the click the parent is gone, so the button is hidden while the lookup runs;
        // it returns once the failure is handled.
        assertEquals(View.GONE, ((View) paste.getParent()).getVisibility());
        assertTrue(AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts));
        assertEquals(activity.getString(R.string.unexpected_error_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, ((View) paste.getParent()).getVisibility());
    }
}
