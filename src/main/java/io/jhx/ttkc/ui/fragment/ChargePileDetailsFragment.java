/*
 * Shows one charging pile: its name, free-gun count, price, id, connector standard, power and
 * voltage, plus the user's balance and a row of selectable guns. fetchData reads the pile id from
 * the arguments and sends two independent requests. One fills the text views through updatePile;
 * the other builds the gun tags through updateGuns. Selecting an enabled tag stores that gun in
 * mSelGun; the open button then requires login (through LoginFragment for a result when needed)
 * and passes the selected gun to ScanResultFragment. The balance is re-read from stored user info
 * every time the fragment resumes.
 */
package io.jhx.ttkc.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.ChargeGun;
import io.jhx.ttkc.entity.ChargePile;
import io.jhx.ttkc.entity.User;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.net.FetchGunList;
import io.jhx.ttkc.net.FetchPile;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.util.SpannableUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 桩位详情界面
 **/
public class ChargePileDetailsFragment extends BaseFragment {

    /**
     * Pile to show. It is filled from the "pileId" argument on each fetchData and stays 0 if that
     * argument is absent.
     */
    int mPileId = 0;
    /**
     * Gun the user picked in the tag row, or null when none is picked. toOpen will not continue
     * while it is null.
     */
    ChargeGun mSelGun = null;
    /**
     * User last parsed from stored info by updateMyBalance. It may be null, in which case the
     * balance shows 0.
     */
    private User mUser;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * Stores the pile id under "pileId", the key fetchData reads back.
     */
    public static ChargePileDetailsFragment newInstance(int pileId) {
        ChargePileDetailsFragment fragment = new ChargePileDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("pileId", pileId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initUI() {
        try {
            // The balance is drawn before the first fetch, so it appears without waiting for
            // network data.
            updateMyBalance();
            mSwipeRefresh.setColorSchemeColors(Color.parseColor("#0099ff"));
            mSwipeRefresh.setOnRefreshListener(() -> fetchData());
            fetchData();
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @Override
    public int contentViewResId() {
        return R.layout.fragment_charge_pile_details;
    }

    @OnClick({R.id.img_back, R.id.btn_open, R.id.tv_to_pay})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.img_back:
                    goBack();
                    break;
                case R.id.btn_open:
                    // When not logged in, LoginFragment is opened for a result, and toOpen runs
                    // only if it returns RESULT_OK. Any other result leaves the screen as it was.
                    if (AppData.isLogin()) {
                        toOpen();
                    } else {
                        startForResult(new LoginFragment(), (resultCode, data) -> {
                            if (resultCode == Activity.RESULT_OK) {
                                toOpen();
                            }
                        });
                    }
                    break;
                case R.id.tv_to_pay:
                    // Same login gate as the open button, leading to UserPayFragment instead.
                    if (AppData.isLogin()) {
                        start(new UserPayFragment());
                    } else {
                        startForResult(new LoginFragment(), (resultCode, data) -> {
                            if (resultCode == Activity.RESULT_OK) {
                                start(new UserPayFragment());
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 开通加电
     */
    private void toOpen() {
        try {
            // Without a selected gun, a toast is shown and nothing is started.
            if (mSelGun == null) {
                theApp.showToast(R.string.charge_pile_details_sel_free);
                return;
            }
            // The scan screen receives the gun id and QR code joined by '#'. For example, id 12
            // with code c becomes "12#c".
            start(ScanResultFragment.createByScan(mSelGun.id + "#" + mSelGun.qrcode));
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is re-read on every resume, so a value stored while another screen was on
        // top is shown on return.
        updateMyBalance();
    }

    /**
     * 获取数据
     */
    private void fetchData() {
        mSwipeRefresh.setRefreshing(true);
        // The containsKey check leaves mPileId unchanged when the argument is missing.
        if (getArguments().containsKey("pileId")) {
            mPileId = getArguments().getInt("pileId", 0);
        }
        // Pile details and the gun list are requested separately and may arrive in either order;
        // each callback updates only its own part of the screen.
        new FetchPile(mPileId).send(new JsonCallback<RespResult<ChargePile>>() {
            @Override
            public void onSuccess(Response<RespResult<ChargePile>> response) {
                ChargePile pile = response.body().result;
                updatePile(pile);
            }
        });
        new FetchGunList(0, 100, mPileId)
                .send(new JsonCallback<RespResult<List<ChargeGun>>>() {
                    @Override
                    public void onSuccess(Response<RespResult<List<ChargeGun>>> response) {
                        List<ChargeGun> guns = response.body().result;
                        updateGuns(guns);
                    }

                    // The spinner runs until the gun row, which the open button waits on, has
                    // answered or failed.
                    @Override
                    public void onFinish() {
                        mSwipeRefresh.setRefreshing(false);
                        super.onFinish();
                    }
                });
    }

    /**
     * 刷新我的用户余额
     */
    private void updateMyBalance() {
        try {
            mUser = User.parse(AppData.getUserInfo(), User.class);
            // Formats R.string.scan_result_balance with the user's money, or with 0 when no user
            // could be parsed.
            String balance = String.format(getString(R.string.scan_result_balance),
                    mUser == null ? 0F : mUser.money);
            viewHelper().setText(R.id.tv_balance, balance);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 更新桩位信息
     */
    private void updatePile(ChargePile pile) {
        try {
            int textColor1 = theApp.color(R.color.app_color_text1);
            int textColor4 = theApp.color(R.color.app_color_text4);
            int blue = theApp.color(R.color.app_color_blue);
            int red = theApp.color(R.color.app_color_red);

            // The name line shows pile.name at size 21, then two spaces at size 10, then
            // pile.chargeType at size 15 in the secondary text colour.
            SpannableStringBuilder spannableBuilder =
                    SpannableUtil.builder(pile.name).setTextSize(21).setTextColor(textColor1)
                            .append("  ").setTextSize(10).append(pile.chargeType).setTextSize(15)
                            .setTextColor(textColor4).create();
            viewHelper().setText(R.id.tv_name, spannableBuilder);

            // Free guns in blue, a slash, then the total. For example, freeGunCount 2 and gunCount
            // 4 give "2/4".
            spannableBuilder =
                    SpannableUtil.builder(String.valueOf(pile.freeGunCount)).setTextSize(14)
                            .setTextColor(blue).append("/").setTextSize(17)
                            .setTextColor(textColor1).append("" + pile.gunCount).setTextSize(14)
                            .setTextColor(textColor1).create();
            viewHelper().setText(R.id.tv_gun_free, spannableBuilder);

            // Price line: the label, then the base price formatted by theApp.getBasePriceFormat in
            // red at size 20, then the unit string at size 11.
            spannableBuilder =
                    SpannableUtil
                            .builder(theApp.string(R.string.pile_details_charge_cost))
                            .setTextSize(15).setTextColor(textColor4)
                            .append(
                                    theApp.getBasePriceFormat().format(pile.basePrice))// 单位价格
                            .setTextSize(20).setTextColor(red)
                            .append(theApp.string(R.string.charge_electricity_price_unit))
                            .setTextSize(11).setTextColor(textColor1).create();
            viewHelper().setText(R.id.tv_charge_cost, spannableBuilder);

            spannableBuilder =
                    SpannableUtil.builder(theApp.string(R.string.pile_details_pile_id))
                            .setTextSize(15).setTextColor(textColor4).append("" + pile.id)
                            .setTextSize(15).setTextColor(textColor1).create();
            viewHelper().setText(R.id.tv_pile_id, spannableBuilder);

            spannableBuilder =
                    SpannableUtil.builder(theApp.string(R.string.pile_details_interface))
                            .setTextSize(15).setTextColor(textColor4)
                            .append(pile.standard == null ? "" : pile.standard).setTextSize(15)
                            .setTextColor(textColor1).create();
            viewHelper().setText(R.id.tv_interface, spannableBuilder);

            spannableBuilder =
                    SpannableUtil.builder(theApp.string(R.string.pile_details_power))
                            .setTextSize(15).setTextColor(textColor4).append(pile.power)
                            .setTextSize(15).setTextColor(textColor1).create();
            viewHelper().setText(R.id.tv_power, spannableBuilder);

            spannableBuilder =
                    SpannableUtil.builder(theApp.string(R.string.pile_details_voltage))
                            .setTextSize(15).setTextColor(textColor4).append(pile.voltage)
                            .setTextSize(15).setTextColor(textColor1).create();
            viewHelper().setText(R.id.tv_voltage, spannableBuilder);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * Builds one tag per gun in the fl_gun flow layout, sized so four fit across the screen. It
     * allows a single user choice among the guns whose state is not 3.
     */
    public void updateGuns(final List<ChargeGun> guns) {
        try {
            TagFlowLayout tagFlowLayout = viewHelper().getView(R.id.fl_gun);
            if (tagFlowLayout != null) {
                // Tag labels are indexed by gun.gunId: 1 shows "A", 2 shows "B", and so on up to 9
                // for "I". 0 maps to an empty label.
                final List<String> gunText =
                        Arrays.asList("", "A", "B", "C", "D", "E", "F", "G", "H", "I");
                final LayoutInflater inflater = LayoutInflater.from(getActivity());
                LinearLayout.LayoutParams paramFlow =
                        (LinearLayout.LayoutParams) tagFlowLayout.getLayoutParams();
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Each tag is a quarter of the screen width left after the flow layout's side
                // margins. For example, 1080 px with 20 px margins on each side gives (1080 - 40)
                // / 4 = 260.
                final int width = (int) (((dm.widthPixels - (paramFlow.leftMargin
                        + paramFlow.rightMargin)) / 4f));
                // Height keeps the ratio of the two dimension resources: width times
                // pile_details_gun_height, divided by pile_details_gun_width.
                float heightPixelsByWidth = (width)
                        * getResources().getDimension(R.dimen.pile_details_gun_height)
                        / getResources().getDimension(R.dimen.pile_details_gun_width);
                final int height = (int) (heightPixelsByWidth);

                // 适配器
                TagAdapter<ChargeGun> tagAdapter = new TagAdapter<ChargeGun>(guns) {
                    @Override
                    public View getView(FlowLayout parent, int position, ChargeGun gun) {
                        TextView tv = (TextView) inflater
                                .inflate(R.layout.layout_pile_gun_tag, parent, false);
                        tv.setText(gunText.get(gun.gunId));

                        tv.setWidth(width);
                        tv.setHeight(height);
                        ViewGroup.MarginLayoutParams lp =
                                new ViewGroup.MarginLayoutParams(width, height);
                        tv.setLayoutParams(lp);
                        // Guns with state 3 are drawn disabled and not clickable.
                        tv.setEnabled(gun.state != 3);
                        tv.setClickable(gun.state != 3);
                        return tv;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        // A state-3 gun never becomes mSelGun, and its parent TagView is disabled
                        // again 500 ms later. Any other gun becomes the current selection.
                        if (guns.get(position).state == 3) {
                            if (view.getParent() != null
                                    && view.getParent() instanceof TagView) {
                                final TagView tagView = (TagView) view.getParent();
                                handler().postDelayed(() -> {
                                    tagView.setClickable(false);
                                    tagView.setEnabled(false);
                                }, 500);
                            }
                        } else {
                            mSelGun = guns.get(position);
                        }
                        super.onSelected(position, view);
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        // Clears mSelGun only when the deselected gun is the one currently stored,
                        // matched by id.
                        if (mSelGun != null && mSelGun.id == guns.get(position).id) {
                            mSelGun = null;
                        }
                        super.unSelected(position, view);
                    }
                };
                // The new tags start with no choice of the user's, so an earlier choice is dropped.
                mSelGun = null;
                // 状态为3的枪预先选中，并相应放宽最大可选数量
                Set<Integer> selects = new HashSet<>();
                // For example, gun states [1, 3, 2, 3] give selects {1, 3} and maxSelect 3. That
                // leaves exactly one slot for the user's own choice alongside the two preselected
                // tags.
                int maxSelect = 1;
                for (int index = 0; index < guns.size(); index++) {
                    if (guns.get(index).state == 3) {
                        selects.add(index);
                        maxSelect += 1;
                    }
                }
                tagAdapter.setSelectedList(selects);
                tagFlowLayout.setMaxSelectCount(maxSelect);
                tagFlowLayout.setAdapter(tagAdapter);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }
}
