/*
 * Describes one recharge item: an int id, a price, an int number, an int give_away count, an
 * activity string and a float discount. Each has a plain getter and setter.
 */
package com.selleto.entity.Basic;

public class RechargeCommodity {
    int recharge_commodity_id;
    /**
     * The price is kept as a String while number and give_away are ints, so arithmetic on price
     * needs parsing first.
     */
    String price;
    int number;
    int give_away;//赠送米币
    String activity;
    /**
     * The discount defaults to 0.0 until setDiscount runs.
     */
    float discount;//折扣

    public int getRecharge_commodity_id() {
        return recharge_commodity_id;
    }

    public void setRecharge_commodity_id(int recharge_commodity_id) {
        this.recharge_commodity_id = recharge_commodity_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getGive_away() {
        return give_away;
    }

    public void setGive_away(int give_away) {
        this.give_away = give_away;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }
}
