/*
 * Holds one int number, which is zero until setNumber is called.
 */
package com.selleto.entity.Basic;

public class GiftWall {
    int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
