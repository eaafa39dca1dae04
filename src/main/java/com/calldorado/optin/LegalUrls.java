/*
 * Holds three fixed legal page addresses as compile-time constants: the license agreement, the
 * privacy policy, and the data transfer section of that same policy page.
 */
package com.calldorado.optin;

import org.jetbrains.annotations.NotNull;

public final class LegalUrls {
    @NotNull
    public static final String EULA_URL = "https://legal.example/end-user-license-agreement/";
    @NotNull
    public static final String PRIVACY_POLICY_URL = "https://legal.example/privacy-policy/";
    @NotNull
    public static final String DATA_TRANSFER_URL = "https://legal.example/privacy-policy#transfer-of-data";
}
