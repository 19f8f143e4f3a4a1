/*
 * Lets the user edit a nickname and hands it back to the caller. newInstance stores the current
 * name in the arguments under "name", and initUI puts that name in the field with the cursor at
 * the end. toSave returns the trimmed name in an Intent extra under the same key with RESULT_OK
 * and then finishes the activity; MyProfileFragment reads that extra. The clear icon is visible
 * only while the field holds text.
 */
package io.jhx.ttkc.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import io.jhx.ttkc.R;
import io.jhx.ttkc.listener.TextWatcherImpl;
import io.jhx.ttkc.theApp;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.LogUtil;

/**
 * 昵称设置
 */
public class MyProfileNameFragment extends BaseFragment {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.iv_clear)
    ImageView mIvClean;

    public static MyProfileNameFragment newInstance(String nickname) {
        MyProfileNameFragment fragment = new MyProfileNameFragment();
        Bundle bundle = new Bundle();
        // This key must match the one that initUI reads.
        bundle.putString("name", nickname);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int contentViewResId() {
        return R.layout.fragment_my_profile_name;
    }

    @Override
    public void initUI() {
        try {
            TextWatcherImpl tw = new TextWatcherImpl() {
                @Override
                public void afterTextChanged(Editable editable) {
                    String inputStr = mEtName.getText().toString();
                    mIvClean.setVisibility(inputStr.length() > 0 ? View.VISIBLE : View.GONE);
                }
            };
            mEtName.addTextChangedListener(tw);
            // Any editor action, such as the keyboard's done key, triggers a save; returning false
            // leaves the default handling of that action in place.
            mEtName.setOnEditorActionListener((v, actionId, event) -> {
                toSave();
                return false;
            });

            // Falls back to an empty string when the key is missing or null, in which case no text
            // is set.
            String nickname = getArguments().getString("name", "");

            if (nickname.length() > 0) {
                mEtName.setText(nickname);
                mEtName.setSelection(nickname.length());
            }

        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private void toSave() {
        // Because of the trim, a name made only of spaces counts as empty and shows the prompt
        // toast instead of being returned.
        String nickname = mEtName.getText().toString().trim();

        if (nickname.length() == 0) {
            theApp.showToast(R.string.my_nickname_input);
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("name", nickname);

        // The result is set on the host activity, which is then finished.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @OnClick({R.id.img_back, R.id.tv_save, R.id.iv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

            case R.id.img_back:
                goBack();
                break;

            case R.id.iv_clear:
                // Clearing the text fires the watcher, which hides the clear icon again.
                mEtName.setText("");
                break;

            case R.id.tv_save:
                toSave();
                break;
        }
    }

}
