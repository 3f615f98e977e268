/*
 * Lets the user pick a place on an AMap 2D map and returns it either through a static callback or
 * as an activity result. The camera opens on the last known fix or a fixed fallback point, and the
 * first successful live fix recentres it. After that, each camera stop reverse-geocodes the map
 * centre, and the city code it returns seeds a paged POI search within 5000 m of that point. On
 * the first page the list's first row is selected automatically; tapping a row builds a PoiInfo
 * and recentres the map, and skipRegeocode suppresses the reverse geocode that the move would
 * start. The send text stays unclickable while selectedAddress is empty, and the search and edit
 * screens report back under request codes 1001 and 1002.
 */
package com.norrilor.ccb.ui.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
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
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.util.CityManager;
import com.netease.nim.uikit.LocationProvider;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import java.util.List;

/**
 * Implements the listeners for its own views, location fixes, camera stops, reverse geocoding and
 * POI search, so the async results registered here all arrive back on this one instance.
 */
public class CCBLocationActivity extends CheckPermissionsActivity implements View.OnClickListener
		, AMapLocationListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
	private static final String TAG = CCBLocationActivity.class.getSimpleName();
	// arg
	public static final String ARG_LOCATION = "arg_location";

	// location
	private AMapLocationClient locationClient = null;
	/**
	 * Option that startLocating applies on each resume; releaseLocation sets it to null along with
	 * the client.
	 */
	private AMapLocationClientOption clientOption = new AMapLocationClientOption();
	private AMap aMap;
	/**
	 * True until the first successful fix; while true, camera stops only record the centre and do
	 * not reverse-geocode.
	 */
	private boolean firstLocate = true;

	@BindView(R.id.toolbar_search_tv)
	TextView toolbarSearchTv;

	@BindView(R.id.location_map_view)
	MapView locationMapView;

	@BindView(R.id.location_pin)
	ImageView locationPin;
	@BindView(R.id.marker_address)
	TextView markerAddress;
	@BindView(R.id.location_info)
	LinearLayout locationInfo;

	@BindView(R.id.location_current)
	Button locationCurrent;
	@BindView(R.id.assist_my_location)
	View assistMyLocation;
	@BindView(R.id.poi_search_rv)
	RecyclerView poiSearchRv;
	@BindView(R.id.toolbar_send_tv)
	TextView toolbarSendTv;

	/**
	 * -1 marks no fix yet; updateLocateButton checks currentLat against it.
	 */
	private double currentLat = -1, currentLng = -1;
	private String currentAddress;
	/**
	 * Point and text that the send button reports; set by moveTo, onPoiSelected and, before the
	 * first fix, by camera stops, while regeocodeAt clears the address as its lookup runs.
	 */
	private double selectedLat, selectedLng;
	private String selectedAddress;

	private GeocodeSearch geocodeSearch;
	/**
	 * Centre of the last reverse geocode; POI searches are bounded to 5000 m around it and are not
	 * sent while it is null.
	 */
	private LatLonPoint searchPoint;
	private String searchKeyword = "";
	/**
	 * Latest query built; onPoiSearched drops results whose query does not equal it, so replies to
	 * superseded searches are ignored.
	 */
	private PoiSearch.Query poiQuery;
	private boolean skipRegeocode = false;
	/**
	 * Page of the query in flight; load-more increments it and a failed later page decrements it.
	 */
	private int pageNum;

	private PoiResultAdapter poiAdapter;
	/**
	 * Built from the chosen POI by onPoiSelected; while it is null the send and edit actions do
	 * nothing.
	 */
	private PoiInfo selectedLocation;
	/**
	 * String resource for the send button, read from the launching intent.
	 */
	private int sendResId;

	/**
	 * Static so start() can hand it over before the activity exists; cleared in onDestroy. When
	 * set, send reports through it instead of setResult.
	 */
	private static LocationProvider.Callback sCallback;

	/**
	 * The return-to-my-location button starts hidden; updateLocateButton shows it once the map
	 * drifts from the fix.
	 */
	private void setupViews() {
		locationCurrent.setVisibility(View.GONE);
		locationCurrent.setOnClickListener(this);

		poiSearchRv.setLayoutManager(new LinearLayoutManager(this));

		toolbarSearchTv.setOnClickListener(this);
		toolbarSendTv.setOnClickListener(this);
	}

	/**
	 * Keeps the current zoom but resets tilt and bearing to 0, then records the point and address
	 * as the selection.
	 */
	private void moveTo(double lat, double lng, String address) {
		LatLng latLng = new LatLng(lat, lng);
		CameraPosition position = aMap.getCameraPosition();
		CameraPosition mPosition = new CameraPosition(latLng, position.zoom, 0, 0);
		CameraUpdate update = CameraUpdateFactory.newCameraPosition(mPosition);

		aMap.moveCamera(update);
		selectedAddress = address;
		selectedLat = lat;
		selectedLng = lng;
		refreshBottomBar();
	}

	/**
	 * move is true for a tapped row and false for the automatic first-row pick after a page-0
	 * search, which must not move the camera or start a new search.
	 */
	private void onPoiSelected(int position, boolean move) {
		poiAdapter.setSelectedIndex(position);

		// Set only when the camera is to move, before it moves, so the next regeocodeAt call does
		// not re-search and replace the list. regeocodeAt always clears it, so it covers exactly one call.
		skipRegeocode = move;
		PoiItem poiItem = poiAdapter.getItem(position);
		selectedLocation = new PoiInfo();

		// Ids default to 0 and are stored as "0" when the adcode does not parse or the region
		// lookup finds nothing.
		int province = 0, city = 0, county = 0;
		CityManager mgr = CityManager.getInstance(getApplicationContext());

		// 行政区划码以"00"结尾为市级, 否则为区县级
		String areaCode = poiItem.getAdCode();
		// Example: adcode 123400 ends in "00", so it is taken as city 123400 and the province is
		// that city's parent; 123456 is taken as a county whose parent gives the city and whose
		// city's parent gives the province.
		if (areaCode.endsWith("00")) { // 市级
			try {
				city = Integer.valueOf(areaCode);
			} catch (NumberFormatException e) {
			}
			if (city > 0) {
				CityManager.Region cityRegion = mgr.getCityById(city);
				if (cityRegion != null) {
					province = cityRegion.getParentId();
				}
			}
		} else {
			try {
				county = Integer.valueOf(areaCode);
			} catch (NumberFormatException e) {
			}
			if (county > 0) {
				CityManager.Region countyRegion = mgr.getCountyById(county);
				if (countyRegion != null) {
					city = countyRegion.getParentId();
					CityManager.Region cityRegion = mgr.getCityById(city);
					if (cityRegion != null) {
						province = cityRegion.getParentId();
					}
					// Only the county branch fills these two fields; for a city-level code they
					// stay unset.
					selectedLocation.setDistance(countyRegion.getName()); // county name
					selectedLocation.setDistrictName("" + county); // county id
				}
			}
		}

		// Values go into setters by the mapping in the trailing notes, not by setter name; readers
		// of PoiInfo, including load-more which passes getCityName as the search area, rely on
		// this mapping.
		selectedLocation.setCityCode(poiItem.getTitle());  // title
		selectedLocation.setTypeCode(poiItem.getSnippet()); // snippet
		// The display address is the snippet then the title, e.g. snippet "A Road" and title "B
		// Park" give "A Road B Park".
		selectedLocation.setZipCode(poiItem.getSnippet() + " " + poiItem.getTitle()); // snippet title
		selectedLocation.setTitle(poiItem.getProvinceName()); // province name
		selectedLocation.setSnippet("" + province); // province id
		selectedLocation.setAdcode(poiItem.getCityName()); // city name
		selectedLocation.setCityName("" + city); // city id
		LatLonPoint llp = poiItem.getLatLonPoint();
		selectedLocation.setLatitude(llp.getLatitude());
		selectedLocation.setLongitude(llp.getLongitude());

		// Without a move the camera stays put, so the selection is written directly instead of
		// through moveTo.
		if (move) {
			moveTo(llp.getLatitude(), llp.getLongitude(), selectedLocation.getZipCode());
		} else {
			selectedAddress = selectedLocation.getZipCode();
			selectedLat = selectedLocation.getLatitude();
			selectedLng = selectedLocation.getLongitude();
			refreshBottomBar();
		}
	}

	private void updateLocateButton(CameraPosition cameraPosition) {
		// Does nothing until a fix has replaced the -1 sentinel in currentLat.
		if (Math.abs(-1 - currentLat) < 0.1f) {
			return;
		}

		LatLng target = new LatLng(currentLat, currentLng);

		float distance = AMapUtils.calculateLineDistance(target, cameraPosition.target);

		// Example: a camera centre 80 m from the fix shows the button, 30 m hides it.
		boolean visible = distance > 50f;
		locationCurrent.setVisibility(visible ? View.VISIBLE : View.GONE);
		refreshBottomBar();
	}

	/**
	 * Reverse-geocodes the point within 200 m; the reply lands in onRegeocodeSearched, which
	 * starts page 0 of the POI search.
	 */
	private void regeocodeAt(LatLng latLng) {
		if (!skipRegeocode) {
			searchPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
			RegeocodeQuery query = new RegeocodeQuery(searchPoint, 200, GeocodeSearch.AMAP);
			geocodeSearch.getFromLocationAsyn(query);
			// Clearing the address puts the bottom bar into its loading state until a row from the
			// new results is selected.
			selectedAddress = null;
		}
		skipRegeocode = false;
		refreshBottomBar();
	}

	// 搜索关键字
	private void searchPoi(String area, int page) {
		// Stored before the request so onPoiSearched knows whether to replace or append.
		pageNum = page;

		String filter = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";
		// poiQuery is replaced even when searchPoint is null and no request goes out, so a late
		// reply for the previous query is then dropped.
		poiQuery = new PoiSearch.Query(searchKeyword, filter, area);
		// 20 results per page; page numbers start at 0.
		poiQuery.setPageSize(20);
		poiQuery.setPageNum(page);
		if (searchPoint != null) {
			PoiSearch poiSearch = new PoiSearch(this, poiQuery);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.setBound(new PoiSearch.SearchBound(searchPoint, 5000));
			poiSearch.searchPOIAsyn();
		}
	}

	/**
	 * Exceptions are only logged; aMap is assigned first, so it can be set even if a later step
	 * threw.
	 */
	private void initMap() {
		try {
			aMap = locationMapView.getMap();
			aMap.setOnCameraChangeListener(this);
			UiSettings settings = aMap.getUiSettings();
			settings.setZoomControlsEnabled(true);
			settings.setMyLocationButtonEnabled(false);
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
	}

	// 初始化定位
	private void initLocation() {
		//初始化client
		locationClient = new AMapLocationClient(this.getApplicationContext());
		locationClient.setLocationOption(createLocationOption());
		locationClient.setLocationListener(this);

		// The cached fix only positions the camera; it does not set currentLat or currentLng, so
		// the locate button stays hidden until a live fix arrives.
		AMapLocation lastPosition = locationClient.getLastKnownLocation();

		// Zoom comes from the "zoom_level" int extra, 15 when absent.
		float zoom = getIntent().getIntExtra("zoom_level", 15);
		LatLng target = null;
		// With no cached fix the camera opens on a fixed coordinate.
		if (lastPosition == null) {
			target = new LatLng(39.909230, 116.397428);
		} else {
			target = new LatLng(lastPosition.getLatitude(), lastPosition.getLongitude());
		}

		CameraPosition position = new CameraPosition(target, zoom, 0, 0);
		CameraUpdate update = CameraUpdateFactory.newCameraPosition(position);

		aMap.moveCamera(update);

		// Created here, before the first fix lets camera stops call regeocodeAt.
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
	}

	/**
	 * Asks for a single, latest high-accuracy fix with address and cache enabled and a 30 s
	 * network timeout.
	 */
	private AMapLocationClientOption createLocationOption() {
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setGpsFirst(false);
		option.setHttpTimeOut(30000);
		option.setInterval(10000);
		option.setNeedAddress(true);
		option.setOnceLocation(true);
		option.setOnceLocationLatest(true);
		// Static call, so the protocol is set on the option class rather than on this option
		// object.
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
		option.setSensorEnable(false);
		option.setWifiScan(true);
		option.setLocationCacheEnable(true);
		return option;
	}


	/**
	 * Re-applies the clientOption field to the client, then requests a fix; called from each
	 * onResume.
	 */
	private void startLocating() {
		locationClient.setLocationOption(clientOption);
		locationClient.startLocation();
	}

	private void stopLocating() {
		locationClient.stopLocation();
	}

	/**
	 * After the first call the client is null, so further calls do nothing.
	 */
	private void releaseLocation() {
		if (null != locationClient) {
			locationClient.onDestroy();
			locationClient = null;
			clientOption = null;
		}
	}

	/**
	 * The send text is unclickable and the address panel hidden whenever selectedAddress is null
	 * or empty.
	 */
	private void refreshBottomBar() {
		if (TextUtils.isEmpty(selectedAddress)) {
			toolbarSendTv.setText(R.string.location_loading);
			toolbarSendTv.setClickable(false);
			locationInfo.setVisibility(View.GONE);
		} else {
			locationInfo.setVisibility(View.VISIBLE);
			markerAddress.setText(selectedAddress);
			toolbarSendTv.setText(sendResId);
			toolbarSendTv.setClickable(true);
		}
	}

	/**
	 * Callback mode: the static callback receives the pick and the button shows the send string.
	 */
	public static void start(Context context, LocationProvider.Callback callback) {
		sCallback = callback;
		Intent intent = new Intent(context, CCBLocationActivity.class);
		intent.putExtra("extra_send_res_id", R.string.send);
		context.startActivity(intent);
	}

	/**
	 * Result mode with the save string on the button.
	 */
	public static void startForResult(Activity activity, int requestCode) {
		startForResult(activity, requestCode, R.string.save);
	}

	public static void startForResult(Activity activity, int requestCode, int sendResId) {
		Intent intent = new Intent(activity, CCBLocationActivity.class);
		intent.putExtra("extra_send_res_id", sendResId);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 is the keyword-search screen opened from the toolbar; a Tip with a point recentres
		// the map on it.
		if (requestCode == 1001) {
			if (resultCode == RESULT_OK && data != null) {
				Tip location = data.getParcelableExtra("result_data");
				if (location != null && location.getPoint() != null) {
					// Cleared so the next regeocodeAt call searches around the new point.
					skipRegeocode = false;
					moveTo(location.getPoint().getLatitude(), location.getPoint().getLongitude(), location.getAddress());
				}
			}
		} else if (requestCode == 1002) {
			// 1002 is the edit screen; its edited PoiInfo is passed straight back to this
			// activity's caller.
			if (resultCode == RESULT_OK) {
				PoiInfo locDetail = (PoiInfo) data.getSerializableExtra("result_data");
				if (locDetail != null) {
					Intent intent = new Intent();
					intent.putExtra(ARG_LOCATION, locDetail);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}
	}

	/**
	 * 地图移动相关方法
	 */
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// Before the first fix a stop only records the centre, with no geocode or search.
		if (!firstLocate) {
			regeocodeAt(cameraPosition.target);
		} else {
			selectedLat = cameraPosition.target.latitude;
			selectedLng = cameraPosition.target.longitude;
		}
		updateLocateButton(cameraPosition);
	}

	/**
	 * 定位相关方法
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
				//定位成功回调信息，设置相关消息
				currentLat = amapLocation.getLatitude();//获取纬度
				currentLng = amapLocation.getLongitude();//获取经度
				currentAddress = amapLocation.getAddress();
				// Only the first successful fix moves the camera and starts a search; later fixes
				// just refresh the current point and address used by the locate button.
				if (firstLocate) {
					firstLocate = false;
					moveTo(currentLat, currentLng, currentAddress);
					regeocodeAt(new LatLng(currentLat, currentLng));
				}
			}
		}
	}

	/**
	 * 搜索相关方法
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
		// The address's city code becomes the area for page 0; a failed lookup leaves the list
		// unchanged.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			String areaCode = regeocodeResult.getRegeocodeAddress().getCityCode();
			searchPoi(areaCode, 0);
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int i) {

	}

	@Override
	public void onPoiSearched(PoiResult poiResult, int rCode) {
		Log.e(TAG, "onPoiSearched code = " + rCode);
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (poiResult != null && poiResult.getQuery() != null
					&& poiResult.getQuery().equals(poiQuery)) {
				// The adapter and its listeners are created on the first matching reply and reused
				// afterwards.
				if (poiAdapter == null) {
					poiAdapter = new PoiResultAdapter(null);
					poiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
							onPoiSelected(position, true);
						}
					});
					poiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
						@Override
						public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
							if (view.getId() == R.id.poi_ck_iv && selectedLocation != null) {
								// The edit screen gets the current selection and replies under
								// request code 1002.
								CCBEditLocationActivity.startForResult(CCBLocationActivity.this, selectedLocation, 1002);
							}
						}
					});
					poiAdapter.setEnableLoadMore(true);
					poiAdapter.setOnLoadMoreListener(
							new BaseQuickAdapter.RequestLoadMoreListener() {
								@Override
								public void onLoadMoreRequested() {
									// Passes the city id held in PoiInfo's cityName field as the
									// area; ++ advances pageNum before the request.
									searchPoi(selectedLocation.getCityName(), ++pageNum);
								}
							}, poiSearchRv);
					poiSearchRv.setAdapter(poiAdapter);
				}
				// Page 0 replaces the list and auto-selects its first row without moving the
				// camera; later pages append.
				if (pageNum == 0) {
					poiAdapter.setNewData(poiResult.getPois());
					poiSearchRv.scrollToPosition(0);
					if (!poiAdapter.getData().isEmpty()) {
						onPoiSelected(0, false);
					}
				} else {
					poiAdapter.addData(poiResult.getPois());
				}
				// Example: with 3 pages, page 2 meets 2 >= 3 - 1 and ends loading; pages 0 and 1
				// leave load-more open.
				if (pageNum >= poiResult.getPageCount() - 1) {
					poiAdapter.loadMoreEnd();
				} else {
					poiAdapter.loadMoreComplete();
				}
			}
		} else if (poiAdapter != null && poiAdapter.isLoading() && pageNum > 0) {
			// A failed later page goes back to the last loaded one, so the footer's retry asks again.
			pageNum--;
			poiAdapter.loadMoreFail();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == locationCurrent) {
			// Recentres on the last fix; the button is visible only once a fix exists.
			moveTo(currentLat, currentLng, currentAddress);
		} else if (v == toolbarSearchTv) {
			// Passes the city id from the selection, or "" before any selection, and expects a Tip
			// back under 1001.
			CCBSearchLocationActivity.startForResult(this,
					selectedLocation != null ? selectedLocation.getCityName() : "",
					1001);
		} else if (v == toolbarSendTv) {
			// 返回
			if (selectedLocation != null) {
				if (sCallback != null) {
					// The callback takes longitude before latitude.
					sCallback.onSuccess(selectedLng, selectedLat, selectedAddress);
				} else {
					Intent intent = new Intent();
					intent.putExtra(ARG_LOCATION, selectedLocation);
					setResult(RESULT_OK, intent);
				}
				// Finishes in both modes; a tap before any selection does nothing.
				finish();
			}
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ccb_location);
		ButterKnife.bind(this);
		StatusBarFontHelper.setStatusBarMode(this, true);
		setToolBar(R.id.toolbar, 0, 0);
		setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
		setToolbarBackgroundColor(R.color.white);
		setToolbarTitleColor(R.color.black_28);

		// MapView needs its lifecycle forwarded: onCreate here, onResume, onPause and onDestroy
		// below.
		locationMapView.onCreate(savedInstanceState);

		// The button text falls back to the save string when the extra is absent.
		sendResId = getIntent().getIntExtra("extra_send_res_id", R.string.save);

		// Order matters: initLocation uses aMap from initMap, and both use the views bound above.
		setupViews();
		initMap();
		initLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		locationMapView.onResume();
		// 开启定位
		startLocating();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so the static field stops holding the caller's callback once this screen is
		// gone.
		sCallback = null;
		releaseLocation();
		locationMapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		locationMapView.onPause();
		// 停止定位
		stopLocating();
	}

	/**
	 * Holds the selected row index; -1 means none.
	 */
	class PoiResultAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
		private int selectedIndex = -1;

		public PoiResultAdapter(List<PoiItem> data) {
			super(R.layout.loc_poi_items, data);
		}

		/**
		 * Rebinds every row so only the new selection shows the check icon.
		 */
		public void setSelectedIndex(int index) {
			this.selectedIndex = index;
			notifyDataSetChanged();
		}

		/**
		 * Colours part of the title to mark searchKeyword, then binds title, snippet and the check
		 * icon.
		 */
		protected void convertPoi(BaseViewHolder item, PoiItem data) {

			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color));
			SpannableStringBuilder ssb = new SpannableStringBuilder(data.getTitle());
			int start = 0;
			char[] pois = null;
			char[] keys = null;
			// The span starts at the first occurrence of the keyword's first character; e.g. title
			// "Park Lane" and keyword "Lane" give the first 'L' at 5 and a span from 5 to 9.
			if (!TextUtils.isEmpty(searchKeyword) && data.getTitle().contains(searchKeyword)) {
				pois = data.getTitle().toCharArray();
				keys = searchKeyword.toCharArray();
				for (int j = 0; j < pois.length; j++) {
					if (pois[j] == keys[0]) {
						start = j;
						break;
					}
				}
			}
			if (keys != null) {
				// Clamps the span's end to the title length.
				if (start + keys.length > pois.length) {
					ssb.setSpan(foregroundColorSpan, start, pois.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					ssb.setSpan(foregroundColorSpan, start, start + keys.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

			item.setText(R.id.poi_title_tv, ssb);
			item.setText(R.id.poi_sub_title_tv, data.getSnippet());
			// Only the selected row shows poi_ck_iv; its clicks go to the child-click listener,
			// which opens the edit screen.
			boolean show = item.getAdapterPosition() == selectedIndex;
			item.setGone(R.id.poi_ck_iv, show)
					.addOnClickListener(R.id.poi_ck_iv);
		}

		@Override
		protected void convert(BaseViewHolder helper, PoiItem item) {
			convertPoi(helper, item);
		}
	}
}
