/*
 * Question text plus its answer options, in list order. The option list starts empty, so a
 * question with no options has size 0, not null.
 */
package com.selleto.entity.Basic;

import java.util.ArrayList;
import java.util.List;

/**
 * A question with answer options (elemType 15).
 */
public class SincerelyElem {
    String text;
    List<String> optionList = new ArrayList<>();

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<String> optionList) {
        this.optionList = optionList;
    }
}
