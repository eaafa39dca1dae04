// Stand-in for Google Mobile Ads (play-services-ads 22 API, not served with its API classes): a failed load. The stand-in only ever answers "no fill" (code 3), delivered later on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, ResponseInfo responseInfo) {
        super(code, message, domain);
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    /** Posts "no fill" to the main thread, as the network answers after the call has returned. */
    public static void postNoFill(final NoFillReceiver receiver) {
        new Handler(Looper.getMainLooper()).post(() -> receiver.onNoFill(
                new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads", new ResponseInfo())));
    }

    public interface NoFillReceiver {
        void onNoFill(LoadAdError error);
    }
}
