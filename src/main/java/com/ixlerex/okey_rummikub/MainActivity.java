/*
 * Runs the start screen. onCreate starts the Mobile Ads SDK, registers test devices, loads the
 * banner and wires the start and settings buttons. Every onResume refreshes the level, win and
 * coin labels from KaydetmeYardimciSinif and requests a new interstitial, which the load callback
 * stores in mInterstitialAd. A start tap passes a one-second guard into oyunuBaslat. That method
 * shows a loaded interstitial and opens OyunOkey once the ad closes or fails to show, or opens
 * OyunOkey at once when no ad is loaded.
 */
package com.ixlerex.okey_rummikub;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private AdView mAdView;
    /**
     * Static, so the guard is shared by every MainActivity instance; it stays true for about a
     * second after a start tap.
     */
    private static boolean baslayaBasildimi=false;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        MobileAds.initialize(MainActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        MobileAds.setRequestConfiguration(admob_reklam_reqConfigTestCihazlariicin());

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        final ImageView iv_basla=findViewById(R.id.iv_basla);

        iv_basla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap arriving while the flag is false starts the game, so quick double
                // taps cannot open OyunOkey twice.
                if(!baslayaBasildimi)
                {
                    baslayaBasildimi=true;
                    oyunuBaslat();
                }

                // Every tap, even an ignored one, queues a reset; with taps at 0 ms and 600 ms the
                // reset queued by the first clears the flag at 1000 ms.
                iv_basla.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        baslayaBasildimi=false;
                    }
                },1000);

            }
        });

        final LinearLayout lyt_ayarlar=findViewById(R.id.lyt_ayarlar);

        lyt_ayarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(MainActivity.this,Ayarlar.class);
                startActivity(intent);
            }
        });




    }

    @Override
    protected void onResume() {
        super.onResume();
        seviyeGalibiyetveJetonGoster();
        // A new load starts on each resume, so an ad used by an earlier start is replaced when the
        // player comes back.
        gecisreklaminiHazirla();

    }

    private void seviyeGalibiyetveJetonGoster()
    {
        KaydetmeYardimciSinif kydYrdmSnf=new KaydetmeYardimciSinif();
        final TextView tv_seviye=findViewById(R.id.tv_seviye);
        final TextView tv_kazanilan=findViewById(R.id.tv_kazanilan);
        final TextView tv_jeton=findViewById(R.id.tv_jeton);

        // Integer division: 0–99 stored points show level 1, 250 points show level 3.
        tv_seviye.setText("SEVİYE: "+String.valueOf((kydYrdmSnf.okuPuanSayisi(MainActivity.this)/100)+1));
        tv_kazanilan.setText("GALİBİYET: "+String.valueOf(kydYrdmSnf.okuGalibiyetSayisi(MainActivity.this)));
        tv_jeton.setText("JETON: "+String.valueOf(kydYrdmSnf.okuJetonSayisi(MainActivity.this)));

    }

    private void oyunuBaslat()
    {
        // mInterstitialAd is null until a load succeeds and again once an ad has been used, so
        // this decides whether the game waits for an ad.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.

                    Intent intent=new Intent(MainActivity.this,OyunOkey.class);
                    startActivity(intent);
                    // Clearing the reference keeps the same ad from being shown twice; later
                    // starts go straight to OyunOkey until onResume loads another.
                    mInterstitialAd=null;
                }
                      @Override
                      public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.

                          Intent intent=new Intent(MainActivity.this,OyunOkey.class);
                          startActivity(intent);
                        mInterstitialAd=null;
                      }});


        } else {
            Intent intent=new Intent(MainActivity.this,OyunOkey.class);
            startActivity(intent);
        }

    }

    private void gecisreklaminiHazirla()
    {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The result arrives later through the callback, so a start tap made before loading
        // finishes opens the game with no ad.
        InterstitialAd.load(this,getResources().getString(R.string.reklam_gecis_id),adRequest,
                new InterstitialAdLoadCallback()
                    {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    mInterstitialAd = interstitialAd;
                    Log.i("reklamgecis", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Handle the error
                    Log.i("reklamgecis", loadAdError.getMessage());
                    mInterstitialAd = null;
                    }
                    });
    }






    /**
     * Applies the configuration to MobileAds itself and also returns it to the caller.
     */
    public RequestConfiguration admob_reklam_reqConfigTestCihazlariicin()
    {
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("5877837A3B122071AFBEB455382FBB99");
        testDeviceIds.add("1D9798C563B5144BDD3594E86A43AA2D");
        testDeviceIds.add("3EF4283D96EBDA3B4BB9C637C7FD9E0D");
        testDeviceIds.add("E73D9DA08B858A24D080E878B8DB9B34");
        testDeviceIds.add("62F84633581B64A3C2F50DB34BD1C18A");


        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);


        return configuration;
    }

}
