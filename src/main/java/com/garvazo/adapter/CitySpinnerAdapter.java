/*
 * Feeds a list of City objects to a spinner-style widget. The count, the item lookup and the row
 * id all come straight from the list passed to the constructor. Each row is a freshly inflated
 * spinner_item layout that shows the city's name in light gray text.
 */
package com.garvazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvazo.R;
import com.garvazo.models.City;

import java.util.ArrayList;

public class CitySpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<City> itemList;
    LayoutInflater inflater;

    public CitySpinnerAdapter(Context applicationContext, ArrayList<City> items) {
        this.context = applicationContext;
        this.itemList = items;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public City getItem(int i) {
        return itemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the City's own id rather than its position, so a caller reading the selected
        // id gets the model's id.
        return itemList.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.spinner_item, null);
        TextView txtItemName = view.findViewById(R.id.txtItemName);
        txtItemName.setTextColor(context.getResources().getColor(R.color.text_light_gray));
        txtItemName.setText(itemList.get(i).getName());
        return view;
    }
}
