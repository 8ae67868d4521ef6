// Stand-in for Amap's bus route result: the type the route callback receives (only driving routes are asked for here).
package com.amap.api.services.route;

public class BusRouteResult {
}
