/*
 * Performs blocking HTTP calls with HttpURLConnection and folds every outcome into an HttpResponse
 * instead of throwing. request dispatches on the method tag to get, post or postJson. Each of
 * these opens a connection with the same timeouts, copies the trimmed headers, sends the request,
 * then passes the connection to transformResponse, which reads the status code and either the body
 * or an error header. Exceptions are caught per call and their message is stored as mError, and
 * the connection is disconnected in finally. builderRequestUrl and generateAnd turn a parameter
 * map into a URL-encoded query string.
 */
package com.bririnix.gamesdk.component.base.http;

import android.text.TextUtils;

import com.bririnix.gamesdk.component.base.utils.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Http 请求工具类
 */

public class HttpUtil {

    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";

    private static final String CHARSET_NAME = "UTF-8";
    /**
     * Both values are in milliseconds: 30 s to connect and 60 s per read, applied to all three
     * request methods.
     */
    private static final int TIMEOUT_CONNECTION = 30 * 1000;
    private static final int TIMEOUT_READ = 60 * 1000;


    /**
     * Appends the encoded params after ?, or after & when the URL already has a query. For {k=v}:
     * a/b gives a/b?k=v, a/b? gives a/b?k=v, and a/b?x=1 gives a/b?x=1&k=v.
     */
    public static String builderRequestUrl(String url, HashMap<String, String> params) {
        // With null params the URL is returned as is. An empty map instead leaves a trailing
        // separator, so a/b becomes a/b?.
        if (params == null) {
            return url;
        }

        // url是否包含？
        if (url.contains("?")) {
            // url是否以?结尾，否则用&拼接
            if (url.endsWith("?")) {
                return url + generateAnd(params);
            } else {
                return url + "&" + generateAnd(params);
            }
        } else {
            return url + "?" + generateAnd(params);
        }
    }

    /**
     * 将params转换think1=a&think2=b&think3=c
     */
    public static String generateAnd(HashMap<String, String> params) {
        StringBuilder builder = new StringBuilder();
        int index = 0;
        // Pairs come out in HashMap iteration order, not insertion order, so parameter order in
        // the output is not fixed.
        for (String key : params.keySet()) {
            if (index > 0) {
                builder.append("&");
            }
            String value = params.get(key);
            try {
                // Only values are encoded, using UTF-8 form encoding, so a space becomes + and &
                // becomes %26. Keys go in raw, and a null or empty value becomes an empty string,
                // as in k=.
                value = TextUtils.isEmpty(value) ? "" : URLEncoder.encode(value, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // If this exception occurs, the unencoded value is used.
                e.printStackTrace();
            }

            builder.append(String.format("%s=%s", key, value));
            index++;
        }
        return builder.toString();
    }


    public static HttpResponse request(HttpRequest request) {
        HttpResponse response;
        String method = request.getMethod();
        switch (method) {
            case HttpRequest.Method.GET:
                response = get(request);
                break;

            case HttpRequest.Method.POST:
                response = post(request);
                break;

            case HttpRequest.Method.POST_JSON:
                response = postJson(request);
                break;

            // An unknown tag produces a response with code -1 and a message naming the tag,
            // without touching the network.
            default:
                response = HttpResponse.getDefaultResponse();
                response.mCode = -1;
                response.mError = "内部请求方式不正确：" + request.getMethod();
        }

        return response;
    }


    private static HttpResponse get(HttpRequest request) {
        HttpResponse response = HttpResponse.getDefaultResponse();

        // GET sends the params in the query string built by builderRequestUrl.
        String url = builderRequestUrl(request.getUrl(), request.getParams());

        HttpURLConnection con = null;
        try {
            URL requestUrl = new URL(url);
            con = (HttpURLConnection) requestUrl.openConnection();
            // Caching is disabled, so a response is never served from the HTTP cache.
            con.setUseCaches(false);
            con.setRequestMethod(METHOD_GET);
            con.setReadTimeout(TIMEOUT_READ);  // 读超时
            con.setConnectTimeout(TIMEOUT_CONNECTION);  // 设置最大连接时间

            // 设置请求头
            if (request.getHeader() != null) {
                for (Map.Entry<String, String> entry : request.getHeader().entrySet()) {
                    // Keys and values are trimmed before being set; a later entry with the same
                    // key replaces an earlier one.
                    con.setRequestProperty(entry.getKey().trim(), entry.getValue().trim());
                }
            }
            con.connect(); // 链接

            // 转换Response
            transformResponse(response, con);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a malformed URL or a timeout, stores the exception message.
            // mCode stays -1 unless the status had already been read.
            response.mError = e.getMessage();

        } finally {
            if (con != null) {
                // Disconnect runs on success and on failure alike.
                con.disconnect();
            }
        }

        return response;
    }

    /**
     * POST sends the params form-encoded in the body, not in the URL. A null params map makes
     * generateAnd throw, and the catch turns that into an error response.
     */
    private static HttpResponse post(HttpRequest request) {
        HttpResponse response = HttpResponse.getDefaultResponse();

        HttpURLConnection con = null;
        try {
            URL url = new URL(request.getUrl());
            con = (HttpURLConnection) url.openConnection();

            //设置连接属性
            con.setConnectTimeout(TIMEOUT_CONNECTION);
            con.setReadTimeout(TIMEOUT_READ);
            // Output must be enabled before getOutputStream is called to write the body.
            con.setDoOutput(true); // 使用 URL 连接进行输出
            con.setDoInput(true); // 使用 URL 连接进行输入
            con.setUseCaches(false); // 忽略缓存
            con.setRequestMethod(METHOD_POST);
            con.setInstanceFollowRedirects(true);

            // 设置请求头
            if (request.getHeader() != null) {
                for (HashMap.Entry<String, String> entry : request.getHeader().entrySet()) {
                    con.setRequestProperty(entry.getKey().trim(), entry.getValue().trim());
                }
            }

            //开始连接
            con.connect();

            //开始写入
            writeStream(con.getOutputStream(), generateAnd(request.getParams()));

            // 转换Response
            transformResponse(response, con);

        } catch (Exception e) {
            e.printStackTrace();
            response.mError = e.getMessage();

        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        return response;

    }

    /**
     * Works like post, except the body is the raw JSON string from getJsonParams. The Content-Type
     * comes from the header that requestPostJson set.
     */
    private static HttpResponse postJson(HttpRequest request) {
        HttpResponse response = HttpResponse.getDefaultResponse();

        HttpURLConnection con = null;
        try {
            URL url = new URL(request.getUrl());
            con = (HttpURLConnection) url.openConnection();

            //设置连接属性
            con.setConnectTimeout(TIMEOUT_CONNECTION);
            con.setReadTimeout(TIMEOUT_READ);
            con.setDoOutput(true); // 使用 URL 连接进行输出
            con.setDoInput(true); // 使用 URL 连接进行输入
            con.setUseCaches(false); // 忽略缓存
            con.setRequestMethod(METHOD_POST);
            con.setInstanceFollowRedirects(true);

            // 设置请求头
            if (request.getHeader() != null) {
                for (HashMap.Entry<String, String> entry : request.getHeader().entrySet()) {
                    con.setRequestProperty(entry.getKey().trim(), entry.getValue().trim());
                }
            }

            //开始连接
            con.connect();

            //开始写入
            writeStream(con.getOutputStream(), request.getJsonParams());

            // 转换Response
            transformResponse(response, con);

        } catch (Exception e) {
            e.printStackTrace();
            response.mError = e.getMessage();

        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        return response;
    }

    private static void transformResponse(HttpResponse response, HttpURLConnection con) throws IOException {
        // getResponseCode sends the request if needed and blocks for the status line, so the body
        // must already have been written.
        response.mCode = con.getResponseCode();  // 返回码

        if (response.isSucceed()) {
            response.mBody = readStream(con.getInputStream()); // 返回正文
        } else {
            // For a non-2xx status the body is not read. mError takes the server's "error" header,
            // which is null when that header is absent.
            response.mError = con.getHeaderField("error");
        }
    }


    /**
     * 读取stream
     */
    private static String readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Reads in 1 KB chunks and decodes the whole body as UTF-8 only at the end, so
            // multi-byte characters split across chunks stay intact.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            return baos.toString(CHARSET_NAME);

        } finally {
            // Also closes the connection's input stream.
            IOUtil.closeIO(baos, inputStream);
        }
    }

    /**
     * 写入字符串到outputstream
     */
    private static void writeStream(OutputStream os, String content) throws IOException {
        DataOutputStream dataOutputStream = null;
        try {
            dataOutputStream = new DataOutputStream(os);
            // getBytes() uses the platform default charset, not CHARSET_NAME.
            dataOutputStream.write(content.getBytes());
            dataOutputStream.flush();
        } finally {
            // Closes both the wrapper and the connection's output stream, ending the request body
            // before the response is read.
            IOUtil.closeIO(dataOutputStream, os);
        }
    }
}
