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
	String getstringvar;
	String getstringtitulo;
	int getintvar;
	ViewGroup rootView;
	public boolean muestro = true;
	
	static Pagefrag newInstance(String enviado_numero, int enviado_tipodelayout, String titulo) {
		Pagefrag f = new Pagefrag();

		// Supply the page text, layout type and title as arguments.
		Bundle b = new Bundle();
        b.putInt("tipodelayout", enviado_tipodelayout);
		b.putString("gato", enviado_numero);	
		b.putString("titulo", titulo);
		f.setArguments(b);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getstringvar = getArguments().getString("gato");
		getstringtitulo = getArguments().getString("titulo");
		getintvar = getArguments().getInt("tipodelayout");
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		 //logica para vista
         switch(getintvar){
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
				return false;
			}
		});
		TextView titulo;
		titulo = (TextView) rootView.findViewById(R.id.titulo);
		titulo.setText(getstringtitulo);		
		
		TextView score;
		score = (TextView) rootView.findViewById(R.id.textView1);
		score.setText(getstringvar);
		return rootView;

	}

}
