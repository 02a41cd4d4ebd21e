package com.ixlerex.okey_rummikub;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.FrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Opens the game the way the home screen does and plays it through its own views. */
final class OyunYardimci {

    /** MainActivity's start button, through the ad stand-in; the game is built but not created. */
    static ActivityController<OyunOkey> oyunuHazirla(MainActivity ana) {
        bekle(0);
        ana.findViewById(R.id.iv_basla).performClick();
        bekle(1000);
        return Robolectric.buildActivity(OyunOkey.class, shadowOf(ana).getNextStartedActivity());
    }

    static OyunOkey oyunuAc() {
        return oyunuHazirla(Robolectric.setupActivity(MainActivity.class)).setup().get();
    }

    /** The game's own trial deal: the human gets these tiles (or the game's list), the last one is the okey. */
    static OyunOkey denemeEliyle(ActivityController<OyunOkey> c, String... taslar) {
        c.get().denemeyap = true;
        if (taslar.length > 0) c.get().denemetaslari = taslar;
        return c.setup().get();
    }

    static OyunOkey denemeEliyleAc(String... taslar) {
        return denemeEliyle(oyunuHazirla(Robolectric.setupActivity(MainActivity.class)), taslar);
    }

    static void bekle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static OkeyTasiImageView tas(OyunOkey o, int kutu) {
        FrameLayout frm = o.frm_dizi_takozdakitaslar[kutu - 1];
        return frm.getChildCount() > 0 ? (OkeyTasiImageView) frm.getChildAt(0) : null;
    }

    static int tasSayisi(OyunOkey o) {
        return o.yrdtakoz.takozdaKacTasVar(o.frm_dizi_takozdakitaslar);
    }

    /** The tile names slot by slot, null for an empty slot. */
    static List<String> raf(OyunOkey o) {
        List<String> r = new ArrayList<>();
        for (int i = 1; i <= 30; i++) r.add(tas(o, i) == null ? null : tas(o, i).getTasbilgisi().getTasinGorunenismi());
        return r;
    }

    static int bosKutu(OyunOkey o) {
        for (int i = 1; i <= 30; i++) if (tas(o, i) == null) return i;
        return 0;
    }

    static int doluKutu(OyunOkey o) {
        for (int i = 1; i <= 30; i++) if (tas(o, i) != null) return i;
        return 0;
    }

    static int kutusu(OyunOkey o, String isim) {
        for (int i = 1; i <= 30; i++) if (tas(o, i) != null && tas(o, i).getTasbilgisi().getTasinGorunenismi().equals(isim)) return i;
        return 0;
    }

    /**
     * A finger on the tile, then the drag as the phone's window sends it: started to every view,
     * moved from where the tile lies (so the slot it leaves gets its exit on the drop) and over
     * each view of gecilen, dropped at the point xOrani across the target, ended with the drop's
     * result.
     */
    static boolean surukle(OyunOkey o, View tas, View hedef, float xOrani, View... gecilen) {
        if (!tas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0))) return false;
        View kok = o.getWindow().getDecorView();
        ViewRootImpl pencere = kok.getViewRootImpl();
        String etiket = tas.getTag().toString();
        ClipData veri = new ClipData(etiket, new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item(etiket));
        pencere.dispatchDragEvent(olay(DragEvent.ACTION_DRAG_STARTED, tas, 0, tas, veri, false));
        pencere.dispatchDragEvent(olay(DragEvent.ACTION_DRAG_LOCATION, tas, 0.5f, tas, veri, false));
        for (View g : gecilen) {
            bekle(0);
            pencere.dispatchDragEvent(olay(DragEvent.ACTION_DRAG_LOCATION, g, 0.5f, tas, veri, false));
        }
        bekle(0);
        boolean sonuc = kok.dispatchDragEvent(olay(DragEvent.ACTION_DROP, hedef, xOrani, tas, veri, false));
        pencere.dispatchDragEvent(olay(DragEvent.ACTION_DRAG_ENDED, tas, 0, tas, veri, sonuc));
        bekle(0);
        return sonuc;
    }

    /** The event at the point xOrani across the view's middle, in window coordinates. */
    private static DragEvent olay(int eylem, View v, float xOrani, View tas, ClipData veri, boolean sonuc) {
        int[] yer = new int[2];
        v.getLocationInWindow(yer);
        return DragEvent.obtain(eylem, yer[0] + v.getWidth() * xOrani, yer[1] + v.getHeight() / 2f, 0f, 0f, 0,
                tas, veri.getDescription(), veri, null, null, sonuc);
    }

    private OyunYardimci() {
    }
}
