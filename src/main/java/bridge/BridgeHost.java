/*
 * Declares the jobs JsBridge forwards a page's calls to. Each takes the page's parsed JSON
 * request, and the scanner and page openers also take a target tag. JsBridge calls them on the
 * main thread and only after isTrustedPage returns true.
 */
package bridge;

import org.json.JSONObject;

/** The native jobs a page asks for through the JS object "Android". */
public interface BridgeHost
{
  /**
   * targetTag comes from the page's call as its own string, not from inside the JSON request.
   */
  void openOcrScanner(String targetTag, JSONObject jsonRequest);
  void sendDeviceInfo(JSONObject jsonRequest);
  void openQrScanner(String targetTag, JSONObject jsonRequest);
  void shareText(JSONObject jsonRequest);
  void finishWithResult(JSONObject jsonRequest);
  void handleCameraPermission(JSONObject jsonRequest);
  void checkLocationEnabled(JSONObject jsonRequest);
  void checkDarkMode(JSONObject jsonRequest);
  void checkPermissionGranted(JSONObject jsonRequest);
  void handleTempCode(JSONObject jsonRequest);
  void handleAuthToken(JSONObject jsonRequest);
  void handleBubbleShellJson(JSONObject jsonRequest);
  void moveTaskToFront2(JSONObject jsonRequest);
  void handleLocalCallback(JSONObject jsonRequest);
  void openPage(String targetTag, JSONObject jsonRequest);
  void handleOpenExternal(JSONObject jsonRequest);
  void openSwkLogin(JSONObject jsonRequest);
  void checkPackageInstalled(JSONObject jsonRequest);
  void openSwkVerify(JSONObject jsonRequest);
  /** Whether the page now shown may use these jobs. */
  boolean isTrustedPage();
}
