/*
 * Works on a rack of 30 FrameLayout slots, where a slot holds a tile when it has a child view;
 * slots 1–15 form one row and 16–30 the other. takozdaKacTasVar counts occupied slots.
 * sag_sol_yondeBoslukVarmi searches one row from a 1-based starting slot for an empty one,
 * optionally trying the opposite direction too.
 */
package com.ixlerex.okey_rummikub;

import android.widget.FrameLayout;

public class YardimciSinifTakozTasHareketleri {


    /**
     * A slot with several children still counts once; an all-empty array gives 0.
     */
    public int takozdaKacTasVar(FrameLayout[] layoutDizi) {
        //takozumuzda kaç taş kaldığını döndürür.
        int kactane=0;

        for(int i=0;i<layoutDizi.length;i++)
        {
            if(layoutDizi[i].getChildCount()>0)
            {
                kactane++;
            }
        }

        return kactane;

    }




    /**
     * hangielemandan must be 1 to 30 and layoutDizi must hold all 30 slots; the scan includes the
     * starting slot and never crosses into the other row.
     */
    public int sag_sol_yondeBoslukVarmi(FrameLayout[] layoutDizi, int hangielemandan, boolean sagyonu,boolean anakontrololsun) {
        //takoz taşlarını sağa veya sola kontrol eden ve boşluk var mı diye bakan fonksiyon.
        //Boş hanenin 1'den başlayan sırasını, boşluk yoksa 0 döndürür.
        //anakontrololsun ise o yönde boşluk bulunamazsa diğer yöne de bakılır.


        if (sagyonu) {

            //sıranın başındaki haneden başlandıysa doğrudan diğer yöne bakılır
            if ((hangielemandan == 1 || hangielemandan == 16) && anakontrololsun) {
                // Slot 1 or 16 already begins its row, so only the other direction is tried; if
                // that finds nothing, the call at the end repeats the same search and returns 0.
                if (sag_sol_yondeBoslukVarmi(layoutDizi, hangielemandan, false, false) > 0)
                    return sag_sol_yondeBoslukVarmi(layoutDizi, hangielemandan, false, false);

            } else {
                // Example: starting at 5 with slots 5 and 4 full and slot 3 empty, the loop checks
                // 5, 4, then 3 and returns 3.
                if (hangielemandan <= 15) {
                    int i=hangielemandan;
                    while(i>=1)
                    {
                        if (layoutDizi[i - 1].getChildCount() == 0) {
                            return i;
                        }

                        i--;
                    }

                } else {

                    int i=hangielemandan;
                    // Stops at 16 so the scan stays inside the second row.
                    while(i>=16)
                    {
                        if (layoutDizi[i - 1].getChildCount() == 0) {
                            return i;
                        }
                        i--;
                    }

                }
            }

        } else {
            //sıranın sonundaki haneden başlandıysa doğrudan diğer yöne bakılır
            if ((hangielemandan == 15 || hangielemandan == 30) && anakontrololsun) {
                if (sag_sol_yondeBoslukVarmi(layoutDizi, hangielemandan, true, false) > 0) {
                    return sag_sol_yondeBoslukVarmi(layoutDizi, hangielemandan, true, false);
                }

            } else {
                if (hangielemandan <= 15) {
                    int i=hangielemandan;
                    // Scans toward higher numbers only up to 15, the end of the first row.
                    while(i<=15)
                    {
                        if (layoutDizi[i - 1].getChildCount() == 0) {
                            return i;
                        }
                        i++;
                    }

                } else {

                    int i=hangielemandan;
                    while(i<=30)
                    {
                        if (layoutDizi[i - 1].getChildCount() == 0) {
                            return i;
                        }
                        i++;
                    }

                }
            }
        }

        // A failed scan is retried once in the other direction with the fallback turned off, so
        // recursion never goes deeper than one call.
        if (anakontrololsun) {
            return sag_sol_yondeBoslukVarmi(layoutDizi, hangielemandan, !sagyonu, false);
        } else {
            return 0;
        }

    }


}
