// Stand-in for XUI's CustomStateOptions (the library is not served): what
// StatefulLayout.showCustom shows (image, message, optional button and its click).
package com.xuexiang.xui.widget.statelayout;

import android.view.View;

public class CustomStateOptions {

    int image;
    String message;
    String buttonText;
    View.OnClickListener buttonClickListener;

    public CustomStateOptions image(int image) {
        this.image = image;
        return this;
    }

    public CustomStateOptions message(String message) {
        this.message = message;
        return this;
    }

    public CustomStateOptions buttonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public CustomStateOptions buttonClickListener(View.OnClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
        return this;
    }
}
