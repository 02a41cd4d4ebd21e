/*
 * Plays the game screen end to end under Robolectric by dragging tile views. It covers the deal,
 * auto-arranging the rack, discarding, robot turns, drawing from the pile or a discard,
 * rearranging, a finish by the human or a robot, refilling the pile from discards, restarting,
 * leaving and the sound toggle. Timing follows the game's delayed work: the rack settles about
 * 2000 ms after the deal, and each robot turn takes 2100 ms, both advanced with bekle. A refused
 * move is checked through the false result of surukle, the latest toast and the unchanged rack.
 */
package com.ixlerex.okey_rummikub;

import static com.ixlerex.okey_rummikub.OyunYardimci.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OyunOkeyTest {

    /**
     * Gives the resource id the view's background was created from, which tells the active
     * nameplate (isimlik_1) from an idle one.
     */
    private static int resim(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void dagitim() {
        OyunOkey o = oyunuAc();
        OkeyTasiImageView gosterge = (OkeyTasiImageView) o.frm_gostergenin_yeri.getChildAt(0);
        okeytasi g = gosterge.getTasbilgisi();
        assertEquals(g.getTasinGorunenismi(), o.gosterge_olan_tas);
        // The okey is the gösterge's colour with the next value, and 13 wraps to 1.
        assertEquals(g.getRengi() + (g.getDegeri() == 13 ? 1 : g.getDegeri() + 1), o.okey_olan_tas);
        assertEquals(15, tasSayisi(o));
        assertEquals(14, o.liste_taslar_oyuncu_2.size());
        assertEquals(14, o.liste_taslar_oyuncu_3.size());
        assertEquals(14, o.liste_taslar_oyuncu_4.size());
        // The 105 tiles outside the gösterge, minus 15 and 3 × 14, leave 48, the same total
        // atmaVeRobotTurlari checks.
        assertEquals("48", o.tv_yerdeki_tas_sayisi.getText().toString());
        List<String> havuz = Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.isimhavuzu));
        HashSet<String> isimler = new HashSet<>();
        for (int i = 2; i <= 4; i++) {
            assertTrue(havuz.contains(plakaYazisi(o, i)));
            isimler.add(plakaYazisi(o, i));
        }
        // Robot names come from the isimhavuzu array and are all different.
        assertEquals(3, isimler.size());
        // Player 1 moves first, so only its nameplate is highlighted.
        assertEquals(R.drawable.isimlik_1, resim(o.tv_isimlikler[0]));
        assertEquals(R.drawable.isimlik_0, resim(o.tv_isimlikler[1]));
    }

    private static String plakaYazisi(OyunOkey o, int oyuncu) {
        ViewGroup plaka = new ViewGroup[] {o.lyt_isimlik_1, o.lyt_isimlik_2, o.lyt_isimlik_3, o.lyt_isimlik_4}[oyuncu - 1];
        return ((TextView) plaka.getChildAt(0)).getText().toString();
    }

    @Test
    public void otomatikDuzenleme() {
        OyunOkey o = oyunuAc();
        List<okeytasi> el = new ArrayList<>();
        // Slots 1 to 15 hold the dealt hand before arranging.
        for (int i = 1; i <= 15; i++) el.add(tas(o, i).getTasbilgisi());
        List<String> beklenen = new ArrayList<>();
        for (okeytasi t : new YardimciSinif().taslariDuzenle(el, o.okey_olan_tas)) beklenen.add(t == null ? null : t.getTasinGorunenismi());
        // At 1900 ms slot 15 still holds a tile; 100 ms later the rack matches the layout
        // taslariDuzenle gives for the same tiles and okey.
        bekle(1900);
        assertNotNull(tas(o, 15));
        bekle(100);
        assertEquals(beklenen, raf(o));
    }

    /** Throws the first rack tile and lets the three robots play. */
    private static void turOyna(OyunOkey o) {
        int kutu = doluKutu(o);
        OkeyTasiImageView atilan = tas(o, kutu);
        // The thrown tile becomes the topmost child of the human's discard area and is disabled
        // there.
        assertTrue(surukle(o, atilan, o.frm_atilan_tas_1, 0.5f));
        assertSame(atilan, o.frm_atilan_tas_1.getChildAt(o.frm_atilan_tas_1.getChildCount() - 1));
        assertFalse(atilan.isEnabled());
        assertEquals(14, tasSayisi(o));
        for (int robot = 2; robot <= 4; robot++) {
            assertEquals(robot, o.sirakimde);
            assertEquals(R.drawable.isimlik_1, resim(o.tv_isimlikler[robot - 1]));
            assertEquals(R.drawable.isimlik_0, resim(o.tv_isimlikler[0]));
            // Each robot turn lasts 2100 ms and highlights only that robot's nameplate.
            bekle(2100);
        }
        assertEquals(1, o.sirakimde);
        assertEquals(R.drawable.isimlik_1, resim(o.tv_isimlikler[0]));
    }

    /** Tiles in the four discard areas; child 0 of the human's area is not a tile. */
    private static int atilanSayisi(OyunOkey o) {
        return o.frm_atilan_tas_1.getChildCount() - 1 + o.frm_atilan_tas_2.getChildCount() + o.frm_atilan_tas_3.getChildCount() + o.frm_atilan_tas_4.getChildCount();
    }

    @Test
    public void atmaVeRobotTurlari() {
        OyunOkey o = oyunuAc();
        bekle(2000);
        turOyna(o);
        // Each robot drew one tile and threw one, so every robot hand stays at 14.
        assertEquals(14, o.liste_taslar_oyuncu_2.size());
        assertEquals(14, o.liste_taslar_oyuncu_3.size());
        assertEquals(14, o.liste_taslar_oyuncu_4.size());
        int atilanlar = atilanSayisi(o);
        // No tile is lost: 14 in the rack, 42 with the robots, plus the discards and the pile, add
        // up to 105.
        assertEquals(105, 14 + 42 + atilanlar + Integer.parseInt(o.tv_yerdeki_tas_sayisi.getText().toString()));
        assertEquals(1, o.frm_atilan_tas_4.getChildCount());
        assertTrue(o.frm_atilan_tas_4.getChildAt(0).isEnabled());
        assertTrue(o.frm_yerdeki_taslar.getChildAt(0).isEnabled());
        // Player 4's discard and the top of the pile can be taken, but the human cannot discard
        // again before drawing.
        assertFalse(o.frm_atilan_tas_1.isEnabled());
    }

    @Test
    public void cekme() {
        OyunOkey o = oyunuAc();
        bekle(2000);
        turOyna(o);
        int yerde = Integer.parseInt(o.tv_yerdeki_tas_sayisi.getText().toString());
        String bas = o.liste_tumtaslar_karisik.get(0).getTasinGorunenismi();
        int bos = bosKutu(o);
        assertTrue(surukle(o, o.frm_yerdeki_taslar.getChildAt(0), o.frm_dizi_takozdakitaslar[bos - 1], 0.5f));
        // The first tile of liste_tumtaslar_karisik is the one that lands in the chosen empty
        // slot.
        assertEquals(bas, tas(o, bos).getTasbilgisi().getTasinGorunenismi());
        assertEquals(String.valueOf(yerde - 1), o.tv_yerdeki_tas_sayisi.getText().toString());
        assertTrue(o.frm_atilan_tas_1.isEnabled());
        assertTrue(o.frm_oyunu_bitirme_yeri.isEnabled());
        // After a draw the human may discard or finish, and the pile is closed.
        assertFalse(o.frm_yerdeki_taslar.getChildAt(0).isEnabled());

        turOyna(o);
        View dorduncununki = o.frm_atilan_tas_4.getChildAt(o.frm_atilan_tas_4.getChildCount() - 1);
        bos = bosKutu(o);
        // Taking player 4's last discard moves that same view into the rack.
        assertTrue(surukle(o, dorduncununki, o.frm_dizi_takozdakitaslar[bos - 1], 0.5f));
        assertSame(dorduncununki, tas(o, bos));
        assertEquals(15, tasSayisi(o));
        assertTrue(o.frm_atilan_tas_1.isEnabled());

        // The pile tile passes over a full slot and comes back to it: the rack moves aside.
        turOyna(o);
        View yerdeki = o.frm_yerdeki_taslar.getChildAt(0);
        int dolu = doluKutu(o);
        View hedef = o.frm_dizi_takozdakitaslar[dolu - 1];
        assertTrue(surukle(o, yerdeki, hedef, 0.5f, hedef, yerdeki));
        assertSame(yerdeki, tas(o, dolu));
        // Each slot still holds at most one tile after the rack shifts.
        for (FrameLayout kutu : o.frm_dizi_takozdakitaslar) assertTrue(kutu.getChildCount() <= 1);
        assertEquals(15, tasSayisi(o));
    }

    @Test
    public void yerDegistirme() {
        // Auto-arrange is off, so the dealt order is the baseline for the moves.
        new KaydetmeYardimciSinif().yazOtoduzenle(RuntimeEnvironment.getApplication(), false);
        OyunOkey o = oyunuAc();
        List<String> r = raf(o);
        assertTrue(surukle(o, tas(o, 3), o.frm_dizi_takozdakitaslar[7], 0.75f));
        // Each move is mirrored as a remove followed by an insert at the target index, so tiles
        // between the two slots shift one place toward the vacated slot.
        r.add(7, r.remove(2));
        assertEquals(r, raf(o));
        assertTrue(surukle(o, tas(o, 10), o.frm_dizi_takozdakitaslar[4], 0.25f));
        r.add(4, r.remove(9));
        assertEquals(r, raf(o));
        assertTrue(surukle(o, tas(o, 12), o.frm_dizi_takozdakitaslar[0], 0.75f));
        r.add(0, r.remove(11));
        assertEquals(r, raf(o));
    }

    private static OyunOkey denemeEli(String... taslar) {
        OyunOkey o = denemeEliyleAc(taslar);
        // Waits out the 2000 ms after the deal so the rack has settled.
        bekle(2000);
        return o;
    }

    private static int resimKaynagi(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void uzunBasmaOkeyiTersCevirir() {
        OyunOkey o = denemeEli();
        OkeyTasiImageView okey = tas(o, kutusu(o, "tm_3"));
        Vibrator titresim = (Vibrator) o.getSystemService(Context.VIBRATOR_SERVICE);
        // Only ACTION_DOWN is sent; holding for 1000 ms is what turns the tile face down to t_bos
        // and starts the vibration.
        okey.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        bekle(1000);
        assertEquals(R.drawable.t_bos, resimKaynagi(okey));
        assertTrue(shadowOf(titresim).isVibrating());
        bekle(200);
        // A second long press turns the tile face up again with its tm_3 image.
        okey.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        bekle(1000);
        assertEquals(o.getResources().getIdentifier("tm_3", "drawable", o.getPackageName()), resimKaynagi(okey));
    }

    /**
     * Four groups make 14 tiles: the runs tk_1 to tk_4, tm_5 to tm_8 and ts_9 to ts_11, and the
     * set of 12s. The fifteenth tile, ts_2, is scored as an okey finish when thrown on the
     * gösterge place.
     */
    static final String[] OKEYLE_BITEN = {"tk_1", "tk_2", "tk_3", "tk_4", "tm_5", "tm_6", "tm_7", "tm_8", "ts_9", "ts_10", "ts_11", "ty_12", "tk_12", "tm_12", "ts_2"};

    @Test
    public void insanBitirir() {
        Context app = RuntimeEnvironment.getApplication();
        KaydetmeYardimciSinif kyt = new KaydetmeYardimciSinif();
        OyunOkey o = oyunuAc();
        bekle(2000);
        int kutu = doluKutu(o);
        OkeyTasiImageView tas = tas(o, kutu);
        assertTrue(surukle(o, tas, o.frm_oyunu_bitirme_yeri, 0.5f));
        // A random hand is refused: a toast appears, the tile stays in its slot and the game is
        // not over.
        assertEquals("Taşlarınız bitmek için uygun değil. Kontrol edin.", ShadowToast.getTextOfLatestToast());
        assertSame(tas, tas(o, kutu));
        assertFalse(o.oyunbitti);

        o = denemeEli();
        assertTrue(surukle(o, tas(o, kutusu(o, "tk_10")), o.frm_oyunu_bitirme_yeri, 0.5f));
        assertEquals("Tebrikler! Kazandınız!", ((TextView) o.findViewById(R.id.tv_popup_bitti_baslik)).getText().toString());
        // Counters add up across the three games in this test; the first win gives 1 win, 110
        // tokens and 4 points.
        assertEquals(1, kyt.okuGalibiyetSayisi(app));
        assertEquals(110, kyt.okuJetonSayisi(app));
        assertEquals(4, kyt.okuPuanSayisi(app));
        assertEquals("SEVİYE: 1", ((TextView) o.findViewById(R.id.tv_seviye)).getText().toString());
        // Robot 2's nameplate area now shows its 14 tiles, and every tile left in the rack is
        // disabled.
        assertEquals(14, resimSayisi(o.lyt_isimlik_2));
        for (int i = 1; i <= 30; i++) if (tas(o, i) != null) assertFalse(tas(o, i).isEnabled());

        o = denemeEli(OKEYLE_BITEN);
        assertTrue(surukle(o, tas(o, kutusu(o, "ts_2")), o.frm_gostergenin_yeri, 0.5f));
        assertEquals("Tebrikler! Kazandınız! (Okey ile x2)", ((TextView) o.findViewById(R.id.tv_popup_bitti_baslik)).getText().toString());
        // The okey finish adds 8, twice the 4 of a plain finish: 4 + 8 = 12.
        assertEquals(12, kyt.okuPuanSayisi(app));
    }

    private static int resimSayisi(View v) {
        if (v instanceof OkeyTasiImageView) return 1;
        int n = 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += resimSayisi(((ViewGroup) v).getChildAt(i));
        return n;
    }

    /**
     * Robot 2 holds a finished hand with a three-tile run that the human's discard extends: taking
     * it would not raise its own score, so it draws a lone tile and finishes by throwing that.
     */
    @Test
    public void robotBitirir() {
        OyunOkey o = oyunuAc();
        bekle(2000);
        int kutu = 1;
        // Picks a rack tile that is not an okey, not the fake okey and at most 10, so its colour
        // and value can build robot 2's run from x+1 to x+3 without passing 13.
        while (tas(o, kutu) == null || tas(o, kutu).getTasbilgisi().getOkeymi() || tas(o, kutu).getTasbilgisi().getDegeri() > 10
                || tas(o, kutu).getTasbilgisi().getRengi().equals("t_s")) kutu++;
        OkeyTasiImageView atilan = tas(o, kutu);
        okeytasi x = atilan.getTasbilgisi();
        List<String> renkler = new ArrayList<>(Arrays.asList("tk_", "tm_", "ts_", "ty_"));
        renkler.remove(x.getRengi());
        List<okeytasi> el = o.liste_taslar_oyuncu_2;
        el.clear();
        for (int d = x.getDegeri() + 1; d <= x.getDegeri() + 3; d++) el.add(new okeytasi(x.getRengi(), d, false, x.getRengi() + d));
        int[][] seriler = {{1, 4}, {5, 8}, {9, 11}};
        // The other three colours give the runs 1 to 4, 5 to 8 and 9 to 11, making 3 + 4 + 4 + 3 =
        // 14 tiles.
        for (int r = 0; r < 3; r++) for (int d = seriler[r][0]; d <= seriler[r][1]; d++) el.add(new okeytasi(renkler.get(r), d, false, renkler.get(r) + d));
        // The next pile tile is a 13 of the first other colour, or a 12 when that 13 is the okey,
        // so it joins no run and cannot act as the okey.
        String tek = renkler.get(0) + (o.okey_olan_tas.equals(renkler.get(0) + "13") ? "12" : "13");
        o.liste_tumtaslar_karisik.set(0, new okeytasi(renkler.get(0), Integer.parseInt(tek.substring(3)), false, tek));

        assertTrue(surukle(o, atilan, o.frm_atilan_tas_1, 0.5f));
        bekle(2100);
        // Robot 2 left the human's discard in place and finished by putting the drawn tile on the
        // finishing place.
        assertSame(atilan, o.frm_atilan_tas_1.getChildAt(o.frm_atilan_tas_1.getChildCount() - 1));
        assertEquals(tek, ((OkeyTasiImageView) o.frm_oyunu_bitirme_yeri.getChildAt(1)).getTasbilgisi().getTasinGorunenismi());
        assertTrue(o.oyunbitti);
        assertEquals(o.oyuncuisimleridizisi[1] + " Kazandı!", ((TextView) o.findViewById(R.id.tv_popup_bitti_baslik)).getText().toString());
        KaydetmeYardimciSinif kyt = new KaydetmeYardimciSinif();
        assertEquals(110, kyt.okuJetonSayisi(o));
        assertEquals(0, kyt.okuPuanSayisi(o));
        assertEquals("Puan kazanamadın.", ((TextView) o.findViewById(R.id.tv_seviyebilgi)).getText().toString());
    }

    @Test
    public void yerdekiBitinceAtilanlarYereKonur() {
        OyunOkey o = oyunuAc();
        bekle(2000);
        turOyna(o);
        // Leaves one tile in the pile so that the next draw empties it.
        o.liste_tumtaslar_karisik.subList(1, o.liste_tumtaslar_karisik.size()).clear();
        int atilanlar = atilanSayisi(o);
        assertTrue(surukle(o, o.frm_yerdeki_taslar.getChildAt(0), o.frm_dizi_takozdakitaslar[bosKutu(o) - 1], 0.5f));
        assertEquals("Atılan taşlar yere konuyor.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", o.tv_yerdeki_tas_sayisi.getText().toString());
        // No discard until the new pile is there, so player 2 never draws from an empty one.
        assertFalse(surukle(o, tas(o, doluKutu(o)), o.frm_atilan_tas_1, 0.5f));
        bekle(1500);
        // 1500 ms later every discard has become the pile. The pile count and list size both equal
        // the discard count, and every discard area is empty apart from the human's non-tile child
        // 0. The new pile top is tagged -1.
        assertEquals(String.valueOf(atilanlar), o.tv_yerdeki_tas_sayisi.getText().toString());
        assertEquals(atilanlar, o.liste_tumtaslar_karisik.size());
        assertEquals(1, o.frm_atilan_tas_1.getChildCount());
        assertEquals(0, o.frm_atilan_tas_2.getChildCount() + o.frm_atilan_tas_3.getChildCount() + o.frm_atilan_tas_4.getChildCount());
        assertEquals("-1", o.frm_yerdeki_taslar.getChildAt(0).getTag());
        // Play then goes on normally from the rebuilt pile.
        turOyna(o);
    }

    @Test
    public void bitistenSonraYeniOyunVeAnaSayfa() {
        OyunOkey o = denemeEli();
        View gosterge = o.frm_gostergenin_yeri.getChildAt(0);
        assertTrue(surukle(o, tas(o, kutusu(o, "tk_10")), o.frm_oyunu_bitirme_yeri, 0.5f));
        int cocuk = o.rltv_endis.getChildCount();
        o.findViewById(R.id.lyt_yenioyunum).performClick();
        // Tapping lyt_yenioyunum removes the finish popup from the main layout.
        assertEquals(cocuk - 1, o.rltv_endis.getChildCount());
        assertNull(o.findViewById(R.id.tv_popup_bitti_baslik));

        o.denemeyap = false;
        // With denemeyap off, the new game gets a fresh set-up: a new gösterge view, 15 rack
        // tiles, 48 in the pile, nothing on the finishing place but its first child, and the same
        // robot names.
        o.lyt_yenioyun.performClick();
        assertFalse(o.oyunbitti);
        assertEquals(1, o.frm_gostergenin_yeri.getChildCount());
        assertEquals(15, tasSayisi(o));
        assertEquals("48", o.tv_yerdeki_tas_sayisi.getText().toString());
        assertEquals(1, o.frm_oyunu_bitirme_yeri.getChildCount());
        assertNotSame(gosterge, o.frm_gostergenin_yeri.getChildAt(0));
        for (int i = 2; i <= 4; i++) assertEquals(o.oyuncuisimleridizisi[i - 1], plakaYazisi(o, i));

        o.findViewById(R.id.lyt_anasayfa).performClick();
        AlertDialog soru = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("OYUNDAN ÇIKILIYOR", ((TextView) soru.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        soru.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // bekle(0) lets pending main-thread work run before the dialog and activity are checked.
        bekle(0);
        assertFalse(soru.isShowing());
        // Cancelling keeps the game open; confirming finishes it.
        assertFalse(o.isFinishing());
        o.findViewById(R.id.lyt_anasayfa).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        bekle(0);
        assertTrue(o.isFinishing());
    }

    @Test
    public void sesDugmesi() {
        OyunOkey o = oyunuAc();
        // Each tap flips both the icon and the stored sound setting.
        o.frm_ses.performClick();
        assertEquals(android.R.drawable.ic_lock_silent_mode, resimKaynagi(o.iv_ses));
        assertFalse(new KaydetmeYardimciSinif().okuSes(o));
        o.frm_ses.performClick();
        assertEquals(android.R.drawable.ic_lock_silent_mode_off, resimKaynagi(o.iv_ses));
        assertTrue(new KaydetmeYardimciSinif().okuSes(o));
    }

    @Test
    public void reddedilenHamleler() {
        OyunOkey o = oyunuAc();
        bekle(2000);
        OkeyTasiImageView tas = tas(o, 1);
        // A drop on a nameplate is refused, and the tile is back in its slot and visible.
        assertFalse(surukle(o, tas, o.lyt_isimlik_3, 0.5f));
        assertEquals("Taşlar sadece uygun yerlere bırakılabilir.", ShadowToast.getTextOfLatestToast());
        assertSame(tas, tas(o, 1));
        assertEquals(View.VISIBLE, tas.getVisibility());

        // The human starts with 15 tiles and may discard at once, but a second discard during the
        // robot turns is refused.
        assertTrue(surukle(o, tas, o.frm_atilan_tas_1, 0.5f));
        tas = tas(o, 2);
        assertFalse(surukle(o, tas, o.frm_atilan_tas_1, 0.5f));
        assertEquals("Sıra size geldiğinde taş atabilirsin.", ShadowToast.getTextOfLatestToast());
        assertSame(tas, tas(o, 2));
        // The discard area holds its non-tile child plus the one thrown tile.
        assertEquals(2, o.frm_atilan_tas_1.getChildCount());

        // 6300 ms is three robot turns of 2100 ms, which brings the turn back to the human with 14
        // tiles and no draw made yet.
        bekle(6300);
        assertEquals(1, o.sirakimde);
        assertFalse(surukle(o, tas, o.frm_atilan_tas_1, 0.5f));
        assertEquals("Atacak taşın yok. Önce bir taş çek veya atılan taşı al.", ShadowToast.getTextOfLatestToast());
        assertSame(tas, tas(o, 2));
        assertEquals(14, tasSayisi(o));
    }
}
