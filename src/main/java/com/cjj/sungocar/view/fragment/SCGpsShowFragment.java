/*
 * Shows a Baidu map inside a SCSelectAddressActivity host and lets the user pick a point by
 * tapping the map or a POI. The point is labelled with the POI name or a reverse-geocoded name,
 * and can be sent back to the host or opened in an installed navigation app. The picked point and
 * its name live in the host's dLatitude, dLongitude and Address fields, which the map click
 * handlers, MoveCamera, the navigation dialog and SelectAddress read or write. Setup runs in
 * onActivityCreated through InitData, which creates the presenter, sensor manager, location client
 * and map listener that later lifecycle callbacks and clicks use. Location fixes and orientation
 * readings both rebuild MyLocationData, sharing the last latitude, longitude, accuracy and
 * direction through fields.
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
import com.baidu.mapapi.map.OverlayOptions;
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
 * Implements ISelectAddressView so SCSelectAddressPresent can drive the map, and
 * SensorEventListener so orientation readings can feed the direction drawn with the my-location
 * marker.
 */
public class SCGpsShowFragment extends SCBaseFragment implements ISelectAddressView, SensorEventListener {
    LocationClient mLocationClient;
    MyLocationListener myLocationListener;
    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 1;
    private BaiduMap aMap;
    MapView gdMap;
    /**
     * Written under the key "Init" in onSaveInstanceState and read back from the saved bundle in
     * onCreateView.
     */
    private boolean bInit = false;
    private boolean bRecycle = false;

    /**
     * Package names passed to isAvilible to decide which navigation apps the dialog marks as
     * installed; GOOGLE_PACKAGENAME is also used to pin the navigation intent to that app.
     */
    public static final String BAIDU_PACKAGENAME = "com.baidu.BaiduMap";                    //百度地图包名
    public static final String GAODE_PACKAGENAME = "com.autonavi.minimap";                  //高德地图包名
    public static final String TENCENT_PACKAGENAME = "com.tencent.map";                     //腾讯地图包名
    public static final String GOOGLE_PACKAGENAME = "com.google.android.apps.maps";         //谷歌地图包名

    public static double a = 6378245.0;
    public static double ee = 0.006693421622965943;

    public static double pi = 3.141592653589793;
    /**
     * Used only in the BD-09 to GCJ-02 conversion, where it scales the coordinates inside the
     * small sine and cosine correction terms.
     */
    public static double x_pi = 52.35987755982988;
    private final String BAIDU_MAP_NAVI_URI = "baidumap://map/navi?query=";
    private final String GAODE_MAP_NAVI_URI = "androidamap://navi?sourceApplication=";
    private final String GOOGLE_MAP_NAVI_URI = "google.navigation:q=";
    private final String QQ_MAP_URL = "http://apis.map.qq.com/uri/v1/routeplan?type=drive&";
    // 定位相关
    private boolean isFirstLoc = true; // 是否首次定位
    // 定位图标描述
    BitmapDescriptor mCurrentMarker;
    /**
     * Created in InitData, so it exists only after onActivityCreated; onSaveInstanceState and the
     * EventBus handler both call into it.
     */
    private SCSelectAddressPresent mPresenter;
    /**
     * Host set in onAttach; its dLatitude, dLongitude and Address fields hold the current
     * selection, and zero for both coordinates means no point has been picked yet.
     */
    private SCSelectAddressActivity activity;

    // 定位相关
    private int mCurrentDirection = 0;
    /**
     * Last fix stored by MyLocationListener, kept so onSensorChanged can rebuild MyLocationData
     * with a new direction without waiting for a new fix.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private MyLocationData locData;
    private float mCurrentAccracy;
    TextView adress;
    String cityname = "深圳";
    boolean isLocation = false;
    /**
     * Shared by MoveCamera, map taps and POI taps; created on first use and destroyed and nulled
     * in onDestroyView, so the next tap creates a fresh one. Each use replaces its result
     * listener, so a reply is handled by whichever listener was set last.
     */
    GeoCoder geoCoder = null;//搜索模块，也可去掉地图模块独立使用

    //方向传感器相关参数
    private SensorManager mSensorManager;
    /**
     * Previous orientation reading that onSensorChanged compares against.
     */
    private Double lastX = 0.0;

    private MyLocationConfiguration.LocationMode mCurrentMode;
    private ArrayAdapter<String> sugAdapter = null;

    LinearLayout ll_daohang;
    ImageView location;


    /**
     * Only inflates and wires views; the map, location client and presenter that the two click
     * handlers use are created later in InitData during onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View view = inflater.inflate(R.layout.sungocar_selectaddressfragment, null);
        gdMap = view.findViewById(R.id.bmapView);
        ll_daohang = view.findViewById(R.id.ll_daohang);
        adress = view.findViewById(R.id.adress);
        location = view.findViewById(R.id.location);
        ll_daohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both coordinates zero means nothing is selected; a point where only one
                // coordinate is zero still passes this check.
                if (activity.dLatitude == 0 && activity.dLongitude == 0) {
                    JKToast.Show("请选择需要导航的位置！", 0);
                    return;
                }
                boolean isgaode = isAvilible(getActivity(), GAODE_PACKAGENAME);//高德地图
                boolean isbaidu = isAvilible(getActivity(), BAIDU_PACKAGENAME);//百度地图
                boolean istencent = isAvilible(getActivity(), TENCENT_PACKAGENAME);//腾讯地图
                boolean isgoogle = isAvilible(getActivity(), GOOGLE_PACKAGENAME);//谷歌地图
                // Labels are in a fixed order, so dialog position 0, 1, 2 and 3 map to the GAODE,
                // BAIDU, TENCENT and GOOGLE packages in onSelection. Apps that are not installed
                // stay in the list with a suffix and answer with a toast when chosen.
                String[] maps = new String[]{isgaode?"高德地图":"高德地图(未安装)",isbaidu?"百度地图":"百度地图(未安装)",istencent?"腾讯地图":"腾讯地图(未安装)",isgoogle?"谷歌地图":"谷歌地图(未安装)"};
                JKMessagebox.Selectbox(getActivity(), "选择地图", maps, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position == 0) {
                            if (isgaode) {
                                //高德地图
                                goNaviByGaoDeMap(activity.dLatitude, activity.dLongitude, activity.Address, "0");
                            } else {
                                JKToast.Show("高德地图未安装", 0);
                            }
                        } else if (position == 1) {
                            if (isbaidu) {
                                //百度地图
                                try {
                                    // This app gets the picked coordinates unconverted, since they
                                    // come straight from the Baidu map; the intent: URI is parsed
                                    // by Intent.getIntent, and any parse or launch exception is
                                    // only printed.
                                    Intent intent = Intent.getIntent("intent://map/direction?" +
                                            "destination=latlng:" + activity.dLatitude + "," + activity.dLongitude + "|name:" + activity.Address +        //终点
                                            "&mode=driving&" +          //导航路线方式
                                            "region=" +
                                            "&src=" + getActivity().getResources().getString(R.string.app_name) + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                    getActivity().startActivity(intent); //启动调用
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                JKToast.Show("百度地图未安装", 0);
                            }
                        } else  if (position == 2) {
                            // The Tencent and Google helpers take the coordinates as strings built
                            // with string concatenation of the doubles.
                            if (istencent) {
                                //腾讯地图
                                goNaviByTencentMap(activity.dLatitude+"", activity.dLongitude+"", activity.Address, getActivity().getResources().getString(R.string.app_name));
                            } else {
                                JKToast.Show("腾讯地图未安装", 0);
                            }
                        }else  {
                            // Any position other than 0, 1 or 2 lands here, which in this
                            // four-item list is position 3.
                            if (isgoogle) {
                                //谷歌地图
                                goNaviByGoogleMap(activity.dLatitude+"", activity.dLongitude+"", activity.Address);
                            } else {
                                JKToast.Show("谷歌地图未安装", 0);
                            }
                        }
                    }
                });
            }
        });
        // Asks for coarse location when it is missing on API 23 and above, then starts the
        // location client whatever the permission state.
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    int accessFinePermission = ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (accessFinePermission != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            Toast.makeText(getActivity(), "获取GPS地址需要打开位置权限", Toast.LENGTH_SHORT).show();
                        }
                        //申请权限
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                REQUEST_CODE_ACCESS_COARSE_LOCATION);
                    }
                }
                mLocationClient.start();
                // Resetting the flag makes the next fix that carries a radius recenter the map at
                // zoom 20 again.
                isFirstLoc = true;
            }
        });
        return view;
    }

    /**
     * 唤起高德地图导航
     * @param dlat
     * @param dlon
     * @param dname
     * @param dev
     */
    private void goNaviByGaoDeMap(double dlat, double dlon ,String dname, String dev) {
        // 百度坐标系 (BD-09) 转换成中国国测局坐标系 (GCJ-02)
        double x = dlon - 0.0065;
        // Same BD-09 to GCJ-02 shift as bd09_To_Gcj02, inlined: for example dlon 114.0665 and dlat
        // 22.546 give x = 114.06 and y = 22.54 before the small sine and cosine corrections are
        // applied.
        double y = dlat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);//G02
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        // The converted pair is rounded half-up to six decimals so the URI carries short
        // coordinate strings.
        dlat= dataDigit(6,z*Math.sin(theta));
        dlon= dataDigit(6,z*Math.cos(theta));
        // Route-plan URI with the app name as source, the converted destination, the destination
        // name appended as given, and literal values 0 for dev and t.
        StringBuffer buffer = new StringBuffer("androidamap://route/plan?sourceApplication=");
        buffer.append(getActivity().getResources().getString(R.string.app_name));
        buffer.append("&dlat=");
        buffer.append(dlat);
        buffer.append("&dlon=");
        buffer.append(dlon);

        buffer.append("&dname=");
        buffer.append(dname);
        buffer.append("&dev=");
        buffer.append("0");
        buffer.append("&t=");
        buffer.append("0");
        Intent intent= new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse(buffer.toString()));
        startActivity(intent);
    }
    /**
     * Rounds to digit decimal places with HALF_UP through BigDecimal; for example dataDigit(6,
     * 22.5432167) gives 22.543217. new BigDecimal(double) uses the exact binary value of the
     * double, so a number that only looks like an exact half can round either way.
     */
    double dataDigit(int digit, double number) {
        BigDecimal bd = new BigDecimal(number);
        bd = bd.setScale(digit, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }
    /**
     * 百度坐标系 (BD-09) 转换成中国国测局坐标系 (GCJ-02)
     *
         * @param bd_lat
         * @param bd_lon
         * @return
     */
    public double[] bd09_To_Gcj02(double bd_lat, double bd_lon) {
        // Removes the BD-09 offset of 0.0065 in longitude and 0.006 in latitude, corrects the
        // radius z and angle theta with small sine and cosine terms, and projects back. The result
        // is ordered latitude first, then longitude.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[] { gg_lat, gg_lon };
    }

    /**
     * 唤起谷歌地图导航
     * @param lat       纬度
     * @param lon       经度
     * @param address   目的地名称
     */
    private void goNaviByGoogleMap(String lat,String lon,String address){
        // The destination is passed as "lat,lon,address" in the q parameter without conversion,
        // and setPackage restricts the intent to the app named by GOOGLE_PACKAGENAME.
        Uri mapUri = Uri.parse( GOOGLE_MAP_NAVI_URI + lat + "," + lon+","+address);
        Intent intent = new Intent(Intent.ACTION_VIEW, mapUri);
        intent.setPackage( GOOGLE_PACKAGENAME );
        getActivity().startActivity(intent);
    }

    /**
     * 唤起腾讯地图导航
     * @param lat       纬度
     * @param lon       经度
     * @param address   目的地名称
     * @param myAppName appname
     */
    private void goNaviByTencentMap(String lat,String lon,String address,String myAppName){

        // The coordinates arrive as strings from the dialog, are parsed, converted to GCJ-02 and
        // turned back into strings; a non-numeric value would throw NumberFormatException here,
        // before the try block.
        double[] tencet89 = bd09_To_Gcj02(Double.parseDouble(lat), Double.parseDouble(lon));

        lat = "" + tencet89[0];
        lon = "" + tencet89[1];

        // The destination name goes in as to= exactly as given and the converted pair as tocoord;
        // from and fromcoord are left empty, and policy=1 is fixed.
        String url = "routeplan?type=drive&from=&fromcoord=&to="+address+"&tocoord="+lat + "," + lon + "&policy=1";
        String url2 = "qqmap://map/"+url+"&referer=" +getActivity().getResources().getString(R.string.app_name);
        try {
            // The qqmap: URI is parsed with no flags, and any parse or launch exception is only
            // printed.
            Intent intent =Intent.parseUri(url2, 0);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 检查手机上是否安装了指定的软件
     * @param context
     * @param packageName：应用包名
     * @return
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Copies every installed package name into a list and then checks membership; if the
            // package manager returns null, the list stays empty and the result is false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }



    /**
     * Registers with EventBus and forwards the saved state to MapView.onCreate before InitData
     * builds on the map; the matching unregister and map destroy happen in onDestroyView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        gdMap.onCreate(getActivity(),savedInstanceState);
        InitData();
    }

    /**
     * Saves the map state, the init flag and a parcelable snapshot from the presenter; mPresenter
     * is created in InitData, so this relies on onActivityCreated having run.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        gdMap.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    /**
     * The presenter snapshot is reloaded only while bRecycle is set, and the flag is cleared first
     * so the reload happens at most once.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (bRecycle && savedInstanceState != null) {
            bRecycle = false;
            mPresenter.LoadModel(savedInstanceState.<SCSelectAddressModel>getParcelable("Backup"));
        }
    }

    /**
     * The host must be a SCSelectAddressActivity; any other context fails this cast with
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SCSelectAddressActivity) context;
    }

    /**
     * The orientation listener is added on every resume at SENSOR_DELAY_UI and removed in onStop;
     * mSensorManager comes from InitData, which runs earlier.
     */
    @Override
    public void onResume() {
        super.onResume();
        gdMap.onResume();
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onStop() {
        mSensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        gdMap.onPause();
    }

    /**
     * Teardown runs in the reverse order of setup: EventBus, the map view, then the location
     * client is stopped and its listener removed. The geocoder is destroyed, and both references
     * are nulled.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        gdMap.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myLocationListener);
            mLocationClient = null;
        }
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread; any SCSelectAddressEvent posted to the default bus while this
     * view is registered triggers the presenter's Submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSelectAddressEvent event) {
        mPresenter.Submit();
    }

    /**
     * Order matters here. The presenter and map must exist before the click listener is attached
     * and MoveCamera can run. The location client must be configured and have its listener
     * registered before it is started at the end.
     */
    void InitData() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            int accessFinePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if (accessFinePermission != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Toast.makeText(getActivity(), "获取GPS地址需要打开位置权限", Toast.LENGTH_SHORT).show();
                }
                //申请权限
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_CODE_ACCESS_COARSE_LOCATION);
            }
        }
        sugAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line);
        mPresenter = new SCSelectAddressPresent(this);
        aMap = gdMap.getMap();
        aMap.setOnMapClickListener(clicklistener);
        // 方向传感器初始化
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // NORMAL mode with direction enabled, so the heading set by onSensorChanged is drawn with
        // the my-location marker.
        aMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode,
                true, mCurrentMarker));
        MapStatus.Builder builder = new MapStatus.Builder();
        // An overlook of 0 keeps the map flat rather than tilted.
        builder.overlook(0);
        aMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        aMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll makes fixes arrive in the same BD-09 coordinates the map uses, and a scan span of
        // 1000 asks for a new fix about every second.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);//多久发起一次定位请求
        mLocationClient.setLocOption(option);
        myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);

        // A point already selected in the host, with both coordinates nonzero, is shown through
        // the presenter; otherwise the client starts and the first fix centers the map.
        if (activity.dLongitude != 0 && activity.dLatitude != 0) {
            //获取位置移动摄像头
            mPresenter.MoveCamera(activity.dLongitude, activity.dLatitude);
        }else {
            mLocationClient.start();
            isFirstLoc = true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor, DATA_X is the heading in degrees.
        double x = event.values[SensorManager.DATA_X];
        // Only a jump of more than one degree from the previous reading redraws. For example 10.0
        // to 11.5 redraws with direction 11, while 10.0 to 10.8 does not; lastX is updated on
        // every event either way.
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            // Reuses the position and accuracy stored by the last fix, so before any fix arrives
            // the marker sits at 0.0, 0.0.
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            aMap.setMyLocationData(locData);
        }
        lastX = x;
    }



    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        /**
         * Called for every fix, about once a second given the scan span set in InitData; the null
         * checks drop fixes that arrive without a map.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || gdMap == null || aMap == null)
                return;
            // These fields are read by onSensorChanged, so a later heading change keeps the marker
            // at this position.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            aMap.setMyLocationData(locData);
            // Only the first fix with a radius after a start recenters and zooms to 20; later
            // fixes just move the marker, so the user can pan away without being pulled back.
            if (isFirstLoc && location.hasRadius()) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());

                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(20);
                aMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }


        @Override
        public void onConnectHotSpotMessage(String s, int i) {


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ACCESS_COARSE_LOCATION) {
            // Handles only request code 1: the client starts when the first result is a grant, and
            // an empty result array counts as a denial.
            if (grantResults.length >0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocationClient.start();
                isFirstLoc = true;
            } else {
                //申请权限失败
                Toast.makeText(getActivity(), "未获取GPS定位权限，无法定位！", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The street and route getters return empty strings and the setters, tip and loading methods
     * do nothing, so calls into them from the presenter have no visible effect.
     */
    @Override
    public String GetStreet() {
        return "";
    }

    void ClickNavi() {
    }

    void Location() {
        ShowTips();
    }

    @Override
    public void ShowTips() {
    }

    @Override
    public void HideTips() {
    }

    @Override
    public void ChangeTips() {
    }

    @Override
    public void ChangeLoading() {
    }

    @Override
    public void SetStreet(String value) {
    }

    @Override
    public String GetRoute() {
        return "";
    }

    @Override
    public void SetRoute(String value) {
    }

    /**
     * Arguments come longitude first and are swapped into LatLng(lat, lng). A marker is added
     * without clearing earlier overlays, and the camera jumps to zoom 20 without animation.
     */
    @Override
    public void MoveCamera(double lng, double lat) {
        LatLng ll = new LatLng(lat,
                lng);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.location_orange2);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(ll)
                .icon(bitmap);
        aMap.addOverlay(option);
        MapStatus.Builder builder1 = new MapStatus.Builder();
        builder1.target(ll).zoom(20);
        MapStatusUpdate update = MapStatusUpdateFactory
                .newMapStatus(builder1.build());
        aMap.setMapStatus(update);
        // A known Address is shown at once; otherwise a reverse geocode fills activity.Address and
        // the label asynchronously.
        if (activity.Address != null && activity.Address.length()>0){
            // The info window content is a plain Button built on the application context from
            // ReflectUtils, drawn 100 pixels above the point by the -100 y offset.
            Button button = new Button(ReflectUtils.getApplicationContext());
            button.setBackgroundResource(R.drawable.infowindow_bg);
            button.setText(activity.Address);
            adress.setText(activity.Address);
            button.setTextColor(Color.BLACK);
            //创建InfoWindow ,传入view,地理坐标，y 轴偏移量
            InfoWindow mInfoWindow = new InfoWindow(button, ll, -100);
            //显示InfoWindow
            aMap.showInfoWindow(mInfoWindow);
        }else {
            if (geoCoder==null){
                geoCoder= GeoCoder.newInstance();
            }
            // The listener is replaced on every call, so a reply from an earlier request is
            // handled by this newest listener.
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    if (reverseGeoCodeResult != null){
                        // The first POI name is preferred, and with no POIs the formatted address
                        // is used; a null result leaves Address and the label unchanged.
                        if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size()>0){
                            activity.Address = reverseGeoCodeResult.getPoiList().get(0).name;
                            Button button = new Button(ReflectUtils.getApplicationContext());
                            button.setBackgroundResource(R.drawable.infowindow_bg);
                            button.setText(activity.Address);
                            adress.setText(activity.Address);
                            button.setTextColor(Color.BLACK);
                            //创建InfoWindow ,传入view,地理坐标，y 轴偏移量
                            InfoWindow mInfoWindow = new InfoWindow(button, ll, -100);
                            //显示InfoWindow
                            aMap.showInfoWindow(mInfoWindow);
                        }else {
                            activity.Address = reverseGeoCodeResult.getAddress();
                            Button button = new Button(ReflectUtils.getApplicationContext());
                            button.setBackgroundResource(R.drawable.infowindow_bg);
                            button.setText(activity.Address);
                            adress.setText(activity.Address);
                            button.setTextColor(Color.BLACK);
                            //创建InfoWindow ,传入view,地理坐标，y 轴偏移量
                            InfoWindow mInfoWindow = new InfoWindow(button, ll, -100);
                            //显示InfoWindow
                            aMap.showInfoWindow(mInfoWindow);
                        }
                    }
                }
            });
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(ll));
        }
    }

    /**
     * Map taps and POI taps both clear all overlays, place a single marker and write the point
     * into the host before naming it.
     */
    BaiduMap.OnMapClickListener clicklistener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // clear() also removes the previous info window, so only the newest selection is
            // shown.
            aMap.clear();
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_orange2);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap);
            aMap.addOverlay(option);
            // The coordinates are stored before the geocode reply arrives, so navigating or
            // confirming in between uses the new point with the previous Address.
            activity.dLatitude = latLng.latitude;
            activity.dLongitude = latLng.longitude;
            if (geoCoder==null){
              geoCoder= GeoCoder.newInstance();
            }
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    if (reverseGeoCodeResult != null){
                        if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size()>0){
                            activity.Address = reverseGeoCodeResult.getPoiList().get(0).name;
                            adress.setText(activity.Address);
                            Button button = new Button(ReflectUtils.getApplicationContext());
                            button.setBackgroundResource(R.drawable.infowindow_bg);
                            button.setText(activity.Address);
                            button.setTextColor(Color.BLACK);
                            //创建InfoWindow ,传入view,地理坐标，y 轴偏移量
                            InfoWindow mInfoWindow = new InfoWindow(button, latLng, -100);
                            //显示InfoWindow
                            aMap.showInfoWindow(mInfoWindow);
                        }else {
                            activity.Address = reverseGeoCodeResult.getAddress();
                            adress.setText(activity.Address);
                            Button button = new Button(ReflectUtils.getApplicationContext());
                            button.setBackgroundResource(R.drawable.infowindow_bg);
                            button.setText(activity.Address);
                            button.setTextColor(Color.BLACK);
                            //创建InfoWindow ,传入view,地理坐标，y 轴偏移量
                            InfoWindow mInfoWindow = new InfoWindow(button, latLng, -100);
                            //显示InfoWindow
                            aMap.showInfoWindow(mInfoWindow);
                        }
                    }
                }
            });
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(latLng));
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            aMap.clear();
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_orange2);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(mapPoi.getPosition())
                    .icon(bitmap);
            aMap.addOverlay(option);
            activity.dLatitude = mapPoi.getPosition().latitude;
            activity.dLongitude = mapPoi.getPosition().longitude;

            // A non-empty POI name is used directly and the geocoder is skipped.
            activity.Address = mapPoi.getName();
            if (activity.Address != null && activity.Address.length()>0){
                Button button = new Button(ReflectUtils.getApplicationContext());
                button.setBackgroundResource(R.drawable.infowindow_bg);
                button.setText(activity.Address);
                adress.setText(activity.Address);
                button.setTextColor(Color.BLACK);
                //创建InfoWindow ,传入view,地理坐标，y 轴偏移量
                InfoWindow mInfoWindow = new InfoWindow(button, mapPoi.getPosition(), -100);
                //显示InfoWindow
                aMap.showInfoWindow(mInfoWindow);
            }else {
                //如果POI没有位置名称，获取经纬度请求名称
                if (geoCoder==null){
                    geoCoder= GeoCoder.newInstance();
                }
                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        if (reverseGeoCodeResult != null){
                            if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size()>0){
                                activity.Address = reverseGeoCodeResult.getPoiList().get(0).name;
                                Button button = new Button(ReflectUtils.getApplicationContext());
                                button.setBackgroundResource(R.drawable.infowindow_bg);
                                button.setText(activity.Address);
                                adress.setText(activity.Address);
                                button.setTextColor(Color.BLACK);
                                //创建InfoWindow ,传入view,地理坐标，y 轴偏移量
                                InfoWindow mInfoWindow = new InfoWindow(button, mapPoi.getPosition(), -100);
                                //显示InfoWindow
                                aMap.showInfoWindow(mInfoWindow);
                            }else {
                                activity.Address = reverseGeoCodeResult.getAddress();
                                Button button = new Button(ReflectUtils.getApplicationContext());
                                button.setBackgroundResource(R.drawable.infowindow_bg);
                                button.setText(activity.Address);
                                adress.setText(activity.Address);
                                button.setTextColor(Color.BLACK);
                                //创建InfoWindow ,传入view,地理坐标，y 轴偏移量
                                InfoWindow mInfoWindow = new InfoWindow(button, mapPoi.getPosition(), -100);
                                //显示InfoWindow
                                aMap.showInfoWindow(mInfoWindow);
                                return;
                            }
                        }
                    }
                });
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(mapPoi.getPosition()));
            }

            return false;
        }
    };
    /**
     * These overloads are empty, so presenter calls with a zoom level or a number do not move the
     * map.
     */
    @Override
    public void MoveCamera(double lng, double lat, int zoom) {
    }

    @Override
    public void MoveCamera(int number) {
    }

    /**
     * Builds the result from the host's fields rather than the arguments. It is rejected only when
     * both coordinates are zero or negative; otherwise Address, Longitude and Latitude are
     * returned to the host as RESULT_OK extras.
     */
    @Override
    public void SelectAddress(String route, double longitude, double latitude) {
        if(activity.dLongitude<=0 && activity.dLatitude <=0){
            JKToast.Show("请选择GPS位置", 0);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("Address", activity.Address);
        intent.putExtra("Longitude", activity.dLongitude);
        intent.putExtra("Latitude", activity.dLatitude);
        activity.setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
