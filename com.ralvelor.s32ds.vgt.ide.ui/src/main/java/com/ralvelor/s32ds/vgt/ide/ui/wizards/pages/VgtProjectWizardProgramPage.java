/*
 * Adds a target-project group below the base wizard page's controls. It has a checkbox, checked at
 * start, for using the default target project, plus a label, a text field and a Browse button that
 * are enabled only while the box is cleared. Changes go out through the base page's fire methods:
 * the checkbox fires useDefaultLocationChanged, and typing or browsing fires targetProjectChanged
 * with a project name. At the end of createControl, useDefaultLocationChanged(true) is fired once
 * so listeners start in step with the checked box.
 */
package com.ralvelor.s32ds.vgt.ide.ui.wizards.pages;

import com.ralvelor.s32ds.ext.ide.internal.resources.ResourcesMessages;
import com.ralvelor.s32ds.ext.ide.ui.dialogs.ProjectSelectionDialog;
import com.ralvelor.s32ds.vgt.ide.ui.dialogs.Messages;
import com.ralvelor.s32ds.vgt.ide.ui.wizards.VgtProjectWizardPage;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class VgtProjectWizardProgramPage extends VgtProjectWizardPage {

	public VgtProjectWizardProgramPage(String pageName) {
    	super(pageName);
    }
    
	 @Override
	  public void createControl(Composite parent) {
	    // Must run first, because getControl() is then cast to Composite and the group is added to
	    // it.
	    super.createControl(parent);
	    
	    Composite composite = (Composite) getControl();
	    
	    // The checkbox spans all four columns. The next row holds the label (1 column), the text
	    // field (nColumns - 2 = 2 columns) and the Browse button (1 column).
	    int nColumns = 4;


	    Composite projectGroup = new Composite(composite, SWT.NONE);
	    projectGroup.setFont(composite.getFont());
	    GridLayout layout = new GridLayout();
	    layout.numColumns = nColumns;
	    projectGroup.setLayout(layout);
	    projectGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

	    // use default target project check box
	    final Button useDefaultsButton = new Button(projectGroup, SWT.CHECK);
	    useDefaultsButton.setText(Messages.VgtWizardPages_DefaultTargetProjectLabel);

	    GridData data = new GridData();
	    data.horizontalSpan = nColumns;
	    useDefaultsButton.setLayoutData(data);

	    useDefaultsButton.setSelection(true);

	    final Label locationLabel = new Label(projectGroup, SWT.NONE);
	    locationLabel.setText(Messages.VgtWizardPages_ProjectLabel);
	    locationLabel.setEnabled(false);

	    // project location entry field
	    final Text locationPathField = new Text(projectGroup, SWT.BORDER);
	    data = new GridData(GridData.FILL_HORIZONTAL);
	    data.horizontalSpan = nColumns - 2;
	    locationPathField.setLayoutData(data);
	    locationPathField.setEnabled(false);
	    locationPathField.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Runs on every keystroke and also when the Browse handler calls setText.
				fireTargetProjectChanged(locationPathField.getText());
			}	    	
	    });
	    	    	    
	    // browse button
	    final Button browseButton = new Button(projectGroup, SWT.CENTER);
	    browseButton.setAlignment(SWT.CENTER);
	    browseButton.setText(Messages.VgtWizardPages_BrowseButtonText);
	    // Width hint of 92 pixels with the default height.
	    browseButton.setLayoutData(new GridData(92, SWT.DEFAULT));
	    browseButton.setEnabled(false);

	    useDefaultsButton.addSelectionListener(new SelectionAdapter() {
	    	public void widgetSelected(SelectionEvent event) {
                // Reads the state after the toggle. The three controls are enabled only when the
                // box is cleared, which matches their disabled start under the checked box.
                boolean selected = useDefaultsButton.getSelection();
                locationLabel.setEnabled(!selected);
                locationPathField.setEnabled(!selected);
                browseButton.setEnabled(!selected);
                fireUseDefaultLocationChanged(selected);
	    	}
	    });
	    
	    browseButton.addSelectionListener(new SelectionAdapter() {
	    	public void widgetSelected(SelectionEvent event) {
	    		ProjectSelectionDialog dialog = new ProjectSelectionDialog(getShell(), ResourcesMessages.ProjectSelectionDialog_select_target_project);
	            if (dialog.open() == Window.OK) {
	                IProject project = dialog.getSelectedProject();
	                // setText sets off the modify listener, which fires targetProjectChanged. The
	                // call below fires it again with the same name, so listeners get it twice.
	                locationPathField.setText(project.getName());
	                fireTargetProjectChanged(project.getName());
	            }
	    	}
	    });
	    
	    // Runs only after all widgets exist. No targetProjectChanged is fired at start, so the
	    // empty text field is never reported until it changes.
	    fireUseDefaultLocationChanged(true);
	    
	  }
	
}
