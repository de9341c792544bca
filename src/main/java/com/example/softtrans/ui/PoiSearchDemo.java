/*
 * Looks up places for a keyword passed in the "cont" extra, combining nearby results from the
 * Baidu map SDK with listings from the app's own server, and marks them on a map. The location
 * client reports a fix every second. The first fix centres the map and starts a 1000 m nearby
 * search around the user. Each successful POI result draws Baidu markers tagged 1, then
 * searchArticle asks the server for listings near the user and draws them tagged 2. When the
 * server answers successfully, it opens the first listing, or else the first Baidu POI, in
 * MyPoiWindowAvtivity at once. Tapping a marker reads its tag from the marker's bundle and opens
 * the same screen. Typing requests suggestions for the city of the latest fix.
 */
package com.example.softtrans.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.example.softtrans.R;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.utils.TimeUnixUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 搜索的页面
 */
public class PoiSearchDemo extends BaseFragmentActivity implements
        OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private BaiduMap mBaiduMap = null;
    private ImageView back;
    Context context;
    DataGetter dataGetter;
    /**
     * latitude and longitude are scratch values used while parsing listings. mylatitude and
     * mylongitude hold the latest fix and stay 0.0 until it arrives.
     */
    private double latitude, longitude, mylatitude, mylongitude;
    private Marker mMarkerA, mMarkerB;

    // 搜索相关
    private AutoCompleteTextView keyWorldsView = null;
    private ArrayAdapter<String> sugAdapter = null;
    /**
     * The latest fix as a LatLng. It stays null until the first fix and serves as the search
     * centre and as the origin for distances.
     */
    LatLng ll;
    boolean isFirstLoc = true; // 是否首次定位
    MapView mMapView;
    String searchKey;
    String myaddress;
    String city;// 城市
    // 定位相关
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    LatLng poill;
    String a_address, a_name;
    Intent intent = new Intent();
    /**
     * Fixed at 1 and 10, so only the first page of up to ten server listings is ever requested.
     */
    int page = 1, pageSize = 10;
    int tag = 0;
    /**
     * Server listings from the latest searchArticle answer; each one gets its point set before
     * markers are drawn.
     */
    private List<SoftBean> list = new ArrayList<>();
    private List<PoiInfo> listbd = new ArrayList<>();
    /**
     * The first Baidu POI of the latest result, used as the fallback to open when the server
     * returns no listings.
     */
    private PoiInfo firstPoiInfo = null;
    LatLng point, myLatLng;
    // 定位图层显示方式
    BitmapDescriptor mCurrentMarker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poisearch);

        context = this;
        dataGetter = DataGetter.getInstance(context);
        // The keyword typed on the previous screen. The first-fix search uses it unchanged unless
        // the user edits the box.
        searchKey = getIntent().getStringExtra("cont");// 输入框传递来的搜索内容

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 初始化地图
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // 设置可显示定位层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 1000 ms. Every fix refreshes the position fields, but only the
        // first one starts a search.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        // 初始化搜索模块，注册事件监听
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        keyWorldsView = (AutoCompleteTextView) findViewById(R.id.searchkey);
        keyWorldsView.setText(searchKey);
        sugAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line);
        keyWorldsView.setAdapter(sugAdapter);
        /**
         * 当输入关键字变化时，动态更新建议列表
         * city is not known yet here: it comes with the first location fix, and the watcher
         * reads it as the user types.
         */
        if (city == null || city.equals("")) {
            keyWorldsView.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                        int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2,
                        int arg3) {
                    // Only non-empty text requests suggestions; the answers arrive in
                    // onGetSuggestionResult.
                    if (cs.length() > 0) {
                        mSuggestionSearch
                                .requestSuggestion((new SuggestionSearchOption())
                                        .keyword(cs.toString()).city(city));
                    }
                }
            });
        }
    }

    /**
     * 外推的接口
     */
    public void searchArticle(String keyword, String location_x,
            String location_y, int page, int pageSize) {
        // Latitude is sent as location_x and longitude as location_y; the listings' a_x and a_y
        // are read back in the same order below.
        dataGetter.searchArticle(keyword, location_x, location_y, page,
                pageSize, new Response.Listener<SoftList>() {

                    @Override
                    public void onResponse(SoftList response) {
                        if (response != null && response.succ == 1) {
                            list = response.getData();
                            if (!list.isEmpty()) {// 如果外拓的宝贝列表不为空，则默认显示第一个结果
                                // The first listing needs its point set here, because
                                // showBfsMarker reads it before the loop below runs.
                                SoftBean bean = list.get(0);
                                bean.setPoint(new LatLng(Double.parseDouble(bean
                                        .getA_x()), Double.parseDouble(bean
                                        .getA_y())));
                                // Opens the detail screen straight away, so every search that
                                // returns listings jumps to the first one.
                                showBfsMarker(bean);
                            } else {// 否则显示百度的第一个地址
                                if (firstPoiInfo != null) {
                                    showBaiduMarker(firstPoiInfo.address,
                                            firstPoiInfo.name,
                                            firstPoiInfo.location.latitude,
                                            firstPoiInfo.location.longitude);
                                }
                            }
                            // Converts each listing's text coordinates to a LatLng; text that is
                            // not a number makes parseDouble throw.
                            for (int i = 0; i < list.size(); i++) {
                                SoftBean bean = list.get(i);
                                latitude = Double.parseDouble(bean.getA_x());
                                longitude = Double.parseDouble(bean.getA_y());
                                myLatLng = new LatLng(latitude, longitude);
                                bean.setPoint(myLatLng);
                            }
                            // Each listing gets a marker whose bundle carries tag 2 and the
                            // listing itself, which markerListener reads back. mMarkerA keeps only
                            // the last marker.
                            for (SoftBean b : list) {
                                point = b.getPoint();
                                BitmapDescriptor bitmap = BitmapDescriptorFactory
                                        .fromResource(R.drawable.icon_mark);
                                // 构建MarkerOption，用于在地图上添加Marker

                                OverlayOptions options = new MarkerOptions()
                                        .position(point).icon(bitmap).zIndex(9);
                                // 在地图上添加Marker，并显示
                                mMarkerA = (Marker) mBaiduMap
                                        .addOverlay(options);
                                Bundle bundle = new Bundle();
                                bundle.putInt("tag", 2);// 2表示宝贝外推的地址
                                bundle.putSerializable("info", b);
                                mMarkerA.setExtraInfo(bundle);
                            }
                        }
                        // Registered on every server answer, successful or not. Before the first
                        // answer, tapping any marker, Baidu ones included, does nothing here.
                        mBaiduMap.setOnMarkerClickListener(new markerListener());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context,
                                getResources().getString(R.string.nonetwork),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onPause() {
        // The MapView must receive the activity's pause, resume and destroy calls to manage its
        // own state.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases both search objects so no more results are delivered to this activity.
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        // no more fixes: the listener would touch a destroyed map
        mLocClient.stop();
        mMapView.onDestroy();
        super.onDestroy();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 发起检索
     * @param v
     */
    public void searchButtonProcess(View v) {
        // Reads the same view as keyWorldsView, so this picks up any edits the user made.
        EditText editSearchKey = (EditText) findViewById(R.id.searchkey);
        searchKey = editSearchKey.getText().toString();

        // ll is null until the first location fix arrives; until then there is no centre to
        // search around.
        if (ll == null) {
            Toast.makeText(context, "正在定位，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses the same options as the first-fix search; the result comes back to onGetPoiResult.
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        nearbySearchOption.location(ll);
        nearbySearchOption.keyword(searchKey);
        nearbySearchOption.radius(1000);
        mPoiSearch.searchNearby(nearbySearchOption);
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // 获取Poi检索结果
        firstPoiInfo = null;
        // A null result or RESULT_NOT_FOUND skips to the else branch, which still asks the server,
        // so a keyword unknown to Baidu can still find listings.
        if (result != null
                && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                mBaiduMap.clear();
                listbd = result.getAllPoi();
                if (!listbd.isEmpty()) {
                    firstPoiInfo = listbd.get(0);
                }

                // Each Baidu POI gets a marker whose bundle holds tag 1, its address, name and
                // coordinates, the same keys markerListener reads.
                for (PoiInfo b : listbd) {
                    point = b.location;
                    //构建Marker图标
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromResource(R.drawable.marker);
                    //构建MarkerOption，用于在地图上添加Marker
                    OverlayOptions options = new MarkerOptions().position(point)
                            .icon(bitmap).zIndex(9);
                    //在地图上添加Marker，并显示
                    mMarkerB = (Marker) mBaiduMap.addOverlay(options);
                    Bundle bundle = new Bundle();
                    bundle.putInt("tag", 1);// 1表示百度地图检索到的地址
                    bundle.putString("address", b.address);
                    bundle.putString("name", b.name);
                    bundle.putDouble("latitude", b.location.latitude);
                    bundle.putDouble("longitude", b.location.longitude);
                    mMarkerB.setExtraInfo(bundle);
                }
                // The server search starts only after firstPoiInfo is set, so the fallback is
                // ready if the server returns an empty list.
                searchArticle(searchKey, String.valueOf(mylatitude),
                        String.valueOf(mylongitude), page, pageSize);

            } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                // For an ambiguous keyword the toast lists the suggested cities, for example
                // cities A and B give 在A,B,找到结果, and no server search follows. Other error codes
                // do nothing.
                String strInfo = "在";
                for (CityInfo cityInfo : result.getSuggestCityList()) {
                    strInfo += cityInfo.city;
                    strInfo += ",";
                }
                strInfo += "找到结果";
                Toast.makeText(PoiSearchDemo.this, strInfo, Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            mBaiduMap.clear();
            // 跳转到宝贝外拓的搜索
            searchArticle(searchKey, String.valueOf(mylatitude),
                    String.valueOf(mylongitude), page, pageSize);

        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Detail results come only from searchPoiDetail in MyPoiOverlay.onPoiClick.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(PoiSearchDemo.this, "抱歉，未找到结果",
                    Toast.LENGTH_SHORT).show();
        } else {
            poill = result.getLocation();
            a_address = result.getAddress();
            a_name = result.getName();
            double distance = DistanceUtil.getDistance(ll, poill);
            // Converts the distance in metres to km with two decimals, for example 1534.7 m gives
            // 1.53. The decimal separator follows the device locale.
            String dis = String.format(Locale.getDefault(), "%.2f", 0.001 * distance);
            // isFastClick guards against opening the detail screen twice for rapid repeat results.
            if (!TimeUnixUtils.isFastClick()) {
                intent.setClass(context, MyPoiWindowAvtivity.class);
                intent.putExtra("address", result.getAddress());
                intent.putExtra("name", result.getName());
                intent.putExtra("distance", dis);
                intent.putExtra("myaddress", myaddress);
                intent.putExtra("city", city);
                System.out.println(result.getAddress());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // A null answer or a null suggestion list leaves the current suggestions in place.
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        // Replaces the old suggestions and skips entries that have no key.
        sugAdapter.clear();
        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
            if (info.key != null)
                sugAdapter.add(info.key);
        }
        sugAdapter.notifyDataSetChanged();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Uses the fix's radius as the accuracy circle and a fixed direction of 100.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Updated on every fix, so later searches and distances use the newest position.
            ll = new LatLng(location.getLatitude(), location.getLongitude());
            mylatitude = location.getLatitude();
            mylongitude = location.getLongitude();
            myaddress = location.getAddrStr();
            city = location.getCity();
            // Only the first fix zooms the map to level 15 around the user and searches. Later
            // fixes just move the location dot.
            if (isFirstLoc) {
                isFirstLoc = false;
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,
                        15.0f);
                mBaiduMap.animateMapStatus(u);
                //等到位置定位成功后，便开始搜索
                PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
                nearbySearchOption.location(ll);
                nearbySearchOption.keyword(searchKey);
                nearbySearchOption.radius(1000);
                mPoiSearch.searchNearby(nearbySearchOption);

            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * 根据百度地图显示marker
     */
    private void showBaiduMarker(String maddress, String mname,
            double mlatitude, double mlongitude) {
        // Measures from the latest fix, which is non-null here because markers exist only after a
        // search that needed the fix.
        double distance = DistanceUtil
                .getDistance(ll, new LatLng(mlatitude, mlongitude));
        String dis = String.format(Locale.getDefault(), "%.2f", 0.001 * distance);
        // a new intent: none of a listing's intro, phone or photos shown before
        intent = new Intent();
        intent.setClass(context, MyPoiWindowAvtivity.class);
        intent.putExtra("address", maddress);
        intent.putExtra("name", mname);
        intent.putExtra("distance", dis);
        intent.putExtra("myaddress", myaddress);
        intent.putExtra("city", city);
        intent.putExtra("mlatitude", mlatitude);
        intent.putExtra("mlongitude", mlongitude);
        intent.putExtra("mylatitude", mylatitude);
        intent.putExtra("mylongitude", mylongitude);
        startActivity(intent);
    }

    /**
     * 根据宝贝外推显示marker
     */
    private void showBfsMarker(SoftBean bean) {
        // getPoint must already be set; searchArticle sets it for every listing before any marker
        // or auto-open uses it.
        double distance = DistanceUtil.getDistance(ll, bean.getPoint());
        String dis = String.format(Locale.getDefault(), "%.2f", 0.001 * distance);
        // Server results also pass intro, phone and image fields.
        intent.setClass(context, MyPoiWindowAvtivity.class);
        intent.putExtra("address", bean.getA_address());
        intent.putExtra("name", bean.getA_name());
        intent.putExtra("distance", dis);
        intent.putExtra("myaddress", myaddress);
        intent.putExtra("city", city);
        intent.putExtra("intro", bean.getA_intro());
        intent.putExtra("tel", bean.getA_tel());
        intent.putExtra("mlatitude", bean.getPoint().latitude);
        intent.putExtra("mlongitude", bean.getPoint().longitude);
        intent.putExtra("mylatitude", mylatitude);
        intent.putExtra("mylongitude", mylongitude);
        intent.putExtra("first_image", bean.getFirst_image());
        intent.putExtra("second_image", bean.getSecond_image());
        intent.putExtra("third_image", bean.getThird_image());
        startActivity(intent);
    }

    public class markerListener implements BaiduMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker marker) {
            // Every marker in this activity carries a bundle with a tag: 1 for a Baidu POI, 2 for
            // a server listing.
            int tag = (Integer) marker.getExtraInfo().get("tag");
            if (tag == 1) {
                String maddress = (String) marker.getExtraInfo().get("address");
                String mname = (String) marker.getExtraInfo().get("name");
                double mlatitude = (Double) marker.getExtraInfo().get(
                        "latitude");
                double mlongitude = (Double) marker.getExtraInfo().get(
                        "longitude");
                showBaiduMarker(maddress, mname, mlatitude, mlongitude);
            } else if (tag == 2) {
                SoftBean bean = (SoftBean) marker.getExtraInfo().get(
                        "info");
                showBfsMarker(bean);

            }
            // Returning false lets the map continue its own handling of the tap.
            return false;
        }
    }

    public class MyPoiOverlay extends PoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            // index points into the POI list of the result this overlay holds; the detail answer
            // arrives in onGetPoiDetailResult.
            PoiInfo poi = getPoiResult().getAllPoi().get(index);
            mPoiSearch.searchPoiDetail((new PoiDetailSearchOption())
                    .poiUid(poi.uid));
            // Returning true marks the tap as handled.
            return true;
        }
    }

}
