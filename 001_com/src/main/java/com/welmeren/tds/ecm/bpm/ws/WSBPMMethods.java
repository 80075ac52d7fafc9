/*
 * Wraps the remote process service in plain method calls that use a server base URL, user,
 * password and company id fixed at construction. Each of the four public operations appends the
 * service name to that base to form the WSDL URL, then calls testarConexaoViaSocket, creates a new
 * BPMProcessServiceService and port, and invokes one remote operation with the stored credentials.
 * The two operations that upload first read a local file as UTF-8 text through getFileString. The
 * static test methods and main exercise these calls with the built-in defaults and print the
 * results or stack traces.
 */
package com.welmeren.tds.ecm.bpm.ws;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Each call builds its WSDL URL from infraURL and creates a fresh service proxy. Nothing is cached
 * between calls.
 */
@Deprecated
public class WSBPMMethods {

    private String infraURL;
    /**
     * Package-private, unlike the other settings; getName reads it back as the username sent on
     * each call.
     */
    String User;
    private String password;
    private int companyId;
    @SuppressWarnings("unused")
    boolean logging = false;

    public WSBPMMethods() {
        // Fixed settings used only when the no-argument constructor is chosen, as the test methods
        // below do.
        infraURL = "http://203.0.113.10:8080/webdesk/";
        User = "adm@2";
        password = "<password>";
        companyId = 2;

        // Prints a warning that the utility was invoked without settings, then the URL and user,
        // with the password masked as ***.
        System.out.println("Atenção! Chamando o utilitario chamado de forma incorreta!");

        System.out.println("Url: " + infraURL);
        System.out.println("User: " + User + " Password: ***" + " companyId: " + companyId);

    }

    /**
     * company arrives as text and is parsed below. url must end with a slash, because the service
     * name is appended to it directly.
     */
    public WSBPMMethods(String url, String user, String pass, String company) {
        this.infraURL = url;
        this.User = user;
        this.password = pass;

        try {
            // A non-numeric or null value is swallowed and companyId keeps the int default 0; for
            // example "2" gives 2 but "x" gives 0. The catch names java.lang.Exception in full
            // because this package defines its own Exception class, which would otherwise shadow
            // it.
            this.companyId = Integer.parseInt(company);
        } catch (java.lang.Exception e) {
            // ignora
        }
    }

    public List<BpmProcessDefinitionDto> getBPMProcessList() throws java.lang.Exception {
        System.out.println("WSBPMMethods - getBPMProcessList");
        URL url = null;
        try {
            url = new URL(infraURL + "BPMProcessServiceService?wsdl");
        } catch (MalformedURLException e) {
            // A malformed base URL becomes an unchecked exception carrying the parse message.
            throw new RuntimeException(e.getMessage(), e.getCause());
        }

        testarConexaoViaSocket(url);

        // A new service object is built on every call, and constructing it reads the WSDL from
        // url, so an unreachable server fails here before any operation runs.
        BPMProcessServiceService wess = new BPMProcessServiceService(url);
        BPMProcessService wes = wess.getBPMProcessServicePort();

        BpmProcessDefinitionDtoArray listaarray = wes.getProcessList(this.getName(), this.getPassword(), this.getCompanyId());

        /* recupera a lista de processos */
        List<BpmProcessDefinitionDto> processos;
        // A null response becomes an empty list so callers can iterate without checking; getItem
        // itself never returns null.
        if (listaarray != null) {
            processos = listaarray.getItem();
        } else {
            processos = new ArrayList<BpmProcessDefinitionDto>();
        }

        return processos;
    }

    public String importBPMProcess(String processId) throws IOException, java.lang.Exception {
        URL url = null;
        try {
            url = new URL(infraURL + "BPMProcessServiceService?wsdl");
        } catch (MalformedURLException e) {
            throw new RuntimeException(e.getMessage(), e.getCause());
        }

        testarConexaoViaSocket(url);

        BPMProcessServiceService wess = new BPMProcessServiceService(url);
        BPMProcessService wes = wess.getBPMProcessServicePort();

        // Returns the string result of the service's exportProcess operation for the given process
        // id.
        return wes.exportProcess(this.getName(), this.getPassword(), this.getCompanyId(), processId);
    }

    public String createBPMProcessVersion(String processId, String processDefinition, File file) throws IOException, java.lang.Exception {
        URL url = null;
        try {
            url = new URL(infraURL + "BPMProcessServiceService?wsdl");
        } catch (MalformedURLException e) {
            throw new RuntimeException(e.getMessage(), e.getCause());
        }

        testarConexaoViaSocket(url);

        BPMProcessServiceService wess = new BPMProcessServiceService(url);
        BPMProcessService wes = wess.getBPMProcessServicePort();

        /* le o xml */
        String xml = this.getFileString(file);

        // A null definition is sent as an empty string.
        if (processDefinition == null)
        {
            processDefinition = "";
        }

        // Returns the service's result string for the new version built from the file's XML.
        return wes.createWorkFlowProcessVersion(this.getName(), this.getPassword(), this.getCompanyId(), processId, processDefinition, xml);
    }

    public void exportBPMProcess(String processId, String processDefinition, File file) throws java.lang.Exception {
        URL url = null;
        try {
            url = new URL(infraURL + "BPMProcessServiceService?wsdl");
        } catch (MalformedURLException e) {
            throw new RuntimeException(e.getMessage(), e.getCause());
        }

        testarConexaoViaSocket(url);

        BPMProcessServiceService wess = new BPMProcessServiceService(url);
        BPMProcessService wes = wess.getBPMProcessServicePort();

        /* le o xml */
        String xml = this.getFileString(file);

        if (processDefinition == null)
        {
            processDefinition = "";
        }

        // Sends the file's XML through the service's importProcess operation; nothing is returned,
        // so success shows only as the absence of an exception.
        wes.importProcess(this.getName(), this.getPassword(), this.getCompanyId(), processId, processDefinition, xml);
    }

    /**
     * lê o conteudo do arquivo
     *
     * @param file
     * @return conteudo do arquivo
     */
    private String getFileString(File file) {
        // Reads the file as UTF-8 text, one character at a time. On any failure the stack trace is
        // printed and the error is rethrown as an unchecked exception.
        StringBuffer strContent = new StringBuffer("");
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(file);
            Reader reader = new InputStreamReader(fin, "UTF-8");
            int ch;

            while ((ch = reader.read()) != -1) //<- le 1 caracter, se retorna -1 acabou
            {
                // read returns either -1 or a value from 0 to 65535, so once the end check has
                // passed, the cast to char keeps every bit.
                strContent.append((char) ch);
            }
            fin.close();
        } catch (java.lang.Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage(), e);
        }

        return strContent.toString();
    }

    private String getName() {
        return this.User;
    }

    private String getPassword() {
        return this.password;
    }

    private int getCompanyId() {
        return this.companyId;
    }

    /**
     * teste de conexao com o servidor; atualmente nao faz nada
     */
    public void testarConexaoViaSocket(URL url) throws java.lang.Exception {
    }

    /**
     * Runs only the export test; the null argument is never read.
     */
    public static void main(String args[]) {
        testExportProcesso(null);
    }

    public static void testimportBPMProcess(String processId) {
        WSBPMMethods wm = new WSBPMMethods();
        String xmlprocesso = null;
        try {
            // If the call fails, the trace is printed and xmlprocesso stays null, which then
            // prints as "null" between the markers.
            xmlprocesso = wm.importBPMProcess(processId);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
        System.out.println("comeco --------------------------------------------------------------------------------------");
        System.out.println(xmlprocesso);
        System.out.println("fim --------------------------------------------------------------------------------------");
    }

    public static void testcreateBPMProcessVersion(String processId) {
        WSBPMMethods wm = new WSBPMMethods();
        // Fixed Windows path; a missing file makes getFileString throw, and the catch below prints
        // that.
        File file = new File("C:\\runtime-EclipseApplication\\teste\\workflow\\diagrams\\novo_diagrama.docprocess");

        try {
            wm.createBPMProcessVersion(processId, "teste", file);
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    public static void testgetBPMProcessList(String[] args) {
        WSBPMMethods wm = new WSBPMMethods();
        File file = new File("C:\\runtime-EclipseApplication\\teste\\workflow\\diagrams\\novo_diagrama.docprocess");

        List<BpmProcessDefinitionDto> lista;
        try {
            lista = wm.getBPMProcessList();

            System.out.println("Numero de processos " + lista.size());

            // Prints one line per definition with its id and description; either may print as
            // "null", since both elements are optional in the schema.
            for (BpmProcessDefinitionDto processo : lista) {
                System.out.println(processo.getProcessId() + " " + processo.getProcessDescription());
            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    public static void testExportProcesso(String[] args) {
        WSBPMMethods wm = new WSBPMMethods();
        File file = new File("C:\\runtime-EclipseApplication\\teste\\workflow\\diagrams\\novo_diagrama123.docprocess");

        try {
            // Uploads the file under a fixed process id and definition text through
            // exportBPMProcess.
            wm.exportBPMProcess("Novo_diagrama123", "abacate", file);
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }
}
