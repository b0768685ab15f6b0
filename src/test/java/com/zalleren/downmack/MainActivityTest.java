/*
 * Checks MainActivity's start, its storage permission flow and its back handling while ApiServer
 * runs. Tests that fake an older Android set Build.VERSION.SDK_INT by reflection, and restoreSdk
 * puts the captured value back after each test.
 */
package com.zalleren.downmack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.search.ui.SearchFragment;

import com.google.android.material.tabs.TabLayout;
import com.zalleren.downmack.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Captured when the test instance is built, before any test changes the static field.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @Before
    public void startHost() throws Exception {
        AppHost.begin();
    }

    @After
    public void restoreSdk() {
        // SDK_INT is static, so without this a later test in the same run could see 28.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void startShowsBothTabsAndRecordsFirstLaunch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted to the main looper during start before the tabs are read.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Expects two tabs, each with a custom view whose tab_title carries its label.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Home", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        assertEquals("Paste link", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        // firstLaunch defaults to true here, so reading false proves that the start wrote it.
        assertFalse(activity.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getBoolean("firstLaunch", true));
    }

    @Test
    public void permissionOverlayAsksAndGoesOnceGranted() {
        // Android 9: the runtime grant is checked only from 6 to 9
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // Denied so that the activity starts with the permission missing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.permission_view_parent));

        activity.findViewById(R.id.request_permission_btn).performClick();
        // Robolectric records the request with its code, 200, without calling back.
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered by hand, and the permission is granted first so a recheck also
        // passes.
        activity.onRequestPermissionsResult(200, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The overlay is removed from the view tree once the permission is granted.
        assertNull(activity.findViewById(R.id.permission_view_parent));
    }

    @Test
    public void deniedPermissionToastsThenOpensAppSettingsWhenBlocked() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // On the first denial the test expects a toast and no settings screen.
        activity.onRequestPermissionsResult(200, permissions, denied);
        assertEquals(activity.getString(R.string.perm_denied_msg), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // asked before and no rationale allowed: the prompt is blocked
        activity.onRequestPermissionsResult(200, permissions, denied);
        assertEquals(activity.getString(R.string.perm_denied_x_msg), ShadowToast.getTextOfLatestToast());
        // peekNextStartedActivity leaves the intent queued, so each poll sees it.
        assertTrue(AppHost.waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(next.getAction());
        }));
    }

    @Test
    public void backPopsTheBackStackElseMovesTheTaskBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The Home search button opens SearchFragment.
        activity.findViewById(R.id.home_to_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertTrue(shown instanceof SearchFragment);

        // The first back press pops SearchFragment off the stack.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof SearchFragment);

        // With an empty back stack, a back press leaves the activity running instead of finishing
        // it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
