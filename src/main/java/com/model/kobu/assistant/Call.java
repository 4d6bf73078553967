/*
 * Reads the device contacts into two parallel stacks, lowercased names and their phone numbers,
 * and saves each name-to-number pair in the default shared preferences. The constructor stores the
 * resolver and runs listele at once, so the stacks are filled as soon as an instance exists.
 * listele can be called again to rebuild both stacks from scratch.
 */
package com.model.kobu.assistant;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.util.Stack;

public class Call extends AppCompatActivity {

    public Stack<String> isim = null;
    public Stack<String> numara = null;

    /**
     * Set when the class first loads, so MainActivity.context must already be non-null by the
     * first use of Call.
     */
    public static SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.context);
    public SharedPreferences.Editor editor;

    private ContentResolver contentResolver;
    private Cursor cursor;
    public boolean acik = true;

    public Call(ContentResolver contentResolver){
        this.contentResolver = contentResolver;
        isim = new Stack<>();
        numara = new Stack<>();
        listele();
    }
    
    public void listele() {

        // If the contacts query throws, cursor becomes null and both stacks are left empty with no
        // preference writes.
        try {
            cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

        }catch (RuntimeException e){
            Log.e("naber",e.getMessage());
            cursor = null;
        }

        // Clearing first keeps repeated calls from stacking duplicates.
        isim.clear();
        numara.clear();
        if (cursor != null) {
            // The "kontrol" flag is reset and applied on its own before the contact entries are
            // written.
            editor = prefs.edit();
            editor.putBoolean("kontrol",false);
            editor.apply();

            editor = prefs.edit();
            while (cursor.moveToNext()) {
                //Get Contacts ID
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                //Get Contact's Phone Number
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

                    //Access Phone Number Data Content Provider
                    //Create parameter needed for query
                    Cursor person_cursor = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id}, null
                    );

                    //get first cursor; a contact with no phone row left is skipped
                    if (person_cursor == null) continue;
                    // Only the first phone row of a contact is used; a contact whose phone query
                    // yields no row gets no entry.
                    if (!person_cursor.moveToNext()) { person_cursor.close(); continue; }
                    String person_phoneNumber = person_cursor.getString(
                            person_cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    );

                    // Both pushes happen together, so the name and number at the same stack index
                    // belong to one contact.
                    isim.push(name.toLowerCase());
                    numara.push(person_phoneNumber);

                    // A repeated lowercased name overwrites the earlier preference value, while
                    // the stacks keep both entries.
                    editor.putString(name.toLowerCase(),person_phoneNumber);//isim ve numara preferancelere yedekleniyor

                    person_cursor.close();
                }
            }
            // All name-number pairs from this pass are committed with this one apply.
            editor.apply();
            cursor.close();
        }
    }
}
