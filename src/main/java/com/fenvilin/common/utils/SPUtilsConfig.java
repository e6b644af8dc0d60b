/*
 * Constant key strings for stored app data. By its comment, app names the storage file, and the
 * other constants name entries such as user, token, account, guide flags and the start image.
 * Changing a value leaves any data already saved under the old string behind.
 */
package com.fenvilin.common.utils;

public class SPUtilsConfig {
    //存storage 配置信息的文件名
    public static final String app = "app_config";
    //存user信息
    public static final String user = "userObj";
    //存userId
    public static final String uId = "userID";
    //token
    public static final String token = "token";
    //账号
    public static final String account = "userAccount";
    //密码
    public static final String psw = "userPassword";
    //昵称
    public static final String name = "name";
    //描述
    public static final String desc = "desc";
    //头部图片
    public static final String head_bg_filePath = "head_bg_filePath";

    //是否展示过引导页
    public static final String app_guide = "is_showed_guide";
    //app 启动图
    public static final String app_start_imgUrl = "app_start_imgUrl";
    public static final String app_start_url = "app_start_url";

    public static final String app_guide_app = "is_showed_guide_app";
}
