/* XML-RPC helper object */
vcXMLRPC = new Object();
