/*
 * Holds the plugin's user-visible texts as public static String fields that Eclipse's NLS class
 * fills from a properties bundle when this class is first initialized. The static block at the end
 * passes the bundle base name and this class object to NLS.initializeMessages. That call reads the
 * bundle for the current locale and gives each value to the field whose name equals its key.
 * Callers read the fields directly, with no accessors and no instances. Two fields start with
 * literal text, and a bundle entry with the same name replaces it because the load runs after the
 * field initializers.
 */
package com.welmeren.tds.ecm.designer.eclipse.ui;

import org.eclipse.osgi.util.NLS;

/**
 * Deprecation changes nothing at run time: the bundle still loads and every field still gets its
 * text. Its effect is that the compiler and the IDE flag each reference to this class, so a build
 * that treats warnings as errors will fail on any new use.
 */
@Deprecated
public class Messages extends NLS {
	/**
	 * Dotted base name of the bundle. NLS turns it into a resource path and reads
	 * messages.properties from this package along with any locale variants such as
	 * messages_fr.properties or messages_fr_CA.properties; where both define a key, the more
	 * specific file wins. Moving or renaming the properties file without changing this constant
	 * leaves the fields without their bundle texts. The NON-NLS marker only tells Eclipse's string
	 * externalization tooling not to flag this literal.
	 */
	private static final String BUNDLE_NAME = "com.welmeren.tds.ecm.designer.eclipse.ui.messages"; //$NON-NLS-1$

	/**
	 * The field name is the bundle key, matched exactly and case-sensitively. Renaming a field
	 * without renaming its line in the properties file, or the reverse, cuts the field off from
	 * its text, and the Java compiler cannot catch the mismatch. Prefixes such as
	 * AbstractExportBpm_ are only part of the key; NLS gives them no meaning.
	 */
	public static String AbstractExportBpm_Exporting;
	public static String AbstractExportBpm_GenericErrorMessage;
	public static String AbstractExportBpm_GenericFormErrorMessage;
	public static String AbstractExportBpm_ExportFormErrorMessage;
	public static String AbstractExportBpm_LoadingFile;
	public static String AbstractExportBpm_Sending;
	public static String AbstractExportWelmeren_CleaningCache;
	public static String AbstractExportWelmeren_CleaningCacheError;
	public static String AbstractExportWelmeren_CreatingNewVersion;
	public static String AbstractExportWelmeren_CreatingNewVersionError;
	/**
	 * Mixed-case keys such as this one work as long as the properties file spells the key
	 * identically, including the upper-case tail. If the value carries {0}-style placeholders, the
	 * field still holds the raw pattern, and callers have to fill it themselves, for example with
	 * NLS.bind.
	 */
	public static String AbstractExportWelmeren_ERROR_LIST_MESSAGE;
	public static String AbstractExportWelmeren_EventMessage;
	public static String AbstractExportWelmeren_ExportingProcess;
	public static String AbstractExportWelmeren_FindingXML;
	public static String AbstractExportWelmeren_GenericErrorMessage;
	public static String AbstractExportWelmeren_ReleasingProcess;
	public static String AbstractExportWelmeren_ReloadingProcessList;
	public static String AbstractExportWelmeren_RetrievingProcessVersion;
	public static String AbstractExportWelmeren_ReleasingProcessError;
	public static String AbstractExportWelmeren_ReloadingProcessListError;
	public static String AbstractExportWelmeren_SendingData;
	public static String AbstractExportWelmeren_SendingDataError;
	/**
	 * Lookup compares the field name with the key character by character, so this spelling and the
	 * one in the bundle must change together or not at all.
	 */
	public static String AbstractExportWelmeren_VerifySintax;
	public static String AbstractExportWelmeren_WcmAdminUserError;
	public static String AbstractInputFieldWizardPage_TemplatesCategory;
	public static String AbstractInputFieldWizardPage_TempleteModels;
	public static String BpmnDiagramNameWizardPage_ChooseTheDiagramName;
	public static String BpmnDiagramNameWizardPage_DefaultDiagramName;
	public static String BpmnDiagramNameWizardPage_Description;
	public static String BpmnDiagramNameWizardPage_DiagramName;
	public static String BpmnDiagramNameWizardPage_Server;
	public static String BpmnDiagramNameWizardPage_Title;
	/**
	 * Both of these are plain text read from the bundle, so a locale-specific properties file can
	 * give the message and the character list different content. Nothing in this class checks or
	 * parses either value.
	 */
	public static String BpmnDiagramNameWizardPage_InvalidCharMessage;
	public static String BpmnDiagramNameWizardPage_InvalidCharsList;
	/**
	 * Numbered keys are ordinary names for NLS. The digits sort nothing and imply no link to
	 * neighbouring keys, so each one needs its own line in the bundle.
	 */
	public static String BpmnParser_97;
	public static String BpmnParser_Document;
	public static String BpmnParser_FlowName;
	public static String BpmnScriptWizardPage_Description;
	public static String BpmnScriptWizardPage_Diagram;
	public static String BpmnScriptWizardPage_EventName;
	public static String BpmnScriptWizardPage_Title;
	public static String BpmnPaletteMode_Principal;
	public static String BpmnPaletteMode_Extended;
	public static String CreateBpmnDiagramWizard_CannotOpenDiagramMessage;
	public static String CreateBpmnDiagramWizard_CannotOpenDiagramTitle;
	public static String CreateBpmnDiagramWizard_DefaultDomain;
	public static String CreateBpmnDiagramWizard_DefaultErrorTitle;
	public static String CreateBpmnDiagramWizard_DuplicateDiagramErrorMessage;
	public static String CreateBpmnDiagramWizard_NoProjectMessage;
	public static String CreateBpmnDiagramWizard_PageName;
	/**
	 * The numbered-key rule applies here and to CreateScriptWizard_0 further down: each is looked
	 * up on its own, by its full name.
	 */
	public static String CreateBpmnScriptWizard_0;
	public static String CreateBpmnScriptWizard_CannotOpenDiagramMessage;
	public static String CreateBpmnScriptWizard_CannotOpenDiagramTitle;
	public static String CreateBpmnScriptWizard_DuplicateEvent;
	public static String CreateBpmnScriptWizard_InvalidCharTitle;
	public static String CreateBpmnScriptWizard_NoOpenProjectMessage;
	public static String CreateBpmnScriptWizard_NoOpenProjectTitle;
	public static String CreateBpmnScriptWizard_NoPointAllowedMessage;
	public static String CreateDiagramFromBPMXML_CannotOpenDiagram;
	public static String CreateDiagramFromBPMXML_CannotOpenDiagramErrorTitle;
	public static String CreateDiagramFromFile_CannotImportProcessMessage;
	public static String CreateDiagramFromFile_GeneralErrorTitle;
	public static String CreateDiagramFromXML_CannotOpenDiagramMessage;
	public static String CreateDiagramFromXML_GeneralErrorTitle;
	public static String CreateDiagramFromXML_ImportErrorMessage;
	public static String CreateDiagramSite_author;
	public static String CreateDiagramSite_color;
	public static String CreateDiagramSite_id;
	public static String CreateDiagramSite_name;
	public static String CreateDiagramSite_subprocessid;
	public static String CreateDiagramSite_version;
	/**
	 * Declaration order plays no part in loading, since NLS matches by name. This key sitting
	 * apart from the other CreateBpmnDiagramWizard keys has no effect.
	 */
	public static String CreateBpmnDiagramWizard_Default;
	public static String CreateFormEventWizard_CannotOpenEventMessage;
	public static String CreateFormEventWizard_CannotOpenEventTitle;
	public static String CreateFormEventWizard_DuplicateEvent;
	public static String CreateFormEventWizard_NoProject;
	public static String CreateFormEventWizard_NoProjectTitle;
	public static String CreateFormFiles_DuplicateForm;
	public static String CreateFormFiles_OverrideFileTitle;
	public static String CreateEventFiles_OverrideFileTitle;
	public static String CreateEventFiles_DuplicateEvent;
	public static String CreateFormWizard_CannotOpenDiagramError;
	public static String CreateFormWizard_CannotOpenDiagramErrorTitle;
	public static String CreateFormWizard_NoProjectError;
	public static String CreateFormWizard_NoProjectErrorTitle;
	public static String CreateMechanismWizard_Id;
	public static String CreateMechanismWizard_Description;
	public static String CreateMechanismWizard_DuplicateMechanism;
	public static String CreateMechanismWizard_DuplicateMechanismError;
	public static String CreateMechanismWizard_Title;
	public static String CreateMechanismWizard_TitleDescription;
	public static String CreateReportFiles_OverrideReport;
	public static String CreateReportFiles_OverrideReportTitle;
	public static String CreateReportWizard_CannotOpenDiagramErrorMessage;
	public static String CreateReportWizard_CannotOpenDiagramErrorTitle;
	public static String CreateReportWizard_DuplicateReportError;
	public static String CreateReportWizard_NoOpenProject;
	public static String CreateReportWizard_NoOpenProjectTitle;
	public static String CreateReportWizard_Title;
	public static String CreateScriptGeneralWizardPage_Title;
	public static String CreateScriptGeneralWizardPage_Description;
	public static String CreateScriptGeneralWizardPage_TypeSelection;
	public static String CreateScriptWizard_0;
	public static String CreateScriptWizard_CannotOpenDiagramMessage;
	public static String CreateScriptWizard_CannotOpenDiagramTitle;
	public static String CreateScriptWizard_DuplicateEvent;
	public static String CreateScriptWizard_InvalidCharTitle;
	public static String CreateScriptWizard_NoOpenProjectMessage;
	public static String CreateScriptWizard_NoOpenProjectTitle;
	public static String CreateScriptWizard_NoPointAllowedMessage;
	public static String DiagramNameWizardPage_ChooseTheDiagramName;
	public static String DiagramNameWizardPage_DefaultDiagramName;
	public static String DiagramNameWizardPage_Description;
	public static String DiagramNameWizardPage_InvalidCharMessage;
	public static String DiagramNameWizardPage_InvalidNameMessage;
	public static String DiagramNameWizardPage_InvalidCharsList;
	public static String DiagramNameWizardPage_TemplateCategory;
	public static String DiagramNameWizardPage_Title;
	public static String DiagramTypeWizardPage_DiagramType;
	/**
	 * This is a separate key from AbstractExportWelmeren_WcmAdminUserError. Editing the text of one
	 * in the bundle does not change the other.
	 */
	public static String ECMWSClient_WCMAdminUserError;
	public static String ExportForm_DefaultOkMessage;
	public static String ExportForm_NoFileError;
	public static String ExportForm_NoFormError;
	public static String ExportForm_NoFormNameError;
	public static String ExportForm_NoFormSelectedError;
	public static String ExportForm_NoServerError;
	public static String ExportForm_NoTargetFolderError;
	public static String ExportForm_ServerDoesNotAnswer;
	public static String ExportFormWizard_DuplicateFormsError;
	public static String ExportFormWizard_GenericErrorTitle;
	public static String ExportFormWizard_NamesLengthWarning;
	public static String ExportFormWizard_NoFormError;
	public static String ExportFormWizard_NotAForm;
	public static String ExportFormWizard_StructureError;
	public static String ExportFormWizard_Title;
	public static String ExportFormWizardPage_6;
	public static String ExportFormWizardPage_Card;
	public static String ExportFormWizardPage_DefaultDescription;
	public static String ExportFormWizardPage_Description;
	public static String ExportFormWizardPage_DescriptorField;
	public static String ExportFormWizardPage_Form;
	public static String ExportFormWizardPage_LoadingFieldsDescriptors;
	public static String ExportFormWizardPage_LoadingForm;
	public static String ExportFormWizardPage_Metalist;
	public static String ExportFormWizardPage_Mobile;
	public static String ExportFormWizardPage_NewForm;
	public static String ExportFormWizardPage_NoForm;
	public static String ExportFormWizardPage_Search;
	public static String ExportFormWizardPage_Server;
	public static String ExportFormWizardPage_ServiceName;
	public static String ExportFormWizardPage_StoreIn;
	public static String ExportFormWizardPage_VersionControl;
	public static String ExportFormWizardPage_KeepVersion;
	public static String ExportFormWizardPage_IncreaseVersion;
	public static String ExportFormWizardPage_TargetFolder;
	public static String ExportFormWizardPage_Title;
	public static String ExportFormWizardPage_Use;
	public static String ExportFormWizardPage_NoFolderSelected;
	public static String ExportFormWizardPage_NoFormDefinition;
	public static String ExportFormWizardPage_InvalidResources;
	/**
	 * ExportFormWizardPageEvents_0 through _2 are independent fields, like ExportFormWizardPage_6
	 * above and the ExportFormWizardPageMobile_0 to _4 series below. Adding a _3 here means adding
	 * both a field and a bundle line.
	 */
	public static String ExportFormWizardPageEvents_0;
	public static String ExportFormWizardPageEvents_1;
	public static String ExportFormWizardPageEvents_2;
	public static String ExportFormWizardPageEvents_UpdateAllVersions;
	public static String ExportFormWizardPageMobile_0;
	public static String ExportFormWizardPageMobile_1;
	public static String ExportFormWizardPageMobile_2;
	public static String ExportFormWizardPageMobile_3;
	public static String ExportFormWizardPageMobile_4;
	public static String ExportMarshallerRunnable_GenericErrorMessage;
	public static String ExportMarshallerRunnable_InvokeMarshallerError;
	public static String ExportMarshallerRunnable_Saving;
	public static String ExportMarshallerRunnable_SavingExportsFormat;
	public static String ExportMechanismWizard_Name;
	public static String ExportMechanismWizard_ExportError;
	public static String ExportMechanismWizard_Mechanism;
	public static String ExportMechanismWizard_MechanismsLoad;
	public static String ExportMechanismWizard_NewMechanism;
	public static String ExportMechanismWizard_NoMechanismError;
	public static String ExportMechanismWizard_NoSelectedFile;
	public static String ExportMechanismWizard_Title;
	public static String ExportMechanismWizard_TitleDecription;
	/**
	 * ExportProcessBpmnWizard_0 and the ExportProcessBPMWizard_ keys after it differ in the case
	 * of their prefix. Because lookup is case-sensitive, they form separate key families in the
	 * bundle, and a search by prefix has to cover both spellings.
	 */
	public static String ExportProcessBpmnWizard_0;
	public static String ExportProcessBPMWizard_GenericErrorMessage;
	public static String ExportProcessBPMWizard_GenericErrorTitle;
	public static String ExportProcessBPMWizard_Title;
	public static String ExportProcessWizard_GeneralErrorMessage;
	public static String ExportProcessWizard_GeneralErrorTitle;
	public static String ExportProcessWizard_Title;
	public static String ExportProcessWizardBPMPage_AutomatizeProcess;
	public static String ExportProcessWizardBPMPage_Description;
	public static String ExportProcessWizardBPMPage_LoadingProcess;
	public static String ExportProcessWizardBPMPage_NewProcess;
	public static String ExportProcessWizardBPMPage_NoProcessSelected;
	public static String ExportProcessWizardBPMPage_Process;
	public static String ExportProcessWizardBPMPage_Server;
	public static String ExportProcessWizardBPMPage_Title;
	public static String ExportProcessWizardPage_Description;
	public static String ExportProcessWizardPage_ExportForm;
	public static String ExportProcessWizardPage_LoadingProcess;
	public static String ExportProcessWizardPage_NewProcess;
	public static String ExportProcessWizardPage_NoProcessErrorMessage;
	public static String ExportProcessWizardPage_OverrideTasks;
	public static String ExportProcessWizardPage_Process;
	public static String ExportProcessWizardPage_ReleaseVersion;
	public static String ExportProcessWizardPage_Server;
	public static String ExportProcessWizardPage_Title;
	public static String ExportProcessWizardPage_NoProcessId;
	public static String ExportProcessWizardPage_FormDefinitionError;
	public static String ExportReport_DefaultServerOkMessage;
	public static String ExportReport_NoFolderError;
	public static String ExportReport_NoReportError;
	public static String ExportReport_NoReportName;
	public static String ExportReport_NoReportSelected;
	public static String ExportReport_NoServerAnswerError;
	public static String ExportReport_NoServerError;
	public static String ExportReport_NoTargetFolderError;
	public static String ExportReportWizard_GeneralErrorTitle;
	public static String ExportReportWizard_NoReportErrorMessage;
	public static String ExportReportWizard_Title;
	public static String ExportReportWizardPage_Actual;
	public static String ExportReportWizardPage_Description;
	public static String ExportReportWizardPage_LoadingReport;
	public static String ExportReportWizardPage_NewReport;
	public static String ExportReportWizardPage_NewVersion;
	public static String ExportReportWizardPage_NoReportError;
	public static String ExportReportWizardPage_Report;
	public static String ExportReportWizardPage_Search;
	public static String ExportReportWizardPage_Server;
	public static String ExportReportWizardPage_TargetFolder;
	public static String ExportReportWizardPage_Title;
	public static String ExportReportWizardPage_UpdateVersion;
	public static String ExportReportWizardPage_Version;
	public static String ExportECMEventsWizardPage_Title;
	public static String ExportECMEventsWizardPage_Description;
	/**
	 * The _0, _1 and _2 suffixes under Update and New are distinct keys. Nothing here groups them
	 * into an array or list, so each is read on its own and needs its own bundle entry.
	 */
	public static String ExportECMEventsWizardPage_Update_0;
	public static String ExportECMEventsWizardPage_Update_1;
	public static String ExportECMEventsWizardPage_Update_2;
	public static String ExportECMEventsWizardPage_New_0;
	public static String ExportECMEventsWizardPage_New_1;
	public static String ExportDatasetWizard_NoDataset;
	public static String ExportDatasetWizard_UnableDatasetExport;
	public static String ExportDatasetWizard_NoFile;
	public static String ExportDatasetWizard_NoDatasetError;
	public static String ExportDatasetWizard_NoServerError;
	public static String ExportDatasetWizardPage_Title;
	public static String ExportDatasetWizardPage_LoadDatasets;
	public static String ExportDatasetWizardPage_Dataset;
	public static String ExportDatasetWizardPage_NewDataset;
	public static String ExportDatasetWizardPage_Description;
	public static String ExportDatasetWizardPage_Server;
	public static String ExportDatasetWizardPage_EnterDataset;
	/**
	 * ExportWCMWizard_TitleDecription and ExportMechanismWizard_TitleDecription share a suffix but
	 * are separate keys. Each must match its own bundle line exactly, and changing the text of one
	 * leaves the other as it is.
	 */
	public static String ExportWCMWizard_Title;
	public static String ExportWCMWizard_TitleDecription;
	public static String ExportWCMWizard_ExportError;
	public static String ExportWCMWizard_ExportSuccess;
	public static String FolderSearchDialog_Close;
	public static String FolderSearchDialog_Confirm;
	public static String FolderSearchDialog_Content;
	public static String FolderSearchDialog_Name;
	public static String FolderSearchDialog_NoServerErrorMessage;
	public static String FolderSearchDialog_NoServerErrorTitle;
	public static String FolderSearchDialog_Number;
	public static String FolderSearchDialog_PublishDate;
	public static String FolderSearchDialog_Publisher;
	public static String FolderSearchDialog_Search;
	public static String FolderSearchDialog_SearchFolders;
	public static String FormEventWizardPage_ConnectWithForm;
	public static String FormEventWizardPage_Description;
	public static String FormEventWizardPage_EventName;
	public static String FormEventWizardPage_Title;
	public static String FormNameWizardPage_ChooseATemplateCategory;
	public static String FormNameWizardPage_ChooseATemplateModel;
	public static String FormNameWizardPage_ChoosTheFormName;
	public static String FormNameWizardPage_DefaultFormName;
	public static String FormNameWizardPage_Description;
	public static String FormNameWizardPage_FormName;
	public static String FormNameWizardPage_TemplateCategory;
	public static String FormNameWizardPage_TemplateModel;
	public static String FormNameWizardPage_Title;
	public static String ImportBPMElementsCommand_0;
	public static String ImportBPMElementsCommand_OverrideDiagram;
	public static String ImportBPMElementsCommand_OverrideDiagramTitle;
	public static String ImportBPMProcessWizard_CannotImportProcessMessage;
	public static String ImportBPMProcessWizardPage_AnyProcessOnServerError;
	public static String ImportBPMProcessWizardPage_AnyServerError;
	public static String ImportBPMProcessWizardPage_CannotLoadProcessError;
	public static String ImportBPMProcessWizardPage_DefaultProcess;
	public static String ImportBPMProcessWizardPage_DefaultServer;
	public static String ImportBPMProcessWizardPage_Description;
	public static String ImportBPMProcessWizardPage_LoadingProcess;
	public static String ImportBPMProcessWizardPage_NoProcessError;
	public static String ImportBPMProcessWizardPage_NoProjectError;
	public static String ImportBPMProcessWizardPage_NoServerError;
	public static String ImportBPMProcessWizardPage_Process;
	public static String ImportBPMProcessWizardPage_Server;
	public static String ImportBPMProcessWizardPage_Title;
	public static String ImportBPMUtil_GenericErroMessage;
	public static String ImportBPMUtil_GenericErroTitle;
	public static String ImportEcmElementsCommand_OverrideDiagram;
	public static String ImportEcmElementsCommand_OverrideDiagramTitle;
	public static String ImportForm_NoFileError;
	public static String ImportFormWizard_CannotOpenDiagramErrorMessage;
	public static String ImportFormWizard_CannotOpenDiagramErrorTitle;
	public static String ImportFormWizard_DuplicateEvent;
	public static String ImportFormWizard_GenericError;
	public static String ImportFormWizard_NoFile;
	public static String ImportEventWizard_NoFile;
	public static String ImportFormWizardPage_AnyFormError;
	public static String ImportFormWizardPage_AnyServerError;
	public static String ImportFormWizardPage_Description;
	public static String ImportFormWizardPage_Form;
	public static String ImportFormWizardPage_LoadingForms;
	public static String ImportFormWizardPage_LoadingFormsError;
	public static String ImportFormWizardPage_NoFormError;
	public static String ImportFormWizardPage_NoProjectError;
	public static String ImportFormWizardPage_NoServerError;
	public static String ImportFormWizardPage_Server;
	public static String ImportFormWizardPage_Title;
	public static String ImportEventWizardPage_Title;
	public static String ImportEventWizardPage_Event;
	public static String ImportEventWizardPage_LoadingEvents;
	public static String ImportEventWizardPage_LoadingEventsError;
	public static String ImportMechanismWizard_GenericError;
	public static String ImportMechanismWizardPage_Title;
	public static String ImportMechanismWizardPage_TitleDescription;
	public static String ImportMechanismWizardPage_CannotLoadMechanismsError;
	/**
	 * The _0, _1 and _2 keys under ImportProcessFromXMLWizardPage, and the _0 and _1 keys under
	 * ImportProcessFromXPDLWizardPage, each map to their own bundle line. A number absent from the
	 * file affects only that one field.
	 */
	public static String ImportProcessFromXMLWizardPage_0;
	public static String ImportProcessFromXMLWizardPage_1;
	public static String ImportProcessFromXMLWizardPage_2;
	public static String ImportProcessFromXPDLWizardPage_0;
	public static String ImportProcessFromXPDLWizardPage_1;
	public static String ImportProcessGeneralWizardPage_SelectFormat;
	public static String ImportProcessGeneralWizardPage_Description;
	public static String ImportProcessGeneralWizardPage_ECMDescription;
	public static String ImportProcessGeneralWizardPage_WelreliaDescription;
	public static String ImportProcessGeneralWizardPage_XPDLDescription;
	public static String ImportProcessGeneralWizardPage_BIZAGIDescription;
	public static String ImportProcessWizard_CannotImportProcessMessage;
	public static String ImportProcessWizardPage_AnyProcess;
	public static String ImportProcessWizardPage_AnyServer;
	public static String ImportProcessWizardPage_CannotLoadListProcess;
	public static String ImportProcessWizardPage_Description;
	public static String ImportProcessWizardPage_ImportFormOption;
	public static String ImportProcessWizardPage_LoadingProcess;
	public static String ImportProcessWizardPage_NoProcess;
	public static String ImportProcessWizardPage_NoProject;
	public static String ImportProcessWizardPage_NoServer;
	public static String ImportProcessWizardPage_ProcessLabel;
	public static String ImportProcessWizardPage_Server;
	public static String ImportProcessWizardPage_Title;
	public static String ImportReport_NoFileError;
	public static String ImportReportWizard_CannotOpenDiagramErrorMessage;
	public static String ImportReportWizard_CannotOpenDiagramErrorTitle;
	public static String ImportReportWizard_DuplicateEvent;
	public static String ImportReportWizard_NoFile;
	public static String ImportReportWizardPage_AnyReportError;
	public static String ImportReportWizardPage_AnyServerError;
	public static String ImportReportWizardPage_CannotLoadReportsError;
	public static String ImportReportWizardPage_Description;
	public static String ImportReportWizardPage_LoadingReports;
	public static String ImportReportWizardPage_NoProjectError;
	public static String ImportReportWizardPage_NoReportError;
	public static String ImportReportWizardPage_NoServerError;
	public static String ImportReportWizardPage_Report;
	public static String ImportReportWizardPage_Server;
	public static String ImportReportWizardPage_Title;
	public static String ImportProcessReportWizardPage_Title;
	public static String ImportProcessReportWizardPage_Type;
	public static String ImportProcessReportWizardPage_ComponentName;
	public static String ImportProcessReportWizardPage_PurgedItem;
	/**
	 * The table head and the table text are two independent strings. If the text holds
	 * placeholders, nothing in this class fills them.
	 */
	public static String ImportProcessReportOKWizardPage_TableHead;
	public static String ImportProcessReportOKWizardPage_TableText;
	public static String ImportDatasetWizardPage_CannotLoadDatasetsError;
	public static String ImportDatasetWizardPage_Title;
	public static String ImportDatasetWizardPage_Description;
	public static String ImportDatasetWizardPage_LoadingDatasets;
	public static String ImportDatasetWizardPage_DatasetNotFound;
	/**
	 * FalseValue and TrueValue hold display text from the bundle, not boolean values, so their
	 * content can change with the locale file.
	 */
	public static String ProcessToCoordsSerializer_FalseValue;
	public static String ProcessToCoordsSerializer_TitleAnnotation;
	public static String ProcessToCoordsSerializer_TitleDatabase;
	public static String ProcessToCoordsSerializer_TitleDocument;
	public static String ProcessToCoordsSerializer_TitleGroup;
	public static String ProcessToCoordsSerializer_TitlePool;
	public static String ProcessToCoordsSerializer_TitleSwimlane;
	public static String ProcessToCoordsSerializer_TrueValue;
	public static String ProcessUtil_FileNotFound;
	public static String ReportNameWizardPage_DefaultReportName;
	public static String ReportNameWizardPage_Description;
	public static String ReportNameWizardPage_NoNameError;
	public static String ReportNameWizardPage_ReportName;
	public static String ReportNameWizardPage_Title;
	public static String ScriptWizardPage_Description;
	public static String ScriptWizardPage_Diagram;
	public static String ScriptWizardPage_EventName;
	public static String ScriptWizardPage_Title;
	/**
	 * Shares the DefaultDomain suffix with CreateBpmnDiagramWizard_DefaultDomain but is a
	 * different key, so the two bundle entries can hold different text.
	 */
	public static String SwimLaneResizer_DefaultDomain;
	public static String WelmerenBpmnDiagramEditor_OnSaveError;
	public static String WelmerenBpmnSiteExportWizard_CannotCopyImageFiles;
	public static String WelmerenBpmnSiteExportWizard_CannotCopyScriptFiles;
	public static String WelmerenBpmnSiteExportWizard_title;
	/**
	 * WELMERENDiagramEditor_ErroOnSave and WelmerenBpmnDiagramEditor_OnSaveError above are
	 * separate keys. Their prefixes differ in case as well as in wording, so a bundle entry for
	 * one never fills the other.
	 */
	public static String WELMERENDiagramEditor_ErroOnSave;
	public static String ECMEventsColumn_EventName;
	public static String ECMEventsColumn_Operation;
	public static String MechanismView_ReadMechanism;
	/**
	 * Keys ending in 2, such as ReadMechanism2 and DeleteMechanism2, have no tie to the unnumbered
	 * key beside them as far as NLS is concerned; each needs its own bundle entry.
	 */
	public static String MechanismView_ReadMechanism2;
	public static String MechanismView_DeleteMechanism;
	public static String MechanismView_DeleteMechanism2;
	public static String MechanismView_Error;
	public static String MechanismView_CreateViewError;
	public static String MechanismView_LoadMechanismData;
	public static String MechanismView_LoadMechanismDataError;
	public static String SelectMechanismWizard_Title;
	public static String SelectMechanismWizard_Filter;
	public static String SelectMechanismWizard_ServerError;
	public static String SelectMechanismWizard_NoServerError;
	public static String SelectMechanismWizard_NoMechanismError;
	public static String DeleteMechanismWizard_Title;
	public static String DeleteMechanismWizard_TitleDescription;
	public static String DeleteMechanismWizard_RemovingMechanism;
	/**
	 * SelectMechanismWizard_User and the keys after it share the SelectMechanismWizard_ prefix
	 * with the entries above. The DeleteMechanismWizard lines in between make no difference to
	 * loading.
	 */
	public static String SelectMechanismWizard_User;
	public static String SelectMechanismWizard_ProcessInstance;
	public static String SelectMechanismWizard_NoSelectedMechanismError;
	public static String SelectMechanismWizard_NoUserError;
	public static String SelectMechanismWizard_NoProcessInstanceError;
	public static String SelectMechanismWizard_InvalidProcessInstanceError;
	public static String AbstractSearchDialog_CloseButton;
	public static String AbstractSearchDialog_Filter;
	public static String AbstractSearchDialog_OkButton;
	public static String AbstractSearchDialog_Search;
	public static String AbstractSearchDialog_Selected;
	public static String AbstractSearchDialog_NoOptionError;
	public static String UserSearchDialog_Id;
	public static String UserSearchDialog_LoadingUsers;
	public static String UserSearchDialog_Name;
	public static String UserSearchDialog_Title;
	public static String XPDLExportWizard_Title;
	public static String XPDLExportWizardPage_Title;
	public static String XPDLExportWizardPage_Success;
	public static String XPDLParserReport_Component;
	public static String XPDLParserReport_SubProcessEventComponent;
	public static String XPDLParserReport_TransactionComponent;
	public static String XPDLParserReport_AdHocComponent;
	public static String XPDLParserReport_ConditionalExpression;
	public static String XPDLParserReport_TimerConfiguration;
	public static String XPDLParserReport_ErrorCode;
	public static String XPDLParserReport_MultiInstanceLoop;
	public static String XPDLParserReport_LoopConfiguration;
	public static String XPDLParserReport_TaskScript;
	public static String XPDLParserReport_Conditions;
	public static String XPDLParserReport_ExpressionMovedToGateway;
	public static String XPDLParserReport_Color;
	public static String XPDLParserReport_AttributionMechanism;
	/**
	 * The ReportItemType_ entries are plain Strings, not an enum. Nothing in this class ties them
	 * to a fixed set, so a new type needs a new field and a new bundle line.
	 */
	public static String ReportItemType_Process;
	public static String ReportItemType_SubProcess;
	public static String ReportItemType_Task;
	public static String ReportItemType_StartEvent;
	public static String ReportItemType_IntermediateEvent;
	public static String ReportItemType_EndEvent;
	public static String ReportItemType_Gateway;
	public static String ReportItemType_Flow;
	public static String ReportItemType_Swimlane;
	/**
	 * These, like every field above, start as null and get their text only when the static block
	 * runs. That happens on the first access to any static field of this class.
	 */
	public static String WCMComponent_DefaultCategory;
	public static String WCMComponent_DefaultSite;

	/**
	 * NENHUM and the upper-case keys that follow use a different naming style from the
	 * Prefix_Suffix keys above. NLS does not care about style, but the properties file must use
	 * the same upper-case spelling.
	 */
	public static String NENHUM;

	/**
	 * The DEVELOPER_, RENDERER_, WIDGET_NAME_, DESCRIPTION_, CODE_ and TEMPLATE_ label keys load
	 * the same way. None of them has an initializer here, so each gets text only from the bundle.
	 */
	public static String DEVELOPER_CODE_LABEL;
	public static String DEVELOPER_NAME_LABEL;
	public static String DEVELOPER_URL_LABEL;
	public static String RENDERER_LABEL;
	public static String WIDGET_NAME_LABEL;
	public static String DESCRIPTION_LABEL;
	public static String CODE_LABEL;
	public static String TEMPLATE_LABEL;
	/**
	 * HELLO_WORD is the key exactly as written. Spelled any other way in the bundle, it would not
	 * match.
	 */
	public static String HELLO_WORD;

	/**
	 * Set in its declaration, so this field has text before the bundle loads. Static initializers
	 * run in textual order, and the NLS call sits below this line, so a WIDGET_PAGE_NAME entry in
	 * the bundle replaces this literal. Moving the static block above these two declarations would
	 * make the literal win instead.
	 */
	public static String WIDGET_PAGE_NAME = "Nova Widget";
	/**
	 * Same ordering rule as the field above. The accented text comes from the Java source, so how
	 * it reads at run time depends on the encoding the compiler used for this file, not on the
	 * properties file.
	 */
	public static String WIDGET_PAGE_DESCRIPTION = "Criação de uma nova widget.";

	/**
	 * ADMINUTILS through VIEWPAGES are single-word keys. Each maps to the bundle entry with
	 * exactly that upper-case name.
	 */
	public static String ADMINUTILS;
	public static String AJAXSERVER;
	public static String FAVORITOS;
	public static String LOGIN;
	public static String PASSWORD;
	public static String VIEWPAGES;

	/**
	 * WARNINGUPDATE and IFRAME follow the same single-word style and carry no initializer, so
	 * their text comes from the bundle alone.
	 */
	public static String WARNINGUPDATE;
	public static String IFRAME;


	/**
	 * The LAYOUT_ fields are separate Strings, and this class does not collect them into a list.
	 * Adding a layout key means declaring a field here and adding a matching line to the bundle.
	 */
	public static String LAYOUT_ARSOCIAL;
	public static String LAYOUT_DEFAULT;
	public static String LAYOUT_DEFAULT_PUBLIC;
	public static String LAYOUT_BASIC;
	public static String LAYOUT_FIXED_SLOTS;
	public static String LAYOUT_SIMPLE;
	/**
	 * Last field before the static block. A new field can go anywhere in the list, but if it has
	 * an initializer it must sit above the static block. One placed after it would run later and
	 * overwrite the text just loaded.
	 */
	public static String LAYOUT_TAB;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor blocks instantiation, since every member is static. NLS needs only
	 * the class object, never an instance.
	 */
	private Messages() {
	}
}
