/*
 * Adds a component to an existing workspace project under wcm/<type>/<code>, copying a template
 * zip from the classpath. createComponent first validates the code, opens the project and creates
 * the folder chain through validateRootDirectory. It then picks the zip through getZipPathName and
 * strips from each entry path the zip's top folder, as named by getZipName. In jboss-web.xml and
 * application.info entries, ${applicationCode} is replaced by the code; createApplicationInfo's
 * text is either placed in front of the zip's own application.info or written afterwards when the
 * zip has none. Core and IO errors are printed and rethrown.
 */
package com.welrelia.wcm.component.structure;

import com.welrelia.wcm.eclipse.component.WCMComponentMandatoryVO;
import com.welrelia.wcm.eclipse.component.wizard.WizardParameter;
import com.welrelia.wcm.eclipse.exception.InvalidCharacterException;
import com.welrelia.wcm.eclipse.util.CodeNameValidator;
import com.welmeren.tds.ecm.designer.model.Messages;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class WCMComponentCreator
{
	//Informações a respeito do componente que está sendo criado
	private final WCMComponentMandatoryVO mandatoryComponent;
	
	/**
	 * Supplies the optional settings; blank category and developer values fall back through
	 * getDefaultValue.
	 */
	private final WCMComponentMandatoryVO optionalComponent;
					
	private final IProject project;
		
	/**
	 * Only stores the three references; the project must already exist, since createComponent
	 * opens it but never creates it.
	 */
	public WCMComponentCreator(WCMComponentMandatoryVO mandatoryComponent, WCMComponentMandatoryVO optionalComponent, final IProject project) throws CoreException, UnsupportedEncodingException, InvalidCharacterException, DataFormatException
	{
		this.mandatoryComponent = mandatoryComponent;
		this.optionalComponent = optionalComponent;
		this.project = project;		
	}
	
	/*
	 * Cria o componente dentro do projeto, conforme o modelo
	 */
	public void createComponent() throws UnsupportedEncodingException, CoreException, DataFormatException, Exception
	{		
		// Validation runs before any workspace change, so an invalid code throws
		// InvalidCharacterException and leaves the project untouched.
		validateComponentCode();
		IProgressMonitor progressMonitor = new NullProgressMonitor();
		// The component code names both the last folder level and every placeholder replacement;
		// for example, code portal with type widget gives the root wcm/widget/portal.
		String projectName = this.mandatoryComponent.getFieldCodeValue();
		project.open(progressMonitor);
		
		try
		{
			String projectRootPath = validateRootDirectory(progressMonitor, "wcm", this.mandatoryComponent.getComponentTypeValue(), projectName);
			String zipPathName = getZipPathName();
			String zipName = getZipName(zipPathName);
			// getZipName drops the folder and the extension, e.g. wcm-components/widget.zip gives
			// widget, so entries under widget/ lose that prefix.
			InputStream in = getClass().getClassLoader().getResourceAsStream(zipPathName);
			ZipInputStream zip = new ZipInputStream(in, StandardCharsets.UTF_8);
			boolean applicationInfoHasBeenCreated = false;
			try
			{
			ZipEntry entry;
			while((entry = zip.getNextEntry()) != null)
			{
				String name = entry.getName();
				//remove do caminho da entrada o diretorio com o nome do zip
				name = name.replace(new StringBuilder(zipName).append('/').toString(), "");
				
				if(entry.isDirectory() == false)
				{
			        ByteArrayOutputStream entryContent = new ByteArrayOutputStream();
			        if(name.contains("__applicationCode__"))
			        {
						name = name.replace("__applicationCode__", projectName);
					}
			        name = name.replace(new StringBuilder(zipName).append('/').toString(), "");
			        // The match is case-insensitive on the prefix-stripped path; the generated
			        // properties are written first, and the read loop below then appends the zip
			        // entry's own bytes after them.
			        if(name.equalsIgnoreCase("src/main/resources/application.info"))
			        {
			        	byte[] info = createApplicationInfo(projectName);
			        	entryContent.write(info);
			        	// Recorded so that the fallback after the loop does not create this file a
			        	// second time.
			        	applicationInfoHasBeenCreated = true;
			        }
			        byte[] buffer = new byte[2048];
			        int len;
			        while ((len = zip.read(buffer)) > 0)
			        {
			        	entryContent.write(buffer, 0, len);
					}
			        byte[] data = entryContent.toByteArray();
			        entryContent.close();
					InputStream is = new ByteArrayInputStream(data);
					IFile iFile = project.getFile(new StringBuilder(projectRootPath).append('/').append(name).toString());
					InputStream isIn;
					// Both file kinds go through text replacement, so placeholders in the
					// generated properties and in the template lines are replaced alike; the
					// Scanner pass rewrites every line ending as "\n".
					if(name.toLowerCase().contains(WizardParameter.JBOSS_WEB_XML) || name.toLowerCase().contains("application.info"))
					{						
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
						Map<String, String> map = new TreeMap<String, String>();
						// The key has no leading slash, so each ${applicationCode} becomes the
						// bare code, e.g. portal.
						map.put("${applicationCode}",projectName);
						isIn = replaceWildCards(sb.toString(), map);
					}
					else
					{
						isIn = is;
					}
					iFile.create(isIn, true, progressMonitor);
					iFile.setCharset("utf8", progressMonitor);
					isIn.close();
				}
				else
				{
					// Folder entries are placed under projectRootPath and created only when
					// absent.
					IFolder iFolder = project.getFolder(new StringBuilder(projectRootPath).append('/').append(name).toString());
					if(!iFolder.exists())
					{
						iFolder.create(true, true, progressMonitor);
					}
				}
				zip.closeEntry();
			}
			}
			finally
			{
				// Closing in finally releases the zip even when an entry fails; the exception then
				// reaches the outer catch.
				zip.close();
			}
			in.close();
			
			// Only when the zip held no application.info at that path is the file generated on its
			// own.
			if(applicationInfoHasBeenCreated == false)
			{				
				InputStream isinf = createApplicationInfoStream(projectName);
				IFile infoFile = project.getFile(new StringBuilder(projectRootPath).append('/').append("src/main/resources/application.info").toString());
				infoFile.create(isinf, true, progressMonitor);
				infoFile.setCharset("utf8", progressMonitor);
			}
		}
		catch(CoreException e)
		{
			// Errors are printed with the code and rethrown, so callers see the failure.
			e.printStackTrace();
			System.err.println(Messages.coreExceptionBuildingWcmComponent + projectName);
			throw e;
		}
		catch(IOException e)
		{
			e.printStackTrace();
			System.err.println(Messages.IOExceptionBuildingWcmComponent + projectName);
			throw e;
		}
	}
	
	/**
	 * Returns the last slash-separated part without its final extension, and "" for null or blank
	 * input. For example, "wcm-components/widget.zip" gives "widget", and a name without a dot is
	 * kept whole. "/" splits into no parts, so the code falls back to the trimmed input.
	 */
	public String getZipName(String zipPathName)
	{
		String res;
		if((zipPathName != null) && (!zipPathName.trim().isEmpty()))
		{
			zipPathName = zipPathName.trim();
			String[] ents = zipPathName.split("/");
			if((ents != null) && (ents.length > 0))
			{
				res = ents[ents.length - 1];
			}
			else
			{
				res = zipPathName;
			}
			int idx = res.lastIndexOf(".");
			if(idx < 0)
			{
				idx = res.length();
			}
			res = res.substring(0, idx);
		}
		else
		{
			res = "";
		}
		return res;
	}

	/**
	 * Returns the template folder plus a zip name: the value mapped to the combo text when that
	 * text is a key of getTemplates, otherwise the type plus ".zip". For example, type theme with
	 * no match gives wcm-components/theme.zip.
	 */
	private String getZipPathName()
	{
		String res;
		String dir = "wcm-components/";
		Map<String, String> map = this.mandatoryComponent.getTemplates();
		String key;
		if(this.mandatoryComponent.getFieldComboTemplate() != null)
		{
			key = this.mandatoryComponent.getFieldComboTemplate().getText();
		}
		else
		{
			key = null;
		}
		String zip;
		if((key != null) && (map.containsKey(key)))
		{
			zip = map.get(key);
		}
		else
		{
			zip = new StringBuilder(String.valueOf(this.mandatoryComponent.getComponentTypeValue())).append(".zip").toString();
		}
		res = new StringBuilder(dir).append(zip).toString();
		return res;
	}

	/**
	 * Creates each path prefix in turn, so parents exist before their children, and returns the
	 * full path. For example, wcm, widget, portal creates wcm, wcm/widget and wcm/widget/portal,
	 * and returns the last one. Passing no dirs throws.
	 */
	private String validateRootDirectory(IProgressMonitor progressMonitor, String...dirs) throws Exception
	{
		String res;
		if((dirs != null) && (dirs.length > 0))
		{
			res = dirs[0];
			makeDir(progressMonitor, res);
			for(int i = 1; i < dirs.length; i++)
			{
				res = new StringBuilder(res).append('/').append(dirs[i]).toString();
				makeDir(progressMonitor, res);
			}
		}
		else
		{
			throw new Exception(Messages.exceptionComponentRootFolderSelect);
		}
		return res;
	}

	/**
	 * Creates the folder (force and local both true) only when it does not exist, so repeated runs
	 * reuse existing levels.
	 */
	private void makeDir(IProgressMonitor progressMonitor, String dir) throws CoreException
	{
		IFolder folder = this.project.getFolder(dir);
		if(!folder.exists())
		{
			folder.create(true, true, progressMonitor);
		}
	}
	
	/**
	 * Delegates to CodeNameValidator; a rejected code surfaces as InvalidCharacterException.
	 */
	private void validateComponentCode() throws InvalidCharacterException
	{
		CodeNameValidator cnv = new CodeNameValidator();
		cnv.validate(this.mandatoryComponent.getFieldCodeValue());
	}
	
	private String getRendererName(WCMComponentMandatoryVO component)
	{
		String key = this.optionalComponent.getApplicationRendererValue();
		return this.optionalComponent.getRenderers().get(key);
	}
	
	/**
	 * A blank value (after trimming) gets a fixed fallback for the four known property names; any
	 * other name, and any non-blank value, returns value unchanged.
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
	
	/**
	 * Wraps the bytes from createApplicationInfo in a stream for IFile.create.
	 */
	private InputStream createApplicationInfoStream(String projectName)
	{
		return new ByteArrayInputStream(createApplicationInfo(projectName));
	}
	
	/**
	 * Uses the same key=value layout as the common keys, with per-type additions; a widget gets
	 * only the uiwidget and mobile flags here. The text is encoded as UTF-8.
	 */
	private byte[] createApplicationInfo(String projectName)
	{
		StringBuilder map = new StringBuilder("");
		map.append(new StringBuilder("application.type=").append(this.mandatoryComponent.getComponentTypeValue()).append("\n").toString());
		map.append(new StringBuilder("application.code=").append(this.mandatoryComponent.getFieldCodeValue()).append("\n").toString());
		map.append(new StringBuilder("application.title=").append(this.mandatoryComponent.getFieldTitleValue()).append("\n").toString());
		map.append(new StringBuilder("application.description=").append(this.mandatoryComponent.getFieldDescriptionValue()).append("\n").toString());
		map.append(new StringBuilder("application.category=").append(getDefaultValue("application.category", this.optionalComponent.getApplicationCategoryValue())).append("\n").toString());
		map.append(new StringBuilder("application.renderer=").append(getRendererName(this.optionalComponent)).append("\n").toString());
		map.append(new StringBuilder("developer.code=").append(getDefaultValue("developer.code", this.optionalComponent.getFieldDeveloperCodeValue())).append("\n").toString());
		map.append(new StringBuilder("developer.name=").append(getDefaultValue("developer.name", this.optionalComponent.getFieldDeveloperNameValue())).append("\n").toString());
		map.append(new StringBuilder("developer.url=").append(getDefaultValue("developer.url", this.optionalComponent.getFieldDeveloperURLValue())).append("\n").toString());		
		if (this.mandatoryComponent.getComponentTypeValue().equals("widget"))
		{
			map.append("application.uiwidget=true\n");
			map.append(new StringBuilder("application.mobileapp=").append(this.optionalComponent.getApplicationMobileAppValue()).append("\n").toString());
		}
		else if (this.mandatoryComponent.getComponentTypeValue().equals("theme"))
		{
			map.append("theme.file=theme.ftl\n");
			map.append(new StringBuilder("locale.file.base.name=").append(this.mandatoryComponent.getFieldCodeValue()).append("\n").toString());
		}
		else
		{
			map.append("layout.defaultSlot=SlotA\n");
			map.append("layout.file=layout.ftl\n");
			map.append(new StringBuilder("locale.file.base.name=").append(this.mandatoryComponent.getFieldCodeValue()).append("\n").toString());
			map.append("slot.SlotGlobalAlert=alertpopover\n");
			map.append("slot.SlotInstantSearch=suggestsearch\n");
			map.append("slot.SlotLogin=sociallogin\n");
			map.append("slot.SlotMenu=menu\n");
			map.append("slot.SlotUsePolicy=usepolicy\n");
			map.append("slot.SlotMessagingNotify=socialmessagingnotify\n");
			map.append("slot.SlotChat=socialchat\n");
		}
		
		return map.toString().getBytes(StandardCharsets.UTF_8);
	}
	
	/**
	 * Each key is replaced literally in sorted key order, and the result is returned as a UTF-8
	 * stream.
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
}
