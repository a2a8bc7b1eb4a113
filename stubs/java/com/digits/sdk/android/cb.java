// Stand-in for a Digits (phone sign-in) class that an older screen references under a scrambled name (not
// decoded): the error its sign-in callback gets.
package com.digits.sdk.android;

public class cb extends RuntimeException {
    public cb(String message) {
        super(message);
    }
}
