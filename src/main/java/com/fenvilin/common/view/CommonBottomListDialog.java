/*
 * A bottom-anchored dialog, half the screen tall, that lists strings and reports the one picked.
 * Only the four-argument constructor copies the data and calls init(), which inflates the layout,
 * wires the list and close button, and sizes the window. Each entry is expected as "key#label":
 * the list shows the label, while a tap passes the whole string to OnSelectedListener and then
 * dismisses the dialog.
 */
package com.fenvilin.common.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilin.common.utils.ScreenUtils;
import com.fenvilin.uking.R;

import java.util.ArrayList;
import java.util.List;

public class CommonBottomListDialog extends Dialog {

    private OnSelectedListener mOnSelectedListener;

    private Context mContext;

    /**
     * The dialog's own copy of the caller's list; the adapter is built on this list.
     */
    private ArrayList<String> mArr = new ArrayList<>();

    class TypeSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public TypeSelectAdapter(@Nullable ArrayList<String> data) {
            super(R.layout.item_goods_type, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Shows the part after the first '#': "12#Shoes" shows "Shoes" and "a#b#c" shows "b".
            // An entry with no '#' throws ArrayIndexOutOfBoundsException.
            helper.setText(R.id.textView, item.split("#")[1]);
        }
    }

    private String titleStr;

    private RecyclerView rvList;

    private TypeSelectAdapter mAdapter;

    private TextView tvTitle;

    private ImageView imgClose;

    public CommonBottomListDialog(@NonNull Context context) {
        super(context);
    }

    public CommonBottomListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CommonBottomListDialog(@NonNull Context context, OnSelectedListener listener, List<String> data, String title) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mContext = context;
        this.mOnSelectedListener = listener;
        // The data list must not be null, as addAll throws on null.
        this.mArr.addAll(data);
        this.titleStr = title;
        // init() runs last because it reads mContext, mArr and titleStr.
        init();
    }

    private void init() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_goods_type, null);
        rvList = view.findViewById(R.id.rv_list);
        this.imgClose = view.findViewById(R.id.img_close);
        this.tvTitle = view.findViewById(R.id.tv_title);
        mAdapter = new TypeSelectAdapter(mArr);

        imgClose.setOnClickListener(mClick);
        tvTitle.setText(titleStr);

        rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener must be non-null. It receives the full raw entry, prefix included,
                // not the shown label.
                mOnSelectedListener.onSelect(mAdapter.getData().get(position));
                dismiss();
            }
        });

        // The content view is set before the window is laid out, and getWindow() is checked for
        // null before it is used.
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width, half the height reported by ScreenUtils; for example, 1920 gives 960.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(mContext) / 2);
        }

    }


    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init() attaches it.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_close:
                    dismiss();
                    break;
            }
        }
    };

    public interface OnSelectedListener {
        void onSelect(String name);
    }
}
