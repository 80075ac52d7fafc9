/*
 * Creates a new workspace project and fills it from a template zip on the classpath, choosing the
 * zip by component type. createProject must run first: it sets the monitor, workspace, root and
 * project fields that createFilesFromProject then uses for every entry it writes. Entry names have
 * the application-code placeholder swapped for the project name, and jboss-web.xml entries have
 * their context path rewritten through parseJbossWebXml and replaceWildCards. After the zip is
 * copied, createApplicationInfo builds a properties text from the two component value objects, and
 * that text is written as application.info.
 */
package com.welrelia.wcm.component.structure;

import com.welrelia.wcm.eclipse.component.WCMComponentMandatoryVO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.zip.DataFormatException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Representa a estrutura de um projeto WCM Component
 *
 */
public class ProjectModel
{
	//Informações a respeito do componente que está sendo criado
	private WCMComponentMandatoryVO mandatoryComponent;
	
	/**
	 * Supplies the optional settings (category, renderer, developer fields, mobile flag); blank
	 * category and developer values fall back through getDefaultValue.
	 */
	private WCMComponentMandatoryVO optionalComponent;
					
	//Nome básico do arquivo de visão dos componentes que devem ser criados
	private String viewFile = "view.ftl";
	
	//Nome básico do arquivo de edição dos componentes que devem ser criados
	private String editFile = "edit.ftl";
	
	/**
	 * This field and the three below stay null until createProject sets them, and
	 * createFilesFromProject relies on project having been set first.
	 */
	private IProgressMonitor progressMonitor = null;
	
	private IWorkspace workspace = null;

	private IWorkspaceRoot root = null;

	private IProject project = null;
	
	/**
	 * Relative path of the generated properties file, joined with the platform separator, e.g.
	 * src/main/resources/application.info on Unix-like systems.
	 */
	private static final String APPINFO = new StringBuilder("src").append(File.separator)
											.append("main").append(File.separator)
											.append("resources").append(File.separator)
											.append("application.info").toString();

	/**
	 * Placeholder searched for in zip entry names; each occurrence is replaced by the project
	 * name.
	 */
	private static final String APPCODE = "__applicationCode__";

	//Caminho do arquivo zip para componentes de layout
	private static final String ZIPLAYOUT = "layout.zip";
	
	//Caminho do arquivo zip para componentes de tema
	private static final String ZIPTHEME = "wcm-components/theme.zip";
		
	//Caminho do arquivo zip para componentes de widget
	private static final String ZIPWIDGET = "wcm-components/widget.zip";
	
	/**
	 * Checked against the lower-cased entry name, so any entry whose path contains this text gets
	 * the context-path rewrite.
	 */
	private static final CharSequence JBOSS_WEB_XML = "jboss-web.xml";

	/**
	 * Text searched for inside jboss-web.xml; parseJbossWebXml maps it to a slash plus the project
	 * name, so with project portal "/${applicationCode}" becomes "/portal".
	 */
	private static final String APPLICATION_CODE_TAG = "/${applicationCode}";

	
	/**
	 * Only stores the two value objects; nothing in the workspace is touched until createProject
	 * runs.
	 */
	public ProjectModel(WCMComponentMandatoryVO mandatoryComponent, WCMComponentMandatoryVO optionalComponent)
	{
		this.mandatoryComponent = mandatoryComponent;
		this.optionalComponent = optionalComponent;
	}
	
	/*
	 * Cria o projeto do componente, conforme o projeto modelo
	 */
	public void createProject(String projectName) throws UnsupportedEncodingException, CoreException, DataFormatException
	{		
		// The fields are set in this order because createFilesFromProject reads project; create
		// must come before open, and the project has to be open before files can be created in it.
		progressMonitor = new NullProgressMonitor();
		workspace = ResourcesPlugin.getWorkspace();
		root = workspace.getRoot();
		project = root.getProject(projectName);
		project.create(progressMonitor);
		project.open(progressMonitor);
		
		// Copy failures are reported inside createFilesFromProject and not rethrown, so this call
		// returns normally even when files were not written.
		createFilesFromProject(projectName);
		
	}
	
	/**
	 * Copies each zip entry into the project, then writes application.info. A CoreException or
	 * IOException is printed to stderr with the project name and not rethrown, and the zip stream
	 * is closed in finally either way.
	 */
	private void createFilesFromProject(String projectName) throws UnsupportedEncodingException, DataFormatException
	{
		String name = "";
		ZipInputStream zip = null;
		try
		{
			String strZip;
			
			//Define de qual arquivo zip deve-se utilizar o conteúdo para criar o projeto Maven.
			if (mandatoryComponent.getComponentTypeValue().equals("widget"))
			{			
				strZip = ZIPWIDGET; //se for um widget deve-se utilizar o conteúdo do diretório widget do projeto de WCM-Components
			}
			else if (mandatoryComponent.getComponentTypeValue().equals("theme"))
			{
				strZip = ZIPTHEME; //se for um tema deve-se utilizar o conteúdo do diretório theme do projeto de WCM-Components
			}
			else
			{
				strZip = ZIPLAYOUT; //se for um layout deve-se utilizar o conteúdo do arquivo de layout
			}
			// The resource is looked up through this class's class loader, so the zip has to be on
			// the same classpath as the class.
			InputStream in = getClass().getClassLoader().getResourceAsStream(strZip);
			zip = new ZipInputStream(in,StandardCharsets.UTF_8);
			ZipEntry entry;
			// getNextEntry returns null after the last entry; directory entries become folders,
			// and only file entries are copied.
			while((entry = zip.getNextEntry())!=null)
			{
				if(entry.isDirectory()==false)
				{
					name = entry.getName();
					//Substitui o código da aplicação no nome do arquivo pelo nome do projeto
					if (name.contains(APPCODE))
					{
						// For example, with project portal the entry
						// resources/js/__applicationCode__.js becomes resources/js/portal.js.
						name=name.replace(APPCODE,projectName);
					}
					
			        // zip.read returns only the current entry's bytes and stops at its end, so
			        // this loop buffers exactly one file in memory, 2048 bytes at a time.
			        ByteArrayOutputStream entryContent = new ByteArrayOutputStream();
			        byte[] buffer = new byte[2048];
			        int len;
			        while ((len = zip.read(buffer)) > 0) 
			        {
			            entryContent.write(buffer, 0, len);
			        }
			        byte[] data = entryContent.toByteArray();
			        entryContent.close();
					
					InputStream is = new ByteArrayInputStream(data);
					IFile iFile = project.getFile(name);
					InputStream isIn;
					if (name.toLowerCase().contains(JBOSS_WEB_XML)) 
					{
						// Reading line by line rebuilds the text with "\n" after every line, so
						// line endings become "\n" and the text always ends with a newline.
						Scanner scan = new Scanner(is, "UTF-8");
						StringBuilder sb = new StringBuilder();
						while(scan.hasNextLine())
						{
							sb.append(scan.nextLine()).append("\n");
						}
								
						try
						{
							is.close();
						}
						catch (Exception e)
						{
							
						}
						try
						{
							scan.close();
						}
						catch (Exception e2)
						{
							
						}
						
						// The replacement value is the project name prefixed by a slash, matching
						// the leading slash in APPLICATION_CODE_TAG.
						isIn = parseJbossWebXml(sb.toString(), new StringBuilder().append('/').append(projectName).toString());
					}
					else
					{
						isIn = is;
					}
					// true forces creation; setCharset then marks the workspace file as UTF-8.
					iFile.create(isIn,true, progressMonitor);
					iFile.setCharset("utf8", progressMonitor);
					isIn.close();
				}
				else
				{
					// The folder is created only when absent, so a repeated folder entry does not
					// fail.
					IFolder iFolder = project.getFolder(entry.getName());
					if(!iFolder.exists())
					{
						iFolder.create(true, true, progressMonitor);
					}
				}
				zip.closeEntry();
			}
			in.close();
			
			// Written once after every entry is copied, from the component values rather than from
			// zip content.
			InputStream isinf = createApplicationInfo(projectName);
			IFile infoFile = project.getFile(APPINFO);
			infoFile.create(isinf, true, progressMonitor);
		}
		catch(CoreException e)
		{
			e.printStackTrace();
			System.err.println("Erro de CoreException ao construir o WCM Component: " + projectName);
		}
		catch(IOException e)
		{
			e.printStackTrace();
			System.err.println("Erro de IOException ao construir o WCM Component: " + projectName);
		}
		finally
		{
			if (zip != null)
			{
				try
				{
					zip.close();
				}
				catch (IOException e)
				{
					
				}
			}
		}
	}

	/**
	 * Builds a one-entry map from the tag to the slash-prefixed path and passes it to
	 * replaceWildCards, which returns the rewritten document as a UTF-8 stream.
	 */
	private InputStream parseJbossWebXml(String content, String projectName)
	{
		Map<String, String> map = new TreeMap<String, String>();
		map.put(APPLICATION_CODE_TAG, projectName);
		return replaceWildCards(content, map);
	}

	/**
	 * Each key is replaced literally (String.replace, no regex) in the map's iteration order,
	 * which for a TreeMap is sorted key order; the result is encoded as UTF-8.
	 */
	private InputStream replaceWildCards(String content, Map<String, String> map)
	{
		Collection<String> keySet = map.keySet();
		for (String key: keySet)
		{
			String val = map.get(key);
			content = content.replace(key,val);
		}
		return new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
	}	
	
	/**
	 * Builds one key=value line per property, each ending in "\n". The common keys come first,
	 * then lines by type: widget adds the view and edit file names, the uiwidget flag, the mobile
	 * flag and a JS resource path; theme adds its template and locale base name; any other type
	 * gets the layout template, a default slot and a fixed slot-to-widget map.
	 */
	private InputStream createApplicationInfo(String projectName)
	{
		StringBuilder map = new StringBuilder("");
		map.append(new StringBuilder("application.type=").append(mandatoryComponent.getComponentTypeValue()).append("\n").toString());
		map.append(new StringBuilder("application.code=").append(mandatoryComponent.getFieldCodeValue()).append("\n").toString());
		map.append(new StringBuilder("application.title=").append(mandatoryComponent.getFieldTitleValue()).append("\n").toString());
		map.append(new StringBuilder("application.description=").append(mandatoryComponent.getFieldDescriptionValue()).append("\n").toString());
		map.append(new StringBuilder("application.category=").append(getDefaultValue("application.category", optionalComponent.getApplicationCategoryValue())).append("\n").toString());
		map.append(new StringBuilder("application.renderer=").append(getRendererName(optionalComponent)).append("\n").toString());
		map.append(new StringBuilder("developer.code=").append(getDefaultValue("developer.code", optionalComponent.getFieldDeveloperCodeValue())).append("\n").toString());
		map.append(new StringBuilder("developer.name=").append(getDefaultValue("developer.name", optionalComponent.getFieldDeveloperNameValue())).append("\n").toString());
		map.append(new StringBuilder("developer.url=").append(getDefaultValue("developer.url", optionalComponent.getFieldDeveloperURLValue())).append("\n").toString());
		
		// For a widget with project portal, the JS line reads
		// application.resource.js.1=/resources/js/portal.js.
		if (mandatoryComponent.getComponentTypeValue().equals("widget"))
		{
			map.append(new StringBuilder("view.file=").append(viewFile).append("\n").toString());
			map.append(new StringBuilder("edit.file=").append(editFile).append("\n").toString());
			map.append("application.uiwidget=true\n");
			map.append(new StringBuilder("application.mobileapp=").append(optionalComponent.getApplicationMobileAppValue()).append("\n").toString());
			//Registra o recurso JS do widget no application info
			map.append(new StringBuilder("application.resource.js.1=/resources/js/").append(projectName).append(".js\n").toString());
		}
		else if (mandatoryComponent.getComponentTypeValue().equals("theme"))
		{
			map.append("theme.file=theme.ftl\n");
			map.append(new StringBuilder("locale.file.base.name=").append(mandatoryComponent.getFieldCodeValue()).append("\n").toString());
		}
		else
		{
			map.append("layout.defaultSlot=SlotA\n");
			map.append("layout.file=layout.ftl\n");
			map.append(new StringBuilder("locale.file.base.name=").append(mandatoryComponent.getFieldCodeValue()).append("\n").toString());
			map.append("slot.SlotGlobalAlert=alertpopover\n");
			map.append("slot.SlotInstantSearch=suggestsearch\n");
			map.append("slot.SlotLogin=sociallogin\n");
			map.append("slot.SlotMenu=menu\n");
			map.append("slot.SlotUsePolicy=usepolicy\n");
			map.append("slot.SlotMessagingNotify=socialmessagingnotify\n");
			map.append("slot.SlotChat=socialchat\n");
		}

		return new ByteArrayInputStream(map.toString().getBytes());
	}
	
	/**
	 * Looks up the renderer key selected in optionalComponent in that object's own renderer map
	 * and returns the mapped name.
	 */
	private String getRendererName(WCMComponentMandatoryVO component)
	{
		String key = optionalComponent.getApplicationRendererValue();
		return optionalComponent.getRenderers().get(key);
	}
	
	/**
	 * A blank value (after trimming) gets a fixed fallback for the four known property names; any
	 * other name, and any non-blank value, returns value unchanged. For example, "  " for
	 * developer.name becomes the fixed name, while "Team" stays "Team".
	 */
	private String getDefaultValue(String property, String value)
	{
		if(value.trim().isEmpty())
		{
			if(property.equals("application.category"))
			{
				return "SYSTEM";
			}
			else if(property.equals("developer.code"))
			{
				return "WELRELIA_WCM_DEV";
			}
			else if(property.equals("developer.name"))
			{
				return "WELRELIA";
			}
			else if(property.equals("developer.url"))
			{
				return "http://www.welrelia.com";
			}
		}
		return value;
	}
}
