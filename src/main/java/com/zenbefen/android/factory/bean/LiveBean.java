/*
 * Serializable, so a channel can travel in a Bundle, as LiveUtil.goLiveDetail does under the key
 * live_bean; it only stores the channel's fields, all as strings, with no defaults.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A live channel: its logo URL, the current program and its time span; audio_only "1" for a radio
 * channel.
 */
public class LiveBean implements Serializable {

    private String id;
    private String name;
    private String logo;
    /**
     * time and nexttime bound the current program; both are text, and the bean neither parses nor
     * orders them.
     */
    private String time;
    private String nexttime;
    private String program;
    /**
     * Kept as text, so a radio check compares it with "1" as a string rather than reading a
     * boolean.
     */
    private String audio_only;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNexttime() {
        return nexttime;
    }

    public void setNexttime(String nexttime) {
        this.nexttime = nexttime;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getAudio_only() {
        return audio_only;
    }

    public void setAudio_only(String audio_only) {
        this.audio_only = audio_only;
    }
}
