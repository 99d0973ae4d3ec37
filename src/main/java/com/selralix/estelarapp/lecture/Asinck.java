/*
 * Downloads a JSON object from the URL given as the first execute argument on a background thread,
 * then on the UI thread reads its "texto" array and "titulo" string and hands both to BookProcess,
 * which turns the text into reader pages. A null download makes onPostExecute return without doing
 * anything.
 */
package com.selralix.estelarapp.lecture;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Asinck extends AsyncTask<String, Void, JSONObject>{

	private Context context;
	JSONObject contacts = null;
	JSONObject json = null;
	JSONArray jsonarray = null;
	JSONArray jsonarray2= null;
	JSONObject textos =null;
	String textos2 = null;
	
	public Asinck(Context context) {
		this.context = context;
	}

	@Override
	public void onPreExecute() {
		
	}
	protected JSONObject doInBackground(String... url) {
		JSONParser jParser = new JSONParser();
		json = jParser.getJSONFromUrl(url[0]);
		return json;
	}
	
	@Override
	protected void onPostExecute(JSONObject json) {
		String titulo= "";
		if (json == null) {
			return;
		}
		try {
			jsonarray = json.getJSONArray("texto");	
			textos = jsonarray.optJSONObject(1);
			titulo = json.getString("titulo");

		} catch (JSONException e) {
		    e.printStackTrace();
		}

		// If "texto" parsed but "titulo" did not, pages are still built, with an empty title.
		if (jsonarray != null) {
			new BookProcess(context, jsonarray, titulo);
		}
	}
}
