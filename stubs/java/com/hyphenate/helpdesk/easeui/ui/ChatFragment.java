// Plain stand-in of the Easemob customer-service chat UI.
package com.hyphenate.helpdesk.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

/**
 * The chat screen: a simple list showing the title, the visitor and the messages kept in the
 * conversation with the service IM number (all taken from the arguments, as IntentBuilder and
 * the "extra_visitor_info" extra set them). Long-pressing a message hands its text to the
 * listeners.
 */
public class ChatFragment extends Fragment {
    private static final String EXTRA_VISITOR_INFO = "extra_visitor_info";

    private EaseChatFragmentListener chatFragmentListener;
    private MyLongClickListener myLongClickListener;

    public void setChatFragmentListener(EaseChatFragmentListener listener) {
        this.chatFragmentListener = listener;
    }

    public void setMyLongClickListener(MyLongClickListener listener) {
        this.myLongClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);

        list.addView(line(args.getString(IntentBuilder.EXTRA_TITLE_NAME)));
        VisitorInfo visitor = (VisitorInfo) args.getSerializable(EXTRA_VISITOR_INFO);
        if (visitor != null) {
            list.addView(line(visitor.getNickName()));
        }
        String imNumber = args.getString(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        // The messages are read once, when the view is created, and there is no input bar:
        // messages saved or delivered later show only when the view is made again, unlike the
        // Easemob chat screen, which updates as messages arrive and lets the user type.
        for (Message message : ChatClient.getInstance().chatManager().getConversation(imNumber).getAllMessages()) {
            final String text = textOf(message);
            TextView view = line(text);
            // Long press is the only gesture wired in this stub, so onTextLongClick is the only
            // listener method ever called here, unlike the Easemob screen, which also reports
            // avatar and bubble clicks.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (chatFragmentListener != null) {
                        chatFragmentListener.onTextLongClick(text);
                    }
                    if (myLongClickListener != null) {
                        myLongClickListener.copyText(text);
                    }
                    return true;
                }
            });
            list.addView(view);
        }

        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        return scroll;
    }

    private TextView line(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        return view;
    }

    private static String textOf(Message message) {
        Object order = message.ext().get("order");
        if (order instanceof OrderInfo) {
            OrderInfo card = (OrderInfo) order;
            return card.getTitle() + "\n" + card.getOrderTitle() + "\n" + card.getPrice() + "\n" + card.getDesc();
        }
        return message.body().getMessage();
    }

    public interface EaseChatFragmentListener {
        void onAvatarClick(String username);

        boolean onMessageBubbleClick(Message message);

        void onMessageBubbleLongClick(Message message);

        boolean onExtendMenuItemClick(int itemId, View view);

        CustomChatRowProvider onSetCustomChatRowProvider();

        void onTextLongClick(String text);
    }

    public interface MyLongClickListener {
        void copyText(String content);
    }
}
