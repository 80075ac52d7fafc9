/* WCM API object */
wcmapi = new Object();
