/* Stand-in for the ECM server: see stubs/ecm-server. */
package stub.ecm.server;

/** Stand-in for the ECM server: a SOAP service implementation working on the server's data. */
abstract class Backed {

	Store store;
}
