/*
 * Draws a 30-slot rack of tiles inside a given layout. Each method inflates takozlar_popup and
 * collects frm_takoz_1 to frm_takoz_30 into an array. It then empties every slot and adds an
 * OkeyTasiImageView for each non-null okeytasi at the same index, using the drawable named by
 * getTasinGorunenismi. robotunTakozunuDuzenle does only that inside lyt_ortaalan.
 * oyunBittiPopupGoster first inflates the end-of-game popup into anaLyt, sets its title, coin,
 * level and points text through KaydetmeYardimciSinif and wires its buttons, then draws the rack
 * into the popup's frm_takozumuz.
 */
package com.ixlerex.okey_rummikub;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class RobotTakozlariDuzenle {


    /**
     * TumTakozTaslari is read by position: entry i lands in slot i+1, a null entry leaves its slot
     * empty, and the array may hold at most 30 entries.
     */
    public void robotunTakozunuDuzenle(Context context, LinearLayout lyt_ortaalan, okeytasi[] TumTakozTaslari)
    {

        // Inflating with lyt_ortaalan as root attaches the rack to it, so the lookups below find
        // the newly added slots.
        View.inflate(context,R.layout.takozlar_popup,lyt_ortaalan);


        // Index 0 holds frm_takoz_1 and index 29 holds frm_takoz_30, matching the tile array's
        // positions.
        FrameLayout[] takozTaslari=new FrameLayout[30];

        takozTaslari[0]=lyt_ortaalan.findViewById(R.id.frm_takoz_1);
        takozTaslari[1]=lyt_ortaalan.findViewById(R.id.frm_takoz_2);
        takozTaslari[2]=lyt_ortaalan.findViewById(R.id.frm_takoz_3);
        takozTaslari[3]=lyt_ortaalan.findViewById(R.id.frm_takoz_4);
        takozTaslari[4]=lyt_ortaalan.findViewById(R.id.frm_takoz_5);
        takozTaslari[5]=lyt_ortaalan.findViewById(R.id.frm_takoz_6);
        takozTaslari[6]=lyt_ortaalan.findViewById(R.id.frm_takoz_7);
        takozTaslari[7]=lyt_ortaalan.findViewById(R.id.frm_takoz_8);
        takozTaslari[8]=lyt_ortaalan.findViewById(R.id.frm_takoz_9);
        takozTaslari[9]=lyt_ortaalan.findViewById(R.id.frm_takoz_10);
        takozTaslari[10]=lyt_ortaalan.findViewById(R.id.frm_takoz_11);
        takozTaslari[11]=lyt_ortaalan.findViewById(R.id.frm_takoz_12);
        takozTaslari[12]=lyt_ortaalan.findViewById(R.id.frm_takoz_13);
        takozTaslari[13]=lyt_ortaalan.findViewById(R.id.frm_takoz_14);
        takozTaslari[14]=lyt_ortaalan.findViewById(R.id.frm_takoz_15);
        takozTaslari[15]=lyt_ortaalan.findViewById(R.id.frm_takoz_16);
        takozTaslari[16]=lyt_ortaalan.findViewById(R.id.frm_takoz_17);
        takozTaslari[17]=lyt_ortaalan.findViewById(R.id.frm_takoz_18);
        takozTaslari[18]=lyt_ortaalan.findViewById(R.id.frm_takoz_19);
        takozTaslari[19]=lyt_ortaalan.findViewById(R.id.frm_takoz_20);
        takozTaslari[20]=lyt_ortaalan.findViewById(R.id.frm_takoz_21);
        takozTaslari[21]=lyt_ortaalan.findViewById(R.id.frm_takoz_22);
        takozTaslari[22]=lyt_ortaalan.findViewById(R.id.frm_takoz_23);
        takozTaslari[23]=lyt_ortaalan.findViewById(R.id.frm_takoz_24);
        takozTaslari[24]=lyt_ortaalan.findViewById(R.id.frm_takoz_25);
        takozTaslari[25]=lyt_ortaalan.findViewById(R.id.frm_takoz_26);
        takozTaslari[26]=lyt_ortaalan.findViewById(R.id.frm_takoz_27);
        takozTaslari[27]=lyt_ortaalan.findViewById(R.id.frm_takoz_28);
        takozTaslari[28]=lyt_ortaalan.findViewById(R.id.frm_takoz_29);
        takozTaslari[29]=lyt_ortaalan.findViewById(R.id.frm_takoz_30);


        // Clearing every slot first keeps a tile that is no longer in the array from staying
        // visible from an earlier drawing.
        for(int i=0;i<30;i++){

            takozTaslari[i].removeAllViews();

        }

        for (int i = 0; i < TumTakozTaslari.length; i++) {

            if(TumTakozTaslari[i]!=null)
            {
                ImageView resim=new OkeyTasiImageView(context);
                resim.setScaleType(ImageView.ScaleType.FIT_XY);
                // The image is found by name among the app's drawables, so each tile's
                // getTasinGorunenismi must match a drawable resource name.
                resim.setImageResource(context.getResources().getIdentifier(TumTakozTaslari[i].getTasinGorunenismi(), "drawable", context.getPackageName()));
                takozTaslari[i].addView(resim);

            }

        }



    }



    /**
     * kim names the winner, with "Ben" meaning the local player; car equal to 2 doubles the points
     * and adds the x2 note; lyt_sagust_yenioyun is shaken when the popup is closed.
     */
    public void oyunBittiPopupGoster(Context context, RelativeLayout anaLyt, okeytasi[] TumTakozTaslari, String kim, int car, LinearLayout lyt_sagust_yenioyun) {

        // The popup is appended as the last child of anaLyt, which the close handler relies on
        // when it removes that child.
        View.inflate(context,R.layout.oyunbitti_popup1,anaLyt);

        ConstraintLayout const_popup = anaLyt.findViewById(R.id.const_popup_arkaplan);

        KaydetmeYardimciSinif kydYrdm=new KaydetmeYardimciSinif();

        LinearLayout frm_takozumuz = anaLyt.findViewById(R.id.frm_takozumuz);

        // The rack goes inside frm_takozumuz, so the slot lookups below search only the popup.
        View.inflate(context, R.layout.takozlar_popup, frm_takozumuz);

        String x2="";

        if(car==2)
        {
            x2=" (Okey ile x2)";
        }

        // Turning "Ben" into an empty string lets every check below treat an empty kim as the
        // player's own win.
        if(kim.equals("Ben") ){
            kim="";
        }



        TextView tvPopupBaslik= anaLyt.findViewById(R.id.tv_popup_bitti_baslik);

        // Example: kim "Ben" with car 2 gives "Tebrikler! Kazandınız! (Okey ile x2)"; kim "X" with
        // car 1 gives "X Kazandı!".
        if(kim.equals(""))
        {
            tvPopupBaslik.setText("Tebrikler! Kazandınız!"+x2);
        }
        else
        {
            tvPopupBaslik.setText(kim+" Kazandı!"+x2);
        }

        TextView tvjeton=anaLyt.findViewById(R.id.tv_jeton);
        TextView tvseviye=anaLyt.findViewById(R.id.tv_seviye);
        TextView tvpuanay=anaLyt.findViewById(R.id.tv_seviyebilgi);

        // Coins are written with 10 whatever the outcome, and the label then reads the stored
        // count back.
        kydYrdm.yazJetonSayisi(context,10);
        tvjeton.setText("JETON: "+String.valueOf(kydYrdm.okuJetonSayisi(context)));
        String bilgi="";

        // Only the player's own win earns points: 8 when car is 2, otherwise 4; a win by anyone
        // else writes no points.
        if(kim.equals(""))
        {
            if(car==2)
            {
                kydYrdm.yazPuanSayisi(context,8);
                bilgi="8 puan kazandın.";
            }
            else
            {
                kydYrdm.yazPuanSayisi(context,4);
                bilgi="4 puan kazandın.";
            }
        }
        else
        {
            bilgi="Puan kazanamadın.";
        }



        // Read after the points are written so the label includes this game; 104 stored points
        // give 104/100+1 = level 2.
        tvseviye.setText("SEVİYE: "+String.valueOf((kydYrdm.okuPuanSayisi(context)/100)+1));
        tvpuanay.setText(bilgi);



        ConstraintLayout lyt=anaLyt.findViewById(R.id.lyt_popup_endis);

        // Giving the backdrop a click listener makes it clickable, so taps on empty popup space
        // are consumed and logged instead of reaching the views underneath.
        lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Dokunma","boşluğa dokunuldu.");
            }
        });


        LinearLayout   lyt_yenioyunum=anaLyt.findViewById(R.id.lyt_yenioyunum);


        lyt_yenioyunum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removes anaLyt's last child, which is the popup as long as nothing was added to
                // anaLyt after it.
                View childView = anaLyt.getChildAt(anaLyt.getChildCount() - 1);
                anaLyt.removeView(childView);
                // With true, the new-game view shakes after 1 s and again after 2.5 s.
                YardimciAnimasyonSinifi.nesneyiTitrestir(lyt_sagust_yenioyun,true);

            }
        });


        // Same slot lookup and drawing as robotunTakozunuDuzenle, but searched within
        // frm_takozumuz.
        FrameLayout[] takozTaslari=new FrameLayout[30];

        takozTaslari[0]=frm_takozumuz.findViewById(R.id.frm_takoz_1);
        takozTaslari[1]=frm_takozumuz.findViewById(R.id.frm_takoz_2);
        takozTaslari[2]=frm_takozumuz.findViewById(R.id.frm_takoz_3);
        takozTaslari[3]=frm_takozumuz.findViewById(R.id.frm_takoz_4);
        takozTaslari[4]=frm_takozumuz.findViewById(R.id.frm_takoz_5);
        takozTaslari[5]=frm_takozumuz.findViewById(R.id.frm_takoz_6);
        takozTaslari[6]=frm_takozumuz.findViewById(R.id.frm_takoz_7);
        takozTaslari[7]=frm_takozumuz.findViewById(R.id.frm_takoz_8);
        takozTaslari[8]=frm_takozumuz.findViewById(R.id.frm_takoz_9);
        takozTaslari[9]=frm_takozumuz.findViewById(R.id.frm_takoz_10);
        takozTaslari[10]=frm_takozumuz.findViewById(R.id.frm_takoz_11);
        takozTaslari[11]=frm_takozumuz.findViewById(R.id.frm_takoz_12);
        takozTaslari[12]=frm_takozumuz.findViewById(R.id.frm_takoz_13);
        takozTaslari[13]=frm_takozumuz.findViewById(R.id.frm_takoz_14);
        takozTaslari[14]=frm_takozumuz.findViewById(R.id.frm_takoz_15);
        takozTaslari[15]=frm_takozumuz.findViewById(R.id.frm_takoz_16);
        takozTaslari[16]=frm_takozumuz.findViewById(R.id.frm_takoz_17);
        takozTaslari[17]=frm_takozumuz.findViewById(R.id.frm_takoz_18);
        takozTaslari[18]=frm_takozumuz.findViewById(R.id.frm_takoz_19);
        takozTaslari[19]=frm_takozumuz.findViewById(R.id.frm_takoz_20);
        takozTaslari[20]=frm_takozumuz.findViewById(R.id.frm_takoz_21);
        takozTaslari[21]=frm_takozumuz.findViewById(R.id.frm_takoz_22);
        takozTaslari[22]=frm_takozumuz.findViewById(R.id.frm_takoz_23);
        takozTaslari[23]=frm_takozumuz.findViewById(R.id.frm_takoz_24);
        takozTaslari[24]=frm_takozumuz.findViewById(R.id.frm_takoz_25);
        takozTaslari[25]=frm_takozumuz.findViewById(R.id.frm_takoz_26);
        takozTaslari[26]=frm_takozumuz.findViewById(R.id.frm_takoz_27);
        takozTaslari[27]=frm_takozumuz.findViewById(R.id.frm_takoz_28);
        takozTaslari[28]=frm_takozumuz.findViewById(R.id.frm_takoz_29);
        takozTaslari[29]=frm_takozumuz.findViewById(R.id.frm_takoz_30);


        for(int i=0;i<30;i++){

            takozTaslari[i].removeAllViews();

        }

        // Each non-null tile is drawn at its own index, so gaps in the array stay empty slots in
        // the popup.
        for (int i = 0; i < TumTakozTaslari.length; i++) {

            if(TumTakozTaslari[i]!=null)
            {
                ImageView resim=new OkeyTasiImageView(context);
                resim.setScaleType(ImageView.ScaleType.FIT_XY);
                resim.setImageResource(context.getResources().getIdentifier(TumTakozTaslari[i].getTasinGorunenismi(), "drawable", context.getPackageName()));
                takozTaslari[i].addView(resim);

            }

        }

    }

}
