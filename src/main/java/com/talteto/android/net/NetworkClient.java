/*
 * Sends form requests through one Apache HttpClient per instance and turns HTTP status codes into
 * exceptions. The public post methods all funnel into request(). It adds two fixed form fields,
 * builds the request with buildRequest and sets timeouts and headers. It then executes the request
 * with the instance's context and checks the status before returning a ResponseReader. signedPost
 * first validates the stored LoginInfo and appends the user id and verification code. Checked
 * exceptions, including the HttpException subclasses, escape undeclared through sneakyThrow, so
 * callers must catch HttpException explicitly.
 */
package com.talteto.android.net;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScheme;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;

import com.talteto.android.bean.LoginInfo;

public final class NetworkClient {

    private static boolean debug = false;

    private BasicHttpContext httpContext;
    private DefaultHttpClient httpClient;
    private LoginInfo loginInfo;
    /**
     * These three objects are static, so every NetworkClient instance registers the same
     * interceptor and handler objects.
     */
    private static HttpRequestInterceptor requestInterceptor = new AuthInterceptor();
    private static HttpResponseInterceptor responseInterceptor = new ResponseInterceptor();
    private static HttpRequestRetryHandler retryHandler = new RetryHandler();

    public NetworkClient() {
        HttpParams params = new BasicHttpParams();

        // Caps the pool at 10 connections in total, so requests beyond that wait for one to be
        // released.
        ConnManagerParams.setMaxTotalConnections(params, 10);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));

        ClientConnectionManager cm = new ThreadSafeClientConnManager(params,
                schemeRegistry);

        this.httpClient = new DefaultHttpClient(cm, params);

        AuthScheme authScheme = new BasicScheme();
        // Starts with an empty credentials provider, which AuthInterceptor queries on each
        // request; while nothing is stored there it adds no credentials.
        httpClient.setCredentialsProvider(new BasicCredentialsProvider());
        this.httpContext = new BasicHttpContext();
        this.httpContext.setAttribute("preemptive-auth", authScheme);

        // Index 0 puts AuthInterceptor ahead of the client's other request interceptors, so the
        // auth state it fills is already set when they run.
        this.httpClient.addRequestInterceptor(requestInterceptor, 0);
        this.httpClient.addResponseInterceptor(responseInterceptor);

    }

    public NetworkClient(LoginInfo li) {
        this();
        this.loginInfo = li;
    }

    /**
     * Returns the reader only for a 200 response; the statuses handled below throw instead. URI
     * and transport failures also become HttpException.
     */
    private ResponseReader request(String url, ArrayList<NameValuePair> parameters, String httpMethod) {
        try {

            Log.d("HttpClient", "Sending " + httpMethod + " request to " + url);

            URI uri = toUri(url);

            // A null list is replaced, but a non-null list is changed in place. A caller reusing
            // one list for two calls therefore sends aver and src twice.
            if (parameters == null) {
                parameters = new ArrayList<NameValuePair>();
            }

            // aver=1 and src=4 are added every time, but only a POST body carries the list, since
            // buildRequest ignores the parameters for DELETE and GET.
            parameters.add(new BasicNameValuePair("aver", String.valueOf(1)));
            parameters.add(new BasicNameValuePair("src", String.valueOf(4)));

            HttpUriRequest httpRequest = buildRequest(httpMethod, uri, parameters);

            HttpParams params = httpRequest.getParams();
            HttpConnectionParams.setConnectionTimeout(params, 30000);
            HttpConnectionParams.setSoTimeout(params, 30000);

            httpClient.setHttpRequestRetryHandler(retryHandler);

            httpRequest.addHeader("Accept-Encoding", "gzip, deflate");
            httpRequest.addHeader("Accept-Charset", "UTF-8,*;q=0.5");

            HttpResponse response = null;
            ResponseReader responseReader = null;

            // A failed execute, including one the retry handler has given up on, becomes
            // HttpException with a fixed message and the original cause.
            try {
                response = httpClient.execute(httpRequest, httpContext);
                responseReader = new ResponseReader(response);
            } catch (ClientProtocolException e) {
                Log.e("HttpClient", e.getMessage(), e);
                throw new HttpException("网络连接错误", e);
            } catch (IOException e) {
                throw new HttpException("网络连接错误", e);
            }

            if (response != null) {

                String message = "";
                int statusCode = response.getStatusLine().getStatusCode();
                StringBuilder alertBuilder = new StringBuilder();

                // This first switch only picks a text for the debug log; the second switch decides
                // what is thrown.
                switch (statusCode) {
                    case HttpStatus.SC_OK:
                        break;
                    case HttpStatus.SC_NOT_MODIFIED:
                        break;
                    case HttpStatus.SC_BAD_REQUEST:
                        message = "The request was invalid.  An accompanying error message will explain why. This is the status code will be returned during rate limiting.";
                        break;
                    case HttpStatus.SC_UNAUTHORIZED:
                        message = "Authentication credentials were missing or incorrect.";
                        break;
                    case HttpStatus.SC_FORBIDDEN:
                        message = "The request is understood, but it has been refused.  An accompanying error message will explain why.";
                        break;
                    case HttpStatus.SC_NOT_FOUND:
                        message = "The URI requested is invalid or the resource requested, such as a user, does not exists.";
                        break;
                    case HttpStatus.SC_NOT_ACCEPTABLE:
                        message = "Returned by the Search API when an invalid format is specified in the request.";
                        break;
                    case HttpStatus.SC_INTERNAL_SERVER_ERROR:
                        message = "Something is broken.  Please post to the group so the Weibo team can investigate.";
                        break;
                    case HttpStatus.SC_BAD_GATEWAY:
                        message = "Weibo is down or being upgraded.";
                        break;
                    case HttpStatus.SC_SERVICE_UNAVAILABLE:
                        message = "Service Unavailable: The Weibo servers are up, but overloaded with requests. Try again later. The search and trend methods use this to indicate when you are being rate limited.";
                        break;
                    default:
                        message = "";
                }

                Log.d("HttpClient", message);

                // This prefix is used only for 401 and unlisted statuses. Example: a 418 gives
                // "418:网络连接错误" and a newline followed by the response body, with code 418.
                alertBuilder.append(statusCode + ":网络连接错误").append("\n");

                // 400, 404 and 406 throw HttpException, and 401 throws UnauthorizedException with
                // the body appended. 403 throws StatusException, and 500, 502 and 503 throw
                // ServiceUnavailableException. Each exception carries the status as its code.
                switch (statusCode) {
                    case HttpStatus.SC_OK:
                        break;
                    case HttpStatus.SC_NOT_MODIFIED:

                    case HttpStatus.SC_BAD_REQUEST:
                    case HttpStatus.SC_NOT_FOUND:
                    case HttpStatus.SC_NOT_ACCEPTABLE:
                        throw new HttpException("服务器请求失败", statusCode);
                    case HttpStatus.SC_UNAUTHORIZED:
                        throw new UnauthorizedException(alertBuilder.append(responseReader.readString()).toString(), statusCode);

                    case HttpStatus.SC_FORBIDDEN:
                        throw new StatusException("服务器请求失败", statusCode);

                    case HttpStatus.SC_INTERNAL_SERVER_ERROR:
                    case HttpStatus.SC_BAD_GATEWAY:
                    case HttpStatus.SC_SERVICE_UNAVAILABLE:
                        throw new ServiceUnavailableException("服务器暂时不可用", statusCode);
                    default:
                        throw new HttpException(alertBuilder.append(responseReader.readString()).toString(), statusCode);
                }

            } else {
                Log.e("HttpClient", "response is null");
            }

            return responseReader;
        } catch (Throwable t) {
            // Checked exceptions pass through undeclared
            throw sneakyThrow(t);
        }

    }

    /**
     * Matching is case-insensitive. POST gets a UTF-8 form body and DELETE gets none. Any other
     * method string, including an unknown one, becomes a GET without the parameters.
     */
    private static HttpUriRequest buildRequest(String httpMethod, URI uri, ArrayList<NameValuePair> parameters) {

        HttpUriRequest httpRequest = null;

        if (httpMethod.equalsIgnoreCase("POST")) {
            HttpPost httpPost = new HttpPost(uri);
            // Turning off expect-continue sends the body at once instead of first waiting for a
            // 100 Continue reply.
            httpPost.getParams().setBooleanParameter("http.protocol.expect-continue", false);

            try {
                // An unsupported encoding arrives as an IOException subtype and is rethrown
                // undeclared as HttpException.
                httpPost.setEntity(parameters != null ? new UrlEncodedFormEntity(parameters, "UTF-8") : null);
            } catch (IOException e) {
                throw sneakyThrow(new HttpException(e.getMessage(), e));
            }

            httpRequest = httpPost;
        } else if (httpMethod.equalsIgnoreCase("DELETE")) {
            httpRequest = new HttpDelete(uri);
        } else {
            httpRequest = new HttpGet(uri);
        }

        return httpRequest;
    }

    /**
     * A malformed URL becomes HttpException "Invalid URL.". The parse error is logged but not
     * attached as the cause.
     */
    private static URI toUri(String url) throws HttpException {
        URI uri = null;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            Log.e("HttpClient", e.getMessage(), e);
            throw new HttpException("Invalid URL.");
        }

        return uri;
    }

    public final ResponseReader post(String url) {
        return request(url, null, "POST");
    }

    public final ResponseReader authorizedPost(String url, ArrayList parameters) {
        return signedPost(url, parameters);
    }

    /**
     * Only replaces the login data; its validity is checked on each signedPost call, not here.
     */
    public final void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    /**
     * Throws HttpException with code 1005000 before any network work unless a LoginInfo is set
     * with uid >= 0, a non-empty verifyCode and an expireTime not yet passed. Example: one built
     * with the no-argument constructor passes for one hour, and its default uid of 0 passes the
     * uid test.
     */
    public final ResponseReader signedPost(String url, ArrayList parameters) {
        if (loginInfo == null || loginInfo.uid < 0 || TextUtils.isEmpty(this.loginInfo.verifyCode) || loginInfo.expireTime < 0 || loginInfo.expireTime < System.currentTimeMillis()) {
            throw sneakyThrow(new HttpException("等待登录", 1005000));
        }

        // The raw list must hold NameValuePair objects. The caller's list gains u_id and
        // verify_code in place, and request then adds aver and src.
        if (parameters == null) {
            parameters = new ArrayList<NameValuePair>();
        }

        parameters.add(new BasicNameValuePair("u_id", String.valueOf(loginInfo.uid)));
        parameters.add(new BasicNameValuePair("verify_code", loginInfo.verifyCode));

        return request(url, parameters, "POST");

    }

    /**
     * Posts the given fields as they are, without the login fields.
     */
    public final ResponseReader postForm(String url, ArrayList parameters) {
        return request(url, parameters, "POST");
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
