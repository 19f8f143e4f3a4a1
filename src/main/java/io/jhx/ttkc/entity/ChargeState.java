/*
 * Integer constants with source-only IntDef annotations for station sort modes, station states,
 * charge record states, payment states and finish types. Static helpers map each constant to a
 * localized string through theApp.string and give "" for values they do not handle.
 * getStnSortLevel expands a primary sort choice into an ordered list of sort keys.
 */
package io.jhx.ttkc.entity;

import android.support.annotation.IntDef;

import io.jhx.ttkc.R;
import io.jhx.ttkc.theApp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ChargeState {

    public static final int STN_SORT_DAULT = 1; //综合排序
    public static final int STN_SORT_CLOSEST = 2; //最近充电桩
    public static final int STN_SORT_LOWEST = 3; //电价最低
    public static final int STN_SORT_FREE_GUN = 4; //充电枪最多

    /**
     * SOURCE retention means the IntDef is checked only by lint; any int is accepted at run time.
     */
    @IntDef({
            STN_SORT_DAULT,
            STN_SORT_CLOSEST,
            STN_SORT_LOWEST,
            STN_SORT_FREE_GUN
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface StnSort {}

    /**
     * The requested type is always first, followed by its fallback keys. CLOSEST gives [2, 4, 3],
     * LOWEST gives [3, 2, 4], FREE_GUN gives [4, 2, 3] and DAULT gives [1]. An unlisted value such
     * as 7 gives just [7], since there is no default branch.
     */
    public static List<Integer> getStnSortLevel(@StnSort int sortType) {
        List<Integer> list = new ArrayList<>();
        list.add(sortType);

        switch (sortType) {
            case STN_SORT_DAULT:
                break;

            case STN_SORT_CLOSEST:
                list.add(STN_SORT_FREE_GUN);
                list.add(STN_SORT_LOWEST);
                break;

            case STN_SORT_LOWEST:
                list.add(STN_SORT_CLOSEST);
                list.add(STN_SORT_FREE_GUN);
                break;

            case STN_SORT_FREE_GUN:
                list.add(STN_SORT_CLOSEST);
                list.add(STN_SORT_LOWEST);
                break;
        }

        return list;
    }

    public static final int STN_BUILDING = 1; //建设中
    public static final int STN_FREE = 2; //空闲
    public static final int STN_INUSE = 3; //使用中
    public static final int STN_TENDING = 4; //维护保养
    public static final int STN_MALFUNCTION = 5; //故障

    /**
     * Listed in StnState, but getStateText has no case for it, so its text is "".
     */
    public static final int STN_INSERT_GUN = 102; //插枪中

    @IntDef({
            STN_BUILDING,
            STN_FREE,
            STN_INUSE,
            STN_TENDING,
            STN_MALFUNCTION,
            STN_INSERT_GUN
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface StnState {
    }


    public static final int CHG_RECORD_CHARGEING = 1;
    public static final int CHG_RECORD_FINISHED = 2;

    @IntDef(
            { CHG_RECORD_CHARGEING,
            CHG_RECORD_FINISHED
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordState {}


    public static final int CHG_PAY_NONE = 1;
    public static final int CHG_PAY_FINISHED = 2;

    @IntDef({
            CHG_PAY_NONE,
            CHG_PAY_FINISHED
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordPayState {}

    /**
     * Finish types start at 0, unlike the other groups here, which start at 1.
     */
    public static final int CHG_FINISHED_AUTO = 0;
    public static final int CHG_FINISHED_NONE = 1;
    public static final int CHG_FINISHED_APP= 2;
    public static final int CHG_FINISHED_EXCEPTION = 3;

    @IntDef({
            CHG_FINISHED_AUTO,
            CHG_FINISHED_NONE,
            CHG_FINISHED_APP,
            CHG_FINISHED_EXCEPTION
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordFinishedType {}


    /**
     * No default branch, so any value outside the four constants returns "".
     */
    public static String getRecordFinishedTypeText(@RecordFinishedType int type) {
        String ret = "";

        switch (type) {
            case CHG_FINISHED_AUTO:
                ret = theApp.string(R.string.moments_finished_auto);
                break;

            case CHG_FINISHED_NONE:
                ret = theApp.string(R.string.moments_finished_none);
                break;

            case CHG_FINISHED_APP:
                ret = theApp.string(R.string.moments_finished_app);
                break;

            case CHG_FINISHED_EXCEPTION:
                ret = theApp.string(R.string.moments_finished_exception);
                break;
        }

        return ret;
    }

    /**
     * STN_INSERT_GUN and any unknown value fall through to "".
     */
    public static String getStateText(@StnState int state) {
        String stateText = "";

        switch (state) {
            case STN_BUILDING:
                stateText = theApp.string(R.string.map_state_building);
                break;

            case STN_FREE:
                stateText = theApp.string(R.string.map_state_free);
                break;

            case STN_INUSE:
                stateText = theApp.string(R.string.map_state_inuse);
                break;

            case STN_TENDING:
                stateText = theApp.string(R.string.map_state_tending);
                break;

            case STN_MALFUNCTION:
                stateText = theApp.string(R.string.map_state_malfunction);
                break;

            default:
                stateText = "";
                break;
        }

        return stateText;
    }

    /**
     * Only the two record constants map to text; anything else returns "".
     */
    public static String getRecordStateText(@RecordState int state) {
        String stateText = "";

        switch (state) {
            case CHG_RECORD_CHARGEING:
                stateText = theApp.string(R.string.moments_chargeing);
                break;

            case CHG_RECORD_FINISHED:
                stateText = theApp.string(R.string.moments_charged);
                break;

            default:
                stateText = "";
                break;
        }

        return stateText;
    }

    /**
     * Only the two payment constants map to text; anything else returns "".
     */
    public static String getRecordPayText(@RecordPayState int payState) {
        String stateText = "";

        switch (payState) {
            case CHG_PAY_NONE:
                stateText = theApp.string(R.string.moments_pay_none);
                break;

            case CHG_PAY_FINISHED:
                stateText = theApp.string(R.string.moments_payed);
                break;

            default:
                stateText = "";
                break;
        }

        return stateText;
    }

}
