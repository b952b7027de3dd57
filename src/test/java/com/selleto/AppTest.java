package com.selleto;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selleto.activity.CityPickerActivity;
import com.selleto.activity.MainActivity;
import com.selleto.activity.MobileLoginActivity;
import com.selleto.activity.PayActivity;
import com.selleto.activity.WebActivity;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.Basic.User;
import com.selleto.entity.ChatInfo;
import com.selleto.server.AppServer;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.LocationUtils;
import com.selleto.utils.SettingSPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: the replacement server runs in this JVM on the port of the app's api_url
 * setting, cleared back to its seed before each test; activities run as the app starts them and are
 * closed after it. Seeded users log in with mobiles 13900000001..06 (ids 10001..10006; 1-3 women).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    /** Ignores the answer of a call the app makes for the test. */
    protected static final HttpUtils.Callback NONE = new HttpUtils.Callback() {
        @Override
        public void onSuccess(Response response) {
        }

        @Override
        public void onError(String message) {
        }
    };

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() {
        AppServer.start(URI.create(apiUrl()).getPort());
        AppServer.reset();
    }

    /**
     * Each test starts as a fresh process would: the app keeps these singletons for its process's
     * life, holding the context (and preferences) of the application an earlier test made.
     */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        clear(LocationUtils.class, "instance");
        clear(SettingSPUtils.class, "instance");
    }

    private static void clear(Class<?> cls, String name) throws ReflectiveOperationException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The device plays sounds, 3 s each: the notification ringtone (NewFragment) and voice messages. */
    @Before
    public void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Destroys every screen opened so far, as the system does after a test or a cleared task. */
    @After
    public void closeActivities() {
        settle();
        Collections.reverse(started);
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished or destroyed by the app itself
            }
        }
        started.clear();
        settle();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The server's address as the app has it (ends with "/"). */
    protected static String apiUrl() {
        return app().getString(R.string.api_url);
    }

    protected static Intent intent(Class<?> cls) {
        return new Intent(app(), cls);
    }

    /** Creates, starts and resumes the activity as the system would, then lets its calls finish. */
    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        started.add(controller);
        controller.setup();
        settle();
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, intent(cls));
    }

    /** The intent of the last screen the app asked to start (checked to be cls), opened. */
    protected <T extends Activity> T openNext(Class<T> cls) {
        return launch(cls, nextStarted(cls));
    }

    /** The last screen the app asked to start (taken off the list); it must be cls. */
    protected static Intent nextStarted(Class<?> cls) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the result screen finished with back to from, which asked for it with request. */
    protected static void answer(Activity from, Intent request, Activity screen) {
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    /**
     * Runs the main looper until the app is quiet: no HTTP call of HttpUtils in flight and nothing
     * due on the looper for a few rounds.
     */
    protected static void settle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = httpBusy() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * HttpUtils' pool made to drop idle threads at once: a thread is in it from the moment a call is
     * handed over until its callback has been posted.
     */
    private static boolean httpBusy() {
        try {
            Field field = HttpUtils.class.getDeclaredField("EXECUTOR");
            field.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
            pool.setKeepAliveTime(1, TimeUnit.NANOSECONDS);
            return pool.getPoolSize() > 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- the views ----

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps the view as a user would and lets what it starts finish. */
    protected static void tap(View view) {
        assertNotNull("nothing to tap", view);
        view.performClick();
        settle();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the clickable view that shows this text (or holds the text view showing it). */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows \"" + text + "\"", view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** The first visible text view under root whose text is text, or null. */
    protected static TextView find(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
                return (TextView) view;
            }
        }
        return null;
    }

    /** Fails unless a visible text view under root shows exactly text. */
    protected static void assertShows(View root, String text) {
        assertNotNull("no view shows \"" + text + "\"", find(root, text));
    }

    /** The views of class cls under root (root included), depth first. */
    protected static <T> List<T> all(View root, Class<T> cls) {
        List<T> found = new ArrayList<>();
        if (cls.isInstance(root)) {
            found.add(cls.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), cls));
        }
        return found;
    }

    /** The first view of class cls under root (depth first), or null. */
    protected static <T> T first(View root, Class<T> cls) {
        List<T> found = all(root, cls);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Types into the field with this id (or the first field inside that view). */
    protected static void type(Activity activity, int id, String text) {
        first(activity.findViewById(id), EditText.class).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The window content of the dialog shown last. */
    protected static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** Taps the row that shows text, turns the wheels of the picker it opens to these values, confirms. */
    protected static void choose(View root, String row, int... values) {
        tap(root, row);
        List<NumberPicker> wheels = all(dialog(), NumberPicker.class);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        tap(dialog(), "确定");
    }

    /** Scrolls the list to its end, where the app loads the next page. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        settle();
    }

    /** Goes back to the top of the list and pulls it down to refresh. */
    protected static void refresh(RecyclerView list) {
        list.scrollToPosition(0);
        settle();
        View v = list;
        while (!(v instanceof SmartRefreshLayout)) {
            v = (View) v.getParent();
        }
        assertTrue(((SmartRefreshLayout) v).autoRefresh());
        settle();
    }

    /** The fragment of class cls the activity holds. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** A private field of the app's object (e.g. a badge drawn in a view's overlay, outside the tree). */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The page the web screen loads (the X5 view's system WebView), told it has finished loading. */
    protected static WebView page(WebActivity web) {
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webview)).getView();
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        return page;
    }

    /** The user a started screen shows: its "user_info", or the peer of its "chat_info". */
    protected static User userOf(Intent intent) {
        ChatInfo chat = (ChatInfo) intent.getSerializableExtra("chat_info");
        return chat != null ? chat.getUser_info() : (User) intent.getSerializableExtra("user_info");
    }

    // ---- the user's ways in ----

    /**
     * Logs in on the phone login screen with the SMS code the server sent, as a user does; returns
     * the login screen (the app then starts RegisterActivity for a new user, MainActivity for one
     * who has a gender).
     */
    protected MobileLoginActivity login(String mobile) {
        MobileLoginActivity login = launch(MobileLoginActivity.class);
        tap(login, R.id.consentAgreement);
        type(login, R.id.mobile, mobile);
        tap(login, R.id.sendButton);
        type(login, R.id.mobileVerify, AppServer.lastSmsCode(mobile));
        tap(login, R.id.loginButton);
        return login;
    }

    /** Logs in a user who has a gender and opens the main screen the login started. */
    protected MainActivity enter(String mobile) {
        login(mobile);
        return openNext(MainActivity.class);
    }

    /**
     * Answers the system image picker the activity asked last with small PNG images of these names
     * (in the app's cache dir); returns the request code it was asked with.
     */
    protected static int pick(Activity activity, String... names) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no picker asked", request);
        ClipData clip = ClipData.newRawUri(null, image(names[0]));
        for (int i = 1; i < names.length; i++) {
            clip.addItem(new ClipData.Item(image(names[i])));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        settle();
        return request.requestCode;
    }

    /**
     * Taps the add tile (the last) of the activity's picture grid (R.id.recycler_view) and answers
     * the picker with images of these names; returns the request code.
     */
    protected static int addPictures(Activity activity, String... names) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        tap(grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.iv_select_pic));
        return pick(activity, names);
    }

    /** A small PNG image "name.png" in the app's cache dir, its colour (and bytes) from the name. */
    protected static Uri image(String name) {
        File file = new File(app().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF000000 | name.hashCode());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return Uri.fromFile(file);
    }

    /** Opens the city picker the activity started, taps the city and hands the choice back. */
    protected void pickCity(Activity from, String city) {
        Intent request = nextStarted(CityPickerActivity.class);
        CityPickerActivity picker = launch(CityPickerActivity.class, request);
        tap(dialog(), city);
        answer(from, request, picker);
    }

    /**
     * Taps pay on the pay screen and hands the payment provider's answer back. Unless paying, the
     * stand-in answers (unpaid); paying, the provider pays as a real one would: it sends the server
     * its notice (AppServer.confirmPayment) and answers "success". Returns the data it was given.
     */
    protected String pay(PayActivity pay, boolean paying) {
        tap(pay, R.id.payBtn);
        Intent request = nextStarted(PaymentActivity.class);
        Pingpp.Channel unpaid = Pingpp.channel;
        String[] given = new String[1];
        Pingpp.channel = data -> {
            given[0] = data;
            if (!paying) {
                return unpaid.pay(data);
            }
            return AppServer.confirmPayment(JSON.parseObject(data).getString("order_no")) ? "success" : "fail";
        };
        try {
            answer(pay, request, launch(PaymentActivity.class, request));
        } finally {
            Pingpp.channel = unpaid;
        }
        return given[0];
    }

    // ---- other phones ----

    /**
     * Calls the server as another phone of the user of mobile would (logged in over HTTP with the
     * SMS code; an unknown mobile is a new user): posts method with these keys and values, fails
     * unless it answers code 0, and returns the answer's data (JSONObject, JSONArray, number...).
     */
    @SuppressWarnings("unchecked")
    protected static <T> T api(String mobile, String method, Object... keysAndValues) {
        post(null, "login/smsSend", "mobile", mobile);
        JSONObject login = (JSONObject) post(null, "login/authLogin", "provider", "mobile", "mobile", mobile,
                "mobile_verify", AppServer.lastSmsCode(mobile));
        return (T) post(login.getString("token"), method, keysAndValues);
    }

    private static Object post(String token, String method, Object... keysAndValues) {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(apiUrl() + method).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toJSONString().getBytes(UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                JSONObject answer = JSON.parseObject(new String(in.readAllBytes(), UTF_8));
                assertEquals(answer.getString("msg"), 0, answer.getIntValue("code"));
                return answer.get("data");
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The user of mobile orders the membership plan (member_commodity_id) and the provider's notice pays it. */
    protected static void buyMember(String mobile, int plan) {
        buy(mobile, "mall/submitMemberOrder", "member_commodity_id", plan);
    }

    /** The user of mobile orders the coin package (recharge_commodity_id) and the provider's notice pays it. */
    protected static void buyCoins(String mobile, int pack) {
        buy(mobile, "mall/submitRechargeOrder", "recharge_commodity_id", pack);
    }

    private static void buy(String mobile, String method, String key, int id) {
        JSONObject order = api(mobile, method, key, id);
        assertTrue(AppServer.confirmPayment(order.getString("order_no")));
        settle();
    }
}
