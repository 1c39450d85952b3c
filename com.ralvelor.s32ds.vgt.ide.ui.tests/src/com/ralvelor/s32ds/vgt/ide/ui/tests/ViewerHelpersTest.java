/*
 * Tests the document action, the enumerator content and label providers, and the map value
 * selector. logged collects the statuses written to the platform log while a runnable runs, so
 * error paths that log instead of throwing can be checked. The selector test drives a real dialog
 * through Ui.answerDialog. MapLocator supplies label strings from a fixed map.
 */
package com.ralvelor.s32ds.vgt.ide.ui.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvelor.s32ds.vgt.ide.core.VgtIdeCore;
import com.ralvelor.s32ds.vgt.ide.ui.actions.OpenDocAction;
import com.ralvelor.s32ds.vgt.ide.ui.dialogs.MapValueSelector;
import com.ralvelor.s32ds.vgt.ide.ui.viewers.EnumeratorContentProvider;
import com.ralvelor.s32ds.vgt.ide.ui.viewers.EnumeratorLabelProvider;

import java.net.URL;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.Test;

/**
 * The document action, the enumerator providers and the map value selector.
 */
public class ViewerHelpersTest {

	/** Runs the code and returns what it logged. */
	static List<IStatus> logged(Runnable code) {
		List<IStatus> logged = new ArrayList<>();
		// The plugin argument is ignored, so statuses logged by any bundle during the run are
		// collected.
		ILogListener listener = (status, plugin) -> logged.add(status);
		Platform.addLogListener(listener);
		try {
			code.run();
		} finally {
			// The listener is removed even when the runnable throws, so later tests are not
			// recorded into this list.
			Platform.removeLogListener(listener);
		}
		return logged;
	}

	@Test
	public void openDocExpandsTheDocPathAndOpensTheExternalBrowser() throws Exception {
		// OPENED is static and keeps URLs from earlier runs, and the later size check counts on it
		// starting empty.
		RecordingBrowserSupport.OPENED.clear();
		Properties params = new Properties();
		params.setProperty("docPath", "${eclipse_home}/notes.pdf");
		new OpenDocAction().run(null, params);
		// The expected path is expanded by the same variable manager, so the test does not depend
		// on where the IDE is installed.
		String home = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution("${eclipse_home}");
		// For example, a home of /opt/ide gives the single expected URL file:/opt/ide/notes.pdf.
		assertEquals(Collections.singletonList(Paths.get(home + "/notes.pdf").toUri().toURL()), RecordingBrowserSupport.OPENED);

		params.setProperty("docPath", "${no_such_variable}/notes.pdf");
		// An unknown variable makes substitution fail, and the action logs one status naming it
		// instead of throwing.
		List<IStatus> logged = logged(() -> new OpenDocAction().run(null, params));
		assertEquals(1, logged.size());
		assertTrue(logged.get(0).getMessage(), logged.get(0).getMessage().contains("no_such_variable"));
		// The size is still one, so the failed run opened nothing.
		assertEquals(1, RecordingBrowserSupport.OPENED.size());
	}

	@Test
	public void enumeratorsAreSuppressedAndLabelled() {
		EEnum color = EcoreFactory.eINSTANCE.createEEnum();
		color.setName("Color");
		// Each literal's text is its lowercase name, for example UNSET has the literal unset.
		for (String name : new String[] { "RED", "GREEN", "UNSET" }) {
			EEnumLiteral literal = EcoreFactory.eINSTANCE.createEEnumLiteral();
			literal.setName(name);
			literal.setLiteral(name.toLowerCase());
			color.getELiterals().add(literal);
		}
		Enumerator[] all = color.getELiterals().toArray(new Enumerator[0]);
		EAttribute feature = EcoreFactory.eINSTANCE.createEAttribute();
		EAnnotation annotation = EcoreFactory.eINSTANCE.createEAnnotation();
		annotation.setSource(VgtIdeCore.SUPPRESS_LITERALS_ANNOTATION);
		// Only the detail keys count, and the key is the literal text unset, not the name UNSET.
		annotation.getDetails().put("unset", "");
		feature.getEAnnotations().add(annotation);
		EnumeratorContentProvider contents = new EnumeratorContentProvider(feature);
		// An array input and a collection input both lose the suppressed UNSET and keep RED and
		// GREEN in order.
		assertEquals(Arrays.asList(all[0], all[1]), Arrays.asList(contents.getElements(all)));
		assertEquals(Arrays.asList(all[0], all[1]), Arrays.asList(contents.getElements(Arrays.asList(all))));
		// Input that is neither an array nor a collection yields no elements, even a string equal
		// to a literal.
		assertEquals(0, contents.getElements("red").length);
		// A feature without the annotation suppresses nothing, so all three literals remain.
		assertEquals(3, new EnumeratorContentProvider(EcoreFactory.eINSTANCE.createEAttribute()).getElements(all).length);

		ComposedAdapterFactory factory = new ComposedAdapterFactory(new ReflectiveItemProviderAdapterFactory());
		// The key is built as _UI_, the enum name, the literal name, then _literal, so RED looks
		// up _UI_Color_RED_literal and gets "Red".
		EnumeratorLabelProvider labels = new EnumeratorLabelProvider(factory, color, new MapLocator(Map.of("_UI_Color_RED_literal", "Red")));
		assertEquals("Red", labels.getText(all[0]));
		String[] text = new String[1];
		// GREEN has no key, so MapLocator throws; the provider logs and returns the item
		// provider's text.
		List<IStatus> logged = logged(() -> text[0] = labels.getText(all[1]));
		assertEquals(((IItemLabelProvider) factory.adapt(all[1], IItemLabelProvider.class)).getText(all[1]), text[0]);
		assertEquals("Cannot get the label of key _UI_Color_GREEN_literal", logged.get(0).getMessage());
	}

	@Test
	public void mapValueSelectorReturnsTheValueOfTheChosenKey() {
		// Map.of has no fixed iteration order, so the dialog rows may appear as a, b or b, a.
		MapValueSelector<Integer> selector = new MapValueSelector<>(Map.of("a", 1, "b", 2));
		Shell shell = Ui.page().getWorkbenchWindow().getShell();
		Object[] chosen = new Object[1];
		// answerDialog returns the dialog's title, so "Pick" shows the title argument reached the
		// dialog.
		assertEquals("Pick", Ui.answerDialog(() -> chosen[0] = selector.selectElement(shell, new LabelProvider(), "Pick"),
				IDialogConstants.OK_LABEL, dialog -> {
					Table table = (Table) Ui.find(dialog, Table.class, c -> true, new int[] { 0 });
					// Rows may arrive later. Each round dispatches one event or sleeps until a 20
					// ms timer wakes the display, which bounds an idle wait near 100 × 20 ms = 2
					// s.
					for (int i = 0; i < 100 && table.getItemCount() < 2; i++) {
						if (!Display.getCurrent().readAndDispatch()) {
							// The empty runnable only exists to wake the sleep below.
							Display.getCurrent().timerExec(20, () -> { });
							Display.getCurrent().sleep();
						}
					}
					// The row showing "b" is picked whatever the order, so the returned value must
					// be 2.
					table.setSelection(table.getItem(0).getText().equals("b") ? 0 : 1);
					// setSelection sends no event, so the dialog learns of the choice only through
					// this notification.
					table.notifyListeners(SWT.Selection, null);
				}));
		assertEquals(2, chosen[0]);
		// Cancel makes selectElement return null, which overwrites the earlier 2.
		Ui.answerDialog(() -> chosen[0] = selector.selectElement(shell, new LabelProvider(), "Pick"), IDialogConstants.CANCEL_LABEL, null);
		assertNull(chosen[0]);
	}

	/** The strings of a map; a missing key fails as EMF's locators do. */
	private static final class MapLocator implements ResourceLocator {
		private final Map<String, String> strings;

		MapLocator(Map<String, String> strings) {
			this.strings = strings;
		}

		/**
		 * There is no base URL or image; only strings are looked up.
		 */
		@Override
		public URL getBaseURL() {
			return null;
		}

		@Override
		public Object getImage(String key) {
			return null;
		}

		@Override
		public String getString(String key) {
			if (!strings.containsKey(key)) {
				// A missing key throws MissingResourceException with this class's name and the
				// key, as a resource bundle miss does.
				throw new MissingResourceException(key, getClass().getName(), key);
			}
			return strings.get(key);
		}

		@Override
		public String getString(String key, boolean translate) {
			// The translate flag and substitutions are ignored, so every overload returns the raw
			// mapped string.
			return getString(key);
		}

		@Override
		public String getString(String key, Object[] substitutions) {
			return getString(key);
		}

		@Override
		public String getString(String key, Object[] substitutions, boolean translate) {
			return getString(key);
		}
	}
}
