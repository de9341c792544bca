/*
 * Sends one blocking multipart POST and turns the reply into a JSONResult. Text pairs become UTF-8
 * parts, and file-path pairs become file parts only when the path exists on disk. A 200 reply is
 * read as text, trimmed to start at its first '{', and parsed for its succ and info strings. Any
 * other status ends in an IOException.
 */
package com.example.softtrans.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONRequest {
	/**
	 * Either map may be null and is then skipped, and map keys become the part names. A reply
	 * without a succ or info key makes getString throw JSONException.
	 */
	public JSONResult request(String url, Map<String, String> stringData,
			Map<String, String> fileData) throws ClientProtocolException,
			IOException, JSONException {

		HttpClient httpClient = new DefaultHttpClient();
		// 300000 ms, that is five minutes, as the connection timeout.
		httpClient.getParams().setParameter("http.connection.timeout", 300000);

		HttpPost httpPost = new HttpPost(url);
		MultipartEntity multipartEntity = new MultipartEntity();

		if (stringData != null) {
			for (Map.Entry<String, String> entry : stringData.entrySet()) {
				StringBody stringBody = new StringBody(entry.getValue(),
						Charset.forName("UTF-8"));
				multipartEntity.addPart(entry.getKey(), stringBody); // 逐个添加文本参数
				
			}
		}

		// 只添加存在的文件
		if (fileData != null) {
			// A path whose file does not exist is dropped without any error, so the server simply
			// never receives that part.
			for (Map.Entry<String, String> entry : fileData.entrySet()) {
				File file = new File(entry.getValue());
				if (file.exists()) {
					FileBody fileBody = new FileBody(file);
					multipartEntity.addPart(entry.getKey(), fileBody);
				}
			}
		}

		
		httpPost.setEntity(multipartEntity);
		// 将数据传送给服务器，通过httpclient的execute进行

		HttpResponse response = httpClient.execute(httpPost);
		if (response.getStatusLine().getStatusCode() == 200) {
			
			HttpEntity entity = response.getEntity();

			// No charset is given here, so the reply is decoded with the platform default charset.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					entity.getContent()));
			StringBuilder builder = new StringBuilder();
			String line = null;
			// readLine strips line breaks, so a reply of {"succ": then "1"} on two lines joins
			// into {"succ":"1"}, which still parses.
			while ((line = reader.readLine()) != null) {
				builder.append(line); // 因为每次获取的数据是逐行获取的，所以需要采用builder去添加每次获取的数据
				
			}

			String result = builder.toString();

			Log.e("BFS UPLOAD RESPONSE", result);// 测试从服务器端获取的信息

			// Drops anything before the first '{'. A body with no '{' is kept whole, so JSONObject
			// throws JSONException for it.
			result = result.substring(Math.max(0, result.indexOf("{"))); // 跳过第一个 { 之前的内容

			JSONObject jsonObject = new JSONObject(result);
			String succ = jsonObject.getString("succ");
			String info = jsonObject.getString("info");
			
			return new JSONResult(succ, info);
		} else {
			// Any non-200 status, for example 500, throws an IOException with no message and the
			// body is never read.
			throw new IOException();
		}
	}
}
