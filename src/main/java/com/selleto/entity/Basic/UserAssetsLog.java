package com.selleto.entity.Basic;

import java.util.ArrayList;
import java.util.List;

public class UserAssetsLog {
    /**
     * Text segments of the description, some of them links.
     */
    List<Action> action = new ArrayList<>();
    String value;
    /**
     * 1 is painted red.
     */
    int increase_or_decrease;
    String create_time;
    /**
     * Balance after this entry.
     */
    String surplus;

    public List<Action> getAction() {
        return action;
    }

    public void setAction(List<Action> action) {
        this.action = action;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getIncrease_or_decrease() {
        return increase_or_decrease;
    }

    public void setIncrease_or_decrease(int increase_or_decrease) {
        this.increase_or_decrease = increase_or_decrease;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    /**
     * The same link segment as in chat action messages (text, action, paramList).
     */
    public static class Action extends ActionElem.Action {
    }
}
