/*
 * Serializable pair of Boolean flags, refuse_video and refuse_audio. Neither has an initializer,
 * so each getter returns null until its setter runs.
 */
package com.selleto.entity.Basic;

import java.io.Serializable;

public class UniversalSet implements Serializable {
    Boolean refuse_video;
    Boolean refuse_audio;


    public Boolean getRefuse_audio() {
        return refuse_audio;
    }

    public void setRefuse_audio(Boolean refuse_audio) {
        this.refuse_audio = refuse_audio;
    }

    public Boolean getRefuse_video() {
        return refuse_video;
    }

    public void setRefuse_video(Boolean refuse_video) {
        this.refuse_video = refuse_video;
    }
}
