/*
 * Holds one row view. getView finds a child by id, typed as whatever the caller assigns it to, and
 * returns null when no child has that id.
 */
package com.dalvitor.common.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerHolder(@NonNull View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int viewId) {
        return itemView.findViewById(viewId);
    }
}
