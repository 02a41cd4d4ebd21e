/*
 * Reads and writes the app's settings, counters and a saved game string in one private
 * SharedPreferences file named okeyy, opened again on every call. Each setting has a yaz writer
 * and an oku reader that share one key, and each reader supplies a default for a key that was
 * never written. The writers for the four counters add to the stored value instead of replacing
 * it, while all other writers overwrite. Writes use apply(), which updates the in-memory
 * preferences at once and saves to disk in the background, so a read straight after a write sees
 * the new value.
 */
package com.ixlerex.okey_rummikub;

import android.content.Context;
import android.content.SharedPreferences;

public class KaydetmeYardimciSinif {

    //zemin renk resim
    public void yazSecilenZemin(Context contxt, int secilenzemin) {
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        SharedPreferences.Editor edtr = shrdPref.edit();
        // Overwrites without a range check, so callers must pass 1 to 5 for the index lookup in
        // Ayarlar to work.
        edtr.putInt("ortu", secilenzemin);
        edtr.apply();
    }

    public int okuSecilenZemin(Context contxt) {
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        // Defaults to 1, so a fresh install has the first of the five choices marked.
        return shrdPref.getInt("ortu", 1);
    }

    //oynadığı oyun sayısı
    public void yazOyunSayisi(Context contxt, int oyunsayisi) {
        // Adds the argument to the current total instead of storing it: a total of 7 plus 1 saves
        // 8, and a negative argument subtracts. The int addition wraps around past
        // Integer.MAX_VALUE.
        int mevcutSayi = okuOyunSayisi(contxt);
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        SharedPreferences.Editor edtr = shrdPref.edit();
        edtr.putInt("oyun", mevcutSayi + oyunsayisi);
        edtr.apply();
    }

    public int okuOyunSayisi(Context contxt) {
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        return shrdPref.getInt("oyun", 0);
    }

    //galibiyet
    public void yazGalibiyetSayisi(Context contxt, int galibiyetsayisi) {
        // Same accumulate pattern as the game count, under key galibiyet.
        int mevcutSayi = okuGalibiyetSayisi(contxt);
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        SharedPreferences.Editor edtr = shrdPref.edit();
        edtr.putInt("galibiyet", mevcutSayi + galibiyetsayisi);
        edtr.apply();
    }

    public int okuGalibiyetSayisi(Context contxt) {
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        return shrdPref.getInt("galibiyet", 0);
    }

    //puan
    public void yazPuanSayisi(Context contxt, int puansayisi) {
        // Same accumulate pattern, under key puan.
        int mevcutSayi = okuPuanSayisi(contxt);
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        SharedPreferences.Editor edtr = shrdPref.edit();
        edtr.putInt("puan", mevcutSayi + puansayisi);
        edtr.apply();
    }

    public int okuPuanSayisi(Context contxt) {
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        return shrdPref.getInt("puan", 0);
    }

    //jeton
    public void yazJetonSayisi(Context contxt, int jetonsayisi) {
        // The read starts from 100 when nothing was saved yet, so a first yazJetonSayisi(ctx, -20)
        // stores 80, not -20.
        int mevcutSayi = okuJetonSayisi(contxt);
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        SharedPreferences.Editor edtr = shrdPref.edit();
        edtr.putInt("jeton", mevcutSayi + jetonsayisi);
        edtr.apply();
    }

    public int okuJetonSayisi(Context contxt) {
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        return shrdPref.getInt("jeton", 100);
    }

    //oyun düşmeli
    public void yazOyunDusmeli(Context contxt, int oyundusmeli) {
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        SharedPreferences.Editor edtr = shrdPref.edit();
        // Overwrites the value; Ayarlar only ever writes 0, 10, 16, 20, 30 or 40 here.
        edtr.putInt("dus", oyundusmeli);
        edtr.apply();
    }

    public int okuOyunDusmeli(Context contxt) {
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        // The default 0 corresponds to the first radio button in Ayarlar.
        return shrdPref.getInt("dus", 0);
    }

    //göstergeli
    public void yazGostergeli(Context contxt, boolean gostergevar) {
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        SharedPreferences.Editor edtr = shrdPref.edit();
        edtr.putBoolean("gostergeli", gostergevar);
        edtr.apply();
    }

    public boolean okuGostergeli(Context contxt) {
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        // Defaults to false, unlike the ses and otoduzen settings, which default to true.
        return shrdPref.getBoolean("gostergeli", false);
    }

    //ses
    public void yazSes(Context contxt, boolean sesvar) {
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        SharedPreferences.Editor edtr = shrdPref.edit();
        edtr.putBoolean("ses", sesvar);
        edtr.apply();
    }

    public boolean okuSes(Context contxt) {
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        return shrdPref.getBoolean("ses", true);
    }

    //oto düzenle
    public void yazOtoduzenle(Context contxt, boolean otoduzen) {
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        SharedPreferences.Editor edtr = shrdPref.edit();
        edtr.putBoolean("otoduzen", otoduzen);
        edtr.apply();
    }

    public boolean okuOtoduzenle(Context contxt) {
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        return shrdPref.getBoolean("otoduzen", true);
    }

    //devam eden oyun bilgileri
    public void yazDevamEdenOyunBilgileri(Context contxt, String oyuntaslari) {
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        SharedPreferences.Editor edtr = shrdPref.edit();
        // Stores the string as given and replaces any earlier one; no parsing happens here.
        edtr.putString("bilgiler", oyuntaslari);
        edtr.apply();
    }

    public String okuDevamEdenOyunBilgileri(Context contxt) {
        SharedPreferences shrdPref = contxt.getSharedPreferences("okeyy", contxt.MODE_PRIVATE);
        return shrdPref.getString("bilgiler", "");
    }



}
