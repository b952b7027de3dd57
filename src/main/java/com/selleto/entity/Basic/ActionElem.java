/*
 * Holds a message made of ordered text segments, each with an optional action string and key/value
 * parameters. Both lists start empty rather than null, though their setters can still store null.
 */
package com.selleto.entity.Basic;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom message of text segments, some of them links (elemType 14).
 */
public class ActionElem {
    List<Action> actionList = new ArrayList<>();

    public List<Action> getActionList() {
        return actionList;
    }

    public void setActionList(List<Action> actionList) {
        this.actionList = actionList;
    }

    public static class Action {
        String text;
        /**
         * "android.intent.action.USERINFO" or an activity action; empty for plain text.
         */
        String action;
        /**
         * A list rather than a map, so the same key may appear more than once and the order is
         * kept.
         */
        List<Param> paramList = new ArrayList<>();

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public List<Param> getParamList() {
            return paramList;
        }

        public void setParamList(List<Param> paramList) {
            this.paramList = paramList;
        }

        /**
         * One string key with one string value; neither is checked here.
         */
        public static class Param {
            String key;
            String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
