/*
 * Holds the plug-in's localized UI strings as public static fields. The static initializer fills
 * them from the properties bundle named by BUNDLE_NAME when the class first loads. Callers such as
 * ShowPropertiesHandler and ValidateDiagramHandler read the fields directly, so each field name
 * must match a key in that bundle.
 */
package com.ralvelor.s32ds.vgt.ide.internal.ui;

import org.eclipse.osgi.util.NLS;

public class UiMessages extends NLS {
	/**
	 * Base name of the properties file that NLS resolves; locale-specific variants sharing this
	 * base name are looked up alongside it.
	 */
	private static final String BUNDLE_NAME = "com.ralvelor.s32ds.vgt.ide.internal.ui.ui_messages";

	public static String EnumeratorLabelProvider_e_get_text;

	public static String GraphToolsProjectCreationOperation_command_prepare_gte_project;
	public static String GraphToolsProjectCreationOperation_subtask_additional_configuration;
	public static String GraphToolsProjectCreationOperation_subtask_prepare_the_modeling_project;
	public static String GraphToolsProjectCreationOperation_task_create_generation_model;
	public static String GraphToolsProjectCreationOperation_task_create_modeling_resources;
	public static String GraphToolsProjectCreationOperation_task_create_project;
	public static String GraphToolsProjectCreationOperation_task_create_representation_model;
	public static String GraphToolsProjectCreationOperation_task_create_semantic_model;
	public static String GraphToolsProjectCreationOperation_task_link_models;
	public static String GraphToolsProjectCreationOperation_task_prepare_gte_project;

	public static String GraphToolsProjectWizard_e_graph_opening_failed;
	public static String GraphToolsProjectWizard_e_graph_opening_interrupted;
	public static String GraphToolsProjectWizard_e_project_creation_failed;
	public static String GraphToolsProjectWizard_e_project_creation_interrupted;
	public static String GraphToolsProjectWizard_modelPage_description;
	public static String GraphToolsProjectWizard_modelPage_title;
	public static String GraphToolsProjectWizard_task_open_diagram;
	
	public static String ProjectNameMvc_project_name;
	
	public static String LocationMvc_location;
	public static String LocationMvc_browse_location;
	public static String LocationMvc_select_location_directory;
	public static String LocationMvc_use_default_location;

	public static String TargetProjectMvc_browse_target_project;
	public static String TargetProjectMvc_select_target_project_to_emit_source_code;
	public static String TargetProjectMvc_target_project;
	public static String TargetProjectMvc_use_default_target_project;

	public static String GraphToolsUI_representation_name_pattern;
	/**
	 * Message of the ExecutionException that ShowPropertiesHandler throws when the properties view
	 * cannot be opened.
	 */
	public static String HandlerShowProperties_cannot_open_properties_view;
	
	/**
	 * Titles and messages for ValidateDiagramHandler's three result dialogs, chosen by the
	 * validation severity: OK, warning or error.
	 */
	public static String ValidateDiagramHandler_information_title;
	public static String ValidateDiagramHandler_warning_title;
	public static String ValidateDiagramHandler_error_title;
	public static String ValidateDiagramHandler_information_message;
	public static String ValidateDiagramHandler_warning_message;
	public static String ValidateDiagramHandler_error_message;
	
	public static String GraphToolPerspectiveOpeningError;
	public static String GraphToolPerspectiveOpeningErrorTitle;
	public static String GraphToolPerspectiveOpeningErrorDesc;
	
	public static String DiagramOpener_error_message;
	public static String DiagramOpener_error_title;
	public static String DiagramOpener_canceled_message;
	
	public static String GraphToolsProjectCreationOperation_FailedToCreateProject;
	public static String VgtProjectWizardPage_error_during_event_dispatching;
	public static String VgtProjectWizardPage_project_location_directory_must_be_specified;
	public static String VgtProjectWizardPage_project_name_must_be_specified;
	public static String VgtProjectWizardPage_e_project_already_exist;
	public static String VgtProjectWizardPage_target_project_must_be_specified;

	public static String VgtResourcesRefactoring_reopen_message;
	public static String VgtResourcesRefactoring_reopen_title;

	static {
		// NLS gives each public static String field the bundle value whose key equals the field
		// name. A field with no key gets placeholder text instead of staying null, so a misspelled
		// key shows up as an odd label rather than a crash.
		NLS.initializeMessages(BUNDLE_NAME, UiMessages.class);
	}

	/**
	 * No instances are needed, because the class carries only static message fields.
	 */
	private UiMessages() {
		// private constructor
	}
}
