/*
 * Shows a looping loading animation while it asks the server whether a charging order exists for
 * the given gun number and the current user. initUI starts both. The animation is posted 200 ms
 * later, and the CheckOrderExist request is sent at once. If the response carries an order, the
 * order-details fragment is started and the host activity is finished. In every other case the
 * request ends in onFinish with the success flag still false, which shows a failure toast and also
 * finishes the activity.
 */
package io.jhx.ttkc.ui.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.ChargingOrder;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.net.CheckOrderExist;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.UIUtil;

public class ChargeStartingFragment extends BaseFragment {

    /**
     * The looping loading animation, once started; cancelled in onDestroy.
     */
    private ValueAnimator mAnimator;

    /**
     * The gun number travels in the arguments under "gun_num", which initUI reads back. Create the
     * fragment through this method so that the key is present.
     */
    public static ChargeStartingFragment newInstance(long num) {
        ChargeStartingFragment fragment = new ChargeStartingFragment();
        Bundle args = new Bundle();
        args.putLong("gun_num", num);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initUI() {
        // The 200 ms delay gives the layout time to exist before the update listener looks up the
        // loading images.
        handler().postDelayed(() -> startAnimation(), 200);
        long gunNum = getArguments().getLong("gun_num");
        new CheckOrderExist(gunNum, AppData.getUserIdLong()).send(new JsonCallback<RespResult<ChargingOrder>>() {
            // Set only in onSuccess. onFinish runs when the request ends, including after
            // onSuccess, and reads this flag to decide whether to report failure.
            private boolean isSucceed = false;

            @Override
            public void onStart(Request<RespResult<ChargingOrder>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<RespResult<ChargingOrder>> response) {
                try {
                    RespResult<ChargingOrder> result = response.body();
                    // A non-null result means an order exists for this gun and user. If the body
                    // itself is null, the exception is caught and logged, and the flag stays
                    // false, so onFinish still shows the failure toast.
                    if (result.result != null) {
                        isSucceed = true;
                        start(ChargingOrderDetailsFragment.createByOrderId(result.result.id));
                        // The details fragment is started before the current activity is finished.
                        getActivity().finish();
                    }
                } catch (Exception err) {
                    LogUtil.e(err.toString());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This branch covers a null result, a parse or network error and a thrown
                // exception alike.
                if (!isSucceed) {
                    theApp.showToast(R.string.toast_start_charge_failed);
                    getActivity().finish();
                }
            }
        });
    }


    /**
     * The value runs from 1.0 down to 0.2 over 600 ms, then reverses, and repeats without end.
     * This makes the bottom image pulse while the top image bobs.
     */
    private void startAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(1.f, 0.2f);
        animator.setDuration(600);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            try {
                float value = (float) animation.getAnimatedValue();
                viewHelper().getView(R.id.img_loading_bottom).setScaleX(value);
                viewHelper().getView(R.id.img_loading_bottom).setScaleY(value);
                // The lift is -(1 - value) * 15 dp. At value 0.2 the image rises 0.8 * 15 = 12 dp,
                // and at value 1.0 it sits at rest. Any exception here, such as a view that is
                // already gone, is only logged.
                viewHelper().getView(R.id.img_loading).setTranslationY(-(1.f-value)*UIUtil.dp2px(getContext(), 15));
            } catch (Exception err) {
                LogUtil.e(err.toString());
            }
        });
        animator.start();
        mAnimator = animator;
    }

    @OnClick({
            R.id.img_back
    })
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // The back image is the only bound click target, so it is the only case.
            case R.id.img_back: {
                goBack();
            } break;
        }
    }


    @Override
    public int contentViewResId() {
        return R.layout.fragment_charge_starting;
    }

    /**
     * The activity is finished on every path, often before the delayed start has run, so both
     * the pending start and the endless animation are dropped here.
     */
    @Override
    public void onDestroy() {
        handler().removeCallbacksAndMessages(null);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDestroy();
    }
}
