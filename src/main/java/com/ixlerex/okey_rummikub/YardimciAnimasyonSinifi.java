/*
 * Static helpers that animate a view: nesneyiTitrestir schedules Tada effects and bolumyildiziSac
 * emits one star-particle burst.
 */
package com.ixlerex.okey_rummikub;

import android.app.Activity;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.plattysoft.leonids.ParticleSystem;

public class YardimciAnimasyonSinifi {

    /**
     * Both animations are posted, so the call returns at once; the first starts after 1000 ms, and
     * with ikinci a 1000 ms one starts at 2500 ms.
     */
    public static void nesneyiTitrestir(View nesne, boolean ikinci)
    {
        nesne.postDelayed(new Runnable() {
            @Override
            public void run() {

                YoYo.with(Techniques.Tada).duration(500).repeat(1).playOn(nesne);
            }
        }, 1000);


        if(ikinci) {
            nesne.postDelayed(new Runnable() {
                @Override
                public void run() {

                    YoYo.with(Techniques.Tada).duration(1000).repeat(1).playOn(nesne);
                }
            }, 2500);
        }

    }


    public static void bolumyildiziSac(Activity activity, View view)
    {
        // Up to 200 particles using star_mv, each living 1500 ms; oneShot emits 50 of them from
        // the view.
        ParticleSystem ps = new ParticleSystem(activity, 200, R.drawable.star_mv, 1500);
        ps.setSpeedRange(0.1f, 0.3f);
        ps.oneShot(view,50);
    }



}
