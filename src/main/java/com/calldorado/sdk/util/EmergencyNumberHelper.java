/*
 * Checks whether a phone number is in an emergency list, and pulls an incoming number out of an
 * Intent nested inside another Intent's extras. isEmergencyNumber parses the number with
 * libphonenumber, using the SIM's country as region. It takes a lookup key from the SIM operator's
 * first three characters and checks the national significant number against EmergencyNumbersByMcc.
 * Every failure path returns false, and some also log and send an error stat.
 */
package com.calldorado.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.compose.runtime.internal.StabilityInferred;

import com.calldorado.sdk.CalldoradoSdk;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.Locale;

import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class EmergencyNumberHelper {
    public static final int STABLE = 0;
    @NotNull
    public static final EmergencyNumberHelper INSTANCE = new EmergencyNumberHelper();

    @Nullable
    public final String extractIncomingNumber(@Nullable Intent intent) {
        // Returns null when the intent, either extras bundle or the nested intent is missing.
        // Returns an empty string when anything throws, such as a nested extra that is not an
        // Intent failing the cast.
        String str = null;
        try {
            BaseBundle extras;
            Object obj;
            if (intent == null || (extras = intent.getExtras()) == null) {
                obj = null;
            } else {
                obj = extras.get("android.intent.extra.INTENT");
            }
            Intent inComingIntent = (Intent) obj;
            if (inComingIntent != null) {
                BaseBundle extras2 = inComingIntent.getExtras();
                if (extras2 != null) {
                    str = extras2.getString("incoming_number");
                }
            }
        } catch (Exception ex) {
            Log.d("getNumberFromIntent", "getNumberFromIntent: exception = " + ex);
            str = "";
        }
        return str;
    }

    public final boolean isEmergencyNumber(@NotNull Context context, @Nullable String phoneNumber) {
        Exception error;
        check:
        {
            PhoneNumberUtil phoneUtil;
            try {
                // Null or whitespace-only input is rejected before any library or system service
                // is touched.
                if (phoneNumber == null || StringsKt.isBlank(phoneNumber)) {
                    return false;
                }
                phoneUtil = PhoneNumberUtil.createInstance(context);
            } catch (Exception ex) {
                error = ex;
                // Leaves the labeled block and goes straight to the shared logging and stat
                // reporting after it.
                break check;
            }
            Phonenumber.PhoneNumber parsedNumber;
            String mcc = null;
            try {
                Object systemService = context.getSystemService("phone");
                TelephonyManager telephonyManager = systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
                String str = null;
                if (telephonyManager != null) {
                    // The table is keyed by the SIM's mobile country code (the first three digits
                    // of the operator code).
                    String simOperator = telephonyManager.getSimOperator();
                    if (simOperator != null && simOperator.length() >= 3) {
                        mcc = simOperator.substring(0, 3);
                    }
                    String simCountryIso = telephonyManager.getSimCountryIso();
                    if (simCountryIso != null) {
                        // Uppercasing with Locale.ROOT keeps the region code independent of the
                        // device's locale.
                        str = simCountryIso.toUpperCase(Locale.ROOT);
                    }
                }
                parsedNumber = phoneUtil.parse(phoneNumber, str);
                if (parsedNumber == null) {
                    return false;
                }
            } catch (Exception ignore) {
                // Parse failures return false without logging or sending a stat, unlike the other
                // failure paths.
                return false;
            }
            try {
                // Both values are turned into strings and matched by exact string equality against
                // the map key and its array. Without a SIM operator the calling code is the key.
                String countryCode = mcc != null ? mcc : String.valueOf(parsedNumber.getCountryCode());
                String nationalCode = phoneUtil.getNationalSignificantNumber(parsedNumber);
                // Example: SIM operator 310260 gives key 310, and input 911 gives national number
                // 911, which that key's array contains, so the result is true. A key absent from
                // the map gives false.
                String[] strArr = EmergencyNumbersByMcc.getEmergencyNumbers().get(countryCode);
                return strArr != null && ArraysKt.contains(strArr, nationalCode);
            } catch (Exception ex) {
                error = ex;
            }
        }
        // Reached only after an exception from creating the parser or from the final lookup. It
        // prints the stack trace, writes a debug log and sends an error-category stat before
        // returning false.
        error.printStackTrace();
        Log.d("isEmergencyNumber", "isEmergencyNumber: exception = " + error);
        // String.valueOf turns a null exception message into the text null, so the stat map never
        // holds a null value.
        CalldoradoSdk.Companion.sendStat("isEmergencyNumber Exception", "CDO_STAT_V7_ERROR", MapsKt.hashMapOf(TuplesKt.to("message", String.valueOf(error.getMessage()))), 0.0d);
        return false;
    }
}
