/*
 * initialize accepts a Context and has an empty body, so calling it has no effect.
 */
package com.calldorado.optin;

import android.content.Context;

public class OptinInitializer {


    public static void initialize(Context context) {
    }
}
