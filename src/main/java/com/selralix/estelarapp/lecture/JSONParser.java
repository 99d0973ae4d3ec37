/*
 * Downloads a URL over HTTP and parses the whole body as one JSON object, read as UTF-8 line by
 * line. An HTTP error status makes getInputStream throw an IOException. That case, and any network
 * or parse failure, is logged and returns null, so callers must check for null.
 */
package com.selralix.estelarapp.lecture;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	// Downloads the JSON at url; null when the download fails or the body does not parse
	public JSONObject getJSONFromUrl(String url) {
		try {
			HttpURLConnection conexion = (HttpURLConnection) new URL(url).openConnection();
			StringBuilder cuerpo = new StringBuilder();
			try (BufferedReader lector = new BufferedReader(
					new InputStreamReader(conexion.getInputStream(), "UTF-8"))) {
				for (String linea; (linea = lector.readLine()) != null;) {
					cuerpo.append(linea).append('\n');
				}
			} finally {
				// Runs whether the body was read or reading threw, so the connection is released
				// on both paths before parsing starts.
				conexion.disconnect();
			}
			return new JSONObject(cuerpo.toString());
		} catch (IOException | JSONException e) {
			Log.e("JSONParser", "Error reading " + url, e);
			return null;
		}
	}
}
