/*
 * Concatenates the "textino" value of each array element and hands the joined text to
 * Pager.agregarPagina as one page whenever it reaches 800 characters, and once more for any
 * remainder at the last element. All the work happens in the constructor, so creating the object
 * is what adds the pages. The display metrics are read only for logging.
 */
package com.selralix.estelarapp.lecture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import org.json.JSONArray;
import org.json.JSONException;

public class BookProcess {
	int arrayint;
	public String texto = "";
	public String junto = "";
	public String envio = "";
	public int cuanto;
	int iint;
	public BookProcess(Context cont, JSONArray jsonarray, String titulo) {
        WindowManager wm = (WindowManager) cont.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics ();
		wm.getDefaultDisplay().getMetrics(outMetrics);
        int density = Math.round(outMetrics.density);
        int dpHeight = Math.round(outMetrics.heightPixels / density);
        Log.d("dd", dpHeight+"   densidaddensidaddensidaddensidaddensidad "+outMetrics.heightPixels);
		try {
			// Join the text fragments and hand over a page every 800 characters and at the end
			for (int i = 0; i< jsonarray.length(); i++) 
			{
				this.texto = jsonarray.getJSONObject(i).get("textino").toString();
				cuanto = texto.length();
				// Index of the last element, used to flush the leftover text as the final page.
				arrayint = jsonarray.length()-1;
				junto = junto + texto;			
				Log.d("cantidaddos", "esto es i"+i+ " esto es array "+arrayint);
				// The length check runs after appending, so a page can exceed 800 characters:
				// fragments of 500, 400 and 100 characters give a 900-character page at i=1 and a
				// 100-character page at i=2.
				if(junto.length()<800&&i!=arrayint){
		    		Log.d("cantidad", "cantidad  de tecto en junto es menor a 300 "+junto.length()+"  i="+ i +" arrayint es "+arrayint);					
				}else if(junto.length()<800 &&i==arrayint){
					Log.d("cantidad", "cantidad  de tecto en junto es menor a 300 y esta en lo ultimo "+junto.length()+"  i= "+ i +" arrayint es "+arrayint);
		    		Pager.agregarPagina(cont, junto, titulo);
				}else if(junto.length()>=800){
					Log.d("cantidad", "cantidad  de texto en junto es mayor a 300 "+junto.length()+"  i="+ i +" arrayint es "+arrayint);
		    		Pager.agregarPagina(cont, junto, titulo);					
					junto = "";
				}
			} 
		} catch (JSONException e) {
			// A parse error stops the loop, and pages already handed over stay in the pager.
			e.printStackTrace();
		}
	}

}
