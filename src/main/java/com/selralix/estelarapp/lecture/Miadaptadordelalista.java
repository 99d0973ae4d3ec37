/*
 * Adapts a list of ElementoLista entries to rows of the elemto_lista layout, putting nombre in
 * textView1 and autor in textView2. It keeps the same list it passes to ArrayAdapter, so getView
 * and the inherited item lookups read one shared list. The other overrides only delegate to
 * ArrayAdapter.
 */
package com.selralix.estelarapp.lecture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Miadaptadordelalista extends ArrayAdapter<ElementoLista> {    
    ArrayList<ElementoLista> listadeelemntos;
    /**
     * Holds the most recently built row, and each getView call replaces it.
     */
    View v;
    public Miadaptadordelalista(Context context, int textViewResourceId,
            ArrayList<ElementoLista> listadeelemntos) {
        super(context, textViewResourceId, listadeelemntos);
        this.listadeelemntos = listadeelemntos;
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public ElementoLista getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
     	// convertView is ignored, so every call inflates a fresh row, and the resource id given to
     	// the constructor is never used for layout here.
     	v = vi.inflate(R.layout.elemto_lista, null);
    	TextView myTextView = (TextView) v.findViewById(R.id.textView1);
     	myTextView.setText(listadeelemntos.get(position).nombre);
    	TextView myTextView2 = (TextView) v.findViewById(R.id.textView2);
     	myTextView2.setText(listadeelemntos.get(position).autor);   	
    	
        return v;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
    @Override
    public int getPosition(ElementoLista item) {
        return super.getPosition(item);
    }
}
