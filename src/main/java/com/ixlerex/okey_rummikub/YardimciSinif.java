/*
 * Arranges tiles into single-color runs of consecutive values and same-value sets of distinct
 * colors, fills gaps with jokers, scores the groups and lays them out on a 30-slot, two-row rack.
 * taslariDuzenle resets the fifteen group lists in tumgruplardizisi, the joker pool grupGercekOkey
 * and the StatiklerSnf counters. It then runs the run, set and joker steps in a fixed order, each
 * rewriting those shared lists. takozuPuanla and takozaYerlestir turn the result into counts, a
 * score, a discard candidate and the slot array. takozBitermi splits 30 FrameLayout slots into
 * blocks at empty slots and validates each block by rerunning taslariDuzenle on it.
 */
package com.ixlerex.okey_rummikub;

import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YardimciSinif {
    /**
     * The fifteen lists created on each taslariDuzenle call. They are only put into
     * tumgruplardizisi and logged. After bosGruplariSonaTasi reorders the table, these fields
     * still name the same list objects, not table positions.
     */
    List<okeytasi> grup1, grup2, grup3, grup4, grup5, grup6, grup7, grup8, grup9, grup10, grup11, grup12, grup13, grup14, grup15;
    /**
     * Group table that every helper scans from index 0, so "first group that accepts" and "first
     * empty group" depend on this order. bosGruplariSonaTasi replaces the array itself, moving
     * non-empty groups to the front.
     */
    List<okeytasi>[] tumgruplardizisi;
    Integer sahteokeysayisi, gercekokeysayisi;
    boolean dortludenmi = false;
    /**
     * Jokers not yet placed. Each placement reads the tile at index 0 and builds a new okeytasi
     * with okeymi true that carries that joker's visible name and flip state. It then removes
     * index 0.
     */
    List<okeytasi> grupGercekOkey;
    /**
     * Point to the same sorted per-color lists built in taslariDuzenle rather than to copies, so
     * they always reflect the latest call.
     */
    List<okeytasi> kirmizilar_kopya, maviler_kopya, siyahlar_kopya, sarilar_kopya;

    /**
     * Returns 30 slots: 0–14 are the first rack row, 15–29 the second, and null marks an empty
     * slot. Also writes the score, the group counts and a discard candidate into StatiklerSnf. A
     * tile whose color is "t_s" needs sahteokeytasi in the form of a three-character color prefix
     * followed by a number.
     */
    public okeytasi[] taslariDuzenle(List<okeytasi> gelenDizi, String sahteokeytasi) {
        // takozuPuanla only adds to these counters, and the discard choice depends on the old
        // value being null. Without this reset, results from an earlier call, including calls made
        // from buGrupUygunmu, would carry over.
        StatiklerSnf.TAKOZ_PUANI = 0;
        StatiklerSnf.TAKOZ_BIRLI_SAYISI = 0;
        StatiklerSnf.TAKOZ_IKILI_SAYISI = 0;
        StatiklerSnf.TAKOZ_UCLU_SAYISI = 0;
        StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS = null;
        dortludenmi = false;

        grup1 = new ArrayList<>();
        grup2 = new ArrayList<>();
        grup3 = new ArrayList<>();
        grup4 = new ArrayList<>();
        grup5 = new ArrayList<>();
        grup6 = new ArrayList<>();
        grup7 = new ArrayList<>();
        grup8 = new ArrayList<>();
        grup9 = new ArrayList<>();
        grup10 = new ArrayList<>();
        grup11 = new ArrayList<>();
        grup12 = new ArrayList<>();
        grup13 = new ArrayList<>();
        grup14 = new ArrayList<>();
        grup15 = new ArrayList<>();

        tumgruplardizisi = new List[15];

        grupGercekOkey = new ArrayList<>();

        sahteokeysayisi = 0;
        gercekokeysayisi = 0;

        // Result array: null means an empty slot, and takozaYerlestir fills it group by group.
        okeytasi takozdizisi[] = new okeytasi[30];
        for (int i = 0; i < 30; i++) {
            takozdizisi[i] = null;
        }

        // The table holds the fresh lists in field order. Every later step except logging reaches
        // the groups through the table, never through the fields.
        tumgruplardizisi[0] = grup1;
        tumgruplardizisi[1] = grup2;
        tumgruplardizisi[2] = grup3;
        tumgruplardizisi[3] = grup4;
        tumgruplardizisi[4] = grup5;
        tumgruplardizisi[5] = grup6;
        tumgruplardizisi[6] = grup7;
        tumgruplardizisi[7] = grup8;
        tumgruplardizisi[8] = grup9;
        tumgruplardizisi[9] = grup10;
        tumgruplardizisi[10] = grup11;
        tumgruplardizisi[11] = grup12;
        tumgruplardizisi[12] = grup13;
        tumgruplardizisi[13] = grup14;
        tumgruplardizisi[14] = grup15;

        final List<okeytasi> kirmizilar = new ArrayList<>();
        final List<okeytasi> maviler = new ArrayList<>();
        final List<okeytasi> siyahlar = new ArrayList<>();
        final List<okeytasi> sarilar = new ArrayList<>();

        for (int i = 0; i < gelenDizi.size(); i++) {
            okeytasi anlikTas = gelenDizi.get(i);

            String rengi = anlikTas.getRengi();

            // Jokers skip the color split and wait in the pool until a joker step or the final
            // buGrubuBosGrubaTasi places them.
            if (anlikTas.getOkeymi()) {
                grupGercekOkey.add(anlikTas);
                Log.i("okeytersmi", "durum: " + anlikTas.getTersCevir());
            } else {
                switch (rengi) {
                    case "tk_":
                        kirmizilar.add(anlikTas);
                        break;

                    case "tm_":
                        maviler.add(anlikTas);
                        break;

                    case "ts_":
                        siyahlar.add(anlikTas);
                        break;

                    case "ty_":
                        sarilar.add(anlikTas);
                        break;

                    // A "t_s" tile is replaced by a plain tile built from sahteokeytasi. For
                    // "tm_7" the prefix "tm_" is removed, leaving 7, and a non-joker tile tm_ 7
                    // with the original tile's visible name is added to maviler. A prefix outside
                    // the four colors adds nothing, and a non-numeric remainder makes parseInt
                    // throw NumberFormatException.
                    case "t_s":
                        String tasrengi = sahteokeytasi.substring(0, 3);
                        Integer tasdegeri = Integer.parseInt(sahteokeytasi.replace(tasrengi, ""));
                        Log.i("sahteokeydegeri", "degeri: " + tasdegeri);
                        switch (tasrengi) {
                            case "tk_":
                                kirmizilar.add(new okeytasi(tasrengi, tasdegeri, false, anlikTas.getTasinGorunenismi()));
                                break;

                            case "tm_":
                                maviler.add(new okeytasi(tasrengi, tasdegeri, false, anlikTas.getTasinGorunenismi()));
                                break;

                            case "ts_":
                                siyahlar.add(new okeytasi(tasrengi, tasdegeri, false, anlikTas.getTasinGorunenismi()));
                                break;

                            case "ty_":
                                sarilar.add(new okeytasi(tasrengi, tasdegeri, false, anlikTas.getTasinGorunenismi()));
                                break;
                        }
                        break;

                    // A tile of any other color reaches no list, so it appears in no group and in
                    // no slot of the result.
                    default:
                        Log.i("okeyoyunu", "taş hatası düzenlenemedi.");
                        break;
                }
            }
        }

        // Each color list is fed to the run builder in okeytasi's own sort order.
        // dikey_icin_grupDongusu only extends a group at one of its ends, so order matters: fed 5,
        // 7, 6 of one color, 5 starts a group, 7 starts a second one and 6 joins the first as [5,
        // 6].
        Collections.sort(kirmizilar);
        Collections.sort(maviler);
        Collections.sort(siyahlar);
        Collections.sort(sarilar);

        kirmizilar_kopya = kirmizilar;
        maviler_kopya = maviler;
        siyahlar_kopya = siyahlar;
        sarilar_kopya = sarilar;

        // First pass, without jokers: each tile joins the first group it extends, or else starts
        // the first empty group. The color check keeps every group built here single-colored.
        for (int i = 0; i < kirmizilar_kopya.size(); i++) {
            dikeyGrupAra(kirmizilar_kopya.get(i));
        }

        for (int i = 0; i < maviler_kopya.size(); i++) {
            dikeyGrupAra(maviler_kopya.get(i));
        }

        for (int i = 0; i < siyahlar_kopya.size(); i++) {
            dikeyGrupAra(siyahlar_kopya.get(i));
        }

        for (int i = 0; i < sarilar_kopya.size(); i++) {
            dikeyGrupAra(sarilar_kopya.get(i));
        }

        // Lone 1s (groups of one or two tiles starting with 1) are moved onto the end of a
        // same-color run that ends in 13.
        for (List<okeytasi> tumgrup : tumgruplardizisi) {
            dikeyGrupAra_2(tumgrup);
        }

        // Sets are built from the leftover singles and pairs first. Then two joker-aware rounds
        // follow; the second, passed true, also runs the full jokerVarsaYerlestir sweep over all
        // group sizes.
        yatay_adim_1();

        adim_5_ikinciAsama(false);
        adim_5_ikinciAsama(true);
        // Jokers that no step placed are still in the joker pool, which is never laid out, so they
        // go into an empty group together.
        buGrubuBosGrubaTasi(grupGercekOkey);

        loglariYaz();

        // Scoring reads group sizes only. takozaYerlestir then copies the groups into slots
        // without changing them.
        takozuPuanla();

        // Groups are laid out in table order. Empty groups must be skipped because takozaYerlestir
        // reads the first tile of any list of one or fewer tiles without checking for emptiness.
        for (int i = 0; i < tumgruplardizisi.length; i++) {
            if (tumgruplardizisi[i].size() > 0)
                takozdizisi = takozaYerlestir(takozdizisi, tumgruplardizisi[i]);
        }

        Log.i("takozz", "takoz puanı: " + StatiklerSnf.TAKOZ_PUANI);
        Log.i("takozz", "birli sayısı: " + StatiklerSnf.TAKOZ_BIRLI_SAYISI);
        Log.i("takozz", "ikili sayısı: " + StatiklerSnf.TAKOZ_IKILI_SAYISI);
        Log.i("takozz", "uclu sayısı: " + StatiklerSnf.TAKOZ_UCLU_SAYISI);

        // No group offered a candidate during layout, so the first tile of a three-tile group is
        // used instead. With several such groups the last one in table order wins; with none, the
        // candidate stays null.
        if (StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS != null) {
            Log.i("alsinyrdsnftakozz", "atilmasi istenen: " + StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS.getTasinGorunenismi());
        } else {
            Log.i("takozz", "atilmasi istenen: BULUNAMADI. YOK.");
            for (List<okeytasi> tumgrup : tumgruplardizisi) {
                if (tumgrup.size() == 3)
                    StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS = tumgrup.get(0);
            }
        }

        return takozdizisi;
    }

    /**
     * Example: groups of sizes 3, 4, 2 and 1 give TAKOZ_PUANI 90 + 120 + 4 = 214, one single, one
     * pair and two groups of three or more. Empty groups add nothing.
     */
    private void takozuPuanla() {
        for (List<okeytasi> tumgruplar : tumgruplardizisi) {
            if (tumgruplar.size() == 1) {
                Log.i("tekligrup", "taş: " + tumgruplar.get(0).getTasinGorunenismi());
                StatiklerSnf.TAKOZ_BIRLI_SAYISI += 1;
            } else if (tumgruplar.size() == 2) {
                StatiklerSnf.TAKOZ_IKILI_SAYISI += 1;
                StatiklerSnf.TAKOZ_PUANI += 4;
            } else if (tumgruplar.size() >= 3) {
                StatiklerSnf.TAKOZ_UCLU_SAYISI += 1;
                StatiklerSnf.TAKOZ_PUANI += tumgruplar.size() * 30;
            }
        }
    }

    /**
     * Copies one group into the first free stretch of the slot array and returns that same array.
     * A group of two or more stays within one row and is separated from the group before it by an
     * empty slot. Single tiles fill from slot 29 backward. Callers must pass a non-empty list.
     */
    private okeytasi[] takozaYerlestir(okeytasi[] mevcut, List<okeytasi> arrayList) {
        if (arrayList.size() > 1) {
            // A pair offers its second tile for discard when nothing is chosen yet, or once a
            // group of four or more has supplied the candidate, so a pair is preferred to trimming
            // a longer group. dortludenmi is cleared at the start of each taslariDuzenle call.
            if ((StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS == null || dortludenmi) && arrayList.size() == 2)
                StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS = arrayList.get(1);
            else if (StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS == null && arrayList.size() > 3) {
                dortludenmi = true;
                StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS = arrayList.get(arrayList.size() - 1);
            }

            // First row: i runs from slot 0 to 14 − size, so the last slot written, at most i +
            // size, never passes 14.
            basadon:
            for (int i = 0; i < 15 - arrayList.size(); i++) {
                if (mevcut[i] == null) {
                    // Slot 0 starts the row, so the group may begin there with no gap before it.
                    if (i == 0) {
                        for (int kontrol = 0; kontrol < arrayList.size(); kontrol++) {
                            if (mevcut[i + kontrol] != null) {
                                continue basadon;
                            }
                        }
                        for (int j = 0; j < arrayList.size(); j++) {
                            Log.i("takozayerlestir", "eklendi." + arrayList.get(j).getTasinGorunenismi());
                            mevcut[i + j] = arrayList.get(j);
                        }
                        return mevcut;
                    } else {
                        // Past slot 0, the free slot i is kept as a separator and the group goes
                        // to slots i + 1 to i + size if all of them are free. Example: a
                        // three-tile group sits in slots 0–2 and a four-tile group follows. Slot 3
                        // is free, slots 4–7 are checked and filled, and slot 3 stays empty.
                        for (int k = 0; k < arrayList.size(); k++) {
                            if (mevcut[i + k + 1] != null) {
                                break;
                            }
                            if (k == arrayList.size() - 1) {
                                for (int l = 0; l < arrayList.size(); l++) {
                                    mevcut[i + l + 1] = arrayList.get(l);
                                }
                                return mevcut;
                            }
                        }
                    }
                }
            }

            // Second row, same rule, with slot 15 as the row start and writes reaching at most
            // slot 29. A group that fits in neither row is not placed, and the array comes back
            // unchanged.
            basadon2:
            for (int i = 15; i < 30 - arrayList.size(); i++) {
                if (mevcut[i] == null) {
                    if (i == 15) {
                        for (int kontrol = 0; kontrol < arrayList.size(); kontrol++) {
                            if (mevcut[i + kontrol] != null) {
                                continue basadon2;
                            }
                        }
                        for (int j = 0; j < arrayList.size(); j++) {
                            Log.i("takozayerlestir", "eklendi." + arrayList.get(j).getTasinGorunenismi());
                            mevcut[i + j] = arrayList.get(j);
                        }
                        return mevcut;
                    } else {
                        for (int k = 0; k < arrayList.size(); k++) {
                            if (mevcut[i + k + 1] != null) {
                                break;
                            }
                            if (k == arrayList.size() - 1) {
                                for (int l = 0; l < arrayList.size(); l++) {
                                    mevcut[i + l + 1] = arrayList.get(l);
                                }
                                return mevcut;
                            }
                        }
                    }
                }
            }
        } else {
            // A single tile takes the highest free slot and becomes the discard candidate,
            // replacing any earlier choice. The last single laid out is therefore the one offered.
            for (int i = 29; i >= 0; i--) {
                if (mevcut[i] == null) {
                    mevcut[i] = arrayList.get(0);
                    StatiklerSnf.TAKOZ_ATILABILECEK_BIR_TAS = arrayList.get(0);
                    return mevcut;
                }
            }
        }

        return mevcut;
    }

    /**
     * Logs the sizes of the fifteen field lists and the tiles of the first nine. These follow the
     * original list objects, so tiles moved into lists that bosGruplariSonaTasi created for empty
     * slots do not show up here.
     */
    private void loglariYaz() {
        Log.i("grupboyu1", "adet: " + grup1.size());
        Log.i("grupboyu2", "adet: " + grup2.size());
        Log.i("grupboyu3", "adet: " + grup3.size());
        Log.i("grupboyu4", "adet: " + grup4.size());
        Log.i("grupboyu5", "adet: " + grup5.size());
        Log.i("grupboyu6", "adet: " + grup6.size());
        Log.i("grupboyu7", "adet: " + grup7.size());
        Log.i("grupboyu8", "adet: " + grup8.size());
        Log.i("grupboyu9", "adet: " + grup9.size());
        Log.i("grupboyu10", "adet: " + grup10.size());
        Log.i("grupboyu11", "adet: " + grup11.size());
        Log.i("grupboyu12", "adet: " + grup12.size());
        Log.i("grupboyu13", "adet: " + grup13.size());
        Log.i("grupboyu14", "adet: " + grup14.size());
        Log.i("grupboyu15", "adet: " + grup15.size());

        for (okeytasi t : grup1) {
            Log.i("grup1_ici1", "tas: " + t.getRengi() + t.getDegeri());
        }
        for (okeytasi t : grup2) {
            Log.i("grup1_ici2", "tas: " + t.getRengi() + t.getDegeri());
        }
        for (okeytasi t : grup3) {
            Log.i("grup1_ici3", "tas: " + t.getRengi() + t.getDegeri());
        }
        for (okeytasi t : grup4) {
            Log.i("grup1_ici4", "tas: " + t.getRengi() + t.getDegeri());
        }
        for (okeytasi t : grup5) {
            Log.i("grup1_ici5", "tas: " + t.getRengi() + t.getDegeri());
        }
        for (okeytasi t : grup6) {
            Log.i("grup1_ici6", "tas: " + t.getRengi() + t.getDegeri());
        }
        for (okeytasi t : grup7) {
            Log.i("grup1_ici7", "tas: " + t.getRengi() + t.getDegeri());
        }
        for (okeytasi t : grup8) {
            Log.i("grup1_ici8", "tas: " + t.getRengi() + t.getDegeri());
        }
        for (okeytasi t : grup9) {
            Log.i("grup1_ici9", "tas: " + t.getRengi() + t.getDegeri());
        }
    }

    /**
     * Offers a tile to the groups in table order and stops at the first that takes it. An empty
     * group always accepts, so the tile lands somewhere unless all fifteen groups hold tiles and
     * refuse it.
     */
    private void dikeyGrupAra(okeytasi t) {
        for (List<okeytasi> okeytasis : tumgruplardizisi) {
            if (dikey_icin_grupDongusu(okeytasis, t, false))
                break;
        }
    }

    /**
     * Tries to add a tile to one group and reports whether it did. The group must be empty or
     * share the tile's color throughout. The tile then goes after a last value one lower or before
     * a first value one higher. With jokerkullanilsinmi set and jokers in the pool, a one-value
     * gap is bridged with fake tiles, and so is a two-value gap when exactly two jokers remain.
     */
    private boolean dikey_icin_grupDongusu(List<okeytasi> mevcutGruplar, okeytasi anlikTas, boolean jokerkullanilsinmi) {
        if (mevcutGruplar.size() == 0) {
            mevcutGruplar.add(anlikTas);
            Log.i("grubaeklendi", "639 " + anlikTas.getTasinGorunenismi());
            for (okeytasi t : mevcutGruplar) {
                Log.i("grubaeklendi", "digerleri " + t.getTasinGorunenismi());
            }
            return true;
        }

        for (int j = 0; j < mevcutGruplar.size(); j++) {
            if (!mevcutGruplar.get(j).getRengi().equals(anlikTas.getRengi())) {
                return false;
            }
        }

        Log.i("jokerli", "duruma bakalım.. t: " + anlikTas.getDegeri() + "ilkta\u015f: " + mevcutGruplar.get(0).getDegeri());

        // Appending: a 2 may follow a 1 only when that 1 is the whole group. So [1] + 2 gives [1,
        // 2], while [13, 1] refuses the 2.
        if (mevcutGruplar.get(mevcutGruplar.size() - 1).getDegeri() == anlikTas.getDegeri() - 1) {
            Log.i("jokerlim", "duruma bakalım.. t: " + anlikTas.getDegeri() + "ilkta\u015f: " + mevcutGruplar.get(mevcutGruplar.size() - 1).getDegeri());
            if (anlikTas.getDegeri() == 2) {
                if (mevcutGruplar.size() == 1) {
                    mevcutGruplar.add(anlikTas);
                    return true;
                } else {
                    return false;
                }
            } else {
                mevcutGruplar.add(anlikTas);
                return true;
            }
        } else if (mevcutGruplar.get(0).getDegeri() == anlikTas.getDegeri() + 1) {
            Log.i("jokerli", "sona doğru eklendi.");
            mevcutGruplar.add(0, anlikTas);
            return true;
        } else {
            // Joker gaps are tried only after both plain fits fail. A gap of one at the end: [3,
            // 4] + 6 becomes [3, 4, 5 (fake), 6], the fake tile taking the new tile's color.
            if (jokerkullanilsinmi && grupGercekOkey.size() > 0) {
                if (mevcutGruplar.get(mevcutGruplar.size() - 1).getDegeri() == anlikTas.getDegeri() - 2) {
                    Log.i("jokerli", "sona doğru eklendi.");
                    // A group of two or more that already ends in 1 takes nothing more at its end.
                    if (mevcutGruplar.get(mevcutGruplar.size() - 1).getDegeri() == 1 && mevcutGruplar.size() > 1)
                        return false;
                    else {
                        okeytasi ilkGercekOkey = grupGercekOkey.get(0);
                        okeytasi sahteokey = new okeytasi(anlikTas.getRengi(), anlikTas.getDegeri() - 1, true, ilkGercekOkey.getTasinGorunenismi());
                        sahteokey.setTersCevir(ilkGercekOkey.getTersCevir());
                        mevcutGruplar.add(sahteokey);
                        // The joker leaves the pool only after its visible name and flip state
                        // have been copied into the fake tile.
                        grupGercekOkey.remove(0);
                        mevcutGruplar.add(anlikTas);
                        return true;
                    }
                } else if (mevcutGruplar.get(0).getDegeri() == anlikTas.getDegeri() + 2) {
                    Log.i("jokerli", "başa doğru eklendi.");
                    okeytasi ilkGercekOkey = grupGercekOkey.get(0);
                    okeytasi sahteokey = new okeytasi(anlikTas.getRengi(), anlikTas.getDegeri() + 1, true, ilkGercekOkey.getTasinGorunenismi());
                    sahteokey.setTersCevir(ilkGercekOkey.getTersCevir());
                    mevcutGruplar.add(0, sahteokey);
                    grupGercekOkey.remove(0);
                    mevcutGruplar.add(0, anlikTas);
                    return true;
                }
                // joker 2 para için, yukarıdaki durumlarda yoksa şuna bak.
                if (grupGercekOkey.size() == 2) {
                    // Both jokers fill a two-value gap: [3] + 6 gives [3, 4 (fake), 5 (fake), 6],
                    // and [9] + 6 gives [6, 7 (fake), 8 (fake), 9]. The pool must hold exactly two
                    // jokers; with one or three this is not tried.
                    if (mevcutGruplar.get(mevcutGruplar.size() - 1).getDegeri() == anlikTas.getDegeri() - 3) {
                        Log.i("jokerli", "sona doğru eklendi.");
                        okeytasi ilkGercekOkey = grupGercekOkey.get(0);
                        okeytasi sahteokey = new okeytasi(anlikTas.getRengi(), anlikTas.getDegeri() - 2, true, ilkGercekOkey.getTasinGorunenismi());
                        sahteokey.setTersCevir(ilkGercekOkey.getTersCevir());
                        mevcutGruplar.add(sahteokey);
                        grupGercekOkey.remove(0);
                        ilkGercekOkey = grupGercekOkey.get(0);
                        sahteokey = new okeytasi(anlikTas.getRengi(), anlikTas.getDegeri() - 1, true, ilkGercekOkey.getTasinGorunenismi());
                        sahteokey.setTersCevir(ilkGercekOkey.getTersCevir());
                        mevcutGruplar.add(sahteokey);
                        grupGercekOkey.remove(0);
                        mevcutGruplar.add(anlikTas);
                        return true;
                    } else if (mevcutGruplar.get(0).getDegeri() == anlikTas.getDegeri() + 3) {
                        Log.i("jokerli", "başa doğru eklendi.");
                        okeytasi ilkGercekOkey = grupGercekOkey.get(0);
                        okeytasi sahteokey = new okeytasi(anlikTas.getRengi(), anlikTas.getDegeri() + 2, true, ilkGercekOkey.getTasinGorunenismi());
                        sahteokey.setTersCevir(ilkGercekOkey.getTersCevir());
                        mevcutGruplar.add(0, sahteokey);
                        grupGercekOkey.remove(0);
                        ilkGercekOkey = grupGercekOkey.get(0);
                        sahteokey = new okeytasi(anlikTas.getRengi(), anlikTas.getDegeri() + 1, true, ilkGercekOkey.getTasinGorunenismi());
                        sahteokey.setTersCevir(ilkGercekOkey.getTersCevir());
                        mevcutGruplar.add(0, sahteokey);
                        grupGercekOkey.remove(0);
                        mevcutGruplar.add(0, anlikTas);
                        return true;
                    }
                }
            }
            if (anlikTas.getDegeri() == 1) {
                // 1, 13 ile biten grubun sonuna eklenebilir.
                if (mevcutGruplar.get(mevcutGruplar.size() - 1).getDegeri() == 13) {
                    mevcutGruplar.add(anlikTas);
                    return true;
                }
            } else {
                // A 13 may go in front of a lone 1, giving [13, 1], only when jokers are allowed.
                // The 1-after-13 rule above applies in both modes.
                if (jokerkullanilsinmi && anlikTas.getDegeri() == 13 && mevcutGruplar.size() == 1 && mevcutGruplar.get(mevcutGruplar.size() - 1).getDegeri() == 1) {
                    mevcutGruplar.add(0, anlikTas);
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Handles only groups of one or two tiles whose first tile is 1. It tries the other groups in
     * table order until one takes that 1.
     */
    private void dikeyGrupAra_2(List<okeytasi> anlikGrup) {
        Log.i("gruptakactanevar", "adet:" + anlikGrup.size());
        if (anlikGrup.size() == 0 || anlikGrup.size() > 2)
            return;
        else if (anlikGrup.get(0).getDegeri() == 1) {
            for (List<okeytasi> okeytasis : tumgruplardizisi) {
                if (adim2_icin_gruplaraBakve_islemYap(anlikGrup, okeytasis))
                    break;
            }
        }
    }

    /**
     * Moves the first tile of mevcutgroup to the end of donguduragruplar. This needs
     * donguduragruplar to hold at least two tiles, to have that tile's color in its last tile, and
     * to end in 13. Example: [11, 12, 13] and [1] become [11, 12, 13, 1] and []. A group is never
     * merged into itself.
     */
    private boolean adim2_icin_gruplaraBakve_islemYap(List<okeytasi> mevcutgroup, List<okeytasi> donguduragruplar) {
        if (donguduragruplar == mevcutgroup) {
            return false;
        }

        if (donguduragruplar.size() < 2) {
            return false;
        }

        String donguturengi = donguduragruplar.get(donguduragruplar.size() - 1).getRengi();
        if (!donguturengi.equals(mevcutgroup.get(0).getRengi())) {
            return false;
        }

        if (donguduragruplar.get(donguduragruplar.size() - 1).getDegeri() == 13) {
            donguduragruplar.add(mevcutgroup.get(0));
            mevcutgroup.remove(0);
            return true;
        }

        return false;
    }

    /**
     * Rebuilds the short groups as sets. Singles and pairs are dissolved into one sorted list and
     * regrouped by value. Remaining singles are then offered as splitters of long runs. Finally,
     * pairs of equal value try to take a third tile from larger groups.
     */
    private void yatay_adim_1() {
        List<okeytasi> anagrup = new ArrayList<>();

        for (List<okeytasi> okeytasis : tumgruplardizisi) {
            // Any joker found in these groups goes back to the pool rather than into the list.
            anagrup = seriolmayanlariBirlestir(anagrup, okeytasis, 2);
        }

        Collections.sort(anagrup);

        // Compaction moves the surviving runs to the front, so the groups created next land in the
        // first empty slots right after them.
        bosGruplariSonaTasi();

        // Inside yatay_adim_2_yerlestir, every tile either joins a set or starts a new group, and
        // it is removed from the list that comes back.
        List<okeytasi> kaldiklarimyeniguruparray = yatay_adim_2_yerlestir(anagrup);

        for (okeytasi tas : kaldiklarimyeniguruparray) {
            buTasiBosBirGrubaTasi(tas);
        }

        kaldiklarimyeniguruparray.clear();

        // This second gathering takes only groups of exactly one tile, that is, tiles that found
        // no partner of equal value.
        for (List<okeytasi> okeytasis : tumgruplardizisi) {
            kaldiklarimyeniguruparray = seriolmayanlariBirlestir(kaldiklarimyeniguruparray, okeytasis, 1);
        }

        Collections.sort(kaldiklarimyeniguruparray);

        bosGruplariSonaTasi();

        Log.i("bakilangruponce", "önce ana gruptaki taş sayısı: " + kaldiklarimyeniguruparray.size());

        // Singles that can split a long run are consumed. The rest come back and each gets an
        // empty group of its own.
        List<okeytasi> anagrupkalantaslar = adim3_kalanTaslariGruplarinArasinaEklemeyeCalis(kaldiklarimyeniguruparray);

        Log.i("bakilangruponce", "sonra ana gruptaki taş sayısı: " + anagrupkalantaslar.size());
        for (okeytasi tas : anagrupkalantaslar) {
            buTasiBosBirGrubaTasi(tas);
        }
        anagrupkalantaslar.clear();

        adim_4_yataylariUclemeyeCalis();
    }

    /**
     * Moves every tile of a group holding 1 to adet tiles into the accumulator (jokers into the
     * pool instead) and empties that group; longer groups are left alone. The accumulator is
     * sorted and returned as the same list object, so callers can chain the call over all groups.
     */
    private List<okeytasi> seriolmayanlariBirlestir(List<okeytasi> anagrupmeydantariyordu, List<okeytasi> group, int adet) {
        if (group.size() > 0 && group.size() <= adet) {
            Log.i("bakilangruponce", "adet: " + group.size());
            for (okeytasi tas : group) {
                if (!tas.getOkeymi())
                    anagrupmeydantariyordu.add(tas);
                else
                    grupGercekOkey.add(tas);
            }
            if (group.size() > 0)
                group.subList(0, group.size()).clear();

            Log.i("bakilangrupsonra", "adet: " + group.size());
        }

        Collections.sort(anagrupmeydantariyordu);

        return anagrupmeydantariyordu;
    }

    /**
     * Walks the list from its end, so removing index i does not shift tiles still to be visited.
     * Each tile joins the first group that accepts it into a set, or starts an empty group after
     * the last group refuses it. Either way it is removed, so the returned list is the emptied
     * input. If no group is empty, the tile is still removed and ends up in no group.
     */
    private List<okeytasi> yatay_adim_2_yerlestir(List<okeytasi> liste) {
        for (int i = liste.size() - 1; i >= 0; i--) {
            for (List<okeytasi> okeytasis : tumgruplardizisi) {
                if (yatay_adim2icin_gruplaraYerlstirmeyeCalis(okeytasis, liste.get(i))) {
                    liste.remove(i);
                    break;
                } else if (okeytasis == tumgruplardizisi[tumgruplardizisi.length - 1]) {
                    buTasiBosBirGrubaTasi(liste.get(i));
                    liste.remove(i);
                }
            }
        }
        return liste;
    }

    /**
     * Accepts a tile only into a group of one to three tiles with its value. The first tile must
     * match the tile's value, and with two or more tiles the first two values must be equal, which
     * rules out runs. No member may already have the tile's color. Example: [tk_7, tm_7] + ts_7 is
     * accepted; [tk_7, tk_8] + tm_7 is refused.
     */
    private boolean yatay_adim2icin_gruplaraYerlstirmeyeCalis(List<okeytasi> mevcutgroup, okeytasi tas) {
        if (mevcutgroup.size() < 1 || mevcutgroup.size() >= 4)
            return false;

        if (mevcutgroup.get(0).getDegeri() != tas.getDegeri()) {
            return false;
        } else if (mevcutgroup.size() > 1) {
            if (mevcutgroup.get(0).getDegeri() != mevcutgroup.get(1).getDegeri()) {
                return false;
            }
        }
        int say_k, say_m, say_s, say_y;
        say_k = say_m = say_s = say_y = 0;
        for (int i = 0; i < mevcutgroup.size(); i++) {
            if (mevcutgroup.get(i).getRengi().equals(tas.getRengi())) {
                return false;
            } else {
                if (mevcutgroup.get(i).getRengi().equals("tk_")) {
                    say_k++;
                } else if (mevcutgroup.get(i).getRengi().equals("tm_")) {
                    say_m++;
                } else if (mevcutgroup.get(i).getRengi().equals("ts_")) {
                    say_s++;
                } else if (mevcutgroup.get(i).getRengi().equals("ty_")) {
                    say_y++;
                }
                // A color repeated inside the group also blocks it, so a set is never grown from a
                // group that holds duplicates.
                if (say_k > 1 || say_m > 1 || say_s > 1 || say_y > 1)
                    return false;
            }
        }
        mevcutgroup.add(tas);
        return true;
    }

    /**
     * Acts only when an empty group exists. A plain tile fills the first empty group, while a
     * joker goes back to the pool and leaves that group empty. With no empty group, neither
     * happens.
     */
    private void buTasiBosBirGrubaTasi(okeytasi tas) {
        for (List<okeytasi> bosGrup : tumgruplardizisi) {
            if (bosGrup.size() == 0) {
                if (!tas.getOkeymi())
                    bosGrup.add(tas);
                else
                    grupGercekOkey.add(tas);
                break;
            }
        }
    }

    /**
     * Tries each leftover tile, starting from the end, as a splitter of the groups in table order.
     * It returns the tiles that no group accepted. Removal uses List.remove(Object), so which tile
     * goes depends on okeytasi's equals.
     */
    private List<okeytasi> adim3_kalanTaslariGruplarinArasinaEklemeyeCalis(List<okeytasi> liste) {
        Log.i("bolunenyeniparca", "anagrup: " + liste.size());
        for (int i = liste.size() - 1; i >= 0; i--) {
            okeytasi anlikTas = liste.get(i);
            for (List<okeytasi> taslar : tumgruplardizisi) {
                if (arayaEklemeBasarlimi(taslar, anlikTas)) {
                    liste.remove(anlikTas);
                    break;
                }
            }
        }
        Log.i("bolunenyeniparca", "anagrup: " + liste.size());
        return liste;
    }

    /**
     * A group of at least five tiles whose first tile has the new tile's color is cut before a
     * tile whose value is one above the new tile. The cut needs at least three tiles in front and
     * at least two from that tile on. Example: [3, 4, 5, 6, 7, 8] and another 6: the 7 sits at
     * index 4, so the group becomes [3, 4, 5, 6] and the new group [6, 7, 8] goes to an empty
     * slot.
     */
    private boolean arayaEklemeBasarlimi(List<okeytasi> taslar, okeytasi anlikTas) {
        Log.i("bolunenyeniparca", "parca: " + anlikTas.getTasinGorunenismi());
        if (taslar.size() >= 5) {
            Log.i("bolunenyeniparca", taslar.size() + " adet ve bakilangrup: " + taslar.get(0).getTasinGorunenismi());
            if (taslar.get(0).getRengi().equals(anlikTas.getRengi())) {
                for (int i = 0; i < taslar.size(); i++) {
                    if (taslar.get(i).getDegeri() == anlikTas.getDegeri() + 1) {
                        if (i > 2 && (taslar.size() - i >= 2)) {
                            List<okeytasi> yeniGrup = new ArrayList<>();
                            yeniGrup.add(anlikTas);
                            for (int j = i; j < taslar.size(); j++) {
                                yeniGrup.add(taslar.get(j));
                            }
                            for (int j = taslar.size() - 1; j >= i; j--) {
                                taslar.remove(j);
                            }
                            Log.i("bolunenyeniparca", "şartlar uydu: " + taslar.get(0).getTasinGorunenismi() + " ve taşımız: " + anlikTas.getTasinGorunenismi());
                            return buGrubuBosGrubaTasi(yeniGrup);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Adds all of tumu to the first empty group and returns true, or returns false when every
     * group holds tiles. The tiles are added by reference, and tumu keeps them.
     */
    private boolean buGrubuBosGrubaTasi(List<okeytasi> tumu) {
        for (List<okeytasi> bosGrup : tumgruplardizisi) {
            if (bosGrup.size() == 0) {
                bosGrup.addAll(tumu);
                return true;
            }
        }
        return false;
    }

    /**
     * Looks at every group of exactly two equal-valued tiles and asks uclemeyeCalisDevami to
     * complete it to three.
     */
    private boolean adim_4_yataylariUclemeyeCalis() {
        for (List<okeytasi> taslar : tumgruplardizisi) {
            if (taslar.size() == 2) {
                if (taslar.get(0).getDegeri() == taslar.get(1).getDegeri()) {
                    uclemeyeCalisDevami(taslar);
                }
            }
        }
        return false;
    }

    /**
     * Takes one tile of the pair's value from a group of more than three tiles, so the donor keeps
     * at least three. A donor whose first and last values match is a set and gives its first tile
     * of a color not in the pair. Any other donor is a run: it is skipped if its first tile has
     * one of the pair's colors, and otherwise gives its first or last tile, whichever has the
     * pair's value.
     */
    private boolean uclemeyeCalisDevami(List<okeytasi> etrafinaBakilanIkili) {
        for (List<okeytasi> taslar : tumgruplardizisi) {
            if (taslar.size() > 3) {
                if (taslar.get(0).getDegeri() == etrafinaBakilanIkili.get(0).getDegeri() || taslar.get(taslar.size() - 1).getDegeri() == etrafinaBakilanIkili.get(0).getDegeri()) {
                    String birinciTasRengi = etrafinaBakilanIkili.get(0).getRengi();
                    String ikinciTasRengi = etrafinaBakilanIkili.get(1).getRengi();
                    if (taslar.get(0).getDegeri() == taslar.get(taslar.size() - 1).getDegeri()) {
                        for (okeytasi tas : taslar) {
                            if (!tas.getRengi().equals(birinciTasRengi) && !tas.getRengi().equals(ikinciTasRengi)) {
                                etrafinaBakilanIkili.add(tas);
                                // Returning right after the removal means the for-each never
                                // advances over the changed ArrayList, which would normally throw
                                // ConcurrentModificationException.
                                taslar.remove(tas);
                                return true;
                            }
                        }
                    } else {
                        if (taslar.get(0).getRengi().equals(birinciTasRengi) || taslar.get(0).getRengi().equals(ikinciTasRengi))
                            continue;
                        else {
                            // Example: pair [tk_9, tm_9] and run ts_ [9, 10, 11, 12]. The run's
                            // first tile matches, giving [tk_9, tm_9, ts_9] and leaving [10, 11,
                            // 12].
                            if (taslar.get(0).getDegeri() == etrafinaBakilanIkili.get(0).getDegeri()) {
                                etrafinaBakilanIkili.add(taslar.get(0));
                                taslar.remove(0);
                                return true;
                            } else if (taslar.get(taslar.size() - 1).getDegeri() == etrafinaBakilanIkili.get(0).getDegeri()) {
                                etrafinaBakilanIkili.add(taslar.get(taslar.size() - 1));
                                taslar.remove(taslar.size() - 1);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * One joker-aware regrouping round. Singles and pairs are dissolved and offered to runs with
     * jokers allowed. Remaining singles are regrouped into sets, jokers go to two-tile groups, and
     * another set-and-run pass follows. With son_Asama true, jokers are also offered to groups of
     * sizes 2 to 14 and then to singles. Every path returns false.
     */
    private boolean adim_5_ikinciAsama(boolean son_Asama) {
        List<okeytasi> anagruptatutayici = new ArrayList<>();

        for (List<okeytasi> okeytasis : tumgruplardizisi) {
            anagruptatutayici = seriolmayanlariBirlestir(anagruptatutayici, okeytasis, 2);
        }

        Collections.sort(anagruptatutayici);

        bosGruplariSonaTasi();

        // With jokers allowed, a tile may bridge a gap using the pool. A tile that fits nothing
        // starts an empty group, because empty groups accept any tile.
        for (okeytasi t : anagruptatutayici) {
            for (List<okeytasi> okeytasis : tumgruplardizisi) {
                if (dikey_icin_grupDongusu(okeytasis, t, true))
                    break;
            }
        }

        if (anagruptatutayici.size() > 0)
            anagruptatutayici.subList(0, anagruptatutayici.size()).clear();
        List<okeytasi> anagrup = new ArrayList<>();

        for (List<okeytasi> okeytasis : tumgruplardizisi) {
            anagrup = seriolmayanlariBirlestir(anagrup, okeytasis, 1);
        }

        Collections.sort(anagrup);

        bosGruplariSonaTasi();

        List<okeytasi> kaldiklarimyeniguruparray = yatay_adim_2_yerlestir(anagrup);

        // Jokers go first to groups of exactly two tiles, completing an equal-value pair or
        // extending a two-tile run.
        jokerVarsaYerlestir(2);

        // anagrup was emptied by yatay_adim_2_yerlestir, so this gathering starts from an empty
        // list. The loop keeps assigning that same list object back to anagrup.
        kaldiklarimyeniguruparray = anagrup;

        for (List<okeytasi> okeytasis : tumgruplardizisi) {
            anagrup = seriolmayanlariBirlestir(kaldiklarimyeniguruparray, okeytasis, 1);
        }

        Collections.sort(anagrup);

        bosGruplariSonaTasi();

        kaldiklarimyeniguruparray = yatay_adim_2_yerlestir(anagrup);
        for (okeytasi t : kaldiklarimyeniguruparray) {
            for (List<okeytasi> okeytasis : tumgruplardizisi) {
                if (dikey_icin_grupDongusu(okeytasis, t, true))
                    break;
            }
        }

        kaldiklarimyeniguruparray.clear();

        // Groups are offered jokers by size, from two tiles upward, and singles come last.
        if (son_Asama) {
            jokerVarsaYerlestir(2);
            jokerVarsaYerlestir(3);
            jokerVarsaYerlestir(4);
            jokerVarsaYerlestir(5);
            jokerVarsaYerlestir(6);
            jokerVarsaYerlestir(7);
            jokerVarsaYerlestir(7);
            jokerVarsaYerlestir(8);
            jokerVarsaYerlestir(9);
            jokerVarsaYerlestir(10);
            jokerVarsaYerlestir(11);
            jokerVarsaYerlestir(12);
            jokerVarsaYerlestir(13);
            jokerVarsaYerlestir(14);
            jokerVarsaYerlestir(1);
        }

        // yerleşmeyen jokerler boş gruplara aktarılır.
        List<okeytasi> kalanJokerler = new ArrayList<>();
        // The pool is copied and cleared before the jokers are handed on, because
        // buTasiBosBirGrubaTasi puts jokers back into grupGercekOkey. Looping over the pool itself
        // while it grows would fail.
        for (okeytasi t : grupGercekOkey) {
            kalanJokerler.add(t);
        }
        if (grupGercekOkey.size() > 0)
            grupGercekOkey.subList(0, grupGercekOkey.size()).clear();
        for (okeytasi t : kalanJokerler) {
            buTasiBosBirGrubaTasi(t);
        }

        // Remaining singles are regrouped into sets once more, then gathered again and offered to
        // runs with jokers allowed.
        for (List<okeytasi> okeytasis : tumgruplardizisi) {
            kaldiklarimyeniguruparray = seriolmayanlariBirlestir(kaldiklarimyeniguruparray, okeytasis, 1);
        }

        Collections.sort(kaldiklarimyeniguruparray);
        bosGruplariSonaTasi();

        kaldiklarimyeniguruparray = yatay_adim_2_yerlestir(kaldiklarimyeniguruparray);

        for (List<okeytasi> okeytasis : tumgruplardizisi) {
            kaldiklarimyeniguruparray = seriolmayanlariBirlestir(kaldiklarimyeniguruparray, okeytasis, 1);
        }

        Collections.sort(kaldiklarimyeniguruparray);
        bosGruplariSonaTasi();

        for (okeytasi t : kaldiklarimyeniguruparray) {
            for (List<okeytasi> okeytasis : tumgruplardizisi) {
                if (dikey_icin_grupDongusu(okeytasis, t, true))
                    break;
            }
        }

        return false;
    }

    /**
     * Offers jokers from the head of the pool to groups holding exactly grupBoyu tiles; the first
     * accepting group in table order takes each one. A group that grows past grupBoyu is no longer
     * a target during this call.
     */
    private void jokerVarsaYerlestir(int grupBoyu) {

        if (grupGercekOkey.size() > 0) {
            for (int i = 0; i < grupGercekOkey.size(); i++) {
                okeytasi gercekOkey = grupGercekOkey.get(0);
                for (List<okeytasi> okeytasis : tumgruplardizisi) {
                    if (okeytasis.size() == grupBoyu && okeyVarYerlestir(okeytasis, gercekOkey)) {
                        Log.i("gercekokeysayisi", "yerlesti : " + grupGercekOkey.size());
                        grupGercekOkey.remove(0);
                        Log.i("gercekokeysayisi", "yerlesti mi : " + grupGercekOkey.size());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Turns one joker into a fake tile that fits pGroup, inserts it and reports whether it did.
     * The fake tile carries the joker's visible name and flip state, and its color and value come
     * from the group.
     */
    private boolean okeyVarYerlestir(List<okeytasi> pGroup, okeytasi okey) {

        if (pGroup.size() == 1) {
            String spRengi = pGroup.get(0).getRengi();
            // A lone tile gets the next value in its color. A lone 13 gets a fake 12 instead of
            // 14, put in front of it so the run stays ascending.
            int spDegeri = pGroup.get(0).getDegeri() + 1;
            if (spDegeri == 14) spDegeri = 12;
            okeytasi sahteokey = new okeytasi(spRengi, spDegeri, true, okey.getTasinGorunenismi());
            sahteokey.setTersCevir(okey.getTersCevir());
            pGroup.add(pGroup.get(0).getDegeri() == 13 ? 0 : 1, sahteokey);
            return true;
        } else {
            // Two equal first values mean a set. Below four tiles, the fake tile takes the group
            // value and the first color missing in the order tk_, tm_, ts_, ty_. Example: [tk_5,
            // ts_5] gets tm_5. A full set of four falls through to false.
            if (pGroup.get(0).getDegeri() == pGroup.get(1).getDegeri()) {
                if (pGroup.size() < 4) {
                    String spRengi;
                    Integer spDegeri = pGroup.get(0).getDegeri();

                    boolean ayni_k, ayni_m, ayni_s, ayni_y;
                    ayni_k = ayni_m = ayni_s = ayni_y = false;

                    for (okeytasi t : pGroup) {
                        switch (t.getRengi()) {
                            case "tk_":
                                ayni_k = true;
                                break;
                            case "tm_":
                                ayni_m = true;
                                break;
                            case "ts_":
                                ayni_s = true;
                                break;
                            case "ty_":
                                ayni_y = true;
                                break;
                        }

                    }

                    if (!ayni_k)
                        spRengi = "tk_";
                    else if (!ayni_m)
                        spRengi = "tm_";
                    else if (!ayni_s)
                        spRengi = "ts_";
                    else if (!ayni_y)
                        spRengi = "ty_";
                    else spRengi = "";

                    okeytasi sahteokey = new okeytasi(spRengi, spDegeri, true, okey.getTasinGorunenismi());
                    // The flip state is read from the head of the pool. When jokerVarsaYerlestir
                    // calls this method, that head is the joker passed in.
                    sahteokey.setTersCevir(grupGercekOkey.get(0).getTersCevir());
                    pGroup.add(sahteokey);
                    return true;
                }
            } else {
                // A run not ending in 1 grows by one tile after its last tile, in that tile's
                // color, with 13 followed by 1. Example: [tm_10, tm_11] gets tm_12, and [12, 13]
                // gets 1.
                if (pGroup.get(pGroup.size() - 1).getDegeri() != 1) {
                    String spRengi = pGroup.get(pGroup.size() - 1).getRengi();
                    int spDegeri = pGroup.get(pGroup.size() - 1).getDegeri() + 1;
                    if (spDegeri == 14) spDegeri = 1;
                    if (spDegeri == 2 && pGroup.size() > 1) spDegeri = pGroup.get(0).getDegeri() - 1;
                    okeytasi sahteokey = new okeytasi(spRengi, spDegeri, true, okey.getTasinGorunenismi());
                    sahteokey.setTersCevir(okey.getTersCevir());
                    pGroup.add(sahteokey);
                    return true;
                } else {
                    // A run ending in 1 has no room after it, so the fake tile goes before the
                    // first tile: [12, 13, 1] becomes [11, 12, 13, 1]. A 14-tile group is refused.
                    String spRengi = pGroup.get(0).getRengi();
                    int spDegeri = pGroup.get(0).getDegeri() - 1;
                    if (pGroup.size() == 14) return false;
                    okeytasi sahteokey = new okeytasi(spRengi, spDegeri, true, okey.getTasinGorunenismi());
                    sahteokey.setTersCevir(okey.getTersCevir());
                    pGroup.add(0, sahteokey);
                    Log.i("sontas", "evet birli " + spDegeri);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Keeps the non-empty groups, in their order, at the front of a new 15-entry array and fills
     * the rest with new empty lists. Helpers that take "the first empty group" then put new groups
     * right after the existing ones. It is called only outside loops over the table; a loop
     * already running over the old array would not see the new one.
     */
    private void bosGruplariSonaTasi() {
        List<List<okeytasi>> yeniListe = new ArrayList<>();

        for (List<okeytasi> okeytasis : tumgruplardizisi) {
            if (okeytasis.size() > 0) {
                yeniListe.add(okeytasis);
            }
        }

        // No bounds check is needed: the array has fifteen entries, and there can be at most
        // fifteen non-empty groups.
        tumgruplardizisi = new List[15];

        int sira = 0;
        for (List<okeytasi> okeytasis : yeniListe) {
            tumgruplardizisi[sira] = okeytasis;
            sira++;
        }

        for (int i = 0; i < tumgruplardizisi.length; i++) {
            List<okeytasi> taslar = tumgruplardizisi[i];
            if (taslar == null || taslar.size() == 0) {
                tumgruplardizisi[i] = new ArrayList<>();
            }
        }

    }

    /**
     * Checks a rack of 30 slots, with 0–14 and 15–29 as two rows. Adjacent occupied slots form a
     * block, an empty slot or a row end closes it, and each block goes to buGrupUygunmu; the first
     * failing block makes the result false. Only a slot's first child is read, and it must be an
     * OkeyTasiImageView. Because buGrupUygunmu runs taslariDuzenle, the StatiklerSnf counters and
     * this object's groups are left as set by the last block arranged.
     */
    public boolean takozBitermi(FrameLayout[] cepteKalanlar, boolean cepteKalanlarDevamGelsin, String sahteOkeyTasi) {
        // taşlar sıralı kutulardan alınıyor.
        List<okeytasi> list_tek = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            // Example: tiles in slots 0–2, slot 3 empty, tiles in 4–7. Slot 3 closes the block of
            // slots 0–2, and the check after the loop closes the block of slots 4–7. Consecutive
            // empty slots check an empty list, which passes.
            if (cepteKalanlar[i].getChildCount() == 0) {
                boolean durum = buGrupUygunmu(list_tek, cepteKalanlarDevamGelsin, sahteOkeyTasi);
                Log.i("uygunmudur", "durum: " + durum);
                if (!durum)
                    return false;
                else
                    list_tek.clear();
            } else {
                list_tek.add(((OkeyTasiImageView) cepteKalanlar[i].getChildAt(0)).getTasbilgisi());
            }
        }

        // The last block of a row has no empty slot after it, so it is checked here. Clearing the
        // list keeps the first row's tiles out of the second row's first block.
        if (!buGrupUygunmu(list_tek, cepteKalanlarDevamGelsin, sahteOkeyTasi))
            return false;

        list_tek.clear();

        for (int i = 15; i < 30; i++) {
            if (cepteKalanlar[i].getChildCount() == 0) {
                if (!buGrupUygunmu(list_tek, cepteKalanlarDevamGelsin, sahteOkeyTasi))
                    return false;
                else
                    list_tek.clear();
            } else {
                list_tek.add(((OkeyTasiImageView) cepteKalanlar[i].getChildAt(0)).getTasbilgisi());
            }
        }

        if (!buGrupUygunmu(list_tek, cepteKalanlarDevamGelsin, sahteOkeyTasi))
            return false;

        list_tek.clear();

        return true;
    }

    /**
     * Eğer elimdeki grup okey içeriyorsa(sahte okeyleri de içeriyor), bunun uygun kullanmınıza değerlendirir.
     */
    private List<okeytasi> grupuygunmu_jokerdegeriAta(List<okeytasi> lst) {
        // Looks for the first joker; a group without any joker comes back as it is. Otherwise
        // grupYataymi chooses between the set branch and the run branch.
        okeytasi okeyTasi = null;
        for (okeytasi t : lst) {
            if (t.getOkeymi() && okeyTasi == null) {
                okeyTasi = t;
            }
        }
        if (okeyTasi == null)
            return lst;

        boolean grupyatay = grupYataymi(lst);
        int enkucukdeger = 0;
        if (grupyatay) {
            if (lst.size() > 4) {
                return lst;
            } else {
                // enkucukdeger is the value of the first non-joker among the first three tiles, or
                // tile 0's value when all three are jokers.
                if (lst.get(0).getOkeymi()) {
                    if (lst.get(1).getOkeymi()) {
                        if (lst.get(2).getOkeymi()) {
                            enkucukdeger = lst.get(0).getDegeri();
                        } else {
                            enkucukdeger = lst.get(2).getDegeri();
                        }
                    } else {
                        enkucukdeger = lst.get(1).getDegeri();
                    }
                } else {
                    enkucukdeger = lst.get(0).getDegeri();
                }

                boolean tekrark, tekrarm, tekrars, tekrary;
                tekrark = tekrarm = tekrars = tekrary = false;
                for (okeytasi t : lst) {
                    switch (t.getRengi()) {
                        case "tk_":
                            tekrark = true;
                            break;
                        case "tm_":
                            tekrarm = true;
                            break;
                        case "ts_":
                            tekrars = true;
                            break;
                        case "ty_":
                            tekrary = true;
                            break;
                    }
                }

                // Example: with tk_ and tm_ present and ts_ and ty_ absent, rengiSecildi starts
                // false. rengi_m and then rengi_s become "tk_", rengiSecildi turns true at the ts_
                // check, and rengi_ver stays "ty_".
                String rengi_ver = "ty_";
                String rengi_s = "ts_";
                String rengi_m = "tm_";
                boolean rengiSecildi = !tekrark;
                if (!tekrarm) {
                    if (!rengiSecildi) {
                        rengiSecildi = true;
                        rengi_m = "tk_";
                    }
                } else {
                    rengi_m = "tk_";
                }
                if (!tekrars) {
                    if (!rengiSecildi) {
                        rengiSecildi = true;
                        rengi_s = rengi_m;
                    }
                } else {
                    rengi_s = rengi_m;
                }
                if (tekrary || !rengiSecildi)
                    rengi_ver = rengi_s;

                for (okeytasi t : lst) {
                    if (t.getOkeymi()) {
                        t = new okeytasi(rengi_ver, enkucukdeger, true, t.getTasinGorunenismi());
                    }
                }

                return lst;
            }
        } else {

            // Run branch: sprengi is the color of the first non-joker among the first three tiles,
            // falling back to tile 0's color.
            String sprengi = lst.get(0).getRengi();
            if (!lst.get(0).getOkeymi()) {
                sprengi = lst.get(0).getRengi();
            } else if (!lst.get(1).getOkeymi()) {
                sprengi = lst.get(1).getRengi();
            } else if (!lst.get(2).getOkeymi()) {
                sprengi = lst.get(2).getRengi();
            }

            int degerbilgisi = 0;
            for (okeytasi t : lst) {
                if (!t.getOkeymi()) {
                    int deger = t.getDegeri();
                    if (degerbilgisi == 0) {
                        degerbilgisi = deger;
                    } else if (deger > degerbilgisi || deger == 1 && degerbilgisi > 10) {
                        break;
                    }
                }
            }

            for (int i = 0; i < lst.size(); i++) {
                okeytasi t = lst.get(i);
                if (t.getOkeymi()) {
                    if (i == 0) {
                        if (!lst.get(1).getOkeymi()) {
                            // For a joker at index 0 followed by a non-joker, a tile is built from
                            // the joker's own value plus one, with 14 wrapping to 1.
                            int degeratanacakdeger = t.getDegeri() + 1;
                            if (degeratanacakdeger == 14) {
                                degeratanacakdeger = 1;
                            }
                            t = new okeytasi(sprengi, degeratanacakdeger, true, t.getTasinGorunenismi());
                        }
                    }
                }
            }
        }

        return lst;
    }

    /**
     * Eğer elimdeki grup okey içeriyorsa(sahte okeyleri de içeriyor), bunun uygun kullanmınıza değerlendirir.
     */
    private boolean buGrupUygunmu(List<okeytasi> lst, boolean cepteKalanlarDevamGelsin, String sahteOkeyTasi) {
        // An empty block, as between two empty slots, is always valid. Without
        // cepteKalanlarDevamGelsin, a block must hold three tiles or more.
        if (lst == null || lst.size() == 0)
            return true;

        if (!cepteKalanlarDevamGelsin && lst.size() < 3) {
            return false;
        }

        for (okeytasi t : lst) {
            Log.i("uygunmu", "taş: " + t.getRengi() + " ve " + t.getDegeri());
        }

        // Validity is judged by running the full arrangement on this block alone: it passes only
        // if no group of one or two tiles is left. Example: tk_3, tk_4, tk_5 fed in ascending
        // order form one run of three, both counts stay 0, and the result is true.
        taslariDuzenle(lst, sahteOkeyTasi);

        Log.i("uygunmu", "duzenlendi");

        return StatiklerSnf.TAKOZ_BIRLI_SAYISI <= 0 && StatiklerSnf.TAKOZ_IKILI_SAYISI <= 0;
    }

    /**
     * Eğer elimdeki grup okey içeriyorsa(sahte okeyleri de içeriyor), bunun uygun kullanmınıza değerlendirir.
     */
    private boolean buGrupUygunmu__tektekbakma(List<okeytasi> lst, boolean cepteKalanlarDevamGelsin, String sahteOkeyTasi) {
        // Checks a block directly by its tiles instead of rearranging it. null counts as valid;
        // without cepteKalanlarDevamGelsin, fewer than three tiles fail.
        if (lst == null) {
            return true;
        } else if (!cepteKalanlarDevamGelsin && lst.size() < 3) {
            return false;
        }

        boolean grupyatay = grupYataymi(lst);

        if (grupyatay) {
            Log.i("yataydikey", "grup yatay");
            // A set holds at most four tiles, and every non-joker must have the value of the first
            // non-joker; a different value fails at once.
            if (lst.size() > 4) {
                return false;
            } else {
                int tekrark, tekrarm, tekrars, tekrary;
                tekrark = tekrarm = tekrars = tekrary = 0;
                int degerbilgisi = 0;
                // Colors are counted only for tiles after the first non-joker, and a color seen
                // twice among those fails.
                for (int i = 0; i < lst.size(); i++) {
                    okeytasi t = lst.get(i);
                    if (!t.getOkeymi()) {
                        if (degerbilgisi == 0) {
                            degerbilgisi = t.getDegeri();
                        } else {
                            if (degerbilgisi == t.getDegeri()) {
                                switch (t.getRengi()) {
                                    case "tk_":
                                        tekrark++;
                                        break;
                                    case "tm_":
                                        tekrarm++;
                                        break;
                                    case "ts_":
                                        tekrars++;
                                        break;
                                    case "ty_":
                                        tekrary++;
                                        break;
                                }
                            } else {
                                return false;
                            }
                        }
                    }
                }
                if (tekrark > 1 || tekrarm > 1 || tekrars > 1 || tekrary > 1) {
                    return false;
                }
            }

            return true;
        } else {
            Log.i("yataydikey", "grup dikey");
            boolean dogrumu = true;
            String str_rengi = "";
            int mevcut_deger, olmasi_iste_deger;
            mevcut_deger = olmasi_iste_deger = 0;

            Log.i("yataydikeymevcut", " mevcut deger: " + mevcut_deger + " olması gereken:" + olmasi_iste_deger);

            // Forward walk over a run: mevcut_deger is the last value seen and olmasi_iste_deger
            // the value expected next, with 13 wrapping to 1. Example: [tm_11, tm_12, tm_13,
            // tm_1]: 11 sets the color and expects 12, 12 moves the expectation to 13, and 13
            // moves it to 1. The walk reads tiles 0 to size − 2; the last tile is read only as the
            // neighbour after a joker.
            for (int i = 0; i < lst.size() - 1; i++) {
                okeytasi t = lst.get(i);
                int yeni_deger;
                // A joker followed by a non-joker takes that tile's value and color, so the next
                // tile is then expected to carry exactly its own value.
                if (lst.get(i).getOkeymi()) {
                    if (olmasi_iste_deger != 0) {
                        yeni_deger = olmasi_iste_deger + 1;
                        if (yeni_deger == 14) {
                            yeni_deger = 1;
                        }
                    } else {
                        yeni_deger = olmasi_iste_deger;
                        olmasi_iste_deger = mevcut_deger;
                    }

                    if (!lst.get(i + 1).getOkeymi()) {
                        yeni_deger = lst.get(i + 1).getDegeri();
                        str_rengi = lst.get(i + 1).getRengi();
                    }
                } else {
                    if (str_rengi.equals("")) {
                        str_rengi = t.getRengi();
                        mevcut_deger = t.getDegeri();
                        olmasi_iste_deger = mevcut_deger + 1;
                        if (olmasi_iste_deger == 14) olmasi_iste_deger = 1;
                        Log.i("yataydikeymevcut_a", str_rengi + " mevcut deger: " + mevcut_deger + " olması gereken:" + olmasi_iste_deger);
                        continue;
                    }
                    if (t.getDegeri() != olmasi_iste_deger || !t.getRengi().equals(str_rengi)) {
                        Log.i("yataydikeymevcut2", str_rengi + " mevcut deger: " + mevcut_deger + " olması gereken:" + olmasi_iste_deger);
                        dogrumu = false;
                        continue;
                    }
                    Log.i("yataydikeymevcut_b", " taş değeri: " + t.getDegeri() + " olması gereken:" + olmasi_iste_deger);
                    yeni_deger = olmasi_iste_deger + 1;
                    if (yeni_deger == 14) {
                        dogrumu = true;
                        mevcut_deger = olmasi_iste_deger;
                        olmasi_iste_deger = 1;
                        continue;
                    }
                }
                mevcut_deger = olmasi_iste_deger;
                olmasi_iste_deger = yeni_deger;

                dogrumu = true;
            }

            if (dogrumu) {
                return true;
            } else {
                str_rengi = "";
                dogrumu = true;
                olmasi_iste_deger = 0;
                // Backward walk from the last tile down to index 1. Each value is expected to be
                // one below the previous, and 1 wraps back to 13.
                for (int i = lst.size() - 1; i >= 1 && dogrumu; i--) {
                    okeytasi t = lst.get(i);
                    if (!lst.get(i).getOkeymi()) {
                        if (str_rengi.equals("")) {
                            str_rengi = t.getRengi();
                            olmasi_iste_deger = t.getDegeri() - 1;
                            if (olmasi_iste_deger == 0) olmasi_iste_deger = 13;
                            continue;
                        }
                        if (t.getDegeri() != olmasi_iste_deger || !t.getRengi().equals(str_rengi)) {
                            dogrumu = false;
                            continue;
                        }
                        olmasi_iste_deger -= 1;
                        if (olmasi_iste_deger == 0) {
                            dogrumu = true;
                            olmasi_iste_deger = 13;
                            continue;
                        }
                    } else {
                        if (olmasi_iste_deger != 0) {
                            olmasi_iste_deger = olmasi_iste_deger - 1;
                            if (olmasi_iste_deger == 14) {
                                olmasi_iste_deger = 1;
                            }
                        }

                        if (!lst.get(i - 1).getOkeymi()) {
                            olmasi_iste_deger = lst.get(i - 1).getDegeri();
                            str_rengi = lst.get(i - 1).getRengi();
                        }
                    }
                    dogrumu = true;
                }
            }
            return true;
        }
    }

    /**
     * bu grubun yatay olup olmadığını denetler. yatay olmadığını dikey olduğunu kabul eder.
     */
    private boolean grupYataymi(List<okeytasi> lst) {
        // Looks at the first three non-jokers only. The result is true when the first two share a
        // value, and it is decided when the third is reached. Example: [tk_5, joker, tm_5, ts_5]
        // gives true at ts_5, while [tk_5, tm_5] has no third non-joker and gives false.
        int degerbilgisi = 0;
        int degerbilgisi2 = 0;
        for (int i = 0; i < lst.size(); i++) {
            okeytasi t = lst.get(i);
            if (!t.getOkeymi()) {
                if (degerbilgisi == 0) {
                    degerbilgisi = t.getDegeri();
                } else {
                    if (degerbilgisi2 != 0) {
                        return degerbilgisi == degerbilgisi2;
                    }
                    degerbilgisi2 = t.getDegeri();
                }
            }
        }
        return false;
    }

    /**
     * Splits the string into a three-character color prefix and a number, and returns the same
     * color with the next value, 13 wrapping to 1. Example: "ts_4" gives "ts_5", and "ts_13" gives
     * "ts_1".
     */
    public String gostergedenOkeyiGonder(String gosterge_str) {
        String rengi = gosterge_str.substring(0, 3);
        int degeri = Integer.parseInt(gosterge_str.replace(rengi, ""));
        degeri = degeri != 13 ? degeri + 1 : 1;
        return rengi + String.valueOf(degeri);
    }
}
