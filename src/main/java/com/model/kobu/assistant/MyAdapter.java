/*
 * Fills list and dropdown rows, each showing a contact name, a number and a fixed image, from two
 * parallel lists. The adapter's own backing list is numaralar, so the row count follows the
 * numbers list and isimler must hold at least as many entries at matching positions. Both getView
 * and getDropDownView route to getCustomView, which builds each row.
 */
package com.model.kobu.assistant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAdapter extends ArrayAdapter<String>{
    private ArrayList<String> numaralar,isimler;
    private Context context;

    public MyAdapter(Context context, int resource,ArrayList<String> isimler, ArrayList<String> numaralar){
        // Passing numaralar here sets the row count, for example three numbers give three rows.
        super(context, resource, numaralar);

        this.numaralar = numaralar;
        this.context = context;
        this.isimler = isimler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call; convertView is not reused.
        View benimListem = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.custom_list_item, parent, false);

        ViewHolder holder = new ViewHolder();

        holder.customadi = benimListem.findViewById(R.id.customname);
        holder.customnum = benimListem.findViewById(R.id.customnum);
        holder.unnamed = benimListem.findViewById(R.id.unnamed);

        // Throws if isimler is shorter than numaralar at this position.
        holder.customadi.setText(isimler.get(position));
        holder.customnum.setText(numaralar.get(position));
        holder.unnamed.setImageResource(R.drawable.unnamed);

        benimListem.setTag(holder);
        return benimListem;
    }

    private class ViewHolder {
        TextView customadi, customnum;
        ImageView unnamed;
    }
}
