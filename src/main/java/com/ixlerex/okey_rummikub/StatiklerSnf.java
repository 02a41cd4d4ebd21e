/*
 * Mutable static fields shared across the process; the ints start at zero and the okeytasi at
 * null.
 */
package com.ixlerex.okey_rummikub;

public class StatiklerSnf {


    public static int TAKOZ_PUANI ;
    public static int TAKOZ_BIRLI_SAYISI;
    public static int TAKOZ_IKILI_SAYISI;
    public static int TAKOZ_UCLU_SAYISI;
    public static okeytasi TAKOZ_ATILABILECEK_BIR_TAS;


}
