/*
 * Resolves backend URLs by endpoint key and user group, falling back to a per-endpoint DEFAULT
 * entry. The static block registers three endpoints, each with only a DEFAULT URL.
 * getNotificationTokenUrl reads the group name from shared preferences, normalises it, and picks
 * that group's URL or the default.
 */
package app.webview;

import java.util.HashMap;
import java.util.Map;

import my.gov.norlenix.service.SYSTEM_Global;

import util.UrlHelper;

public abstract class ApiUrls {
   /**
    * Maps an endpoint key to an inner map from upper-cased group name to URL. Every inner map
    * holds DEFAULT, which lookups fall back to.
    */
   public static final HashMap endpoints = new HashMap();
   /**
    * Null until the first getNotificationTokenUrl call, which overwrites it each time.
    */
   public static String userGroup = null;

   static {
      HashMap users = new HashMap();
      users.put("DEFAULT", "https://portal.example/apps/portal/cms/mobile_api/mobile_add_device");
      endpoints.put("NOTIFICATION_TOKEN_REGISTER", users);
      users = new HashMap();
      users.put("DEFAULT", "https://identity.example/web/apiv1/ekyc_add/");
      endpoints.put("EKYC_NRIC_SUBMIT", users);
      users = new HashMap();
      users.put("DEFAULT", "https://identity.example/web/apiv1/ekyc_passport_add/");
      endpoints.put("EKYC_PASSPORT_SUBMIT", users);
   }

   public static String getNotificationTokenUrl() {
      // A stored " staff " becomes "STAFF". A missing preference gives the empty string, which
      // matches no group, so DEFAULT is used.
      userGroup = (SYSTEM_Global.prefs.getString("user_group_name", "")).trim().toUpperCase();
      String url = null;
      String temp = "NOTIFICATION_TOKEN_REGISTER".toUpperCase();
      if (endpoints.containsKey(temp)) {
         // the user's group has its own endpoint, otherwise fall back to the default one
         if (((Map)endpoints.get(temp)).containsKey(userGroup)) {
            temp = UrlHelper.join(new StringBuilder(), (String)((Map)endpoints.get(temp)).get(userGroup), "");
         } else {
            temp = UrlHelper.join(new StringBuilder(), (String)((Map)endpoints.get(temp)).get("DEFAULT"), "");
         }

         url = temp;
      }

      // Null only if the key is absent from endpoints; the static block registers it.
      return url;
   }
}
