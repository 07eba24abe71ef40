/*
 * Performs HTTP requests over HttpURLConnection, either synchronously through get, put, post,
 * patch and delete, or on a BackgroundTask whose result goes to the registered listener's
 * onResponse or onError. Every path runs through execute. It opens the connection, registers a
 * disconnect task with the cancel trigger and applies headers. It optionally gzips and streams the
 * body, follows 301 and 302 by recursion, and reads the gzip, deflate or plain response in
 * fixed-size chunks. Status code, content type and length, response headers and body are kept in
 * instance fields shared by every request on this instance, and the getters read them.
 */
package com.seldezo.network;

import android.net.TrafficStats;

import com.seldezo.core.ServiceLocator;
import com.seldezo.util.ArrayUtils2;
import com.seldezo.util.BackgroundTask;
import com.seldezo.util.StringUtils;
import com.seldezo.util.TriggerQueue;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

public class HttpClientImpl implements HttpClient {

	// Types.

	public static class TrustManagerWrapper implements X509TrustManager {

		// Variables.

		private final X509TrustManager wrappedTrustManager;				// The trust manager we are wrapping.

		// Constructor.

		public TrustManagerWrapper(X509TrustManager certificateKeyStoreTrustManager) {
			wrappedTrustManager = certificateKeyStoreTrustManager;
		}

		// Wraps each certificate of the chain.

		private X509Certificate[] wrapCertificates(X509Certificate[] chain)
		{
			// A null or empty chain is returned as is; otherwise each certificate is placed in a
			// CertificateWrapper in a new array of the same length, leaving the caller's array
			// untouched.
			if ((chain != null) && (chain.length > 0))
			{
				X509Certificate[] wrappedChain = new X509Certificate[chain.length];
				for (int i = 0; i < chain.length; i++)
				{
					wrappedChain[i] = new CertificateWrapper(chain[i]);
				}
				return wrappedChain;
			}
			return chain;
		}

		// Overrides X509TrustManager.

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			// The wrapped manager judges the wrapped chain, so any CertificateException it throws
			// passes straight through to the TLS handshake.
			wrappedTrustManager.checkClientTrusted(wrapCertificates(chain), authType);
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			wrappedTrustManager.checkServerTrusted(wrapCertificates(chain), authType);
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			// Accepted issuers come directly from the wrapped manager and are not wrapped.
			return wrappedTrustManager.getAcceptedIssuers();
		}

	}

	// Constants.

	private static final String LOG_TAG = "(HTTPCLIENTIMPL)"; //$NON-NLS-1$
	/**
	 * Used as both the connect and the read timeout, in milliseconds.
	 */
	private static final int DEFAULT_TIMEOUT = 10000;
	/**
	 * Size of each response chunk; every stored chunk but the last is exactly this long.
	 */
	private static final int BUFFER_SIZE = 1024;


	// Variables.
	
	private int timeout = DEFAULT_TIMEOUT;							// Network transaction timeout, in milliseconds.
	private long contentLength;										// Content length received by HTTP client.
	private String contentType;										// Content type received by HTTP client.
	private int statusCode;											// Status code received by HTTP client.
	/**
	 * One array per chunk read; null when no bytes were kept, as with an empty body or
	 * discardBody.
	 */
	private byte responseBody[][];										// Body received by HTTP client.
	/**
	 * Applied after the per-call headers and the user agent, so an entry here replaces a
	 * same-named one; postAsync also passes this table as the per-call headers.
	 */
	private final Hashtable<String, String> headers = new Hashtable<String, String>(); // Extra HTTP headers sent with every request.
	private Map<String, List<String>> responseHeaders;				// Response headers.
	private HttpClientListener listener;							// HTTP response listener.
	/**
	 * When true, chunks are still passed to listener.onData on status 200 but are not stored in
	 * responseBody.
	 */
	private boolean discardBody;									// User has asked to not save body to memory. 
	/**
	 * When false, any final status other than 200 becomes an error result with the message "http"
	 * plus the code.
	 */
	private boolean acceptErrorResponses = false;					// True if it is necessary to return response body with status code != 200.	
	
	// Constructor.
	
	public HttpClientImpl() {
		reset();
	}
	
	/**
	 * Clears the result fields before an asynchronous post, put or delete starts; responseHeaders
	 * keeps its previous value.
	 */
	private synchronized void reset() {
		responseBody = null;
		contentLength = 0;
		contentType = ""; //$NON-NLS-1$
		statusCode = -1;
	}
	
	// Overrides HttpClient.
	
	@Override
	public void setTimeout(int value) {
		timeout = value;
	}

	@Override
	public boolean isAcceptErrorResponses() {
		return acceptErrorResponses;
	}

	@Override
	public long getContentLength() {
		return contentLength;
	}

	@Override
	public String getContentType() {
		return contentType;
	}

	@Override
	public void setDiscardBody(boolean value) {
		discardBody = value;
	}
	
	@Override
	public void setAcceptErrorResponses(boolean value) {
		acceptErrorResponses = value;
	}
	
	@Override
	public void addHeader(String name, String value) {
		// Hashtable replaces an existing value for the same name and throws NullPointerException
		// for a null name or value.
		headers.put(name,value);
	}
	
	/**
	 * Returns at once; the result reaches the listener from a background thread. Unlike the post,
	 * put and delete starters, it does not call reset first.
	 */
	@Override
	public void startGet(final String url, final String userAgent, final boolean requestGzipEncoding,
			final boolean ignoreInvalidHttpsCertificates, final TriggerQueue cancelTrigger) {
		
		// Get data in background.
		
		getAsync(url, userAgent, requestGzipEncoding, ignoreInvalidHttpsCertificates, cancelTrigger);
	}

	@Override
	public HttpResult get(String url, String userAgent, boolean requestGzipEncoding,
			boolean ignoreInvalidHttpsCertificates, TriggerQueue cancelTrigger) {
		// Passes the shared headers as the per-call headers too, and allows up to 9 redirects
		// because execute recurses only while maxRedirects exceeds 1.
		return execute(HttpMethod2.GET, url, null, headers, "application/json", userAgent, requestGzipEncoding, 10, ignoreInvalidHttpsCertificates, cancelTrigger, false);
	}
	
	@Override
	public HttpResult put(
			String url,
			List<byte[]> requestBody,
			Map<String, String> headers,
			String contentType,
			String userAgent,
			boolean requestGzipEncoding,
			int maxRedirects,
			boolean ignoreInvalidHttpsCertificates,
			TriggerQueue cancelTrigger) {
		return execute(HttpMethod2.PUT, url, requestBody, headers, contentType, userAgent, requestGzipEncoding, maxRedirects, ignoreInvalidHttpsCertificates, cancelTrigger, false);
	}

	@Override
	public void postJson(String url, JSONObject postData, String userAgent, boolean requestGzipEncoding,
			boolean ignoreInvalidHttpsCertificates, TriggerQueue cancelTrigger, boolean compress) {
		
		// Post JSON in background.
	
		byte[] raw = StringUtils.toUtf8Bytes(postData != null ? postData.toString() : null);
		
		// Reset happens before the background task starts, so the getters report cleared values
		// until the request finishes. A null postData gives null bytes, then a null list, and
		// execute sends no body.
		reset();
		postAsync(url, wrapInList(raw), "application/json", userAgent, requestGzipEncoding, ignoreInvalidHttpsCertificates, cancelTrigger, compress);
	}

	@Override
	public void postBytes(String url, byte[] bytes, String contentType,
			String userAgent, boolean requestGzipEncoding, boolean ignoreInvalidHttpsCertificates,
			TriggerQueue cancelTrigger, boolean compress) {
		
		// Post in background.

		reset();
		postAsync(url, wrapInList(bytes), contentType, userAgent, requestGzipEncoding, ignoreInvalidHttpsCertificates, cancelTrigger, compress);
	}

	@Override
	public void postList(String url, List<byte[]> bytes, String contentType,
			String userAgent, boolean requestGzipEncoding, boolean ignoreInvalidHttpsCertificates,
			TriggerQueue cancelTrigger, boolean compress) {
		
		// Post in background.

		reset();
		postAsync(url, bytes, contentType, userAgent, requestGzipEncoding, ignoreInvalidHttpsCertificates, cancelTrigger, compress);
	}

	@Override
	public void putBytes(
			String url,
			byte[] requestBody,
			String contentType,
			String userAgent,
			boolean requestGzipEncoding,
			boolean ignoreInvalidHttpsCertificates,
			TriggerQueue cancelTrigger) {
		reset();
		// putAsync sends an empty map as per-call headers; only the shared headers table applies.
		putAsync(url, wrapInList(requestBody), contentType, userAgent, requestGzipEncoding, ignoreInvalidHttpsCertificates, cancelTrigger);
	}

	@Override
	public void deleteAsyncWithMap(
			String url,
			String contentType,
			Map<String, String> map,
			String userAgent,
			boolean requestGzipEncoding,
			boolean ignoreInvalidHttpsCertificates,
			TriggerQueue cancelTrigger) {
		reset();
		deleteAsync(url, map, contentType, userAgent, requestGzipEncoding, ignoreInvalidHttpsCertificates, cancelTrigger);
	}
	
	@Override
	public void setListener(HttpClientListener value) {
		listener = value;
	}
	
	@Override
	public byte[][] getResponseBody() {
		return responseBody;
	}
	
	@Override
	public int getStatusCode() {
		return statusCode;
	}

	@Override
	public String getHeader(String name) {
		// Reads the field once so a request finishing on another thread cannot swap the map
		// mid-lookup; returns the first value listed for the name.
		final Map<String, List<String>> h = responseHeaders;
		if (h != null) {
			List<String> hdr = h.get(name);
			return hdr == null || hdr.isEmpty() ? null : hdr.get(0);
		}
		
		return null;
	}
	
	// Network.
	
	@Override
	public HttpResult post(
			String url,
			List<byte[]> requestBody,
			Map<String, String> headers,
			String contentType,
			String userAgent,
			boolean requestGzipEncoding,
			int maxRedirects,
			boolean ignoreInvalidHttpsCertificates,
			TriggerQueue cancelTrigger,
			boolean compress) {
		return execute(HttpMethod2.POST, url, requestBody, headers, contentType, userAgent, requestGzipEncoding, maxRedirects, ignoreInvalidHttpsCertificates, cancelTrigger, compress);
	}

	@Override
	public HttpResult patch(
			String url,
			List<byte[]> requestBody,
			Map<String, String> headers,
			String contentType,
			String userAgent,
			boolean requestGzipEncoding,
			int maxRedirects,
			boolean ignoreInvalidHttpsCertificates,
			TriggerQueue cancelTrigger) {
		return execute(HttpMethod2.PATCH, url, requestBody, headers, contentType, userAgent, requestGzipEncoding, maxRedirects, ignoreInvalidHttpsCertificates, cancelTrigger, false);
	}

	@Override
	public HttpResult delete(
			String url,
			Map<String, String> headers,
			String contentType,
			String userAgent,
			boolean requestGzipEncoding,
			boolean ignoreInvalidHttpsCertificates,
			TriggerQueue cancelTrigger) {
		// DELETE is sent without a body and with the same 10-redirect budget as get.
		return execute(HttpMethod2.DELETE, url, null, headers, contentType, userAgent, requestGzipEncoding, 10, ignoreInvalidHttpsCertificates, cancelTrigger, false);
	}

	private HttpResult execute(
			HttpMethod2 method,
			String url,
			List<byte[]> requestBody,
			Map<String, String> customHeaders,
			String contentType,
			final String userAgent,
			boolean requestGzipEncoding,
			int maxRedirects,
			boolean ignoreInvalidHttpsCertificates,
			TriggerQueue cancelTrigger,
			boolean compress) {

		// Prepare to communicate with server.

		HttpURLConnection urlConnection = null;
		// Kept so the same task can be removed from the trigger before a redirect and again in
		// finally.
		Runnable cancelTask = null;
		// The uncompressed body, so a redirected request compresses it only once.
		List<byte[]> originalBody = requestBody;

		// Set up the connection.
		try {
			URL u = new URL(url);
			urlConnection = (HttpURLConnection)u.openConnection();

			if (urlConnection == null)
				throw new Exception("Invalid connection"); //$NON-NLS-1$

			if (cancelTrigger != null) {
				HttpURLConnection uc = urlConnection;
				// Firing the trigger disconnects this connection from the trigger's thread, so a
				// blocked connect or read fails and falls into the catch blocks below.
				cancelTask = () -> this.disconnect(uc);
				cancelTrigger.add(cancelTask);
			}

			// Builds a TLS context around the platform's default X509 trust manager, initialized
			// with a null KeyStore so the system store is used, wrapped in TrustManagerWrapper.
			// Any failure, including the cast for a non-HTTPS connection, is swallowed and the
			// default socket factory stays in place.
			if (ignoreInvalidHttpsCertificates) {
				// Wrap the default X509 trust manager.

				try {
					TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
					tmf.init((KeyStore) null);

					X509TrustManager x509Tm = null;
					TrustManager[] trustManagers = tmf.getTrustManagers();
					for (TrustManager tm : trustManagers) {
						if (tm instanceof X509TrustManager) {
							x509Tm = (X509TrustManager) tm;
							break;
						}
					}

					TrustManagerWrapper wrappedTm = new TrustManagerWrapper(x509Tm);
					SSLContext sslContext = SSLContext.getInstance("TLS"); //$NON-NLS-1$
					sslContext.init(null, new TrustManager[] { wrappedTm }, null);
					((HttpsURLConnection)urlConnection).setSSLSocketFactory(sslContext.getSocketFactory());
				}
				catch (Throwable ignored) {
				}
			}

			// With a null method, HttpURLConnection keeps its default GET.
			if (method != null)
				urlConnection.setRequestMethod(method.verb);

			urlConnection.setAllowUserInteraction(false);
			// The connection follows redirects it can handle itself; any 301 or 302 it returns
			// unfollowed is handled by the branch below.
			urlConnection.setInstanceFollowRedirects(true);
			urlConnection.setConnectTimeout(timeout);
			urlConnection.setReadTimeout(timeout);
			
			// Sent on every request; the reader below decodes both encodings.
			urlConnection.setRequestProperty("Accept-Encoding", "gzip,deflate"); //$NON-NLS-1$ //$NON-NLS-2$

			// Add custom headers.

			for (Map.Entry<String, String> entry : customHeaders.entrySet())
				urlConnection.setRequestProperty(entry.getKey(), entry.getValue());

			if (!StringUtils.isNullOrEmpty(userAgent))
				urlConnection.setRequestProperty("User-Agent", userAgent); //$NON-NLS-1$

			// Shared headers go last, so they override same-named per-call headers and the
			// User-Agent.
			for (Enumeration<String> it = headers.keys(); it.hasMoreElements();) {
				String header = it.nextElement();
				urlConnection.setRequestProperty(header, headers.get(header));
			}

			// Send request.
			
			if (requestBody != null && !requestBody.isEmpty()) {
				// The whole body becomes one gzip array here; originalBody keeps the uncompressed
				// pieces so a redirect compresses afresh.
				if (compress) {
					byte[] compressed = gzipCompress(requestBody);
					urlConnection.setRequestProperty("Content-Encoding", "gzip");
					requestBody = Collections.singletonList(compressed);
				}
				// Sums only non-null pieces: pieces of 3 and 5 bytes plus a null give 8. At 0 no
				// output stream is opened and the request goes without a body.
				int len = 0;
				for (byte[] bb : requestBody) {
					if (bb != null)
						len += bb.length;
				}
				if (len > 0) {
					urlConnection.setDoOutput(true);
					// Fixed-length streaming avoids buffering the body, and the written bytes
					// match len because both loops skip the same null pieces.
					urlConnection.setFixedLengthStreamingMode(len);
					if (!StringUtils.isNullOrEmpty(contentType)) {
						urlConnection.setRequestProperty("Content-Type", contentType);
					}
					urlConnection.setRequestProperty("Content-Length", Integer.toString(len));
					OutputStream os = urlConnection.getOutputStream();
					for (byte[] bb : requestBody)
						if (bb != null)
							os.write(bb);
					os.flush();
				}
			}
			
			// Tags sockets used by this thread for Android traffic statistics.
			TrafficStats.setThreadStatsTag(10000);
			
			// Connect.
			
			urlConnection.connect();
			// Checked after connect so a cancel during connection setup stops before the status is
			// read.
			if (cancelTrigger != null && cancelTrigger.isTriggered())
				throw new Exception("cancelled");

			// Stored before anything can throw, so the catch results carry this code; if an
			// earlier step fails, they carry whatever value the field held before.
			statusCode = urlConnection.getResponseCode();
			if (statusCode != HttpURLConnection.HTTP_OK) {
				if (statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == HttpURLConnection.HTTP_MOVED_TEMP) {
					// This is a permanent or temporary redirect. Redirect automatically.
					if (maxRedirects > 1) {
						String location = urlConnection.getHeaderField("Location");
						// A Location equal to the current URL, ignoring case, is not followed,
						// which ends a self-redirect loop.
						if (!StringUtils.isNullOrEmpty(location) && !location.equalsIgnoreCase(url)) {
							// The recursive call registers its own task for its own connection.
							if (cancelTask != null)
								cancelTrigger.remove(cancelTask);
							return execute(method, location, originalBody,
									customHeaders, contentType, userAgent,
									requestGzipEncoding, maxRedirects - 1,
									ignoreInvalidHttpsCertificates, cancelTrigger,
									compress);
						}
					}
				}

				// Other non-200 codes, and redirects not followed, land here.
				if (!acceptErrorResponses) {
					throw new Exception("http " + statusCode); //$NON-NLS-1$
				}
			}

			// Download response body.

			String encoding = urlConnection.getContentEncoding();
			this.contentType = urlConnection.getContentType();
			contentLength = urlConnection.getContentLength();
			responseHeaders = urlConnection.getHeaderFields();

			// A non-200 status reads the error stream instead of the input stream, through the
			// same decoder.
			InputStream is;
			if (encoding != null && encoding.equalsIgnoreCase("gzip")) {
				is = (statusCode == HttpURLConnection.HTTP_OK)
						? new GZIPInputStream(urlConnection.getInputStream())
						: new GZIPInputStream(urlConnection.getErrorStream());
			} else if (encoding != null && encoding.equalsIgnoreCase("deflate")) {
				is = (statusCode == HttpURLConnection.HTTP_OK)
						? new InflaterInputStream(urlConnection.getInputStream(), new Inflater())
						: new InflaterInputStream(urlConnection.getErrorStream(), new Inflater());
			} else {
				is = (statusCode == HttpURLConnection.HTTP_OK)
						? new BufferedInputStream(urlConnection.getInputStream())
						: new BufferedInputStream(urlConnection.getErrorStream());
			}

			// Fills one buffer across reads; a full buffer is stored or passed on as is and a
			// fresh one allocated. At end of stream only the filled part is copied, so 2500 bytes
			// give chunks of 1024, 1024 and 452.
			byte[] buffer = null;
			int offset = 0;
			int len = 0;

			final List<byte[]> result = new ArrayList<>();
			while (true) {
				if (buffer == null)
					buffer = new byte[BUFFER_SIZE];

				// Checked before every read so a cancel stops the download between chunks.
				if (cancelTrigger != null && cancelTrigger.isTriggered())
					throw new Exception("cancelled");

				// A read may return fewer bytes than requested; offset accumulates them until the
				// buffer is full.
				len = is.read(buffer, offset, buffer.length - offset);
				if (len == -1) {
					if (offset > 0) {
						byte[] chunk = ArrayUtils2.copyOfRange(buffer, 0, offset);
						if (chunk != null) {
							if (!discardBody)
								result.add(chunk);

							if ((statusCode == HttpURLConnection.HTTP_OK) && (listener != null)) {
								listener.onData(chunk);
							}
						}
					}
					break;
				}
				if (len > 0) {
					offset += len;
					if (offset >= buffer.length) {
						if (!discardBody)
							result.add(buffer);

						if ((statusCode == HttpURLConnection.HTTP_OK) && (listener != null)) {
							listener.onData(buffer);
						}

						offset = 0;
						buffer = null;
					}
				}
			}
			// Null when nothing was stored, matching the field's reset value.
			responseBody = result.isEmpty() ? null : result.toArray(new byte[0][0]);
			// Error text is the body decoded as UTF-8, and is null only for status 200.
			String errorText = statusCode == 200 ? null : StringUtils.decodeUtf8Chunks(responseBody);
			return  new HttpResult(statusCode == HttpURLConnection.HTTP_OK,
					responseBody,
					statusCode,
					errorText);
		}
		catch (SocketTimeoutException ignored) {
			// Timeouts and out-of-memory errors get fixed messages; any other failure uses the
			// exception's message, and all three return no data.
			return new HttpResult(false, null, statusCode, "timeout"); //$NON-NLS-1$
		}
		catch (OutOfMemoryError ignored) {
			return new HttpResult(false, null, statusCode, "no memory"); //$NON-NLS-1$
		}
		catch (Throwable ex) {
			return new HttpResult(false, null, statusCode, ex.getMessage());
		}
		finally {
			// Runs on success, on failure and after a redirect's recursive call returns, so each
			// connection in a redirect chain is disconnected.
			disconnect(urlConnection);
			if ((cancelTrigger != null) && (cancelTask != null)) {
				cancelTrigger.remove(cancelTask);
			}
		}
	}

	/**
	 * Each piece is written and flushed in order, and close completes the gzip stream before the
	 * bytes are taken. A null piece or any other failure is logged and rethrown as
	 * RuntimeException, which execute turns into an error result.
	 */
	private static byte[] gzipCompress(List<byte[]> requestBody) {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		try {
			OutputStream gzipOut = new GZIPOutputStream(bao);
			for (byte[] bytes : requestBody) {
				gzipOut.write(bytes);
				gzipOut.flush();
			}
			gzipOut.close();
			bao.close();
			return bao.toByteArray();
		} catch (Throwable th) {
			ServiceLocator.getAppLogger().logError(LOG_TAG + " Compression error", th);
			throw new RuntimeException(th);
		}
	}

	/**
	 * Ignores null and swallows errors, because it can run twice for one connection: once from the
	 * cancel trigger and once from finally.
	 */
	private static void disconnect(HttpURLConnection c) {
		if (c == null)
			return;

		try {
			c.disconnect();
		}
		catch (Throwable ignored) {
		}
	}

	private void getAsync(final String url, final String userAgent, final boolean requestGzipEncoding,
			final boolean ignoreInvalidHttpsCertificates, final TriggerQueue cancelTrigger) {
		// The listener is notified on the task's thread, not on the caller's.
		new BackgroundTask("http get") {
			
			@Override
			public void run() {
				HttpResult r = get(url, userAgent, requestGzipEncoding, ignoreInvalidHttpsCertificates,
						cancelTrigger);
				notifyListener(r);
			}
		}.start();
	}

	private void postAsync(final String url, final List<byte[]> requestBody, final String contentType, final String userAgent,
			final boolean requestGzipEncoding, final boolean ignoreInvalidHttpsCertificates, final TriggerQueue cancelTrigger,
			final boolean compress) {
		new BackgroundTask("http post") {
			
			@Override
			public void run() {
				// The shared headers table is passed as the per-call headers, so it is applied
				// twice with the same values.
				HttpResult r = post(url, requestBody, headers, contentType, userAgent,
						requestGzipEncoding, 10, ignoreInvalidHttpsCertificates,
						cancelTrigger, compress);
				notifyListener(r);
			}
		}.start();
	}

	private void putAsync(final String url, final List<byte[]> requestBody, final String contentType, final String userAgent,
			final boolean requestGzipEncoding, final boolean ignoreInvalidHttpsCertificates, final TriggerQueue cancelTrigger) {
		new BackgroundTask("http put") {
			
			@Override
			public void run() {
				HttpResult r = put(url, requestBody, new HashMap<>(), contentType, userAgent,
						requestGzipEncoding, 10, ignoreInvalidHttpsCertificates,
						cancelTrigger);
				notifyListener(r);
			}
		}.start();
	}

	private void deleteAsync(
			final String url,
			final Map<String, String> headers,
			final String contentType,
			final String userAgent,
			final boolean requestGzipEncoding,
			final boolean ignoreInvalidHttpsCertificates,
			final TriggerQueue cancelTrigger) {
		new BackgroundTask("http delete") {
			
			@Override
			public void run() {
				HttpResult r = delete(url, headers, contentType, userAgent, requestGzipEncoding, ignoreInvalidHttpsCertificates,
						cancelTrigger);
				notifyListener(r);
			}
		}.start();
	}

	private void notifyListener(HttpResult result) {
		// Reads the listener once so a concurrent setListener cannot change it between the check
		// and the call. Success means status 200. Otherwise the status, text and data go to
		// onError, with null data when an exception ended the request.
		final HttpClientListener l = listener;
		if (l != null) {
			if (result.success)
				l.onResponse(this, result.data);
			else
				l.onError(this, result.status, result.text, result.data);
		}
	}

	private List<byte[]> wrapInList(byte[] requestBody) {
		// A null body stays null so execute sends no body; otherwise it returns a new mutable
		// one-element list.
		if (requestBody == null) {
			return null;
		}
		List<byte[]> list = new ArrayList<>();
		list.add(requestBody);
		return list;
	}

	/**
	 * Maps each request kind to the verb string given to setRequestMethod.
	 */
	public enum HttpMethod2 {
		POST("POST"),
		PUT("PUT"),
		PATCH("PATCH"),
		DELETE("DELETE"),
		GET("GET");

		private final String verb;

		HttpMethod2(String verb) {
			this.verb = verb;
		}
	}
}
