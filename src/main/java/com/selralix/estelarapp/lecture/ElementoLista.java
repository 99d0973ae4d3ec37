/*
 * Holds a story's name, link and author as one entry of the story list; Pager and the list adapter
 * read the fields directly.
 */
package com.selralix.estelarapp.lecture;

import android.app.Activity;

public class ElementoLista extends Activity{
	String nombre;
	String url;
	String autor;
	
	public ElementoLista(String nombre, String url, String autor) {
		this.nombre = nombre;
		this.url = url;
		this.autor = autor;
	}
		
}
