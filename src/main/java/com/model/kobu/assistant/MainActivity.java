/*
 * Shows contact names and numbers held by Call as list rows, and opens an alarm intent from a
 * button. The static context must be set before Call is first constructed, so onCreate assigns it
 * before anything else. The adapter is built once at creation, even if READ_CONTACTS is still
 * missing, and is built again after the permission result grants access.
 */
package com.model.kobu.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

public class MainActivity extends Activity {

    // Read by Call's static prefs: set before Call is first used.
    public static Context context;

    private Call call;
    private ListView liste;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.activity_main);
        liste = findViewById(R.id.liste);

        call = new Call(getContentResolver());
        goster();

        // READ_CONTACTS is granted at run time; the rows are rebuilt once it is.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS}, 1);
        }

        findViewById(R.id.alarm).setOnClickListener(v -> startActivity(new Alarm().getalarmKur(getIntent())));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, because only READ_CONTACTS is requested; requestCode
        // is not compared.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            call.listele();
            goster();
        }
    }

    private void goster() {
        // New lists are copied from isim and numara, so the adapter holds its own snapshot and any
        // later listele() needs another goster() call to be shown.
        liste.setAdapter(new MyAdapter(this, R.layout.custom_list_item,
                new ArrayList<>(call.isim), new ArrayList<>(call.numara)));
    }
}
