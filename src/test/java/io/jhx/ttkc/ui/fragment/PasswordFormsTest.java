package io.jhx.ttkc.ui.fragment;

import static android.app.Activity.RESULT_OK;
import static io.jhx.ttkc.ui.fragment.MeFragmentTest.meTab;
import static io.jhx.ttkc.ui.fragment.MeFragmentTest.str;
import static io.jhx.ttkc.ui.fragment.MeFragmentTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import io.jhx.ttkc.AppTestBase;
import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.ui.activity.FragmentContainerActivity;
import io.jhx.ttkc.ui.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PasswordFormsTest extends AppTestBase {
    static final String NEW_PHONE = "13912345678";

    static void fill(FragmentContainerActivity a, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) type(a, ids[i], values[i]);
    }

    static String askCode(FragmentContainerActivity a, String phone) {
        type(a, R.id.et_mobile, phone);
        click(a, R.id.btn_get_auth_code);
        waitUntil("sms code", () -> text(a, R.id.btn_get_auth_code).equals("剩余60秒"));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(a.findViewById(R.id.btn_get_auth_code).isEnabled());
        return BackendServer.lastSmsCode(phone);
    }

    static boolean canLogin(String phone, String pwd) {
        FragmentContainerActivity login = show(new LoginFragment());
        fill(login, new int[]{R.id.et_mobile, R.id.et_password}, phone, pwd);
        ShadowToast.reset();
        click(login, R.id.btn_login);
        waitUntil("login answer", () -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login.isFinishing();
    }

    static final int[] FORM = {R.id.et_auth_code, R.id.et_password, R.id.et_password_repeat};

    @Test
    public void registerWithSmsCodeAndLogIn() {
        FragmentContainerActivity login = show(new LoginFragment());
        click(login, R.id.btn_register);
        Intent intent = shadowOf(login).getNextStartedActivity();
        FragmentContainerActivity reg = open(intent);
        assertTrue(fragmentOf(reg) instanceof RegisterFragment);
        String code = askCode(reg, NEW_PHONE);
        fill(reg, FORM, code, "new456", "new456");
        click(reg, R.id.btn_confirm);
        waitUntil("register closes", reg::isFinishing);
        assertEquals(RESULT_OK, shadowOf(reg).getResultCode());
        assertEquals(NEW_PHONE, AppData.parseUser().phone);
        assertFalse(AppData.getAuthorization().isEmpty());

        shadowOf(login).receiveResult(intent, RESULT_OK, null);
        idle();
        assertTrue(login.isFinishing());
        assertEquals(RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void forgotPasswordResetsWithSmsCode() {
        login();
        FragmentContainerActivity login = show(new LoginFragment());
        click(login, R.id.btn_reset_password);
        FragmentContainerActivity reset = next(login);
        assertEquals(str(R.string.reset_pwd_title), text(reset, R.id.tv_title));
        String code = askCode(reset, PHONE);
        fill(reset, FORM, code, "new456", "new456");
        click(reset, R.id.btn_confirm);
        waitUntil("reset closes", reset::isFinishing);
        assertFalse(AppData.isLogin());
        assertEquals("", AppData.getAuthorization());
        assertTrue(canLogin(PHONE, "new456"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertEquals(str(R.string.register_get_auth_code), text(reset, R.id.btn_get_auth_code));
        assertTrue(reset.findViewById(R.id.btn_get_auth_code).isEnabled());
    }

    @Test
    public void changePasswordFromMeTab() {
        login();
        MainActivity main = meTab();
        click(main, R.id.st_change_pwd);
        FragmentContainerActivity change = next(main);
        assertEquals(str(R.string.change_pwd_title), text(change, R.id.tv_title));
        assertEquals(View.GONE, change.findViewById(R.id.lay_mobile).getVisibility());
        assertEquals(View.GONE, change.findViewById(R.id.lay_auth_code).getVisibility());
        int[] form = {R.id.et_password_old, R.id.et_password, R.id.et_password_repeat};
        fill(change, form, "abc999", "new456", "new456");
        click(change, R.id.btn_confirm);
        waitUntil("refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        fill(change, form, PWD, "new456", "new456");
        click(change, R.id.btn_confirm);
        waitUntil("change closes", change::isFinishing);
        assertTrue(canLogin(PHONE, "new456"));
    }

    /** Each row: the fields (phone, code, password, repeat) and the toast that stops the form. */
    @Test
    public void formChecksStopAtFirstFault() {
        FragmentContainerActivity login = show(new LoginFragment());
        String[][] loginCases = {
                {"", PWD, "请输入手机号"},
                {PHONE, "", "请输入密码"},
                {PHONE, "abc12", "密码至少6位"},
                {PHONE, "abc12!", "密码须为6到20位字母或数字"},
                {PHONE, "abcdefghij0123456789x", "密码须为6到20位字母或数字"},
        };
        for (String[] c : loginCases) {
            fill(login, new int[]{R.id.et_mobile, R.id.et_password}, c[0], c[1]);
            ShadowToast.reset();
            click(login, R.id.btn_login);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        FragmentContainerActivity reg = show(new RegisterFragment());
        FragmentContainerActivity reset = show(ResetPwdFragment.findPwdInstance());
        int[] form = {R.id.et_mobile, R.id.et_auth_code, R.id.et_password, R.id.et_password_repeat};
        String[][] cases = {
                {"", "123456", PWD, PWD, "请输入手机号"},
                {"1380000000", "123456", PWD, PWD, "手机号不足11位"},
                {"12800000000", "123456", PWD, PWD, "手机号格式不正确"},
                {PHONE, "", PWD, PWD, "请输入验证码"},
                {PHONE, "12345", PWD, PWD, "验证码为6位数字"},
                {PHONE, "12a456", PWD, PWD, "验证码只能是数字"},
                {PHONE, "123456", PWD, "", "请再次输入密码"},
                {PHONE, "123456", PWD, "abc_12", "确认密码须为6到20位字母或数字"},
                {PHONE, "123456", PWD, "abc124", "两次输入的密码不一致"},
        };
        for (FragmentContainerActivity a : new FragmentContainerActivity[]{reg, reset}) {
            for (String[] c : cases) {
                fill(a, form, c);
                ShadowToast.reset();
                click(a, R.id.btn_confirm);
                assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            }
        }
        type(reg, R.id.et_mobile, "12800000000");
        click(reg, R.id.btn_get_auth_code);
        assertTrue(reg.findViewById(R.id.btn_get_auth_code).isEnabled());
        assertNull(BackendServer.lastSmsCode("12800000000"));
        assertFalse(reg.isFinishing() || reset.isFinishing());
    }
}
