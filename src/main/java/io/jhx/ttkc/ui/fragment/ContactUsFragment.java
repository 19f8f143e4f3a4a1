/*
 * Contact screen where each row opens another app. Tapping the phone row opens the dialer with the
 * number shown as that row's right text, tapping the email row opens a compose screen addressed to
 * its right text, and the back button leaves.
 */
package io.jhx.ttkc.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;

import io.jhx.ttkc.R;
import io.jhx.ttkc.ui.base.BaseFragment;
import io.jhx.ttkc.util.LogUtil;

public class ContactUsFragment extends BaseFragment {
    @BindView(R.id.st_tel)
    SuperTextView mStTel;
    @BindView(R.id.st_email)
    SuperTextView mStEmail;

    @Override
    public int contentViewResId() {
        return R.layout.fragment_contact_us;
    }

    @Override
    public void initUI() {
    }

    @OnClick({R.id.img_back, R.id.st_tel, R.id.st_email})
    public void onClick(View view) {
        try {
            int viewId = view.getId();
            if (viewId == R.id.img_back) {
                goBack();
            } else if (viewId == R.id.st_tel) {
                // ACTION_DIAL only fills in the dialer; the user still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The number is whatever the row currently shows, so a right text of "12345"
                // becomes "tel:12345".
                Uri data = Uri.parse("tel:" + mStTel.getRightString());
                intent.setData(data);
                startActivity(intent);
            } else if (viewId == R.id.st_email) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                Uri data = Uri.parse("mailto:" + mStEmail.getRightString());
                intent.setData(data);
                startActivity(intent);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }
}
