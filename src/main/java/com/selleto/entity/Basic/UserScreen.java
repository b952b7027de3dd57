/*
 * Serializable set of public filter fields: the int filters default to -1, residence defaults to
 * empty, and the age and height ranges default to nested objects.
 */
package com.selleto.entity.Basic;

import java.io.Serializable;

public class UserScreen implements Serializable {
    public String residence = "";//所在地
    public int emotion_status = -1;//情感状态
    public Age age = new Age();//年龄范围筛选
    public int income = -1;//收入状态筛选
    public Height height = new Height();//身高范围筛选
    public int figure = -1;//身材类型筛选
    public int education = -1;//学历筛选

    /**
     * These are inner classes, not static ones, so each instance keeps a reference to its
     * UserScreen. Height bounds start at -1 but Age bounds start at 0.
     */
    public class Height implements Serializable {
        public int min = -1;
        public int max = -1;
    }

    public class Age implements Serializable {
        public int min = 0;
        public int max = 0;
    }
}
