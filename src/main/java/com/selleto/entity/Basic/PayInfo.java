/*
 * Serializable order awaiting payment: an order number, product name and price as strings, plus
 * the payment methods offered for it.
 */
package com.selleto.entity.Basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An order waiting for payment, as mall/submitMemberOrder and mall/submitRechargeOrder answer.
 */
public class PayInfo implements Serializable {
    String order_no;
    String name;
    /**
     * A String that is stored as sent and not used for arithmetic here.
     */
    String price;
    /**
     * Starts empty, so when no methods are offered the list has size 0 rather than being null.
     */
    List<PayType> pay_type_list = new ArrayList<>();

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<PayType> getPay_type_list() {
        return pay_type_list;
    }

    public void setPay_type_list(List<PayType> pay_type_list) {
        this.pay_type_list = pay_type_list;
    }
}
