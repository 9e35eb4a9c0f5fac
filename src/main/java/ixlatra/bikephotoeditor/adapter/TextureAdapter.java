/*
 * Adapter over asset paths. Each time a row is shown, it decodes that path's image from the assets
 * into an ImageView, and it keeps no decoded copies.
 */
package ixlatra.bikephotoeditor.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows each texture, decoded from the app's assets at its path.
 */
public class TextureAdapter extends ArrayAdapter<String> {

    public TextureAdapter(ArrayList<String> assetPaths, Context context) {
        super(context, 0, assetPaths);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
        // The path is opened again on every call, and try-with-resources closes the stream after
        // decoding.
        try (InputStream in = getContext().getAssets().open(getItem(position))) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // Clearing matters on a recycled view, which would otherwise keep showing the previous
            // texture.
            imageView.setImageBitmap(null);
        }
        return imageView;
    }
}
