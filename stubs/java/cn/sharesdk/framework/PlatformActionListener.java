// Plain stand-in of the ShareSDK sign-in and share service.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Receives the outcome of an authorization or a share.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
