/*
 * Integer constants for the four message center categories, with a source-only IntDef. Each
 * category maps to a localized title through theApp.string and to a drawable resource.
 * getMsgCenterTypeText returns "" for any other value. getMsgCenterTypeRes returns -1 for any
 * other value, which is not a drawable id.
 */
package io.jhx.ttkc.entity;

import android.support.annotation.IntDef;

import io.jhx.ttkc.R;
import io.jhx.ttkc.theApp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageState {

    public static final int MSG_CENTER_CHARGE = 1; //充电消息
    public static final int MSG_CENTER_SYS = 2; //系统信息
    public static final int MSG_CENTER_ACT = 3; //活动信息
    public static final int MSG_CENTER_FEEDBACK = 4; //反馈信息

    @IntDef({
            MSG_CENTER_CHARGE,
            MSG_CENTER_SYS,
            MSG_CENTER_ACT,
            MSG_CENTER_FEEDBACK
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MsgCenterType {

    }

    public static String getMsgCenterTypeText(@MsgCenterType int type) {
        String ret = "";

        switch (type) {
            case MSG_CENTER_CHARGE:
                ret = theApp.string(R.string.msg_center_charge);
                break;

            case MSG_CENTER_SYS:
                ret = theApp.string(R.string.msg_center_sys);
                break;

            case MSG_CENTER_ACT:
                ret = theApp.string(R.string.msg_center_act);
                break;

            case MSG_CENTER_FEEDBACK:
                ret = theApp.string(R.string.msg_center_feedback);
                break;
        }

        return ret;
    }

    /**
     * A result of -1 means the type matched none of the four constants.
     */
    public static int getMsgCenterTypeRes(@MsgCenterType int type) {
        int ret = -1;

        switch (type) {
            case MSG_CENTER_CHARGE:
                ret = R.drawable.msg_center_charge;
                break;

            case MSG_CENTER_SYS:
                ret = R.drawable.msg_center_sys;
                break;

            case MSG_CENTER_ACT:
                ret = R.drawable.msg_center_act;
                break;

            case MSG_CENTER_FEEDBACK:
                ret = R.drawable.msg_center_feedback;
                break;
        }

        return ret;
    }
}
