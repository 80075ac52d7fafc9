/* Global objects of the browser side */
byyouglobal = new Object();
