/*
 * Runs the main screen. On start it checks the stored userID and sends the user to LoginActivity
 * when it is empty. Otherwise it restores the saved account, adds its uid as a common OkGo
 * parameter and logs into the Hyphenate chat client. Five tab pages come from a
 * FragmentStatePagerAdapter that the radio group drives by hand, so every page sits in one
 * FrameLayout and visibility picks the one shown. It also fetches a campaign banner and an app
 * update check, turns incoming chat command messages into a system notification, and offers to
 * track a copied 8 to 20 digit number whenever it starts or resumes.
 */
package com.fenvilin.uking.ui;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseActivity2;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.utils.AppUpdate;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.SPUtils;
import com.fenvilin.common.utils.ScreenUtils;
import com.fenvilin.common.utils.StringUtils;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.MyRadioGroup;
import com.fenvilin.common.view.RoundedImageView;
import com.fenvilin.uking.MyApplication;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.Account;
import com.fenvilin.uking.entity.msg.AppUpdateMsg;
import com.fenvilin.uking.ui.account.LoginActivity;
import com.fenvilin.uking.ui.fragment.MainFiveFragment;
import com.fenvilin.uking.ui.fragment.MainFourFragment;
import com.fenvilin.uking.ui.fragment.MainOneFragment;
import com.fenvilin.uking.ui.fragment.MainThreeFragment;
import com.fenvilin.uking.ui.fragment.MainTwoFragment;
import com.fenvilin.uking.ui.send.CreateSendActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.fenvilin.common.utils.ConstVal;

public class MainActivity extends BaseActivity2 implements View.OnClickListener {
    android.support.v4.app.FragmentStatePagerAdapter fragmentStatePagerAdapter;
    private FrameLayout mainFragment;
    private RoundedImageView imgAd;
    private ImageView imgClose;
    private RelativeLayout layAd;
    private MyRadioGroup group;
    /**
     * Adapter position of the page to show. Only 0, 1, 3 and 4 are ever assigned, so the tab
     * listener never shows position 2.
     */
    private int index = 0;
    /**
     * Radio button id of the last tab that shows a page. The chat tab checks it again so the
     * selection returns to that tab.
     */
    private int indexId = 0;
    /**
     * The builder and the Android 8+ channel both use this id, so the two must stay equal for the
     * notification to land in the created channel.
     */
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";
    /**
     * Notification的ID
     */
    private static final int PUSH_NOTIFICATION_ID = 0x0001;


    /**
     * Becomes true when the banner response's get_state is "1". Once it is true, tapping the
     * banner only hides it and no join request is sent.
     */
    private boolean isHaveActivity;
    /**
     * Campaign zid from the banner response, later posted as act_zid. It stays null until a
     * response containing an activity object arrives.
     */
    private String activityId;

    /**
     * Needs the content view set by loadLayout, otherwise findViewById finds nothing. Taps on the
     * banner image and on its close button are routed to onClick.
     */
    private void findView() {
        mainFragment = findViewById(R.id.main_fragment);
        imgAd = findViewById(R.id.img_ad);
        imgClose = findViewById(R.id.img_close);
        layAd = findViewById(R.id.lay_ad);
        group = findViewById(R.id.group);

        imgAd.setOnClickListener(this);
        imgClose.setOnClickListener(this);
    }

    /**
     * Request code for the guide screen. onActivityResult only forwards to super, so the guide's
     * result is not read here.
     */
    public final static int activity_code = 1001;


    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_fragment);
    }

    /**
     * 创建应用程序的时候实例化的
     */
    @Override
    protected void init() {
        findView();
        //判断内存中是否有保存的值
        // true 为以前登陆过  false 没有登录  默认为false
        boolean isLogin = true;
        // Any non-empty userID counts as logged in. The account itself is read separately from the
        // object saved in shared preferences.
        if (SPUtils.getInstance().getString("userID").equals("")) {
            isLogin = false;
        }
        if (isLogin) {
            // The account must be restored first, because the uid parameter and the chat login
            // below both read its zid.
            MyApplication.getInstance().setAccount((Account) MyApplication.getObjectFromShare());

            HttpParams httpParams = new HttpParams();
            httpParams.put("uid", MyApplication.getInstance().getAccount().getZid());
            // OkGo's common params are attached to every later request, so the banner, update and
            // join calls from this screen all carry uid.
            OkGo.getInstance().addCommonParams(httpParams);

            // The chat user name is the zid in lower case; for example, zid "AB12" logs in as
            // "ab12".
            loadKefuLogin(MyApplication.getInstance().getAccount().getZid().toLowerCase());
            boolean isShowed = SPUtils.getInstance().getBoolean("is_showed_guide_app");
            // The guide opens on top while is_showed_guide_app reads false. This screen keeps
            // building underneath it.
            if (!isShowed) {
                startActivityForResult(GuideActivity.class, null, activity_code);
            }
        } else {
            // Without a stored user the method returns here, before the tabs, permissions, banner,
            // update check and clipboard offer are set up.
            startActivity(LoginActivity.class);
            finishWithAnim();
            return;
        }
        //定义Fragment 数据适配器
        fragmentStatePagerAdapter = new android.support.v4.app.FragmentStatePagerAdapter(getSupportFragmentManager()) {

            // A new fragment is made only when the fragment manager holds none for that position
            // yet; after that instantiateItem returns the existing one. Positions outside 0..4 get
            // null.
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = new MainOneFragment();
                        break;
                    case 1:
                        fragment = new MainTwoFragment();
                        break;
                    case 2:
                        fragment = new MainThreeFragment();
                        break;
                    case 3:
                        fragment = new MainFourFragment();
                        break;
                    case 4:
                        fragment = new MainFiveFragment();
                        break;
                    default:
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // Must match the five positions handled in getItem.
                return 5;
            }
        };


        group.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // Tab 3 opens ChatActivity instead of a page and re-checks indexId, so the earlier
                // tab stays selected. Since index is unchanged, the code below shows that same
                // earlier page again.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.fragment_1:
                        index = 0;
                        indexId = R.id.fragment_1;
                        setStateBarColor(false);
                        break;
                    case R.id.fragment_2:
                        index = 1;
                        indexId = R.id.fragment_2;
                        setStateBarColor(false);
                        break;
                    case R.id.fragment_3:
                        startActivity(ChatActivity.class);
                        group.check(indexId);
                        setStateBarColor(false);
                        break;
                    case R.id.fragment_4:
                        index = 3;
                        indexId = R.id.fragment_4;
                        setStateBarColor(false);
                        break;
                    case R.id.fragment_5:
                        index = 4;
                        indexId = R.id.fragment_5;
                        setStateBarColor(false);
                        break;
                    default:
                        break;
                }
                // 显示选中的Fragment
                Fragment fragment = (Fragment) fragmentStatePagerAdapter.instantiateItem(mainFragment, index);
                fragmentStatePagerAdapter.setPrimaryItem(mainFragment, 0, fragment);
                fragmentStatePagerAdapter.finishUpdate(mainFragment);
                // Every tab's page stays in the one frame: only the chosen one is shown.
                for (Fragment f : getSupportFragmentManager().getFragments()) {
                    // Fragments whose view has not been created yet are skipped. For example,
                    // after tabs 1 and 4 have been visited, choosing tab 1 hides page 4's view and
                    // shows page 1's.
                    if (f.getView() != null) f.getView().setVisibility(f == fragment ? View.VISIBLE : View.GONE);
                }
            }
        });
        // indexId is set before the first check, so opening the chat tab first still has a tab to
        // return to. The check also fires the listener, which shows page 0.
        indexId = R.id.fragment_1;
        group.check(R.id.fragment_1);

        loadPermission();

        loadAdDialog();

        updateApp();

        offerToTrackCopiedNumber();
    }

    /**
     * Only the false branch does anything, so passing true leaves the status bar unchanged. Every
     * tab passes false, so each switch reapplies dark mode and the action bar colour.
     */
    private void setStateBarColor(boolean isWhite) {
        if (!isWhite) {
            StatusBarUtil.setDarkMode(MainActivity.this);
            StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.action_bar_bg), 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_ad://点击活动
                // The user has already joined, so a toast shows and the banner closes without a
                // request.
                if (isHaveActivity) {//表示参与过此活动，不能再次参与
                    ToastUtil.showShortToastCenter("您与参与过此活动");
                    layAd.setVisibility(View.GONE);
                } else {
                    loadGetActivity();
                }
                break;
            case R.id.img_close:
                layAd.setVisibility(View.GONE);
                break;
        }
    }

    private void loadAdDialog() {
        // Tagging the request with this activity lets OkGo cancel it by tag.
        OkGo.<String>post(ConstVal.getHomeAD)
                .tag(MainActivity.this)
                .execute(new StringCallback() {
                    @Override
                    protected void onSuccessResult(String response, boolean isSuccess, String msg) {
                        if (isSuccess) {
                            try {
                                // The activity object carries pic_url, zid and get_state. If it is
                                // missing, nothing is shown and both fields keep their earlier
                                // values.
                                JSONObject json = new JSONObject(response);
                                JSONObject jsonActivity = json.optJSONObject("activity");
                                if (jsonActivity == null) return;   // no campaign running
                                //展示在UI上
                                showAdDialog(jsonActivity.optString("pic_url"));
                                //保存ID
                                activityId = jsonActivity.optString("zid");
                                //是否参加过该活动
                                String get_state = jsonActivity.optString("get_state");
                                // Only the exact string "1" marks the campaign as joined. A
                                // missing key gives "" from optString, which leaves the flag
                                // false.
                                if (get_state.equals("1"))
                                    isHaveActivity = true;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showShortToastCenter(msg);
                        }
                    }
                });
    }


    private void updateApp() {
        // Sends type "1". On a successful body, the description, download URL, minimum version
        // code and current version code are passed to AppUpdate.
        OkGo.<AppUpdateMsg>post(ConstVal.getAppVersion)
                .params("type", "1")
                .execute(new JsonCallback<AppUpdateMsg>(AppUpdateMsg.class, MainActivity.this, mProDialog) {
                    @Override
                    public void onSuccess(Response<AppUpdateMsg> response) {
                        if (response.body().isSuccess()) {
                            new AppUpdate(MainActivity.this, response.body().getObj().getUpdateDesc(), response.body().getObj().getDownloadUrl(),
                                    response.body().getObj().getVersionCodeMin(), response.body().getObj().getVersionCode());
                        }
                    }
                });
    }

    /**
     * 弹出广告栏目
     *
     * @param imgUrl
     */
    private void showAdDialog(String imgUrl) {
        //设置高度
        ViewGroup.LayoutParams layoutParams = imgAd.getLayoutParams();
        // Integer division comes first, so the height is about half the screen: 1920 px gives 960
        // px, and 1919 gives 479 × 2 = 958 px.
        layoutParams.height = (ScreenUtils.getScreenHeight(mContext) / 4) * 2;
        imgAd.setLayoutParams(layoutParams);
        ImageLoadUtil.loadWithoutDefault(imgUrl, imgAd);
        layAd.setVisibility(View.VISIBLE);
    }


    /**
     * 申请活动
     */
    private void loadGetActivity() {
        // Posts activityId as act_zid. The banner is hidden on every reply that reaches
        // onSuccessResult, whether it succeeded or carries an error message.
        OkGo.<String>post(ConstVal.getHomeADGet)
                .params("act_zid", activityId).tag(MainActivity.this)
                .execute(new StringCallback() {
                    @Override
                    protected void onSuccessResult(String response, boolean isSuccess, String msg) {
                        layAd.setVisibility(View.GONE);
                        if (isSuccess) {
                            ToastUtil.showShortToastCenter("已参加该活动");
                        } else {
                            ToastUtil.showShortToastCenter(msg);
                        }
                    }
                });
    }


    // 权限申请
    private void loadPermission() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE};
        // Both callbacks are empty, so granting or denying changes nothing on this screen.
        XXPermissions.with(this)
                .permission(permissions)
                .request(new OnPermission() {

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                    }
                });
    }

    //新消息录用内容
    private ChatManager.MessageListener msgListener = new ChatManager.MessageListener() {

        @Override
        public void onMessage(List<Message> list) {
            // Only the body of the first message in the batch is logged; any others are ignored.
            Log.e("新消息", list.get(0).body().toString());
        }

        @Override
        public void onCmdMessage(List<Message> list) {
            // Only the first command message in a batch becomes a notification. It is dropped when
            // the text form of its ext map is longer than 70 characters.
            Message message = list.get(0);
            //通知栏发送消息
            if (message.ext().toString().length() > 70) return;
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MainActivity.this, PUSH_CHANNEL_ID);
            // On Android 8 and later, a channel with this id must exist before notify or nothing
            // is shown. Creating it again with the same id is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(channel);
                }
            }
            // Later builder calls win: setDefaults(DEFAULT_ALL) replaces the earlier
            // FLAG_SHOW_LIGHTS value, and both setWhen calls set the current time.
            mBuilder.setTicker("ParcelGo")
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setOngoing(false)
                    .setDefaults(Notification.FLAG_SHOW_LIGHTS)
                    .setWhen(System.currentTimeMillis())
                    .setChannelId(PUSH_CHANNEL_ID)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(R.mipmap.ic_launcher);
            // The body text is the ext entry "data", cast to CharSequence, so it has to hold a
            // string.
            mBuilder.setContentTitle("ParcelGo国际转运")
                    //内容
                    .setContentText((CharSequence) message.ext().get("data"));
            // A tap opens CommonWebActivity on the system message page. Request code 0 with
            // FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras each time.
            Intent intent = new Intent(mContext, CommonWebActivity.class);
            intent.putExtra("url", ConstVal.H5_systemMsg);

            // An instance already on top is reused instead of another being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            mBuilder.setContentIntent(pendingIntent);
            Notification notification = mBuilder.build();
            // 设置通知 点击消失
            notification.defaults |= Notification.DEFAULT_SOUND;
            // AUTO_CANCEL is added after build, so a tap on the notification removes it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Every message uses the same fixed id, so a new notification replaces the previous
            // one instead of adding another.
            if (mNotificationManager != null) {
                //通知
                mNotificationManager.notify(PUSH_NOTIFICATION_ID, notification);
            }
        }

        @Override
        public void onMessageStatusUpdate() {
            Log.e("onMessageStatusUpdate", "刷新列表,显示最新的状态");
        }

        @Override
        public void onMessageSent() {
            Log.e("onMessageSent", "刷新列表,显示最新的消息");
        }
    };

    /**
     * 坐席登录
     */
    private void loadKefuLogin(final String userName) {
        // If an older session survives, the method logs out and calls itself again from onSuccess;
        // that second call sees no session and logs in. A failed logout ends the chain, so no
        // listener is added.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            ChatClient.getInstance().logout(false, new com.hyphenate.helpdesk.callback.Callback() {
                @Override
                public void onSuccess() {
                    loadKefuLogin(userName);
                }

                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
            return;
        }

        ChatClient.getInstance().login(userName, "KEFU_PASSWORD", new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                // The message listener is added only after a successful login. onDestroy removes
                // it.
                ChatClient.getInstance().getChat().addMessageListener(msgListener);
                Conversation conversation = ChatClient.getInstance().chatManager().
                        getConversation("kefuchannelimid_000000");
                conversation.getAllMsgCount();
                //获取此会话在本地的所有消息的数量
                conversation.getAllMessages().size();
            }

            @Override
            public void onError(int i, String s) {
                Log.e("onError", "登录失败 " + s);
            }

            @Override
            public void onProgress(int i, String s) {
                Log.e("onProgress", "登录... " + s);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also called from init. Because a shown offer empties the clipboard, a following check
        // finds nothing to offer twice.
        offerToTrackCopiedNumber();
    }

    @Override
    protected void onDestroy() {
        // The listener is an inner object holding this activity, so it is removed before the
        // activity goes away.
        ChatClient.getInstance().getChat().removeMessageListener(msgListener);
        super.onDestroy();
    }

    /**
     * The last number offered in the dialog; it starts empty.
     */
    private String curTransportNoInClipboard = "";

    //跟单邀请
    public void offerToTrackCopiedNumber() {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 只有当剪切板中存有数据时才处理
        if (!cm.hasPrimaryClip()) {
            return;
        }
        // 获取剪切板的文本内容

        if (cm.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            // Only the first clip item is read.
            ClipData.Item item = cm.getPrimaryClip().getItemAt(0);

            if (item.getText() == null) {
                return;
            }
            final String text = item.getText().toString();
            if (text.equals("") && curTransportNoInClipboard.equals(text)) {
                return;
            }
            // The accepted length is 8..20 inclusive: "1234567" (7 characters) is skipped and
            // "12345678" passes.
            if (text.length() < 8 || text.length() > 20) {
                return;
            }

            // Only text that StringUtils.isAllNum accepts gets a dialog.
            if (StringUtils.isAllNum(text)) {
                curTransportNoInClipboard = text;
                new MaterialDialog.Builder(this)
                        .title("友情提示")
                        .titleColorRes(R.color.black)
                        .content("您是否需要跟踪以下快递单号：\n" + curTransportNoInClipboard)
                        .contentColorRes(R.color.gray1)
                        .positiveText("马上添加")
                        .positiveColorRes(R.color.app_btn)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                Bundle bundle = new Bundle();
                                // Tab index 1 and the copied number go to CreateSendActivity. text
                                // is the final local, so it equals the number shown in the dialog.
                                bundle.putInt("index", 1);
                                bundle.putString("no", text);
                                startActivity(CreateSendActivity.class, bundle);
                                dialog.dismiss();
                            }
                        })
                        .negativeText("我不需要")
                        .negativeColorRes(R.color.app_btn)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                // The clipboard is emptied right after the dialog opens, so resuming does not
                // offer the same number again.
                cm.setPrimaryClip(ClipData.newPlainText(null, ""));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long exitTime = 0;

    //双击退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Presses more than 2000 ms apart only show the hint. For example, presses at 0 and
            // 1500 ms exit, while 0 and 2500 ms show the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showShortToastCenter("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Consuming every back press stops the default handling from finishing the screen on
            // the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
