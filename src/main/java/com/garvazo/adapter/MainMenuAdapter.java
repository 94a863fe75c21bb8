/*
 * Fills a list-style widget with menu rows, each built from the menu_item layout and showing one
 * MenuModel's title and icon resource. The two-argument constructor must be used before the
 * adapter is displayed, because getView reads both the activity and the list. With the no-argument
 * constructor the list stays null, and getCount reports zero rows.
 */
package com.garvazo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvazo.R;
import com.garvazo.models.MenuModel;

import java.util.ArrayList;

public class MainMenuAdapter extends BaseAdapter {

    ArrayList<MenuModel> mainMenuModels;
    Activity activity;

    ViewHolder holder;

    private class ViewHolder {
        private ImageView imgMenuIcon;
        private TextView txtMenuTitle;
    }

    public MainMenuAdapter(){

    }

    public MainMenuAdapter(Activity activity, ArrayList<MenuModel> mainMenuModels){
        this.activity = activity;
        this.mainMenuModels = mainMenuModels;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = activity.getLayoutInflater().inflate(R.layout.menu_item, parent, false);
        holder = new ViewHolder();
        holder.imgMenuIcon = view.findViewById(R.id.imgMenuIcon);
        holder.txtMenuTitle = view.findViewById(R.id.txtMenuTitle);
        holder.txtMenuTitle.setText(mainMenuModels.get(position).getMenuName());
        holder.imgMenuIcon.setImageResource(mainMenuModels.get(position).getMenuIcon());
        return view;
    }

    @Override
    public int getCount() {
        return mainMenuModels == null ? 0 : mainMenuModels.size();
    }

    /**
     * Returns the position itself, not the MenuModel, so click handlers receive an Integer index.
     * Ids are likewise just the position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
