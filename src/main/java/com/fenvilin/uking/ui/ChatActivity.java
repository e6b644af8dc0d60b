/*
 * Opens a customer-service chat screen by building launch arguments with IntentBuilder, adding the
 * visitor's nickname, email and mobile from the current account, and hosting a CustomChatFragment
 * in R.id.container. If the launching intent carries a ChatInfo under chatInfo, its fields become
 * an OrderInfo attached to a message with empty text that is passed to saveMessage. The listener
 * answers the fragment's callbacks with fixed values, and the long-click handler copies text to
 * the clipboard.
 */
package com.fenvilin.uking.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.easeui.ui.CustomChatFragment;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.jaeger.library.StatusBarUtil;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.MyApplication;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.ChatInfo;

public class ChatActivity extends AppCompatActivity {

    /**
     * Fixed answers for the fragment: bubble clicks return true, extend-menu clicks return false,
     * no custom row provider is given, and the avatar, long-click and text callbacks do nothing.
     */
    private ChatFragment.EaseChatFragmentListener chatListener = new ChatFragment.EaseChatFragmentListener() {
        @Override
        public void onAvatarClick(String username) {

        }

        @Override
        public boolean onMessageBubbleClick(Message message) {
            return true;
        }

        @Override
        public void onMessageBubbleLongClick(Message message) {

        }

        @Override
        public boolean onExtendMenuItemClick(int itemId, View view) {
            return false;
        }

        @Override
        public CustomChatRowProvider onSetCustomChatRowProvider() {
            return null;
        }

        @Override
        public void onTextLongClick(String text) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.action_bar_bg), 0);

        //构建IntentBuilder
        Intent intent = new IntentBuilder(this)
                .setTitleName("在线客服")
                .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                .build();
        // The fragment receives its arguments from the built intent's extras further down, after
        // the visitor info has been added to that intent.
        CustomChatFragment chatFragment = new CustomChatFragment();
        chatFragment.setChatFragmentListener(chatListener);
        chatFragment.setMyLongClickListener(new ChatFragment.MyLongClickListener(){
            @Override
            public void copyText(String content) {
                // Copies the text through the clipboard service's setText and confirms with a
                // short toast.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(content);
                ToastUtil.showShortToast("复制成功");
            }
        });

        // Filled from MyApplication's current account each time the screen opens; the account is
        // fetched three separate times through getInstance().getAccount().
        VisitorInfo visitorInfo = ContentFactory.createVisitorInfo(null);
        visitorInfo.nickName(MyApplication.getInstance().getAccount().getNickname())
                .email(MyApplication.getInstance().getAccount().getEmail())
                .phone(MyApplication.getInstance().getAccount().getMobile());

        intent.putExtra("extra_visitor_info", visitorInfo);

        // Set after putExtra so that the extras bundle handed to the fragment includes
        // extra_visitor_info.
        chatFragment.setArguments(intent.getExtras());

        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

        if (getIntent().getExtras() != null) {
            ChatInfo chatInfo = (ChatInfo) getIntent().getExtras().getSerializable("chatInfo");
            if (chatInfo != null) {
                OrderInfo orderInfo = ContentFactory.createOrderInfo(null);
                // Field mapping: orderId becomes the order title, content2 the price and content
                // the description.
                orderInfo.title(chatInfo.title)
                        .orderTitle(chatInfo.orderId)
                        .price(chatInfo.content2)
                        .desc(chatInfo.content)
                        .imageUrl(chatInfo.imgUrl);

                // The message text is empty and the attached order content carries the data; the
                // message goes to saveMessage, and no send call is made here.
                Message message = Message.createTxtSendMessage("", "YOUR_SERVICE_IM_NUMBER");
                message.addContent(orderInfo);
                ChatClient.getInstance().chatManager().saveMessage(message);
            }
        }

    }
}
