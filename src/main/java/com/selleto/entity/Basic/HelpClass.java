/*
 * A help category with an int type code and a display name; type starts at 0, outside the 1 to 4
 * range.
 */
package com.selleto.entity.Basic;

public class HelpClass {
    /**
     * 1 to 4, each with its own image.
     */
    int type;
    String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
