/*
 * RecyclerView holder that extends RVBaseViewHolder with public fields for widgets shared by many
 * list layouts, so binding code can look a widget up once and reuse the reference on later binds.
 * The constructor only hands itemView to the superclass; no field is looked up here, so every
 * field is null until outside code assigns it from the inflated row.
 */
package com.zenbefen.android.factory.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class ListViewHolder extends RVBaseViewHolder {
    //常用的控件都放在这里，便于后面复用

    public LinearLayout content_layout;

    /**
     * Every field is public with no accessor, and a field may stay null for layouts that lack that
     * widget, so readers must check before use.
     */
    public LinearLayout video_view;
    public ImageView index_img;
    public ImageView play_img;
    public LinearLayout pics_layout;
    public ImageView pic_1;
    public ImageView pic_2;
    public ImageView pic_3;
    public TextView history_tuji_num;
    public ImageView history_play_img;

    public TextView content_duanzi;
    public ImageView mark_more_icon;
    public TextView time_tv;
    public TextView source_tv;
    public TextView comment_tv;
    public TextView tuji_num;

    public LinearLayout item_title_layout;
    public ImageView dialog_show_img;

    public TextView location_city;
    public TextView title_tv;
    public TextView title_tv1;
    public TextView title_tv2;
    public TextView comment_num_tv;
    public TextView column_tv;
    public LinearLayout list_item_new_bottom_layout;

    public View bottom_line;
    public LinearLayout list_item_comment_layout;

    public LinearLayout pics_layout1;
    public LinearLayout pics_layout2;

    public TextView click_tv;
    public TextView author_tv;
    public TextView item_tag_tv;

    public ImageView action_prise;  // 赞
    public TextView action_prise_num;
    public ImageView action_more;

    public LinearLayout list_item_bottom_layout;
    public TextView list_item_bottom_source;
    public CircleImageView list_item_bottom_head_image;

    public TextView item_duration;

    public TextView mark_tv;
    public TextView mark_ding;
    public TextView mark_ad;

    public TextView vodtime_tv;
    public View top_line;

    public TextView brief_tv;
    public TextView img_type_tv;
    public TextView click_num_tv;
    public TextView keywords_tv;

    public LinearLayout mix_bottom_left_container;
    public LinearLayout mix_bottom_right_contianer;
    public ImageView item_like_iv;
    public ImageView mix_delete_like_iv;
    public TextView item_like_num_tv;
    public TextView left_click_num_tv;
    public TextView left_comment_num_tv;
    public ImageView mark_icon;
    public ImageView header_left_icon;
    public TextView header_left_title;
    public TextView mix_is_top_tv;
    public ImageView mix_item_listen_mark;
    public ImageView left_mark_icon;
    public RelativeLayout index_layout;
    public ImageView item_spot_time_img;
    public TextView item_spot_time;
    public ImageView item_spot_type_img;
    public TextView item_spot_type;

    public RecyclerView content_recyclerview;

    /**
     * Only stores itemView through super; assign the fields after construction, e.g. from
     * itemView.findViewById, before any binder reads them.
     */
    public ListViewHolder(View itemView) {
        super(itemView);
    }

}
