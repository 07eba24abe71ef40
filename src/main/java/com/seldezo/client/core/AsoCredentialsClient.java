/*
 * Fetches account credentials from a URL with an HTTP GET, parses the JSON reply and reports
 * either the credentials or a failure code to a listener. Each requestCredentials call uses its
 * own HttpClientImpl and detaches the listener as soon as a response or an error arrives. Results
 * go through reportError or reportCredentials, which post to the runner when one is given and
 * otherwise call the listener directly.
 */
package com.seldezo.client.core;

import android.net.Uri;

import com.seldezo.accounts.AccountType;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.network.HttpClientListener;
import com.seldezo.network.NoOpHttpClientListener;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.Runner;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;

import org.json.JSONObject;

/**
 * Requests ASO credentials from a link and reports them to a listener.
 */
public class AsoCredentialsClient {
  /**
   * Private failure codes still reach the listener as plain ints: 2 for missing or malformed
   * replies, code "503" and HTTP errors, and 3 for replies missing required fields.
   */
  private static final int FAILURE_RETRY = 2;
  private static final int FAILURE_INVALID = 3;

  /**
   * Reported only when the reply's "code" is "500", compared case-insensitively.
   */
  public final static int FAILURE_FATAL = 1;

  public AsoCredentialsClient(Runner runner, CredentialsListener listener) {
    this.runner = runner;
    this.listener = listener;
  }

  private static String getSubdomain(String url) {
    try {
      Uri uri = Uri.parse(url);
      String domain = uri.getHost();
      if (!ImageUtils.isNullOrEmpty(domain) && domain.contains(".")) {
        int i = domain.indexOf('.');
        return domain.substring(0, i);
      }
    } catch (Exception e) {
      // Nothing to do here.
    }
    return null;
  }

  public void requestCredentials(final String url) {
    final HttpClientImpl httpClient = new HttpClientImpl();
    final long started = ServerClock.elapsedRealtime();
    httpClient.setListener(new NoOpHttpClientListener() {
      @Override
      public void onResponse(HttpClient instance, byte[][] response) {
        httpClient.setListener((HttpClientListener) null);
        if (response == null) {
          LogHelper.logError("(ASO) Received an empty response in " + (ServerClock.elapsedRealtime() - started) + " ms");
          reportError(FAILURE_RETRY);
          return;
        }
        String str = ImageUtils.nullToEmpty(StringUtils.decodeUtf8Chunks(response));
        JSONObject obj;
        try {
          obj = new JSONObject(str);
        } catch (Throwable t) {
          LogHelper.logError("(ASO) Received a bad json " + (ServerClock.elapsedRealtime() - started) + " ms: " + str);
          reportError(FAILURE_RETRY);
          return;
        }
        do {
          try {
            String code = StringUtils.nullToEmpty(obj.optString("code"));
            if (code.equalsIgnoreCase("500")) {
              LogHelper.logError("(ASO) Received error 500 in " + (ServerClock.elapsedRealtime() - started) + " ms");
              reportError(FAILURE_FATAL);
              return;
            }
            if (code.equalsIgnoreCase("503")) {
              LogHelper.logError("(ASO) Received error 503 in " + (ServerClock.elapsedRealtime() - started) + " ms");
              reportError(FAILURE_RETRY);
              return;
            }
            // getString throws when "network" or "username" is absent, which leads to
            // FAILURE_INVALID, so the subdomain fallback below applies only when "network" is
            // present but empty.
            String network = obj.getString("network");
            String username = obj.getString("username");
            String password = obj.optString("password");
            String token = obj.optString("token");
            AccountType tokenType = AccountType.parse(obj.optString("tokenType"));
            // isNull is true for a missing key as well as for JSON null, so both cases give null
            // here.
            String fullName = obj.isNull("full_name") ? null : obj.optString("full_name");
            String teamName = obj.isNull(TEAM_NAME_KEY) ? null : obj.optString(TEAM_NAME_KEY);
            if (ImageUtils.isNullOrEmpty(network)) {
              network = getSubdomain(url);
            }
            // A reply is accepted with either a password or a token, but it always needs a network
            // and a username.
            if (ImageUtils.isNullOrEmpty(network) || ImageUtils.isNullOrEmpty(username) || (ImageUtils.isNullOrEmpty(password) && ImageUtils.isNullOrEmpty(token))) {
              LogHelper.logError("(ASO) Received an unexpected json in " + (ServerClock.elapsedRealtime() - started) + " ms");
              break;
            }
            reportCredentials(network, username, password, token, tokenType, fullName, teamName);
            return;
          } catch (Throwable t) {
            LogHelper.logError("(ASO) Received an invalid json in " + (ServerClock.elapsedRealtime() - started) + " ms");
            break;
          }
        } while (false);
        reportError(FAILURE_INVALID);
      }

      @Override
      public void onError(HttpClient instance, int status, String error, byte[][] response) {
        httpClient.setListener((HttpClientListener) null);
        LogHelper.logError("(ASO) Failed to receive credentials in " + (ServerClock.elapsedRealtime() - started) + " ms (" + status + "; " + error + ")");
        reportError(FAILURE_RETRY);
      }
    });

    httpClient.setTimeout(30000);
    LogHelper.logInfo("(ASO) Requesting credentials from " + url);
    httpClient.startGet(url, null, true, true, null);
  }

  /**
   * When no listener is set, the failure is dropped; when there is no runner, the listener runs on
   * the HTTP callback's thread.
   */
  private void reportError(final int error) {
    final CredentialsListener li = listener;
    final Runner r = runner;;
    if (li == null) {
      return;
    }
    if (r == null) {
      li.onFailure(error);
    } else {
      r.post(() -> { li.onFailure(error); });
    }
  }

  private void reportCredentials(
      final String network,
      final String username,
      final String password,
      final String token,
      final AccountType tokenType,
      final String fullName,
      final String teamName) {
    final CredentialsListener li = listener;
    final Runner r = runner;
    if (li == null) {
      return;
    }
    if (r == null) {
      li.onCredentials(network, username, password, token, tokenType, fullName, teamName);
    } else {
      r.post(() -> { li.onCredentials(network, username, password, token, tokenType, fullName, teamName); });
    }
  }



  private final Runner runner;
  private final CredentialsListener listener;

  private final static String TEAM_NAME_KEY = "team_name";

  public interface CredentialsListener {
    void onFailure(int type);
    void onCredentials(String network, String username, String password, String token, AccountType tokenType, String fullName, String teamName);
  }
}
