package com.welrelia.wcm.component.structure;

import com.welrelia.wcm.eclipse.component.WCMComponentMandatoryVO;
import com.welrelia.wcm.eclipse.exception.InvalidCharacterException;
import com.welrelia.wcm.eclipse.util.CodeNameValidator;

import java.io.UnsupportedEncodingException;
import java.util.zip.DataFormatException;

import org.eclipse.core.runtime.CoreException;

/**
 * Representa o template de Componente, após sua construção.
 *
 */
@Deprecated //NÃO Utilizar a classe WCMProjectTemplate
public class WCMProjectTemplate
{
	//Informações a respeito do componente que está sendo criado
	private WCMComponentMandatoryVO mandatoryComponent;
	
	private WCMComponentMandatoryVO optionalComponent;
	
	/**
	 * Validates the code, then immediately creates the workspace project; a name already in use
	 * makes the constructor throw CoreException.
	 */
	public WCMProjectTemplate(WCMComponentMandatoryVO mandatoryComponent, WCMComponentMandatoryVO optionalComponent) throws CoreException, UnsupportedEncodingException, InvalidCharacterException, DataFormatException
	{
		this.mandatoryComponent = mandatoryComponent;
		this.optionalComponent = optionalComponent;
		validateComponentCode();
		createTemplate();
	}
	
	/*
	 * Cria o projeto a partir do modelo 
	 */
	public void createTemplate() throws UnsupportedEncodingException, CoreException, DataFormatException
	{
		// The component code becomes the project name.
		ProjectModel pm = new ProjectModel(this.mandatoryComponent, this.optionalComponent);
		pm.createProject(this.mandatoryComponent.getFieldCodeValue());
	}
	
	private void validateComponentCode() throws InvalidCharacterException
	{
		CodeNameValidator cnv = new CodeNameValidator();
		cnv.validate(this.mandatoryComponent.getFieldCodeValue());
	}
	
}
