/*
 * A User with one extra Boolean, choice, which stays null until setChoice is called.
 */
package com.selleto.entity;

import com.selleto.entity.Basic.User;

public class RecommendUser extends User {
    Boolean choice;

    public Boolean getChoice() {
        return choice;
    }

    public void setChoice(Boolean choice) {
        this.choice = choice;
    }
}
