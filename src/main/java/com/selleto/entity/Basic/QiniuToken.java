/*
 * Public fields start as an empty key list and empty token and url strings, so none of them is
 * null on a new instance.
 */
package com.selleto.entity.Basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QiniuToken implements Serializable {
    public List<String> keys = new ArrayList<>();
    public String token ="";
    public String url ="";
}
