/*
 * Both public calls end in request, which sends a GET when the body is null and a form POST
 * otherwise, then reads the whole reply into memory and decodes it as UTF-8. The calls block, so
 * they must be made off the main thread.
 */
package com.dramevo.k9.android.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the web services. Both calls run on the caller's thread and return the reply body, or
 * null when the request fails.
 */
public class Jsonfunctions
{
	Context context;

	public Jsonfunctions(Context context)
	{
		this.context = context;
	}

	public String getJSONfromURL(String url)
	{
		return request(url, null);
	}

	/**
	 * Posts the values form-encoded, as a browser form would.
	 */
	public String postToURL(String url, HashMap<String, String> postData)
	{
		StringBuilder body = new StringBuilder();
		try {
			// Entries follow the HashMap's iteration order, so the order of fields in the body is
			// not fixed. For example, {name=Ann, phone=555} may become name=Ann&phone=555 or
			// phone=555&name=Ann.
			for (Map.Entry<String, String> entry : postData.entrySet()) {
				if (body.length() != 0) {
					body.append('&');
				}
				// URLEncoder turns a space into + and escapes reserved characters, so the value
				// Puppy class? is sent as Puppy+class%3F.
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request(url, body.toString());
	}

	private String request(String url, String body)
	{
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Only null marks a GET. An empty map gives an empty body, which is still sent as a
			// POST.
			if (body != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// getInputStream throws on an HTTP error status, so error replies also end in the
			// catch and come back as null.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
