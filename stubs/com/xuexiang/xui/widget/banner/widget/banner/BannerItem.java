// Stand-in for XUI's BannerItem (the library is not served): one banner page.
package com.xuexiang.xui.widget.banner.widget.banner;

public class BannerItem {
    public String imgUrl;
    public String title;
}
