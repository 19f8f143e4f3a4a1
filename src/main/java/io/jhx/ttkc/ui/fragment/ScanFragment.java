/*
 * Screen for choosing between a camera scan and typing an id into et_dev_id; it also shows the
 * stored user's money value through the scan_balance format, plus a warning that can be dismissed.
 * initUI sets that text and turns the id field into a single-line field whose Go action opens
 * ScanResultFragment with the typed text. The id field and its prompt label swap places: tapping
 * the label shows the field and the soft keyboard, and the keyboard closing swaps them back
 * through the KeyboardLayout listener.
 */
package io.jhx.ttkc.ui.fragment;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.OnClick;

import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.entity.User;
import io.jhx.ttkc.helper.PermissionHelper;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.Checker;
import io.jhx.ttkc.util.InputMethodUtil;
import io.jhx.ttkc.util.LogUtil;
import io.jhx.ttkc.widget.KeyboardLayout;

public class ScanFragment extends BaseFragment {

    @Override
    public int contentViewResId() {
        return R.layout.fragment_scan;
    }

    @Override
    public boolean keyboardEnable() {
        return true;
    }

    @Override
    public void initUI() {
        initKeyboard();
        User user = User.parse(AppData.getUserInfo(), User.class);
        // When User.parse returns null, the formatted text shows 0 instead of failing.
        float money = (user == null) ? 0 : user.money;
        String balanceStr = String.format(theApp.string(R.string.scan_balance), money);
        viewHelper().setText(R.id.tv_balance, balanceStr);

        EditText edt = viewHelper().getView(R.id.et_dev_id);
        edt.setImeOptions(EditorInfo.IME_ACTION_GO);
        edt.setInputType(InputType.TYPE_CLASS_TEXT);
        edt.setSingleLine(true);
        // Only the Go action with non-empty text opens the result screen, and the field is then
        // cleared so it is blank on return. Returning false leaves the event unconsumed.
        edt.setOnEditorActionListener((v, actionId, event) -> {
            try {
                if (actionId == EditorInfo.IME_ACTION_GO && Checker.isNotEmpty(edt.getText().toString())) {
                    start(ScanResultFragment.createByInput(edt.getText().toString()));
                    edt.setText("");
                }
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
            return false;
        });
    }

    private void initKeyboard() {
        KeyboardLayout keyboardLayout = viewHelper().getView(R.id.lay_keyboard);
        // state codes are reported by KeyboardLayout
        keyboardLayout.addOnkbdStateListener(state -> {
            // A shown keyboard scrolls to the bottom so the input stays in view; a hidden one swaps the edit
            // field back to its prompt label.
            if (state == KeyboardLayout.KEYBOARD_STATE_SHOW) {
                ((ScrollView) viewHelper().getView(R.id.scroll)).fullScroll(ScrollView.FOCUS_DOWN);
            } else if (state == KeyboardLayout.KEYBOARD_STATE_HIDE) {
                viewHelper().setVisible(R.id.tv_input_dev_id, true);
                viewHelper().setVisible(R.id.et_dev_id, false);
            }
        });
    }

    @OnClick({R.id.tv_scan, R.id.tv_input_dev_id, R.id.img_back, R.id.tv_go_to_recharge,
            R.id.tv_close_warn, R.id.tv_balance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                goBack();
                break;
            case R.id.tv_close_warn:
                // INVISIBLE rather than GONE keeps the warning's space in the layout, so the
                // content below does not shift.
                findView(R.id.lay_scan_warn).setVisibility(View.INVISIBLE);
                findView(R.id.divider_under_warn).setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_go_to_recharge:
                start(new UserPayFragment());
                break;
            case R.id.tv_scan:
                // Only onGranted is overridden here, so the scanner opens only after the camera
                // permission is granted.
                PermissionHelper.requestCamera(getActivity(), new PermissionHelper.PermissionListenerImpl() {
                    @Override
                    public void onGranted(int permissionsCode) {
                        startForResult(new ScanQRFragment(), (resultCode, data) -> {
                            // An OK result from the scanner closes this whole activity; any other
                            // result leaves the user on this screen.
                            if (resultCode == Activity.RESULT_OK) {
                                getActivity().finish();
                            }
                        });
                    }
                });
                break;
            case R.id.tv_input_dev_id:
                // Reverse of the keyboard-hide swap: it shows the field, focuses it and raises the
                // soft keyboard.
                viewHelper().setVisible(R.id.tv_input_dev_id, false);
                viewHelper().setVisible(R.id.et_dev_id, true);
                viewHelper().getView(R.id.et_dev_id).requestFocus();
                InputMethodUtil.showSoftInput(getActivity());
                break;
        }
    }
}
