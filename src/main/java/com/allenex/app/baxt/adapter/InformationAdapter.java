/*
 * Renders a list of maps, each holding "type", "title" and "content", in two row layouts. Type 1
 * rows show the title and load "content" as an image source, cropped to a circle. Type 2 rows show
 * the title and "content" as text. getView inflates by type or reuses the holder stored under that
 * type's own tag id, then binds fields by type.
 */
package com.allenex.app.baxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.allenex.app.baxt.R;
import com.allenex.lib.base_module.view.BaseImageView;

import java.util.List;
import java.util.Map;

public class InformationAdapter extends ArrayAdapter<Map<String, Object>> {
    private LayoutInflater mLayoutInflater;
    private List<Map<String, Object>> listDatas;
    private Context context;
    private  int textViewResourceId;
    private int imageViewResourceId;

    public InformationAdapter(Context context, int textViewResourceId, int imageViewResourceId, List<Map<String, Object>> listDatas) {
        // getView is overridden, so the base class never inflates from these ids; it is used here
        // for the list behind getItem and getCount.
        super(context, textViewResourceId,imageViewResourceId, listDatas);
        this.textViewResourceId = textViewResourceId;
    this.imageViewResourceId =imageViewResourceId;
        this.listDatas = listDatas;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    // two row layouts: the ListView must recycle a row only into a row of the same type
    @Override public int getViewTypeCount() { return 2; }
    /**
     * Maps type 1 to 0 and type 2 to 1, for example a type 2 item gives 1. Any other type value
     * falls outside the range 0 to 1 that getViewTypeCount allows.
     */
    @Override public int getItemViewType(int position) { return (Integer) getItem(position).get("type") - 1; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Map<String, Object> map = getItem(position);
        int type = (Integer) map.get("type");
        ViewHolder textHolder = null;
        ViewHolder imageHolder =null;

        // A recycled view always has the same view type, so it holds a holder under the matching
        // tag id.
        if (convertView == null) {
            switch (type) {
                case 1:
                    imageHolder = new ViewHolder();
                    convertView = mLayoutInflater.inflate(imageViewResourceId, null);
                    imageHolder.textView_title = convertView.findViewById(R.id.textView_title);
                    imageHolder.imageView_image = convertView.findViewById(R.id.imageView_image);
                    convertView.setTag(R.id.tag_first, imageHolder);
                    break;
                case 2:
                    textHolder = new ViewHolder();
                    convertView = mLayoutInflater.inflate(textViewResourceId, null);
                    textHolder.textView_title = convertView.findViewById(R.id.textView_title);
                    textHolder.textView_content = convertView.findViewById(R.id.textView_content);
                    convertView.setTag(R.id.tag_second, textHolder);
                    break;

                default:
                    break;
            }
        } else {
            switch (type) {
                case 1:
                    imageHolder = (ViewHolder) convertView.getTag(R.id.tag_first);
                    break;
                case 2:
                    textHolder = (ViewHolder) convertView.getTag(R.id.tag_second);
                    break;
                default:
                    break;
            }

        }
        // Reaching this binding needs a holder from one of the branches above, so only types 1 and
        // 2 render.
        switch (type) {
            case 1:
                imageHolder.textView_title.setText((String) map.get("title"));
                // The same drawable serves as placeholder while loading and as the fallback when
                // the load fails.
                Glide.with(getContext())
                        .load((String) map.get("content"))
                        .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.app_information_pic_head).error(R.mipmap.app_information_pic_head))
                       .into(imageHolder.imageView_image);
                break;
            case 2:
                textHolder.textView_title.setText((String) map.get("title"));
                textHolder.textView_content.setText((String) map.get("content"));

                break;
        }
        return convertView;
    }

    /**
     * Shared by both layouts: image rows fill title and image, text rows fill title and content.
     */
    public static class ViewHolder{
         TextView textView_title;
         TextView textView_content;
         BaseImageView imageView_image;
    }
}
