/*
 * Builds a OnekeyShare filled from a product's share link, image, name and description, and
 * returns it without showing it.
 */
package com.fenvilin.common.utils;

import android.app.Activity;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareSDKUtil {
    public static OnekeyShare showShareCommon(Activity activity, String share_url, String img_url, String goodname, String des){
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
// title标题
        oks.setTitle(goodname);
// titleUrl 标题跳转链接
        oks.setTitleUrl(share_url);
// text是分享文本
        oks.setText(des);
        oks.setImageUrl(img_url);
// url 分享链接
        oks.setUrl(share_url);
// comment是对这条分享的评论
        oks.setComment(des);
        // The caller must call show on it to display the share panel.
        return oks;
    }



}
