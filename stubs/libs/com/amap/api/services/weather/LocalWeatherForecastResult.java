// Stand-in for Amap's weather forecast result: the type the weather callback receives (forecasts are not asked for here).
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
