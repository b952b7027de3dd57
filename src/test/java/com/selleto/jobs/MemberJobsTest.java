/*
 * Drives the membership, payment, recharge, earnings, points mall and ranking screens through the
 * shared test helpers, checking shown text, toasts and the intents each screen starts. Several
 * tests first set up server-side state as one user, through api or buyCoins, and then log in or
 * enter the app to see its effect. Payment is settled by pay, whose true or false argument chooses
 * the provider's answer. After a successful payment the test reads the User singleton, so the
 * result is checked both on screen and in the stored user.
 */
package com.selleto.jobs;

import static org.junit.Assert.*;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.selleto.AppTest;
import com.selleto.R;
import com.selleto.activity.*;
import com.selleto.entity.Basic.PayInfo;
import com.selleto.my.User;
import com.xuexiang.xpage.base.XPageActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** Memberships, payment, recharge, earnings, the points mall and the ranking list. */
public class MemberJobsTest extends AppTest {

    /**
     * Multiplies by 1000 because the server gives seconds and Date takes milliseconds, then
     * formats in the default time zone and appends the expiry suffix the member page shows; for
     * example, 0 in a UTC zone gives "1970-01-01 到期".
     */
    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000)) + " 到期";
    }

    @Test
    public void memberCentreShowsThePlansAndOrdersOne() {
        MainActivity main = enter("13900000004");
        tap(root(main), "我的");
        tap(main, R.id.toMember1);
        View page = root(openNext(MemberActivity.class));
        assertTrue(find(page, "离线特权").isSelected());
        assertShows(page, "暂未开通 离线特权");
        assertShows(page, "查看对方留下的联系方式");
        // The selected state sits on the plan tile that holds the "3个月" label, not on the label
        // itself, so the check reads the label's parent.
        assertTrue(((View) find(page, "3个月").getParent()).isSelected());
        tap(page, "立即开通离线特权");
        // The plan and its price reach the pay screen only through the serializable "pay_info"
        // extra, so the default plan is checked there: offline privilege for 3 months at 45.
        PayInfo info = (PayInfo) nextStarted(PayActivity.class).getSerializableExtra("pay_info");
        assertEquals("离线特权3个月", info.getName());
        assertEquals("45", info.getPrice());
    }

    // From the visitors gate
    @Test
    public void visitorGateOpensTheMemberDialogWithItsBenefitFirst() {
        // User 10001 is looked up as 13900000004 before 13900000001 logs in; the badge test in
        // ProfileJobsTest shows that opening a profile counts as a visit.
        api("13900000004", "user/getUserInfo", "user_id", 10001);
        login("13900000001");
        VisitorActivity visitors = launch(VisitorActivity.class);
        assertTrue(visitors.findViewById(R.id.toMember1).isShown());
        tap(visitors, R.id.toMember1);
        View dialog = dialog();
        assertShows(dialog, "查看访客");
        // When opened from the visitors gate, the dialog leads with the visitors benefit and
        // leaves out the offline contact line, but its button still offers the offline privilege.
        assertNull(find(dialog, "离线联系方式"));
        assertShows(dialog, "立即开通离线特权");
        tap(dialog, "SVIP会员");
        // Switching to the SVIP tab redraws the dialog, so its view is fetched again before
        // tapping the new button.
        tap(dialog(), "立即开通SVIP会员");
        PayInfo info = (PayInfo) nextStarted(PayActivity.class).getSerializableExtra("pay_info");
        assertEquals("SVIP会员3个月", info.getName());
    }

    @Test
    public void payingAMembershipShowsItOnlyOncePaid() {
        enter("13900000004");
        // The "current" extra 2 opens the page on the SVIP tab, the same value the My tab's second
        // member shortcut passes.
        MemberActivity member = launch(MemberActivity.class, intent(MemberActivity.class).putExtra("current", 2));
        tap(root(member), "12个月");
        tap(root(member), "立即开通SVIP会员");
        PayActivity pay = openNext(PayActivity.class);
        assertEquals("SVIP会员12个月", text(pay, R.id.name));
        tap(root(pay), "微信支付");
        // An unpaid answer keeps the pay screen open and leaves the member page showing no
        // membership.
        pay(pay, false);
        assertEquals("未支付", toast());
        assertFalse(pay.isFinishing());
        assertShows(root(member), "暂未开通 SVIP会员");

        String paid = pay(pay, true);
        assertEquals("支付成功", toast());
        assertTrue(pay.isFinishing());
        // pay returns the request it sent as JSON, and its pay_type follows the WeChat choice made
        // above.
        assertEquals("wxpay", JSON.parseObject(paid).getString("pay_type"));
        // The hidden notice makes the main screen reload my user, and the pages redraw from it.
        assertTrue(User.getInstance().getUserInfo().getIs_svip());
        assertTrue(User.getInstance().getUserInfo().getIs_vip());
        // The expiry label is built from svip_end_time through date(), so it matches whatever end
        // time the server set.
        assertShows(root(member), date(User.getInstance().getUserInfo().getSvip_end_time()));
    }

    @Test
    public void rechargeOrdersAPackageAndPaysIt() {
        login("13900000004");
        RechargeActivity recharge = launch(RechargeActivity.class);
        assertEquals("0", text(recharge, R.id.coin));
        tap(root(recharge), "980");
        tap(recharge, R.id.submitBtn);
        PayActivity pay = openNext(PayActivity.class);
        assertEquals("980金币", text(pay, R.id.name));
        // The 980 coin package costs 98, and after payment the reopened screen shows a balance of
        // 1100, not 980.
        assertEquals("￥ 98", text(pay, R.id.price));
        pay(pay, true);
        assertEquals("支付成功", toast());
        assertShows(root(launch(RechargeActivity.class)), "1100");
    }

    @Test
    public void earningsShowTheAssetsLogAndInvites() {
        buyCoins("13900000004", 2);
        login("13900000004");
        ProfitActivity profit = launch(ProfitActivity.class);
        assertShows(root(profit), "充值330金币");
        assertShows(root(profit), "330");
        // After buyCoins with 2, the log shows a 330 coin top-up and the points field reads 300.
        assertEquals("300", text(profit, R.id.integral));
        tap(root(profit), "积分明细");
        assertShows(root(profit), "充值赠送积分");
        tap(root(profit), "我的邀请");
        assertShows(root(profit), "赵子豪");
        assertShows(root(profit), "一级");
    }

    @Test
    public void pointsMallExchangesAnItemForPoints() {
        login("13900000004");
        ProfitActivity profit = launch(ProfitActivity.class);
        tap(root(profit), "积分商城");
        assertShows(root(profit), "视频会员月卡");
        assertNull(find(root(profit), "定制抱枕"));
        tap(root(profit), "话费充值10元");
        IntegralOrderSubmitActivity submit = openNext(IntegralOrderSubmitActivity.class);
        assertEquals("500 积分", text(submit, R.id.price));
        tap(submit, R.id.submitBtn);
        // The item costs 500 points and this user has none yet; after buyCoins the same submit
        // screen succeeds without being reopened.
        assertEquals("积分不足", toast());
        buyCoins("13900000004", 3);
        tap(submit, R.id.submitBtn);
        assertEquals("兑换成功", toast());
        assertTrue(submit.isFinishing());
        profit = launch(ProfitActivity.class);
        assertShows(root(profit), "480");
        tap(root(profit), "兑换记录");
        assertShows(root(profit), "花费积分：500");
    }

    @Test
    public void rankingListShowsTheTopThreeAndTheRest() {
        buyCoins("13900000004", 4);
        // Each pair is {user_id, gift_commodity_id}, so the users get gift ids 4, 3, 2 and 1 in
        // turn; the order asserted below has 10001 (林小雨) first with 1314.
        int[][] gifts = {{10001, 4}, {10002, 3}, {10003, 2}, {10005, 1}};
        for (int[] gift : gifts) {
            api("13900000004", "mall/giftGive", "user_id", gift[0], "gift_commodity_id", gift[1]);
        }
        MainActivity main = enter("13900000004");
        tap(root(main), "我的");
        tap(root(main), "排行榜");
        XPageActivity ranking = openNext(XPageActivity.class);
        assertShows(root(ranking), "李明轩");
        // Places 1 to 3 have their own name and value views, and the rest of the list starts at
        // place 4.
        assertEquals("4", text(ranking, R.id.ranking));
        assertEquals("林小雨", text(ranking, R.id.ranking1name));
        assertEquals("1314", text(ranking, R.id.ranking1value));
        assertEquals("陈思思", text(ranking, R.id.ranking2name));
        assertEquals("王雅琪", text(ranking, R.id.ranking3name));
    }
}
