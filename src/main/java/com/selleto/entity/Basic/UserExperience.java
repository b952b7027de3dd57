/*
 * Holds one wealth or charm level's grade, gap text, progress and upgrade-mode strings; the
 * getters and setters store and return values unchanged, with no checks.
 */
package com.selleto.entity.Basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wealth or charm level.
 */
public class UserExperience implements Serializable {
    int grade;
    /**
     * What is still missing for the next grade.
     */
    String disparity;
    /**
     * 0 to 100.
     */
    float progress;
    /**
     * Starts as an empty list, so the getter returns a non-null list until a setter replaces it,
     * possibly with null.
     */
    List<String> upgrade_mode = new ArrayList<>();

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getDisparity() {
        return disparity;
    }

    public void setDisparity(String disparity) {
        this.disparity = disparity;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public List<String> getUpgrade_mode() {
        return upgrade_mode;
    }

    public void setUpgrade_mode(List<String> upgrade_mode) {
        this.upgrade_mode = upgrade_mode;
    }
}
