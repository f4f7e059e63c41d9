/*
 * Drives two screens under Robolectric. The file explorer test seeds a folder and files on the
 * emulated external storage, then browses by clicking adapter rows and expects the activity to
 * finish with the picked file's absolute path. The about test checks the app name and a fixed
 * version line. The rows and click helpers read the list adapter's items as strings, so each click
 * targets a row by its label.
 */
package com.garmefen.plc8relayonoff;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The file explorer and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void fileExplorerBrowsesAndReturnsThePickedPath() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File photos = new File(root, "photos");
        // mkdirs and createNewFile are asserted true, so a folder or file left over from earlier
        // setup would fail the test here.
        assertTrue(photos.mkdirs());
        File cat = new File(photos, "cat.png");
        assertTrue(cat.createNewFile());
        assertTrue(new File(root, "notes.txt").createNewFile());

        FileExplore fe = Robolectric.buildActivity(FileExplore.class).setup().get();
        ListView list = fe.findViewById(R.id.lv_files);
        // containsAll is used because the storage root may hold other entries; folders are listed
        // with a trailing slash.
        assertTrue(rows(list).containsAll(Arrays.asList("notes.txt", "photos/")));
        click(list, "photos/");
        // Inside a folder the first row is "Up", followed by the folder's entries.
        assertEquals(Arrays.asList("Up", "cat.png"), rows(list));
        click(list, "Up");
        assertTrue(rows(list).contains("photos/"));
        click(list, "photos/");
        click(list, "cat.png");
        assertTrue(fe.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fe).getResultCode());
        // Callers read the picked path from the "some_key" extra of the result intent.
        assertEquals(cat.getAbsolutePath(), shadowOf(fe).getResultIntent().getStringExtra("some_key"));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.tv_about_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i).toString());
        }
        return rows;
    }

    private static void click(ListView list, String row) {
        // The row's index in the adapter serves as both the clicked position and the id.
        int pos = rows(list).indexOf(row);
        list.performItemClick(null, pos, pos);
    }
}
