package com.selleto.entity.Basic;

/**
 * One page of a list answer.
 */
public class Paginate {
    int total;
    /**
     * Raw JSON text of the row array, parsed by the caller.
     */
    String data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
