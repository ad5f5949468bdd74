/*
 * Holds fixed string settings: an app key, a secret key, a provision name and a server address.
 */
package com.tt;

public class AppConfig {

    public final static String APP_KEY = "YOUR_APP_KEY";
    public final static String SECRET_KEY = "YOUR_SECRET_KEY";
    public final static String PROVISION = "skegn.provision";
    public final static String CLOUD_SERVER_ADDRESS = "ws://api.17kouyu.com:8080";
}
