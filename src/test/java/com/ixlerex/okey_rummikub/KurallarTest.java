/*
 * Tests the game-rule helpers on their own. They cover arranging a hand into groups and the scores
 * this leaves in StatiklerSnf, deciding whether a rack can finish, and deriving the okey from the
 * gösterge. They also cover finding an empty rack slot and the stored counters. Tiles are built
 * from names, and racks are 30 FrameLayouts that are each empty or hold one tile view.
 */
package com.ixlerex.okey_rummikub;

import static org.junit.Assert.*;

import android.content.Context;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KurallarTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final YardimciSinif yrd = new YardimciSinif();

    /** "tk_5" is red 5; "t_sahte" is the fake okey; a name ending in "!" is the real okey. */
    private static okeytasi t(String ad) {
        boolean okey = ad.endsWith("!");
        ad = ad.replace("!", "");
        // The colour is the first three characters and the value is the rest; names starting with
        // t_s get value 0.
        return new okeytasi(ad.substring(0, 3), ad.startsWith("t_s") ? 0 : Integer.parseInt(ad.substring(3)), okey, ad);
    }

    private static List<okeytasi> el(String... adlar) {
        List<okeytasi> l = new ArrayList<>();
        for (String ad : adlar) l.add(t(ad));
        return l;
    }

    private static List<String> adlar(okeytasi[] dizi) {
        List<String> l = new ArrayList<>();
        for (okeytasi x : dizi) l.add(x == null ? "" : x.getTasinGorunenismi());
        return l;
    }

    @Test
    public void taslariDuzenle() {
        // Expected layout: each group is followed by one empty slot in a 30-slot result, and the
        // leftover ty_2 goes in the last slot.
        okeytasi[] dizi = yrd.taslariDuzenle(el("ty_2", "tm_12", "tk_3", "ty_7", "tk_1", "tm_7", "tk_4", "tm_11", "tk_2", "ts_7"), "ts_9");
        List<String> beklenen = new ArrayList<>(Arrays.asList("tk_1", "tk_2", "tk_3", "tk_4", "", "ty_7", "ts_7", "tm_7", "", "tm_11", "tm_12"));
        while (beklenen.size() < 29) beklenen.add("");
        beklenen.add("ty_2");
        assertEquals(beklenen, adlar(dizi));
        assertEquals(214, StatiklerSnf.TAKOZ_PUANI);
        // The counters match the groups formed: ty_2 alone, the pair tm_11 and tm_12, and two
        // groups of three or more, which are the four-tile run and the set of 7s.
        assertEquals(1, StatiklerSnf.TAKOZ_BIRLI_SAYISI);
        assertEquals(1, StatiklerSnf.TAKOZ_IKILI_SAYISI);
        assertEquals(2, StatiklerSnf.TAKOZ_UCLU_SAYISI);
        assertEquals("ty_2", StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS.getTasinGorunenismi());

        // The fake okey takes the okey's value, tm_5, and completes the run after tm_4.
        assertEquals(List.of("tm_3", "tm_4", "t_sahte"), adlar(yrd.taslariDuzenle(el("tm_3", "t_sahte", "tm_4"), "tm_5")).subList(0, 3));
        assertEquals(90, StatiklerSnf.TAKOZ_PUANI);
        // The real okey fills the gap as tk_6, so no single tiles or pairs remain.
        assertEquals(List.of("tk_5", "ty_9", "tk_7"), adlar(yrd.taslariDuzenle(el("tk_5", "ty_9!", "tk_7"), "ty_9")).subList(0, 3));
        assertEquals(0, StatiklerSnf.TAKOZ_BIRLI_SAYISI + StatiklerSnf.TAKOZ_IKILI_SAYISI);
        // Four-tile sets take no joker, and it still goes on the board.
        assertTrue(adlar(yrd.taslariDuzenle(el("tk_5", "tm_5", "ts_5", "ty_5", "tk_9", "tm_9", "ts_9", "ty_9", "tk_2!"), "tk_2")).contains("tk_2"));

        List<okeytasi> sirali = el("ty_2", "tm_9", "tk_5");
        Collections.sort(sirali);
        // Sorting goes by colour before value, so ty_2 comes last despite having the lowest
        // number.
        assertEquals(List.of("tk_5", "tm_9", "ty_2"), adlar(sirali.toArray(new okeytasi[0])));
    }

    private FrameLayout[] raf(String... kutular) {
        // There are always 30 slots; slots past the given names, and slots with empty names, stay
        // empty.
        FrameLayout[] raf = new FrameLayout[30];
        for (int i = 0; i < 30; i++) {
            raf[i] = new FrameLayout(app);
            if (i < kutular.length && !kutular[i].isEmpty()) {
                OkeyTasiImageView iv = new OkeyTasiImageView(app);
                iv.setOkeyTasiBilgisi(t(kutular[i]));
                raf[i].addView(iv);
            }
        }
        return raf;
    }

    @Test
    public void takozBitermi() {
        // 12, 13 and 1 of one colour are accepted as a run.
        assertTrue(yrd.takozBitermi(raf("tk_1", "tk_2", "tk_3", "tk_4", "", "ts_7", "tm_7", "ty_7", "", "tm_12", "tm_13", "tm_1", "", "", "",
                "ty_9", "ty_10", "ty_11"), false, "ts_9"));
        assertFalse(yrd.takozBitermi(raf("tk_1", "tk_2", "tk_3", "", "ts_7", "tm_7"), false, "ts_9"));
        // A set with a repeated colour is rejected.
        assertFalse(yrd.takozBitermi(raf("tk_7", "tk_7", "tm_7"), false, "ts_9"));
        // Three consecutive tiles at zero-based slots 13 to 15 still do not make a finishing rack.
        assertFalse(yrd.takozBitermi(raf("", "", "", "", "", "", "", "", "", "", "", "", "", "tk_3", "tk_4", "tk_5"), false, "ts_9"));
    }

    @Test
    public void gostergedenOkey() {
        assertEquals("tk_5", yrd.gostergedenOkeyiGonder("tk_4"));
        // A gösterge of 13 wraps the okey to 1.
        assertEquals("tm_1", yrd.gostergedenOkeyiGonder("tm_13"));
    }

    @Test
    public void boslukArama() {
        YardimciSinifTakozTasHareketleri h = new YardimciSinifTakozTasHareketleri();
        String[] r = new String[30];
        Arrays.fill(r, "tk_1");
        r[14] = "";
        r[18] = "";
        FrameLayout[] raf = raf(r);
        // Results are one-based slot numbers, with 0 for none: 19 is the empty index 18 and 15 is
        // index 14.
        assertEquals(19, h.sag_sol_yondeBoslukVarmi(raf, 17, true, true));
        // With the last flag false, the search from slot 17 reports nothing, even though index 14
        // is empty.
        assertEquals(0, h.sag_sol_yondeBoslukVarmi(raf, 17, true, false));
        assertEquals(15, h.sag_sol_yondeBoslukVarmi(raf, 1, true, true));
        raf[14].addView(new OkeyTasiImageView(app));
        // Once index 14 is filled, the call from slot 5 reports no empty slot.
        assertEquals(0, h.sag_sol_yondeBoslukVarmi(raf, 5, false, true));
    }

    @Test
    public void kayitSayaclari() {
        KaydetmeYardimciSinif kyt = new KaydetmeYardimciSinif();
        // A fresh store starts with 100 tokens.
        assertEquals(100, kyt.okuJetonSayisi(app));
        kyt.yazOyunSayisi(app, 1);
        kyt.yazOyunSayisi(app, 1);
        // Writes add to the stored game count rather than replace it: two writes of 1 read back as
        // 2.
        assertEquals(2, kyt.okuOyunSayisi(app));
    }
}
