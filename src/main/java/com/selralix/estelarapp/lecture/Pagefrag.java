/*
 * A single reader page. newInstance stores text, layout type and title in the arguments bundle,
 * and onCreate reads them back. onCreateView inflates the cover layout for type 0 or the normal
 * page layout otherwise, then fills the title and text views. A touch listener on the page toggles
 * the host's action bar and containerbuttons view on each finger lift.
 */
package com.selralix.estelarapp.lecture;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;

public class Pagefrag extends SherlockFragment {
	String textoPagina;
	String textoTitulo;
	int tipodelayout;
	ViewGroup rootView;
	/**
	 * Starts true because Pager shows the bars when it adds a page. Each fragment keeps its own
	 * flag, so after another page has hidden the bars, the first tap here may leave them
	 * unchanged.
	 */
	public boolean muestro = true;
	
	/**
	 * Values go into the arguments so they are restored if the framework recreates the fragment.
	 */
	static Pagefrag newInstance(String enviado_texto, int enviado_tipodelayout, String titulo) {
		Pagefrag f = new Pagefrag();

		// Supply the page text, layout type and title as arguments.
		Bundle b = new Bundle();
        b.putInt("tipodelayout", enviado_tipodelayout);
		b.putString("texto", enviado_texto);	
		b.putString("titulo", titulo);
		f.setArguments(b);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments are set only by newInstance, so a page must be created through it.
		textoPagina = getArguments().getString("texto");
		textoTitulo = getArguments().getString("titulo");
		tipodelayout = getArguments().getInt("tipodelayout");
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		 //logica para vista
         switch(tipodelayout){
             case 0:
                 rootView = (ViewGroup) inflater.inflate(
                         R.layout.pagefrag_portada, container, false);
                 break;
             default:
                 rootView = (ViewGroup) inflater.inflate(
                         R.layout.pagefrag, container, false);
                 break;
         }
		
		rootView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Both are looked up on every touch through the host activity, which must be a
				// Sherlock activity that holds a containerbuttons view.
				ActionBar barratop = getSherlockActivity().getSupportActionBar();
				View containerbuttons = getActivity().findViewById(R.id.containerbuttons);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (muestro){
					barratop.hide();
					containerbuttons.setVisibility(View.GONE);
					muestro = false;
				}else {
					barratop.show();
					containerbuttons.setVisibility(View.VISIBLE);
					muestro = true;
				}
			}
				Log.i("\t", Integer.toString(event.getAction()));
				// Returning false leaves the touch unconsumed.
				return false;
			}
		});
		TextView titulo;
		titulo = (TextView) rootView.findViewById(R.id.titulo);
		titulo.setText(textoTitulo);		
		
		TextView texto;
		texto = (TextView) rootView.findViewById(R.id.textView1);
		texto.setText(textoPagina);
		return rootView;

	}

}
