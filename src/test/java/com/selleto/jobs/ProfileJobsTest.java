/*
 * Covers the My tab, my own profile and its editors, and how another user's profile reacts to
 * privacy, contact, heartbeat, gifts, blocking and posts. Many tests act as one account and then
 * enter as the other: 13900000001 is 林小雨 with ID 10001, and 13900000004 is 张浩然. The private
 * helpers build on AppTest's tap, openNext and pay. myTab opens the tab and checks it is visible,
 * profile opens a user from the home list, and recharge buys the default coin package. Most checks
 * read a started intent, a toast, a view's visibility or text found in the view tree.
 */
package com.selleto.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.selleto.AppTest;
import com.selleto.R;
import com.selleto.activity.*;
import com.selleto.fragment.MyFragment;
import com.selleto.my.GlobalConfig;
import com.selleto.my.User;
import com.tencent.liteav.trtccalling.ui.audiocall.TRTCAudioCallActivity;
import com.xuexiang.xpage.base.XPageActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/** My tab, my profile and its editing, another user's profile, gifts, contact, report. */
public class ProfileJobsTest extends AppTest {

    /**
     * Only the view's own visibility is checked, not its parents', unlike View.isShown.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the "我的" tab and returns its page. */
    private static MyFragment myTab(MainActivity main) {
        tap(root(main), "我的");
        MyFragment my = fragment(main, MyFragment.class);
        assertTrue(my.isVisible());
        return my;
    }

    /** Opens the profile of the user of this name from the home list. */
    private UserInfoActivity profile(MainActivity main, String name) {
        // Tapping the shown name on the home list must open UserInfoActivity next, or openNext
        // fails.
        tap(root(main), name);
        return openNext(UserInfoActivity.class);
    }

    /** Buys the first coin package on the recharge screen; the payment provider says it is paid. */
    private void recharge(RechargeActivity recharge) {
        // Submits without choosing a package, so the screen's default is bought; the gift test
        // shows this leaves a balance of 60.
        tap(recharge, R.id.submitBtn);
        pay(openNext(PayActivity.class), true);
        assertEquals("支付成功", toast());
    }

    @Test
    public void myTabShowsMeAndItsShortcuts() {
        MyFragment my = myTab(enter("13900000004"));
        View v = my.getView();
        assertShows(v, "张浩然");
        tap(v.findViewById(R.id.toUserInfo));
        nextStarted(MyUserInfoActivity.class);
        tap(v.findViewById(R.id.toMember));
        // The plain member shortcut sends no "current" extra, while the second sends 2; the level
        // shortcut sends "wealth_info", where the profile's charm box sends "charm_info".
        assertFalse(nextStarted(MemberActivity.class).hasExtra("current"));
        tap(v.findViewById(R.id.toMember2));
        assertEquals(2, nextStarted(MemberActivity.class).getIntExtra("current", -1));
        tap(v.findViewById(R.id.toProfit));
        nextStarted(ProfitActivity.class);
        tap(v.findViewById(R.id.toRecharge));
        nextStarted(RechargeActivity.class);
        tap(v, "认证中心");
        nextStarted(AuthenticationCenterActivity.class);
        tap(v, "我的等级");
        assertEquals("wealth_info", nextStarted(MyGradeActivity.class).getStringExtra("current"));
        tap(v, "离线联系方式");
        nextStarted(SetContactActivity.class);
        tap(v, "设置");
        nextStarted(SetActivity.class);
        tap(v, "排行榜");
        // The ranking list is a page hosted in XPageActivity, so it is recognised by the page name
        // extra ending in its class name.
        assertTrue(nextStarted(XPageActivity.class).getStringExtra(XPageActivity.KEY_PAGE_NAME).endsWith("RankingListFragment"));
    }

    @Test
    public void visitAndHeartbeatShowAsBadgesThatClearOnceOpened() {
        // As 林小雨, opening 张浩然's profile and sending a heartbeat gives him one visitor and one
        // heartbeat, which his badges count below.
        UserInfoActivity him = profile(enter("13900000001"), "张浩然");
        tap(him, R.id.heartbeatBtn);
        assertEquals("心动成功", toast());

        MainActivity main = enter("13900000004");
        MyFragment my = myTab(main);
        // The badges are private fields of the fragment, read by name through field.
        TextView visitors = field(my, "visitorBadge"), hearts = field(my, "heartbeatBadge");
        assertEquals(View.VISIBLE, visitors.getVisibility());
        assertEquals(View.VISIBLE, hearts.getVisibility());
        assertEquals("1", visitors.getText().toString());
        assertEquals("1", hearts.getText().toString());
        tap(my.getView().findViewById(R.id.toVisitor));
        // The visitor badge is hidden as soon as its entry is tapped, before the visitors page is
        // checked as opened.
        assertEquals(View.GONE, visitors.getVisibility());
        openNext(VisitorActivity.class);
        tap(my.getView().findViewById(R.id.toHeartbeat));
        openNext(HeartbeatActivity.class);
        tap(root(main), "首页");
        // Leaving the tab and coming back must not bring the badges back, so the cleared counts
        // are kept.
        myTab(main);
        assertEquals(View.GONE, visitors.getVisibility());
        assertEquals(View.GONE, hearts.getVisibility());
    }

    @Test
    public void myProfileShowsMeAndLeadsToItsEditors() {
        tap(myTab(enter("13900000001")).getView().findViewById(R.id.toUserInfo));
        MyUserInfoActivity p = openNext(MyUserInfoActivity.class);
        View v = root(p);
        assertEquals("林小雨", text(p, R.id.name));
        // Your own profile shows only the ID; another user's profile adds a distance after it.
        assertEquals("ID:10001", text(p, R.id.id_distance));
        assertEquals("LV.0", text(p, R.id.wealthGradeText));
        assertShows(v, "真人未认证");
        assertShows(v, "所在地：深圳市");
        assertShows(v, "身高：162cm");
        assertEquals("喜欢旅行和摄影", text(p, R.id.sign));
        assertEquals("最新动态（0）", text(p, R.id.lastDynamicTitle));
        assertFalse(shown(p, R.id.giftWallBox));
        tap(((ViewGroup) p.findViewById(R.id.banner)).getChildAt(0));
        assertNotNull(first(dialog(), android.widget.ImageView.class));
        // With no posts yet, the first tile of the post strip is the add tile, which opens the
        // publish screen.
        tap(((RecyclerView) p.findViewById(R.id.lastDynamic)).getChildAt(0).findViewById(R.id.image));
        nextStarted(ReleaseDynamicActivity.class);

        tap(v, "编辑资料");
        nextStarted(UserEditActivity.class);
        tap(p, R.id.charmGradeBox);
        assertEquals("charm_info", nextStarted(MyGradeActivity.class).getStringExtra("current"));
        tap(p, R.id.authenticationBox);
        nextStarted(AuthenticationCenterActivity.class);
        tap(p, R.id.lastDynamicBox);
        Intent posts = nextStarted(UserDynamicActivity.class);
        // The own post list is opened with the name "我的" and the user's own id, which is how it
        // titles itself "我的动态" later.
        assertEquals("我的", posts.getStringExtra("name"));
        assertEquals(10001, posts.getIntExtra("user_id", 0));
        tap(p, R.id.signBox);
        assertEquals("sign", nextStarted(UserEditTextActivity.class).getStringExtra("type"));
        tap(p, R.id.myTagFlowTagBox);
        nextStarted(UserEditLabelActivity.class);
    }

    @Test
    public void changingMyAvatarUploadsThePickedPicture() {
        enter("13900000004");
        UserEditActivity edit = launch(UserEditActivity.class);
        tap(edit, R.id.avatarBox);
        tap(dialog().findViewById(R.id.uploadButton));
        assertEquals(1, pick(edit, "me"));
        assertEquals("修改成功", toast());
        String avatar = User.getInstance().getUserInfo().getAvatar();
        // The message argument prints the actual avatar URL if it does not sit under the upload
        // folder.
        assertTrue(avatar, avatar.startsWith(apiUrl() + "uploads/img/"));
    }

    @Test
    public void nameSignAndTagsAreEditedAndShown() {
        // The My tab is kept open so it can show later that a new name reaches it without
        // reopening it.
        MyFragment my = myTab(enter("13900000004"));
        UserEditActivity edit = launch(UserEditActivity.class);
        tap(root(edit), "昵称");
        UserEditTextActivity name = openNext(UserEditTextActivity.class);
        assertEquals("张浩然", text(name, R.id.editText));
        // A name of only a space is refused like an empty one, and the editor stays open.
        type(name, R.id.editText, " ");
        tap(root(name), "保存");
        assertEquals("请输入昵称", toast());
        type(name, R.id.editText, "浩然");
        tap(root(name), "保存");
        assertTrue(name.isFinishing());
        assertShows(root(edit), "浩然");
        assertShows(my.getView(), "浩然");

        // The sign is edited in the same text editor screen, told apart by its "type" extra as the
        // profile test shows.
        tap(edit, R.id.signBox);
        UserEditTextActivity sign = openNext(UserEditTextActivity.class);
        type(sign, R.id.editText, "周末打球");
        tap(root(sign), "保存");
        assertEquals("周末打球", text(edit, R.id.sign));

        tap(edit, R.id.myTag);
        UserEditLabelActivity tags = openNext(UserEditLabelActivity.class);
        type(tags, R.id.tagInput, "篮球");
        tap(tags, R.id.addBtn);
        tap(root(tags), "保存");
        assertTrue(tags.isFinishing());
        assertShows(edit.findViewById(R.id.myTagFlowTag), "篮球");
    }

    @Test
    public void birthdateCityAndOptionsArePickedSavedAndShown() {
        enter("13900000004");
        UserEditActivity edit = launch(UserEditActivity.class);
        View v = root(edit);
        tap(v, "生日");
        // The date is set on the dialog's DatePicker directly, and confirming saves it at once,
        // which the toast shows.
        first(dialog(), DatePicker.class).updateDate(1990, Calendar.MAY, 20);
        tap(dialog(), "确定");
        assertEquals("修改成功", toast());
        assertShows(v, "1990-05-20");

        tap(v, "所在地");
        pickCity(edit, "杭州");
        assertShows(v, "杭州");

        GlobalConfig.Config config = GlobalConfig.getInstance().getConfig();
        // The option rows take their labels from the config lists, in the same order as the row
        // names below.
        List<List<String>> lists = java.util.Arrays.asList(config.getHeight(), config.getFigure(),
                config.getEmotion_status(), config.getEducation(), config.getIncome());
        String[] rows = {"身高", "身材", "情感状态", "学历", "年收入"};
        for (int i = 0; i < rows.length; i++) {
            // Picks entry 3 of each row, and that entry's config label must then show.
            choose(v, rows[i], 3);
            assertNotNull(rows[i], find(v, lists.get(i).get(3)));
        }
        // Income is stored as the picked index, so choosing entry 3 saves 3, not the label.
        assertEquals(3, User.getInstance().getUserInfo().getIncome());
    }

    @Test
    public void anotherUsersProfileKeepsWhatSheHides() {
        // 林小雨 hides her city, level and gift wall; the checks below look at her profile as
        // 13900000004.
        enter("13900000001");
        SetPrivacyActivity privacy = launch(SetPrivacyActivity.class);
        tap(privacy, R.id.hideCity);
        tap(privacy, R.id.hideGrade);
        tap(privacy, R.id.hideGift);

        UserInfoActivity her = profile(enter("13900000004"), "林小雨");
        View v = root(her);
        assertEquals("林小雨", text(her, R.id.name));
        assertTrue(text(her, R.id.id_distance).startsWith("ID:10001 · 距离:"));
        assertFalse(shown(her, R.id.gradeBox));
        assertFalse(shown(her, R.id.giftWallBox));
        // Only the city line disappears, while height and the verification line stay.
        assertNull(find(v, "所在地：深圳市"));
        assertShows(v, "身高：162cm");
        assertShows(v, "真人未认证");
        // In this test she has set no contact, and the contact button is hidden; the contact test
        // shows it once a WeChat id is saved.
        assertFalse(shown(her, R.id.seeContactBtn));
        assertShows(her.findViewById(R.id.chatBtn), "打招呼");
    }

    @Test
    public void heartbeatThenTheCallSheetWithItsPrices() {
        MainActivity main = enter("13900000004");
        UserInfoActivity her = profile(main, "林小雨");
        // After a heartbeat the same button reads "通话", and tapping it opens a call sheet with the
        // prices 100 for video and 50 for voice.
        assertEquals("心动", text(her, R.id.heartbeatText));
        tap(her, R.id.heartbeatBtn);
        assertEquals("心动成功", toast());
        assertEquals("通话", text(her, R.id.heartbeatText));
        tap(her, R.id.heartbeatBtn);
        assertShows(dialog(), "视频嗨聊(100)");
        tap(dialog(), "语音畅聊(50)");
        // With no coins the voice call is refused; after buying the default package through the My
        // tab, the same profile starts the audio call screen.
        assertEquals("金币不足，请先充值", toast());

        tap(myTab(main).getView().findViewById(R.id.toRecharge));
        recharge(openNext(RechargeActivity.class));
        tap(her, R.id.heartbeatBtn);
        tap(dialog(), "语音畅聊(50)");
        nextStarted(TRTCAudioCallActivity.class);
    }

    @Test
    public void greetingFromAProfileOpensTheChat() {
        UserInfoActivity her = profile(enter("13900000004"), "林小雨");
        tap(her, R.id.chatBtn);
        assertEquals(10001, userOf(nextStarted(ChatActivity.class)).getUser_id());
        // Once a greeting has been sent, the chat button reads "私信" instead of "打招呼".
        assertShows(her.findViewById(R.id.chatBtn), "私信");
    }

    @Test
    public void aGiftNeedsAChoiceAndCoinsThenReachesHerWall() {
        MainActivity main = enter("13900000004");
        UserInfoActivity her = profile(main, "林小雨");
        tap(her, R.id.giftBtn);
        View mall = dialog();
        assertEquals("0", text(mall, R.id.coin));
        tap(mall.findViewById(R.id.giftGiveBtn));
        // Checks happen in order: first a gift must be chosen, then there must be enough balance.
        assertEquals("请选择要赠送的礼物", toast());
        tap(mall, "玫瑰");
        tap(mall.findViewById(R.id.giftGiveBtn));
        assertEquals("余额不足，请先充值", toast());
        tap(mall.findViewById(R.id.rechargeBtn));
        recharge(openNext(RechargeActivity.class));

        tap(her, R.id.giftBtn);
        mall = dialog();
        // The gift dialog reads the new balance of 60 after the default package is bought from its
        // recharge button.
        assertEquals("60", text(mall, R.id.coin));
        tap(mall, "玫瑰");
        tap(mall.findViewById(R.id.giftGiveBtn));
        assertFalse(mall.isShown());
        // Giving closes the gift dialog and opens another that shows the gift's picture.
        assertTrue(dialog().findViewById(R.id.giftUrl).isShown());
        // The profile is opened again because the wall shows the new gift with its count of 1 only
        // after a reload.
        UserInfoActivity again = profile(main, "林小雨");
        assertTrue(shown(again, R.id.giftWallBox));
        assertShows(root(again), " × 1");
    }

    @Test
    public void contactRowsShowOnlyWhatIsSetAndCopy() {
        enter("13900000001");
        SetContactActivity set = launch(SetContactActivity.class);
        // Only the WeChat id is set, so the dialog hides the QQ and mobile rows.
        type(set, R.id.wechat, "lxy_wx");
        tap(set, R.id.submitBtn);

        UserInfoActivity her = profile(enter("13900000004"), "林小雨");
        assertTrue(shown(her, R.id.seeContactBtn));
        tap(her, R.id.seeContactBtn);
        View box = dialog();
        assertEquals("lxy_wx", text(box, R.id.wechat));
        assertEquals(View.GONE, box.findViewById(R.id.qq_box).getVisibility());
        assertEquals(View.GONE, box.findViewById(R.id.mobile_box).getVisibility());
        tap(box.findViewById(R.id.copy_wechat_btn));
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) her.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the id on the system clipboard as the first item of the primary clip.
        assertEquals("lxy_wx", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void moreMenuHeartbeatReportBlockAndUnblock() {
        UserInfoActivity her = profile(enter("13900000004"), "林小雨");
        // The more menu is the view whose text is the more_icon string resource.
        String more = her.getString(R.string.more_icon);
        tap(root(her), more);
        tap(dialog(), "心动");
        assertEquals("心动成功", toast());
        assertEquals("通话", text(her, R.id.heartbeatText));
        tap(root(her), more);
        tap(dialog(), "取消心动");
        assertEquals("已取消心动", toast());
        assertEquals("心动", text(her, R.id.heartbeatText));
        tap(root(her), more);
        tap(dialog(), "举报");
        assertEquals(10001, nextStarted(ReportActivity.class).getIntExtra("user_id", 0));
        tap(root(her), more);
        tap(dialog(), "拉黑");
        assertEquals("已加入黑名单", toast());
        // Blocking hides the bottom action bar, and the remove-block button brings it back.
        assertFalse(shown(her, R.id.bottomBox));
        tap(her, R.id.removeBlackBtn);
        assertEquals("已移出黑名单", toast());
        assertTrue(shown(her, R.id.bottomBox));
    }

    @Test
    public void postsListOfAUserAndMineWithAPublishButton() {
        enter("13900000001");
        ReleaseDynamicActivity release = launch(ReleaseDynamicActivity.class);
        type(release, R.id.inputText, "海边的日落");
        // addPictures returns the request code the picker result came back on, which must be the
        // picture library's CHOOSE_REQUEST.
        assertEquals(PictureConfig.CHOOSE_REQUEST, addPictures(release, "sea"));
        tap(root(release), "发布");
        assertEquals("发布成功", toast());
        MyUserInfoActivity me = launch(MyUserInfoActivity.class);
        assertEquals("最新动态（1）", text(me, R.id.lastDynamicTitle));
        tap(me, R.id.lastDynamicBox);
        UserDynamicActivity mine = openNext(UserDynamicActivity.class);
        assertShows(root(mine), "我的动态");
        assertShows(root(mine), "海边的日落");
        tap(mine, R.id.toReleasedynamic);
        nextStarted(ReleaseDynamicActivity.class);

        UserInfoActivity her = profile(enter("13900000004"), "林小雨");
        assertEquals("最新动态（1）", text(her, R.id.lastDynamicTitle));
        tap(her, R.id.lastDynamicBox);
        UserDynamicActivity hers = openNext(UserDynamicActivity.class);
        assertShows(root(hers), "林小雨的动态");
        assertShows(root(hers), "海边的日落");
        // Another user's post list has no publish button.
        assertFalse(shown(hers, R.id.toReleasedynamic));
        tap(root(hers), "海边的日落");
        nextStarted(DynamicInfoActivity.class);

        // with more posts than fit, the photos scrolled in do not open the publish screen of the add tile
        for (int i = 0; i < 9; i++) {
            // These nine posts are made as 13900000004, the user entered last, so they fill that
            // user's own post strip.
            api("13900000004", "dynamic/publishDynamic", "text", "第" + i + "张", "images", List.of(apiUrl() + "uploads/x.png"));
        }
        RecyclerView last = launch(MyUserInfoActivity.class).findViewById(R.id.lastDynamic);
        // Scrolls far past the end so the strip rests at its last tiles, then settles.
        last.scrollBy(100000, 0);
        settle();
        // Activities started earlier are cleared so that only the taps below can leave one.
        shadowOf(app()).clearNextStartedActivities();
        for (int i = 0; i < last.getChildCount(); i++) {
            // Adapter position 0 is the add tile, which rightly opens the publish screen, so only
            // the photo tiles are tapped.
            if (last.getChildAdapterPosition(last.getChildAt(i)) > 0) {
                tap(last.getChildAt(i));
            }
        }
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aReportNeedsTextPicturesAndAReasonThenReachesTheServer() {
        enter("13900000004");
        ReportActivity report = launch(ReportActivity.class, intent(ReportActivity.class).putExtra("user_id", 10001));
        View v = root(report);
        // The checks run in order: description, then screenshots, then reason, and each submit
        // toasts the first thing missing.
        tap(v, "提交");
        assertEquals("请填写描述", toast());
        type(report, R.id.inputText, "发广告");
        tap(v, "提交");
        assertEquals("请上传证据截图", toast());
        RecyclerView grid = report.findViewById(R.id.recycler_view);
        assertEquals(PictureConfig.CHOOSE_REQUEST, addPictures(report, "a", "b", "c", "d", "e"));
        // Five pictures are picked, but the grid's adapter holds 4 items.
        assertEquals(4, grid.getAdapter().getItemCount());
        tap(v, "提交");
        assertEquals("请选择举报原因", toast());
        // Reason index 1 is shown as "广告骚扰".
        choose(v, "举报原因", 1);
        assertShows(v, "广告骚扰");
        tap(v, "提交");
        assertEquals("举报成功，我们会尽快处理", toast());
        assertTrue(report.isFinishing());
    }
}
