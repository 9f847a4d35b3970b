/*
 * RecyclerView adapter that takes its row count from a list it otherwise never reads. updateData
 * swaps that list, getItemCount reports its size, and each row is inflated from one layout and
 * passed with its position to the subclass's onBindView. The subclass finds the row's data by that
 * position.
 */
package com.dalvitor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitor.app.R;
import com.dalvitor.common.base.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per item of the list given to updateData; the caller binds each row in
 * onBindView.
 */
public abstract class PSListAdapter extends RecyclerView.Adapter<BaseRecyclerHolder> {
    private final Context mContext;
    private final int mLayoutId;
    /**
     * Starts as an empty list, so getItemCount is 0 before updateData is first called.
     */
    private List<?> mList = new ArrayList<>();

    public PSListAdapter(Context context) {
        this(context, R.layout.item_ps_list);
    }

    protected PSListAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    /**
     * Keeps the caller's list object and fires no change notification, so rows change only when
     * the adapter is attached afterwards or notified separately; a null list makes getItemCount
     * throw.
     */
    public void updateData(List<?> list) {
        mList = list;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent only
        // supplies the layout params.
        return new BaseRecyclerHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        onBindView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public abstract void onBindView(BaseRecyclerHolder holder, int position);
}
