/*
 * Serializable item bought with points, so a whole item can be handed to another screen. Its id,
 * image, name and price are stored as set.
 */
package com.selleto.entity.Basic;

import java.io.Serializable;

public class IntegralCommodity implements Serializable {
    /**
     * An int id that is 0 when absent.
     */
    int integral_commodity_id;
    /**
     * Stored as given, with no URL check.
     */
    String image_url;
    String name;
    /**
     * In points.
     */
    int price;

    public int getIntegral_commodity_id() {
        return integral_commodity_id;
    }

    public void setIntegral_commodity_id(int integral_commodity_id) {
        this.integral_commodity_id = integral_commodity_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
