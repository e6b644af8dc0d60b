/*
 * Sets up process-wide state when the app starts. onCreate stores the instance and application
 * context in statics, then initializes MobSDK, the OkGo HTTP client, the map SDK, the image picker
 * and the ChatClient, in that order. The current Account is cached in a field. When that field is
 * empty, the Account is loaded lazily from a Base64 string of a Java-serialized object kept in
 * shared preferences under "userObj". saveObj produces that string format and getObjectFromShare
 * reads it back, so both must keep the same Base64 flags.
 */
package com.fenvilin.uking;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.mob.MobSDK;
import com.fenvilin.common.utils.PicassoImageLoader;
import com.fenvilin.common.utils.SPUtils;
import com.fenvilin.uking.entity.model.Account;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class MyApplication extends Application{

    /**
     * Cached in memory; null until setAccount is called or getAccount loads one successfully.
     */
    private Account account;

    /**
     * Assigned in onCreate, so it is null if read before the Application is created.
     */
    private static  Context mAppContext;

    /**
     * Returns the instance stored in onCreate; it is null if called before onCreate runs.
     */
    public static MyApplication getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mAppContext;
    }

    private static MyApplication mInstance;//单例模式

    /**
     * Held only in memory with an empty-string default, so it starts again at "" in every new
     * process.
     */
    private String submitToken = "";
    private String token = "";

    public String getSubmitToken() {
        return submitToken;
    }

    public void setSubmitToken(String submitToken) {
        this.submitToken = submitToken;
    }

    public Account getAccount() {
        // A null result leaves the field null, so every later call reads preferences again until
        // one is found. The cast requires the stored object to be an Account; any other type
        // throws ClassCastException.
        if(account==null){
            account = (Account)getObjectFromShare();
        }
        return account;
    }

    /**
     * Replaces only the in-memory copy; nothing is written to preferences here.
     */
    public void setAccount(Account account) {
        this.account = account;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The statics are assigned before any SDK init, so getInstance and getContext return set
        // values during those init calls.
        mInstance = this;
        mAppContext = getApplicationContext();
        MobSDK.init(this);

        okgoInit();
        initBaiduMap();
        initImagePicker();

        kefu();

    }


    public void okgoInit(){
        OkGo.getInstance().init(this);                       //必须调用初始化

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);

        // All three timeouts are 6000 ms, i.e. 6 seconds each for read, write and connect.
        builder.readTimeout(6000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(6000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(6000, TimeUnit.MILLISECONDS);

        // Cookies live only in memory, so they are gone when the process ends.
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));

        // Both sets start empty, so the common headers and params added below contribute nothing
        // until entries are put into them.
        HttpHeaders headers = new HttpHeaders();

        HttpParams params = new HttpParams();


        // The built client replaces OkGo's default one. With NO_CACHE and a retry count of 0, a
        // failed request is reported once, with no retry.
        OkGo.getInstance().init(this)                       //必须调用初始化
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式
                .setCacheTime(-1)     //全局统一缓存时间
                .setRetryCount(0)                               //全局统一超时重连次数
                .addCommonHeaders(headers)                      //全局公共头
                .addCommonParams(params);//全局公共参数
    }

    private void initBaiduMap() {
        SDKInitializer.initialize(this);
        // 使用百度大地坐标系(BD09LL)
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }


    /**
     * 从SharedPreferences中读取出对象，如果没有则返回null
     */
       public static Object getObjectFromShare() {
        try {
            // Reads the string saved under "userObj"; a null or empty value returns null right
            // below.
            String objectStr =SPUtils.getInstance().getString("userObj");

            if(objectStr==null||objectStr.equals("")){
                return  null;
            }

            // Decodes with Base64.DEFAULT, the same flag saveObj encodes with, so the line breaks
            // that DEFAULT inserts are accepted.
            byte[] objectByte = Base64.decode(objectStr.getBytes(), Base64.DEFAULT);

            ByteArrayInputStream bais = new ByteArrayInputStream(objectByte);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // Rebuilds whatever class was written; getAccount casts the result.
            Object object = ois.readObject();
            bais.close();
            ois.close();
            return object;
        } catch (IOException e) {
            e.printStackTrace();
            return  null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return  null;
        }
    }

    /**
     * 将对象obj序列化并进行base64编码，失败时返回null
     *
     * @param obj
     */
    public static String saveObj(Object obj) {

        String objectStr = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            // Any IOException while writing returns null before encoding, including
            // NotSerializableException for an object that does not implement Serializable.
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // 将对象转换成byte数组，并将其进行base64编码
        objectStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        // A close failure here discards the string that was already encoded and returns null.
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return objectStr;
    }

    /**
     * Builds ChatClient options from an app key and a tenant id, then initializes the client.
     * UIProvider is initialized only when init reports success, so a failed init leaves it
     * uninitialized.
     */
    private void kefu(){
        ChatClient.Options options = new ChatClient.Options();
        options.setAppkey("YOUR_KEFU_APP_KEY");
        options.setTenantId("YOUR_KEFU_TENANT_ID");
        boolean success = ChatClient.getInstance().init(MyApplication.this, options);
        if(!success){
            return;
        }
        UIProvider.getInstance().init(this);
    }

    private void initImagePicker(){
        // All settings below are applied to the instance returned by ImagePicker.getInstance().
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                        //显示拍照按钮
        imagePicker.setCrop(false);                              //允许裁剪（单选才有效）
        // Multi-select is off and the limit is 1, so one image is picked at a time.
        imagePicker.setMultiMode(false);
        imagePicker.setSaveRectangle(true);                     //是否按矩形区域保存
        imagePicker.setSelectLimit(1);                         //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);                  //裁剪框的形状
        imagePicker.setFocusWidth(600);                         //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(600);                        //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(800);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(800);             //保存文件的高度。单位像素

    }
}
