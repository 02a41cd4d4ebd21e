package com.ixlerex.okey_rummikub;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The activity is its own OnTouchListener for the rack tiles, the pile tile and seat 4's discards,
 * and its own OnDragListener for every rack slot and drop zone, so onTouch and onDrag below serve
 * all of them and tell them apart by view tag.
 */
public class OyunOkey extends AppCompatActivity implements View.OnDragListener, View.OnTouchListener {

    /**
     * Outermost layout; the move animations add short-lived tile views to it, placed by margins
     * taken from screen coordinates, and zeminAyarla sets its background.
     */
    RelativeLayout rltv_endis;
    LinearLayout lyt_takoz_en_dis, lyt_takoz_ustdis, lyt_takoz_altdis;

    /**
     * Slots 1 to 30 of seat 1's rack are frm_takoz_1 to frm_takoz_30. frm_atilan_tas_1 receives
     * seat 1's discards and seat 2 takes from it; frm_atilan_tas_2 to _4 hold the discards of
     * seats 2 to 4, which seats 3, 4 and 1 take from. frm_gostergenin_yeri shows the gosterge tile
     * and is also the finish zone for an okey discard, frm_oyunu_bitirme_yeri is the other finish
     * zone, and frm_yerdeki_taslar shows the pile.
     */
    FrameLayout frm_takoz_ust_dis, frm_takoz_alt_dis, frm_takoz_1, frm_takoz_2, frm_takoz_3, frm_takoz_4, frm_takoz_5, frm_takoz_6, frm_takoz_7, frm_takoz_8, frm_takoz_9, frm_takoz_10, frm_takoz_11, frm_takoz_12, frm_takoz_13, frm_takoz_14,
            frm_takoz_15, frm_takoz_16, frm_takoz_17, frm_takoz_18, frm_takoz_19, frm_takoz_20, frm_takoz_21, frm_takoz_22, frm_takoz_23, frm_takoz_24, frm_takoz_25, frm_takoz_26, frm_takoz_27, frm_takoz_28, frm_takoz_29,
            frm_takoz_30, frm_atilan_tas_1, frm_atilan_tas_2, frm_atilan_tas_3, frm_atilan_tas_4, frm_gostergenin_yeri, frm_yerdeki_taslar, frm_oyunu_bitirme_yeri, frm_ses;

    /**
     * Name layouts of seats 1 to 4, each holding one name text view during play; at the end of a
     * round robotTakozlariniekle replaces the names of seats 2 to 4 with their racks. lyt_yenioyun
     * is the new-game button.
     */
    LinearLayout lyt_isimlik_1, lyt_isimlik_2, lyt_isimlik_3, lyt_isimlik_4, lyt_yenioyun;

    TextView tv_puan1, tv_puan2, tv_puan3, tv_puan4, tv_yerdeki_tas_sayisi;

    ImageView iv_okeytasi, iv_devam_yeni, iv_ses;
    /**
     * Holds a loaded interstitial, or null until a load succeeds and again after one fails.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Name of the tile that acts as okey this round; tiles are compared with it by name, not by
     * object.
     */
    String okey_olan_tas;
    /**
     * Name of the gosterge tile, taken from the top of the shuffled deck.
     */
    String gosterge_olan_tas;
    /**
     * Saved setting; when true and puan_ilk is above zero, a seat dealt a tile with the gosterge
     * tile's name gets a one-point bonus at deal time.
     */
    boolean gostergelimi;
    /**
     * Per-seat scores; puan_ilk is the start score and is 0 when the game keeps no score, and each
     * scoring path checks it before touching tv_puan1 to tv_puan4, which are bound only when it is
     * positive.
     */
    int puan_ilk, puan_1, puan_2, puan_3, puan_4;
    /**
     * Sound switch read from and written to saved settings; sesCal returns at once while it is
     * false.
     */
    boolean sesacik;
    /**
     * Sound IDs returned by SoundPool.load and passed to sesCal.
     */
    int ses_1, ses_2, ses_3, ses_4, ses_5, ses_6, ses_7, ses_tas_duzenle, ses_alkis, ses_yanlis, ses_gulme;
    SoundPool soundPool;

    /**
     * Set when a seat finishes; oyunOynansin then locks the table, and onDrag uses it to pick the
     * game-over message.
     */
    boolean oyunbitti=false;
    /**
     * Passed unchanged to yrdsnf.takozBitermi when seat 1 tries to finish.
     */
    boolean ciftegit=false;
    /**
     * Reset on every touch-down so that, of the many listeners that get ACTION_DRAG_ENDED for one
     * failed drag, only the first shows a toast.
     */
    boolean dahaoncegosterildi=false;
    /**
     * Index 0 is the human; indices 1 to 3 come from the shuffled name pool.
     */
    String[] oyuncuisimleridizisi=new String[4];

    TextView[] tv_isimlikler;
    ImageView[] iv_isimlikresimlikler;

    /**
     * Seat whose turn it is, 1 to 4, with 1 the human; robotTasAtsin wraps 4 back to 1 and a drop
     * on frm_atilan_tas_1 sets it to 2.
     */
    int sirakimde = 1;

    /**
     * The draw deck; index 0 is the next tile drawn by any seat, and the pile view only gets that
     * tile's data when it is drawn.
     */
    List<okeytasi> liste_tumtaslar_karisik = new ArrayList<>();
    List<okeytasi> liste_tumtaslar_sabit = new ArrayList<>();
    /**
     * Hands of seats 1 to 4. Seat 1's list is rebuilt from the rack slots whenever logic needs it,
     * since drag and drop only moves views; the other three lists are changed directly by the
     * robot code.
     */
    List<okeytasi> liste_taslar_oyuncu_1 = new ArrayList<>();
    List<okeytasi> liste_taslar_oyuncu_2 = new ArrayList<>();
    List<okeytasi> liste_taslar_oyuncu_3 = new ArrayList<>();
    List<okeytasi> liste_taslar_oyuncu_4 = new ArrayList<>();


    /**
     * yrdkyt and kytsnf are two instances of the same saving helper; yrdkyt handles the sound,
     * scoring and gosterge settings, kytsnf the auto-arrange switch and the game and win counts.
     */
    YardimciSinif yrdsnf = new YardimciSinif();
    YardimciSinifTakozTasHareketleri yrdtakoz = new YardimciSinifTakozTasHareketleri();
    KaydetmeYardimciSinif yrdkyt = new KaydetmeYardimciSinif();
    KaydetmeYardimciSinif kytsnf = new KaydetmeYardimciSinif();

    /**
     * Rack slots in order, so index i is the slot tagged i + 1.
     */
    FrameLayout[] frm_dizi_takozdakitaslar = new FrameLayout[30];
    /**
     * Tags of the drop zones; they lie outside 1 to 30 so onDrag can tell zones from slots after
     * parsing any tag as an integer.
     */
    static int ATILANTAS_1_TAG = 101;
    static int ATILAN_BITIS_YERI_TAG = 900;
    static int ATILAN_OKEYLE_BITIS_YERI_TAG = 901;
    /**
     * One "s1;s2;s3;s4" entry per score change, read back by gostergePopupGoster to draw the
     * history.
     */
    List<String> macpuanListesi = new ArrayList<>();

    /**
     * Tile view last touched, used by the long press, the drag start and the return animation
     * after a failed finish.
     */
    OkeyTasiImageView aktifTas;
    /**
     * Test mode: when on, seat 1 is dealt the tiles named in denemetaslari, and with
     * denemesontasokeymi also on, the last of them becomes the okey.
     */
    boolean denemeyap = false;
    boolean denemesontasokeymi = true;
    String[] denemetaslari = {"tm_11", "ts_11", "tk_11", "ty_11", "ty_3", "ty_4", "ty_5", "ty_6", "ts_3", "tk_3", "tm_1", "tk_1", "t_sahte", "tk_10", "tm_3"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oyun_okey);
        gecisreklaminiHazirla();

        // The name pool is shuffled and entries 1 to 3 are taken, so the resource needs at least
        // four entries; entry 0 of the shuffled list goes unused.
        List<String> isimlist=new ArrayList<>();
        Collections.addAll(isimlist, getResources().getStringArray(R.array.isimhavuzu));
        Collections.shuffle(isimlist);

        oyuncuisimleridizisi[0]="Ben";
        oyuncuisimleridizisi[1]=isimlist.get(1);
        oyuncuisimleridizisi[2]=isimlist.get(2);
        oyuncuisimleridizisi[3]=isimlist.get(3);

        // The order matters: views are bound before listeners and sizes are set on them,
        // dusmeliOyunTanimla must set puan_ilk before oyunAcalim checks it, and the SoundPool must
        // exist before the first sesCal.
        nesneleriTanimla();
        nesneOlaylariniTanima();
        dusmeliOyunTanimla();
        zeminAyarla();
        sesleriHazirla();
        oyunAcalim();
    }

    /**
     * Also run by the new-game button; tv_isimlikler is recreated before the names are written,
     * since isimliklereisimleriYaz stores each new text view into it.
     */
    private void oyunAcalim() {
        tv_isimlikler=new TextView[4];
        iv_isimlikresimlikler=new ImageView[4];
        isimliklereisimleriYaz(1);
        isimliklereisimleriYaz(2);
        isimliklereisimleriYaz(3);
        isimliklereisimleriYaz(4);

        // With a start score the score popup comes first, and its button calls oyunAcalimDevami
        // only while all four scores are above zero; otherwise the round starts at once.
        if (puan_ilk > 0) {
            gostergePopupGoster("PUAN DURUMU", false);
        } else {
            oyunAcalimDevami();
        }
    }

    /**
     * Resets the table for a new round, deals through the adim_ chain and starts play; the chain
     * runs synchronously up to adim_5_yerdekiTasi_Hazirla, so the hands are full before
     * oyunOynansin runs.
     */
    public void oyunAcalimDevami() {
        if (puan_ilk > 0) {
            // The new-game button stays hidden during a scored round; oyunBittiGoster shows it
            // again at the end.
            lyt_yenioyun.setVisibility(View.INVISIBLE);
        }

        oyunbitti=false;
        // Seat 1 starts each round holding 15 tiles, so its first move is a discard.
        sirakimde = 1;

        // Only seats 2 to 4 are rewritten because the end of a round put their racks in these
        // layouts in place of the names.
        isimliklereisimleriYaz(2);
        isimliklereisimleriYaz(3);
        isimliklereisimleriYaz(4);

        liste_taslar_oyuncu_1.clear();
        liste_taslar_oyuncu_2.clear();
        liste_taslar_oyuncu_3.clear();
        liste_taslar_oyuncu_4.clear();

        // Both loops stop at index 1, so child 0 of frm_atilan_tas_1 and of the finish zone stays
        // across rounds while later children are removed from the end.
        if (frm_atilan_tas_1.getChildCount() > 0)
            for(int i = (frm_atilan_tas_1.getChildCount() -1); i >=1; i--)
                frm_atilan_tas_1.removeViewAt(i);
        frm_atilan_tas_2.removeAllViews();
        frm_atilan_tas_3.removeAllViews();
        frm_atilan_tas_4.removeAllViews();
        for(int i = (frm_oyunu_bitirme_yeri.getChildCount() -1); i >=1; i--)
            frm_oyunu_bitirme_yeri.removeViewAt(i);

        for (int i=0; i<(frm_yerdeki_taslar.getChildCount() - 1); i++) {
            frm_yerdeki_taslar.removeViewAt(i);
        }
        // The gosterge view and every rack tile view are dropped; the deal adds new ones.
        frm_gostergenin_yeri.removeAllViews();
        for (FrameLayout frm_takoz : frm_dizi_takozdakitaslar) {
            frm_takoz.removeAllViews();
        }

        //Oyun Açılışı
        adim_1_tumtaslariAlveKaristir();
        // Runs after the deal so seat 1's 15 tiles are already on the rack when siraBendeyse
        // counts them.
        oyunOynansin();

        // Adds one to the saved count of played games.
        kytsnf.yazOyunSayisi(this, 1);

        Log.i("gostergelimi", "gostergelimi: "+gostergelimi);
        // The first seat in order 1 to 4 holding a tile with the gosterge tile's name is credited;
        // passing 1 takes one point from each other seat, e.g. all at 20 with seat 3 credited
        // gives 19, 19, 20, 19.
        if (gostergelimi && puan_ilk > 0) {
            if(gostergeYapanVarmi(liste_taslar_oyuncu_1)) {
                dusmeliPuanlariGuncelle(1, 1);
                gostergePopupGoster("Gösterge Yaptınız.", true);
            }
            else if(gostergeYapanVarmi(liste_taslar_oyuncu_2)){
                dusmeliPuanlariGuncelle(2, 1);
                gostergePopupGoster(oyuncuisimleridizisi[1]+" Gösterge Yaptı.", true);
            }
            else if(gostergeYapanVarmi(liste_taslar_oyuncu_3)){
                dusmeliPuanlariGuncelle(3, 1);
                gostergePopupGoster(oyuncuisimleridizisi[2]+" Gösterge Yaptı.", true);
            }
            else if(gostergeYapanVarmi(liste_taslar_oyuncu_4)){
                dusmeliPuanlariGuncelle(4, 1);
                gostergePopupGoster(oyuncuisimleridizisi[3]+" Gösterge Yaptı.", true);
            }
        }
    }

    /**
     * Compares by displayed name only, so any tile with that name counts; an empty hand gives
     * false.
     */
    private boolean gostergeYapanVarmi(List<okeytasi> liste_taslar) {

        for (okeytasi t : liste_taslar) {
            if (t.getTasinGorunenismi().equals(gosterge_olan_tas)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds one seat's name layout with a fresh text view showing that seat's name on the
     * isimlik_0 background.
     */
    private void isimliklereisimleriYaz(int oyuncunumarasi) {
        LinearLayout layoutadi=null;
        switch (oyuncunumarasi) {
            case 1: layoutadi=lyt_isimlik_1; break;
            case 2: layoutadi=lyt_isimlik_2; break;
            case 3: layoutadi=lyt_isimlik_3; break;
            case 4: layoutadi=lyt_isimlik_4; break;
        }

        layoutadi.removeAllViews();
        TextView tv_isimlik = new TextView(this);
        tv_isimlik.setText(oyuncuisimleridizisi[oyuncunumarasi-1]);
        tv_isimlik.setTextColor(Color.WHITE);
        tv_isimlik.setGravity(Gravity.CENTER);
        tv_isimlik.setBackgroundResource(R.drawable.isimlik_0);
        tv_isimlik.setTypeface(ResourcesCompat.getFont(this, R.font.ubuntu));
        layoutadi.addView(tv_isimlik, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        Log.i("isimrenklendir", "ilk isim: "+tv_isimlik.getText()+oyuncunumarasi);
        // Stored by seat index so siraRenklendir can switch its background.
        tv_isimlikler[oyuncunumarasi-1]=tv_isimlik;
    }

    /**
     * Builds the deck from four string arrays of tile names, wraps each name as a tile and
     * shuffles before adim_2 goes on with the deal.
     */
    private void adim_1_tumtaslariAlveKaristir() {

        liste_tumtaslar_karisik.clear();
        liste_tumtaslar_sabit.clear();

        Resources res_taslar = getResources();
        List<String> dr_tumtaslar = new ArrayList<>();

        dr_tumtaslar.addAll(Arrays.asList(res_taslar.getStringArray(R.array.tk_dizisi))); //tum taslar ı alalım.
        dr_tumtaslar.addAll(Arrays.asList(res_taslar.getStringArray(R.array.tm_dizisi)));
        dr_tumtaslar.addAll(Arrays.asList(res_taslar.getStringArray(R.array.ts_dizisi)));
        dr_tumtaslar.addAll(Arrays.asList(res_taslar.getStringArray(R.array.ty_dizisi)));

        for (String s : dr_tumtaslar) {
            // Each name is split into its first three characters and the number after them; e.g.
            // "tk_11" gives type "tk_" and number 11, and a name without digits after that prefix
            // makes parseInt throw.
            String tasturu = s.substring(0, 3);
            Integer tassayisi = Integer.parseInt(s.replace(tasturu, ""));

            // Each tile starts with the okey flag off; adim_2 sets it once the okey name is known.
            liste_tumtaslar_karisik.add(new okeytasi(tasturu, tassayisi, false, s));
        }

        Collections.shuffle(liste_tumtaslar_karisik); //Taşları Karıştır.

        adim_2_okeyi_sec_ve_goster();
    }

    /**
     * Shows the deck's top tile as the gosterge, gets the okey name, flags up to two deck tiles
     * with that name, removes the gosterge from the deck, adds the sahte tiles and reshuffles
     * before dealing.
     */
    private void adim_2_okeyi_sec_ve_goster() {

        //Göstergeyi Al.
        OkeyTasiImageView iv_okey_al=new OkeyTasiImageView(this);
        // The gosterge view gets no touch listener, so it cannot be dragged; it still has tile
        // data for later use.
        iv_okey_al.setScaleType(ImageView.ScaleType.FIT_XY);
        Resources res=getResources();
        // Drawables are looked up by tile name at run time, so each tile name must match a
        // drawable resource name.
        iv_okey_al.setImageResource(res.getIdentifier(liste_tumtaslar_karisik.get(0).getTasinGorunenismi(), "drawable", getPackageName()));
        iv_okey_al.setOkeyTasiBilgisi(liste_tumtaslar_karisik.get(0));

        frm_gostergenin_yeri.addView(iv_okey_al);
        gosterge_olan_tas=liste_tumtaslar_karisik.get(0).getTasinGorunenismi() ;
        // The okey name comes from the helper, which maps the gosterge name to it; this class only
        // compares names.
        okey_olan_tas=yrdsnf.gostergedenOkeyiGonder(liste_tumtaslar_karisik.get(0).getTasinGorunenismi()) ;
        // In test mode with the flag on, the okey is the last test name, "tm_3" with the current
        // array.
        if (denemeyap && denemesontasokeymi) {
            okey_olan_tas=denemetaslari[denemetaslari.length-1];
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
        // The scan stops after the second match, so at most two tiles get the okey flag.
        int sayi = 0;
        for (okeytasi a : liste_tumtaslar_karisik) {
            if (a.getTasinGorunenismi().equals(okey_olan_tas)) {
                a.setOkeymi(true);
                sayi++;
                if (sayi == 2) {
                    break;
                }
            }
        }

        //Göstergeyi desteden çıkar, sahte okeyleri ekle.
        liste_tumtaslar_karisik.remove(0);
        // The gosterge is removed by index 0 before the reshuffle below, while it is still the
        // first element.
        List<String> sorgusonucu =  Arrays.asList(res.getStringArray(R.array.tsahte_dizisi));
        for (String s : sorgusonucu) {
            String tasturu = s.substring(0, 3);
            // Only names whose first three characters are "t_s" are added, e.g. "t_sahte"; they
            // get number 0 and the okey flag off.
            if (tasturu.equals("t_s")) {
                liste_tumtaslar_karisik.add(new okeytasi(tasturu, 0, false,  s));
            }
        }

        Collections.shuffle(liste_tumtaslar_karisik); //Taşları Karıştır.
        adim_3_taslari_dagit();
    }

    /**
     * Deals from the front of the shuffled deck, 15 tiles to seat 1 and 14 to each other seat,
     * leaving the rest as the pile.
     */
    private void adim_3_taslari_dagit() {

        //Taşları Dağıt
        //Oyuncu 1
        if (!denemeyap) {
            for (int i = 0; i < 15; i++) {
                liste_taslar_oyuncu_1.add(liste_tumtaslar_karisik.get(0));
                liste_tumtaslar_karisik.remove(0);
            }
        }
        else {
            // Test mode takes each named tile from the deck by its first match; the loop breaks
            // right after the removal, so iteration does not continue over the changed list. A
            // name not found is skipped, so seat 1 can get fewer than 15 tiles.
            liste_taslar_oyuncu_1.clear();
            for (int i = 0; i < denemetaslari.length; i++) {
                for (okeytasi temasil : liste_tumtaslar_karisik) {
                    if (temasil.getTasinGorunenismi().equals(denemetaslari[i])) {
                        liste_taslar_oyuncu_1.add(temasil);
                        liste_tumtaslar_karisik.remove(temasil);
                        break;
                    }
                }
            }
        }

        //OyuncuBilgisayar 1
        for (int i=0; i<14;i++) {
            // Each robot seat gets 14, one fewer than seat 1, which opens with a discard.
            liste_taslar_oyuncu_2.add(liste_tumtaslar_karisik.get(0));
            liste_tumtaslar_karisik.remove(0);
        }
        //OyuncuBilgisayar 2
        for (int i=0; i<14;i++) {
            liste_taslar_oyuncu_3.add(liste_tumtaslar_karisik.get(0));
            liste_tumtaslar_karisik.remove(0);
        }
        //OyuncuBilgisayar 3
        for (int i=0; i<14;i++) {
            liste_taslar_oyuncu_4.add(liste_tumtaslar_karisik.get(0));
            liste_tumtaslar_karisik.remove(0);
        }

        adim_4_oyuncu1_takozu_hazirla();
    }

    /**
     * Puts seat 1's tiles into slots 1 onward in dealt order, schedules the optional auto-arrange
     * and then shows the pile.
     */
    private void adim_4_oyuncu1_takozu_hazirla() {

        for(int i=0; i<liste_taslar_oyuncu_1.size(); i++) {
            OkeyTasiImageView iv_dizi=new OkeyTasiImageView(this);
            iv_dizi.setScaleType(ImageView.ScaleType.FIT_XY);
            // The tag holds the tile name; onTouch puts it into the drag clip, and a tag of "-1"
            // marks the pile tile instead.
            iv_dizi.setTag(liste_taslar_oyuncu_1.get(i).getTasinGorunenismi());
            iv_dizi.setOkeyTasiBilgisi(liste_taslar_oyuncu_1.get(i));

            // An okey tile with getTersCevir set is drawn with the t_bos image rather than its own
            // face.
            if (iv_dizi.getTasbilgisi().getOkeymi() && iv_dizi.getTasbilgisi().getTersCevir()) {
                iv_dizi.setImageResource(R.drawable.t_bos);
            }
            else {
                iv_dizi.setImageResource(getResources().getIdentifier(liste_taslar_oyuncu_1.get(i).getTasinGorunenismi(), "drawable", getPackageName()));
            }

            // Every rack tile uses this activity as touch listener, which starts the drag in
            // onTouch.
            iv_dizi.setOnTouchListener(this);
            frm_dizi_takozdakitaslar[i].addView(iv_dizi);
        }

        // When the saved auto-arrange switch is on, the rack is sorted two seconds later, after
        // the deal is on screen.
        if (kytsnf.okuOtoduzenle(this)) {
            lyt_isimlik_1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    takozuDuzenle();
                }
            }, 2000);
        }

        adim_5_yerdekiTasi_Hazirla();
    }

    /**
     * Updates the remaining-tile count and adds a new pile tile view to frm_yerdeki_taslar, or,
     * when the deck is empty, refills the deck from the discards after a short notice.
     */
    private void adim_5_yerdekiTasi_Hazirla() {

        tv_yerdeki_tas_sayisi.setText(String.valueOf(liste_tumtaslar_karisik.size()));

        if(liste_tumtaslar_karisik.size() > 0) {
            OkeyTasiImageView iv_yerdeki_tas=new OkeyTasiImageView(this);
            iv_yerdeki_tas.setScaleType(ImageView.ScaleType.FIT_XY);
            // Tag "-1" marks the pile tile; it has no tile data until seat 1 drops it on the rack
            // or a robot seat takes it, and then it takes the deck's first tile.
            iv_yerdeki_tas.setTag("-1");
            iv_yerdeki_tas.setImageResource(R.drawable.t_bos);
            iv_yerdeki_tas.setOnTouchListener(this);
            // Starts disabled, so its touch listener is not called; siraBendeyse enables it on
            // seat 1's turn when the rack does not hold 15 tiles.
            iv_yerdeki_tas.setEnabled(false);

            frm_yerdeki_taslar.addView(iv_yerdeki_tas);

            tv_yerdeki_tas_sayisi.bringToFront();
        }
        else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(OyunOkey.this, "Atılan taşlar yere konuyor.", Toast.LENGTH_LONG).show();
                }
            });
            // The 1.5 second delay lets the notice show before the discards are gathered.
            tv_yerdeki_tas_sayisi.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adim_5_bitince_atilanlari_ortayaTopla();
                }
            }, 1500);
        }
    }

    /**
     * Moves every discarded tile back into the deck: it animates the four discard zones toward the
     * pile, collects the tile data from their views, shuffles and shows a new pile tile.
     */
    private void adim_5_bitince_atilanlari_ortayaTopla() {

        liste_tumtaslar_karisik.clear();
        taslariToplamaAnimasyonu(frm_atilan_tas_1);
        taslariToplamaAnimasyonu(frm_atilan_tas_2);
        taslariToplamaAnimasyonu(frm_atilan_tas_3);
        taslariToplamaAnimasyonu(frm_atilan_tas_4);

        sesCal(ses_tas_duzenle);

        // Child 0 of frm_atilan_tas_1 is kept as in the reset, so this loop stops at index 1,
        // while the other three zones are emptied fully.
        for(int i = (frm_atilan_tas_1.getChildCount() - 1); i >=1; i--) {
            OkeyTasiImageView aligelennesne = (OkeyTasiImageView) frm_atilan_tas_1.getChildAt(i);
            liste_tumtaslar_karisik.add(aligelennesne.getTasbilgisi());
            frm_atilan_tas_1.removeViewAt(i);
        }

        for(int i = (frm_atilan_tas_2.getChildCount() - 1); i >=0; i--) {
            OkeyTasiImageView aligelennesne = (OkeyTasiImageView) frm_atilan_tas_2.getChildAt(i);
            liste_tumtaslar_karisik.add(aligelennesne.getTasbilgisi());
            frm_atilan_tas_2.removeViewAt(i);
        }

        for(int i = (frm_atilan_tas_3.getChildCount() - 1); i >=0; i--) {
            OkeyTasiImageView aligelennesne = (OkeyTasiImageView) frm_atilan_tas_3.getChildAt(i);
            liste_tumtaslar_karisik.add(aligelennesne.getTasbilgisi());
            frm_atilan_tas_3.removeViewAt(i);
        }

        for(int i = (frm_atilan_tas_4.getChildCount() - 1); i >=0; i--) {
            OkeyTasiImageView aligelennesne = (OkeyTasiImageView) frm_atilan_tas_4.getChildAt(i);
            liste_tumtaslar_karisik.add(aligelennesne.getTasbilgisi());
            frm_atilan_tas_4.removeViewAt(i);
        }

        Collections.shuffle(liste_tumtaslar_karisik); //Taşları Karıştır.

        adim_5_yerdekiTasi_Hazirla();
        // The human who drew the last tile may discard now.
        if (sirakimde == 1) {
            siraBendeyse();
        }
    }

    /**
     * Plays a t_bos tile moving from one discard zone to the pile; it changes no game state.
     */
    private void taslariToplamaAnimasyonu(FrameLayout frm) {

        int[] location = new int[2];

        frm.getLocationOnScreen(location);
        int x1 = location[0]; // X koordinatı
        int y1 = location[1]; // Y koordinatı

        int[] hedef_location = new int[2];
        frm_yerdeki_taslar.getLocationOnScreen(hedef_location);
        int x2 = hedef_location[0]; // X koordinatı
        int y2 = hedef_location[1]; // Y koordinatı

        OkeyTasiImageView tasimaresmi=new OkeyTasiImageView(this);
        tasimaresmi.setScaleType(ImageView.ScaleType.FIT_XY);
        tasimaresmi.setImageResource(R.drawable.t_bos);
        RelativeLayout.LayoutParams animparams =  new RelativeLayout.LayoutParams(frm_yerdeki_taslar.getWidth(), frm_yerdeki_taslar.getHeight());
        // The moving view is placed by screen coordinates used as margins in rltv_endis, then
        // translated by the difference to the target, e.g. from (100, 300) to (400, 500) gives a
        // move of (300, 200).
        animparams.setMargins(x1, y1, 0, 0);
        rltv_endis.addView(tasimaresmi, animparams);

        tasimaresmi.animate().translationX(x2-x1).translationY(y2-y1).setDuration(500);
        // Removed after 1000 ms, half a second after the 500 ms move ends.
        tasimaresmi.postDelayed(new Runnable() {
            @Override
            public void run() {
                rltv_endis.removeView(tasimaresmi);
            }
        }, 1000);
    }

    /**
     * Shows the touched tile flying from a finish zone back to its rack slot when a finish fails;
     * onDrag puts the real tile view back.
     */
    private void oyunbitmemisTasiGeriCekAnimasyonu(View birakilanyer, FrameLayout hedefyer) {
        int[] location = new int[2];
        birakilanyer.getLocationOnScreen(location);
        int x1 = location[0]; // X koordinatı
        int y1 = location[1]; // Y koordinatı

        int[] hedef_location = new int[2];
        hedefyer.getLocationOnScreen(hedef_location);
        int x2 = hedef_location[0]; // X koordinatı
        int y2 = hedef_location[1]; // Y koordinatı

        OkeyTasiImageView tasimaresmi=new OkeyTasiImageView(this);
        // Uses the face of aktifTas, the tile that was just dropped, so it must still point at
        // that tile.
        int taskaynagi=getResources().getIdentifier(aktifTas.getTasbilgisi().getTasinGorunenismi(), "drawable", getPackageName());
        tasimaresmi.setScaleType(ImageView.ScaleType.FIT_XY);
        tasimaresmi.setImageResource(taskaynagi);
        RelativeLayout.LayoutParams animparams =  new RelativeLayout.LayoutParams(frm_yerdeki_taslar.getWidth(), frm_yerdeki_taslar.getHeight());
        animparams.setMargins(x1, y1, 0, 0);
        rltv_endis.addView(tasimaresmi, animparams);

        tasimaresmi.animate().translationX(x2-x1).translationY(y2-y1).setDuration(500);
        tasimaresmi.postDelayed(new Runnable() {
            @Override
            public void run() {
                rltv_endis.removeView(tasimaresmi);
            }
        }, 500);
    }

    /**
     * Called at the start of every turn; after the round ends it disables the zones and rack
     * tiles, otherwise it marks the current seat, sets what seat 1 may use and, for a robot seat,
     * closes seat 1's zones and starts the robot's move.
     */
    private void oyunOynansin() {
        if (oyunbitti) {
            frm_gostergenin_yeri.setEnabled(false);
            frm_oyunu_bitirme_yeri.setEnabled(false);
            frm_atilan_tas_1.setEnabled(false);
            for(FrameLayout frm_dz : frm_dizi_takozdakitaslar) {
                if(frm_dz.getChildCount()>0) {
                    frm_dz.getChildAt(0).setEnabled(false);
                }
            }
        }
        else {
            siraRenklendir();
            siraBendeyse();

            if (sirakimde != 1) {
                frm_gostergenin_yeri.setEnabled(false);
                frm_oyunu_bitirme_yeri.setEnabled(false);
                frm_atilan_tas_1.setEnabled(false);
                oyuncuHamleYapsin();
            }
        }

    }

    /**
     * After 500 ms the current robot seat tries the previous seat's top discard: it scores its
     * hand, adds the tile, asks the helper for a discard, scores the hand without that suggestion,
     * then removes the tried tile, so the hand is unchanged when robotTasAlsin runs.
     */
    private void oyuncuHamleYapsin() {

        //500 milisaniye sonra başla.
        lyt_isimlik_1.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sirakimde == 2) {

                    boolean alsin=false;
                    // Score of the hand before the discard is tried. The StatiklerSnf fields hold
                    // whatever the most recent taslariDuzenle call left, so the robot's own hand
                    // is arranged first, as players 3 and 4 do.
                    yrdsnf.taslariDuzenle(liste_taslar_oyuncu_2, okey_olan_tas);
                    // Score before the trial, read from the helper's static result of the call
                    // just made.
                    int takozpuani=StatiklerSnf.TAKOZ_PUANI;

                    OkeyTasiImageView sonelemantas=null;
                    // The last child of frm_atilan_tas_1 is seat 1's latest discard; since child 0
                    // of that zone is kept across resets, the type check catches a last child that
                    // is not a tile view and then shows a toast and returns.
                    View sonleman=frm_atilan_tas_1.getChildAt(frm_atilan_tas_1.getChildCount() - 1);
                    if (sonleman instanceof OkeyTasiImageView) {
                        sonelemantas = (OkeyTasiImageView) sonleman;
                    } else {
                        Log.e("Error", "Son eleman OkeyTasiImageView değil!");
                    }

                    if (sonelemantas == null) {
                        Toast toast=Toast.makeText(OyunOkey.this, "Hata oldu! Devam ederse Ana Sayfaya Dönün!", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0,0 );
                        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                toast.show(); // Toast'ı göster
                            }
                        });
                        return;
                    }

                    // Flags the tried tile as okey when its name matches, before it joins the
                    // trial hand.
                    okeytasi alinantas_asamaiki = sonelemantas.getTasbilgisi();
                    if (alinantas_asamaiki.getTasinGorunenismi().equals(okey_olan_tas)) {
                        alinantas_asamaiki.setOkeymi(true);
                    }
                    // The hand is arranged with the tried tile added, which leaves the helper's
                    // suggested discard in TAKOZ_ATILABILECEK_BIR_TAS.
                    liste_taslar_oyuncu_2.add(alinantas_asamaiki);
                    yrdsnf.taslariDuzenle(liste_taslar_oyuncu_2, okey_olan_tas);

                    //Takoza bakalım en kötü ta atsın.
                    okeytasi atilmasionerilen = StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS;
                    int aranansonpuan=0;
                    okeytasi sontas;
                    String alsinmi_takoz_asama2= atilmasionerilen.getTasinGorunenismi();
                    Log.i("alsin_asama2", alsinmi_takoz_asama2);

                    // The suggested tile is found by name; when present it is taken out, the hand
                    // without it is scored into aranansonpuan and the tile is put back. With no
                    // match aranansonpuan stays 0, so the check below fails and the seat draws
                    // from the pile.
                    for(okeytasi t: liste_taslar_oyuncu_2) {
                        if (t.getTasinGorunenismi().equals(alsinmi_takoz_asama2)) {
                            sontas=t;
                            Log.i("alsinmipuantakozz", "atılacak olanı atıyoruzistenen.: "+alsinmi_takoz_asama2);
                            Log.i("alsinmipuantakozz", "atılacak olanı atıyoruz.: "+sontas.getTasinGorunenismi());
                            liste_taslar_oyuncu_2.remove(sontas);
                            yrdsnf.taslariDuzenle(liste_taslar_oyuncu_2, okey_olan_tas);
                            aranansonpuan = StatiklerSnf.TAKOZ_PUANI;
                            liste_taslar_oyuncu_2.add(sontas);
                            break;
                        }
                    }

                    // Removes the tried discard again; the real take happens later in
                    // robotTasiAldi_Degerlendirsin.
                    liste_taslar_oyuncu_2.remove(alinantas_asamaiki);

                    Log.i("alsinmipuantakozz", "Birinci: "+takozpuani);
                    Log.i("alsinmipuantakozz", "Üçüncü: "+takozpuani);

                    Log.i("alsinmipuantakozz", takozpuani+" ve "+aranansonpuan);
                    Log.i("alsinmi1 ", "durun: "+(aranansonpuan>takozpuani));
                    Log.i("alsinmi1 ", "durun: "+(StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS!=null));
                    Log.i("alsinmi1 ", "durun: "+(!StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS.getTasinGorunenismi().equals(alinantas_asamaiki.getTasinGorunenismi())));
                    Log.i("alsinmi1 ", "atilacak olan: "+StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS.getTasinGorunenismi()+" yerdeki: "+alinantas_asamaiki.getTasinGorunenismi());
                    // Takes the discard only when the hand minus the suggestion scores higher than
                    // before, and the suggestion is not a tile with the tried tile's name unless
                    // the tried tile is okey. E.g. before 10 and after 14 with another tile
                    // suggested: take; after 14 with the tried tile's own name suggested: draw
                    // from the pile.
                    if (((aranansonpuan>takozpuani))
                            && (StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS!=null)
                            && (alinantas_asamaiki.getOkeymi() || !StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS.getTasinGorunenismi().equals(alinantas_asamaiki.getTasinGorunenismi()))) {
                        alsin=true;
                    }
                    robotTasAlsin(alsin);
                }
                else if (sirakimde == 3) {

                    // Seat 3 runs the same trial on seat 2's latest discard in frm_atilan_tas_2.
                    boolean alsin=false;
                    yrdsnf.taslariDuzenle(liste_taslar_oyuncu_3, okey_olan_tas);
                    int takozpuani=StatiklerSnf.TAKOZ_PUANI;

                    okeytasi alinantas_asamaiki=((OkeyTasiImageView) frm_atilan_tas_2.getChildAt(frm_atilan_tas_2.getChildCount() - 1)).getTasbilgisi();
                    if (alinantas_asamaiki.getTasinGorunenismi().equals(okey_olan_tas)) {
                        alinantas_asamaiki.setOkeymi(true);
                    }

                    liste_taslar_oyuncu_3.add(alinantas_asamaiki);
                    yrdsnf.taslariDuzenle(liste_taslar_oyuncu_3, okey_olan_tas);

                    //Takoza bakalım en kötü ta atsın.
                    okeytasi atilmasionerilen = StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS;
                    int aranansonpuan=0;
                    okeytasi sontas;
                    for(okeytasi t: liste_taslar_oyuncu_3) {
                        if (t.getTasinGorunenismi().equals(atilmasionerilen.getTasinGorunenismi())) {
                            sontas=t;
                            liste_taslar_oyuncu_3.remove(sontas);
                            yrdsnf.taslariDuzenle(liste_taslar_oyuncu_3, okey_olan_tas);
                            aranansonpuan = StatiklerSnf.TAKOZ_PUANI;
                            liste_taslar_oyuncu_3.add(sontas);
                            break;
                        }
                    }

                    liste_taslar_oyuncu_3.remove(alinantas_asamaiki);

                    if (((aranansonpuan>takozpuani))
                            && (StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS!=null)
                            && (alinantas_asamaiki.getOkeymi() || !StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS.getTasinGorunenismi().equals(alinantas_asamaiki.getTasinGorunenismi()))) {
                        alsin=true;
                    }

                    robotTasAlsin(alsin);
                }
                else if (sirakimde == 4) {

                    // Seat 4 runs the same trial on seat 3's latest discard in frm_atilan_tas_3.
                    boolean alsin=false;
                    yrdsnf.taslariDuzenle(liste_taslar_oyuncu_4, okey_olan_tas);
                    int takozpuani= StatiklerSnf.TAKOZ_PUANI;

                    okeytasi alinantas_asamaiki=((OkeyTasiImageView) frm_atilan_tas_3.getChildAt(frm_atilan_tas_3.getChildCount() - 1)).getTasbilgisi();
                    if (alinantas_asamaiki.getTasinGorunenismi().equals(okey_olan_tas)) {
                        alinantas_asamaiki.setOkeymi(true);
                    }

                    liste_taslar_oyuncu_4.add(alinantas_asamaiki);
                    yrdsnf.taslariDuzenle(liste_taslar_oyuncu_4, okey_olan_tas);

                    //Takoza bakalım en kötü ta atsın.
                    okeytasi atilmasionerilen = StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS;
                    int aranansonpuan=0;
                    okeytasi sontas;
                    for(okeytasi t: liste_taslar_oyuncu_4) {
                        if (t.getTasinGorunenismi().equals(atilmasionerilen.getTasinGorunenismi())) {
                            sontas=t;
                            liste_taslar_oyuncu_4.remove(sontas);
                            yrdsnf.taslariDuzenle(liste_taslar_oyuncu_4, okey_olan_tas);
                            aranansonpuan = StatiklerSnf.TAKOZ_PUANI;
                            liste_taslar_oyuncu_4.add(sontas);
                            break;
                        }
                    }

                    liste_taslar_oyuncu_4.remove(alinantas_asamaiki);

                    if (((aranansonpuan>takozpuani))
                            && (StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS!=null)
                            && (alinantas_asamaiki.getOkeymi() || !StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS.getTasinGorunenismi().equals(alinantas_asamaiki.getTasinGorunenismi()))) {
                        alsin=true;
                    }


                    robotTasAlsin(alsin);
                }
            }
        }, 500);

    }

    /**
     * Performs the robot seat's draw: picks the previous seat's top discard or the pile tile,
     * animates it to the seat's name layout, takes it off the table and, a second later, hands its
     * data to robotTasiAldi_Degerlendirsin.
     */
    private void robotTasAlsin(boolean atilandanAlsin) {

        OkeyTasiImageView iv_dizi_alinacak_dizi=null;
        LinearLayout lyt_isimlik=null;
        // The t_bos image is the default, so a tile drawn from the pile travels without showing
        // its face.
        int imageid = R.drawable.t_bos;
        switch (sirakimde) {

            case 2:
                lyt_isimlik=lyt_isimlik_2;
                if (atilandanAlsin) {
                    iv_dizi_alinacak_dizi=(OkeyTasiImageView) frm_atilan_tas_1.getChildAt(frm_atilan_tas_1.getChildCount() -1);
                }
                else {
                    // Child 0 of the pile frame is taken as the pile tile view.
                    iv_dizi_alinacak_dizi=(OkeyTasiImageView) frm_yerdeki_taslar.getChildAt(0);
                }
                break;
            case 3:
                lyt_isimlik=lyt_isimlik_3;
                if (atilandanAlsin) {
                    iv_dizi_alinacak_dizi=(OkeyTasiImageView) frm_atilan_tas_2.getChildAt(frm_atilan_tas_2.getChildCount() -1);
                }
                else {
                    iv_dizi_alinacak_dizi=(OkeyTasiImageView) frm_yerdeki_taslar.getChildAt(0);
                }
                break;
            case 4:
                lyt_isimlik=lyt_isimlik_4;
                if (atilandanAlsin) {
                    iv_dizi_alinacak_dizi=(OkeyTasiImageView) frm_atilan_tas_3.getChildAt(frm_atilan_tas_3.getChildCount() -1);
                }
                else {
                    iv_dizi_alinacak_dizi=(OkeyTasiImageView) frm_yerdeki_taslar.getChildAt(0);
                }
                break;
        }

        int[] location = new int[2];
        iv_dizi_alinacak_dizi.getLocationOnScreen(location);
        int x1 = location[0]; // X koordinatı
        int y1 = location[1]; // Y koordinatı
        int[] hedef_location = new int[2];
        lyt_isimlik.getLocationOnScreen(hedef_location);
        int x2 = hedef_location[0]; // X koordinatı
        int y2 = hedef_location[1]; // Y koordinatı

        OkeyTasiImageView tasimaresmi=new OkeyTasiImageView(this);

        // The pile tile gets its data only now: it takes the deck's first tile, leaves the pile
        // frame and the deck, and adim_5_yerdekiTasi_Hazirla adds a new pile tile or starts the
        // refill from the discards.
        if (String.valueOf(iv_dizi_alinacak_dizi.getTag()).equals("-1")) {
            Log.i("yerdenaldi", "yerden aldı: "+liste_tumtaslar_karisik.get(0).getTasinGorunenismi());
            iv_dizi_alinacak_dizi.setOkeyTasiBilgisi(liste_tumtaslar_karisik.get(0));
            iv_dizi_alinacak_dizi.setTag(liste_tumtaslar_karisik.get(0).getTasinGorunenismi());
            frm_yerdeki_taslar.removeView(frm_yerdeki_taslar.getChildAt(0));
            liste_tumtaslar_karisik.remove(0);
            adim_5_yerdekiTasi_Hazirla();
        }
        else {
            imageid = getResources().getIdentifier(iv_dizi_alinacak_dizi.getTasbilgisi().getTasinGorunenismi(), "drawable", getPackageName());
        }

        tasimaresmi.setScaleType(ImageView.ScaleType.FIT_XY);
        tasimaresmi.setImageResource(imageid);

        RelativeLayout.LayoutParams animparams =  new RelativeLayout.LayoutParams(iv_dizi_alinacak_dizi.getWidth(), iv_dizi_alinacak_dizi.getHeight());
        animparams.setMargins(x1, y1, 0, 0);
        rltv_endis.addView(tasimaresmi, animparams);


        // A tile whose name is the okey name gets the okey flag before it joins the hand.
        if (iv_dizi_alinacak_dizi.getTasbilgisi().getTasinGorunenismi().equals(okey_olan_tas)) {
            iv_dizi_alinacak_dizi.getTasbilgisi().setOkeymi(true);
        }
        // A discard taken from the previous seat leaves its zone; a pile tile was already removed
        // above.
        if (atilandanAlsin) {
            switch (sirakimde) {

                case 2:
                    frm_atilan_tas_1.removeView(iv_dizi_alinacak_dizi);
                    break;
                case 3:
                    frm_atilan_tas_2.removeView(iv_dizi_alinacak_dizi);
                    break;
                case 4:
                    frm_atilan_tas_3.removeView(iv_dizi_alinacak_dizi);
                    break;
            }
        }

        sesCal(0);
        tasimaresmi.animate().translationX(x2-x1).translationY(y2-y1).setDuration(500);
        // The tile data is read before the delay so the later Runnable still has it after the view
        // is gone.
        okeytasi atilantas_islem = iv_dizi_alinacak_dizi.getTasbilgisi();
        tasimaresmi.postDelayed(new Runnable() {
            @Override
            public void run() {
                rltv_endis.removeView(tasimaresmi);
            }
        }, 500);

        // Waits 1000 ms, after the 500 ms move has ended, before the seat picks its discard.
        lyt_isimlik_1.postDelayed(new Runnable() {
            @Override
            public void run() {
                robotTasiAldi_Degerlendirsin(atilantas_islem); //atılandan aldı ise o tası al yerdekinden ise yerdeki tası.
            }
        }, 1000);

    }

    /**
     * Adds the drawn tile to the current robot seat's hand and picks what to throw; the helper's
     * suggestion is taken out and the hand rearranged without it so that the static counts
     * TAKOZ_BIRLI_SAYISI and TAKOZ_IKILI_SAYISI describe the rest, then the suggestion is put
     * back.
     */
    private void robotTasiAldi_Degerlendirsin(okeytasi alinantas) {

        okeytasi atilacaktas = null;
        // Codes for robotTasAtsin: 0 is a discard into the seat's own zone, 1 a finish into
        // frm_oyunu_bitirme_yeri and 2 a finish with the okey into frm_gostergenin_yeri; it starts
        // at 1, so both counts at zero means a finish.
        int islemturu = 1; //1 ise bilemiş demektir. 2 ise göstergeyi bitirme yaptı demektir.

        if (sirakimde == 2) {
            liste_taslar_oyuncu_2.add(alinantas);
            yrdsnf.taslariDuzenle(liste_taslar_oyuncu_2, okey_olan_tas);

            //en alakasız tayı at.
            okeytasi atilmasionerilen = StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS;
            atilacaktas=atilmasionerilen;
            okeytasi sontas;
            for(okeytasi t: liste_taslar_oyuncu_2) {
                if (t.getTasinGorunenismi().equals(atilmasionerilen.getTasinGorunenismi())) {
                    sontas=t;
                    liste_taslar_oyuncu_2.remove(sontas);
                    yrdsnf.taslariDuzenle(liste_taslar_oyuncu_2, okey_olan_tas);

                    liste_taslar_oyuncu_2.add(sontas);
                    break;
                }
            }

            // With both counts zero the seat finishes, with code 2 if the suggested tile carries
            // the okey name and 1 otherwise; any nonzero count gives a normal discard.
            if (StatiklerSnf.TAKOZ_BIRLI_SAYISI == 0 && StatiklerSnf.TAKOZ_IKILI_SAYISI == 0) {
                //Bitirip bitirmediğini kontrol et.
                if (atilacaktas!=null) {
                    if (atilacaktas.getTasinGorunenismi().equals(okey_olan_tas)) {
                        islemturu=2;
                    }
                }
                else {
                    // With no suggestion the first tile in the hand is thrown as a normal discard.
                    atilacaktas=liste_taslar_oyuncu_2.get(0);
                    islemturu=0;
                }

            }
            else {
                islemturu=0;
            }
            // robotTasAtsin only schedules Runnables, so the removal below runs before the tile
            // reaches the table; for a finish the tile is added back to the hand inside that
            // Runnable.
            robotTasAtsin(islemturu, atilacaktas);
        }
        else if (sirakimde == 3) {
            liste_taslar_oyuncu_3.add(alinantas);
            yrdsnf.taslariDuzenle(liste_taslar_oyuncu_3, okey_olan_tas);
            //en alakasız tayı at.
            okeytasi atilmasionerilen = StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS;
            atilacaktas=atilmasionerilen;
            okeytasi sontas;
            for(okeytasi t: liste_taslar_oyuncu_3) {
                if (t.getTasinGorunenismi().equals(atilmasionerilen.getTasinGorunenismi())) {
                    sontas=t;
                    liste_taslar_oyuncu_3.remove(sontas);
                    yrdsnf.taslariDuzenle(liste_taslar_oyuncu_3, okey_olan_tas);
                    liste_taslar_oyuncu_3.add(sontas);
                    break;
                }
            }

            if (StatiklerSnf.TAKOZ_BIRLI_SAYISI == 0 && StatiklerSnf.TAKOZ_IKILI_SAYISI == 0) {
                if (atilacaktas!=null) {
                    if (atilacaktas.getTasinGorunenismi().equals(okey_olan_tas)) {
                        islemturu=2;
                    }
                }
                else {
                    atilacaktas=liste_taslar_oyuncu_3.get(0);
                    islemturu=0;
                }
            }
            else {
                islemturu=0;
            }

            robotTasAtsin(islemturu, atilacaktas);
        }
        else if (sirakimde == 4) {

            liste_taslar_oyuncu_4.add(alinantas);
            yrdsnf.taslariDuzenle(liste_taslar_oyuncu_4, okey_olan_tas);

            //en alakasız tayı at.
            okeytasi atilmasionerilen = StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS;
            atilacaktas=atilmasionerilen;
            okeytasi sontas;
            for(okeytasi t: liste_taslar_oyuncu_4) {
                if (t.getTasinGorunenismi().equals(atilmasionerilen.getTasinGorunenismi())) {
                    sontas=t;
                    liste_taslar_oyuncu_4.remove(sontas);
                    yrdsnf.taslariDuzenle(liste_taslar_oyuncu_4, okey_olan_tas);
                    liste_taslar_oyuncu_4.add(sontas);
                    break;
                }
            }

            if (StatiklerSnf.TAKOZ_BIRLI_SAYISI == 0 && StatiklerSnf.TAKOZ_IKILI_SAYISI == 0) {
                if (atilacaktas!=null) {
                    if (atilacaktas.getTasinGorunenismi().equals(okey_olan_tas)) {
                        islemturu=2;
                    }
                }
                else {
                    atilacaktas=liste_taslar_oyuncu_4.get(0);
                    islemturu=0;
                }
            }
            else {
                islemturu=0;
            }

            robotTasAtsin(islemturu, atilacaktas);
        }
        //Tamamdır. Şimdi robot oyuncunun taşlarından atacağı taşı cıkaralım.
        if (sirakimde == 2) {
            // The first tile in the hand whose name matches the discard is removed.
            for (int i=0; i<liste_taslar_oyuncu_2.size(); i++) {
                if (liste_taslar_oyuncu_2.get(i).getTasinGorunenismi().equals(atilacaktas.getTasinGorunenismi())) {

                    liste_taslar_oyuncu_2.remove(i);
                    break;
                }
            }
        }
        else if (sirakimde == 3) {
            for (int i=0; i<liste_taslar_oyuncu_3.size(); i++) {
                if (liste_taslar_oyuncu_3.get(i).getTasinGorunenismi().equals(atilacaktas.getTasinGorunenismi())) {

                    liste_taslar_oyuncu_3.remove(i);
                    break;
                }
            }
        }
        else if (sirakimde == 4) {
            for (int i=0; i<liste_taslar_oyuncu_4.size(); i++) {
                if (liste_taslar_oyuncu_4.get(i).getTasinGorunenismi().equals(atilacaktas.getTasinGorunenismi())) {

                    liste_taslar_oyuncu_4.remove(i);
                    break;
                }
            }
        }
    }


    /**
     * Animates the robot seat's discard from its name layout to the target, and 600 ms later puts
     * a real tile view there and either ends the round or passes the turn.
     */
    private void robotTasAtsin(int atisturu, okeytasi atilantas) {

        FrameLayout atilacakyer_frm=null;
        LinearLayout lyt_isimlik=null;
        switch (sirakimde) {

            case 2: atilacakyer_frm=frm_atilan_tas_2; lyt_isimlik=lyt_isimlik_2; break;
            case 3: atilacakyer_frm=frm_atilan_tas_3; lyt_isimlik=lyt_isimlik_3; break;
            case 4: atilacakyer_frm=frm_atilan_tas_4; lyt_isimlik=lyt_isimlik_4; break;
        }

        // A finish code sends the tile to a finish zone instead of the seat's own discard zone.
        if (atisturu==1) { //1 ise bilemiş demektir. 2 ise göstergeyi bitirme yaptı demektir. 0 da normal atış demektir.
            atilacakyer_frm=frm_oyunu_bitirme_yeri;
        }
        else if (atisturu==2) {
            atilacakyer_frm=frm_gostergenin_yeri;
        }
        final FrameLayout finalAtilacakyer_frm=atilacakyer_frm;

        int[] location = new int[2];
        lyt_isimlik.getLocationOnScreen(location);
        int x1 = location[0]; // X koordinatı
        int y1 = location[1]; // Y koordinatı

        int[] hedef_location = new int[2];
        finalAtilacakyer_frm.getLocationOnScreen(hedef_location);
        // The move ends three quarters of the target's width left of the target's screen position;
        // e.g. x 500 and width 80 give 500 - 80 + 20 = 440.
        int x2 = hedef_location[0]-finalAtilacakyer_frm.getWidth()+finalAtilacakyer_frm.getWidth()/4; // X koordinatı
        int y2 = hedef_location[1]; // Y koordinatı

        OkeyTasiImageView tasimaresmi=new OkeyTasiImageView(this);
        tasimaresmi.setScaleType(ImageView.ScaleType.FIT_XY);
        tasimaresmi.setOkeyTasiBilgisi(atilantas);
        int imageid=getResources().getIdentifier(atilantas.getTasinGorunenismi(), "drawable", getPackageName());
        tasimaresmi.setTag(atilantas.getTasinGorunenismi());
        tasimaresmi.setImageResource(imageid);

        RelativeLayout.LayoutParams animparams =  new RelativeLayout.LayoutParams(finalAtilacakyer_frm.getWidth(), finalAtilacakyer_frm.getHeight());
        animparams.setMargins(x1, y1, 0, 0);
        rltv_endis.addView(tasimaresmi, animparams);

        // The move starts 100 ms after the view is added, with a random click.
        tasimaresmi.postDelayed(new Runnable() {
            @Override
            public void run() {
                sesCal(0);
                tasimaresmi.animate().translationX(x2-x1).translationY(y2-y1).setDuration(500);
            }
        }, 100);

        // At 600 ms the moving view is swapped for a tile view in the target frame.
        tasimaresmi.postDelayed(new Runnable() {
            @Override
            public void run() {

                rltv_endis.removeView(tasimaresmi);

                OkeyTasiImageView ivdizi=new OkeyTasiImageView(OyunOkey.this);
                ivdizi.setScaleType(ImageView.ScaleType.FIT_XY);
                ivdizi.setOkeyTasiBilgisi(atilantas);
                int imageid=getResources().getIdentifier(atilantas.getTasinGorunenismi(), "drawable", getPackageName());
                ivdizi.setTag(atilantas.getTasinGorunenismi());
                ivdizi.setImageResource(imageid);

                // Seat 4's discards get the touch listener because seat 1 may take from
                // frm_atilan_tas_4; siraBendeyse enables only the top one when seat 1 needs to
                // draw.
                if (sirakimde == 4) {
                    ivdizi.setOnTouchListener(OyunOkey.this);
                }

                finalAtilacakyer_frm.addView(ivdizi);

                // On a finish the thrown tile goes back into the hand so the end popup shows the
                // seat's full rack.
                if (atisturu == 1 || atisturu == 2) { //1 ise bilemiş demektir. 2 ise göstergeyi bitirme yaptı demektir.
                    oyunbitti=true;
                    switch (sirakimde) {

                        case 2: liste_taslar_oyuncu_2.add(atilantas); break;
                        case 3: liste_taslar_oyuncu_3.add(atilantas); break;
                        case 4: liste_taslar_oyuncu_4.add(atilantas); break;
                    }

                    oyunBittiGoster(atisturu);
                }
                else {
                    // Passes the turn 2 to 3 to 4 to 1 and starts the next one.
                    sirakimde++;
                    if (sirakimde > 4) {
                        sirakimde=1;
                    }

                    oyunOynansin();

                }
            }
        }, 600);

    }

    /**
     * Gives every name text view the isimlik_0 background, then the current seat's one isimlik_1;
     * tv_isimlikler[sirakimde - 1] needs sirakimde in 1 to 4.
     */
    private void siraRenklendir() {
        Log.i("isimrenklendir", "adet: "+tv_isimlikler.length);
       if(tv_isimlikler!=null && tv_isimlikler.length >= 4) {
           for(int i=0; i < tv_isimlikler.length; i++) {
               if (tv_isimlikler[i]!=null) {
                   tv_isimlikler[i].setBackgroundResource(R.drawable.isimlik_0);
               }
           }

           if (tv_isimlikler[sirakimde - 1]!=null) {
               Log.i("isimrenklendir", "isim: "+tv_isimlikler[sirakimde - 1].getText());
               tv_isimlikler[sirakimde - 1].setBackgroundResource(R.drawable.isimlik_1);
           }
       }

    }

    //15 taş olsun. Yoksa yerdeki taşı aldırıyoruz.
    //0. taş yerdeki taş. Bunu önce alıyoruz.
    private void siraBendeyse() {

        // With 15 tiles on the rack the human must discard or finish. The drop zones open, and the
        // pile and all of player 4's discards are closed. The discard zone stays closed while the
        // pile is empty, until the discards are gathered into a new pile, so that player 2 never
        // draws from an empty pile.
        if (sirakimde == 1 && yrdtakoz.takozdaKacTasVar(frm_dizi_takozdakitaslar)==15 ) {
            frm_gostergenin_yeri.setEnabled(true);
            frm_oyunu_bitirme_yeri.setEnabled(true);
            frm_atilan_tas_1.setEnabled(liste_tumtaslar_karisik.size() > 0);
            // The pile tile is disabled so its touch listener is not called, which stops a second
            // draw.
            frm_yerdeki_taslar.getChildAt(0).setEnabled(false);

            if (frm_atilan_tas_4.getChildCount()>0) {
                for (int j = 0; j < frm_atilan_tas_4.getChildCount(); j++) {
                    frm_atilan_tas_4.getChildAt(j).setEnabled(false);
                }
            }

        }
        else if (sirakimde == 1) {

            // On seat 1's turn with any count other than 15, seat 1 has to draw: discarding is
            // closed and, unless the round is over, the pile tile is opened.
            frm_gostergenin_yeri.setEnabled(false);
            frm_atilan_tas_1.setEnabled(false);

            if (!oyunbitti) {
                frm_yerdeki_taslar.getChildAt(0).setEnabled(true);
            }

            if (!oyunbitti && frm_atilan_tas_4.getChildCount()>0) {
                // Only the top of seat 4's discards is enabled, so older discards below it cannot
                // be taken.
                frm_atilan_tas_4.getChildAt(frm_atilan_tas_4.getChildCount()-1).setEnabled(true);
            }
        }
        else {
            // On a robot seat's turn everything seat 1 could touch or drop on is closed.
            frm_gostergenin_yeri.setEnabled(false);
            frm_oyunu_bitirme_yeri.setEnabled(false);
            frm_atilan_tas_1.setEnabled(false);
            frm_yerdeki_taslar.getChildAt(0).setEnabled(false);

            if (frm_atilan_tas_4.getChildCount()>0) {
                for (int j = 0; j < frm_atilan_tas_4.getChildCount(); j++) {
                    frm_atilan_tas_4.getChildAt(j).setEnabled(false);
                }
            }
        }

    }

    private void sesleriHazirla() {

        // At most five sounds play at once; each load returns the ID that sesCal later passes to
        // play.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(5)
                .build();
        ses_1 = soundPool.load(this, R.raw.ses_1, 1);
        ses_2 = soundPool.load(this, R.raw.ses_2, 1);
        ses_3 = soundPool.load(this, R.raw.ses_3, 1);
        ses_4 = soundPool.load(this, R.raw.ses_4, 1);
        ses_5 = soundPool.load(this, R.raw.ses_5, 1);
        ses_6 = soundPool.load(this, R.raw.ses_6, 1);
        ses_7 = soundPool.load(this, R.raw.ses_7, 1);
        ses_tas_duzenle = soundPool.load(this, R.raw.tas_duzenle, 1);
        ses_alkis = soundPool.load(this, R.raw.alkis, 1);
        ses_yanlis = soundPool.load(this, R.raw.yanlis1, 1);
        ses_gulme = soundPool.load(this, R.raw.gulme, 1);
    }

    @Override
    protected void onDestroy() {
        // Frees the sounds loaded in sesleriHazirla.
        soundPool.release();
        super.onDestroy();
    }

    /**
     * Plays a sound ID at full volume on both channels, once, at normal rate; 0 instead picks one
     * of seven click sounds.
     */
    private void sesCal(int sesno) {
        if (!sesacik) {
            return;
        }

        if (sesno == 0) {
            Random rnd=new Random();
            // nextInt(7) gives 0 to 6, one case for each of ses_1 to ses_7.
            int secilenses=rnd.nextInt(7);
            switch (secilenses) {
                case 0: sesno=ses_1; break;
                case 1: sesno=ses_2; break;
                case 2: sesno=ses_3; break;
                case 3: sesno=ses_4; break;
                case 4: sesno=ses_5; break;
                case 5: sesno=ses_6; break;
                case 6: sesno=ses_7; break;
            }
        }

        soundPool.play(sesno, 1, 1, 0, 0, 1);
    }

    /**
     * Binds the views, fills the slot array, sizes the table frames after layout and wires the
     * sound switch.
     */
    private void nesneleriTanimla() {

        rltv_endis = findViewById(R.id.relativ_endis);
        lyt_takoz_en_dis = findViewById(R.id.lyt_takoz_endis);
        lyt_takoz_ustdis = findViewById(R.id.lyt_takoz_ust_dis);
        lyt_takoz_altdis = findViewById(R.id.lyt_takoz_altdis);

        frm_takoz_ust_dis = findViewById(R.id.frm_takoz_ust);
        frm_takoz_alt_dis= findViewById(R.id.frm_takoz_alt);

        frm_takoz_1= findViewById(R.id.frm_takoz_1); frm_takoz_2= findViewById(R.id.frm_takoz_2); frm_takoz_3= findViewById(R.id.frm_takoz_3); frm_takoz_4= findViewById(R.id.frm_takoz_4);
        frm_takoz_5= findViewById(R.id.frm_takoz_5); frm_takoz_6= findViewById(R.id.frm_takoz_6); frm_takoz_7= findViewById(R.id.frm_takoz_7); frm_takoz_8= findViewById(R.id.frm_takoz_8);
        frm_takoz_9= findViewById(R.id.frm_takoz_9); frm_takoz_10= findViewById(R.id.frm_takoz_10); frm_takoz_11= findViewById(R.id.frm_takoz_11); frm_takoz_12= findViewById(R.id.frm_takoz_12);
        frm_takoz_13= findViewById(R.id.frm_takoz_13); frm_takoz_14= findViewById(R.id.frm_takoz_14); frm_takoz_15= findViewById(R.id.frm_takoz_15); frm_takoz_16= findViewById(R.id.frm_takoz_16);
        frm_takoz_17= findViewById(R.id.frm_takoz_17); frm_takoz_18= findViewById(R.id.frm_takoz_18); frm_takoz_19= findViewById(R.id.frm_takoz_19); frm_takoz_20= findViewById(R.id.frm_takoz_20);
        frm_takoz_21= findViewById(R.id.frm_takoz_21); frm_takoz_22= findViewById(R.id.frm_takoz_22); frm_takoz_23= findViewById(R.id.frm_takoz_23); frm_takoz_24= findViewById(R.id.frm_takoz_24);
        frm_takoz_25= findViewById(R.id.frm_takoz_25); frm_takoz_26= findViewById(R.id.frm_takoz_26); frm_takoz_27= findViewById(R.id.frm_takoz_27); frm_takoz_28= findViewById(R.id.frm_takoz_28);
        frm_takoz_29= findViewById(R.id.frm_takoz_29); frm_takoz_30= findViewById(R.id.frm_takoz_30);

        // Index i must hold slot i + 1, because onDrag reaches a slot by
        // frm_dizi_takozdakitaslar[tag - 1].
        frm_dizi_takozdakitaslar[0]=frm_takoz_1;frm_dizi_takozdakitaslar[1]=frm_takoz_2;frm_dizi_takozdakitaslar[2]=frm_takoz_3;frm_dizi_takozdakitaslar[3]=frm_takoz_4;frm_dizi_takozdakitaslar[4]=frm_takoz_5;
        frm_dizi_takozdakitaslar[5]=frm_takoz_6; frm_dizi_takozdakitaslar[6]=frm_takoz_7; frm_dizi_takozdakitaslar[7]=frm_takoz_8; frm_dizi_takozdakitaslar[8]=frm_takoz_9; frm_dizi_takozdakitaslar[9]=frm_takoz_10;
        frm_dizi_takozdakitaslar[10]=frm_takoz_11;frm_dizi_takozdakitaslar[11]=frm_takoz_12;frm_dizi_takozdakitaslar[12]=frm_takoz_13;frm_dizi_takozdakitaslar[13]=frm_takoz_14;frm_dizi_takozdakitaslar[14]=frm_takoz_15;
        frm_dizi_takozdakitaslar[15]=frm_takoz_16; frm_dizi_takozdakitaslar[16]=frm_takoz_17; frm_dizi_takozdakitaslar[17]=frm_takoz_18; frm_dizi_takozdakitaslar[18]=frm_takoz_19; frm_dizi_takozdakitaslar[19]=frm_takoz_20;
        frm_dizi_takozdakitaslar[20]=frm_takoz_21;frm_dizi_takozdakitaslar[21]=frm_takoz_22;frm_dizi_takozdakitaslar[22]=frm_takoz_23;frm_dizi_takozdakitaslar[23]=frm_takoz_24;frm_dizi_takozdakitaslar[24]=frm_takoz_25;
        frm_dizi_takozdakitaslar[25]=frm_takoz_26; frm_dizi_takozdakitaslar[26]=frm_takoz_27; frm_dizi_takozdakitaslar[27]=frm_takoz_28; frm_dizi_takozdakitaslar[28]=frm_takoz_29; frm_dizi_takozdakitaslar[29]=frm_takoz_30;

        frm_atilan_tas_1=findViewById(R.id.frm_atilantas_1);
        frm_atilan_tas_2=findViewById(R.id.frm_atilantas_2);
        frm_atilan_tas_3=findViewById(R.id.frm_atilantas_3);
        frm_atilan_tas_4=findViewById(R.id.frm_atilantas_4);

        frm_gostergenin_yeri=findViewById(R.id.frm_okeyin_yeri);
        frm_yerdeki_taslar=findViewById(R.id.frm_yerdeki_taslar);
        frm_oyunu_bitirme_yeri=findViewById(R.id.frm_oyunu_bitirme_yeri);
        iv_devam_yeni=findViewById(R.id.iv_yeni_devam);

        // A tap on the finish zone only shows a hint; finishing is done by dropping a tile there.
        frm_oyunu_bitirme_yeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(OyunOkey.this, "Bitmek için fazla taşını buraya at.", Toast.LENGTH_LONG).show();
            }
        });

        // Posted so it runs after layout, when slot 1 has its real size; the discard zones,
        // gosterge place, pile and finish zone are then sized like one rack slot, with W holding
        // the slot's height and H its width.
        frm_takoz_30.post(() -> {
            int W = frm_takoz_1.getHeight(); // Bir kutunun (frm_takoz_1) yüksekliği
            int H = frm_takoz_1.getWidth(); // Bir kutunun (frm_takoz_1) genişliği

            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) frm_atilan_tas_1.getLayoutParams();
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) frm_atilan_tas_2.getLayoutParams();
            ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) frm_atilan_tas_3.getLayoutParams();
            ConstraintLayout.LayoutParams params4 = (ConstraintLayout.LayoutParams) frm_atilan_tas_4.getLayoutParams();
            ConstraintLayout.LayoutParams params5 = (ConstraintLayout.LayoutParams) frm_gostergenin_yeri.getLayoutParams();
            ConstraintLayout.LayoutParams params6 = (ConstraintLayout.LayoutParams) frm_yerdeki_taslar.getLayoutParams();
            ConstraintLayout.LayoutParams params7 = (ConstraintLayout.LayoutParams) frm_oyunu_bitirme_yeri.getLayoutParams();

            // The seat-1 discard zone is made larger than a slot by a dimension resource.
            int atilan_tas_genis = (int) getResources().getDimension(R.dimen.atilan_tas_buyutme_miktari);

            //atılan taş kutusunu biraz büyüt.
            params1.height = W+atilan_tas_genis;
            params1.width = H+atilan_tas_genis;

            frm_atilan_tas_1.setPadding(atilan_tas_genis, atilan_tas_genis, atilan_tas_genis, atilan_tas_genis);

            params2.height = W; params2.width = H;
            params3.height = W; params3.width = H;
            params4.height = W; params4.width = H;
            params5.height = W; params5.width = H;
            params6.height = W; params6.width = H;
            params7.height = W; params7.width = H;

            frm_atilan_tas_1.setLayoutParams(params1);
            frm_atilan_tas_1.setPadding(8, 8, 8, 8);

            frm_atilan_tas_2.setLayoutParams(params2);
            frm_atilan_tas_3.setLayoutParams(params3);
            frm_atilan_tas_4.setLayoutParams(params4);
            frm_gostergenin_yeri.setLayoutParams(params5);
            frm_yerdeki_taslar.setLayoutParams(params6);
            frm_oyunu_bitirme_yeri.setLayoutParams(params7);

        });

        tv_yerdeki_tas_sayisi = findViewById(R.id.tv_kalan_tas_sayisi);
        lyt_isimlik_1 = findViewById(R.id.lyt_bilgi_1);
        lyt_isimlik_2 = findViewById(R.id.lyt_bilgi_2);
        lyt_isimlik_3 = findViewById(R.id.lyt_bilgi_3);
        lyt_isimlik_4 = findViewById(R.id.lyt_bilgi_4);

        iv_ses = findViewById(R.id.iv_sesacikkapali);
        // The sound switch is read before the first sound can play, and its image follows the
        // saved value.
        sesacik = yrdkyt.okuSes(this);
        sesResmiAyarla();

        frm_ses = findViewById(R.id.frm_sesackapat);
        // Each tap flips the switch, saves it and updates the icon.
        frm_ses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sesacik = !sesacik;
                yrdkyt.yazSes(OyunOkey.this, sesacik);
                sesResmiAyarla();
            }
        });

    }

    /**
     * Reads the saved start score, where 0 means no scoring; for a positive value it binds the
     * score views, shows the value for all seats and sets every score and puan_ilk to it.
     */
    private void dusmeliOyunTanimla() {
        //Düşmeli veya Maçlı Oyun
        //maçlı değilse 0 dır. Sayı gelirse maçlı demektir. O zaman puanları yoksayalım. Puan tablosu yapacağız.
        int dusmeli= yrdkyt.okuOyunDusmeli(this);
        gostergelimi=yrdkyt.okuGostergeli(this);

        if (dusmeli > 0) {
            tv_puan1=findViewById(R.id.tv_puan1);
            tv_puan2=findViewById(R.id.tv_puan2);
            tv_puan3=findViewById(R.id.tv_puan3);
            tv_puan4=findViewById(R.id.tv_puan4);
            tv_puan1.setText(String.valueOf(dusmeli));
            tv_puan2.setText(String.valueOf(dusmeli));
            tv_puan3.setText(String.valueOf(dusmeli));
            tv_puan4.setText(String.valueOf(dusmeli));
            puan_1=puan_2=puan_3=puan_4=puan_ilk=dusmeli;
            // With scoring on, the new-game image changes to lbl_devamet.
            iv_devam_yeni.setImageResource(R.drawable.lbl_devamet);
        }
    }

    private void sesResmiAyarla() {

        if (sesacik) {
            iv_ses.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        }
        else {
            iv_ses.setImageResource(android.R.drawable.ic_lock_silent_mode);
        }
    }

    /**
     * Sets the table background from the saved choice 1 to 5; any other number keeps the layout's
     * own background.
     */
    private void zeminAyarla() {

        KaydetmeYardimciSinif yrdzemin=new KaydetmeYardimciSinif();
        int zemin_resim_numarasi = yrdzemin.okuSecilenZemin(this);

        switch (zemin_resim_numarasi) {
            case 1: rltv_endis.setBackgroundResource(R.drawable.shape_ortu_1); break;
            case 2: rltv_endis.setBackgroundResource(R.drawable.shape_ortu_2); break;
            case 3: rltv_endis.setBackgroundResource(R.drawable.shape_ortu_3); break;
            case 4: rltv_endis.setBackgroundResource(R.drawable.shape_ortu_4); break;
            case 5: rltv_endis.setBackgroundResource(R.drawable.shape_ortu_5); break;
        }
    }

    private void nesneOlaylariniTanima() {

        surukleBirakDinleyicisiniTanimla();
        //Yeni oyun butonu

        lyt_yenioyun = findViewById(R.id.lyt_yenioyun);
        // New game restarts through oyunAcalim, shows an interstitial if one is loaded, and starts
        // a new load if none is held.
        lyt_yenioyun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oyunAcalim();
                gecisreklamiGoster();
                gecisReklamiYuklenmediyseYenidenYukle();

            }
        });

        LinearLayout lyt_ana_sayfaya_don;
        lyt_ana_sayfaya_don= findViewById(R.id.lyt_anasayfa);
        // The home button asks before leaving, since the round cannot be resumed afterwards.
        lyt_ana_sayfaya_don.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                oyundanCikis_Sor(true);
            }
        });
    }

    /**
     * Tags slots 1 to 30 and the zones with 101, 900 and 901; onDrag parses every tag with
     * Integer.parseInt, so all drop targets need integer tags.
     */
    private void surukleBirakDinleyicisiniTanimla() {

        for(int i=0; i<frm_dizi_takozdakitaslar.length; i++) {
            frm_dizi_takozdakitaslar[i].setTag(i + 1);
            frm_dizi_takozdakitaslar[i].setOnDragListener(OyunOkey.this);
        }
        frm_atilan_tas_1.setTag(ATILANTAS_1_TAG);
        frm_atilan_tas_1.setOnDragListener(OyunOkey.this);
        frm_oyunu_bitirme_yeri.setTag(ATILAN_BITIS_YERI_TAG);
        frm_oyunu_bitirme_yeri.setOnDragListener(OyunOkey.this);
        frm_gostergenin_yeri.setTag(ATILAN_OKEYLE_BITIS_YERI_TAG);
        frm_gostergenin_yeri.setOnDragListener(OyunOkey.this);
    }


    //OyuncununTaslariniTakozdanAyarla
    //Taşı çektikten sonra taşı almak istiyoruz. Bu nedenle diziyi oyuncuyla senkronize etmemiz lazım.
    private void oyuncununTaslariniTakozdanAyarla() {

        // Rebuilds seat 1's hand from the rack in slot order, taking child 0 of each occupied
        // slot; drag and drop changes only the views, so this runs before any logic that needs the
        // list.
        liste_taslar_oyuncu_1.clear();

        for(FrameLayout frm_dz : frm_dizi_takozdakitaslar) {
            if (frm_dz.getChildCount()>0) {
                OkeyTasiImageView imgvwtasi=(OkeyTasiImageView)frm_dz.getChildAt(0);
                okeytasi temptas=imgvwtasi.getTasbilgisi();
                liste_taslar_oyuncu_1.add(temptas);
            }
        }
    }

    /**
     * Sorts seat 1's rack: the helper returns an array whose entry j goes into slot j + 1, null
     * entries stay empty slots, and every tile view is recreated with the touch listener.
     */
    private void takozuDuzenle() {

        oyuncununTaslariniTakozdanAyarla();

        // The helper is given a copy of the hand list.
        List<okeytasi> temptaslar=new ArrayList<>();

        for(int i=0; i<liste_taslar_oyuncu_1.size(); i++) {
            temptaslar.add(liste_taslar_oyuncu_1.get(i));
        }

        // This call also leaves its results in the StatiklerSnf fields, which the log line below
        // reads.
        okeytasi[] dizi_taslar = yrdsnf.taslariDuzenle(temptaslar, okey_olan_tas);

        for(int i = 0; i< frm_dizi_takozdakitaslar.length; i++) {
            frm_dizi_takozdakitaslar[i].removeAllViews();
        }

        sesCal(ses_tas_duzenle);
        for(int j=0; j<dizi_taslar.length; j++) {
            if (dizi_taslar[j]!=null) {
                OkeyTasiImageView iv_dizi=new OkeyTasiImageView(this);
                iv_dizi.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_dizi.setTag(dizi_taslar[j].getTasinGorunenismi());
                iv_dizi.setOkeyTasiBilgisi(dizi_taslar[j]);

                if (iv_dizi.getTasbilgisi().getOkeymi() && iv_dizi.getTasbilgisi().getTersCevir()) {
                    iv_dizi.setImageResource(R.drawable.t_bos);
                }
                else {
                    iv_dizi.setImageResource(getResources().getIdentifier(dizi_taslar[j].getTasinGorunenismi(), "drawable", getPackageName()));
                }

                iv_dizi.setOnTouchListener(OyunOkey.this);
                frm_dizi_takozdakitaslar[j].addView(iv_dizi);
            }
        }
        Log.i("atilmasionerilen", "tas: "+ StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS.getTasinGorunenismi());
    }

    /**
     * Ends the round for the seat in sirakimde: locks seat 1's tiles, takes points from the other
     * seats when scoring is on, shows each robot rack in place of its name and opens the result
     * popup with the winner's arranged tiles; biterkenbilemedi is finish code 1 or 2.
     */
    private void oyunBittiGoster(int biterkenbilemedi) {

        takozdakiTaslariDokunulurYap(false);
        gecisReklamiYuklenmediyseYenidenYukle();

        if(puan_ilk > 0) {
            lyt_yenioyun.setVisibility(View.VISIBLE);
            // A normal finish takes 2 points from each other seat and an okey finish takes 4; e.g.
            // all at 20 and seat 3 finishing with the okey gives 16, 16, 20, 16.
            int dusulmesayisi=2;
            if (biterkenbilemedi==2) {
                dusulmesayisi=4;
            }
            dusmeliPuanlariGuncelle(sirakimde, dusulmesayisi);
            // The star effect plays only when scoring is on.
            YardimciAnimasyonSinifi.bolumyildiziSac(OyunOkey.this, frm_yerdeki_taslar);
        }

        //robotların taşlarını dağıtsın
        robotTakozlariniekle(2);
        robotTakozlariniekle(3);
        robotTakozlariniekle(4);

        RobotTakozlariDuzenle robottakozeles=new RobotTakozlariDuzenle();

        // For seat 1 the tiles are read from the slots into a 30-entry array, keeping empty slots
        // as null so the popup shows the rack as laid out; only seat 1's wins are added to the
        // saved count.
        if (sirakimde == 1) {
            okeytasi [] taslar=new okeytasi[30];
            for(int i=0; i<frm_dizi_takozdakitaslar.length; i++) {
                FrameLayout kimeaitse=frm_dizi_takozdakitaslar[i];
                if (kimeaitse.getChildCount()>0) {
                    OkeyTasiImageView iv_tas_bil=(OkeyTasiImageView) kimeaitse.getChildAt(0);
                    taslar[i]=iv_tas_bil.getTasbilgisi();
                }
            }
            robottakozeles.oyunBittiPopupGoster(OyunOkey.this, rltv_endis, taslar, oyuncuisimleridizisi[sirakimde-1], biterkenbilemedi, lyt_yenioyun);
            kytsnf.yazGalibiyetSayisi(this, 1);
        }
        else if (sirakimde == 2) {
            // A robot seat's tiles are shown as the helper arranges them.
            okeytasi [] taslar= yrdsnf.taslariDuzenle(liste_taslar_oyuncu_2, okey_olan_tas);
            robottakozeles.oyunBittiPopupGoster(OyunOkey.this, rltv_endis, taslar, oyuncuisimleridizisi[sirakimde-1], biterkenbilemedi, lyt_yenioyun);
        }
        else if (sirakimde == 3) {
            okeytasi [] taslar= yrdsnf.taslariDuzenle(liste_taslar_oyuncu_3, okey_olan_tas);
            robottakozeles.oyunBittiPopupGoster(OyunOkey.this, rltv_endis, taslar, oyuncuisimleridizisi[sirakimde-1], biterkenbilemedi, lyt_yenioyun);
        }
        else if (sirakimde == 4) {
            okeytasi [] taslar= yrdsnf.taslariDuzenle(liste_taslar_oyuncu_4, okey_olan_tas);
            robottakozeles.oyunBittiPopupGoster(OyunOkey.this, rltv_endis, taslar, oyuncuisimleridizisi[sirakimde-1], biterkenbilemedi, lyt_yenioyun);
        }
    }

    /**
     * Replaces a robot seat's name text with its hand as arranged by the helper.
     */
    private void robotTakozlariniekle(int kimin_robotu) {

        okeytasi [] taslar;
        RobotTakozlariDuzenle robottakozeles=new RobotTakozlariDuzenle();

        if (kimin_robotu == 2) {
            taslar= yrdsnf.taslariDuzenle(liste_taslar_oyuncu_2, okey_olan_tas);
            lyt_isimlik_2.removeAllViews();
            robottakozeles.robotunTakozunuDuzenle(this, lyt_isimlik_2, taslar);
        }
        else if (kimin_robotu == 3) {
            taslar= yrdsnf.taslariDuzenle(liste_taslar_oyuncu_3, okey_olan_tas);
            lyt_isimlik_3.removeAllViews();
            robottakozeles.robotunTakozunuDuzenle(this, lyt_isimlik_3, taslar);
        }
        else if (kimin_robotu == 4) {
            taslar= yrdsnf.taslariDuzenle(liste_taslar_oyuncu_4, okey_olan_tas);
            lyt_isimlik_4.removeAllViews();
            robottakozeles.robotunTakozunuDuzenle(this, lyt_isimlik_4, taslar);
        }

    }

    //here is the private class for the shadow. it will represent the thumbnail of the image youre dragging
    private static class MyDragShadowBuilder extends View.DragShadowBuilder {

        /**
         * Set in onProvideShadowMetrics, which the framework calls before onDrawShadow.
         */
        private Point mShadowSize;


        public MyDragShadowBuilder(View v){
            super(v);
        }

        @Override
        public void onProvideShadowMetrics(Point size, Point touch){
            //set the number that you want to scale the image by
            //1 means same size, 2 means double the size etc
            float mScaleFactor = 1.25f;
            // The shadow is 1.25 times the tile's size in each direction.
            int width = (int) (getView().getWidth() * mScaleFactor);
            int height = (int) (getView().getHeight() * mScaleFactor);

            size.set(width, height);
            this.mShadowSize = size;

            // The touch point is centered across and above the middle; for a 125 pixel high shadow
            // it is 125 - 62 - 25 = 38 pixels from the top.
            touch.set(width / 2, height - height / 2 - height / 5);

        }

        @Override
        public void onDrawShadow(Canvas canvas){

            //scale the canvas before drawing the view
            canvas.scale((float) mShadowSize.x / getView().getWidth(),(float)  mShadowSize.y / getView().getHeight());
            // The canvas is scaled by shadow size over view size, 1.25 each way, so the view fills
            // the larger shadow.
            getView().draw(canvas);
        }
    }

    /**
     * Makes any hidden rack tile visible again and logs seat 1's hand.
     */
    private void takozdakiTaslariGorunurYap() {
        for(FrameLayout taz : frm_dizi_takozdakitaslar) {
            if (taz.getChildCount()>0 && taz.getChildAt(0).getVisibility() == View.INVISIBLE) {
                taz.getChildAt(0).setVisibility(View.VISIBLE);
                Log.i("gorunurluk", "gorunur olduc");
                Log.i("gorunurluk", "taş: "+taz.getChildAt(0).getTag());
            }
        }
        for(okeytasi temasil : liste_taslar_oyuncu_1) {
            Log.i("gorunurluku", liste_taslar_oyuncu_1.size()+" gorunurluk taslarım: "+temasil.getTasinGorunenismi());
        }

    }

    /**
     * Enables or disables every rack tile; a disabled view does not pass touches to its
     * OnTouchListener, so it cannot start a drag.
     */
    private void takozdakiTaslariDokunulurYap(boolean dokunulabilirmi) {
        for(FrameLayout taz : frm_dizi_takozdakitaslar) {
            if (taz.getChildCount()>0) {
                taz.getChildAt(0).setEnabled(dokunulabilirmi);
            }
        }
    }

    /**
     * Main-thread handler for the long press; mLongPressed is posted for 1000 ms on the touch-down
     * of an okey tile and removed on the next touch-down and when a drag leaves a slot.
     */
    final Handler handler = new Handler();
    // Okey taşına uzun basınca taşı ters çevirir.
    Runnable mLongPressed = new Runnable() {
        @Override
        public void run() {
            Log.i("uzunbasma", "Long press!");
            // Flips the tile's getTersCevir flag, then shows t_bos when it is set and the tile's
            // own drawable when it is not, and vibrates for 100 ms, with VibrationEffect from API
            // 26 and the older call below that.
            aktifTas.getTasbilgisi().setTersCevir(!aktifTas.getTasbilgisi().getTersCevir()); //TERS CEVİRİ DEĞİŞTİRDİK.
            if (!aktifTas.getTasbilgisi().getTersCevir()) {
                int imageid=getResources().getIdentifier(aktifTas.getTasbilgisi().getTasinGorunenismi(), "drawable", getPackageName());
                aktifTas.setImageResource(imageid);
            }
            else {
                aktifTas.setImageResource(R.drawable.t_bos);
            }

            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(100);
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touch-down is handled; it starts the drag at once and returns true, and other
        // actions return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Allows one toast again for the drag that starts here.
            dahaoncegosterildi=false;
            v.performClick();
            sesCal(ses_4);
            // Cancels any long press left from an earlier touch before deciding on a new one.
            handler.removeCallbacks(mLongPressed);
            aktifTas=(OkeyTasiImageView) v;
            // The pile tile, tagged "-1", has no tile data yet, so the okey check is skipped for
            // it.
            if (!String.valueOf(aktifTas.getTag()).equals("-1")) {
                Log.i("uzunhazirlik", " "+aktifTas.getTasbilgisi().getTasinGorunenismi()+" "+aktifTas.getTasbilgisi().getOkeymi());
                if (aktifTas.getTasbilgisi().getOkeymi()) {
                    handler.postDelayed(mLongPressed, 1000);
                }
            }

            // The clip carries the tag as plain text; the tile view itself travels as local state,
            // which onDrag uses to move it.
            ClipData.Item item = new ClipData.Item((CharSequence) v.getTag());
            String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};
            ClipData dragData = new ClipData(v.getTag().toString(), clipDescription, item);

            // Instantiates the drag shadow builder.
            View.DragShadowBuilder shadowBuilder = new MyDragShadowBuilder(v);

            // Start the drag operation with the touched view
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // startDragAndDrop exists from API 24; older versions use startDrag.
                v.startDragAndDrop(dragData, shadowBuilder, v, View.DRAG_FLAG_OPAQUE);
            }
            else {
                v.startDrag(dragData, shadowBuilder, v, 0);
            }

            Log.i("takozdakiyeniyer", "yeni yerddd");

            return true;
        }
        return false;
    }

    /**
     * 1-based slot the current drag started from, or 0 while unknown. It is set when the slot
     * holding the dragged tile gets ACTION_DRAG_EXITED, and cleared on drop and on drag end.
     */
    int baslangickutusu=0;
    /**
     * One drag listener for the 30 slots and the three zones: each that accepts
     * ACTION_DRAG_STARTED also gets ACTION_DRAG_ENDED, entered and exited come as the finger
     * crosses targets, and the drop goes to the frame under the finger, whose tag decides the
     * move.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();

        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                //when the drag event starts
                //if you need to do some visual change do it here for the draged object
                aktifTas.setVisibility(View.INVISIBLE);
                // Each target also hides the dragged view, and accepts only plain-text clips;
                // returning false stops that target from getting later events of this drag.
                if(event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    v.invalidate(); //I'm using my image to represent the view being dragged
                    return true;
                } else {
                    return false;
                }

            case DragEvent.ACTION_DRAG_LOCATION:
                return true;

            case DragEvent.ACTION_DRAG_ENTERED:
                //when the dragging shadow enters the drop area
                v.invalidate();
                return true;

            // The dragged view is first taken out of its frame; the branches below decide where it
            // goes, and all but a failed finish add it to the frame it was dropped on.
            case DragEvent.ACTION_DROP:

                // when the item is dropped
                // handle the drop process here

                event.getClipData().getItemAt(0).getText().toString();
                v.invalidate(); // to redraw the ImageView
                // The local state set in onTouch is the dragged tile view.
                OkeyTasiImageView normaltas = (OkeyTasiImageView) event.getLocalState();

                if(normaltas == null){
                    return false;
                }
                // Remove the dragged view
                if (normaltas.getParent() != null) {
                    ((ViewGroup) normaltas.getParent()).removeView(normaltas);

                    //Taş takozda başka bir mevkie dropladı ise. Taşın yerini değiştireceğiz.
                    if (Integer.parseInt(v.getTag().toString()) != baslangickutusu && Integer.parseInt(v.getTag().toString())>=1 && Integer.parseInt(v.getTag().toString())<=30
                            && frm_dizi_takozdakitaslar[Integer.parseInt(v.getTag().toString())-1].getChildCount()>0) {
                            // Dropped on another occupied slot: the tiles between the target and
                            // an empty slot found by the helper shift one place toward that gap,
                            // freeing the target; the dragged tile has already left its slot, so
                            // that slot may be the gap.
                            Log.i("surukleme_1", "atta taş var.");

                            // The drop point's half of the slot picks the direction passed to the
                            // helper, with the right half giving true.
                            boolean sagtarafamı=false;
                            if (event.getX() < v.getWidth()/2) {
                                sagtarafamı = false;
                            }
                            else {
                                sagtarafamı = true;
                            }

                            Log.i("surukleme_1", "sola mı: "+sagtarafamı);
                            int bosyersonuc=yrdtakoz.sag_sol_yondeBoslukVarmi(frm_dizi_takozdakitaslar, Integer.parseInt(v.getTag().toString()), sagtarafamı, true);
                            int bakilacakkutucuk=Integer.parseInt(v.getTag().toString());

                            Log.i("surukleme_2", "boş kutucuk hangisi: "+bosyersonuc);

                            if (bosyersonuc > 0) {
                                // Gap before the target: slots gap + 1 to target each move one to
                                // the left, e.g. gap 3 and target 6 move 4 to 3, 5 to 4 and 6 to
                                // 5, freeing slot 6.
                                if (bosyersonuc<bakilacakkutucuk) { //demek ki yer var
                                    for(int i=bosyersonuc; i<bakilacakkutucuk; i++) {
                                        OkeyTasiImageView imv_takoddaki=(OkeyTasiImageView)frm_dizi_takozdakitaslar[i].getChildAt(0);
                                        frm_dizi_takozdakitaslar[i].removeView(imv_takoddaki);
                                        frm_dizi_takozdakitaslar[i-1].addView(imv_takoddaki);
                                    }
                                }
                                else { //demek ki yer var
                                    // Gap after the target: slots move one to the right starting
                                    // next to the gap, e.g. gap 9 and target 6 move 8 to 9, 7 to 8
                                    // and 6 to 7, freeing slot 6.
                                    for(int i=bosyersonuc; i>bakilacakkutucuk; i--) {
                                        OkeyTasiImageView imv_takoddaki=(OkeyTasiImageView)frm_dizi_takozdakitaslar[i-2].getChildAt(0);
                                        frm_dizi_takozdakitaslar[i-2].removeView(imv_takoddaki);
                                        frm_dizi_takozdakitaslar[i-1].addView(imv_takoddaki);
                                    }
                                }

                            }
                            else {
                                // With no gap, the tile in the target moves into the start slot,
                                // now empty, so the two tiles swap places.
                                if (baslangickutusu!=0) { //demek ki hiç yer yok. Taş geldiği yerden aşağı aktarılcak.
                                    OkeyTasiImageView imv_takoddaki=(OkeyTasiImageView)frm_dizi_takozdakitaslar[Integer.parseInt(v.getTag().toString())-1].getChildAt(0);
                                    frm_dizi_takozdakitaslar[Integer.parseInt(v.getTag().toString())-1].removeView(imv_takoddaki);
                                    frm_dizi_takozdakitaslar[baslangickutusu-1].addView(imv_takoddaki);
                                }
                            }
                            sesCal(0);
                    }

                    //Taşı atılan taş yerine bıraktı ise. Tamam bıraktı demektir.
                    else if (Integer.parseInt(v.getTag().toString()) == ATILANTAS_1_TAG) {
                        // A discard passes the turn to seat 2 before the view is added below;
                        // oyunOynansin delays the robot's move by 500 ms, so the tile is in the
                        // zone by the time seat 2 reads it.
                        normaltas.setEnabled(false);
                        sirakimde=2;
                        oyunOynansin();

                        if (normaltas.getTasbilgisi().getOkeymi()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(OyunOkey.this, "Okey attın.", Toast.LENGTH_LONG).show();
                                }
                            });
                            sesCal(ses_gulme);
                        }
                        else {
                            sesCal(0);
                        }
                        // Seat 1's hand is resynced after the discard has left the rack.
                        oyuncununTaslariniTakozdanAyarla();
                    }

                    //Taş göstergenin yerine veya oyunu bitirme yerine bırakıldı ise taşları kontrol ediyoruz.
                    else if (Integer.parseInt(v.getTag().toString()) == ATILAN_BITIS_YERI_TAG || Integer.parseInt(v.getTag().toString()) == ATILAN_OKEYLE_BITIS_YERI_TAG) {
                        // Finishing: the rack is checked by the helper, and on success the round
                        // ends, as an okey finish when the dropped tile has the okey flag, and the
                        // tile is then added to the zone below.
                        oyuncununTaslariniTakozdanAyarla();
                        if(yrdsnf.takozBitermi(frm_dizi_takozdakitaslar, ciftegit, okey_olan_tas)) {
                            oyunbitti=true;
                            normaltas.setEnabled(false);
                            sesCal(ses_alkis);

                            if (normaltas.getTasbilgisi().getOkeymi()) {
                                oyunBittiGoster(2); //2 bitti demek göstergeyi attı demek.
                            }
                            else {
                              oyunBittiGoster(1);
                            }
                        }
                        else {
                            // On failure the tile goes back to the slot it came from, with an
                            // animation, a sound and a message, and the method returns before the
                            // pile and placement steps.
                            oyunbitmemisTasiGeriCekAnimasyonu(v, frm_dizi_takozdakitaslar[baslangickutusu-1]);
                            sesCal(ses_yanlis);
                            frm_dizi_takozdakitaslar[baslangickutusu-1].addView(normaltas);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(OyunOkey.this, "Taşlarınız bitmek için uygun değil. Kontrol edin.", Toast.LENGTH_LONG).show();
                                }
                            });
                            return true;
                        }
                    }
                    else {
                        // Drops on an empty slot, or back on the start slot, only play a click
                        // before the tile is placed.
                        sesCal(0);
                    }

                    // A drawn pile tile takes the deck's first tile's data, face and tag only now,
                    // and a new pile tile is shown.
                    if (String.valueOf(normaltas.getTag()).equals("-1")) {
                        normaltas.setOkeyTasiBilgisi(liste_tumtaslar_karisik.get(0));
                        normaltas.setImageResource(getResources().getIdentifier(liste_tumtaslar_karisik.get(0).getTasinGorunenismi(), "drawable", getPackageName()));
                        normaltas.setTag(liste_tumtaslar_karisik.get(0).getTasinGorunenismi());
                        liste_tumtaslar_karisik.remove(0);
                        adim_5_yerdekiTasi_Hazirla();
                    }

                    baslangickutusu=0;


                    ((FrameLayout) v).addView(normaltas);
                    // The tile shows again in its new frame; ACTION_DRAG_STARTED had hidden it.
                    normaltas.setVisibility(View.VISIBLE);

                    // Refreshing after each drop on seat 1's turn opens the discard zone once a
                    // draw brings the rack to 15.
                    if (sirakimde == 1) {
                        siraBendeyse();
                    }
                }
                else {
                    return false;
                }

                return true;

            // Clears the start slot and shows the dragged tile again whatever the result; when no
            // target took the drop, one toast says why: round over, not seat 1's turn, 14 tiles
            // with nothing to discard, or a target that does not accept tiles.
            case DragEvent.ACTION_DRAG_ENDED:
                //when the drag event ends
                //do it if you want something to happen when the drop action has returned false from the target view.
                //if the drag event wasn't handled properly make the view visible again
                baslangickutusu=0;

                v.invalidate();
                final OkeyTasiImageView view = (OkeyTasiImageView) event.getLocalState();
                view.setVisibility(View.VISIBLE);

                if (event.getResult()) {
                    ((OkeyTasiImageView) event.getLocalState()).setVisibility(View.VISIBLE);
                }
                else if(!dahaoncegosterildi) {
                    dahaoncegosterildi=true;
                    if (oyunbitti) {
                        Toast toast=Toast.makeText(OyunOkey.this, "Oyun bitti. Artık hamle yapamazsın. (Sağ üstte Yeni Oyun)", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0,0 );
                        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                toast.show(); // Toast'ı göster
                            }
                        });
                    }
                    else if (sirakimde != 1) {
                        Toast toast=Toast.makeText(OyunOkey.this, "Sıra size geldiğinde taş atabilirsin.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0,0 );
                        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                toast.show(); // Toast'ı göster
                            }
                        });
                    }
                    else if (yrdtakoz.takozdaKacTasVar(frm_dizi_takozdakitaslar)==14) {
                        Toast toast=Toast.makeText(OyunOkey.this, "Atacak taşın yok. Önce bir taş çek veya atılan taşı al.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0,0 );
                        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                toast.show(); // Toast'ı göster
                            }
                        });

                    }
                    else {
                        Toast toast=Toast.makeText(OyunOkey.this, "Taşlar sadece uygun yerlere bırakılabilir.", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0,0 );
                        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                toast.show(); // Toast'ı göster
                            }
                        });
                    }
                }

                return true;


            // The exit from the slot that still holds the dragged tile gives baslangickutusu; a
            // tile from the pile or player 4's discards crosses other slots and sets none. Leaving
            // the slot also cancels the pending long press.
            case DragEvent.ACTION_DRAG_EXITED:
                // Taşın bulunduğu kutu, sürüklemenin başladığı kutudur.
                if (baslangickutusu==0 && ((View) event.getLocalState()).getParent() == v) {
                    // Returns true so this target keeps getting the drag's events.
                    baslangickutusu = Integer.valueOf(v.getTag().toString());
                }
                Log.i("suruklemebasladı", "başlangıç kutusunun adı: "+baslangickutusu);
                handler.removeCallbacks(mLongPressed);
                Log.i("uzunbasma", "iptal edildi.");
                v.invalidate();
                return true;

            default:
                Log.e("DragDrop Example","Unknown action type received by OnDragListener.");
                break;
        }

        return false;
    }

    /**
     * Asks before leaving; the positive button finishes the activity.
     */
    private void oyundanCikis_Sor(Boolean pop) {

        AlertDialog.Builder dialog=new AlertDialog.Builder(this);
        dialog.setTitle("OYUNDAN ÇIKILIYOR");
        dialog.setMessage("Oyundan çıkarsanız kaldığınız yerden devam edemezsiniz. \n\nOyundan çıkmak istiyor musunuz?");
        dialog.setCancelable(false);

        dialog.setNegativeButton("İPTAL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        dialog.setCancelable(true);
        dialog.setPositiveButton("ÇIK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.cancel();
            }
        });

        dialog.show();
    }


    /**
     * Starts loading an interstitial with the ad unit ID from resources; the callback stores the
     * ad, or clears the field on failure.
     */
    private void gecisreklaminiHazirla() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getResources().getString(R.string.reklam_gecis_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // The loaded ad is kept in mInterstitialAd for gecisreklamiGoster.
                        Log.i("reklamgecis", "onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("reklamgecis", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Shows the held interstitial if one is loaded, and otherwise only logs.
     */
    private void gecisreklamiGoster() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * Starts a new load only when no ad is held.
     */
    private void gecisReklamiYuklenmediyseYenidenYukle() {
        if (mInterstitialAd==null) {
            gecisreklaminiHazirla();
        }
    }

    /**
     * The parameter sirakimde hides the field. It takes the amount from all four scores and gives
     * it back to the given seat, so only the others lose it; e.g. all at 20 with seat 2 and 2
     * gives 18, 20, 18, 18, stored as "18;20;18;18". It needs the score views, which exist only
     * when scoring is on.
     */
    private void dusmeliPuanlariGuncelle(int sirakimde, int dusulecekpuan) {

        puan_1=puan_1-dusulecekpuan;
        puan_2=puan_2-dusulecekpuan;
        puan_3=puan_3-dusulecekpuan;
        puan_4=puan_4-dusulecekpuan;

        if (sirakimde==1) {
            puan_1=puan_1+dusulecekpuan;
        }
        else if (sirakimde==2) {
            puan_2=puan_2+dusulecekpuan;
        }
        else if (sirakimde==3) {
            puan_3=puan_3+dusulecekpuan;
        }
        else if (sirakimde==4) {
            puan_4=puan_4+dusulecekpuan;
        }

        tv_puan1.setText(String.valueOf(puan_1));
        tv_puan2.setText(String.valueOf(puan_2));
        tv_puan3.setText(String.valueOf(puan_3));
        tv_puan4.setText(String.valueOf(puan_4));

        macpuanListesi.add(""+puan_1+";"+puan_2+";"+puan_3+";"+puan_4);

    }

    /**
     * Shows the shared popup for the score table or the gosterge bonus: it inflates popup_genel
     * into const_anaendistaki, fills one column per seat with the name, the start score and each
     * saved change, and when any score is zero or below names the winner and switches the button
     * image.
     */
    private void gostergePopupGoster(String macbasligi, boolean gostergemi) {

        final ConstraintLayout[] te_frm_bitis = new ConstraintLayout[1];

        ConstraintLayout analyt=findViewById(R.id.const_anaendistaki);
        // Inflating with a root attaches the popup there, so its root is then found by ID.
        getLayoutInflater().inflate(R.layout.popup_genel,  analyt);
        te_frm_bitis[0] = findViewById(R.id.popup_du_macsonu_analyt);

        Button btn_devam_cik;
        btn_devam_cik=te_frm_bitis[0].findViewById(R.id.btn_devam_cik);

        if (btn_devam_cik == null) {
            Toast.makeText(this, "Bir hata oldu. Tekrar giriş yapın.", Toast.LENGTH_LONG).show();
            return;
        }

        AdView mAdView = te_frm_bitis[0].findViewById(R.id.adView);
        Random rr = new Random();
        // nextInt(4) == 1 loads a banner about one time in four; otherwise the banner is hidden.
        int reklamayarla = rr.nextInt(4);

        if (reklamayarla == 1) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        // The click listener makes the popup clickable, so taps on it do not reach the table
        // below.
        te_frm_bitis[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("bosluk", "dokunuldu");
            }
        });

        btn_devam_cik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button removes the popup; for the gosterge notice nothing else happens
                // because the round is already dealt, while the score table starts the next round
                // when all four scores are above zero and closes the activity otherwise.
                analyt.removeView(te_frm_bitis[0]);

                if (gostergemi) {
                    Log.i("gostergemi", "evet. Bir şey yapmıyoruz.");
                }
                else {
                    if (puan_1 > 0 && puan_2 > 0 && puan_3 > 0 && puan_4 > 0) {
                        oyunAcalimDevami();
                    } else {
                        finish();
                    }
                }

            }
        });

        TextView tv_baslik=te_frm_bitis[0].findViewById(R.id.tv_popup_genel_baslik);
        tv_baslik.setText(macbasligi);

        LinearLayout lyt_dus_oyuncu_1, lyt_dus_oyuncu_2, lyt_dus_oyuncu_3, lyt_dus_oyuncu_4;

        lyt_dus_oyuncu_1=findViewById(R.id.lyt_dus_oyuncu_1);
        lyt_dus_oyuncu_2=findViewById(R.id.lyt_dus_oyuncu_2);
        lyt_dus_oyuncu_3=findViewById(R.id.lyt_dus_oyuncu_3);
        lyt_dus_oyuncu_4=findViewById(R.id.lyt_dus_oyuncu_4);

        lyt_dus_oyuncu_1.removeAllViews();
        lyt_dus_oyuncu_2.removeAllViews();
        lyt_dus_oyuncu_3.removeAllViews();
        lyt_dus_oyuncu_4.removeAllViews();

        lyt_dus_oyuncu_1.addView(popupSatiriGelsin(oyuncuisimleridizisi[0], false, true));
        lyt_dus_oyuncu_2.addView(popupSatiriGelsin(oyuncuisimleridizisi[1], false, true));
        lyt_dus_oyuncu_3.addView(popupSatiriGelsin(oyuncuisimleridizisi[2], false, true));
        lyt_dus_oyuncu_4.addView(popupSatiriGelsin(oyuncuisimleridizisi[3], false, true));

        // Once any score change is saved, the start score is struck through; before that it is
        // bold.
        boolean maclar_baslamismi=false;
        if (macpuanListesi.size()>0) {
            maclar_baslamismi=true;
        }
        lyt_dus_oyuncu_1.addView(popupSatiriGelsin(String.valueOf(puan_ilk), maclar_baslamismi, !maclar_baslamismi));
        lyt_dus_oyuncu_2.addView(popupSatiriGelsin(String.valueOf(puan_ilk), maclar_baslamismi, !maclar_baslamismi));
        lyt_dus_oyuncu_3.addView(popupSatiriGelsin(String.valueOf(puan_ilk), maclar_baslamismi, !maclar_baslamismi));
        lyt_dus_oyuncu_4.addView(popupSatiriGelsin(String.valueOf(puan_ilk), maclar_baslamismi, !maclar_baslamismi));

        // Every saved entry is struck through except the last, which is bold; with two entries the
        // rows are start (struck), entry 1 (struck), entry 2 (bold).
        for(int i=0; i < macpuanListesi.size(); i++) {
            String[] puanlar=macpuanListesi.get(i).split(";");
            boolean sonmacpuan=false;
            if (i==(macpuanListesi.size()-1)) {
                sonmacpuan=true;
            }

            lyt_dus_oyuncu_1.addView(popupSatiriGelsin(puanlar[0], !sonmacpuan, sonmacpuan));
            lyt_dus_oyuncu_2.addView(popupSatiriGelsin(puanlar[1], !sonmacpuan, sonmacpuan));
            lyt_dus_oyuncu_3.addView(popupSatiriGelsin(puanlar[2], !sonmacpuan, sonmacpuan));
            lyt_dus_oyuncu_4.addView(popupSatiriGelsin(puanlar[3], !sonmacpuan, sonmacpuan));
        }

        if (!gostergemi) {
            if (puan_1 > 0 && puan_2 > 0 && puan_3 > 0 && puan_4 > 0) {

            } else {

                TextView tv_mactakibi_mesajarikutusu2 = te_frm_bitis[0].findViewById(R.id.tv_kazananbilgisi);

                // The winner has the highest score, found by sorting a copy; ties go to the first
                // seat in order 1 to 4.
                List<Integer> temp = new ArrayList<>();
                temp.add(puan_1);temp.add(puan_2);temp.add(puan_3);temp.add(puan_4);
                Collections.sort(temp);
                int maxpuan=temp.get(temp.size() -1); //sondakiğini alıyoruz.maxpuanı

                String kazandiyazisi="";

                if (puan_1==maxpuan) {
                    kazandiyazisi="Sen Kazandın. ";
                }
                else if (puan_2==maxpuan) {
                    kazandiyazisi=oyuncuisimleridizisi[1]+" Kazandı. ";
                }
                else if (puan_3==maxpuan) {
                    kazandiyazisi=oyuncuisimleridizisi[2]+" Kazandı. ";
                }
                else if (puan_4==maxpuan) {
                    kazandiyazisi=oyuncuisimleridizisi[3]+" Kazandı. ";
                }

                tv_mactakibi_mesajarikutusu2.setText(kazandiyazisi);

                ImageView iv_devam_cik;
                iv_devam_cik=te_frm_bitis[0].findViewById(R.id.iv_devam_cik);
                iv_devam_cik.setImageResource(R.drawable.lbl_anasayfa);
            }
        }
    }

    /**
     * One centered white text row for the score popup, optionally bold and optionally struck
     * through.
     */
    private TextView popupSatiriGelsin(String olasi_puan_yonu, boolean ustuCizilsinMi, boolean kalinmi) {
        TextView tv_1=new TextView(this);
        tv_1.setTextColor(Color.WHITE);
        tv_1.setText(olasi_puan_yonu);
        tv_1.setGravity(Gravity.CENTER);

        if (kalinmi) {
            tv_1.setTypeface(null, Typeface.BOLD);
        }

        // The strike flag is ORed onto the current paint flags so the others are kept.
        if (ustuCizilsinMi) {
            // Üstü çizgili yap
            tv_1.setPaintFlags(tv_1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        return tv_1;
    }


}
