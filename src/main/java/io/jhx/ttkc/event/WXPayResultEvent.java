/*
 * Carries one int pay result, fixed by the constructor and read back through getPayResult().
 */
package io.jhx.ttkc.event;

public class WXPayResultEvent {
    private int mPayResult = 0;

    public WXPayResultEvent(int result) {
        mPayResult = result;
    }

    public int getPayResult() {
        return mPayResult;
    }
}
