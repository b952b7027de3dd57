/*
 * Serializable holder of three int prices, for chat, audio and video, each zero until its setter
 * runs.
 */
package com.selleto.entity.Basic;

import java.io.Serializable;

public class PriceSet implements Serializable {
    /**
     * The fields are package-private, so classes in this package can read them directly without
     * the accessors.
     */
    int chat_price;
    int audio_price;
    int video_price;

    public int getChat_price() {
        return chat_price;
    }

    public void setChat_price(int chat_price) {
        this.chat_price = chat_price;
    }

    public int getAudio_price() {
        return audio_price;
    }

    public void setAudio_price(int audio_price) {
        this.audio_price = audio_price;
    }

    public int getVideo_price() {
        return video_price;
    }

    public void setVideo_price(int video_price) {
        this.video_price = video_price;
    }
}
