/*
 * Sends HTTP GET and POST requests, each on a new thread, and hands the response body as a string
 * to an HttpCallback. Public methods build the query or body (mapToString turns a map into
 * name=value pairs), then start a thread that calls a private do* method; that method opens a
 * connection through createConnection, writes any body with writeContent and reads the reply with
 * getResponseContent. Errors are printed and turn into an empty string, so the callback receives
 * "" rather than an exception. The callback runs on the worker thread, not the caller's, so UI
 * work inside it must be posted to the main thread.
 */
package com.zenneto.mutisdk.util;

import com.zenneto.mutisdk.callback.HttpCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpTool {
	
	/**
	 * Milliseconds, used for both the connect and the read timeout in createConnection.
	 */
	private static final int TIME_OUT = 8000;
	
	private static final String POST_METHOD = "POST";
	private static final String GET_METHOD = "GET";
	private static final String PUT_METHOD = "PUT";
	
	/**
	 * get请求
	 * @param url 
	 * @param paramsStr get请求参数字符串，必须已urlEncode
	 * @param tag
	 * @param callback
	 */
	public static void sendGetRequest(final String url, final String paramsStr, final Object tag, final HttpCallback callback) {
		
		try {
			
			// A new thread per request, with no pool or limit, so many calls start as many
			// threads.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					String result = doGet(url, paramsStr);
					if(callback != null) {
						
						// Called on the worker thread, also after a failure, with "" in that case.
						callback.onResponse(result);
					}
				}
			}).start();
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	
	public static void sendGetRequest(final String url, final Map<String, String> params, final Object tag, final HttpCallback callback) {
		
		String s = mapToString(params);
		// mapToString encodes the values, which meets the requirement that paramsStr be already
		// encoded.
		sendGetRequest(url, s, tag, callback);
	}

	
	/**
	 * post请求
	 * @param url
	 * @param params post请求参数，必须是urlEncode之后的
	 * @param callback
	 */
	public static void postPlainText(final String url, final String params, final Object tag, final HttpCallback callback) {
		
		try {
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					String result = HttpTool.doPostPlainText(url, params);
					if(callback != null) {
						
						callback.onResponse(result);
					}

				}
			}).start();
			
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}	
	}
	
	/**
	 * Same as the overload above, without the tag argument.
	 */
	public static void postPlainText(final String url, final String params, final HttpCallback callback) {
		
		try {
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					String result = HttpTool.doPostPlainText(url, params);
					if(callback != null) {
						
						callback.onResponse(result);
					}

				}
			}).start();
			
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}	
	}
	
	/**
	 * 最普通的post请求
	 * @param url
	 * @param params
	 * @param callback
	 */
	public static void postPlainText(String url, Map<String, String> params, HttpCallback callback) {
		
		String s = mapToString(params);
		// Delegates to the overload without a tag.
		postPlainText(url, s, callback);
	}
	
	/**
	 * json格式的post请求
	 * @param url
	 * @param jsonStr
	 * @param callback
	 */
	public static void postJson(final String url, final String jsonStr, final HttpCallback callback) {
		
		try {
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					String result = HttpTool.doPostJson(url, jsonStr);
					if(callback != null) {
						
						callback.onResponse(result);
					}

				}
			}).start();
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * 发起普通的post请求，返回字符串格式的返回内容
	 * @param url
	 * @param params post请求参数 name1=value1&nameN=valueN
	 */
	private static String doPostPlainText(String url, String params) {
		
		String result = "";
		
		try {
			
			HttpURLConnection connection = createConnection(url, POST_METHOD);
			
			writeContent(connection, params);
			
			result = getResponseContent(connection);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 通过post请求发送json数据
	 * @param url
	 * @param jsonParams	json字符串格式
	 */
	private static String doPostJson(String url, String jsonParams) {
		
		String result = "";
		try {
			
			HttpURLConnection connection = createConnection(url, POST_METHOD);
			// Only the JSON path sets a Content-Type; the plain-text posts set none explicitly.
			connection.setRequestProperty("Content-Type", "application/json");
			writeContent(connection, jsonParams);
			result = getResponseContent(connection);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 发起get请求
	 * @param url
	 * @param params url中传递的参数
	 * @return 返回服务器端的响应内容
	 */
	private static String doGet(String url, String params) {
		
		String result = "";

		try {
			
			String realUrl = url + "?" + params;
			HttpURLConnection connection = createConnection(realUrl, GET_METHOD);
			result = getResponseContent(connection);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return result;
	}
	
	
	/**
	 * Only values are URL-encoded as UTF-8. Keys go in as given. A null value is left out.
	 */
	public static String mapToString(Map<String, String> params) {
		String result = "";
		try {
			// Pairs follow the map's own iteration order; a null map throws inside the try and
			// returns "".
			for(String key: params.keySet()) {
				
				if(params.get(key) == null) {
					continue;
				}
				// Example: key "name" with value "a b" gives "&name=a+b", since URLEncoder encodes
				// a space as "+".
				String s = String.format("&%s=%s", key, URLEncoder.encode(params.get(key), "utf-8"));
				result += s;
			}
			
			if(result.length() > 0) {
				
				// Drops the leading "&" of the first pair, so {a=1, b=2} becomes "a=1&b=2".
				result = result.substring(1);
			}
					
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 创建一个connection对象，设置请求方法和headers
	 * @param url
	 * @param method HTTP method
	 * @return
	 * @throws Exception
	 */
	private static HttpURLConnection createConnection(String url, String method) throws Exception {
		
		URL httpUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
		
		// Asks the server for an uncompressed body, so getResponseContent can read the stream as
		// plain UTF-8 text.
		conn.setRequestProperty("Accept-Encoding", "identity");
		
		conn.setDoInput(true);
		conn.setRequestMethod(method);
		
		if(method.equalsIgnoreCase(POST_METHOD) || method.equalsIgnoreCase(PUT_METHOD)) {
			
			// Output must be enabled before writeContent calls getOutputStream; GET leaves it off.
			conn.setDoOutput(true);
		}
		
		conn.setReadTimeout(TIME_OUT);
		conn.setConnectTimeout(TIME_OUT);
		
		return conn;
	}
	
	/**
	 * 向服务器端写数据
	 * @param conn
	 * @param content 
	 * @throws Exception
	 */
	private static void writeContent(HttpURLConnection conn, String content) throws Exception {
		
		OutputStream out = conn.getOutputStream();
		// The bytes use the platform default charset.
		out.write(content.getBytes());
		out.flush();
		// Closing the stream completes the request body before the response is read.
		out.close();
	}
	
	/**
	 * 获得服务器端返回的内容
	 * @param conn
	 * @return
	 */
	private static String getResponseContent(HttpURLConnection conn) {
		
		String result = "";
		try {
			
			// getInputStream throws for error statuses such as 404, so those replies come back as
			// "" plus a printed stack trace.
			InputStreamReader isr = new InputStreamReader(conn.getInputStream(), "utf-8");
			BufferedReader br = new BufferedReader(isr);
			while(true) {
				
				String s = br.readLine();
				
				if(s == null) {
					
					break;
				}
				
				// readLine strips line endings, so a multi-line body is returned joined with no
				// separators.
				result += s;
			}
			br.close();
			
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			// Runs on success and on failure, so the connection is released either way.
			conn.disconnect();
		}
		
		return result;
	}
}
