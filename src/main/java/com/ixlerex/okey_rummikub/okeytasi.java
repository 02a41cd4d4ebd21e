package com.ixlerex.okey_rummikub;

//Taşı temsil eden sınıf: rengi, sayısal değeri, okey olup olmadığı, ters çevrilip çevrilmediği ve görünen adı.
class okeytasi implements Comparable<okeytasi>
    {
        private final  String rengi;//rengi
        private final Integer degeri;//sayısal değeri
        /**
         * Must match a drawable resource name; rack views load the tile image by this name.
         */
        private String gorunentasismi;//hangi taş
        private boolean okeymi;
        private boolean terscevrilmismi;//ters çevrilmiş mi

        /**
         * Color and value are final; okey status can change later, and terscevrilmismi starts
         * false.
         */
        public okeytasi(String rengi, Integer degeri, boolean okeymi, String gorunentasismi)
        {
        this.rengi = rengi;
        this.degeri = degeri;
        this.okeymi=okeymi;
        this.gorunentasismi=gorunentasismi;
        }

    public void setTersCevir(boolean terscevir)
        {
        terscevrilmismi = terscevir;

        }

    public void setOkeymi(boolean tasokey)
    {
        okeymi = tasokey;
    }

    public boolean getTersCevir()
    {
        return terscevrilmismi;
    }

    public String getRengi() {
        return rengi;
    }

    public Integer getDegeri() {
        return degeri;
    }

    public String getTasinGorunenismi() {
        return gorunentasismi;
    }

    public boolean getOkeymi()
    {
        return okeymi;
    }

        @Override
        public int compareTo(okeytasi gelen) {

            //önce renge, renkler eşitse değere göre karşılaştırılır
            if (valueOf(rengi) < (gelen.valueOf(gelen.rengi)))
            {
                return -1;
            }
            else if (valueOf(rengi)>(gelen.valueOf(gelen.rengi)))
            {
                return 1;
            }
            else //eşitse
            {
                // degeri is an Integer unboxed here, so a null value on either tile throws
                // NullPointerException.
                if (degeri < gelen.degeri)
                {
                    return -1;
                }
                else if (degeri > gelen.degeri)
                {
                    return 1;
                }
                else
                {
                    return 0;
                }
            }

        }

        private int valueOf(String Renkgotur)
        {
            //Verilen rengin tk_, tm_, ts_, ty_ sırasındaki konumunu döndürür.
            return "tk_tm_ts_ty_".indexOf(Renkgotur);


        }
    }
