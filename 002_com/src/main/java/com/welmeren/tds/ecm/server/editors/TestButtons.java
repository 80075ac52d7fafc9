/*
 * Runs three configuration tests. The first checks a JDBC login and reports through workbench
 * dialogs. The second sends one SMTP test mail and the third tries to bind each port of a chosen
 * set, and both of these return a multi-line report string instead of showing anything. The
 * methods are static and share no state.
 */
package com.welmeren.tds.ecm.server.editors;

import java.io.IOException;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

public class TestButtons {
	
	/**
	 * Loading the driver class by name lets a driver register itself with DriverManager before
	 * getConnection looks it up. The connection is opened only to prove the login works, then
	 * closed.
	 */
	public static void testDatabaseConnection(final String driver, final String url, final String user, final String password) {
		try {
			Class.forName(driver);
			final Connection conn = DriverManager.getConnection(url, user, password);
			MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Message", "Established connection."); //$NON-NLS-1$ //$NON-NLS-2$
			conn.close();
		} catch (final SQLException e1) {
			// A failed connection and a missing driver class get separate error texts, each
			// followed by the exception's message.
			MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Error!", "Unable to connect to database:\n" + e1.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
			e1.printStackTrace();
		} catch (final ClassNotFoundException e) {
			MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Error!", "Problem with the driver:\n" + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends one fixed test message from sender to receiver. Returns a heading line, then every
	 * setting except the password, then either the success text or the failure message.
	 */
	@SuppressWarnings("nls")
	public static String testSendEmail(final String smtpHost, final int smtpPort, final String from, final String to, final boolean tls, final String authUser, final String authPassword) {
		// Setup mail server
        String ret = "Testando o envio de email...";
		Properties props = new Properties();
        props.put("mail.smtp.host", smtpHost);
        props.put("mail.smtp.port", ""+smtpPort);
 
        Session session;
        // Without tls no authenticator is given, so authUser and authPassword are ignored.
        if (tls) {
	        props.put("mail.smtp.starttls.enable", "true");
	        props.put("mail.smtp.auth", "true");
	
	        // With tls, an SSL connection is tried first on the same port. A server that expects a
	        // plain connection is connected to again without SSL, and that connection must be
	        // upgraded by STARTTLS before anything is sent.
	        props.put("mail.smtp.starttls.required", "true");
	        props.put("mail.smtp.socketFactory.port", smtpPort);
	        props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
	        props.put("mail.smtp.socketFactory.fallback", "true");
	
	        // The authenticator answers the session's credential requests, and its user name also
	        // becomes the submitter property.
	        Authenticator authenticator = new Authenticator(authUser, authPassword);
	        props.put("mail.smtp.submitter", authenticator.getPasswordAuthentication().getUserName());
	
	        session = Session.getInstance(props, authenticator);
        }
        else {
        	session = Session.getInstance(props, null);
        }
 
        // Define message
        Message msg = new MimeMessage(session);
		try {
			// A malformed sender or receiver makes InternetAddress throw AddressException before
			// any connection is made.
			msg.setFrom(new InternetAddress(from));
			msg.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
	        msg.setSubject("Teste executado com sucesso!");
	        msg.setText("O servidor ECM executou um teste de envio de email com sucesso!");
	        // Connects, sends and closes with the session's properties; SMTP or network failures
	        // surface as MessagingException.
	        Transport.send(msg);
	        ret += "\nServer: "+smtpHost+"\nPort: "+smtpPort+"\nSender: "+from+"\nReceiver: "+to+"\nTLS: "+tls+"\nAuth: "+authUser+"\nEnvio de email efetuado com sucesso!";
		} catch (AddressException e) {
			ret += "\nServer: "+smtpHost+"\nPort: "+smtpPort+"\nSender: "+from+"\nReceiver: "+to+"\nTLS: "+tls+"\nAuth: "+authUser+"\nFalha ao enviar email: "+e.getMessage();
		} catch (MessagingException e) {
			ret += "\nServer: "+smtpHost+"\nPort: "+smtpPort+"\nSender: "+from+"\nReceiver: "+to+"\nTLS: "+tls+"\nAuth: "+authUser+"\nFalha ao enviar email: "+e.getMessage();
		}
		
		session = null;
		return ret;
	}
	
	/**
	 * Reports a port as OK when the bind succeeds and as Unavailable when it throws, for example
	 * when another process already listens there. The declared IOException comes from closing a
	 * socket.
	 */
	@SuppressWarnings({ "nls", "resource" })
	public static String checkPorts(final int portSetName) throws IOException {
		ServerSocket srvSocket = null;
	   	Integer[] ports = null;
	   	String ret = "Iniciando o teste de portas...";
	   	
	   	if (portSetName == 0) {
	   		ports = new Integer[] {1098, 1099, 1100, 1101, 1161, 1162, 19001, 3528, 3873, 4444, 4445, 4446, 4448, 4457, 8080, 8083, 8093};
	   	}
	   	else if (portSetName == 1) {
	   		ports = new Integer[] {1198, 1199, 1200, 1201, 1261, 1262, 19101, 3628, 3973, 4544, 4545, 4548, 4557, 5446, 8180, 8183, 8193};
	   	}
	   	else if (portSetName == 2) {
	   		ports = new Integer[] {1298, 1299, 1300, 1301, 1361, 1362, 19201, 3728, 4073, 4644, 4645, 4648, 4657, 6446, 8280, 8283, 8293};
	   	}
	   	
	   	for (Integer port : ports) {
	   		int test = port;
	   		try {
				srvSocket = new ServerSocket(test);
				ret += "\nPorta "+test+": OK!";
			} catch (IOException e) {
				ret += "\nPorta "+test+": Unavailable!";
			} finally {
				// Closing the test socket leaves the port free again for the server that will use
				// it.
				if (srvSocket != null)
					srvSocket.close();
			}
	   	}
	   	
	   	return ret;
	}
}
