// Stand-in for Amap's WeatherSearch: there is no weather source here, so every search answers the no-data error code.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WeatherSearch {

    /** Result code for an answer that carries no data (the engine's response data error). */
    private static final int CODE_NO_DATA = 1101;

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    /**
     * Answers on the main thread. A live query gets a result for the asked city whose weather and
     * temperature are empty (no data); any other query gets an empty forecast result.
     */
    public void searchWeatherAsyn() {
        final OnWeatherSearchListener target = listener;
        final WeatherSearchQuery asked = query;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null || asked == null) {
                    return;
                }
                if (asked.getType() == WeatherSearchQuery.WEATHER_TYPE_LIVE) {
                    LocalWeatherLive live = new LocalWeatherLive(asked.getCity() == null ? "" : asked.getCity(), "", "");
                    target.onWeatherLiveSearched(new LocalWeatherLiveResult(asked, live), CODE_NO_DATA);
                } else {
                    target.onWeatherForecastSearched(new LocalWeatherForecastResult(), CODE_NO_DATA);
                }
            }
        });
    }
}
