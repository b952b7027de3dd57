/*
 * Tests the home tab's two user lists, recommend and nearby, each a child fragment told apart by
 * its "type" argument. Before each test, location permission is granted and a last-known GPS fix
 * is set, so the nearby list has a position at first load. Tests log in, read cards by name, page
 * and refresh the lists, and drive the heartbeat button through its states. Filtering launches the
 * filter screen with the intent the app started for a result, then feeds that screen's result back
 * through answer. openFilter must run before submit, because it sets filterRequest.
 */
package com.selleto.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selleto.AppTest;
import com.selleto.R;
import com.selleto.activity.*;
import com.selleto.entity.Basic.User;
import com.selleto.fragment.HomeFragment;
import com.selleto.utils.Api;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The home tab of 林小雨 (id 10001), located in Beijing, where 李明轩 lives. */
public class HomeJobsTest extends AppTest {
    /**
     * Set by openFilter and read by submit, so each submit answers the filter screen opened last.
     */
    private Intent filterRequest;

    @Before
    public void locateInBeijing() {
        // Permissions are granted before the fix is set, so the app is allowed to read the last
        // known location.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // A Beijing fix puts the Beijing user first in the nearby list.
        fix.setLatitude(39.91);
        fix.setLongitude(116.40);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static HomeFragment home(MainActivity main) {
        return fragment(main, HomeFragment.class);
    }

    /** The view of the home list of this type ("recommend" or "nearby"). */
    private static View list(MainActivity main, String type) {
        for (Fragment f : home(main).getChildFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("type"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no list " + type);
    }

    /** The names on the list's cards, in order. */
    private static List<String> names(View list) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        // Counts only attached child views, the cards laid out on screen, not every adapter item.
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(text(rv.getChildAt(i), R.id.name));
        }
        return names;
    }

    /** The card of the user with this name. */
    private static View card(View list, String name) {
        // Three parent hops lead from the name text to its card, so this depends on the card
        // layout's nesting depth.
        return (View) find(list, name).getParent().getParent().getParent();
    }

    private static int rows(View list) {
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void listsLoadAtTheFirstFixAndCardsOpenProfiles() {
        MainActivity main = enter("13900000001");
        View recommend = list(main, "recommend");
        // The recommend order of the five other seed users; the viewer is not listed.
        assertEquals(List.of("陈思思", "王雅琪", "张浩然", "李明轩", "赵子豪"), names(recommend));
        String label = text(card(recommend, "李明轩"), R.id.label);
        // The label reads city, age and income separated by " | ". Only its ends are checked,
        // because the age moves with the date.
        assertTrue(label, label.startsWith("北京市 | ") && label.endsWith("岁 | 50万以上"));
        assertEquals("李明轩", names(list(main, "nearby")).get(0));

        tap(recommend, "李明轩");
        Intent intent = nextStarted(UserInfoActivity.class);
        assertEquals(10005, userOf(intent).getUser_id());
        // The captured intent is launched to check the profile's gender symbol, ♂ for this user.
        View profile = launch(UserInfoActivity.class, intent).findViewById(R.id.gender);
        assertShows(profile, "♂");
        tap(recommend, "王雅琪");
        profile = openNext(UserInfoActivity.class).findViewById(R.id.gender);
        assertShows(profile, "♀");

        // Opening the viewer's own user goes to the editable own-profile screen rather than the
        // public one.
        Api.getInstance().toUserInfo(com.selleto.my.User.getInstance().getUserInfo());
        nextStarted(MyUserInfoActivity.class);
    }

    @Test
    public void listPagesAndRefreshesFromTheFirstPage() {
        // Sixteen new users plus the five seed users give 21 others. With 20 per page, the list
        // loads 20, then 21, and a third scroll adds nothing.
        for (int i = 1; i <= 16; i++) {
            // Builds 13700000001 through 13700000016.
            String mobile = String.format("137000000%02d", i);
            api(mobile, "user/setBasic", "name", "用户" + i, "gender", 1, "city", "上海市",
                    "birthdate", "1990-01-01", "avatar", "a.png");
        }
        MainActivity main = enter("13900000001");
        View recommend = list(main, "recommend");
        RecyclerView cards = recommend.findViewById(R.id.recyclerView);
        assertEquals(20, rows(recommend));
        scrollToEnd(cards);
        assertEquals(21, rows(recommend));
        scrollToEnd(cards);
        assertEquals(21, rows(recommend));

        // A refresh restarts at page 1, so the count returns to 20 until the next scroll.
        refresh(cards);
        assertEquals(20, rows(recommend));
        scrollToEnd(cards);
        assertEquals(21, rows(recommend));
    }

    /** Opens the filter screen from the home tab as the app starts it. */
    private UserScreenActivity openFilter(MainActivity main) {
        tap(home(main).getView(), "筛选");
        // Captures the intent started for a result, so the result can be routed back to the main
        // screen.
        filterRequest = shadowOf(main).getNextStartedActivityForResult().intent;
        return launch(UserScreenActivity.class, filterRequest);
    }

    private void submit(MainActivity main, UserScreenActivity screen, int button) {
        tap(screen, button);
        // Confirm and reset both finish the screen; answer then delivers its result for the
        // captured request.
        assertTrue(screen.isFinishing());
        answer(main, filterRequest, screen);
    }

    @Test
    public void filterReloadsBothListsAndResetClearsIt() {
        MainActivity main = enter("13900000001");
        UserScreenActivity screen = openFilter(main);
        // Each choose is followed by the label it must produce.
        choose(root(screen), "月收入", 2);
        assertShows(root(screen), "10-20万");
        choose(root(screen), "年龄", 42, 2);
        assertShows(root(screen), "20岁 ~ 60岁");
        choose(root(screen), "身高", 40, 0);
        assertShows(root(screen), "150cm ~ 190cm");
        submit(main, screen, R.id.confirmBtn);
        // One user matches these ranges, and both lists reload with the same filter.
        assertEquals(List.of("赵子豪"), names(list(main, "recommend")));
        assertEquals(List.of("赵子豪"), names(list(main, "nearby")));

        // The screen reopens with the earlier choices kept. The extra conditions leave nobody, and
        // refreshing keeps both lists empty.
        screen = openFilter(main);
        assertShows(root(screen), "10-20万");
        choose(root(screen), "情感状态", 0);
        choose(root(screen), "身材", 2);
        choose(root(screen), "学历", 3);
        assertShows(root(screen), "单身");
        assertShows(root(screen), "匀称");
        assertShows(root(screen), "本科");
        submit(main, screen, R.id.confirmBtn);
        for (String type : new String[]{"recommend", "nearby"}) {
            View list = list(main, type);
            assertEquals(0, rows(list));
            assertShows(list, "暂无数据");
            tap(list, "刷新");
            assertShows(list, "暂无数据");
        }

        // Reset clears every condition, and both lists return to all five users.
        submit(main, openFilter(main), R.id.resetBtn);
        assertEquals(5, rows(list(main, "recommend")));
        assertNull(find(list(main, "nearby"), "暂无数据"));
        assertEquals(5, rows(list(main, "nearby")));
    }

    @Test
    public void heartbeatButtonLikesThenGreetsThenOpensTheChat() {
        MainActivity main = enter("13900000001");
        View recommend = list(main, "recommend");
        // The first target becomes a member, so the chat intent can be checked for a future vip
        // end time; the second target blocks the viewer.
        buyMember("13900000004", 11);
        api("13900000005", "user/pullBlack", "user_id", 10001);

        View button = card(recommend, "张浩然").findViewById(R.id.heartbeatBtn);
        // The first tap likes and relabels the button greet. The second greets, relabels it
        // message and opens the chat. Later taps only open the chat.
        tap(button);
        assertEquals("心动成功", toast());
        assertShows(button, "打招呼");
        tap(button);
        assertShows(button, "私信");
        User him = userOf(nextStarted(ChatActivity.class));
        assertEquals(10004, him.getUser_id());
        assertTrue(him.getVip_end_time() > System.currentTimeMillis() / 1000);
        tap(button);
        nextStarted(ChatActivity.class);

        button = card(recommend, "李明轩").findViewById(R.id.heartbeatBtn);
        tap(button);
        // The greeting to a user who blocked the viewer is refused, and the button stays on greet.
        tap(button);
        assertEquals("对方已将你拉黑", toast());
        assertShows(button, "打招呼");
    }
}
