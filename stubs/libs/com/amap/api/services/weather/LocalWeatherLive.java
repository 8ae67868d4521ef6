// Stand-in for Amap's live weather: city, weather text and temperature; empty where no data is held.
package com.amap.api.services.weather;

public class LocalWeatherLive {

    private final String city;
    private final String weather;
    private final String temperature;

    LocalWeatherLive(String city, String weather, String temperature) {
        this.city = city;
        this.weather = weather;
        this.temperature = temperature;
    }

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }
}
