package com.ixlerex.okey_rummikub;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the phone would, with Robolectric as the host: opens MainActivity and prints
 * what the home screen shows. Not a test (it asserts nothing); run it with -Dtest=Baslat.
 */
@RunWith(RobolectricTestRunner.class)
public class Baslat {

    @Test
    public void baslat() {
        MainActivity ana = Robolectric.setupActivity(MainActivity.class);
        for (int id : new int[] {R.id.tv_seviye, R.id.tv_kazanilan, R.id.tv_jeton}) {
            System.out.println(((TextView) ana.findViewById(id)).getText());
        }
    }
}
