/*
 * Checks that choices made on the settings screen are saved at once and shown again on reopening,
 * and that a game follows them. It also checks how a points match plays out. In such a match every
 * player starts from the chosen total, and a finish or a gösterge lowers the others. A score table
 * attached to the game's main layout keeps one row per hand, and the match ends with a winner and
 * with the wins and tokens recorded. Saved values go through the test's application context, so
 * the settings screen, the game and the home screen all read what an earlier step wrote.
 */
package com.ixlerex.okey_rummikub;

import static com.ixlerex.okey_rummikub.OyunYardimci.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AyarlarVeMacTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final KaydetmeYardimciSinif kyt = new KaydetmeYardimciSinif();

    /**
     * Reaches settings the way a user does, through the home screen's settings row, then starts
     * the intent that click produced.
     */
    private static Ayarlar ayarlariAc() {
        MainActivity ana = Robolectric.setupActivity(MainActivity.class);
        ana.findViewById(R.id.lyt_ayarlar).performClick();
        return Robolectric.buildActivity(Ayarlar.class, shadowOf(ana).getNextStartedActivity()).setup().get();
    }

    private static String yazi(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Expects exactly one cover label to read SEÇİLDİ and only the radio button whose value equals
     * dusmeli to be checked, with 0 mapping to rb_tekoyun. The two check boxes must match the
     * flags.
     */
    private static void secimleriDenetle(Ayarlar a, int ortu, int dusmeli, boolean gosterge, boolean otoduzen) {
        int[] ortuler = {R.id.tv_ortu1, R.id.tv_ortu2, R.id.tv_ortu3, R.id.tv_ortu4, R.id.tv_ortu5};
        for (int i = 0; i < 5; i++) assertEquals(i + 1 == ortu ? "SEÇİLDİ" : "", yazi(a.findViewById(ortuler[i])));
        int[] dugmeler = {R.id.rb_tekoyun, R.id.rb_dus_10, R.id.rb_dus_16, R.id.rb_dus_20, R.id.rb_dus_30, R.id.rb_dus_40};
        int[] degerler = {0, 10, 16, 20, 30, 40};
        for (int i = 0; i < 6; i++) assertEquals(degerler[i] == dusmeli, ((RadioButton) a.findViewById(dugmeler[i])).isChecked());
        assertEquals(gosterge, ((CheckBox) a.findViewById(R.id.cb_gostergevar)).isChecked());
        assertEquals(otoduzen, ((CheckBox) a.findViewById(R.id.cb_otoduzenle)).isChecked());
    }

    @Test
    public void ayarlarKaydedilirVeGosterilir() {
        Ayarlar a = ayarlariAc();
        // Fresh defaults: cover 1, single game, no gösterge, auto-arrange on.
        secimleriDenetle(a, 1, 0, false, true);
        a.findViewById(R.id.tv_ortu3).performClick();
        assertEquals(3, kyt.okuSecilenZemin(app));
        secimleriDenetle(a, 3, 0, false, true);
        int[] dugmeler = {R.id.rb_dus_10, R.id.rb_dus_16, R.id.rb_dus_20, R.id.rb_dus_30, R.id.rb_dus_40, R.id.rb_tekoyun};
        int[] degerler = {10, 16, 20, 30, 40, 0};
        // Every click is saved immediately and moves the check to that button alone; the loop ends
        // back on the single-game choice.
        for (int i = 0; i < 6; i++) {
            a.findViewById(dugmeler[i]).performClick();
            assertEquals(degerler[i], kyt.okuOyunDusmeli(app));
            secimleriDenetle(a, 3, degerler[i], false, true);
        }
        a.findViewById(R.id.rb_dus_16).performClick();
        a.findViewById(R.id.cb_gostergevar).performClick();
        a.findViewById(R.id.cb_otoduzenle).performClick();
        assertTrue(kyt.okuGostergeli(app));
        assertFalse(kyt.okuOtoduzenle(app));
        a.finish();
        // A new settings screen reads the stored values back: cover 3, 16 points, gösterge on,
        // auto-arrange off.
        secimleriDenetle(ayarlariAc(), 3, 16, true, false);
    }

    @Test
    public void oyunAyarlaraUyar() {
        kyt.yazSecilenZemin(app, 4);
        kyt.yazOtoduzenle(app, false);
        OyunOkey o = oyunuAc();
        assertEquals(R.drawable.shape_ortu_4, shadowOf(o.rltv_endis.getBackground()).getCreatedFromResId());
        List<String> dagitilan = raf(o);
        // Slot 15 is filled at deal time; with auto-arrange off, the rack is unchanged three
        // seconds later.
        assertNotNull(dagitilan.get(14));
        bekle(3000);
        assertEquals(dagitilan, raf(o));
    }

    /**
     * Returns a score cell as its text plus markers for strike-through and bold, so a cell's state
     * can be compared as one list.
     */
    private static List<String> satir(LinearLayout kolon, int i) {
        TextView tv = (TextView) kolon.getChildAt(i);
        boolean cizili = (tv.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
        boolean kalin = tv.getTypeface() != null && (tv.getTypeface().getStyle() & Typeface.BOLD) != 0;
        return List.of(tv.getText().toString(), cizili ? "çizili" : "", kalin ? "kalın" : "");
    }

    /**
     * Stores the match points before opening, so the game reads them when it starts; with no tiles
     * given, the deal is random.
     */
    private OyunOkey dusmeliOyun(int puan, String... taslar) {
        kyt.yazOyunDusmeli(app, puan);
        return taslar.length > 0 ? denemeEliyleAc(taslar) : oyunuAc();
    }

    @Test
    public void dusmeliMac() {
        // OKEYLE_BITEN lets the human finish by throwing ts_2, which OyunOkeyTest shows is scored
        // as an okey finish.
        OyunOkey o = dusmeliOyun(10, OyunOkeyTest.OKEYLE_BITEN);
        ViewGroup ana = o.findViewById(R.id.const_anaendistaki);
        View tablo = o.findViewById(R.id.popup_du_macsonu_analyt);
        // The score table opens at the start of the match inside the game's main layout, and row 1
        // of each column holds the 10-point start in bold.
        assertSame(ana, tablo.getParent());
        assertEquals("PUAN DURUMU", yazi(o.findViewById(R.id.tv_popup_genel_baslik)));
        LinearLayout[] kolonlar = {o.findViewById(R.id.lyt_dus_oyuncu_1), o.findViewById(R.id.lyt_dus_oyuncu_2), o.findViewById(R.id.lyt_dus_oyuncu_3), o.findViewById(R.id.lyt_dus_oyuncu_4)};
        TextView[] puanlar = {o.tv_puan1, o.tv_puan2, o.tv_puan3, o.tv_puan4};
        for (int i = 0; i < 4; i++) {
            assertEquals(o.oyuncuisimleridizisi[i], yazi(kolonlar[i].getChildAt(0)));
            assertEquals(List.of("10", "", "kalın"), satir(kolonlar[i], 1));
            assertEquals("10", yazi(puanlar[i]));
        }
        o.findViewById(R.id.btn_devam_cik).performClick();
        assertNull(o.findViewById(R.id.popup_du_macsonu_analyt));
        // The new-game button stays hidden while the hand is played.
        assertEquals(View.INVISIBLE, o.lyt_yenioyun.getVisibility());
        assertEquals(15, tasSayisi(o));

        bekle(2000);
        ViewGroup pencere = (ViewGroup) o.getWindow().getDecorView();
        int pencereCocuk = pencere.getChildCount();
        ShadowChoreographer.setPaused(true);
        // Finishing with the okey takes 4 from each other player, so 10 becomes 6 while the human
        // stays at 10.
        assertTrue(surukle(o, tas(o, kutusu(o, "ts_2")), o.frm_gostergenin_yeri, 0.5f));
        assertEquals(List.of("10", "6", "6", "6"), List.of(yazi(o.tv_puan1), yazi(o.tv_puan2), yazi(o.tv_puan3), yazi(o.tv_puan4)));
        // The finish adds exactly 50 views to the window, counted while frame callbacks are
        // paused, and all of them are gone 1500 ms later.
        assertEquals(pencereCocuk + 50, pencere.getChildCount());
        bekle(1500);
        assertEquals(pencereCocuk, pencere.getChildCount());
        // After the finish the new-game button comes back with the lbl_devamet image, because the
        // match goes on.
        assertEquals(View.VISIBLE, o.lyt_yenioyun.getVisibility());
        assertEquals(R.drawable.lbl_devamet, shadowOf(o.iv_devam_yeni.getDrawable()).getCreatedFromResId());

        o.findViewById(R.id.lyt_yenioyunum).performClick();
        // Opening the next hand shows the table again, now with a second row.
        o.lyt_yenioyun.performClick();
        for (int i = 0; i < 4; i++) kolonlar[i] = o.findViewById(new int[] {R.id.lyt_dus_oyuncu_1, R.id.lyt_dus_oyuncu_2, R.id.lyt_dus_oyuncu_3, R.id.lyt_dus_oyuncu_4}[i]);
        // A superseded score is struck through and the current one is bold: player 2 shows 10
        // struck and 6 bold, and the human shows 10 bold.
        assertEquals(List.of("10", "çizili", ""), satir(kolonlar[1], 1));
        assertEquals(List.of("6", "", "kalın"), satir(kolonlar[1], 2));
        assertEquals(List.of("10", "", "kalın"), satir(kolonlar[0], 2));
        o.findViewById(R.id.btn_devam_cik).performClick();
        assertNull(o.findViewById(R.id.popup_du_macsonu_analyt));
        assertEquals(15, tasSayisi(o));
        // Closing the table leaves a fresh deal: 15 rack tiles and 48 in the pile.
        assertEquals("48", o.tv_yerdeki_tas_sayisi.getText().toString());
    }

    @Test
    public void gostergeYapanaPuan() {
        kyt.yazGostergeli(app, true);
        // Only some deals give a player the gösterge tile, so up to 40 deals are tried and the
        // test stops at the first one that does.
        for (int deneme = 0; deneme < 40; deneme++) {
            OyunOkey o = dusmeliOyun(10);
            o.findViewById(R.id.btn_devam_cik).performClick();
            List<List<okeytasi>> eller = List.of(o.liste_taslar_oyuncu_1, o.liste_taslar_oyuncu_2, o.liste_taslar_oyuncu_3, o.liste_taslar_oyuncu_4);
            int yapan = 0;
            // Scanning players from 4 down to 1 leaves yapan at the lowest-numbered holder, or 0
            // when nobody holds the tile.
            for (int i = 4; i >= 1; i--) for (okeytasi t : eller.get(i - 1)) if (t.getTasinGorunenismi().equals(o.gosterge_olan_tas)) yapan = i;
            if (yapan == 0) {
                assertNull(o.findViewById(R.id.popup_du_macsonu_analyt));
                continue;
            }
            assertEquals(yapan == 1 ? "Gösterge Yaptınız." : o.oyuncuisimleridizisi[yapan - 1] + " Gösterge Yaptı.", yazi(o.findViewById(R.id.tv_popup_genel_baslik)));
            TextView[] puanlar = {o.tv_puan1, o.tv_puan2, o.tv_puan3, o.tv_puan4};
            // The holder keeps 10 and every other player drops to 9.
            for (int i = 1; i <= 4; i++) assertEquals(i == yapan ? "10" : "9", yazi(puanlar[i - 1]));
            View gosterge = o.frm_gostergenin_yeri.getChildAt(0);
            o.findViewById(R.id.btn_devam_cik).performClick();
            assertNull(o.findViewById(R.id.popup_du_macsonu_analyt));
            // Closing this table keeps the same gösterge view and a 48-tile pile, so no new deal
            // was made.
            assertSame(gosterge, o.frm_gostergenin_yeri.getChildAt(0));
            assertEquals("48", o.tv_yerdeki_tas_sayisi.getText().toString());
            return;
        }
        fail("kırk dağıtımda gösterge çıkmadı");
    }

    @Test
    public void macBitince() {
        kyt.yazOyunDusmeli(app, 10);
        // The game is started from a live home screen. That screen is paused and stopped here, so
        // it can be resumed later to read the updated counters.
        ActivityController<MainActivity> ana = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<OyunOkey> oyun = oyunuHazirla(ana.get());
        ana.pause().stop();
        OyunOkey o = denemeEliyle(oyun, OyunOkeyTest.OKEYLE_BITEN);
        // Three okey finishes take each other player from 10 to 6, then 2, then -2; after the
        // third hand the final screen names the human as winner.
        for (int el = 0; el < 3; el++) {
            o.findViewById(R.id.btn_devam_cik).performClick();
            bekle(2000);
            assertTrue(surukle(o, tas(o, kutusu(o, "ts_2")), o.frm_gostergenin_yeri, 0.5f));
            o.findViewById(R.id.lyt_yenioyunum).performClick();
            o.lyt_yenioyun.performClick();
        }
        assertEquals("Sen Kazandın.", yazi(o.findViewById(R.id.tv_kazananbilgisi)).trim());
        // At match end the button shows lbl_anasayfa, and tapping it finishes the game activity.
        assertEquals(R.drawable.lbl_anasayfa, shadowOf(((ImageView) o.findViewById(R.id.iv_devam_cik)).getDrawable()).getCreatedFromResId());
        o.findViewById(R.id.btn_devam_cik).performClick();
        assertTrue(o.isFinishing());
        ana.restart().start().resume();
        // 130 tokens is the starting 100 plus 10 for each of the three won hands, and all three
        // hands count as wins.
        assertEquals("JETON: 130", yazi(ana.get().findViewById(R.id.tv_jeton)));
        assertEquals("GALİBİYET: 3", yazi(ana.get().findViewById(R.id.tv_kazanilan)));
    }

    /** Only the others lose; each call keeps a row; at the end the highest wins, ties to the lower number. */
    @Test
    public void puanKurallari() throws Exception {
        OyunOkey o = dusmeliOyun(20);
        Method dus = OyunOkey.class.getDeclaredMethod("dusmeliPuanlariGuncelle", int.class, int.class);
        dus.setAccessible(true);
        // From 20 each, the call with 2 leaves player 2 at 20 and takes 2 from the rest. The call
        // with 4 then leaves player 4 unchanged and takes 4 from the others, giving 14;16;14;18.
        dus.invoke(o, 2, 2);
        dus.invoke(o, 4, 4);
        assertEquals(List.of("18;20;18;18", "14;16;14;18"), o.macpuanListesi);
        // The score label shows the latest row.
        assertEquals("16", yazi(o.tv_puan2));

        Method tablo = OyunOkey.class.getDeclaredMethod("gostergePopupGoster", String.class, boolean.class);
        tablo.setAccessible(true);
        o.findViewById(R.id.btn_devam_cik).performClick();
        o.puan_1 = 0;
        o.puan_2 = 6;
        o.puan_3 = 6;
        o.puan_4 = -2;
        // Players 2 and 3 share the top score of 6, and the named winner is player 2.
        tablo.invoke(o, "PUAN DURUMU", false);
        assertEquals(o.oyuncuisimleridizisi[1] + " Kazandı.", yazi(o.findViewById(R.id.tv_kazananbilgisi)).trim());
    }
}
