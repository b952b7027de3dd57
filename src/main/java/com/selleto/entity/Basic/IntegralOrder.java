package com.selleto.entity.Basic;

public class IntegralOrder {
    /**
     * Points spent.
     */
    int price;
    /**
     * A String: holder.text would take an int as a resource id.
     */
    String status;
    String create_time;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
