/*
 * Shows stores as markers on a Baidu map and fills a bottom panel with the tapped store's details,
 * whose fields can be copied to the clipboard. init asks for location permission, sets up the map
 * and a location client that reports every 3 seconds, then posts for the store list. When the list
 * arrives it is kept in mArr and turned into one marker per store, titled with the city. A marker
 * tap finds the store again in mArr by city and exact coordinates, and the start of any map
 * movement hides the panel. Location updates move the my-location dot, and only the first one
 * recenters the map.
 */
package com.fenvilin.uking.ui.map;

import android.Manifest;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.MarkerInfo;
import com.fenvilin.uking.entity.model.Store;
import com.fenvilin.uking.entity.msg.StoreListMsg;

import java.util.ArrayList;
import java.util.List;
import com.fenvilin.common.utils.ConstVal;

public class MapActivity extends BaseActivity {

    @BindView(R.id.bmapView)
    MapView mMapView  ;
    /**
     * Null until the store list request succeeds; markers are made only from it, so marker taps
     * always find it set.
     */
    private ArrayList<Store> mArr;
    @BindView(R.id.lay_bottomInfo)
    LinearLayout layBottomInfo;
    @BindView(R.id.tv_warehouse)
    TextView tvWarehouse;
    @BindView(R.id.tv_receiveName)
    TextView tvReceiveName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_zipCode)
    TextView tvZipCode;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    /**
     * Registered with mLocClient in loadBDMap and fed each location fix.
     */
    public  MyLocationListenerNew myListener = new MyLocationListenerNew();
    LocationClient mLocClient;
    /**
     * Cleared by the first fix, so the camera is animated to the user only once while later fixes
     * just move the dot.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private MyLocationData locData;
    private float mCurrentAccracy;

    private int mCurrentDirection = 0;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private BaiduMap mBaiduMap = null;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private UiSettings mUiSettings;

    private boolean isUpdateLocation;
    private boolean isFirstLoad = true;


    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_map);
    }

    @Override
    protected void init() {
        // The permission request is asynchronous; the map and store list are set up right away
        // without waiting, and a denial only shows a toast.
        loadPermission();
        loadBDMap();
        loadStoreData();
    }

    private void loadPermission(){
        String[] permission = { Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
        XXPermissions.with(this).permission(permission).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> permissions, boolean b) {

            }

            @Override
            public void noPermission(List<String> list, boolean b) {
                ToastUtil.showShortToastCenter("无定位权限，无法获取当前位置");
            }
        });
    }

    public void loadBDMap() {
        // mMapView must already be bound by the view binding, which happens before init runs.
        mBaiduMap = mMapView.getMap();
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);
        // Needed for the location data passed to setMyLocationData to be drawn.
        mBaiduMap.setMyLocationEnabled(true);

        // 设置地图类型
        mBaiduMap.setMapType(1);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // 定位初始化
        mLocClient = new LocationClient(this);
        // The listener is registered before start so the first fix reaches it.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll gives latitude and longitude in the coordinate system the Baidu map draws in, so
        // fixes line up with the map.
        option.setCoorType("bd09ll");
        // 3000 ms between fixes, so the listener keeps receiving updates every 3 seconds until
        // onDestroy stops the client.
        option.setScanSpan(3000);
        // 设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        mLocClient.setLocOption(option);
        mLocClient.start();
        // 是否显示缩放控件
        mMapView.showZoomControls(false);
        // 是否显示地图中心点比例尺
        mMapView.showScaleControl(false);
        // 移除地图上的Logo(百度地图的水印)
        mMapView.removeViewAt(1);
        // 设置地图最大最小缩放等级
        mBaiduMap.setMaxAndMinZoomLevel(8, 12);
        // 是否绘制地图的建筑物图层
        mBaiduMap.setBuildingsEnabled(false);
    }


    @OnClick({R.id.back, R.id.tv_copyAll, R.id.tv_copyReceiveName, R.id.tv_copyPhone, R.id.tv_copyZipCode, R.id.tv_copyAddress})
    public void onViewClicked(View view) {
        // Looked up on every click, the back button included, although only the copy cases use it.
        ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.tv_copyAll:
                // Builds five labelled lines, each ending in ";", from whatever the panel
                // currently shows; before any marker tap these are the layout's initial texts.
                clipboard.setText(
                        "仓库:"+tvWarehouse.getText()+";\n"+
                        "收件人:"+tvReceiveName.getText() +";\n"+
                        "联系电话:"+tvPhone.getText()+";\n"+
                        "邮编:"+tvZipCode.getText()+";\n"+
                        "仓库地址:"+tvAddress.getText()+";"
                );
                ToastUtil.showShortToastCenter("复制成功");
                break;
            case R.id.tv_copyReceiveName:
                clipboard.setText(tvReceiveName.getText());
                ToastUtil.showShortToastCenter("复制成功");
                break;
            case R.id.tv_copyPhone:
                clipboard.setText(tvPhone.getText());
                ToastUtil.showShortToastCenter("复制成功");
                break;
            case R.id.tv_copyZipCode:
                clipboard.setText(tvZipCode.getText());
                ToastUtil.showShortToastCenter("复制成功");
                break;
            case R.id.tv_copyAddress:
                clipboard.setText(tvAddress.getText());
                ToastUtil.showShortToastCenter("复制成功");
                break;
        }

    }



    /**
     * Latitude and longitude are stored as strings and parsed with Double.valueOf, so "31.23"
     * becomes 31.23; a non-numeric value throws NumberFormatException. The city title is what
     * getStoreInfo later matches on.
     */
    private void loadMapLocationMark(){
        ArrayList<MarkerInfo> markerInfos = new ArrayList<>();
        for (int i =0;i<mArr.size(); i++){
            MarkerInfo markerInfo = new MarkerInfo();
            markerInfo.setLatitude(Double.valueOf(mArr.get(i).getLat()));
            markerInfo.setLongitude(Double.valueOf(mArr.get(i).getLng()));
            markerInfo.setTitle(mArr.get(i).getCity());
            markerInfos.add(markerInfo);
        }
        addOverlay(markerInfos);

    }


    private void loadStoreData() {
        OkGo.<StoreListMsg>post(ConstVal.getStoreList)
                .execute(new JsonCallback<StoreListMsg>(StoreListMsg.class,this,mProDialog) {
                    @Override
                    public void onSuccess(Response<StoreListMsg> response) {
                        if (response.body().isSuccess()) {
                            // The cast requires getList to return an ArrayList; another List type
                            // would throw ClassCastException.
                            mArr = (ArrayList<Store>) response.body().getList();
                            loadMapLocationMark();
                        } else {
                            ToastUtil.showShortToastCenter(response.body().getMsg());
                        }
                    }
                });
    }

    /**
     * Linear scan for the first store whose city equals the marker title and whose parsed
     * coordinates equal the marker position exactly; with duplicates the first wins. If nothing
     * matches, a new Store with no fields set is returned and the panel is filled from it.
     */
    private Store getStoreInfo(String city, LatLng position){
        Store  storeMsg= new Store();

        for(int i=0;i<mArr.size();i++){
            boolean  isSameStore = mArr.get(i).getCity().equals(city) && Double.valueOf(mArr.get(i).getLat()) == position.latitude
                    && Double.valueOf(mArr.get(i).getLng()) == position.longitude;
            if (isSameStore){
                storeMsg =  mArr.get(i);
                break;
            }
        }
        return storeMsg;
    }

    // 添加覆盖物方法
    private void addOverlay(ArrayList<MarkerInfo> infoList) {
        // 清空地图
        mBaiduMap.clear();
        // 创建图标
        BitmapDescriptor mIconMaker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_mark);
        // One icon descriptor is shared by every marker.
        for (MarkerInfo info : infoList) {
            // 设置经纬度
            LatLng latLng = new LatLng(info.getLatitude(), info.getLongitude());
            // 设置图标
            MarkerOptions options = new MarkerOptions().position(latLng).title(info.getTitle()) .icon(mIconMaker);
            // 添加覆盖物图标
            mBaiduMap.addOverlay(options);
        }

        // Set after the markers are added; each tap rebuilds the panel from the matched store and
        // shows it.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Store storeData = getStoreInfo(marker.getTitle(), marker.getPosition());
                tvWarehouse.setText(storeData.getStore_name());
                tvReceiveName.setText(storeData.getStore_charge());
                tvPhone.setText(storeData.getStore_phone());
                tvZipCode.setText(storeData.getZip());
                tvAddress.setText(storeData.getStore_addr());
                tvDesc.setText(storeData.getRecommend());
                layBottomInfo.setVisibility(View.VISIBLE);
                // Returning false leaves the click unconsumed, so the map still runs its own
                // default marker handling.
                return false;
            }
        });


        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // Panning or zooming hides the panel until the next marker tap.
                layBottomInfo.setVisibility(View.GONE);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }

            // This overload with a reason code is left empty; only the single-argument callback
            // hides the panel.
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // activity 恢复
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // activity 暂停时同时暂停地图控件
        mMapView.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Nulling the view is what makes the listener's null check skip late fixes.
        mMapView = null;
    }

    /**
     * 定位SDK监听函数
     */
    private class MyLocationListenerNew extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不再处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Logs every fix at error level.
            Log.e("定位点", location.getLatitude() + "  ,  " + location.getLongitude());

            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            // Each fix replaces the dot's data with its accuracy radius, direction and
            // coordinates.
            locData = new MyLocationData.Builder().accuracy(mCurrentAccracy).direction(mCurrentDirection)
                    .latitude(mCurrentLat).longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;

                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zoom 5.5 is requested for the first centring.
                builder.target(ll).zoom(5.5f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }



        }

    }
}
