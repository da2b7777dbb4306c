/*
 * Lets the user pick a location on a Baidu map and then either return it to the host activity or
 * hand it to an installed navigation app. The chosen point lives in the host
 * SCSelectAddressActivity's dLatitude, dLongitude and Address fields. Map taps, POI taps,
 * MoveCamera and the reverse-geocode callbacks write those fields, and the navigation dialog and
 * SelectAddress read them. Setup runs in onActivityCreated via InitData, which must come after
 * onAttach (sets the activity) and after onCreateView (finds the MapView). A location client feeds
 * periodic fixes, and the orientation sensor updates the heading shown on the user's location dot.
 */
package com.cjj.sungocar.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cjj.sungocar.R;
import com.cjj.sungocar.data.event.SCSelectAddressEvent;
import com.cjj.sungocar.data.model.SCSelectAddressModel;
import com.cjj.sungocar.present.SCSelectAddressPresent;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCSelectAddressActivity;
import com.cjj.sungocar.view.ui.ISelectAddressView;
import com.cjj.sungocar.xttlc.event.UpdateGPS;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKToast;

import io.dcloud.common.util.ReflectUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the orientation-sensor listener, so sensor heading and location fixes are merged
 * into the single MyLocationData shown on the map.
 */
public class SCSelectAddressFragment  extends SCBaseFragment implements ISelectAddressView,SensorEventListener {

    /**
     * Package names checked by isAvilible when the navigation dialog opens, to label each app as
     * installed or not.
     */
    public static final String BAIDU_PACKAGENAME = "com.baidu.BaiduMap";
    public static final String GAODE_PACKAGENAME = "com.autonavi.minimap";
    public static final String GOOGLE_PACKAGENAME = "com.google.android.apps.maps";
    public static final String TENCENT_PACKAGENAME = "com.tencent.map";

    private final String BAIDU_MAP_NAVI_URI = "baidumap://map/navi?query=";
    private final String GAODE_MAP_NAVI_URI = "androidamap://navi?sourceApplication=";
    /**
     * Prefix used by goNaviByGoogleMap; latitude, longitude and street are appended after it,
     * separated by commas.
     */
    private final String GOOGLE_MAP_NAVI_URI = "google.navigation:q=";
    private final String QQ_MAP_URL = "http://apis.map.qq.com/uri/v1/routeplan?type=drive&";

    MapView gdMap;

    LinearLayout ll_daohang;
    TextView adress;
    ImageView location;
    BitmapDescriptor mCurrentMarker;
    /**
     * Request code sent with the location permission request and matched in
     * onRequestPermissionsResult to start locating once access is granted.
     */
    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 1;
    private SensorManager mSensorManager;
    /**
     * Last location fix, stored so sensor events can rebuild MyLocationData with a new heading
     * without waiting for the next fix. Until the first fix arrives these stay 0.0, so a heading
     * change pushes a dot at 0,0.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Accuracy radius from the last fix, reused by onSensorChanged.
     */
    private float mCurrentAccracy;
    private BaiduMap aMap;
    /**
     * Host activity, cast in onAttach; a host of any other type throws ClassCastException there.
     * It holds the selected point that every handler in this fragment reads and writes.
     */
    private SCSelectAddressActivity activity;
    private MyLocationData locData;

    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Heading in whole degrees, updated by onSensorChanged and copied into every MyLocationData
     * built by the location listener.
     */
    private int mCurrentDirection = 0;
    /**
     * Kept as a field so onDestroyView can unregister the same instance it registered in InitData.
     */
    MyLocationListener myLocationListener;
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * The map is rebuilt only when the reading moves more than 1.0 from the previous event, not
     * from the last applied heading. For example, lastX 10.0 and x 10.6 gives no update, and lastX
     * becomes 10.6. A following x of 11.8 differs by 1.2, so the heading becomes 11. Steady drift
     * under 1.0 per event never triggers an update.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        double x = sensorEvent.values[SensorManager.DATA_X];

        if (Math.abs(x - lastX) > 1.0) {
            // The cast truncates toward zero, so 359.7 becomes 359.
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            // aMap is assigned in InitData during onActivityCreated, and the sensor is registered
            // only in onResume, which runs later, so it is set by the time events arrive.
            aMap.setMyLocationData(locData);
        }
        // Updated on every event, including the ones that were ignored, so each comparison is
        // against the immediately previous reading.
        lastX = x;
    }


    /**
     * 定位监听器
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation pLocation) {
            // Fixes can arrive after onDestroyView or before the map exists, so a missing map or
            // an empty fix is ignored.
            if (pLocation == null || gdMap == null || aMap==null) {
                return;
            }
            // Saved for onSensorChanged, which needs the latest position and radius to redraw the
            // dot with a new heading.
            mCurrentLat = pLocation.getLatitude();
            mCurrentLon = pLocation.getLongitude();
            mCurrentAccracy = pLocation.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(pLocation.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection)
                    .latitude(pLocation.getLatitude())
                    .longitude(pLocation.getLongitude()).build();
            aMap.setMyLocationData(locData);
            // isFirstLoc is reset to true whenever locating is (re)started. Only the first fix
            // that carries a radius recenters the map at zoom 20. Later fixes, which arrive about
            // every 1000 ms, just move the dot and leave the camera where the user put it.
            if (isFirstLoc && pLocation.hasRadius()) {
                isFirstLoc = false;
                LatLng ll = new LatLng(pLocation.getLatitude(),
                        pLocation.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(20f);
                aMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

        @Override
        public void onConnectHotSpotMessage(String message, int state) {
        }
    }
    /**
     * This method and the interface methods below through MoveCamera(double, double, int) have
     * empty bodies in this view.
     */
    @Override
    public void ChangeLoading() {

    }

    @Override
    public void ChangeTips() {

    }

    @Override
    public void SetRoute(String route) {

    }

    @Override
    public void SetStreet(String street) {

    }

    /**
     * Both getters return an empty string rather than any field value.
     */
    @Override
    public String GetRoute() {
        return "";
    }

    @Override
    public String GetStreet() {
        return "";
    }

    @Override
    public void ShowTips() {

    }

    @Override
    public void HideTips() {

    }

    @Override
    public void MoveCamera(int level) {

    }

    /**
     * Empty; the two-argument overload below places the marker and moves the camera.
     */
    @Override
    public void MoveCamera(double longitude, double latitude, int level) {


    }


    /**
     * 地图移动到指定经纬度
     * @param longitude
     * @param latitude
     */
    @Override
    public void MoveCamera(final double longitude, final double latitude){
        // LatLng takes latitude first, which is the reverse of this method's parameter order.
        final LatLng position = new LatLng(latitude,longitude );
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.location_orange2);
        MarkerOptions markerOption = new MarkerOptions().position(position).icon(bitmap);
        // Unlike the tap handlers, this does not call aMap.clear() first, so earlier overlays stay
        // on the map.
        aMap.addOverlay(markerOption);
        // setMapStatus jumps straight to the point at zoom 20, while the first-fix code in the
        // listener animates.
        MapStatusUpdate map = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(position).zoom(20).build());
        aMap.setMapStatus(map);
        // An address already held by the activity is shown as-is. Only when it is null or empty is
        // a reverse geocode requested to fill it in.
        if(activity.Address  !=null && activity.Address.length()>0){
            // A plain Button styled as a bubble serves as the info-window view. It is built from
            // the application context returned by ReflectUtils, not from the fragment's activity.
            Button button = new Button(ReflectUtils.getApplicationContext());
            button.setBackgroundResource(R.drawable.infowindow_bg);
            button.setText(activity.Address);
            adress.setText(activity.Address);
            //设置字体颜色
            button.setTextColor(Color.BLACK);
            // The same -100 offset is used for every info window in this class.
            InfoWindow infoWindow =new InfoWindow(button, position, -100);
            aMap.showInfoWindow(infoWindow);
        }else {
            // One GeoCoder is shared by this method and both tap handlers. It is created lazily
            // and destroyed in onDestroyView. Each call replaces the result listener, so a result
            // is handled by whichever listener was set most recently.
            if(geoCoder == null) {
                geoCoder = GeoCoder.newInstance();
            }
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult res) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
                    // A null result leaves Address and the label unchanged. Otherwise the first
                    // POI's name is preferred and the formatted address is the fallback. Either
                    // way Address, the label and the info window are all updated.
                    if (res != null){
                        if (res.getPoiList()!=null && res.getPoiList().size()>0 ){
                            activity.Address = res.getPoiList().get(0).name;
                            Button button = new Button(ReflectUtils.getApplicationContext());
                            button.setBackgroundResource(R.drawable.infowindow_bg);
                            button.setText(activity.Address);
                            adress.setText(activity.Address);
                            //设置字体颜色
                            button.setTextColor(Color.BLACK);
                            InfoWindow infoWindow =new InfoWindow(button, position, -100);
                            aMap.showInfoWindow(infoWindow);
                        }else {
                            activity.Address = res.getAddress();
                            Button button = new Button(ReflectUtils.getApplicationContext());
                            button.setBackgroundResource(R.drawable.infowindow_bg);
                            button.setText(activity.Address);
                            adress.setText(activity.Address);
                            //设置字体颜色
                            button.setTextColor(Color.BLACK);
                            InfoWindow infoWindow =new InfoWindow(button, position, -100);
                            aMap.showInfoWindow(infoWindow);
                        }
                    }
                }
            });
            // The lookup is asynchronous; the marker and camera move right away and the address
            // appears when the callback runs.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(position));
        }
    }
    /**
     * bInit is written to the saved state under "Init" and read back in onCreateView.
     */
    private boolean bInit = false;
    /**
     * Must be true for onViewStateRestored to reload the presenter model; the load clears it so it
     * happens at most once.
     */
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        if (pSavedInstanceState != null) {
            bInit = pSavedInstanceState.getBoolean("Init", false);
        }
        View view = pInflater.inflate(R.layout.sungocar_selectaddressfragment, null);
        gdMap = (MapView)view.findViewById(R.id.bmapView);

        ll_daohang = (LinearLayout)view.findViewById(R.id.ll_daohang);
        adress = (TextView)view.findViewById(R.id.adress);
        location = (ImageView)view.findViewById(R.id.location);
        // 选择地图进行导航
        ll_daohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Latitude and longitude both equal to 0 are treated as "nothing selected", so the
                // dialog is not shown.
                if(activity.dLatitude == 0 && activity.dLongitude == 0){
                    JKToast.Show("请选择需要导航的位置！",Toast.LENGTH_SHORT);
                    return;
                }
                // Each check fetches the full installed-package list, so opening the dialog scans
                // it four times.
                final boolean isgaode = isAvilible(getActivity(),GAODE_PACKAGENAME);//判断高德地图
                final boolean isbaidu = isAvilible(getActivity(),BAIDU_PACKAGENAME);//判断百度地图
                final boolean istencent = isAvilible(getActivity(),TENCENT_PACKAGENAME);//判断腾讯地图
                final boolean isgoogle = isAvilible(getActivity(),GOOGLE_PACKAGENAME);//判断Google地图
                JKMessagebox.Selectbox(getActivity(), "选择地图", new String[]{isgaode ? "高德地图" : "高德地图(未安装)", isbaidu ? "百度地图" : "百度地图(未安装)", istencent ? "腾讯地图" : "腾讯地图(未安装)", isgoogle ? "谷歌地图" : "谷歌地图(未安装)"}, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Any index other than 0, 1 or 2 falls through to the Google branch.
                        if (which == 0) {
                            if (isgaode) {
                                goNaviByGaoDeMap(activity.dLatitude,activity.dLongitude,activity.Address,"0");
                            } else {
                                JKToast.Show("高德地图未安装",Toast.LENGTH_SHORT);
                            }
                        } else if (which == 1) {
                            if (isbaidu) {
                                try {
                                    // Baidu receives the stored BD-09 coordinates unchanged, while
                                    // the Gaode and Tencent paths first convert them with
                                    // bd09_To_Gcj02. Any exception from parsing or starting the
                                    // intent is caught and only printed.
                                    Intent intent = Intent.getIntent("intent://map/direction?" +
                                            "destination=latlng:"+activity.dLatitude+","+activity.dLongitude+"|name:"+activity.Address+        //终点
                                            "&mode=driving&" +          //导航路线方式
                                            "region=&" +
                                            "src="+getActivity().getResources().getString(R.string.app_name)+"#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                    getActivity().startActivity(intent); //启动调用
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                JKToast.Show("百度地图未安装",Toast.LENGTH_SHORT);
                            }
                        } else if (which == 2) {
                            if (istencent){
                                // The coordinates are turned into strings here and parsed back to
                                // doubles inside goNaviByTencentMap.
                                goNaviByTencentMap(activity.dLatitude+"",activity.dLongitude+"",activity.Address,getActivity().getResources().getString(R.string.app_name));
                            }else {
                                JKToast.Show("腾讯地图未安装",Toast.LENGTH_SHORT);
                            }

                        }else {
                            if (isgoogle){
                                // Google receives the stored coordinates without any conversion.
                                goNaviByGoogleMap(activity.dLatitude+"",activity.dLongitude+"",activity.Address);
                            }else {
                                JKToast.Show("谷歌地图未安装",Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });
            }
        });
        // 重新定位
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission request is asynchronous, and start() below runs without waiting
                // for the answer. If access is granted, onRequestPermissionsResult calls start()
                // again and resets isFirstLoc.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            Toast.makeText(getActivity(), "获取GPS地址需要打开位置权限", Toast.LENGTH_SHORT).show();
                        }
                        ActivityCompat
                                .requestPermissions(getActivity(),
                                        new String[] { Manifest.permission.ACCESS_COARSE_LOCATION },
                                        REQUEST_CODE_ACCESS_COARSE_LOCATION);

                    }
                }
                mLocationClient.start();
                // Re-arms the first-fix recentering so the next fix with a radius moves the camera
                // back to the user.
                isFirstLoc = true;
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This order matters: the bus registration pairs with the unregister in onDestroyView, and
        // InitData needs the MapView from onCreateView to have had onCreate first.
        EventBus.getDefault().register(this);
        gdMap.onCreate(getActivity(),savedInstanceState);
        InitData();
    }


    private ArrayAdapter<String> sugAdapter = null;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's own state, the "Init" flag and the presenter's model under "Backup" all go
        // into the same bundle. mPresenter is created in InitData.
        gdMap.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The presenter model is reloaded from "Backup" only when bRecycle is set; clearing the
        // flag first keeps this from running on a later restore.
        if (bRecycle && savedInstanceState != null) {
            bRecycle = false;
            mPresenter.LoadModel((SCSelectAddressModel)savedInstanceState.getParcelable("Backup"));
        }
    }

    private SCSelectAddressPresent mPresenter;
    @Override
    public void onAttach(Context pContext) {
        super.onAttach(pContext);
        activity = (SCSelectAddressActivity)pContext;
    }

    @Override
    public void onResume(){
        super.onResume();
        gdMap.onResume();
        // The sensor is registered here and unregistered in onStop, not in onPause.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                                        SensorManager.SENSOR_DELAY_UI);
    }
    @Override
    public void onStop() {
        mSensorManager.unregisterListener(this);
        super.onStop();
    }
    @Override
    public void onPause(){
        super.onPause();
        gdMap.onPause();
    }
    @Override
    public void onDestroyView(){
        // Teardown releases everything set up in onActivityCreated and InitData. Setting geoCoder
        // and mLocationClient to null lets the null checks skip them if this runs again, and the
        // next tap creates a fresh GeoCoder.
        EventBus.getDefault().unregister(this);
        gdMap.onDestroy();
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        if (mLocationClient != null){
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myLocationListener);
            mLocationClient = null;
        }
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread while the fragment is registered, between onActivityCreated and
     * onDestroyView. Each event asks the presenter to submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSelectAddressEvent event){
        mPresenter.Submit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A boxed Double that is unboxed for the comparison and assigned from the primitive reading in
     * onSensorChanged.
     */
    private Double lastX = 0.0;
    /**
     * Called once from onActivityCreated. The order is: request location permission if needed,
     * then create the presenter, take the map and attach the tap listener, get the sensor manager,
     * configure the location dot, and build the location client. It then either shows the point
     * the activity already holds or starts locating.
     */
    void InitData(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Toast.makeText(getActivity(), "获取GPS地址需要打开位置权限", Toast.LENGTH_SHORT).show();
                }
                ActivityCompat
                        .requestPermissions(getActivity(),
                                new String[] { Manifest.permission.ACCESS_COARSE_LOCATION },
                                REQUEST_CODE_ACCESS_COARSE_LOCATION);
            }
        }
        sugAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line);
        mPresenter = new SCSelectAddressPresent(this);
        aMap = gdMap.getMap();
        aMap.setOnMapClickListener(clicklistener);
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        // 定位初始化
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // NORMAL mode with direction enabled shows a heading on the dot without the map following
        // or rotating.
        aMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
                MapStatus.Builder builder = new MapStatus.Builder();
        // Overlook 0 sets the camera tilt to flat; it is animated once here.
        builder.overlook(0);
        aMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        aMap.setMyLocationEnabled(true);
        mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll fixes use the same coordinate system as the map and the stored selection, which
        // is why only outside apps that need GCJ-02 get a converted point.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // The client reports a fix about every 1000 ms once started, and each fix updates the dot
        // through MyLocationListener.
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
        myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        // A stored point is used only when both coordinates are non-zero; otherwise locating
        // starts and the first fix centers the map.
        if(activity.dLongitude!=0 && activity.dLatitude!=0 ){
            mPresenter.MoveCamera(activity.dLongitude,activity.dLatitude);
        }else {
            mLocationClient.start();
            isFirstLoc = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ACCESS_COARSE_LOCATION) {
            // An empty grantResults array, which can happen if the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocationClient.start();
                isFirstLoc = true;
            } else {
                Toast.makeText(getActivity(), "未获取GPS定位权限，无法定位！", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    String cityname = "深圳";
    boolean isLocation = false;
    private boolean isFirstLoc = true;
    LocationClient mLocationClient;
    void Location() {
        ShowTips();
    }

    /**
     * Both callbacks clear the map, drop a marker, and write the point into the activity before
     * any address is known. The address then comes from the POI name or from a reverse geocode.
     */
    BaiduMap.OnMapClickListener clicklistener = new BaiduMap.OnMapClickListener() {
        /**
         * 地图单击事件回调函数
         * @param point 点击的地理坐标
         */
        @Override
        public void onMapClick(final LatLng point) {
            // Clearing first removes the previous marker, so at most one selection marker is shown
            // after a tap.
            aMap.clear();
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_orange2);
            MarkerOptions markerOption = new MarkerOptions().position(point).icon(bitmap);
            aMap.addOverlay(markerOption);
            // The coordinates are stored right away; Address is replaced only when the geocode
            // callback returns a non-null result.
            activity.dLatitude = point.latitude;
            activity.dLongitude = point.longitude;
            if(geoCoder == null) {
                geoCoder = GeoCoder.newInstance();
            }
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult res) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
                    if (res != null){
                        // Prefers the nearest POI's name over the full street address, for both
                        // the label and the info window.
                        if (res.getPoiList()!=null && res.getPoiList().size()>0 ){
                            activity.Address = res.getPoiList().get(0).name;
                            adress.setText(activity.Address);

                            Button button = new Button(ReflectUtils.getApplicationContext());
                            button.setBackgroundResource(R.drawable.infowindow_bg);
                            button.setText(activity.Address);
                            button.setTextColor(Color.BLACK);//设置字体颜色

                            InfoWindow infoWindow =new InfoWindow(button, point, -100);
                            aMap.showInfoWindow(infoWindow);
                        }else {
                            activity.Address = res.getAddress();
                            adress.setText(activity.Address);
                            Button button = new Button(ReflectUtils.getApplicationContext());
                            button.setBackgroundResource(R.drawable.infowindow_bg);
                            button.setText(activity.Address);
                            button.setTextColor(Color.BLACK);//设置字体颜色

                            InfoWindow infoWindow =new InfoWindow(button, point, -100);
                            aMap.showInfoWindow(infoWindow);
                        }
                    }
                }
            });
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(point));
        }

        /**
         * 地图内 Poi 单击事件回调函数
         * @param mapPoi 点击的 poi 信息
         */
        @Override
        public boolean onMapPoiClick(final MapPoi mapPoi) {
            // For a POI tap its own name becomes the address, and a reverse geocode is requested
            // only when that name is null or empty.
            aMap.clear();
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_orange2);
            MarkerOptions markerOption = new MarkerOptions().position(mapPoi.getPosition()).icon(bitmap);
            aMap.addOverlay(markerOption);
            activity.dLatitude = mapPoi.getPosition().latitude;
            activity.dLongitude = mapPoi.getPosition().longitude;
            activity.Address = mapPoi.getName();

            if(activity.Address !=null && activity.Address.length() > 0){
                Button button = new Button(ReflectUtils.getApplicationContext());
                button.setBackgroundResource(R.drawable.infowindow_bg);
                button.setText(activity.Address);
                adress.setText(activity.Address);

                //设置字体颜色
                button.setTextColor(Color.BLACK);
                InfoWindow infoWindow =new InfoWindow(button, mapPoi.getPosition(), -100);
                aMap.showInfoWindow(infoWindow);
            }else {
                if(geoCoder == null) {
                    geoCoder = GeoCoder.newInstance();
                }
                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult res) {

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
                        if (res != null){
                            if (res.getPoiList()!=null && res.getPoiList().size()>0 ){
                                activity.Address = res.getPoiList().get(0).name;

                                Button button = new Button(ReflectUtils.getApplicationContext());
                                button.setBackgroundResource(R.drawable.infowindow_bg);
                                button.setText(activity.Address);
                                adress.setText(activity.Address);

                                //设置字体颜色
                                button.setTextColor(Color.BLACK);
                                InfoWindow infoWindow =new InfoWindow(button, mapPoi.getPosition(), -100);
                                aMap.showInfoWindow(infoWindow);

                            }else {
                                activity.Address = res.getAddress();
                                Button button = new Button(ReflectUtils.getApplicationContext());
                                button.setBackgroundResource(R.drawable.infowindow_bg);
                                button.setText(activity.Address);
                                adress.setText(activity.Address);

                                //设置字体颜色
                                button.setTextColor(Color.BLACK);
                                InfoWindow infoWindow =new InfoWindow(button, mapPoi.getPosition(), -100);
                                aMap.showInfoWindow(infoWindow);
                            }
                        }
                    }
                });
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(mapPoi.getPosition()));
            }
            // Returns false in every case.
            return false;
        }
    };

    /**
     * Shared by MoveCamera and both tap handlers, and destroyed and nulled in onDestroyView.
     */
    GeoCoder geoCoder = null;
    void ClickNavi(){
    }
    /**
     * 高德地图导航
     * @param lat 纬度
     * @param lng 经度
     * @param name 地点
     * @param dev 未使用，固定传入 0
     */
    private void goNaviByGaoDeMap(double lat,double lng,String name,String dev) {
        // Gaode is given GCJ-02 coordinates, converted from the stored BD-09 point and rounded to
        // six decimals. The dev argument is ignored and "0" is always sent.
        double[] gaodeLatlng = bd09_To_Gcj02(lat,lng);

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("androidamap://route/plan?sourceApplication=").append(getActivity().getResources().getString(R.string.app_name));
        stringBuffer.append("&dlat=").append(dataDigit(6,gaodeLatlng[0]))
                .append("&dlon=").append(dataDigit(6,gaodeLatlng[1]))
                .append("&dname=").append(name)
                .append("&dev=").append("0")
                .append("&t=").append("0");
        // This start is not inside a try block, unlike the Baidu and Tencent paths, so an
        // exception from startActivity propagates to the dialog callback.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(stringBuffer.toString()));
        startActivity(intent);
    }
    // 保留6位小数（四舍五入），digit 参数未使用
    double  dataDigit(int digit,double value){
        // new BigDecimal(double) keeps the exact binary value of the double and then rounds
        // half-up to 6 places; for example, 22.54312371 becomes 22.543124.
        return new BigDecimal(value).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 坐标转换用常量
     */
    public static double a = 6378245.0;
    public static double ee = 0.006693421622965943;
    public static double pi = 3.141592653589793;
    public static double x_pi = 52.35987755982988;
    /**
     * 百度坐标系 (BD-09) 转 国测局坐标系 (GCJ-02)
     * 即 百度 转 谷歌、高德、腾讯
     */
    public double[] bd09_To_Gcj02(double latitude,double longitude) {
        // The stored point is shifted by the two constant offsets and turned into a radius and an
        // angle. Each is nudged by a small sine or cosine term, and the result is turned back into
        // x and y. The radius term is at most 0.00002, and the angle term of at most 0.000003 rad
        // moves a point near 116 units out by about 0.00035. So the output stays within roughly
        // 0.0004 degrees of the plain subtraction. The array holds latitude at index 0 and
        // longitude at index 1, matching how the callers read it.
        double temp_latitude = latitude;
        double temp_longitude = longitude;
        double x = temp_longitude - 0.0065;
        double y = temp_latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double lng = z * Math.cos(theta);
        double lat = z * Math.sin(theta);
        double[] temp = new double[2];
        temp[0] = lat;
        temp[1] = lng;
        return temp;
    }
    /**
     * 谷歌地图
     *
     * @param lat 纬度	必填
     * @param lng 经度	必填
     * @param street 地址名称	选填
     */
    private void goNaviByGoogleMap(String lat, String lng , String street){
        // setPackage limits the intent to Google Maps. The street text is appended after a second
        // comma without encoding.
        Uri mUri = Uri.parse(GOOGLE_MAP_NAVI_URI+lat+","+lng+","+street);
        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
        mIntent.setPackage("com.google.android.apps.maps");
        getActivity().startActivity(mIntent);
    }
    /**
     * 腾讯地图
     * @param curlat 纬度	必填
     * @param curlng 经度	必填
     * @param name 地址名称	选填
     * @param appname APP名称	选填
     */
    private void goNaviByTencentMap(String curlat, String curlng, String name, String appname){
        /* 第三方调启 URI 规范
         * routeplan?type=drive&to=终点名称&tocoord=39.98871,116.43234&policy=1&referer="YourCompanyName"
         */
        double[] TencentLatlng = bd09_To_Gcj02(Double.parseDouble(curlat),Double.parseDouble(curlng));

        // Plain double-to-string concatenation keeps full precision here, unlike the Gaode path,
        // which rounds to six decimals.
        String curlat1 = TencentLatlng[0]+"";
        String curlng1 = TencentLatlng[1]+"";
        // The start fields are left empty and only the destination name and converted coordinates
        // are filled in.
        String sb = "routeplan?type=drive" + "&from=" + "" + "&fromcoord=" + "" + "&to="
                + name + "&tocoord=" + curlat1 + "," + curlng1 + "&policy=" + 1 + "";
        String uri = "qqmap://map/" +sb + "&referer="+getActivity().getResources().getString(R.string.app_name);
        try {
            // Intent.parseUri can throw URISyntaxException and startActivity can throw when
            // nothing handles the URI; both are caught and only printed.
            Intent intent = Intent.parseUri(uri, 0);
            startActivity(intent); // 启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 检查手机上是否安装了指定的软件
     * @param pContext
     * @param pPackageName：应用包名
     * @return
     */
    public static boolean isAvilible(Context pContext, String pPackageName){
        // Copies every installed package name into a list and does a linear contains check. A null
        // package list yields an empty list and therefore false.
        final PackageManager packageManager = pContext.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 将包名逐一取出，存入 packageNames 中
        if(packageInfos != null){
            for(int i = 0; i < packageInfos.size(); i++){
                String packageName = packageInfos.get(i).packageName;
                packageNames.add(packageName);
            }
        }
        return packageNames.contains(pPackageName);
    }

    @Override
    public void SelectAddress(String pAddress, double pLongitude, double pLatitude) {
        // Rejects the selection only when both coordinates are zero or negative. The returned
        // values come from the activity's fields, which the tap and geocode handlers keep current.
        if (activity.dLongitude <=0 && activity.dLatitude<=0)
        {
            JKToast.Show("请选择GPS位置",Toast.LENGTH_SHORT);
            return;
        }
        Intent re=new Intent();
        re.putExtra("Address", activity.Address);
        re.putExtra("Longitude", activity.dLongitude);
        re.putExtra("Latitude", activity.dLatitude);
        // The result is set on the host activity before finishing so the caller receives Address,
        // Longitude and Latitude.
        activity.setResult(Activity.RESULT_OK,re);
        finish();
        //发送通知
        UpdateGPS updatejpush = new UpdateGPS();
        updatejpush.setLatitude(activity.dLatitude);
        updatejpush.setLongitude(activity.dLongitude);
        updatejpush.setGPSAddress(activity.Address);
        EventBus.getDefault().post(updatejpush);
    }
}
