// Stand-in for Amap's geocode result: the type the geocode callback receives (forward geocoding is not asked for here).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
