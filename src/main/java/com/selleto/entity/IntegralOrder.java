/*
 * Extends the basic IntegralOrder with an IntegralCommodity held as a full object, which is null
 * until setIntegral_commodity_info runs.
 */
package com.selleto.entity;

import com.selleto.entity.Basic.IntegralCommodity;

public class IntegralOrder extends com.selleto.entity.Basic.IntegralOrder {
    IntegralCommodity integral_commodity_info;

    public IntegralCommodity getIntegral_commodity_info() {
        return integral_commodity_info;
    }

    public void setIntegral_commodity_info(IntegralCommodity integral_commodity_info) {
        this.integral_commodity_info = integral_commodity_info;
    }
}
