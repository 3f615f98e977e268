/*
 * Lets the user pick a point on an AMap map and returns it to the caller as a PickedLocation.
 * onCreate wires the views, then the map, then the LocationProvider, and the camera starts at the
 * last known location or a fixed fallback coordinate. The first successful fix moves the camera to
 * the user's own position. After that, every finished camera move reverse-geocodes the centre
 * twice: AddressResolver supplies the display text, guarded by a 20 s timeout, and GeocodeSearch
 * fills the structured region fields and then starts a nearby POI search whose pages feed the
 * list. lastLatitude/lastLongitude and searchPoint let stale callbacks be discarded, and the save
 * action returns pickedLocation under ARG_LOCATION.
 */
package com.norrilor.ccb.ui.location;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.util.CityManager;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.ui.im.location.helper.AddressResolver;
import com.norrilor.ccb.ui.im.location.helper.LocationProvider;
import com.norrilor.ccb.ui.im.location.model.LocationResult;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import java.util.List;

public class LocationActivity extends BaseActivity implements View.OnClickListener,
        AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, LocationProvider.LocationListener {

    /**
     * Intent extra key under which the save action hands pickedLocation back with RESULT_OK.
     */
    public static final String ARG_LOCATION = "arg_location";

    private MapView mapView;
    private ImageView pinView;
    private View infoView;
    private TextView addressView;
    private Button myLocationButton;
    private ClearableEditTextWithIcon searchInput;

    private TextView saveView;
    /**
     * Set in initMap; initLocation and every camera move use it, so initMap must run before
     * initLocation.
     */
    AMap map;

    private GeocodeSearch geocodeSearch;
    /**
     * The latest POI query; onPoiSearched drops any result whose query does not equal it, so
     * answers to older searches are ignored.
     */
    private PoiSearch.Query poiQuery;
    /**
     * Zero-based page of the current POI search; load-more increments it and a failed page
     * decrements it again.
     */
    private int pageNum;

    private RecyclerView poiListView;
    private PoiAdapter poiAdapter;
    private RecyclerView tipsListView;

    private AddressResolver addressResolver;
    private LocationProvider locationProvider = null;
    /**
     * -1 means no fix yet, and the code tests that with Math.abs(-1 - myLatitude) < 0.1 rather
     * than exact equality.
     */
    private double myLatitude = -1;
    private double myLongitude = -1;
    /**
     * Stays true until the first successful fix; while true, finished camera moves only record the
     * centre and do not reverse-geocode.
     */
    private boolean firstFix = true;
    /**
     * The point whose address is shown or being resolved; AddressResolver answers for any other
     * point are discarded.
     */
    private double lastLatitude;
    private double lastLongitude;
    /**
     * Display text for the picked point; null or empty means loading, which hides the info bubble
     * and the save action.
     */
    private String address;

    private String myAddress;

    /**
     * Point of the latest regeocode request; it is the centre for POI searches and filters out
     * stale regeocode results, and searchPoi does nothing while it is null.
     */
    private LatLonPoint searchPoint;
    private String keyword = "";
    /**
     * Set when a POI row is tapped, so the next successful regeocode result updates pickedLocation
     * but keeps the current keyword and list.
     */
    private boolean skipRegeocode;

    /**
     * Collects coordinates, address and region fields from both geocoders; this object is what
     * save returns.
     */
    private PickedLocation pickedLocation = new PickedLocation();

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // keyword follows every edit, but a search only starts from the IME search action or
            // after a regeocode.
            if (s != null) {
                keyword = s.toString().trim();
            }
        }
    };

    /**
     * Save starts invisible and the my-location button gone; updateTitle and
     * updateMyLocationButton reveal them once an address or a fix exists.
     */
    private void initViews() {
        saveView = (TextView) findView(R.id.action_bar_right_clickable_textview);
        saveView.setText(R.string.save);
        saveView.setOnClickListener(this);
        saveView.setVisibility(View.INVISIBLE);

        pinView = (ImageView) findViewById(R.id.location_pin);
        infoView = findViewById(R.id.location_info);
        addressView = (TextView) infoView.findViewById(R.id.marker_address);
        pinView.setOnClickListener(this);
        infoView.setOnClickListener(this);

        myLocationButton = (Button) findViewById(R.id.my_location);
        myLocationButton.setOnClickListener(this);
        myLocationButton.setVisibility(View.GONE);

        poiListView = (RecyclerView) findViewById(R.id.rv_poi_search);
        poiListView.setLayoutManager(new LinearLayoutManager(this));
        poiListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change of the POI list hides the soft keyboard.
                toggleKeyboard(false);
            }
        });

        searchInput = (ClearableEditTextWithIcon) findViewById(R.id.toolbar_search_tv);
        searchInput.setIconResource(R.drawable.ic_search);
        searchInput.setDeleteImage(R.drawable.nim_grey_delete_icon);
        searchInput.addTextChangedListener(searchTextWatcher);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    toggleKeyboard(false);
                    // Searches around searchPoint with no city restriction, starting again from
                    // page 0.
                    searchPoi("", 0);
                    return true;
                }
                return false;
            }
        });

        tipsListView = (RecyclerView) findViewById(R.id.rv_tips_search);
        tipsListView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The address and last point are recorded before the camera settles, so the later
     * camera-finish callback finds a matching point and skips AddressResolver when addressText is
     * non-empty; the GeocodeSearch request still runs for the structured fields.
     */
    private void moveToLocation(double latitude, double longitude, String addressText) {
        LatLng currentPosition = new LatLng(latitude, longitude);

        CameraUpdate center_location = CameraUpdateFactory.newCameraPosition(new CameraPosition(currentPosition,
                map.getCameraPosition().zoom, 0, 0));
        map.moveCamera(center_location);
        address = addressText;
        lastLatitude = latitude;
        lastLongitude = longitude;
        requestRegeocode(latitude, longitude);
        updateAddressView(true);
    }

    private void requestRegeocode(double latitude, double longitude) {
        pickedLocation.setLatitude(latitude);
        pickedLocation.setLongitude(longitude);
        searchPoint = new LatLonPoint(latitude, longitude);
        // The 200 m radius bounds nearby road and POI lookup; the result arrives in
        // onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(searchPoint, 200, GeocodeSearch.AMAP));
    }

    private void updateMyLocationButton(CameraPosition position) {
        boolean showMyLocation = false;
        // With no fix yet, the button and title are left unchanged.
        if (Math.abs(-1 - myLatitude) < 0.1f) {
        } else {
            float distance = AMapUtils.calculateLineDistance(new LatLng(myLatitude, myLongitude), position.target);
            // For example, a centre 80 m from the own position shows the button, and one 30 m away
            // hides it.
            showMyLocation = distance > 50;
            myLocationButton.setVisibility(showMyLocation ? View.VISIBLE : View.GONE);
            updateTitle();
        }
    }

    /**
     * Re-resolves only when no address is known or the centre moved; a settle exactly on the
     * already-resolved point triggers nothing.
     */
    private void reverseGeocode(LatLng latLng) {
        if (TextUtils.isEmpty(address)
                || latLng.latitude != lastLatitude
                || latLng.longitude != lastLongitude) {

            requestRegeocode(latLng.latitude, latLng.longitude);
            // removeCallbacks first keeps a single pending timeout; if AddressResolver has not
            // answered within 20 s, timeoutRunnable shows the unknown-address text.
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, 20000);
            addressResolver.resolve(latLng.latitude, latLng.longitude);
            lastLatitude = latLng.latitude;
            lastLongitude = latLng.longitude;

            // Clearing the address hides the bubble and switches the title to loading until a
            // resolver or the timeout supplies text.
            address = null;
            updateAddressView(false);
        }
    }

    //搜索POI
    private void searchPoi(String city, int pageNum) {
        // The page counter and query are replaced before the searchPoint check, so even a skipped
        // search resets them.
        this.pageNum = pageNum;
        poiQuery = new PoiSearch.Query(keyword, "", city);
        poiQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(pageNum);//设置查询页码

        if (searchPoint == null) {
            return;
        }

        PoiSearch poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        // A keyword search covers a 50 km radius around searchPoint, while a plain nearby search
        // covers 5 km.
        if (!TextUtils.isEmpty(keyword)) {
            poiSearch.setBound(new PoiSearch.SearchBound(searchPoint, 50000, true));//设置周边搜索的中心点以及区域
        } else {
            poiSearch.setBound(new PoiSearch.SearchBound(searchPoint, 5000, true));//设置周边搜索的中心点以及区域
        }
        poiSearch.searchPOIAsyn();
    }

    /**
     * A failure here is only printed, which leaves map null for the later camera calls.
     */
    private void initMap() {
        try {
            map = mapView.getMap();
            map.setOnCameraChangeListener(this);

            UiSettings settings = map.getUiSettings();
            settings.setZoomControlsEnabled(true);
            settings.setMyLocationButtonEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always copies address into pickedLocation; the bubble appears only when move is true and the
     * address is non-empty.
     */
    private void updateAddressView(boolean move) {
        pickedLocation.setAddress(address);
        boolean visible = move && !TextUtils.isEmpty(address);
        if (visible) {
            infoView.setVisibility(View.VISIBLE);
            addressView.setText(address);
        } else {
            infoView.setVisibility(View.GONE);
        }

        updateTitle();
    }

    /**
     * The initial zoom comes from the "zoom_level" extra, 15 by default. addressResolver and
     * geocodeSearch are created after the first camera move, which is harmless because firstFix
     * keeps camera callbacks away from reverseGeocode until a fix arrives.
     */
    private void initLocation() {
        locationProvider = new LocationProvider(this, this);
        locationProvider.start();
        Location apiLocation = locationProvider.getLastKnownLocation();

        int zoomLevel = getIntent().getIntExtra("zoom_level",15);
        LatLng currentPosition = apiLocation == null ? new LatLng(39.909230, 116.397428) :
                new LatLng(apiLocation.getLatitude(), apiLocation.getLongitude());

        CameraUpdate center_location = CameraUpdateFactory.newCameraPosition(new CameraPosition(currentPosition,
                zoomLevel, 0, 0));
        map.moveCamera(center_location);

        addressResolver = new AddressResolver(this, addressListener);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

    }

    /**
     * Save is visible exactly when an address is known; the title text also depends on the fix and
     * the my-location button state.
     */
    private void updateTitle() {
        if (isFinishing()) {
            return;
        }

        int hintRes;
        if (TextUtils.isEmpty(address)) {
            hintRes = R.string.location_loading;
            saveView.setVisibility(View.INVISIBLE);
        } else {
            pickedLocation.setAddress(address);
            hintRes = R.string.location_map;
            saveView.setVisibility(View.VISIBLE);
        }

        // While the own position is known and the "my location" button is hidden, the title says "my location"
        if (myLocationButton.getVisibility() == View.VISIBLE || Math.abs(-1 - myLatitude) < 0.1f) {

            setToolbarTitle(hintRes);
        } else {
            setToolbarTitle(R.string.my_location);
        }
    }

    private boolean isAddressVisible() {
        return infoView.getVisibility() == View.VISIBLE;
    }

    private AddressResolver.AddressListener addressListener = new AddressResolver.AddressListener() {
        @Override
        public void onAddressResolved(LocationResult locationResult) {
            // Drops answers for an older point, for example when the user dragged the map again
            // before the first lookup returned.
            if (lastLatitude != locationResult.getLatitude() ||
                    lastLongitude != locationResult.getLongitude()) {
                return;
            }
            if (locationResult.hasAddress()) {
                address = locationResult.getAddress();
            } else {
                // A lookup without an address shows the unknown-address text instead of staying in
                // the loading state.
                address = getString(R.string.location_address_unkown);
            }

            updateAddressView(true);
            // Cancelling the timeout keeps it from later overwriting the resolved text with the
            // unknown-address text.
            cancelTimeout();
        }
    };

    /**
     * Posted by reverseGeocode with a 20000 ms delay and cancelled by a successful AddressResolver
     * answer.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            address = getString(R.string.location_address_unkown);
            updateAddressView(true);
        }
    };


    private void cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable);
    }


    /**
     * No zoom_level extra is set here, so the map opens at zoom 15; the caller reads ARG_LOCATION
     * from the result data.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LocationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Before the first fix, only the centre is recorded, so the fix's moveToLocation has a
        // point to compare against.
        if (!firstFix) {
            reverseGeocode(position.target);
        } else {
            lastLatitude = position.target.latitude;
            lastLongitude = position.target.longitude;
        }
        // Runs after every finished move, so the my-location button and title follow the distance
        // from the own position.
        updateMyLocationButton(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_right_clickable_textview:
                if (pickedLocation != null) {
                    // Returns whatever pickedLocation holds at this moment and closes the screen.
                    Intent intent = new Intent();
                    intent.putExtra(ARG_LOCATION, pickedLocation);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;

            case R.id.location_pin:
                // The pin toggles the bubble; showing it again still requires a non-empty address.
                updateAddressView(!isAddressVisible());
                break;

            case R.id.location_info:
                infoView.setVisibility(View.GONE);
                break;


            case R.id.my_location:
                // myAddress comes from the latest fix and may be empty, in which case
                // reverseGeocode resolves the point again.
                moveToLocation(myLatitude, myLongitude, myAddress);
                break;
        }
    }

    /**
     * The order matters: mapView.onCreate comes before getMap, initMap before initLocation (which
     * moves the camera), and updateTitle last so the loading title shows at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_locatioin);
        mapView = (MapView) findViewById(R.id.autonavi_mapView);
        mapView.onCreate(savedInstanceState);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, 0, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        initViews();
        initMap();
        initLocation();
        updateTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (locationProvider != null) {
            locationProvider.stop();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onLocationChanged(LocationResult result) {
        // Failed fixes, and any that arrive after the activity is destroyed, are ignored.
        if (result == null || !result.isSuccess() || isDestroyedCompatible()) {
            return;
        }

        myLatitude = result.getLatitude();
        myLongitude = result.getLongitude();

        myAddress = result.getAddress();

        // Only the first successful fix moves the camera; later fixes just refresh the own
        // position used by the button and the title.
        if (firstFix) {
            firstFix = false;
            moveToLocation(myLatitude, myLongitude, myAddress);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location updates stop while paused and restart in onResume.
        locationProvider.stop();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Any code but the served search API's success (1000) adds no results.
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            // A failed later page goes back to the last loaded one, so the footer's retry asks again.
            if (poiAdapter != null && poiAdapter.isLoading() && pageNum > 0) {
                pageNum--;
                poiAdapter.loadMoreFail();
            }
            return;
        }

        // A successful code with no result or query adds nothing.
        if (result == null || result.getQuery() == null) {
            return;// 搜索poi的结果
        }
        // Results belonging to a query other than the latest one are dropped.
        if (result.getQuery().equals(poiQuery)) {
            // The first matching result creates the adapter and attaches its listeners; later
            // results replace or extend the list.
            if (poiAdapter == null) {
                poiAdapter = new PoiAdapter(result.getPois());
                poiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Marks the row and recentres the camera. skipRegeocode makes the
                        // resulting regeocode refresh pickedLocation without clearing the keyword
                        // and reloading the list.
                        poiAdapter.setSelectedPosition(position);
                        PoiItem poiItem = (PoiItem) poiAdapter.getItem(position);
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();

                        LatLng target = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(target,
                                map.getCameraPosition().zoom, 0, 0));
                        map.moveCamera(cameraUpdate);
                        skipRegeocode = true;

                    }
                });
                poiAdapter.setEnableLoadMore(true);
                poiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Pre-increment so pageNum already equals the page being requested when
                        // its result arrives.
                        searchPoi(poiQuery.getCity(), ++pageNum);
                    }
                }, poiListView);
                poiListView.setAdapter(poiAdapter);
                poiAdapter.notifyDataSetChanged();
            } else {
                // Page 0 replaces the list, and any later page is appended.
                if (pageNum == 0) {
                    poiAdapter.setNewData(result.getPois());
                } else {
                    poiAdapter.addData(result.getPois());
                }

                // For example, with a page count of 3, loading ends once page 2 has arrived.
                if (pageNum >= result.getPageCount() - 1) {//这里第一页为0
                    poiAdapter.loadMoreEnd();
                } else {
                    poiAdapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Drops results for a point other than searchPoint; a result without a query or point is
        // not filtered.
        RegeocodeQuery resultQuery = regeocodeResult == null ? null : regeocodeResult.getRegeocodeQuery();
        if (resultQuery != null && resultQuery.getPoint() != null && searchPoint != null
                && (resultQuery.getPoint().getLatitude() != searchPoint.getLatitude()
                || resultQuery.getPoint().getLongitude() != searchPoint.getLongitude())) {
            return;
        }
        // Only a successful result with a formatted address updates pickedLocation and restarts
        // the POI search.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {

            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            CityManager adCodeManager = CityManager.getInstance(getApplicationContext());

            int adCode = 0;
            int provinceCode = 0;
            int cityCode = 0;
            String amapAdCode = regeocodeAddress.getAdCode();
            // An adcode ending in "00" is a city code rather than a district code
            if (amapAdCode.endsWith("00")) {
                try {
                    // An unparsable code falls back to 0, which skips every lookup below.
                    cityCode = Integer.valueOf(amapAdCode);
                } catch (NumberFormatException e) {
                    cityCode = 0;
                }

                if (cityCode > 0) {
                    CityManager.Region cityInfo = adCodeManager.getCityById(cityCode);
                    if (cityInfo != null) {
                        provinceCode = cityInfo.getParentId();
                    }

                    // The township name is looked up among the city's counties to obtain adCode;
                    // otherwise adCode stays 0.
                    if (!TextUtils.isEmpty(regeocodeAddress.getTownship())) {
                        CityManager.Region townInfo = adCodeManager.getCountyByName(cityCode, regeocodeAddress.getTownship());
                        if (townInfo != null) {
                            adCode = townInfo.getId();
                        }
                    }
                }
            } else {
                try {
                    adCode = Integer.valueOf(amapAdCode);
                } catch (NumberFormatException e) {
                    adCode = 0;
                }

                // The district's parent is taken as the city, and that city's parent as the
                // province.
                if (adCode > 0) {
                    CityManager.Region districtInfo = adCodeManager.getCountyById(adCode);
                    if (districtInfo != null) {
                        cityCode = districtInfo.getParentId();
                        CityManager.Region cityInfo = adCodeManager.getCityById(cityCode);
                        if (cityInfo != null) {
                            provinceCode = cityInfo.getParentId();
                        }
                    }
                }
            }

            pickedLocation.setAddress(regeocodeAddress.getFormatAddress());
            pickedLocation.setProvince(regeocodeAddress.getProvince());
            // Codes are stored as strings, and "0" marks a level that could not be found.
            pickedLocation.setProvinceCode(provinceCode + "");
            pickedLocation.setCity(regeocodeAddress.getCity());
            pickedLocation.setCityCode(cityCode + "");
            // An empty district falls back to the township name.
            if (!TextUtils.isEmpty(regeocodeAddress.getDistrict())) {
                pickedLocation.setDistrict(regeocodeAddress.getDistrict());
            } else {
                pickedLocation.setDistrict(regeocodeAddress.getTownship());
            }

            pickedLocation.setAdCode(adCode + "");

            // Parts are joined without separators; for example, township "T", street "S" and
            // number "5" give "TS5".
            StringBuilder street = new StringBuilder();
            if (!TextUtils.isEmpty(regeocodeAddress.getTownship())) {
                street.append(regeocodeAddress.getTownship());
            }

            if (regeocodeAddress.getStreetNumber() != null) {
                street.append(regeocodeAddress.getStreetNumber().getStreet());
                if (!TextUtils.isEmpty(regeocodeAddress.getStreetNumber().getNumber())) {
                    street.append(regeocodeAddress.getStreetNumber().getNumber());
                }
            }

            pickedLocation.setStreet(street.toString());

            // After a POI tap, the current keyword and list stay as they are.
            if (skipRegeocode) {
                skipRegeocode = false;
                return;
            }
            toggleKeyboard(false);
            // With the watcher detached, clearing the field does not reach afterTextChanged, so
            // keyword is reset directly.
            searchInput.removeTextChangedListener(searchTextWatcher);
            searchInput.setText("");
            keyword = "";
            searchInput.addTextChangedListener(searchTextWatcher);
            // A fresh nearby search around the new point, limited to its city and starting at page
            // 0.
            searchPoi(regeocodeAddress.getCity(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Restarts the location updates that onPause stopped.
        locationProvider.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Shows POI rows, colours the keyword inside titles and puts a check mark on the tapped row.
     */
    class PoiAdapter extends BaseQuickAdapter {
        /**
         * -1 means no row is selected; new data does not reset it.
         */
        private int selectedPosition = -1;

        public PoiAdapter(List<PoiItem> data) {
            super(R.layout.loc_poi_items, data);
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            // A full refresh moves the check mark from the old row to the new one.
            notifyDataSetChanged();
        }


        /**
         * Colours only the first occurrence of the keyword; for example, title "ABCAB" with
         * keyword "AB" gives index 0 and a span from 0 to 2.
         */
        protected void convertItem(BaseViewHolder helper, PoiItem item) {
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
            SpannableStringBuilder style = new SpannableStringBuilder(item.getTitle());
            int index = 0;
            char[] words = null;
            if (!TextUtils.isEmpty(keyword) && item.getTitle().contains(keyword)) {
                words = item.getTitle().toCharArray();
                for (int i = 0; i < words.length; i++) {
                    if (item.getTitle().startsWith(keyword, i)) {
                        index = i;
                        break;
                    }
                }
            }

            if (words != null) {
                int keyIndex = index + keyword.toCharArray().length;
                if (keyIndex > words.length) {
                    style.setSpan(span, index, words.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    style.setSpan(span, index, keyIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            helper.setText(R.id.poi_title_tv, style);
            helper.setText(R.id.poi_sub_title_tv, item.getSnippet());
            // The check icon is visible only on the row whose adapter position equals
            // selectedPosition.
            helper.setVisible(R.id.poi_ck_iv, helper.getAdapterPosition() == selectedPosition);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The adapter is raw-typed, so each item is cast back to PoiItem here.
            convertItem(helper, (PoiItem) item);
        }

    }

}
