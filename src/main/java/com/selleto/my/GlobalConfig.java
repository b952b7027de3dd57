package com.selleto.my;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.selleto.entity.Basic.SincerelyElem;
import com.selleto.model.CityCenter;
import com.xuexiang.citypicker.CityPicker;
import com.xuexiang.xutil.XUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Process-wide option lists and prices, read once from assets/config.json (which ships with the
 * app). Loading also fills CityCenter and hands it to the city picker.
 */
public class GlobalConfig {
    private Config config;

    private static GlobalConfig instance;

    protected GlobalConfig() {
        String text = readAsset(XUtil.getContext(), "config.json");
        config = JSON.parseObject(text, Config.class, Feature.SupportNonPublicField);

        JSONObject json = JSON.parseObject(text);
        CityCenter cityCenter = new CityCenter();
        // Each city goes on as the JSON text of {area_name, pinyin, city_code}.
        cityCenter.setAllCities(json.getJSONArray("cities").toJavaList(String.class));
        CityCenter.setHotCities(json.getJSONArray("hot_cities").toJavaList(String.class));
        CityPicker.setICityCenter(cityCenter);
    }

    /**
     * The first call loads the file, so XUtil must be initialised by then (XBasicLibInit).
     */
    public static GlobalConfig getInstance() {
        if (instance == null) {
            // 双重锁定 - 仅在instance未被初始化时同步
            synchronized (GlobalConfig.class) {
                if (instance == null) {
                    instance = new GlobalConfig();
                }
            }
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    private static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("assets/" + name + " is missing", e);
        }
    }

    /**
     * The lists hold labels; users store the index of their choice (height, income, ...).
     */
    public static class Config {
        private List<String> name;
        private List<String> income;
        private List<String> height;
        private List<String> figure;
        private List<String> emotion_status;
        private List<String> education;
        private List<String> report_reason;
        private List<SincerelyElem> sincerely;
        private int video_price;
        private int audio_price;

        /**
         * Random nicknames offered at registration.
         */
        public List<String> getName() {
            return name;
        }

        public List<String> getIncome() {
            return income;
        }

        public List<String> getHeight() {
            return height;
        }

        public List<String> getFigure() {
            return figure;
        }

        public List<String> getEmotion_status() {
            return emotion_status;
        }

        public List<String> getEducation() {
            return education;
        }

        public List<String> getReport_reason() {
            return report_reason;
        }

        /**
         * Questions for the "sincerely" chat message, one picked at random.
         */
        public List<SincerelyElem> getSincerely() {
            return sincerely;
        }

        public int getVideo_price() {
            return video_price;
        }

        public int getAudio_price() {
            return audio_price;
        }
    }
}
