/*
 * Spinner adapter whose rows all show the same fixed text, each in the Typeface at that position.
 * The closed view and the drop-down rows both come from the platform's simple spinner layouts and
 * both pass through styled; only the closed view is turned white.
 */
package ixlatra.bikephotoeditor.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The font spinner's rows: the given text in each typeface.
 */
public class FontAdapter extends ArrayAdapter<Typeface> {

    private final String text;

    public FontAdapter(Activity activity, ArrayList<Typeface> fonts, String text) {
        super(activity, android.R.layout.simple_spinner_item, fonts);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The text is fixed here, so showing different text needs a new adapter.
        this.text = text;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = styled(super.getView(position, convertView, parent), position);
        // The spinner sits on the dialog's dark bar; the drop-down keeps the theme's colours.
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return styled(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * ArrayAdapter has already put the Typeface's toString into the TextView, and this replaces it
     * with the shared text. The cast holds because both platform layouts are single TextViews.
     */
    private TextView styled(View view, int position) {
        TextView textView = (TextView) view;
        textView.setText(text);
        textView.setTypeface(getItem(position));
        return textView;
    }
}
