package com.valratec.mobile.billing2;

/**
 * Holds one shared flag, false until setiGooglePreReg changes it, read and written only through
 * its accessors.
 */
public class GooglePreReg {
    private static GooglePreReg instance;
    private boolean iGooglePreReg = false;

    public static GooglePreReg getInstance() {
        if (instance == null) {
            instance = new GooglePreReg();
        }
        return instance;
    }

    public boolean isiGooglePreReg() {
        return iGooglePreReg;
    }

    public void setiGooglePreReg(boolean iGooglePreReg) {
        this.iGooglePreReg = iGooglePreReg;
    }
}
