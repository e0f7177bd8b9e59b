/*
 * Renders the settings list from maps holding "type", "title" and "content". Type 1 rows show
 * title, content and a right arrow, and type 2 rows show only a title in the logout layout.
 * getView inflates or reuses a holder by type, applies the fixed extras for positions 0 and 3,
 * then sets the title.
 */
package com.allenex.app.baxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.app.baxt.R;
import com.allenex.app.baxt.utils.DataClearUtil;

import java.util.List;
import java.util.Map;

public class SetUpAdapter extends ArrayAdapter<Map<String, Object>> {
    private List<Map<String, Object>> listDatas;
    private Context context;
    private LayoutInflater mLayoutInflater;
    private int textViewResourceId;
    /**
     * Layout used for type 2 rows, which fill only the title.
     */
    private int logoutViewResourceId;

    public SetUpAdapter(Context context, int textViewResourceId, int logoutViewResourceId, List<Map<String, Object>> listDatas) {
        // getView is overridden, so these ids do not drive inflation in the base class; it
        // supplies the list behind getItem and getCount.
        super(context, textViewResourceId, logoutViewResourceId, listDatas);
        this.textViewResourceId = textViewResourceId;
        this.logoutViewResourceId = logoutViewResourceId;
        this.listDatas = listDatas;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // two row layouts: the ListView must recycle a row only into a row of the same type
    @Override public int getViewTypeCount() { return 2; }
    /**
     * Maps type 1 to 0 and type 2 to 1; other values fall outside the two declared view types.
     */
    @Override public int getItemViewType(int position) { return (Integer) getItem(position).get("type") - 1; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        Map<String, Object> map = getItem(position);
        int type = (Integer) map.get("type");
        ViewHolder logoutHolder = null;
        ViewHolder itemHolder =null;

        // Each type stores its holder under its own tag id, so a recycled view is read back with
        // the tag that matches the type it was inflated as.
        if (convertView == null) {
            switch (type) {
                case 1:
                    itemHolder = new ViewHolder();
                    convertView = mLayoutInflater.inflate(textViewResourceId, null);
                    itemHolder.textView_title = convertView.findViewById(R.id.textView_title);
                    itemHolder.textView_content = convertView.findViewById(R.id.textView_content);
                    itemHolder.image_right = convertView.findViewById(R.id.image_right);
                    convertView.setTag(R.id.tag_first, itemHolder);
                    break;
                case 2:
                    logoutHolder = new ViewHolder();
                    convertView = mLayoutInflater.inflate(logoutViewResourceId, null);
                    logoutHolder.textView_title = convertView.findViewById(R.id.textView_title);
                    convertView.setTag(R.id.tag_second, logoutHolder);
                    break;

                default:
                    break;
            }
        } else {
            switch (type) {
                case 1:
                    itemHolder = (ViewHolder) convertView.getTag(R.id.tag_first);
                    break;
                case 2:
                    logoutHolder = (ViewHolder) convertView.getTag(R.id.tag_second);
                    break;
                default:
                    break;
            }

        }
        // A type-1 row first gets its own content and the arrow back, as a recycled view may
        // still hold row 3's. Two positions get fixed extra content. Row 0 shows the cache size,
        // recomputed on every bind. Row 3 shows its "content" value and hides the arrow. Both use
        // the type-1 itemHolder, so those positions must hold type 1 items.
        if (type == 1) {
            itemHolder.textView_content.setText((String) map.get("content"));
            itemHolder.image_right.setVisibility(View.VISIBLE);
        }
        switch (position){
            case 0:
                // The cache size comes from DataClearUtil on the thread that binds the row, each
                // time row 0 is shown.
                String totalCacheSize = DataClearUtil.getTotalCacheSize(getContext());
                itemHolder.textView_content.setText(totalCacheSize);
                break;
            case 3:
                itemHolder.textView_content.setText((String) map.get("content"));
                itemHolder.image_right.setVisibility(View.GONE);
                break;
        }

        // Titles are set last for both types, so the extras above never overwrite them.
        switch (type) {
            case 1:
                itemHolder.textView_title.setText((String) map.get("title"));
                break;
            case 2:
                logoutHolder.textView_title.setText((String) map.get("title"));
                break;
        }
        return convertView;
    }

    /**
     * One holder class serves both layouts; logout rows leave content and arrow unset.
     */
    public static class ViewHolder {
        TextView textView_title;
        TextView textView_content;
        ImageView image_right;
    }
}
