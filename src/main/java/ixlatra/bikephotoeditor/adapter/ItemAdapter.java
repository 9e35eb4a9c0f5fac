/*
 * Adapter that shows each DrawableItem's thumbnail resource in a plain ImageView.
 */
package ixlatra.bikephotoeditor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import ixlatra.bikephotoeditor.model.DrawableItem;

import java.util.ArrayList;

/**
 * Shows each item's thumbnail.
 */
public class ItemAdapter extends ArrayAdapter<DrawableItem> {

    public ItemAdapter(Context context, ArrayList<DrawableItem> items) {
        // Layout id 0 is never inflated, because getView builds its own views.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are cast back to ImageView, which holds because this adapter creates no
        // other kind.
        ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
        imageView.setImageResource(getItem(position).getThumbnailId());
        return imageView;
    }
}
