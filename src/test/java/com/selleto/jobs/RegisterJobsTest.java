/*
 * Tests the first-profile registration screen and the city picker on the Robolectric test runtime.
 * The class-wide shadow makes reverse geocoding give 嘉兴 in 浙江 for any coordinates, so the picker's
 * locate result does not depend on the location set. Registration is driven through its next
 * button, whose toasts show which required field is checked next. The saved user is then read from
 * the User singleton.
 */
package com.selleto.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.selleto.AppTest;
import com.selleto.R;
import com.selleto.activity.*;
import com.selleto.entity.Basic.User;
import com.selleto.my.GlobalConfig;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Installs the geocoder shadow for every test in this class.
 */
@Config(shadows = RegisterJobsTest.JiaxingGeocoder.class)
public class RegisterJobsTest extends AppTest {

    /** The address the device's geocoder gives for any fix. */
    @Implements(Geocoder.class)
    public static class JiaxingGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("嘉兴");
            address.setAdminArea("浙江");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void newUserCompletesTheFirstProfile() {
        login("13812350001");
        RegisterActivity register = openNext(RegisterActivity.class);
        List<String> names = GlobalConfig.getInstance().getConfig().getName();
        // The first name is drawn from the config name list, and the name icon draws another from
        // the same list.
        assertTrue(names.contains(text(register, R.id.editName)));
        tap(register, R.id.nameIcon);
        assertTrue(names.contains(text(register, R.id.editName)));
        // Next checks avatar, then city, then birthdate, toasting the first one missing.
        tap(register, R.id.nextButton);
        assertEquals("请选择上传头像", toast());

        tap(register, R.id.user_avatar);
        tap(dialog(), "从相册选择");
        pick(register, "me");
        // The female choice is saved as gender 2, as asserted below.
        tap(register, R.id.femaleBox);
        tap(register, R.id.nextButton);
        assertEquals("请选择所在地", toast());

        tap(register, R.id.cityIcon);
        pickCity(register, "上海");
        assertEquals("上海", text(register, R.id.editCity));
        tap(register, R.id.nextButton);
        assertEquals("请选择生日", toast());

        tap(register, R.id.birthdateIcon);
        Calendar latest = Calendar.getInstance();
        latest.add(Calendar.YEAR, -18);
        // no later day than 18 years back can be picked
        first(dialog(), DatePicker.class).updateDate(latest.get(Calendar.YEAR) + 10, Calendar.JANUARY, 1);
        tap(dialog(), "确定");
        String birthdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(latest.getTime());
        assertEquals(birthdate, text(register, R.id.editBirthdate));

        String name = text(register, R.id.editName);
        tap(register, R.id.nextButton);
        assertEquals("资料已保存", toast());
        // Saving opens the main screen, and the stored user must carry the name, gender, city,
        // birthdate and uploaded avatar.
        nextStarted(MainActivity.class);
        User me = com.selleto.my.User.getInstance().getUserInfo();
        assertEquals(name, me.getName());
        assertEquals(2, me.getGender());
        assertEquals("上海", me.getCity());
        assertEquals(birthdate, me.getBirthdate());
        assertTrue(me.getAvatar(), me.getAvatar().startsWith(apiUrl() + "uploads/"));
    }

    @Test
    public void cityPickerShowsTheConfigCitiesLocatesAndCancels() {
        CityPickerActivity picker = launch(CityPickerActivity.class);
        View list = dialog();
        assertShows(list, "热门城市");
        assertShows(list, "杭州");
        assertShows(list, "温州");
        first(list, EditText.class).setText("州");
        // Typing "州" filters the list to names containing it, so 苏州 stays and 北京 goes; clearing
        // the text restores the full list.
        assertShows(list, "苏州");
        assertNull(find(list, "北京"));
        first(list, EditText.class).setText("");

        // The first locate runs with no last known location, so after a second the label reads
        // that locating failed.
        tap(list, "点击定位当前城市");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.75);
        fix.setLongitude(120.76);
        shadowOf((LocationManager) picker.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // With a GPS location now known, retrying resolves through the geocoder shadow to 嘉兴.
        tap(list, "定位失败，点击重试");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        tap(list, "嘉兴");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Choosing a city finishes the picker with RESULT_OK and the name in the CITY_NAME extra.
        assertEquals("嘉兴", shadowOf(picker).getResultIntent().getStringExtra(CityPickerActivity.CITY_NAME));
        assertTrue(picker.isFinishing());

        CityPickerActivity cancelled = launch(CityPickerActivity.class);
        tap(dialog(), "取消");
        assertTrue(cancelled.isFinishing());
        // Cancelling finishes the picker with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }
}
