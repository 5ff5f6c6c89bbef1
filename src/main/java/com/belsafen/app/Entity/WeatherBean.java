/*
 * Weather answer whose fields are all Strings, the temperature included. Any numeric handling is
 * left to the reader, and absent fields stay null.
 */
package com.belsafen.app.Entity;

/**
 * Today's weather where the user is; date is yyyyMMdd.
 */
public class WeatherBean {

    private String currentCity;
    private String temperature;
    private String weather;
    private String tips;
    private String date;

    public String getCurrentCity() {
        return currentCity;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWeather() {
        return weather;
    }

    public String getTips() {
        return tips;
    }

    public String getDate() {
        return date;
    }
}
