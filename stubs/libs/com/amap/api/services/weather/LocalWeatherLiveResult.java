// Stand-in for Amap's live weather result: the query and the live weather answered for it.
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {

    private final WeatherSearchQuery query;
    private final LocalWeatherLive liveResult;

    LocalWeatherLiveResult(WeatherSearchQuery query, LocalWeatherLive liveResult) {
        this.query = query;
        this.liveResult = liveResult;
    }

    public WeatherSearchQuery getWeatherSearchQuery() {
        return query;
    }

    public LocalWeatherLive getLiveResult() {
        return liveResult;
    }
}
