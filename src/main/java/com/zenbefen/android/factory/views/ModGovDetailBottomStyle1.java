/*
 * Bottom bar for a gov detail page: a vertical LinearLayout holding a one-pixel divider over an
 * inflated bar with a comment entry area and a comment list area. Taps on those two areas are
 * forwarded to the MixBottomLayoutListener set through setCallBackListener. changeStyle and
 * initPhotoView recolor the bar, divider, entry background, hint text and left icon, and
 * setCommentNum shows a count.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

public class ModGovDetailBottomStyle1 extends LinearLayout {

    private Context context;
    private View view, line;
    private LinearLayout comment_create_layout;
    private FrameLayout comment_list_layout;
    private TextView comment_num;
    private ImageView comment_left_img;
    private TextView comment_style1_text;

    private MixBottomLayoutListener listener;

    public ModGovDetailBottomStyle1(Context context) {
        super(context);
        init(context);
    }

    public void setStyle(boolean isNight) {
        changeStyle(isNight);
    }

    public ModGovDetailBottomStyle1(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ModGovDetailBottomStyle1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);// 该布局中的两个孩子纵向排列，
        // 顶部分割线
        line = new View(context);
        line.setBackgroundColor(0xffd9d9d9);
        // LayoutParams heights are in pixels, so the divider is exactly one pixel thick.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(lp);
        addView(line);
        // 内容部分
        view = LayoutInflater.from(context).inflate(
                R.layout.gov_detail_bottom_style1, null);
        // The bar height is fixed at Util.toDip(50) whatever height the inflated layout declares.
        LayoutParams viewLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                Util.toDip(50));
        view.setLayoutParams(viewLp);
        comment_create_layout = (LinearLayout) view
                .findViewById(R.id.comment_create_layout);
        comment_list_layout = (FrameLayout) view
                .findViewById(R.id.comment_list_layout);
        comment_num = (TextView) view.findViewById(R.id.comment_num);
        comment_left_img = (ImageView) view.findViewById(R.id.comment_left_img);
        comment_style1_text = (TextView) view.findViewById(R.id.comment_style1_text);

        // Transparent container, so only the divider and the inflated bar paint.
        setBackgroundColor(Color.TRANSPARENT);
        addView(view);
        // Runs after the views are found, since it registers clicks on them.
        setListener();
    }

    /**
     * The dark colors match night mode, but the left icon uses base_item_comment_icon.
     */
    public void initPhotoView() {
        view.setBackgroundColor(0xff030303);
        line.setBackgroundColor(0xff030303);
        comment_create_layout.setBackgroundResource(R.drawable.round_detail_bottom_background_black);
        comment_style1_text.setTextColor(0xff666666);
        ThemeUtil.setImageResource(context, comment_left_img,R.drawable.base_item_comment_icon);
    }

    public void changeStyle(boolean isNight) {
        // Both branches set all five views that initPhotoView touches, so a later call fully
        // replaces a photo or earlier style.
        if (isNight) {
            view.setBackgroundColor(0xff030303);
            line.setBackgroundColor(0xff030303);
            comment_create_layout.setBackgroundResource(R.drawable.round_detail_bottom_background_black);
            comment_style1_text.setTextColor(0xff666666);
            ThemeUtil.setImageResource(context, comment_left_img,R.drawable.edit_tab_2x_black);
        } else {
            line.setBackgroundColor(0xffd9d9d9);
            view.setBackgroundColor(0xfff4f4f4);
            comment_create_layout.setBackgroundResource(R.drawable.round_detail_bottom_background);
            comment_style1_text.setTextColor(0xff999999);
            ThemeUtil.setImageResource(context, comment_left_img,R.drawable.edit_tab_2x_black);
        }
    }

    /**
     * The listener is read at tap time, so it can be set or replaced after construction; with none
     * set, taps do nothing.
     */
    private void setListener() {
        comment_create_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.onCommentAction();
                }
            }
        });
        comment_list_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.goCommentList();
                }
            }
        });
    }

    public void setCallBackListener(MixBottomLayoutListener listener) {
        this.listener = listener;
    }

    public void setCommentNum(String commentCount) {
        // Null or empty input changes nothing, so an earlier count and its visibility stay as they
        // were.
        if (!TextUtils.isEmpty(commentCount)) {
            Util.setVisibility(comment_num, View.VISIBLE);
            comment_num.setText(commentCount);
        }
    }
}
