/*
 * Shows a list of tools, binding each tool's icon through Glide and its name into an inflated item
 * view. Tapping an item opens SubjectDetailActivity with a "url" extra. A tool URL ending in
 * ".pdf" is passed as the "file" query value of the bundled pdf.js viewer page, and any other URL
 * is passed unchanged.
 */
package com.allenex.app.baxt.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.allenex.app.baxt.R;
import com.allenex.app.baxt.SubjectDetailActivity;
import com.allenex.app.baxt.bean.BaseToolBean;

import java.util.List;

public class MineRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<BaseToolBean.ToolListBean> toolList;
    private LayoutInflater mLayoutInflater;

    public MineRecyclerAdapter(Context context, List<BaseToolBean.ToolListBean> toolList) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.toolList = toolList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent without attaching lets the row take its layout params from the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.app_activity_mine_item,parent,false);
        return new  ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        Glide.with(mContext).load(toolList.get(position).getToolIoc()).into(viewHolder.mImageView);
        viewHolder.mTextView.setText(toolList.get(position).getToolName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SubjectDetailActivity.class);
                // The match is case-sensitive and looks only at the end, so ".PDF" or a URL with a
                // query after ".pdf" is passed unchanged.
                if (toolList.get(position).getToolUrl().endsWith(".pdf")) {
                    intent.putExtra("url", "file:///android_asset/pdfjs/web/viewer.html?file=" + toolList.get(position).getToolUrl());
                } else {
                    intent.putExtra("url", toolList.get(position).getToolUrl());
                }
                mContext.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return toolList.size();
    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView mImageView;
        TextView mTextView;

        public ViewHolder(View view){
            super(view);
            mImageView = view.findViewById(R.id.fruit_image);
            mTextView = view.findViewById(R.id.fruit_name);
        }
    }
}
