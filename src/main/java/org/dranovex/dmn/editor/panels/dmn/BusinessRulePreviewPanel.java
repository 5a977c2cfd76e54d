/*
 * Shows a DMN decision's logic as a Swing table inside a dialog panel: a decision table, a boxed
 * context or a boxed invocation. It either saves that table as an image or, in test mode, runs the
 * logic on case data entered below it. initPanel or either constructor picks a table builder from
 * the type string and the expression kind. Each builder sets tableForPrint, and the test variant
 * also builds input and result tabs and keeps resultsTable. The dialog's option button then calls
 * saveAsImage or execute. execute sends decision tables to a JSR-94 rule provider and contexts to
 * a JavaScript engine, writes outputs back onto model elements and refreshes resultsTable.
 */
package org.dranovex.dmn.editor.panels.dmn;

import aQute.bnd.annotation.component.Component;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.rules.ConfigurationException;
import javax.rules.RuleRuntime;
import javax.rules.RuleServiceProvider;
import javax.rules.RuleServiceProviderManager;
import javax.rules.StatelessRuleSession;
import javax.rules.admin.LocalRuleExecutionSetProvider;
import javax.rules.admin.RuleAdministrator;
import javax.rules.admin.RuleExecutionSet;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;

import org.dranovex.asaf.ASAF;
import org.dranovex.asaf.FileTab;
import org.dranovex.asaf.ResourceMap;
import org.dranovex.asaf.frame.DefaultFileFilter;
import org.dranovex.asaf.panel.Panel;
import org.dranovex.asaf.panel.PanelContainer;
import org.dranovex.asaf.panel.TablePanel;
import org.dranovex.dmn.editor.panels.DMNEditorTableGenerator;
import org.dranovex.dmn.editor.panels.dmn.table.ContextModel;
import org.dranovex.dmn.editor.panels.dmn.table.ContextTable;
import org.dranovex.dmn.editor.panels.dmn.table.DecisionTableModel;
import org.dranovex.dmn.editor.panels.dmn.table.DecisionTableTable;
import org.dranovex.dmn.editor.panels.dmn.table.InvocationModel;
import org.dranovex.dmn.editor.panels.dmn.table.InvocationTable;
import org.dranovex.model.XMLElement;
import org.dranovex.model.dmn.DMNModelUtils;
import org.dranovex.model.dmn.elements.Binding;
import org.dranovex.model.dmn.elements.BusinessKnowledgeModel;
import org.dranovex.model.dmn.elements.Context;
import org.dranovex.model.dmn.elements.ContextEntry;
import org.dranovex.model.dmn.elements.Decision;
import org.dranovex.model.dmn.elements.DecisionTable;
import org.dranovex.model.dmn.elements.Expression;
import org.dranovex.model.dmn.elements.InformationItem;
import org.dranovex.model.dmn.elements.InputClause;
import org.dranovex.model.dmn.elements.Invocation;
import org.dranovex.model.dmn.elements.LiteralExpression;
import org.dranovex.model.dmn.elements.OutputClause;

/**
 * Registered as a Panel service under the panel name previewDecision, so the framework creates it
 * with the no-argument constructor and then calls initPanel.
 */
@Component(properties = "panel.name:String=previewDecision", provide=Panel.class)
public class BusinessRulePreviewPanel extends Panel {

	private static final long serialVersionUID = -1670011095247173282L;

	/**
	 * Rule provider looked up lazily by getEngine; it stays null if the lookup fails.
	 */
	private RuleServiceProvider engine;

	private ScriptEngineManager scriptEngineManager = new ScriptEngineManager();
	/**
	 * Created lazily by getScriptEngine; executeLiteralExpression uses this field directly, so
	 * getScriptEngine must have run first in the same execution.
	 */
	private ScriptEngine scriptEngine;

	private Decision decision;
	/**
	 * Set only by initPanel for the previewDecision and testDecision types; execute and
	 * createTestCaseDataPanel branch on its kind.
	 */
	private Expression expression;
	/**
	 * Results tab built by createTestCaseDataPanel; execute refreshes it after writing outputs
	 * onto the model, and it stays null outside test mode.
	 */
	private TablePanel resultsTable;

	/**
	 * The table most recently built by one of the create methods; saveAsImage renders it and does
	 * nothing while it is null.
	 */
	private JTable tableForPrint;

	/**
	 * Create the panel.
	 */
	public BusinessRulePreviewPanel() {
		// Layout only; content is added later by initPanel.
		setLayout(new BorderLayout());
	}

	public BusinessRulePreviewPanel(final PanelContainer container,
			BusinessKnowledgeModel businessKnowledgeModel, final String type) {
		super(container, businessKnowledgeModel);
		setLayout(new BorderLayout());

		// Content is built only for this type; any other type leaves the panel empty, but the
		// option button is still wired to save an image.
		if (type.equals("previewBusinessKnowledgeModel")) {
			Expression expression = businessKnowledgeModel.getExpression();
			if (expression instanceof DecisionTable) {
				createDecisionTable(null, (DecisionTable) expression, type);
			} else if (expression instanceof Context) {
				Context context = (Context) expression;
				createBoxedContext(null, context, type);
			}
		}

		// Without an option button the panel has no save action.
		JButton optionButton = getDialog().getOptionButton();
		if (optionButton != null) {
			optionButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					saveAsImage();
				}
			});
		}
	}

	public BusinessRulePreviewPanel(final PanelContainer container,
			Decision decision, Invocation invocation, final String type) {
		// The invocation, not the decision, is passed on as the panel owner.
		super(container, invocation);
		setLayout(new BorderLayout());

		// Shows the logic of the knowledge model that the invocation calls, with the decision
		// passed to the table models.
		if (type.equals("previewBusinessKnowledgeModel")) {
			BusinessKnowledgeModel referencedBusinessKnowledgeModel = invocation
					.getInvokedBusinessKnowledgeModel();
			Expression expression = referencedBusinessKnowledgeModel
					.getExpression();
			if (expression instanceof DecisionTable) {
				createDecisionTable(decision, (DecisionTable) expression, type);
			} else if (expression instanceof Context) {
				createBoxedContext(decision, (Context) expression, type);
			}
		}

		JButton optionButton = getDialog().getOptionButton();
		if (optionButton != null) {
			optionButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					saveAsImage();
				}
			});
		}
	}

	@Override
	public void initPanel(final PanelContainer container, Object owner,
			final String type) {
		setPanelContainer(container);
		setOwner(owner);

		// The owner must be a Decision, or this cast throws ClassCastException.
		decision = (Decision) owner;

		// Both preview and test show the decision's own expression; the test type adds a case-data
		// panel below the table.
		if (type.equals("previewDecision") || type.equals("testDecision")) {
			expression = decision.getExpression();

			if (expression instanceof DecisionTable) {
				DecisionTable decisionTable = (DecisionTable) expression;
				createDecisionTable(decision, decisionTable, type);

			} else if (expression instanceof Invocation) {
				// In test mode an invoking decision shows the invoked knowledge model's table or
				// context, while the test tabs built later still read the invocation's bindings
				// through the expression field.
				if (type.equals("testDecision")) {
					BusinessKnowledgeModel referencedBusinessKnowledgeModel = decision
							.getInvokedBusinessKnowledgeModel();
					Expression expression = referencedBusinessKnowledgeModel
							.getExpression();
					if (expression instanceof DecisionTable) {
						DecisionTable decisionTable = (DecisionTable) expression;
						createDecisionTable(decision, decisionTable, type);
					} else if (expression instanceof Context) {
						Context context = (Context) expression;
						createBoxedContext(decision, context, type);
					}
				} else {
					// Preview of an invocation shows the boxed invocation itself, with no
					// case-data panel.
					Invocation invocation = (Invocation) expression;
					createBoxedInvocation(decision, invocation);
				}
			}

		} else if (type.equals("previewBusinessKnowledgeModel")) {
			// Here the expression field stays unset, so only the referenced knowledge model's
			// logic is shown.
			BusinessKnowledgeModel referencedBusinessKnowledgeModel = decision
					.getInvokedBusinessKnowledgeModel();
			Expression expression = referencedBusinessKnowledgeModel
					.getExpression();
			if (expression instanceof DecisionTable) {
				DecisionTable decisionTable = (DecisionTable) expression;
				createDecisionTable(decision, decisionTable, type);
			} else if (expression instanceof Context) {
				Context context = (Context) expression;
				createBoxedContext(decision, context, type);
			}
		}

		JButton optionButton = getDialog().getOptionButton();
		if (optionButton != null) {
			optionButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The type is captured from initPanel, so the same button runs the test in
					// test mode and saves an image otherwise.
					if (type.equals("testDecision")) {
						execute();
					} else {
						saveAsImage();
					}
				}
			});
		}
	}

	/*
	 * Execution
	 */

	private RuleServiceProvider getEngine() {
		// On ConfigurationException the trace is printed and null is returned; a later call tries
		// the lookup again.
		if (engine == null) {
			try {
				engine = RuleServiceProviderManager
						.getRuleServiceProvider("org.dranovex.dmn.engine");
			} catch (ConfigurationException e) {
				e.printStackTrace();
			}
		}

		return engine;
	}

	private ScriptEngine getScriptEngine() {
		if (scriptEngine == null) {
			scriptEngine = scriptEngineManager.getEngineByName("js");
			// Under Nashorn, loading mozilla_compat.js adds Rhino-compatible functions such as
			// importPackage for scripts written for Rhino.
			if (scriptEngine.getFactory().getNames().contains("nashorn")) {
				try {
					scriptEngine.eval("load('nashorn:mozilla_compat.js');");
				} catch (ScriptException e) {
					e.printStackTrace();
				}
			}
		}

		// clean up at first
		scriptEngine.setBindings(scriptEngine.createBindings(),
				ScriptContext.ENGINE_SCOPE);

		return scriptEngine;
	}

	@SuppressWarnings("unchecked")
	private void execute() {
		// Both getters run before any execution method because executeDecisionTable and
		// executeLiteralExpression read the fields directly.
		getEngine();
		getScriptEngine();

		Map<String, Object> outputValues = new HashMap<String, Object>();
		List<?> results = null;

		// A LinkedHashMap keeps the inputs in clause or binding order, so the rule session
		// receives its facts in that order.
		Map<String, Object> inputMap = new LinkedHashMap<String, Object>();
		if (expression instanceof DecisionTable) {
			DecisionTable decisionTable = (DecisionTable) expression;
			for (XMLElement e : decisionTable.getInputList()) {
				InputClause clause = (InputClause) e;
				// A decision table input is keyed by its input expression text and carries the
				// value typed into the case-data tab.
				inputMap.put(clause.getInputExpressionString(),
						clause.getData());
			}

			results = executeDecisionTable(decisionTable, inputMap);

		} else if (expression instanceof Invocation) {
			Invocation invocation = (Invocation) expression;
			for (XMLElement e : invocation.getBindingList()) {
				Binding binding = (Binding) e;
				// An invocation input is keyed by the binding's parameter name.
				inputMap.put(binding.getParameter(), binding.getData());
			}

			results = executeInvocation(decision, invocation, inputMap);

		}

		if (results != null) {
			for (Object result : results) {
				// Every result is expected to be a Map.Entry of output name to value; any other
				// element type fails this cast.
				Map.Entry<String, Object> resultEntry = (Map.Entry<String, Object>) result;
				outputValues.put(resultEntry.getKey(), resultEntry.getValue());
			}
		}

		if (expression instanceof DecisionTable) {
			DecisionTable decisionTable = (DecisionTable) expression;
			for (XMLElement e : decisionTable.getOutputList()) {
				OutputClause clause = (OutputClause) e;
				// Outputs are matched to clauses by name; a clause with no matching result gets
				// null, which clears any value from an earlier run.
				clause.setData(outputValues.get(clause.getName()));
			}

		} else if (expression instanceof Invocation) {
			Invocation invocation = (Invocation) expression;
			BusinessKnowledgeModel referencedBusinessKnowledgeModel = invocation
					.getInvokedBusinessKnowledgeModel();
			Expression referencedExpression = referencedBusinessKnowledgeModel
					.getExpression();
			if (referencedExpression instanceof DecisionTable) {
				DecisionTable decisionTable = (DecisionTable) referencedExpression;
				for (XMLElement e : decisionTable.getOutputList()) {
					OutputClause clause = (OutputClause) e;
					clause.setData(outputValues.get(clause.getName()));
				}
			} else if (referencedExpression instanceof Context) {
				// A context yields one value for the decision, read from the results under the
				// variable's name.
				InformationItem variable = decision.getVariable();
				variable.setData(outputValues.get(variable.getName()));
			}
		}

		// The model now holds the new outputs; the refresh makes the results tab show them.
		if (resultsTable != null)
			resultsTable.refreshTableContent();
	}

	private List<?> executeInvocation(Decision decision, Invocation invocation,
			Map<String, Object> bindings) {
		List<?> results = null;
		BusinessKnowledgeModel referencedBusinessKnowledgeModel = invocation
				.getInvokedBusinessKnowledgeModel();
		// The logic is taken from the knowledge model's encapsulated logic; an expression that is
		// neither a table nor a context yields null.
		Expression expression = referencedBusinessKnowledgeModel
				.getEncapsulatedLogic().getExpression();
		if (expression instanceof DecisionTable) {
			DecisionTable table = (DecisionTable) expression;
			results = executeDecisionTable(table, bindings);
		} else if (expression instanceof Context) {
			Context context = (Context) expression;
			// The same bindings map is passed on, and executeContext adds to it, so the caller's
			// map grows with the context's intermediate values.
			results = executeContext(decision, context, bindings);
		}

		return results;
	}

	private List<?> executeDecisionTable(DecisionTable decisionTable,
			Map<String, Object> bindings) {
		List<?> results = null;

		try {
			RuleAdministrator ruleAdministrator = engine
					.getRuleAdministrator();
			LocalRuleExecutionSetProvider ruleExecutionSetProvider = ruleAdministrator
					.getLocalRuleExecutionSetProvider(null);
			RuleExecutionSet ruleExecutionSet = ruleExecutionSetProvider
					.createRuleExecutionSet(decisionTable, null);

			String ruleExecutionSetName = ruleExecutionSet.getName();
			ruleAdministrator.registerRuleExecutionSet(ruleExecutionSetName,
					ruleExecutionSet, null);

			// Each binding entry becomes one input fact, so the provider receives name and value
			// pairs.
			ArrayList<?> inputs = new ArrayList<Object>(bindings.entrySet());
			StatelessRuleSession statelessRuleSession = (StatelessRuleSession) engine
					.getRuleRuntime().createRuleSession(
							ruleExecutionSetName,
							Collections.EMPTY_MAP,
							RuleRuntime.STATELESS_SESSION_TYPE);

			try {
				results = statelessRuleSession.executeRules(inputs);
			} finally {
				// The session is released even when executeRules throws.
				statelessRuleSession.release();
			}
		} catch (Exception e) {
			// Any failure is printed and null is returned, which execute treats as no results.
			e.printStackTrace();
		}

		return results;
	}

	@SuppressWarnings("unchecked")
	private List<?> executeContext(Decision decision, Context context,
			Map<String, Object> bindings) {
		BusinessKnowledgeModel businessKnowledgeModel = DMNModelUtils
				.getParentBusinessKnowledgeModel(context);
		System.out.println("	Executing Context [" + businessKnowledgeModel
				+ "] ...");
		System.out.println("	Inputs: " + bindings);

		List<Object> results = new ArrayList<Object>();

		// Entries run in list order, and each named result is added to bindings, so later entries
		// can use values computed by earlier ones.
		for (XMLElement e : context.getContextEntryList()) {
			ContextEntry contextEntry = (ContextEntry) e;
			Expression expression = contextEntry.getExpression();
			if (expression instanceof Invocation) {
				// Nested invocation support
				Invocation invocation = (Invocation) expression;
				List<?> invocationResults = executeInvocation(decision,
						invocation, bindings);
				// With several results each one overwrites the previous under the entry's
				// variable, so the last value remains; an empty or null result stores an empty
				// string instead.
				if (invocationResults != null && !invocationResults.isEmpty()) {
					for (Object r : invocationResults) {
						Map.Entry<String, Object> resultEntry = (Map.Entry<String, Object>) r;
						bindings.put(contextEntry.getVariable(),
								resultEntry.getValue());
					}
				} else {
					bindings.put(contextEntry.getVariable(), "");
				}

				System.out.println("	Context Entry ["
						+ contextEntry.getVariable() + "] Outputs: "
						+ invocationResults);
			} else if (expression instanceof LiteralExpression) {
				// Literal script support
				LiteralExpression literalExpression = (LiteralExpression) expression;
				Object result = executeLiteralExpression(literalExpression,
						bindings);
				if (result != null) {
					// An entry without a variable name gives the final result, recorded under the
					// decision's name; a named entry only feeds later entries.
					if (contextEntry.getVariable().isEmpty()) {
						results.add(new AbstractMap.SimpleEntry(decision
								.getName(), result));
					} else {
						bindings.put(contextEntry.getVariable(), result);
						System.out.println("	Context Entry ["
								+ contextEntry.getVariable() + "] Output: "
								+ result);
					}
				}
			}
		}

		System.out.println("	Context [" + businessKnowledgeModel
				+ "] Results: " + results);

		return results;
	}

	private Object executeLiteralExpression(
			LiteralExpression literalExpression, Map<String, Object> bindings) {
		Object result = null;

		String expressionString = literalExpression.getExpressionString();
		// An empty expression is skipped and returns null, so the calling entry adds nothing.
		if (expressionString.isEmpty())
			return result;

		for (Map.Entry<String, Object> binding : bindings.entrySet()) {
			// Every binding, including values computed earlier in this context, becomes a global
			// script variable before the expression is evaluated.
			scriptEngine.put(binding.getKey(), binding.getValue());
		}

		// evaluate javascript code
		try {
			result = scriptEngine.eval(expressionString);
		} catch (ScriptException e) {
			// A script error is printed and null is returned, so the entry is skipped rather than
			// stopping the context.
			e.printStackTrace();
		}

		return result;
	}

	/*
	 * Print
	 */

	private void saveAsImage() {
		if (tableForPrint != null) {

			FileTab fileTab = ASAF.getSelectedFileTab();

			// Display file chooser dialog
			JFileChooser fileChooser = new JFileChooser(
					fileTab.getFile().getParentFile());
			fileChooser.setAcceptAllFileFilterUsed(false);
			DefaultFileFilter pngFilter = new DefaultFileFilter(".png",
					"PNG "
							+ ResourceMap.getString("file.Label.text") + " (.png)");
			fileChooser.addChoosableFileFilter(pngFilter);

			// ImageIO reports format names in several cases; lowercasing into a set gives one
			// filter per format, and png is skipped because it already has its own filter.
			String[] formats = ImageIO.getReaderFormatNames();
			Set<String> formatSet = new HashSet<String>();
			for (int i = 0; i < formats.length; i++) {
				formatSet.add(formats[i].toLowerCase());
			}

			Object[] formatArray = formatSet.toArray();

			for (int i = 0; i < formatArray.length; i++) {
				String format = formatArray[i].toString();
				if (!format.equalsIgnoreCase("png")) {
					fileChooser.addChoosableFileFilter(new DefaultFileFilter(
							"." + format, format.toUpperCase() + " "
									+ ResourceMap.getString("file.Label.text") + " (."
									+ format + ")"));
				}
			}

			fileChooser.setFileFilter(pngFilter);
			if (fileChooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
				return;
			}

			// The folder is remembered even if the overwrite check below then cancels the save.
			ASAF.setLastOpenDir(fileChooser.getSelectedFile().getParent());
			String filename = null;
			if ((filename = getValidFileName(fileTab, fileChooser)) == null)
				return;

			// getValidFileName has already made sure the name ends with the chosen filter's
			// extension, so the text after the last dot names the ImageIO writer: "rules" saved
			// with the PNG filter becomes "rules.png" and writes "png".
			String formatName = filename.substring(filename.lastIndexOf('.') + 1);

			// The image fits the header above the table: with a 300x20 header and a 280x100 table
			// it is 300x120.
			int w = Math.max(tableForPrint.getWidth(), tableForPrint.getTableHeader().getWidth());
			int h = tableForPrint.getHeight() + tableForPrint.getTableHeader().getHeight();
			BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);

			Graphics2D g = image.createGraphics();
			tableForPrint.getTableHeader().paint(g);
			// The header is painted at the top, then the origin moves down by its height so the
			// table is painted beneath it.
			g.translate(0, tableForPrint.getTableHeader().getHeight());
			tableForPrint.paint(g);
			g.dispose();

			try {
				// If no writer exists for the format, ImageIO.write returns false without
				// throwing, so no warning is shown.
				ImageIO.write(image, formatName, new File(filename));
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null,
						ResourceMap.getString("cannotWrite.text", filename, e.getMessage()),
						ResourceMap.getString("warning.Dialog.title"), JOptionPane.WARNING_MESSAGE);
				return;
			}
		}
	}

	private String getValidFileName(FileTab fileTab, JFileChooser fileChooser) {
		String filename = fileChooser.getSelectedFile().getAbsolutePath();

		// check file extension
		FileFilter filter = fileChooser.getFileFilter();
		if (filter instanceof DefaultFileFilter) {
			String requiredExtension = ((DefaultFileFilter) filter)
					.getExtension();
			// The extension is appended unless the name already ends with it, ignoring case; for
			// example "Rules.PNG" is kept as it is.
			if (!filename.toLowerCase().endsWith(requiredExtension))
				filename += requiredExtension;
		}

		if (!new File(filename).exists())
			return filename;

		// handle existing
		return showFileExistsDialog(fileTab, new File(filename)) != null ? filename
				: null;
	}

	private String showFileExistsDialog(FileTab fileTab, File file) {
		// A file open in a tab is refused outright with a warning, without asking the user.
		if (fileTab.isFileExists(file)) {
			JOptionPane.showMessageDialog(null,
					ResourceMap.getString("cannotOverwrite.text",
							file.getAbsolutePath()),
					ResourceMap.getString("warning.Dialog.title"), JOptionPane.WARNING_MESSAGE);
			// the file is in use and cannot be overwritten
			return null;
		}

		// Any answer but Yes, including Cancel or closing the dialog, gives null and cancels the
		// save.
		if (JOptionPane.showConfirmDialog(null,
				ResourceMap.getString("replaceExistingFile.text", file.getAbsolutePath()), ASAF.getTitle(),
				JOptionPane.YES_NO_CANCEL_OPTION) != JOptionPane.YES_OPTION)
			return null;

		return file.getAbsolutePath();
	}

	/*
	 * UI
	 */

	private void createBoxedInvocation(Decision decision, Invocation invocation) {
		InvocationModel invocationModel = new InvocationModel(decision,
				invocation);
		InvocationTable invocationTablePanel = new InvocationTable(
				invocationModel);
		this.tableForPrint = invocationTablePanel;
		JScrollPane scrollPane = new JScrollPane(invocationTablePanel);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		// Width is fixed at 400 and height is the table's preferred height plus its header's.
		Dimension d = new Dimension(400, invocationTablePanel
				.getPreferredSize().height
				+ invocationTablePanel.getTableHeader().getPreferredSize().height);

		// The preferred size is only ever raised, never lowered, so a taller earlier size is kept.
		if (d.height > getPreferredSize().height)
			setPreferredSize(d);

		add(scrollPane);
	}

	private void createBoxedContext(Decision decision, Context context,
			String type) {
		ContextModel contextModel = new ContextModel(decision, context);
		ContextTable contextTablePanel = new ContextTable(contextModel);
		this.tableForPrint = contextTablePanel;
		JScrollPane scrollPane = new JScrollPane(contextTablePanel);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		int height = 0;
		int rowCount = contextTablePanel.getRowCount();
		// Rows can differ in height, so each row's height is added up instead of multiplying one
		// row height by the row count.
		for (int i = 0; i < rowCount; i++) {
			height += contextTablePanel.getRowHeight(i);
		}
		Dimension d = new Dimension(500, height
				+ contextTablePanel.getTableHeader().getPreferredSize().height
				+ (type.equals("testDecision") ? 200 : 0));

		if (d.height > getPreferredSize().height)
			setPreferredSize(d);

		add(scrollPane);

		if (type.equals("testDecision")) {
			add(createTestCaseDataPanel(), BorderLayout.SOUTH);
		}
	}

	private void createDecisionTable(Decision decision,
			DecisionTable decisionTable, String type) {
		DecisionTableModel decisionTableModel = new DecisionTableModel(
				decision, decisionTable);
		DecisionTableTable decisionTableTablePanel = new DecisionTableTable(
				decisionTableModel);
		this.tableForPrint = decisionTableTablePanel;
		JScrollPane scrollPane = new JScrollPane(decisionTableTablePanel);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		Dimension d = new Dimension(600, decisionTableTablePanel
				.getPreferredSize().height
				+ (decisionTableTablePanel.getTableHeader()
						.getPreferredSize().height+28) + (type.equals("testDecision") ? 180 : 0));

		if (d.height > getPreferredSize().height)
			setPreferredSize(d);

		add(scrollPane);

		if (type.equals("testDecision")) {
			add(createTestCaseDataPanel(), BorderLayout.SOUTH);
		}
	}

	private JTabbedPane createTestCaseDataPanel() {
		JTabbedPane testCaseDataPanel = new JTabbedPane();
		testCaseDataPanel.setBorder(BorderFactory
				.createTitledBorder(ResourceMap.getString("caseData.title")));

		// Column keys for the case-data tables, one column each for name, type and value.
		List titles = new ArrayList<String>();
		titles.add("name");
		titles.add("type");
		titles.add("value");
		
		List elementList;
		if (expression instanceof DecisionTable) {
			DecisionTable decisionTable = (DecisionTable) expression;
			// The inputs tab edits the input clauses whose data execute reads; the results tab
			// lists the output clauses that execute fills.
			elementList = decisionTable.getInputList();
			testCaseDataPanel.add(ResourceMap.getString("inputs.Tab.title"), new TablePanel(
					panelContainer, decisionTable,
					new DMNEditorTableGenerator(), "caseData", null, titles,
					elementList, 350, 100, false, true));
			elementList = decisionTable.getOutputList();
			resultsTable = new TablePanel(
					panelContainer,
					decisionTable,
					new DMNEditorTableGenerator(),
					"caseData",
					null, titles,
					elementList,
					350, 100, false, true);
		} else if (expression instanceof Invocation) {
			Invocation invocation = (Invocation) expression;
			elementList = invocation.getBindingList();
			testCaseDataPanel.add(ResourceMap.getString("inputs.Tab.title"), new TablePanel(
					panelContainer, invocation,
					new DMNEditorTableGenerator(), "caseData", null, titles,
					elementList, 350, 100, false, true));
			// A new list is needed because the result rows come from the invoked knowledge model
			// rather than from the invocation.
			elementList = new ArrayList<Object>();
			BusinessKnowledgeModel businessKnowledgeModel = invocation
					.getInvokedBusinessKnowledgeModel();
			Expression referencedExpression = businessKnowledgeModel
					.getExpression();
			if (referencedExpression instanceof DecisionTable) {
				DecisionTable decisionTable = (DecisionTable) referencedExpression;
				elementList.addAll(decisionTable.getOutputList());
			} else if (referencedExpression instanceof Context) {
				// A context result is shown through the decision's variable, which execute sets.
				elementList.add(decision.getVariable());
			}
			resultsTable = new TablePanel(
					panelContainer,
					invocation,
					new DMNEditorTableGenerator(),
					"caseData",
					null, titles,
					elementList,
					350, 100, false, true);
		}
		// The results tab is added after the inputs tab, so inputs appear first.
		testCaseDataPanel.add(ResourceMap.getString("results.Tab.title"), resultsTable);

		return testCaseDataPanel;

	}

}
