/*
 * Drives the app's messaging screens end to end as user 10004, a man. Peer messages are injected
 * through the IM manager with fromPeer; many arrive before login and are then listed once the user
 * enters. Other accounts act over HTTP through api, buyCoins and buyMember. Each test logs in,
 * opens the conversation list or the chat with 10001, then checks visible text, row columns,
 * toasts, dialogs and started intents. The helpers build text, custom-JSON and locked messages,
 * open the chat, read one text view per list row, climb to a row, use the more sheet, tap links
 * inside spans and send touches to the hold-to-talk button.
 */
package com.selleto.jobs;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selleto.AppTest;
import com.selleto.R;
import com.selleto.activity.*;
import com.selleto.entity.Basic.SincerelyElem;
import com.selleto.entity.Basic.User;
import com.selleto.fragment.NewFragment;
import com.selleto.my.GlobalConfig;
import com.selleto.utils.Api;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.trtccalling.ui.audiocall.TRTCAudioCallActivity;

import java.time.Duration;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** Messages and chat: I am 10004 (a man); the peers' messages come as their apps send them. */
public class ChatJobsTest extends AppTest {

    /**
     * Captured when the test object is built, before any test changes the default zone, so
     * restoreZone can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * Runs after every test so that a zone set for one test cannot shift the dates another test
     * reads.
     */
    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void conversationListPreviewsEachChatAndUpdatesWhenAMessageArrives() {
        fromPeer("10001", text("你好呀"));
        fromPeer("10002", custom("{\"elemType\":13,\"giftElem\":{\"gift_name\":\"玫瑰\",\"number\":1}}"));
        fromPeer("10003", locked(text("我的微信是abc")));
        MainActivity main = enter("13900000004");
        RecyclerView list = conversations(main);
        assertEquals("[王雅琪, 陈思思, 林小雨]", column(list, R.id.name).toString());
        // Rows are newest first, so the previews come in the reverse of delivery order; the locked
        // message shows only a masked text and the gift card shows a summary.
        assertEquals("[[神秘消息], 收到礼物[玫瑰 × 1], 你好呀]", column(list, R.id.lastMsg).toString());
        assertEquals("[1, 1, 1]", column(list, R.id.unread).toString());
        // The tab badge is the sum of the unread counts, 1 + 1 + 1.
        assertShows(main.mTabbar, "3");

        fromPeer("10001", V2TIMManager.getMessageManager().createImageMessage(image("photo").getPath()));
        settle();
        // A new message from 10001 moves its row to the top, and the other two keep their order.
        assertEquals("[林小雨, 王雅琪, 陈思思]", column(list, R.id.name).toString());
        assertEquals("[图片]", column(list, R.id.lastMsg).get(0));
        // Only a masked preview is red, whatever the recycled row showed before.
        TextView preview = list.getChildAt(0).findViewById(R.id.lastMsg);
        assertEquals(app().getColor(R.color.colorSecondaryGrey), preview.getCurrentTextColor());
        // The counts go up together: 10001 now has 2 unread messages and the badge below shows 3 +
        // 1.
        assertEquals("2", column(list, R.id.unread).get(0));
        assertShows(main.mTabbar, "4");

        tap(list, "林小雨");
        assertEquals(10001, userOf(nextStarted(ChatActivity.class)).getUser_id());
    }

    @Test
    public void chatShowsHistoryAndIntimacyThenSendsTextUntilReadAndReceives() {
        V2TIMMessage hello = text("早上好");
        fromPeer("10001", hello);
        // a time zone where it came at 15:05
        long offset = ((15 * 60 + 5 - hello.getTimestamp() / 60) % 1440 + 1440 + 720) % 1440 - 720;
        // The offset is the target minute of day, 15 * 60 + 5 = 905, minus the message's minute,
        // folded into -720..719 minutes. For a message sent at 06:00 UTC: 905 - 360 = 545, then
        // (545 + 1440 + 720) % 1440 - 720 = 545, which gives UTC+9:05.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((int) offset * 60)));
        login("13900000004");
        // Coin pack 3 pays for the gift that the other phone of 10004 gives next; the chat then
        // shows that gift message and the intimacy it raised.
        buyCoins("13900000004", 3);
        api("13900000004", "mall/giftGive", "user_id", 10001, "gift_commodity_id", 1);
        ChatActivity chat = chat();
        View root = root(chat);
        // The check uses endsWith so that it holds for both a 12-hour and a 24-hour clock.
        assertTrue(text(row(find(root, "早上好")), R.id.date).endsWith("3:05"));
        assertShows(root, "送出礼物");
        assertShows(root, "林小雨");
        assertShows(root, "亲密度：10 ℃");

        type(chat, R.id.chat_input, "晚上一起吃饭吗");
        // performClick is called without settle so that the message is still in flight when its
        // row is checked.
        find(root, "发送").performClick();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // The list is measured and laid out by hand so the new row is bound and findable before
        // the send finishes.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertEquals(View.VISIBLE, row(find(root, "晚上一起吃饭吗")).findViewById(R.id.sendingStatus).getVisibility());
        settle();
        View sent = row(find(root, "晚上一起吃饭吗"));
        assertEquals(View.GONE, sent.findViewById(R.id.sendingStatus).getVisibility());
        assertEquals("未读", text(sent, R.id.isRead));
        // The peer's app marks the conversation with 10004 as read, which turns the sent row's
        // status label over.
        V2TIMManager.getInstance().markReadAs("10001", "10004");
        settle();
        assertEquals("已读", text(row(find(root, "晚上一起吃饭吗")), R.id.isRead));

        fromPeer("10001", text("好呀"));
        settle();
        assertShows(root, "好呀");
    }

    @Test
    public void chatMenuHeartsPinsClearsBlocksAndReports() {
        fromPeer("10001", text("早上好"));
        fromPeer("10002", text("嗨"));
        RecyclerView list = conversations(enter("13900000004"));
        tap(list, "林小雨");
        ChatActivity chat = openNext(ChatActivity.class);
        View root = root(chat);

        menu(chat, "心动");
        assertEquals("心动成功", toast());
        menu(chat, "取消心动");
        assertEquals("已取消心动", toast());
        menu(chat, "置顶");
        // After pinning, 10001 stays first in the list even though the message from 10002 came
        // later.
        assertEquals("[林小雨, 陈思思]", column(list, R.id.name).toString());
        menu(chat, "清空聊天记录");
        tap(dialog(), "确认");
        assertNull(find(root, "早上好"));
        menu(chat, "拉黑");
        assertEquals("已加入黑名单", toast());
        menu(chat, "举报");
        assertEquals(10001, nextStarted(ReportActivity.class).getIntExtra("user_id", 0));
    }

    @Test
    public void callFromChatShowsThePeersPricesAndTheServersRefusalThenOpensTheCallScreen() {
        // Another phone of 10001 sets her voice-call price. The video price is left alone, so the
        // menu shows 100 for video and 80 for voice.
        api("13900000001", "user/editPriceSet", "audio_price", 80);
        login("13900000004");
        ChatActivity chat = chat();
        View root = root(chat);
        tap(root, "+");
        tap(root, "视频通话(100)");
        // With no coins, the server refuses the call and no call screen is started.
        assertEquals("金币不足，请先充值", toast());
        buyCoins("13900000004", 3);
        tap(root, "语音通话(80)");
        nextStarted(TRTCAudioCallActivity.class);
    }

    @Test
    public void sincerelyCardIsAnsweredAndSent() {
        fromPeer("10001", custom("{\"elemType\":15,\"sincerelyElem\":{\"text\":\"你喜欢猫还是狗\",\"optionList\":[\"猫\",\"狗\"]}}"));
        login("13900000004");
        ChatActivity chat = chat();
        View root = root(chat);
        tap(root, "狗");
        // Tapping an option of the question card sends the question together with the chosen
        // answer as a new message.
        assertShows(root, "问：你喜欢猫还是狗？\n答：狗");

        tap(root, "+");
        tap(root, "真心话");
        int shown = 0;
        // Counts the configured questions whose text and first option are both on screen; exactly
        // one question card is expected to be offered.
        for (SincerelyElem question : GlobalConfig.getInstance().getConfig().getSincerely()) {
            shown += find(root, question.getText()) != null && find(root, question.getOptionList().get(0)) != null ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void lockedMessageIsMaskedAndOpensTheMemberDialogUntilIAmVip() {
        fromPeer("10001", locked(text("加我微信abc123")));
        enter("13900000004");
        ChatActivity chat = chat();
        View root = root(chat);
        // custom messages that are not the app's JSON are passed over by the main screen, the list and the chat
        fromPeer("10001", custom(""));
        fromPeer("10001", custom("你好"));
        settle();
        assertNull(find(root, "你好"));
        assertNull(find(root, "加我微信abc123"));
        tap(root, "消息包含联系方式，点击查看。");
        assertShows(dialog(), "VIP会员");
        ShadowDialog.getLatestDialog().dismiss();

        // Membership plan 11 is paid through the provider's notice; the open chat then reveals the
        // locked text without being reopened.
        buyMember("13900000004", 11);
        assertShows(root, "加我微信abc123");
    }

    @Test
    public void tipLinksOpenTheMemberDialogTheGiftMallAndAProfile() {
        fromPeer("10001", custom("{\"elemType\":12,\"actionElem\":{\"actionList\":["
                + "{\"text\":\"开通会员\",\"action\":\"member\",\"paramList\":[{\"key\":\"type\",\"value\":\"1\"}]},"
                + "{\"text\":\"送她礼物\",\"action\":\"giveGift\",\"paramList\":[{\"key\":\"user_id\",\"value\":\"10001\"}]},"
                + "{\"text\":\"看看她\",\"action\":\"android.intent.action.USERINFO\",\"paramList\":"
                + "[{\"key\":\"user_info\",\"value\":\"{\\\"user_id\\\":10001,\\\"name\\\":\\\"林小雨\\\"}\"}]}]}}"));
        login("13900000004");
        ChatActivity chat = chat();
        TextView tip = find(root(chat), "开通会员送她礼物看看她");
        link(tip, "开通会员");
        assertShows(dialog(), "VIP会员");
        link(tip, "送她礼物");
        assertShows(dialog(), "玫瑰");
        link(tip, "看看她");
        assertEquals(10001, userOf(nextStarted(UserInfoActivity.class)).getUser_id());
    }

    @Test
    public void voiceIsRecordedSentPlayedAndStoppedAndAnImageIsSentAndPreviewed() {
        login("13900000004");
        ChatActivity chat = chat();
        View root = root(chat);
        View hold = talk(root);
        touch(hold, MotionEvent.ACTION_DOWN, 0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        touch(hold, MotionEvent.ACTION_UP, 0);
        // A 3-second hold makes a voice message whose row is labelled with its length.
        ImageView icon = row(find(root, "3''")).findViewById(R.id.audioPlay);
        tap(root, "3''");
        assertTrue(((AnimationDrawable) icon.getDrawable()).isRunning());
        tap(root, "3''");
        // A second tap stops playback, and the icon is no longer an animation.
        assertFalse(icon.getDrawable() instanceof AnimationDrawable);

        tap(root, "+");
        tap(root, "图片");
        pick(chat, "pick");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // The picked image is the last row laid out, so its image view is taken from the last
        // child.
        View image = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.image);
        assertEquals(View.VISIBLE, image.getVisibility());
        tap(image);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(first(dialog(), ImageView.class));
    }

    @Test
    public void voiceTooShortOrSlidUpToCancelIsNotSent() {
        login("13900000004");
        View root = root(chat());
        View hold = talk(root);
        touch(hold, MotionEvent.ACTION_DOWN, 0);
        touch(hold, MotionEvent.ACTION_UP, 0);
        // A press and release with no time between them is rejected, and the voice message is not
        // sent.
        assertShows(root, "说话时间太短");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        settle();

        touch(hold, MotionEvent.ACTION_DOWN, 0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // A negative y puts the finger 300 px above the button; that is the slide-up that arms
        // cancelling.
        touch(hold, MotionEvent.ACTION_MOVE, -300);
        assertShows(root, "松开手指，取消发送");
        touch(hold, MotionEvent.ACTION_UP, -300);
        assertNull(find(root, "3''"));
    }

    @Test
    public void lockedMessageFromAnSvipPeerIsShown() {
        // Plan 31 is bought by the peer, not by 10004, who stays without membership.
        buyMember("13900000001", 31);
        fromPeer("10001", locked(text("加我微信abc123")));
        login("13900000004");
        assertShows(root(chat()), "加我微信abc123");
    }

    // ---- helpers ----

    /** The hold-to-talk button of the chat, with the microphone allowed. */
    private static View talk(View chat) {
        // The permission is granted before the mode switch so that the app does not ask for it.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(chat, "语音");
        return find(chat, "按住 说话");
    }

    /** A finger on view: action at height y (px) within it; then lets it finish. */
    private static void touch(View view, int action, float y) {
        // Down time and event time are both 0; the press length comes from the system clock, which
        // the tests move with ShadowSystemClock.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, y, 0));
        settle();
    }

    /** Delivers m to me as the peer's app sends it. */
    private static void fromPeer(String peer, V2TIMMessage m) {
        V2TIMManager.getInstance().deliverAs(peer, "10004", m, false);
    }

    private static V2TIMMessage text(String text) {
        return V2TIMManager.getMessageManager().createTextMessage(text);
    }

    private static V2TIMMessage custom(String json) {
        return V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(UTF_8));
    }

    /** As the IM service marks a message that holds contact details. */
    private static V2TIMMessage locked(V2TIMMessage m) {
        // Only this cloud custom data marks the message; the content stays as it was built.
        m.setCloudCustomData("{\"locking\":true}");
        return m;
    }

    /** Opens the chat with 10001 the way a conversation row does. */
    private ChatActivity chat() {
        User peer = new User();
        peer.setUser_id(10001);
        peer.setName("林小雨");
        // The chat is started through the app's own entry point; settle lets any calls it makes
        // finish before the started intent is opened.
        Api.getInstance().toChat(peer);
        settle();
        return openNext(ChatActivity.class);
    }

    /** Opens the messages tab; its list of conversations. */
    private static RecyclerView conversations(MainActivity main) {
        tap(main.mTabbar, "消息");
        // The list belongs to the fragment's view, so the tab has to be selected first.
        return fragment(main, NewFragment.class).getView().findViewById(R.id.recyclerView);
    }

    /** The text of view id in each row shown, top down. */
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows attached to the list are read, in child order, so rows scrolled out of
            // view are not included.
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /** The list row that holds view. */
    private static View row(View view) {
        // The view has to sit inside a RecyclerView; the walk stops at the direct child of the
        // list, which is the row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Opens the chat's "more" sheet and taps item. */
    private static void menu(ChatActivity chat, String item) {
        // The more button is found by the text of its icon string resource.
        tap(root(chat), chat.getString(R.string.more_icon));
        tap(dialog(), item);
    }

    /** Taps the link of tip that reads label. */
    private static void link(TextView tip, String label) {
        Spanned text = (Spanned) tip.getText();
        // Links live as clickable spans in a single text view, so each span's covered text is
        // compared with the label and the matching span is clicked directly.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(label)) {
                span.onClick(tip);
                settle();
                return;
            }
        }
        // Reached only when no span covers exactly the label.
        throw new AssertionError("no link " + label);
    }
}
