/*
 * Drives the feed tab end to end under Robolectric. Each test seeds posts, likes or comments
 * straight on the server through api and post, then logs a user in with feed() and taps through
 * the screens. It checks both what the screens show and what the server returns afterwards. The
 * helpers find views by text or id: list takes a tab's RecyclerView out of the fragment pager,
 * card climbs from a matched text to its enclosing Dynamic card, and postInfo and firstPostId read
 * back the newest post of the all list. Posts seeded after a feed is open appear only after
 * refresh.
 */
package com.selleto.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selleto.AppTest;
import com.selleto.R;
import com.selleto.activity.*;
import com.selleto.entity.DynamicInfo;
import com.selleto.fragment.DynamicFragment;
import com.selleto.view.Dynamic;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The feed: topics, the three lists, interactions, likes, card taps, delete/report, publish, the post page. */
public class FeedJobsTest extends AppTest {
    /**
     * These mobiles act as login keys for api and feed; the trailing numbers are the user ids that
     * the tests compare against.
     */
    static final String ME = "13900000004"; // 张浩然 (10004), 深圳市
    static final String LIN = "13900000001"; // 林小雨 (10001), 深圳市
    static final String CHEN = "13900000002"; // 陈思思 (10002)

    @Test
    public void topicRowOpensTheTopicWithItsPostsAndPostsInIt() {
        // Topic id 2 is the travel-diary topic this test opens. The second post passes topic 0 and
        // an empty city, so it has no topic and must stay off that topic's page.
        post(LIN, "海边日落", "深圳市", 2);
        post(CHEN, "不在话题里", "", 0);
        View feed = feed(ME).getView();
        // Only one post carries the topic, so the topic row's count reads 1.
        assertShows(feed, "1动态");
        tap(feed, "#旅行日记");
        DynamicTopicInfoActivity topic = openNext(DynamicTopicInfoActivity.class);
        View page = root(topic);
        assertShows(page, "#旅行日记");
        assertShows(page, "海边日落");
        assertNull(find(page, "不在话题里"));
        // Publishing from a topic page preselects that topic in the release screen, and only that
        // one, as the two selection checks show.
        tap(topic, R.id.toReleasedynamic);
        ReleaseDynamicActivity release = openNext(ReleaseDynamicActivity.class);
        assertTrue(find(root(release), "# 旅行日记").isSelected());
        assertFalse(find(root(release), "# 晒自拍").isSelected());
    }

    @Test
    public void feedListsLoadPageRefreshAndOpenAPost() {
        // Eleven same-city posts and one from elsewhere. A page holds ten, so both lists start at
        // 10. Scrolling to the end loads the rest: 11 in the same-city list, which leaves the
        // other city out, and 12 in the all list.
        for (int i = 1; i <= 11; i++) {
            post(LIN, "深圳" + i, "深圳市", 0);
        }
        post(CHEN, "广州的", "广州市", 0);
        DynamicFragment feed = feed(ME);
        RecyclerView city = list(feed, 0), all = list(feed, 1);
        assertEquals(10, city.getAdapter().getItemCount());
        assertEquals(10, all.getAdapter().getItemCount());
        scrollToEnd(city);
        scrollToEnd(all);
        assertEquals(11, city.getAdapter().getItemCount());
        assertEquals(12, all.getAdapter().getItemCount());
        // The empty-state text and its refresh button live beside the followed list, so the checks
        // look in its parent rather than in the RecyclerView.
        View focus = (View) list(feed, 2).getParent();
        assertShows(focus, "暂无数据");
        // After this heartbeat to user 10002, refreshing the followed tab shows that user's post.
        api(ME, "user/addHeartbeat", "user_id", 10002);
        tap(focus, "刷新");
        assertShows(focus, "广州的");

        // Thirteen posts now exist, but a refresh reloads from the first page. The count drops
        // back to 10, and the newest post is first, which is the card tapped next.
        post(LIN, "最新一条", "深圳市", 0);
        refresh(all);
        assertEquals(10, all.getAdapter().getItemCount());
        tap(all.getChildAt(0));
        DynamicInfoActivity info = openNext(DynamicInfoActivity.class);
        assertShows(root(info), "最新一条");
    }

    @Test
    public void badgeCountsInteractionsAndOpensThem() {
        post(ME, "我的动态", "深圳市", 0);
        // The viewer's post is the only one, so the newest post id is its id.
        int id = firstPostId();
        api(LIN, "dynamic/dynamicFabulous", "dynamic_id", id);
        api(CHEN, "dynamic/submitDynamicComment", "dynamic_id", id, "text", "好看", "parent_id", 0);
        DynamicFragment feed = feed(ME);
        TextView badge = field(feed, "InteractionBadge");
        assertEquals(View.VISIBLE, badge.getVisibility());
        // One like plus one comment gives a badge of 2.
        assertEquals("2", badge.getText().toString());
        // Opening the interactions hides the badge at once, and the server's interactive count
        // then reads 0.
        tap(feed.getView().findViewById(R.id.toDynamicInteraction));
        assertEquals(View.GONE, badge.getVisibility());
        DynamicInteractionActivity interactions = openNext(DynamicInteractionActivity.class);
        View page = root(interactions);
        assertShows(page, "赞了你的动态");
        assertShows(page, "林小雨");
        assertShows(page, "好看");
        assertEquals(0, ((Number) api(ME, "dynamic/getDynamicInteractiveCount")).intValue());
        // Tapping a comment entry opens the post it belongs to, passed as the serializable
        // "dynamic_info" extra.
        tap(page, "好看");
        assertEquals(id, ((DynamicInfo) nextStarted(DynamicInfoActivity.class).getSerializableExtra("dynamic_info")).getDynamic_id());
    }

    @Test
    public void likeAndUnlikeMoveTheCountAndTheServerAgrees() {
        post(LIN, "点赞我", "深圳市", 0);
        Dynamic card = card(feed(ME).getView(), "点赞我");
        tap(card.findViewById(R.id.fabulousBox));
        assertEquals("点赞成功", toast());
        assertEquals("1", text(card, R.id.fabulous));
        // A like swaps the icon to the solid glyph from the string resources, not only the count.
        assertEquals(card.getResources().getString(R.string.fabulous_solid_icon), text(card, R.id.fabulousIcon));
        // Reading the post as the viewer confirms the server side: is_fabulous is per viewer, and
        // the count has moved to 1.
        JSONObject post = postInfo(ME);
        assertTrue(post.getBooleanValue("is_fabulous"));
        assertEquals(1, post.getIntValue("fabulous"));
        tap(card.findViewById(R.id.fabulousBox));
        assertEquals("已取消点赞", toast());
        assertEquals("0", text(card, R.id.fabulous));
        assertFalse(postInfo(ME).getBooleanValue("is_fabulous"));
        // Liked meanwhile on another device: the server's refusal shows and the card keeps its count.
        api(ME, "dynamic/dynamicFabulous", "dynamic_id", firstPostId());
        tap(card.findViewById(R.id.fabulousBox));
        assertEquals("已经点过赞了", toast());
        assertEquals("0", text(card, R.id.fabulous));
    }

    @Test
    public void cardOpensProfileGiftsPreviewAndTopic() {
        post(LIN, "带话题", "深圳市", 1);
        Dynamic card = card(feed(ME).getView(), "带话题");
        // Card taps route by target. The avatar opens the author's profile, the gift box a dialog
        // listing gifts, and a picture a second, separate dialog.
        tap(card.findViewById(R.id.avatar));
        assertEquals(10001, userOf(nextStarted(UserInfoActivity.class)).getUser_id());
        tap(card.findViewById(R.id.giftBox));
        assertShows(dialog(), "玫瑰");
        Dialog gifts = ShadowDialog.getLatestDialog();
        tap(((ViewGroup) card.findViewById(R.id.images)).getChildAt(0));
        assertNotSame(gifts, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The post was seeded with topic 1, and tapping its name starts the topic page with that
        // topic, named 晒自拍.
        tap(card.findViewById(R.id.topicName));
        assertEquals("晒自拍", ((com.selleto.entity.Basic.DynamicTopic) nextStarted(DynamicTopicInfoActivity.class)
                .getSerializableExtra("dynamic_topic_info")).getName());
    }

    @Test
    public void deleteMyPostAndReportAnothersAuthor() {
        post(LIN, "别人的", "深圳市", 0);
        post(ME, "我的要删", "深圳市", 0);
        DynamicFragment feed = feed(ME);
        RecyclerView all = list(feed, 1);
        // On the viewer's own post, the more menu offers delete.
        tap(card(all, "我的要删").findViewById(R.id.more));
        tap(dialog(), "删除");
        assertEquals("删除成功", toast());
        // The server list drops the post at once, but the on-screen list keeps it until refresh.
        assertFalse(JSON.toJSONString(api(ME, "dynamic/getDynamicList", "type", "all", "page", 1)).contains("我的要删"));
        refresh(all);
        assertNull(find(all, "我的要删"));
        // On another user's post the menu has no delete, and report starts the report screen with
        // the author's id, 10001.
        tap(card(all, "别人的").findViewById(R.id.more));
        assertNull(find(dialog(), "删除"));
        tap(dialog(), "举报");
        assertEquals(10001, nextStarted(ReportActivity.class).getIntExtra("user_id", 0));
    }

    @Test
    public void publishAPostWithImagesCityAndTopic() throws IOException {
        DynamicFragment feed = feed(ME);
        tap(feed.getView().findViewById(R.id.toReleasedynamic));
        ReleaseDynamicActivity release = openNext(ReleaseDynamicActivity.class);
        View page = root(release);
        // Validation runs in order: text first, then pictures.
        tap(page, "发布");
        assertEquals("请输入发布内容", toast());
        type(release, R.id.inputText, "周末去爬山");
        tap(page, "发布");
        assertEquals("请上传图片", toast());

        RecyclerView grid = release.findViewById(R.id.recycler_view);
        // Two pictures plus the add tile make 3 items.
        addPictures(release, "a", "b");
        assertEquals(3, grid.getAdapter().getItemCount());
        // Tapping a picture cell opens a preview dialog. Its delete control removes that picture,
        // leaving a and the add tile: 2 items.
        tap(cell(grid, 1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        tap(cell(grid, 1).findViewById(R.id.ll_delete));
        assertEquals(2, grid.getAdapter().getItemCount());
        // a plus eight more makes nine pictures. At nine the add tile is gone, so there are 9
        // items.
        addPictures(release, "c", "d", "e", "f", "g", "h", "i", "j");
        assertEquals(9, grid.getAdapter().getItemCount()); // nine pictures, no add tile

        // Picking a city sets its name on the label. A second tap while a city is set resets the
        // label to the placeholder, and a third tap opens the picker again.
        tap(release, R.id.cityBox);
        shadowOf(release).receiveResult(nextStarted(CityPickerActivity.class), Activity.RESULT_OK,
                new Intent().putExtra(CityPickerActivity.CITY_NAME, "杭州市"));
        assertEquals("杭州市", text(release, R.id.cityName));
        tap(release, R.id.cityBox);
        assertEquals("所在城市", text(release, R.id.cityName));
        tap(release, R.id.cityBox);
        shadowOf(release).receiveResult(nextStarted(CityPickerActivity.class), Activity.RESULT_OK,
                new Intent().putExtra(CityPickerActivity.CITY_NAME, "广州市"));
        tap(page, "# 美食分享");

        // With a picked file missing, publishing fails and the screen stays open, so the draft
        // survives for a retry.
        assertTrue(new File(app().getCacheDir(), "a.png").delete()); // a picture gone: the draft stays
        tap(page, "发布");
        assertEquals("Upload Fail", toast());
        assertFalse(release.isFinishing());
        // image("a") brings the picture file back, so the retry can upload it and the byte
        // comparison below can read it.
        image("a");
        tap(page, "发布");
        assertEquals("发布成功", toast());
        assertTrue(release.isFinishing());
        JSONObject post = postInfo(ME);
        assertEquals("广州市", post.getString("city"));
        assertEquals("美食分享", post.getJSONObject("dynamic_topic_info").getString("name"));
        JSONArray images = post.getJSONArray("images");
        assertEquals(9, images.size());
        // The string maps each position to its file name. Position 0 is a and position 1 is c,
        // because b was deleted from the grid.
        for (int i = 0; i < 9; i++) { // each picture uploaded, in the order picked
            try (InputStream in = new URL(images.getString(i)).openStream()) {
                assertArrayEquals(Files.readAllBytes(new File(app().getCacheDir(), "acdefghij".charAt(i) + ".png").toPath()), in.readAllBytes());
            }
        }
        // The feed fragment opened at the start is still live, and a refresh of its all list shows
        // the new post.
        RecyclerView all = list(feed, 1);
        refresh(all);
        assertShows(all, "周末去爬山");
    }

    @Test
    public void postPageShowsCommentsAndTakesCommentsAndReplies() {
        post(LIN, "有评论的", "深圳市", 0);
        api(CHEN, "dynamic/submitDynamicComment", "dynamic_id", firstPostId(), "text", "第一条评论", "parent_id", 0);
        RecyclerView all = list(feed(ME), 1);
        tap(card(all, "有评论的"));
        DynamicInfoActivity info = openNext(DynamicInfoActivity.class);
        View page = root(info);
        assertShows(page, "第一条评论");
        // The seeded comment makes the comment count 1, and the viewer's own comment raises it to
        // 2.
        assertEquals("1", text(page, R.id.comment));
        type(info, R.id.commentText, "我也来");
        tap(info, R.id.sendBtn);
        assertEquals("评论成功", toast());
        assertShows(page, "我也来");
        assertEquals("2", text(page, R.id.comment));
        // Tapping a comment makes the next send a reply to it, not a new top-level comment.
        tap(page, "第一条评论");
        type(info, R.id.commentText, "回复你");
        tap(info, R.id.sendBtn);
        assertShows(page, "回复你");
        JSONObject comments = api(ME, "dynamic/getDynamicCommentList", "dynamic_id", firstPostId());
        // The seeded comment sits at index 1, because the viewer's later comment comes first in
        // the list. The reply is nested under it in son_comment.
        JSONObject first = comments.getJSONArray("data").getJSONObject(1);
        assertEquals("第一条评论", first.getString("text"));
        assertEquals("回复你", first.getJSONArray("son_comment").getJSONObject(0).getString("text"));
    }

    // ---- helpers ----

    /** Logs in as the user with this mobile and opens the feed tab of the main screen. */
    private DynamicFragment feed(String mobile) {
        MainActivity main = enter(mobile);
        tap(root(main), "动态");
        return fragment(main, DynamicFragment.class);
    }

    /** The list of a feed tab: 0 same city, 1 all, 2 followed. */
    private static RecyclerView list(DynamicFragment feed, int tab) {
        ViewPager pager = feed.getView().findViewById(R.id.view_pager);
        // The pager adapter hands back the tab's fragment. That fragment must already have a view,
        // so the feed has to be on screen first.
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recyclerView);
    }

    /** The feed card that shows this text. */
    private static Dynamic card(View root, String text) {
        View v = find(root, text);
        assertNotNull("no card shows " + text, v);
        // Climbs from the matched text view to its enclosing card, so any text inside a card
        // identifies the card.
        while (!(v instanceof Dynamic)) {
            v = (View) v.getParent();
        }
        return (Dynamic) v;
    }

    private static View cell(RecyclerView grid, int position) {
        // Only holders that are currently laid out are found.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void post(String mobile, String text, String city, int topic) {
        // Each seeded post carries one seed image from the server, since publishing needs a
        // picture. Topic 0 means no topic.
        api(mobile, "dynamic/publishDynamic", "text", text, "city", city, "dynamic_topic_id", topic,
                "images", JSON.parseArray("[\"" + apiUrl() + "uploads/seed/avatar1.png\"]"));
    }

    /** The newest post as the user with this mobile sees it. */
    private static JSONObject postInfo(String mobile) {
        // Item 0 of page 1 of the all list is the newest post. Fields such as is_fabulous depend
        // on the mobile passed.
        JSONObject page = api(mobile, "dynamic/getDynamicList", "type", "all", "page", 1);
        return page.getJSONArray("data").getJSONObject(0);
    }

    private static int firstPostId() {
        // The post id is the same whoever reads it, so the fixed reader only picks whose view is
        // fetched.
        return postInfo(LIN).getIntValue("dynamic_id");
    }
}
