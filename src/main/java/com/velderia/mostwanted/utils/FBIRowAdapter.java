/*
 * Backs a ListView with subjects from one asynchronous parse: the constructor starts
 * SubjectsParser, whose processFinished callback swaps in the result and notifies observers so the
 * list redraws. getView then binds each subject into a reused or newly inflated row.
 */
package com.velderia.mostwanted.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velderia.mostwanted.R;
import com.velderia.mostwanted.objs.Subject;
import com.velderia.mostwanted.parsers.SubjectsParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one feed. Starts SubjectsParser for its url and shows the subjects it hands back:
 * name, description and photo, the photo through ImageLoader's default options.
 */
public class FBIRowAdapter extends BaseAdapter implements SubjectsParser.AsyncResponse {

    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount is 0 until the parse calls back.
     */
    private List<Subject> subjects = new ArrayList<>();

    public FBIRowAdapter(Context context, String url) {
        this.inflater = LayoutInflater.from(context);
        new SubjectsParser(this, url).execute();
    }

    @Override
    public void processFinished(List<Subject> output) {
        // Holds the parser's list by reference, not a copy.
        subjects = output;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Subject getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across a reload.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when ListView offers one, so only new rows are inflated.
        View row = convertView != null
                ? convertView : inflater.inflate(R.layout.subject_row, parent, false);
        Subject subject = getItem(position);

        ((TextView) row.findViewById(R.id.name)).setText(subject.getName());
        ((TextView) row.findViewById(R.id.desc)).setText(subject.getDesc());
        // The ImageView is passed on every bind, so a recycled row is pointed at the new subject's
        // image.
        ImageLoader.getInstance().displayImage(subject.getImg(), (ImageView) row.findViewById(R.id.photo));
        return row;
    }
}
