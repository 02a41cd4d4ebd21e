/*
 * An image view that also carries an okeytasi, stored by setOkeyTasiBilgisi and returned by
 * getTasbilgisi; it stays null until set.
 */
package com.ixlerex.okey_rummikub;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class OkeyTasiImageView extends AppCompatImageView{

    private okeytasi tasbilgisi;

    public OkeyTasiImageView(Context context) {
        super(context);
    }

    public void setOkeyTasiBilgisi(okeytasi yeniokeytasibilgisi)
    {
        tasbilgisi=yeniokeytasibilgisi;
    }

    public okeytasi getTasbilgisi()
    {
        return tasbilgisi;
    }

}
