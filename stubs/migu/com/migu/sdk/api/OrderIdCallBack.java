// Stand-in for the Migu SDK's com.migu.sdk.api.OrderIdCallBack (written for this project; not
// the library's code). Only holds the callback interface the project implements.
package com.migu.sdk.api;

public final class OrderIdCallBack {
    private OrderIdCallBack() {
    }

    public interface IOrderIdCallback {
        /** resultCode 1 = order created (message = order id); anything else = failure. */
        void onResult(int resultCode, String statusCode, String message, String bossId);
    }
}
