/*
 * Checks the logged-in main screen. Tabs reuse one fragment each, and back pressed twice leaves
 * the app. Also covered are push token registration, the dialogs shown on entry (notification
 * reminder, recommended users, update offer) and reactions to server events such as incoming calls
 * and purchases. shown scans every dialog Robolectric has shown and returns the decor view of one
 * still showing the text. Timed behaviour is stepped by advancing the main looper clock and then
 * calling settle.
 */
package com.selleto.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selleto.AppTest;
import com.selleto.R;
import com.selleto.activity.MainActivity;
import com.selleto.fragment.DynamicFragment;
import com.selleto.fragment.HomeFragment;
import com.selleto.fragment.MyFragment;
import com.selleto.fragment.NewFragment;
import com.selleto.my.User;
import com.selleto.server.AppServer;
import com.tencent.liteav.trtccalling.ui.audiocall.TRTCAudioCallActivity;
import com.tencent.liteav.trtccalling.ui.videocall.TRTCVideoCallActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The main screen of a logged-in user (林小雨, id 10001). */
public class MainJobsTest extends AppTest {

    /** The window of the showing dialog that shows text, or null. */
    private static View shown(String text) {
        // The shown-dialog list keeps closed dialogs too, hence the isShowing check.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                return d.getWindow().getDecorView();
            }
        }
        return null;
    }

    private static Fragment visibleTab(MainActivity main) {
        Fragment visible = null;
        // Exactly one fragment may be unhidden at a time; a second one fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull("two tabs shown", visible);
                visible = f;
            }
        }
        return visible;
    }

    private static void back(MainActivity main) {
        // A down then up pair, like a real key press; settle then runs what the press posted.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    private static void minutePasses() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        settle();
    }

    @Test
    public void tabsShowFragmentsMadeOnceAndBackTwiceLeaves() {
        MainActivity main = enter("13900000001");
        assertTrue(visibleTab(main) instanceof HomeFragment);
        // Home comes last, so the loop ends back on the first tab.
        String[] tabs = {"动态", "消息", "我的", "首页"};
        List<Fragment> made = new ArrayList<>();
        for (String tab : tabs) {
            tap(main.mTabbar, tab);
            made.add(visibleTab(main));
        }
        assertTrue(made.get(0) instanceof DynamicFragment);
        assertTrue(made.get(1) instanceof NewFragment);
        assertTrue(made.get(2) instanceof MyFragment);
        assertTrue(made.get(3) instanceof HomeFragment);
        for (int i = 0; i < tabs.length; i++) {
            tap(main.mTabbar, tabs[i]);
            assertSame(made.get(i), visibleTab(main));
        }
        // Two rounds over four tabs still leave 4 fragments, so each tab's fragment is made once.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());

        // The first back only shows the toast. Once 3 seconds pass, the next back counts as a
        // first press again, and an immediate second press moves the task back without finishing.
        back(main);
        assertEquals("再按一次退出程序", toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        back(main);
        assertFalse(shadowOf(main).isTaskMovedToBack());
        back(main);
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void pushRegistrationSendsTheDeviceToken() {
        // No push token exists before login; entering the main screen registers one.
        assertNull(AppServer.pushToken(10001));
        enter("13900000001");
        assertFalse(AppServer.pushToken(10001).isEmpty());
    }

    @Test
    public void notificationReminderGoesToSettingsClosesOrStops() {
        // With notifications off, the main screen shows the reminder.
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        enter("13900000001");
        View reminder = shown("开启消息通知");
        // Go-to-settings opens the system notification settings and leaves the reminder up until
        // it is closed.
        tap(reminder, "去开启");
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        tap(reminder.findViewById(R.id.closeIcon));
        assertNull(shown("开启消息通知"));

        launch(MainActivity.class);
        // "Don't remind again" keeps the reminder off on later launches.
        tap(shown("开启消息通知"), "不再提醒");
        assertNull(shown("开启消息通知"));
        launch(MainActivity.class);
        assertNull(shown("开启消息通知"));
    }

    private static View choice(View dialog, String name) {
        // Two parent hops lead from the name to its row, and the row holds the selection marker.
        return ((View) find(dialog, name).getParent().getParent()).findViewById(R.id.choice);
    }

    @Test
    public void recommendedUsersAreGreetedOrPostponed() {
        enter("13900000001");
        View recommend = shown("为你推荐");
        String[] men = {"张浩然", "李明轩", "赵子豪"};
        // Every offered user starts selected, and a tap toggles the mark. The fourth seed user is
        // not offered.
        for (String name : men) {
            assertTrue(choice(recommend, name).isSelected());
            tap(recommend, name);
            assertFalse(choice(recommend, name).isSelected());
        }
        assertNull(find(recommend, "陈思思"));
        // With nobody selected, the greeting is refused.
        tap(recommend, "一键打招呼");
        assertEquals("请选择打招呼的对象", toast());
        tap(recommend.findViewById(R.id.closeIcon));
        assertNull(shown("为你推荐"));

        // A minute later the dialog returns with all selections reset. Deselecting one user and
        // greeting sends the greeting to the other two.
        minutePasses();
        recommend = shown("为你推荐");
        assertTrue(choice(recommend, "李明轩").isSelected());
        tap(recommend, "李明轩");
        tap(recommend, "一键打招呼");
        assertNull(shown("为你推荐"));

        // Users greeted before are no longer offered, so only the deselected one remains.
        minutePasses();
        recommend = shown("为你推荐");
        assertShows(recommend, "李明轩");
        assertNull(find(recommend, "张浩然"));
        assertNull(find(recommend, "赵子豪"));
        // "Not needed now" closes the dialog, and it does not come back after another minute.
        tap(recommend, "暂时不需要");
        assertNull(shown("为你推荐"));
        minutePasses();
        assertNull(shown("为你推荐"));
    }

    @Test
    public void incomingCallsOpenTheVideoOrAudioCallScreen() {
        enter("13900000001");
        // The caller is given coins before calling; an incoming call opens the video or audio call
        // screen with the caller's name.
        buyCoins("13900000005", 3);
        api("13900000005", "chat/call", "type", "video_call", "user_id", 10001);
        settle();
        View call = root(openNext(TRTCVideoCallActivity.class));
        assertShows(call, "李明轩");
        assertShows(call, "视频通话");
        buyCoins("13900000004", 3);
        api("13900000004", "chat/call", "type", "audio_call", "user_id", 10001);
        settle();
        call = root(openNext(TRTCAudioCallActivity.class));
        assertShows(call, "张浩然");
        assertShows(call, "语音通话");
    }

    @Test
    public void updateCheckOffersOnlyANewerVersionAndOpensItsDownload() {
        enter("13900000001");
        // While the installed version is current, no update is offered.
        assertNull(shown("立即更新"));

        String apk = apiUrl() + "download/selleto-1.1.0.apk";
        // A version code of 2 counts as newer, so the next launch offers it with its name and
        // notes.
        AppServer.publishVersion(2, "1.1.0", "修复已知问题", apk);
        launch(MainActivity.class);
        View update = shown("立即更新");
        assertShows(update, "发现新版本 1.1.0\n修复已知问题");
        tap(update, "立即更新");
        // Update opens the download address with ACTION_VIEW.
        Intent download = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(apk, download.getDataString());
    }

    @Test
    public void hiddenNoticeAfterAPurchaseReloadsMyUser() {
        enter("13900000001");
        assertFalse(User.getInstance().getUserInfo().getIs_vip());
        // No screen is driven here: after the purchase alone, the stored user reports membership.
        buyMember("13900000001", 11);
        assertTrue(User.getInstance().getUserInfo().getIs_vip());
    }
}
