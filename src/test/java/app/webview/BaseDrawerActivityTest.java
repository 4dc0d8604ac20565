/*
 * Robolectric tests of the shared drawer activity base. The first builds the recorder screen with
 * Malay saved as the language, then checks its content area, its toolbar acting as action bar, its
 * title and its locale. The second builds a screen in drawer mode and checks the menu's default
 * rows and a replaced item list. It then checks that, after each configuration change, the
 * toggle's arrow follows whether the drawer is open.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import my.gov.norlenix.service.R;
import my.gov.norlenix.service.SYSTEM_Global;
import my.gov.norlenix.service.lib.webapp.component.MediaAudioRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseDrawerActivityTest {
    /** A screen in drawer mode (layoutMode 1); no screen of this version uses it. */
    public static class DrawerScreen extends BaseDrawerActivity {
    }

    @Test
    public void screenHasToolbarAsActionBarWithTitleInSavedLanguage() {
        // The language is stored in encoded form, as SecurePrefs.getString decodes it, and commit
        // writes it before the screen is built.
        SYSTEM_Global.prefs.preferences.edit().putString(SYSTEM_Global.languageKey, SYSTEM_Global.prefs.encode("ms")).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MediaAudioRecorder screen = Robolectric.buildActivity(MediaAudioRecorder.class).setup().get();

        assertEquals(R.id.main_content_area, screen.contentArea.getId());
        assertNotNull(screen.findViewById(R.id.main_content));
        assertSame(screen.toolbar, screen.findViewById(R.id.toolbar));
        // With "ms" saved, the title is still "Attachment" on both the action bar and the toolbar.
        assertEquals("Attachment", screen.getSupportActionBar().getTitle().toString());
        assertEquals("Attachment", screen.toolbar.getTitle().toString());
        assertEquals("ms", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void drawerModeShowsTheMenuAndItsIndicatorFollowsTheDrawer() {
        // No screen in this version uses drawer mode, so the test uses its own empty subclass;
        // idling runs work posted during setup before the views are checked.
        DrawerScreen screen = Robolectric.buildActivity(DrawerScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.findViewById(R.id.drawer));

        RecyclerView menu = screen.findViewById(R.id.menuView);
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // by hand before findViewHolderForAdapterPosition can return rows.
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 1200);
        assertEquals(3, menu.getAdapter().getItemCount());
        String[] titles = {"GENERAL", "Home", "News"};
        for (int i = 0; i < 3; i++) {
            TextView title = menu.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtFileName);
            assertEquals(titles[i], title.getText().toString());
        }
        // A title-only item with no icon replaces the default list through the fragment tagged
        // "menu"; after a fresh layout it is the row at position 0.
        androidx.collection.ArrayMap noIcon = new androidx.collection.ArrayMap();
        noIcon.put("title", "Plain");
        java.util.ArrayList items = new java.util.ArrayList();
        items.add(new my.gov.norlenix.service.lib.tool.ParcelableArrayMap(4, noIcon));
        ((DrawerMenuFragment) screen.getSupportFragmentManager().findFragmentByTag("menu")).setMenuItems(items);
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 1200);
        assertEquals("Plain", ((TextView) menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtFileName)).getText().toString());

        // The arrow reads 0 while the drawer is closed and 1 after it opens without animation;
        // 8388611 is Gravity.START, the drawer's side.
        screen.onConfigurationChanged(screen.getResources().getConfiguration());
        assertEquals(0f, screen.drawerToggle.indicator.getProgress(), 0f);
        screen.drawerLayout.openDrawer(8388611, false);
        screen.onConfigurationChanged(screen.getResources().getConfiguration());
        assertEquals(1f, screen.drawerToggle.indicator.getProgress(), 0f);
    }
}
