// Stand-in for a phone-number class that an older screen references under a scrambled name (not decoded): region
// checks and dialling codes as its callers use them, handed on to the served libphonenumber.
package com.google.b.a;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.logging.Logger;

public final class h_2 {
    public static final Logger a = Logger.getLogger(h_2.class.getName());

    private static final h_2 INSTANCE = new h_2();

    private h_2() {
    }

    public static h_2 a() {
        return INSTANCE;
    }

    /** Whether the region code is one the phone-number metadata knows. */
    public boolean a(String regionCode) {
        return regionCode != null && PhoneNumberUtil.getInstance().getSupportedRegions().contains(regionCode);
    }

    /** The dialling code of the region, or 0 for an unknown region. */
    public int b(String regionCode) {
        return PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode);
    }
}
