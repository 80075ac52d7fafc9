/* Process scripts: the hAPI object */
hAPI = new Object();
