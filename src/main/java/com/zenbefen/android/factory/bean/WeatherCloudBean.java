package com.zenbefen.android.factory.bean;

/**
 * A weather entry; MarqueeFlipperView only declares a list of it.
 */
public class WeatherCloudBean {
}
