/*
 * Address picker on the Amap map. The map locates the device once; the located point becomes
 * the "user_address" item and the centre of a nearby POI search. The list offers, in order, the
 * "secret position" entry (a 0,0 point whose text is R.string.secret_position, which callers
 * recognise to hide the place), the located address itself and the POIs found around it. Confirm
 * returns RESULT_OK with "user_address", "choose_address" (PoiItems) and
 * "choose_address_details" (province, city, district and street of the chosen item).
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.SearchResultAdapter;
import com.mireren.daxing.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own LocationSource: the map calls activate when it needs positions and
 * deactivate when it stops, and fixes are passed back through mListener.
 */
public class GDLocationActivity extends Activity implements LocationSource, AMapLocationListener,
        PoiSearch.OnPoiSearchListener, View.OnClickListener {
    public static final String CHOOSE_ADDRESS_RESULT = "choose_address";
    public static final String USER_ADDRESS = "user_address";
    public static final String CHOOSE_ADDRESS_DETAILS_RESULT = "choose_address_details";

    private MapView mapView;
    private AMap aMap;
    private ListView lvResult;
    private SearchResultAdapter searchResultAdapter;
    /**
     * The map's position sink, set in activate. It is null until the map activates and again after
     * deactivate, so fixes are then only used for the list.
     */
    private OnLocationChangedListener mListener;
    /**
     * Null means no client is running; activate builds and starts one only in that case.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    private LatLonPoint searchLatlonPoint;
    /**
     * Kept so that onPoiSearched can ignore replies to any search other than the newest one.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * The located address; null until the first successful fix.
     */
    private PoiItem firstItem;
    /**
     * The item that Confirm returns. Every list rebuild resets it to firstItem, so a pick made
     * before the POI reply arrives is replaced by the located address.
     */
    private PoiItem chooseAddress;
    /**
     * The rows shown in the list: index 0 is the secret entry, index 1 is firstItem, and the POIs
     * follow. Adapter positions match these indexes.
     */
    private final List<PoiItem> resultData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_gd_location_screens);
        mapView = (MapView) findViewById(R.id.map_location);
        mapView.onCreate(savedInstanceState);
        findViewById(R.id.img_location_back).setOnClickListener(this);
        findViewById(R.id.tv_location_confirm).setOnClickListener(this);
        lvResult = (ListView) findViewById(R.id.lv_location_result);
        searchResultAdapter = new SearchResultAdapter(this);
        lvResult.setAdapter(searchResultAdapter);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseAddress = resultData.get(position);
                searchResultAdapter.setSelectedPosition(position);
                searchResultAdapter.notifyDataSetChanged();
                LatLonPoint point = chooseAddress.getLatLonPoint();
                // Row 0 is the secret entry at 0,0, so the camera stays where it is. Every other
                // row, including the located address, re-centres the map at zoom 16.
                if (position != 0 && point != null) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point.getLatitude(), point.getLongitude()), 16));
                }
            }
        });

        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The location source is set before my-location is enabled, so the map's activate call
        // reaches this class.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        // Starts the one-shot fix even if the map has not asked for it yet; activate does nothing
        // when the client already runs.
        activate(mListener);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            // One-shot mode, so normally only one fix reaches onLocationChanged per client. A new
            // fix needs a deactivate and then another activate.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        // The client is destroyed and set to null, so the next activate builds a fresh one and
        // locates again.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation == null) {
            return;
        }
        // Error code 0 is a successful fix. On any other code the error is only logged: firstItem
        // stays null, the list stays empty and Confirm keeps showing the locating toast.
        if (amapLocation.getErrorCode() == 0) {
            if (mListener != null) {
                mListener.onLocationChanged(amapLocation);
            }
            LatLng curLatlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 16));
            searchLatlonPoint = new LatLonPoint(curLatlng.latitude, curLatlng.longitude);
            String address = amapLocation.getAddress();
            // A missing address becomes empty text, so the located item's title and snippet are
            // never null.
            if (address == null) {
                address = "";
            }
            firstItem = new PoiItem("regeo", searchLatlonPoint, address, address);
            // The list appears at once with just the secret and located rows; the POI reply later
            // rebuilds it with the same first two rows.
            updateListview(new ArrayList<PoiItem>());
            doSearchQuery();
        } else {
            Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
        }
    }

    /**
     * Nearby POIs within 1000 m of the located point, first page of 20.
     */
    private void doSearchQuery() {
        // Empty keyword, type and city, so the search is limited only by the bound set below.
        query = new PoiSearch.Query("", "", "");
        query.setCityLimit(true);
        query.setPageSize(20);
        query.setPageNum(0);
        // Without a fix there is no centre, so no search is sent.
        if (searchLatlonPoint != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, 1000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // 1000 is the service's success code. The query check drops replies to an older search;
        // for example, after a second fix, a late reply to the first search is ignored.
        if (resultCode == 1000 && poiResult != null && poiResult.getQuery() != null
                && poiResult.getQuery().equals(query)) {
            List<PoiItem> poiItems = poiResult.getPois();
            // An empty or missing POI list leaves the two-row list in place.
            if (poiItems != null && poiItems.size() > 0) {
                updateListview(poiItems);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    private void updateListview(List<PoiItem> poiItems) {
        resultData.clear();
        resultData.add(new PoiItem("", new LatLonPoint(0, 0), getString(R.string.secret_position), ""));
        resultData.add(firstItem);
        resultData.addAll(poiItems);
        // The located address is preselected.
        chooseAddress = firstItem;
        searchResultAdapter.setSelectedPosition(1);
        searchResultAdapter.setData(resultData);
        searchResultAdapter.notifyDataSetChanged();
    }

    private String detailsOf(PoiItem item) {
        // String concatenation turns missing parts into the text "null", which replace then
        // strips. Example: the secret entry has no province, city or district and an empty
        // snippet, so "nullnullnull" becomes "".
        String details = item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet();
        return details.replace("null", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_location_back:
                finish();
                break;
            case R.id.tv_location_confirm:
                // Confirm before a successful fix shows the toast and returns nothing.
                if (firstItem == null || chooseAddress == null) {
                    Toast.makeText(this, "定位中，稍后再试...", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = new Intent();
                // The located address is always sent, even when another row or the secret entry is
                // chosen.
                intent.putExtra(USER_ADDRESS, firstItem);
                intent.putExtra(CHOOSE_ADDRESS_RESULT, chooseAddress);
                intent.putExtra(CHOOSE_ADDRESS_DETAILS_RESULT, detailsOf(chooseAddress));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each lifecycle call forwarded by hand; the map does not render or keep its
        // state correctly without them.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // deactivate may already have destroyed the client and set it to null, so this check
        // avoids a second call on a null reference.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
}
