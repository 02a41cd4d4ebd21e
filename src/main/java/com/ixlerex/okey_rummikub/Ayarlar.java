/*
 * Shows and edits saved game settings on one screen: five tappable text views where one is marked
 * as chosen, six radio buttons for a stored number, and two checkboxes. onCreate binds the views,
 * then each refresh method reads its value from KaydetmeYardimciSinif and redraws its controls.
 * Every tap first writes the new value through that helper and then calls the matching refresh.
 * The screen therefore shows the value read back from storage, not just the state the tap left
 * behind.
 */
package com.ixlerex.okey_rummikub;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Ayarlar extends AppCompatActivity implements View.OnClickListener {

    /**
     * Has no fields of its own; every read and write goes through the Context passed in, so a
     * single instance serves the whole activity.
     */
    KaydetmeYardimciSinif kytSnf = new KaydetmeYardimciSinif();

    RadioButton rd_tekoyun, rd_dus_10, rd_dus_16, rd_dus_20, rd_dus_30, rd_dus_40;
    TextView tv_ortu_1, tv_ortu_2, tv_ortu_3, tv_ortu_4, tv_ortu_5;
    /**
     * Keeps the five text views in order so that a stored choice n maps to index n - 1; filled in
     * nesneleriTaimlayalim.
     */
    TextView[] tv_ortuler = new TextView[5];
    CheckBox cb_gostergeli, cb_otoduzenle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayarlar);

        // Views must be bound before the refresh calls below, which use the fields directly and
        // would throw NullPointerException otherwise.
        nesneleriTaimlayalim();

        ortuSecildi();
        oyundusmeliSecildi();
        gostergeGoster();
        otoduzenGoster();
    }

    /**
     * Finds every control and registers this activity as the click listener for the text views and
     * radio buttons; the checkboxes get their own lambdas instead.
     */
    private void nesneleriTaimlayalim() {
        //region NESNELER
        tv_ortu_1 = findViewById(R.id.tv_ortu1);
        tv_ortu_2 = findViewById(R.id.tv_ortu2);
        tv_ortu_3 = findViewById(R.id.tv_ortu3);
        tv_ortu_4 = findViewById(R.id.tv_ortu4);
        tv_ortu_5 = findViewById(R.id.tv_ortu5);

        tv_ortu_1.setOnClickListener(this);
        tv_ortu_2.setOnClickListener(this);
        tv_ortu_3.setOnClickListener(this);
        tv_ortu_4.setOnClickListener(this);
        tv_ortu_5.setOnClickListener(this);
        // The order must match the numbers 1 to 5 written in onClick, or ortuSecildi would mark
        // the wrong view.
        tv_ortuler[0] = tv_ortu_1;
        tv_ortuler[1] = tv_ortu_2;
        tv_ortuler[2] = tv_ortu_3;
        tv_ortuler[3] = tv_ortu_4;
        tv_ortuler[4] = tv_ortu_5;

        rd_tekoyun = findViewById(R.id.rb_tekoyun);
        rd_dus_10 = findViewById(R.id.rb_dus_10);
        rd_dus_16 = findViewById(R.id.rb_dus_16);
        rd_dus_20 = findViewById(R.id.rb_dus_20);
        rd_dus_30 = findViewById(R.id.rb_dus_30);
        rd_dus_40 = findViewById(R.id.rb_dus_40);

        rd_tekoyun.setOnClickListener(this);
        rd_dus_10.setOnClickListener(this);
        rd_dus_16.setOnClickListener(this);
        rd_dus_20.setOnClickListener(this);
        rd_dus_30.setOnClickListener(this);
        rd_dus_40.setOnClickListener(this);

        cb_gostergeli = findViewById(R.id.cb_gostergevar);
        // The checkbox has already toggled when the click arrives, so isChecked() is the new value
        // to save; the refresh afterwards sets the box from storage again.
        cb_gostergeli.setOnClickListener(view -> {
            kytSnf.yazGostergeli(Ayarlar.this, cb_gostergeli.isChecked());
            gostergeGoster();
        });

        cb_otoduzenle = findViewById(R.id.cb_otoduzenle);
        cb_otoduzenle.setOnClickListener(view -> {
            kytSnf.yazOtoduzenle(Ayarlar.this, cb_otoduzenle.isChecked());
            otoduzenGoster();
        });
        //endregion
    }

    /**
     * Clears all five labels, then marks only the stored one: a stored 3 marks index 2. The stored
     * value must lie in 1..5, because any other value indexes outside the array and throws.
     */
    private void ortuSecildi() {
        for (TextView tv : tv_ortuler) {
            tv.setText("");
        }
        tv_ortuler[kytSnf.okuSecilenZemin(Ayarlar.this) - 1].setText("SEÇİLDİ");
    }

    private void oyundusmeliSecildi() {

        // Unchecks all six first so that only the stored value ends up checked, whatever state the
        // tap left.
        rd_tekoyun.setChecked(false);
        rd_dus_10.setChecked(false);
        rd_dus_16.setChecked(false);
        rd_dus_20.setChecked(false);
        rd_dus_30.setChecked(false);
        rd_dus_40.setChecked(false);

        int oyunDusmeli = kytSnf.okuOyunDusmeli(Ayarlar.this);

        // Only 0, 10, 16, 20, 30 and 40 have a button; any other stored value leaves all six
        // unchecked.
        switch (oyunDusmeli) {
            case 0:
                rd_tekoyun.setChecked(true);
                break;
            case 10:
                rd_dus_10.setChecked(true);
                break;
            case 16:
                rd_dus_16.setChecked(true);
                break;
            case 20:
                rd_dus_20.setChecked(true);
                break;
            case 30:
                rd_dus_30.setChecked(true);
                break;
            case 40:
                rd_dus_40.setChecked(true);
                break;
        }
    }

    private void gostergeGoster() {
        cb_gostergeli.setChecked(kytSnf.okuGostergeli(Ayarlar.this));
    }

    private void otoduzenGoster() {
        cb_otoduzenle.setChecked(kytSnf.okuOtoduzenle(Ayarlar.this));
    }

    /**
     * Shared handler for the text views and radio buttons. Each case saves a fixed value and
     * redraws that group, and ids not listed here do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ortu1:
                kytSnf.yazSecilenZemin(Ayarlar.this, 1);
                ortuSecildi();
                break;
            case R.id.tv_ortu2:
                kytSnf.yazSecilenZemin(Ayarlar.this, 2);
                ortuSecildi();
                break;
            case R.id.tv_ortu3:
                kytSnf.yazSecilenZemin(Ayarlar.this, 3);
                ortuSecildi();
                break;
            case R.id.tv_ortu4:
                kytSnf.yazSecilenZemin(Ayarlar.this, 4);
                ortuSecildi();
                break;
            case R.id.tv_ortu5:
                kytSnf.yazSecilenZemin(Ayarlar.this, 5);
                ortuSecildi();
                break;

            case R.id.rb_tekoyun:
                kytSnf.yazOyunDusmeli(Ayarlar.this, 0);
                oyundusmeliSecildi();
                break;
            case R.id.rb_dus_10:
                kytSnf.yazOyunDusmeli(Ayarlar.this, 10);
                oyundusmeliSecildi();
                break;
            case R.id.rb_dus_16:
                kytSnf.yazOyunDusmeli(Ayarlar.this, 16);
                oyundusmeliSecildi();
                break;
            case R.id.rb_dus_20:
                kytSnf.yazOyunDusmeli(Ayarlar.this, 20);
                oyundusmeliSecildi();
                break;
            case R.id.rb_dus_30:
                kytSnf.yazOyunDusmeli(Ayarlar.this, 30);
                oyundusmeliSecildi();
                break;
            case R.id.rb_dus_40:
                kytSnf.yazOyunDusmeli(Ayarlar.this, 40);
                oyundusmeliSecildi();
                break;
        }
    }
}
