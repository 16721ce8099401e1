// Stand-in for the Migu SDK's com.migu.sdk.api.PayCallBack (written for this project; not the
// library's code). Only holds the callback interface the project implements.
package com.migu.sdk.api;

public final class PayCallBack {
    private PayCallBack() {
    }

    public interface IPayCallback {
        /** resultCode 1 = paid; 2 and 3 are failures as the project reads them. */
        void onResult(int resultCode, String statusCode, String message);
    }
}
