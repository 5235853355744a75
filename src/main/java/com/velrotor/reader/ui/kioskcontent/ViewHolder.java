package com.velrotor.reader.ui.kioskcontent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A card of the kiosk's list; mView is its root view.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * The same object as itemView, kept as a final field.
     */
    public final View mView;

    public ViewHolder(View view) {
        super(view);
        mView = view;
    }
}
