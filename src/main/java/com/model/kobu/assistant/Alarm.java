/*
 * Builds the system intent that opens an alarm clock app's set-alarm screen.
 */
package com.model.kobu.assistant;

import android.content.Intent;
import android.provider.AlarmClock;

public class Alarm {
    public Alarm() {
    }

    /**
     * The passed intent is ignored; a new one is returned each call.
     */
    public Intent getalarmKur(Intent intent){ //alarm kur
        return new Intent(AlarmClock.ACTION_SET_ALARM);

    }
}
