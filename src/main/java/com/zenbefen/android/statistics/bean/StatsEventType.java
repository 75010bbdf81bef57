package com.zenbefen.android.statistics.bean;

/**
 * Kinds of statistics events; the name is the event's text.
 */
public enum StatsEventType {
    click
}
