/*
 * Covers app start and the phone login screen. The launcher forwards to phone login, and the
 * agreement links open the web screen. Every sign-in button is refused until the agreement box is
 * ticked, and the SMS button checks the number and counts down. Logging in by SMS, WeChat or QQ
 * sets both the stored user and the chat SDK's login user. Server state is read through AppServer
 * (last SMS code, user id by mobile), and the token through TokenUtils.
 */
package com.selleto.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.selleto.AppTest;
import com.selleto.MyApp;
import com.selleto.R;
import com.selleto.activity.*;
import com.selleto.my.User;
import com.selleto.server.AppServer;
import com.selleto.utils.TokenUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.xuexiang.xutil.XUtil;

import java.time.Duration;

import org.junit.Test;

public class LoginJobsTest extends AppTest {
    /**
     * The toast each sign-in action shows while the agreement box is unticked.
     */
    private static final String REFUSED = "~请同意用户协议及隐私协议~";

    @Test
    public void appStartsAndTheLauncherOpensThePhoneLogin() {
        assertTrue(app() instanceof MyApp);
        // the main-process setup ran (it is skipped in any other process)
        assertSame(app(), XUtil.getContext());
        LoginActivity launcher = launch(LoginActivity.class);
        nextStarted(MobileLoginActivity.class);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void agreementsOpenInTheWebScreenTitledByThePage() {
        MobileLoginActivity login = launch(MobileLoginActivity.class);
        tap(login, R.id.tv_privacy_protocol);
        // The privacy link passes the page address in the "path" extra.
        assertEquals("http://app-site.example/web/privacy.html", nextStarted(WebActivity.class).getStringExtra("path"));
        tap(login, R.id.tv_user_protocol);
        WebActivity web = openNext(WebActivity.class);
        // The web screen loads the passed address, and its title bar shows the loaded page's
        // title.
        WebView page = page(web);
        assertEquals("http://app-site.example/web/service.html", shadowOf(page).getLastLoadedUrl());
        assertShows(web.findViewById(R.id.titleBar), page.getTitle());
    }

    @Test
    public void withoutTheAgreementNothingIsSentOrLoggedIn() {
        MobileLoginActivity login = launch(MobileLoginActivity.class);
        type(login, R.id.mobile, "13812340001");
        type(login, R.id.mobileVerify, "123456");
        // Each button is tried with a valid-looking number and code, and each is still refused.
        for (int id : new int[]{R.id.sendButton, R.id.loginButton, R.id.weChatLoginButton, R.id.qqLoginButton}) {
            tap(login, id);
            assertEquals(REFUSED, toast());
        }
        // Refusal happens before any request: no SMS code is recorded and no screen is started.
        assertNull(AppServer.lastSmsCode("13812340001"));
        assertNull(shadowOf(app()).getNextStartedActivity());
        // accepted, then withdrawn
        tap(login, R.id.consentAgreement);
        assertTrue(login.findViewById(R.id.consentAgreement).isSelected());
        // The box toggles, so a second tap unticks it and sending is refused again.
        tap(login, R.id.consentAgreement);
        tap(login, R.id.sendButton);
        assertEquals(REFUSED, toast());
    }

    @Test
    public void smsCodeIsSentAndTheButtonCountsDown() {
        MobileLoginActivity login = launch(MobileLoginActivity.class);
        tap(login, R.id.consentAgreement);
        tap(login, R.id.sendButton);
        assertEquals("请输入手机号", toast());
        // A six-digit number is rejected as incorrect, and the button stays enabled.
        type(login, R.id.mobile, "138123");
        tap(login, R.id.sendButton);
        assertEquals("请输入正确的手机号", toast());
        assertTrue(login.findViewById(R.id.sendButton).isEnabled());

        type(login, R.id.mobile, "13812340002");
        tap(login, R.id.sendButton);
        assertEquals("验证码已发送", toast());
        assertNotNull(AppServer.lastSmsCode("13812340002"));
        // The countdown starts at 60s with the button disabled. After 61 seconds of main looper
        // time, the label and the enabled state are back.
        assertEquals("60s", text(login, R.id.sendButton));
        assertFalse(login.findViewById(R.id.sendButton).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("发送验证码", text(login, R.id.sendButton));
        assertTrue(login.findViewById(R.id.sendButton).isEnabled());
    }

    @Test
    public void registeredUserLogsInWithTheSmsCode() {
        login("13900000001");
        nextStarted(MainActivity.class);
        assertEquals(10001, User.getInstance().getUserInfo().getUser_id());
        // The chat SDK logs in with the app user id written as a string.
        assertEquals("10001", V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void newUserLogsInAfterAWrongCodeAndIsSentToRegister() {
        MobileLoginActivity login = launch(MobileLoginActivity.class);
        tap(login, R.id.consentAgreement);
        type(login, R.id.mobile, "13812340003");
        tap(login, R.id.loginButton);
        assertEquals("请输入短信验证码", toast());
        tap(login, R.id.sendButton);
        // A wrong code gives an error toast, stores no token and starts no screen.
        type(login, R.id.mobileVerify, "000000");
        tap(login, R.id.loginButton);
        assertEquals("验证码错误或已过期", toast());
        assertNull(TokenUtils.getToken());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // The code actually sent is read back from the test server.
        type(login, R.id.mobileVerify, AppServer.lastSmsCode("13812340003"));
        tap(login, R.id.loginButton);
        // An unknown number signs up on login and goes to register rather than to the main screen.
        nextStarted(RegisterActivity.class);
        assertNotNull(TokenUtils.getToken());
        int id = AppServer.userIdByMobile("13812340003");
        assertEquals(id, User.getInstance().getUserInfo().getUser_id());
        assertEquals(Integer.toString(id), V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void weChatAndQqSignInEachKeepTheirOwnAccount() {
        MobileLoginActivity login = launch(MobileLoginActivity.class);
        tap(login, R.id.consentAgreement);
        // Each third-party sign-in creates its own account, and signing in with WeChat again
        // returns the first account's id.
        tap(login, R.id.weChatLoginButton);
        nextStarted(RegisterActivity.class);
        int weChat = User.getInstance().getUserInfo().getUser_id();
        assertEquals(Integer.toString(weChat), V2TIMManager.getInstance().getLoginUser());
        tap(login, R.id.qqLoginButton);
        nextStarted(RegisterActivity.class);
        int qq = User.getInstance().getUserInfo().getUser_id();
        assertNotEquals(weChat, qq);
        tap(login, R.id.weChatLoginButton);
        nextStarted(RegisterActivity.class);
        assertEquals(weChat, User.getInstance().getUserInfo().getUser_id());
    }
}
