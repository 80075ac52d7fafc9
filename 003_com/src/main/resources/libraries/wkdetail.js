/* Workflow detail (wkdetail) object */
wkdetail = new Object();
