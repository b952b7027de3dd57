/*
 * Describes one invited user: the User, cumulative_income_value, create_time and invite_grade, the
 * last three all held as strings.
 */
package com.selleto.entity;

import com.selleto.entity.Basic.User;

public class UserInvite {
    User user_info;
    /**
     * The income is a string, not a number, so sums or comparisons need parsing first. None of the
     * fields has an initializer, so each getter returns null until set.
     */
    String cumulative_income_value;//累计收益
    String create_time;
    String invite_grade;

    public String getInvite_grade() {
        return invite_grade;
    }

    public void setInvite_grade(String invite_grade) {
        this.invite_grade = invite_grade;
    }

    public User getUser_info() {
        return user_info;
    }

    public void setUser_info(User user_info) {
        this.user_info = user_info;
    }

    public String getCumulative_income_value() {
        return cumulative_income_value;
    }

    public void setCumulative_income_value(String cumulative_income_value) {
        this.cumulative_income_value = cumulative_income_value;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
