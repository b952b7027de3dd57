/*
 * Extends the basic GiftWall count with the GiftCommodity it refers to, so one entry carries both
 * the number and the item.
 */
package com.selleto.entity;

import com.selleto.entity.Basic.GiftCommodity;

public class GiftWall extends com.selleto.entity.Basic.GiftWall {
    GiftCommodity gift_commodity_info;

    public GiftCommodity getGift_commodity_info() {
        return gift_commodity_info;
    }

    public void setGift_commodity_info(GiftCommodity gift_commodity_info) {
        this.gift_commodity_info = gift_commodity_info;
    }
}
