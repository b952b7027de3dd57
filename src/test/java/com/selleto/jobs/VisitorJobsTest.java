package com.selleto.jobs;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.selleto.AppTest;
import com.selleto.R;
import com.selleto.activity.*;
import com.selleto.utils.Api;
import com.selleto.utils.TokenUtils;

import java.util.TreeMap;

import org.junit.Test;

/** Visitors, heartbeats (both behind the offline privilege) and my grades. */
public class VisitorJobsTest extends AppTest {

    @Test
    public void visitorsHiddenBehindTheMemberTipWhomIVisitedListed() {
        Api.getInstance().getUserInfo(login("13900000004"), 10001, NONE);
        Api.getInstance().getUserInfo(login("13900000005"), 10001, NONE);
        Activity me = login("13900000001");
        Api.getInstance().getUserInfo(me, 10002, NONE);
        settle();

        VisitorActivity visitors = launch(VisitorActivity.class);
        View root = root(visitors);
        assertEquals("2", text(visitors, R.id.total));
        assertEquals(2, ((RecyclerView) visitors.findViewById(R.id.vague_avatar_recycler_view)).getAdapter().getItemCount());
        // A visitor's name must not appear yet; the member tip opens the purchase dialog instead.
        assertNull(find(root, "赵子豪"));
        tap(root, "开通离线特权");
        assertShows(dialog(), "立即开通离线特权");

        ViewPager pager = visitors.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        settle();
        tap(root, "陈思思");
        assertEquals(10002, userOf(nextStarted(UserInfoActivity.class)).getUser_id());

        // 25 more: a refresh that fails keeps the pages, and the next load-more brings page 2
        for (int i = 10; i < 35; i++) {
            // Phones 13800000010 to 13800000034 are 25 accounts; with 10002 the visited list holds
            // 26, a first page of 20 and a second of 6.
            JSONObject other = api("138000000" + i, "user/getMyUser");
            Api.getInstance().getUserInfo(me, other.getIntValue("user_id"), NONE);
        }
        settle();
        RecyclerView visited = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView);
        refresh(visited);
        assertEquals(20, visited.getAdapter().getItemCount());
        String token = TokenUtils.getToken();
        // The token is swapped only for this refresh and restored before loading more, so the
        // load-more runs signed in.
        TokenUtils.setToken("expired");
        refresh(visited);
        assertEquals("请先登录", toast());
        TokenUtils.setToken(token);
        scrollToEnd(visited);
        // 20 kept rows plus the 6 of page 2 give 26.
        assertEquals(26, visited.getAdapter().getItemCount());
    }

    @Test
    public void heartbeatsShownOnceTheOfflinePrivilegeIsPaid() {
        Api.getInstance().heartbeat(login("13900000004"), 10001, false, NONE);
        Activity me = login("13900000001");
        Api.getInstance().heartbeat(me, 10005, false, NONE);
        settle();

        HeartbeatActivity hearts = launch(HeartbeatActivity.class);
        View root = root(hearts);
        assertEquals("1", text(hearts, R.id.total));
        assertNull(find(root, "张浩然"));
        tap(root, "开通离线特权");
        assertShows(dialog(), "立即开通离线特权");
        ((ViewPager) hearts.findViewById(R.id.view_pager)).setCurrentItem(1);
        settle();
        tap(root, "李明轩");
        assertEquals(10005, userOf(nextStarted(UserInfoActivity.class)).getUser_id());

        // After the membership purchase my user is fetched again before the relaunch, and the
        // received heartbeat's name must now appear and open 10004.
        buyMember("13900000001", 21);
        Api.getInstance().getMyUser(me, new TreeMap<>(), NONE);
        settle();
        root = root(launch(HeartbeatActivity.class));
        tap(root, "张浩然");
        assertEquals(10004, userOf(nextStarted(UserInfoActivity.class)).getUser_id());
    }

    @Test
    public void gradesOfWealthAndCharm() {
        buyCoins("13900000004", 1);
        // 10004 buys coins and gives gift 2 to 10001, so the charm tab shows 48 left to the next
        // level while wealth, untouched by gifts received, still shows 100.
        api("13900000004", "mall/giftGive", "user_id", 10001, "gift_commodity_id", 2);

        login("13900000001");
        // The current extra charm_info must open the pager on page 1, the charm tab.
        MyGradeActivity grades = launch(MyGradeActivity.class, intent(MyGradeActivity.class).putExtra("current", "charm_info"));
        ViewPager pager = grades.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        View charm = tabs.getItem(1).getView();
        assertEquals("魅力等级", tabs.getPageTitle(1));
        assertShows(charm, "距离升级还差：48");
        assertShows(charm, "1、收到礼物：礼物每值1金币得1魅力值");
        View wealth = tabs.getItem(0).getView();
        assertShows(wealth, "距离升级还差：100");
        assertShows(wealth, "LV0");
        assertShows(wealth, "LV1");
    }
}
