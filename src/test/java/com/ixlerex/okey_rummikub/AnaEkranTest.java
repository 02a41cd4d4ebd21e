/*
 * Drives the home screen under Robolectric. Stored counters must show as the level, win and token
 * labels, and the settings row must launch the settings screen. The start button must open the
 * game only once the interstitial ad has run its course, however many times it is tapped.
 */
package com.ixlerex.okey_rummikub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnaEkranTest {

    @Test
    public void sayaclarKayitliPuanGalibiyetVeJetondanHesaplanir() {
        KaydetmeYardimciSinif kyt = new KaydetmeYardimciSinif();
        kyt.yazPuanSayisi(RuntimeEnvironment.getApplication(), 250);
        kyt.yazGalibiyetSayisi(RuntimeEnvironment.getApplication(), 7);
        // The expected 80 is the starting balance of 100 that KurallarTest reads from a fresh
        // store, plus this -20.
        kyt.yazJetonSayisi(RuntimeEnvironment.getApplication(), -20);
        MainActivity ana = Robolectric.setupActivity(MainActivity.class);
        assertEquals("SEVİYE: 3", ((TextView) ana.findViewById(R.id.tv_seviye)).getText().toString());
        assertEquals("GALİBİYET: 7", ((TextView) ana.findViewById(R.id.tv_kazanilan)).getText().toString());
        assertEquals("JETON: 80", ((TextView) ana.findViewById(R.id.tv_jeton)).getText().toString());
    }

    @Test
    public void ayarlarDugmesiAyarlariAcar() {
        MainActivity ana = Robolectric.setupActivity(MainActivity.class);
        ana.findViewById(R.id.lyt_ayarlar).performClick();
        assertEquals(Ayarlar.class.getName(), shadowOf(ana).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void baslaReklamKapanincaOyunuAcarIkinciDokunusAcmaz() {
        MainActivity ana = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle(); // geçiş reklamı yüklenir
        ana.findViewById(R.id.iv_basla).performClick();
        // A second tap before the ad closes must not queue another game launch.
        ana.findViewById(R.id.iv_basla).performClick();
        assertNull(shadowOf(ana).getNextStartedActivity()); // önce reklam gösterilir
        shadowOf(Looper.getMainLooper()).idle(); // reklam kapanır
        Intent acilan = shadowOf(ana).getNextStartedActivity();
        assertEquals(OyunOkey.class.getName(), acilan.getComponent().getClassName());
        // Only one game activity was started for the two taps.
        assertNull(shadowOf(ana).getNextStartedActivity());
        // Runs main-looper work that falls due within the next second, so none is left pending
        // when the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
