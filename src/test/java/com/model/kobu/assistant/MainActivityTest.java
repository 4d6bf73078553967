/*
 * Robolectric tests of MainActivity against a fake contacts provider that is registered before
 * each test. The provider throws SecurityException unless READ_CONTACTS is granted. It lists three
 * contacts and returns phone rows chosen by contact id. The tests check the list rows, the values
 * left in Call.prefs, the permission request and the intent the alarm button starts.
 */
package com.model.kobu.assistant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.AlarmClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String READ = android.Manifest.permission.READ_CONTACTS;
    private Application app;

    /** Stand-in for the device's contacts database: refuses without READ_CONTACTS, as Android does. */
    public static class Contacts_ extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String selection, String[] args, String s) {
            // checkCallingOrSelfPermission returns 0, which is PERMISSION_GRANTED, only when the
            // app holds the permission, so tests that skip grantPermissions see the query fail.
            if (getContext().checkCallingOrSelfPermission(READ) != 0) throw new SecurityException(READ);
            if (uri.equals(Phone.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[]{Phone.NUMBER});
                // args[0] is the contact id: id 1 yields two numbers, id 3 yields one, and any
                // other id yields an empty cursor.
                if (args[0].equals("1")) { c.addRow(new Object[]{"501"}); c.addRow(new Object[]{"502"}); }
                if (args[0].equals("3")) c.addRow(new Object[]{"503"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER});
            c.addRow(new Object[]{"1", "Ali Veli", "1"});
            // HAS_PHONE_NUMBER is 0, so this contact should give no row; assertRows expects only
            // two.
            c.addRow(new Object[]{"2", "nonumber", "0"});
            c.addRow(new Object[]{"3", "ayse", "1"});
            return c;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void contacts() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(Contacts_.class, ContactsContract.AUTHORITY);
    }

    private void assertRows(MainActivity activity) {
        ListView list = activity.findViewById(R.id.liste);
        assertEquals(2, list.getAdapter().getCount());
        // Names are expected in lowercase, and Ali Veli shows only his first number, 501, not 502.
        String[][] rows = {{"ali veli", "501"}, {"ayse", "503"}};
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.customname)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.customnum)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.unnamed)).getDrawable());
        }
    }

    @Test
    public void showsOneRowPerContactWithANumberAndStoresThem() {
        shadowOf(app).grantPermissions(READ);
        assertRows(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("501", Call.prefs.getString("ali veli", null));
        assertEquals("503", Call.prefs.getString("ayse", null));
        // kontrol is expected to be false after a successful load.
        assertFalse(Call.prefs.getBoolean("kontrol", true));
    }

    @Test
    public void alarmButtonStartsSetAlarm() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.alarm).performClick();
        assertEquals(AlarmClock.ACTION_SET_ALARM, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutReadContactsListStaysEmptyUntilGranted() {
        MainActivity.context = app;
        // context is assigned first because Call.prefs is read here, before the activity's
        // onCreate runs. kontrol starts true so the later check can show that a failed load leaves
        // it unchanged.
        Call.prefs.edit().putBoolean("kontrol", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Without the permission, the adapter starts with no rows and the activity requests
        // READ_CONTACTS.
        assertEquals(0, ((ListView) activity.findViewById(R.id.liste)).getAdapter().getCount());
        assertTrue(Call.prefs.getBoolean("kontrol", false));
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(READ));

        shadowOf(app).grantPermissions(READ);
        // If listele() appended instead of replacing, the second pass would hold four rows, but
        // assertRows needs exactly two.
        for (int i = 0; i < 2; i++) { // listele() again rebuilds the rows, each once
            // A grant result of 0 equals PERMISSION_GRANTED, so the handler reloads the contacts
            // and rebuilds the list.
            activity.onRequestPermissionsResult(1, new String[]{READ}, new int[]{0});
            assertRows(activity);
        }
        assertFalse(Call.prefs.getBoolean("kontrol", true));
    }
}
