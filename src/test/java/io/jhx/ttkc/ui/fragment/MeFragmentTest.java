/*
 * Tests of the Me tab: logging in from its header, a refused login, refreshing and logging out,
 * and changing the nickname on the profile screen. meTab builds MainActivity and switches to the
 * tab, and me finds the MeFragment's view among the support fragments. type sets a field's text
 * and str reads a string resource. Events keeps the data of each Event posted on the default
 * EventBus while it is registered. Screens are opened from the intent their caller started, and
 * their results are handed back to the caller with receiveResult.
 */
package io.jhx.ttkc.ui.fragment;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.allen.library.SuperTextView;

import io.jhx.ttkc.AppTestBase;
import io.jhx.ttkc.R;
import io.jhx.ttkc.entity.AppData;
import io.jhx.ttkc.event.Event;
import io.jhx.ttkc.event.LogoutEvent;
import io.jhx.ttkc.ui.activity.FragmentContainerActivity;
import io.jhx.ttkc.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MeFragmentTest extends AppTestBase {

    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void onEvent(Event event) {
            got.add(event.data);
        }
    }

    static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_me);
        return main;
    }

    static View me(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) return f.getView();
        }
        // Fails with a clear message when the tab's fragment is absent, rather than a
        // NullPointerException later.
        throw new AssertionError("no Me tab");
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void loginFromMeTabShowsHeader() {
        MainActivity main = meTab();
        // Logged out, the name field shows the login prompt, and tapping the header starts the
        // login screen.
        assertEquals(str(R.string.me_login), text(me(main), R.id.tv_name));
        click(main, R.id.lay_header);
        Intent intent = shadowOf(main).getNextStartedActivity();
        FragmentContainerActivity login = open(intent);
        assertTrue(fragmentOf(login) instanceof LoginFragment);
        type(login, R.id.et_mobile, PHONE);
        type(login, R.id.et_password, PWD);
        // The show-password box switches the field to HideReturnsTransformationMethod, which shows
        // the password as plain text.
        click(login, R.id.cb_show_password);
        assertTrue(((EditText) login.findViewById(R.id.et_password)).getTransformationMethod()
                instanceof HideReturnsTransformationMethod);
        click(login, R.id.btn_login);
        // The login screen finishes itself once the server accepts, so the test waits for that.
        waitUntil("login closes", login::isFinishing);
        assertEquals(RESULT_OK, shadowOf(login).getResultCode());
        assertFalse(AppData.getAuthorization().isEmpty());
        assertEquals(1, AppData.getUserIdLong());

        // The login result is handed back to the main activity so the tab shows the user's header.
        shadowOf(main).receiveResult(intent, RESULT_OK, null);
        idle();
        assertEquals("张伟", text(me(main), R.id.tv_name));
        assertEquals(PHONE, text(me(main), R.id.tv_phone));
        assertEquals(View.VISIBLE, me(main).findViewById(R.id.tv_logout).getVisibility());
    }

    @Test
    public void refusedLoginShowsServerMessage() {
        FragmentContainerActivity login = show(new LoginFragment());
        type(login, R.id.et_mobile, PHONE);
        // A wrong password: the server's refusal message is shown as the toast text.
        type(login, R.id.et_password, "abc124");
        click(login, R.id.btn_login);
        waitUntil("refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppData.isLogin());
        assertFalse(login.isFinishing());
        // A refused login leaves the screen open and the button enabled, so the user can try
        // again.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void meTabRefreshesAndLogsOut() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.rb_me);
        login();
        // Login happens after the tab is built, so the header is only expected to change once the
        // activity resumes.
        controller.pause().resume();
        assertEquals("张伟", text(me(main), R.id.tv_name));

        Events events = new Events();
        EventBus.getDefault().register(events);
        // The subscriber is registered only around the logout click and removed in finally, so the
        // bus does not keep it or feed it events from later steps.
        try {
            click(main, R.id.tv_logout);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertFalse(AppData.isLogin());
        assertEquals("", AppData.getAuthorization());
        assertTrue(events.got.get(0) instanceof LogoutEvent);
        // Logout leaves no sticky Event behind on the bus.
        assertNull(EventBus.getDefault().getStickyEvent(Event.class));
        assertEquals(str(R.string.me_login), text(me(main), R.id.tv_name));
        assertEquals(View.GONE, me(main).findViewById(R.id.tv_logout).getVisibility());
        login();
        click(main, R.id.rb_main);
        // Logging in again and then switching tabs away and back shows the phone, so the tab also
        // refreshes when it is selected.
        click(main, R.id.rb_me);
        assertEquals(PHONE, text(me(main), R.id.tv_phone));
    }

    @Test
    public void changeNicknameFromProfile() {
        login();
        MainActivity main = meTab();
        // When logged in, the header opens the profile screen instead of the login screen.
        click(main, R.id.lay_header);
        FragmentContainerActivity profile = open(shadowOf(main).getNextStartedActivity());
        SuperTextView name = profile.findViewById(R.id.st_nickname);
        waitUntil("profile", () -> "张伟".equals(name.getRightString()));
        assertEquals(PHONE, ((SuperTextView) profile.findViewById(R.id.st_id)).getRightString());

        click(profile, R.id.st_nickname);
        Intent intent = shadowOf(profile).getNextStartedActivity();
        FragmentContainerActivity edit = open(intent);
        assertEquals("张伟", text(edit, R.id.et_name));
        // Spaces around the new name are trimmed before saving, so "  小王 " is saved as "小王".
        type(edit, R.id.et_name, "  小王 ");
        click(edit, R.id.tv_save);
        assertTrue(edit.isFinishing());
        // The edit screen's result code and intent are handed to the profile screen, which then
        // shows the new name.
        shadowOf(profile).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitUntil("new name", () -> "小王".equals(name.getRightString()));
        // The stored user is updated as well as the screen.
        assertEquals("小王", AppData.parseUser().name);
    }
}
