/*
 * Shows the signed-in user's profile (phone, nickname, sex, address and avatar) and lets the user
 * change the nickname, sex or address. The user is first read from the JSON stored in AppData and
 * then refreshed from the server with FetchUserInfo. Each edit builds a fresh User from that
 * stored JSON, changes one field and sends it with UpdateProfile. A successful fetch or upload
 * writes the user back to AppData and calls updateData to redraw the rows, which keeps mUser and
 * the stored JSON in step. The profile layout stays disabled from initData until a fetch finishes.
 */
package io.jhx.ttkc.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.allen.library.SuperTextView;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.SerSettings;
import io.jhx.ttkc.entity.User;
import io.jhx.ttkc.entity.resp.RespResult;
import io.jhx.ttkc.helper.ViewHelper;
import io.jhx.ttkc.net.FetchUserInfo;
import io.jhx.ttkc.net.UpdateProfile;
import io.jhx.ttkc.net.base.JsonCallback;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.ui.dialog.TDialog;
import io.jhx.ttkc.util.ImageLoaderUtil;
import io.jhx.ttkc.util.LogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 个人信息
 */
public class MyProfileFragment extends BaseFragment {

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.st_avatar)
    SuperTextView mStAvatar;
    @BindView(R.id.st_id)
    SuperTextView mStId;
    @BindView(R.id.st_nickname)
    SuperTextView mStName;
    @BindView(R.id.st_sex)
    SuperTextView mStSex;
    @BindView(R.id.st_local)
    SuperTextView mStLocal;

    /**
     * Current user, null until initData parses the stored JSON; fetchData, updateData and every
     * picker return early while it is null.
     */
    private User mUser = null;
    /**
     * Re-read from AppData on each fetch; updateData loads the avatar only when this parsed to a
     * non-null value.
     */
    private SerSettings mSettings = null;

    @Override
    public int contentViewResId() {
        return R.layout.fragment_my_profile;
    }

    @Override
    public void initUI() {
        mSwipeRefresh.setColorSchemeColors(Color.parseColor("#0099ff"));
        // Pull-to-refresh repeats the same request as the first load.
        mSwipeRefresh.setOnRefreshListener(() -> fetchData());

        // initData must run before fetchData, because fetchData sends nothing while mUser is null
        // and takes the request id from the stored user.
        initData();
        fetchData();
    }

    @OnClick({R.id.img_back, R.id.st_avatar, R.id.st_nickname, R.id.st_sex, R.id.st_local})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

            case R.id.img_back:
                goBack();
                break;

            case R.id.st_nickname:
                pickerName();
                break;

            case R.id.st_sex:
                pickerSex();
                break;

            case R.id.st_local:
                pickerLocal();
                break;
        }
    }

    /**
     * Disables the profile layout and parses the stored user; a parse failure is only logged and
     * leaves mUser null.
     */
    private void initData() {

        try {
            // Only the fetch's onFinish enables this layout again, so if mUser stays null the
            // layout stays disabled.
            viewHelper().getView(R.id.lay_profile)
                    .setEnabled(false);
            mUser = User.parse(AppData.getUserInfo(), User.class);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

    }

    /**
     * 网络通信：获取数据
     */
    private void fetchData() {
        try {

            // Without a stored user there is no id to ask for, so no request is sent and the
            // spinner never starts.
            if (mUser == null) {
                return;
            }

            mSettings = SerSettings.parse(AppData.getSerSettings(), SerSettings.class);

            // The numeric id becomes a string by concatenation; for example, id 42 is sent as
            // "42".
            new FetchUserInfo(mUser.id + "")
                    .send(new JsonCallback<RespResult<User>>() {
                        @Override
                        public void onStart(Request<RespResult<User>, ? extends Request> request) {
                            // Rows are disabled while the request runs so no editor can open
                            // during a refresh.
                            viewHelper().getView(R.id.lay_profile)
                                    .setEnabled(false);
                            mSwipeRefresh.setRefreshing(true);
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<RespResult<User>> response) {
                            User result = response.body().result;
                            // A null result keeps the previous mUser and the stored JSON
                            // unchanged.
                            if (result != null) {
                                mUser = result;
                                AppData.setUserInfo(mUser.toJsonString());
                            }
                        }

                        @Override
                        public void onFinish() {
                            viewHelper().getView(R.id.lay_profile)
                                    .setEnabled(true);
                            mSwipeRefresh.setRefreshing(false);
                            super.onFinish();
                            // Redraws from whatever mUser now holds, which is the fresh server
                            // copy after a good response or the cached user otherwise.
                            updateData();
                        }
                    });

        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

    }

    /**
     * Sends a whole User and, when the body's status is 0, copies the four editable fields onto a
     * freshly parsed stored user, saves it and redraws the rows. A null body or a non-zero status
     * changes nothing and shows no message; only onError shows the upload-error toast.
     */
    private void uploadData(User newUser) {

        try {
            new UpdateProfile(newUser)
                    .send(new JsonCallback<RespResult<String>>() {
                        @Override
                        public void onSuccess(Response<RespResult<String>> response) {
                            if (response.body()==null) {
                                return;
                            }
                            if (response.body().status != 0) {
                                return;
                            }
                            // 更新成功
                            mUser = User.parse(AppData.getUserInfo(), User.class);
                            mUser.avatar = newUser.avatar;
                            mUser.name = newUser.name;
                            mUser.sex = newUser.sex;
                            mUser.address = newUser.address;
                            AppData.setUserInfo(mUser.toJsonString());
                            updateData();
                        }

                        @Override
                        public void onError(Response<RespResult<String>> response) {
                            theApp.showToast(R.string.my_upload_error);
                            super.onError(response);
                        }

                        @Override
                        public void onFinish() {
                            // Stops the spinner whatever the outcome of the upload.
                            mSwipeRefresh.setRefreshing(false);
                            super.onFinish();
                        }
                    });

        } catch (Exception e) {
            LogUtil.e(e.toString());
            // If building or sending the request throws, the spinner is stopped here because no
            // callback will run.
            mSwipeRefresh.setRefreshing(false);
        }

    }

    /**
     * Copies mUser onto the rows. Sex 0 shows male and sex 1 shows female, both in the text1
     * colour. Any other value, for example 2, keeps the not-selected string in the text4 colour.
     */
    private void updateData() {
        try {

            if (mUser == null) {
                return;
            }

            int sexStrRes = R.string.my_no_sel;
            int sexColor = theApp.color(R.color.app_color_text4);
            switch (mUser.sex) {
                default:
                    break;

                case 0:
                    sexStrRes = R.string.my_sex_male;
                    sexColor = theApp.color(R.color.app_color_text1);
                    break;

                case 1:
                    sexStrRes = R.string.my_sex_female;
                    sexColor = theApp.color(R.color.app_color_text1);
                    break;

            }

            mStId.setRightString(mUser.phone);
            mStName.setRightString(mUser.name);
            mStSex.setRightString(theApp.string(sexStrRes));
            mStSex.setRightTextColor(sexColor);
            mStLocal.setRightString(mUser.address);

            // The avatar URL is mUser.avatar passed as it is; the settings only decide whether the
            // avatar is drawn at all.
            if (mSettings != null) {
                String url = mUser.avatar;
                ImageLoaderUtil.displayUserAvatar(mIvAvatar, url);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try block so the spinner stops even if filling a row throws.
        mSwipeRefresh.setRefreshing(false);
    }

    /**
     * Opens the avatar dialog; all three buttons share one listener, and the only thing it does is
     * dismiss the dialog.
     */
    private void pickerAvatar() {

        if (mUser == null) {
            return;
        }

        TDialog.builder(getActivity(), R.layout.dialog_avatar_pick)
                .onDialogInitListener((ViewHelper helper, TDialog dialog) -> {
                    View.OnClickListener clickListener = (View view) -> {
                        switch (view.getId()) {
                            default:
                                break;
                        }
                        dialog.dismiss();
                    };
                    helper.setOnClickListener(R.id.tv_camera, clickListener);
                    helper.setOnClickListener(R.id.tv_local_photo, clickListener);
                    helper.setOnClickListener(R.id.btn_cancel, clickListener);
                })
                .show();
    }

    /**
     * Opens MyProfileNameFragment with the current name and waits for its result. Only RESULT_OK
     * with a "name" extra leads to an upload.
     */
    private void pickerName() {

        if (mUser == null) {
            return;
        }

        startForResult(MyProfileNameFragment.newInstance(mUser.name), (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (data == null) {
                return;
            }
            if (!data.hasExtra("name")) {
                return;
            }
            String nickname = data.getStringExtra("name");

            // Starts from the stored JSON, so only the name differs from the saved profile.
            User newUser = User.parse(AppData.getUserInfo(), User.class);
            newUser.name = nickname;
            uploadData(newUser);
        });
    }

    /**
     * Opens a centred sex dialog at three quarters of the width, with the current value
     * pre-checked.
     */
    private void pickerSex() {

        if (mUser == null) {
            return;
        }

        TDialog.builder(getActivity(), R.layout.dialog_sex_pick)
                .onDialogInitListener((ViewHelper helper, TDialog dialog) -> {
                    RadioButton rbMale = helper.getView(R.id.rb_male);
                    RadioButton rbFemale = helper.getView(R.id.rb_female);

                    // A sex of 2 also pre-checks male; any value other than 0, 1 or 2 leaves both
                    // buttons unchecked.
                    rbMale.setChecked(mUser.sex == 0 || mUser.sex == 2);
                    rbFemale.setChecked(mUser.sex == 1);

                    View.OnClickListener clickListener = (View view) -> {
                        int id = view.getId();
                        if (id == R.id.btn_cancel) {
                            // DO NOTING
                        } else if (id == R.id.btn_ok) {
                            // Anything other than male is sent as 1, and that includes the case
                            // where neither button is checked.
                            int sex = rbMale.isChecked() ? 0 : 1;

                            User newUser = User.parse(AppData.getUserInfo(), User.class);
                            newUser.sex = sex;
                            uploadData(newUser);
                        }
                        // Both OK and Cancel close the dialog; only OK uploads.
                        dialog.dismiss();
                    };
                    helper.setOnClickListener(R.id.btn_ok, clickListener);
                    helper.setOnClickListener(R.id.btn_cancel, clickListener);

                })
                .setGravity(Gravity.CENTER)
                .setWidthScale(0.75f)
                .show();

    }

    /**
     * Offers one province, one city and a fixed list of twelve areas on three non-cyclic wheels,
     * then uploads the three chosen names joined into one address string.
     */
    private void pickerLocal() {

        if (mUser == null) {
            return;
        }

        // With a single entry each, the province and city wheels can only ever return index 0.
        List<String> provinceData = Arrays.asList("广西");
        List<String> cityData = Arrays.asList("南宁");
        List<String> areaData = Arrays.asList(
                "青秀区", "兴宁区", "江南区", "良庆区",
                "邕宁区", "西乡塘区", "武鸣区", "横县",
                "隆安县", "马山县", "上林县", "宾阳县");

        TDialog.builder(getActivity(), R.layout.dialog_local_pick)
                .onDialogInitListener((ViewHelper helper, TDialog dialog) -> {
                    WheelPicker wpProvince = helper.getView(R.id.wheel_picker_province);
                    WheelPicker wpCity = helper.getView(R.id.wheel_picker_city);
                    WheelPicker wpArea = helper.getView(R.id.wheel_picker_area);
                    wpProvince.setData(provinceData);
                    wpCity.setData(cityData);
                    wpArea.setData(areaData);
                    wpProvince.setCyclic(false);
                    wpCity.setCyclic(false);
                    wpArea.setCyclic(false);

                    // Picks the first area whose name appears in the stored address and falls back
                    // to index 0, also when no address was ever set.
                    int selectedIndex = 0;
                    for (int i = 0; i < areaData.size(); i++) {
                        if (mUser.address != null && mUser.address.contains(areaData.get(i))) {
                            selectedIndex = i;
                            break;
                        }
                    }

                    wpProvince.setSelectedItemPosition(0);
                    wpCity.setSelectedItemPosition(0);
                    wpArea.setSelectedItemPosition(selectedIndex);

                    View.OnClickListener clickListener = (View view) -> {
                        int id = view.getId();
                        if (id == R.id.btn_cancel) {
                            // DO NOTING
                        } else if (id == R.id.btn_ok) {
                            // The names are joined with no separator; for example, area index 2
                            // gives "广西南宁江南区", which the contains check above matches again the
                            // next time the dialog opens.
                            String localStr = "";
                            localStr += provinceData.get(wpProvince.getCurrentItemPosition());
                            localStr += cityData.get(wpCity.getCurrentItemPosition());
                            localStr += areaData.get(wpArea.getCurrentItemPosition());

                            User newUser = User.parse(AppData.getUserInfo(), User.class);
                            newUser.address = localStr;
                            uploadData(newUser);
                        }
                        dialog.dismiss();
                    };
                    helper.setOnClickListener(R.id.btn_ok, clickListener);
                    helper.setOnClickListener(R.id.btn_cancel, clickListener);
                })
                .setGravity(Gravity.CENTER)
                .setWidthScale(0.75f)
                .show();
    }
}
