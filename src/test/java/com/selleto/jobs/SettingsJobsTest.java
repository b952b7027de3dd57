/*
 * Robolectric tests that walk the settings area as a signed-in user: each test signs in through
 * the AppTest helpers, launches an activity, taps rows by their text or views by id, and checks
 * the toast, the next started activity or a dialog. A saved change is proved by launching a fresh
 * instance of the same activity and reading the value back, so these tests depend on the app
 * storing the value, not on the old instance's views. The count helper narrows Android's text
 * search to views actually on screen.
 */
package com.selleto.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.selleto.AppTest;
import com.selleto.R;
import com.selleto.activity.*;
import com.selleto.utils.Api;
import com.selleto.utils.TokenUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import org.junit.Test;

/** The settings pages, cache, logout, contact details, verifications and the web page. */
public class SettingsJobsTest extends AppTest {

    /** How many visible views under root show exactly this text. */
    private static int count(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Android's text search adds every view whose text contains the search, ignoring case,
        // even when an ancestor hides it; isShown then checks the view and all its ancestors, so
        // only views on screen are counted.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.removeIf(v -> !v.isShown());
        return views.size();
    }

    @Test
    public void eachSettingOpensItsPage() {
        login("13900000001");
        SetActivity set = launch(SetActivity.class);
        // Each pair is a row label and the activity its tap must start; all rows are tapped on the
        // same SetActivity instance.
        Object[][] entries = {{"隐私设置", SetPrivacyActivity.class}, {"通用设置", SetUniversalActivity.class},
                {"黑名单", BalckListActivity.class}, {"意见反馈", ProposalActivity.class},
                {"关于我们", AboutMyActivity.class}, {"账户安全", AccountSecurityActivity.class}};
        for (Object[] entry : entries) {
            tap(root(set), (String) entry[0]);
            nextStarted((Class<?>) entry[1]);
        }
    }

    @Test
    public void switchesAndPricesSavedAndShownAgain() {
        login("13900000001");
        SetPrivacyActivity privacy = launch(SetPrivacyActivity.class);
        tap(privacy, R.id.hideCity);
        assertEquals("设置成功", toast());
        // A fresh instance reading the switch back proves the setting was stored, not only toggled
        // on screen.
        assertTrue(((Switch) launch(SetPrivacyActivity.class).findViewById(R.id.hideCity)).isChecked());

        SetUniversalActivity universal = launch(SetUniversalActivity.class);
        // The video price starts at 100 before any edit.
        assertEquals("100", text(universal, R.id.videoPrice));
        tap(universal, R.id.refuseVideo);
        assertEquals("设置成功", toast());
        type(universal, R.id.chatPrice, "5");
        // The cleared video price must come back as 0 after saving, while the untouched audio
        // price stays at 50.
        type(universal, R.id.videoPrice, "");
        tap(universal, R.id.savePriceBtn);
        assertEquals("设置成功", toast());
        universal = launch(SetUniversalActivity.class);
        assertTrue(((Switch) universal.findViewById(R.id.refuseVideo)).isChecked());
        assertEquals("5", text(universal, R.id.chatPrice));
        assertEquals("50", text(universal, R.id.audioPrice));
        assertEquals("0", text(universal, R.id.videoPrice));
    }

    @Test
    public void blockedUserUnblockedFromTheBlacklist() {
        // User 10004 is blocked from the signed-in activity, and settle runs before the list is
        // launched so the block is in place when it loads.
        Api.getInstance().Black(login("13900000001"), 10004, false, NONE);
        settle();
        BalckListActivity list = launch(BalckListActivity.class);
        tap(root(list), "张浩然");
        // The tap opens a confirm dialog; removal happens only after its 确认.
        tap(dialog(), "确认");
        assertEquals("已移出黑名单", toast());
        assertNull(find(root(list), "张浩然"));
        // With its only entry gone, the list falls back to its empty text.
        assertShows(root(list), "暂无数据");
    }

    @Test
    public void feedbackNeedsTextThenIsSentWithAPicture() {
        login("13900000001");
        ProposalActivity proposal = launch(ProposalActivity.class);
        // Submitting with no text must be refused before any picture is added.
        tap(root(proposal), "提交");
        assertEquals("请填写反馈内容", toast());
        type(proposal, R.id.inputText, "希望增加夜间模式");
        addPictures(proposal, "shot");
        assertEquals(2, ((RecyclerView) proposal.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        tap(root(proposal), "提交");
        assertEquals("感谢您的反馈", toast());
        assertTrue(proposal.isFinishing());
    }

    @Test
    public void aboutShowsNameVersionAndOpensTheAgreementPage() {
        // No login here: the About page is expected to work signed out.
        AboutMyActivity about = launch(AboutMyActivity.class);
        assertShows(root(about), "Selleto");
        assertEquals("版本 1.0.0", text(about, R.id.version));
        tap(root(about), "用户协议");
        assertEquals("http://app-site.example/web/service.html", nextStarted(WebActivity.class).getStringExtra("path"));
    }

    @Test
    public void clearingTheCacheShowsTheNewSize() throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(new File(app().getCacheDir(), "big.bin"), "rw")) {
            // 5 << 20 is 5 × 1,048,576 = 5,242,880 bytes, which the cache row shows as 5.0MB, so
            // the size label counts 1024-based megabytes with one decimal; the row is then found
            // by that label.
            file.setLength(5 << 20);
        }
        SetActivity set = launch(SetActivity.class);
        tap(root(set), "5.0MB");
        assertEquals("清理成功", toast());
        // After clearing, the same row reports 0KB.
        assertShows(root(set), "0KB");
    }

    @Test
    public void logoutEndsTheTokenAndTheNextLoginGetsItsOwnMainScreen() {
        enter("13900000001");
        SetActivity set = launch(SetActivity.class);
        tap(root(set), "退出登录");
        assertEquals("已退出登录", toast());
        assertNull(TokenUtils.getToken());
        // The login screen must be started with FLAG_ACTIVITY_CLEAR_TASK, so no signed-in screen
        // stays in the task.
        assertTrue((nextStarted(LoginActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logout also signs the IM SDK out.
        assertNull(V2TIMManager.getInstance().getLoginUser());

        // With all activities closed, the next account's entry must show its own 为你推荐 dialog
        // rather than reuse the first account's screens.
        closeActivities();
        enter("13900000002");
        assertShows(dialog(), "为你推荐");
    }

    @Test
    public void contactDetailsEditedSavedAndReloaded() {
        login("13900000001");
        AccountSecurityActivity security = launch(AccountSecurityActivity.class);
        // The account's phone number is shown on the security page.
        assertShows(root(security), "13900000001");
        tap(root(security), "修改联系方式");
        SetContactActivity contact = openNext(SetContactActivity.class);
        type(contact, R.id.wechat, "lin_xiaoyu");
        type(contact, R.id.qq, "123456");
        tap(contact, R.id.submitBtn);
        assertEquals("保存成功", toast());
        // A new instance must load both fields back, and the security page then shows the WeChat
        // id too.
        contact = launch(SetContactActivity.class);
        assertEquals("lin_xiaoyu", text(contact, R.id.wechat));
        assertEquals("123456", text(contact, R.id.qq));
        assertShows(root(launch(AccountSecurityActivity.class)), "lin_xiaoyu");
    }

    @Test
    public void verificationsSubmittedThenWaiting() {
        login("13900000001");
        AuthenticationCenterActivity center = launch(AuthenticationCenterActivity.class);
        // Both verifications start unverified, so 去认证 appears twice.
        assertEquals(2, count(root(center), "去认证"));

        // With both entries open, this tap is expected to reach real-person verification first.
        tap(root(center), "去认证");
        RealPersonAuthActivity person = openNext(RealPersonAuthActivity.class);
        tap(person, R.id.submitBtn);
        assertEquals("请先拍摄照片", toast());
        tap(person, R.id.takePhotoBtn);
        // The camera is launched by hand from the intent the page started for result, so its
        // answer can be fed back to the page with answer.
        Intent forCamera = shadowOf(person).getNextStartedActivityForResult().intent;
        CameraActivity camera = launch(CameraActivity.class, forCamera);
        // Taking the photo finishes the camera at once.
        tap(camera, R.id.iv_take_photo);
        assertTrue(camera.isFinishing());
        answer(person, forCamera, camera);
        tap(person, R.id.submitBtn);
        assertEquals("已提交，请等待审核", toast());
        assertTrue(person.isFinishing());

        center = launch(AuthenticationCenterActivity.class);
        // Real-person is now pending, so the remaining 去认证 opens real-name verification.
        tap(root(center), "去认证");
        RealNameAuthActivity name = openNext(RealNameAuthActivity.class);
        type(name, R.id.name, "林小雨");
        tap(name, R.id.submitBtn);
        assertEquals("请输入身份证号", toast());
        // A name with a 5-digit number fails the format check; the 18-character number ending in
        // the X check digit passes.
        type(name, R.id.id_number, "12345");
        tap(name, R.id.submitBtn);
        assertEquals("请填写正确的姓名和身份证号", toast());
        type(name, R.id.id_number, "44030419980312002X");
        tap(name, R.id.submitBtn);
        assertEquals("已提交，请等待审核", toast());

        center = launch(AuthenticationCenterActivity.class);
        // Both entries now show 待审核.
        assertEquals(2, count(root(center), "待审核"));
    }
}
