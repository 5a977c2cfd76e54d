/*
 * Maps an object and a domain string to its editor panel for the panel container held by the
 * factory. Four domains are checked first and pick a preview, test or case-data panel whatever the
 * object's type. Otherwise the object's runtime type picks the panel, and the domain chooses among
 * table views for Definitions and DRGElements objects. Table views are TablePanels, each built
 * with a new DMNEditorTableGenerator, a list of column properties and the element list to show.
 * When no branch matches, the method returns null.
 */
package org.dranovex.dmn.editor.panels;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dranovex.asaf.ASAF;
import org.dranovex.asaf.panel.Panel;
import org.dranovex.asaf.panel.PanelFactory;
import org.dranovex.asaf.panel.TablePanel;
import org.dranovex.bpmn.editor.panels.XMLMultiLineTextPanel;
import org.dranovex.dmn.editor.panels.dmn.AuthorityRequirementPanel;
import org.dranovex.dmn.editor.panels.dmn.BindingPanel;
import org.dranovex.dmn.editor.panels.dmn.BusinessKnowledgeModelPanel;
import org.dranovex.dmn.editor.panels.dmn.BusinessRulePreviewPanel;
import org.dranovex.dmn.editor.panels.dmn.CaseDataPanel;
import org.dranovex.dmn.editor.panels.dmn.ContextEntryPanel;
import org.dranovex.dmn.editor.panels.dmn.DecisionPanel;
import org.dranovex.dmn.editor.panels.dmn.DecisionRulePanel;
import org.dranovex.dmn.editor.panels.dmn.DefinitionsPanel;
import org.dranovex.dmn.editor.panels.dmn.ImportPanel;
import org.dranovex.dmn.editor.panels.dmn.InformationItemPanel;
import org.dranovex.dmn.editor.panels.dmn.InformationRequirementPanel;
import org.dranovex.dmn.editor.panels.dmn.InputDataPanel;
import org.dranovex.dmn.editor.panels.dmn.InputPanel;
import org.dranovex.dmn.editor.panels.dmn.ItemDefinitionPanel;
import org.dranovex.dmn.editor.panels.dmn.KnowledgeRequirementPanel;
import org.dranovex.dmn.editor.panels.dmn.KnowledgeSourcePanel;
import org.dranovex.dmn.editor.panels.dmn.NamespacePanel;
import org.dranovex.dmn.editor.panels.dmn.OutputPanel;
import org.dranovex.dmn.editor.panels.dmn.table.InvocationModel;
import org.dranovex.dmn.editor.views.DMNFileTab;
import org.dranovex.model.XMLComplexElement;
import org.dranovex.model.XMLElement;
import org.dranovex.model.dmn.elements.AuthorityRequirement;
import org.dranovex.model.dmn.elements.Binding;
import org.dranovex.model.dmn.elements.BusinessKnowledgeModel;
import org.dranovex.model.dmn.elements.ContextEntry;
import org.dranovex.model.dmn.elements.DRGElements;
import org.dranovex.model.dmn.elements.Decision;
import org.dranovex.model.dmn.elements.DecisionRule;
import org.dranovex.model.dmn.elements.Definitions;
import org.dranovex.model.dmn.elements.InformationItem;
import org.dranovex.model.dmn.elements.InformationRequirement;
import org.dranovex.model.dmn.elements.InputClause;
import org.dranovex.model.dmn.elements.InputData;
import org.dranovex.model.dmn.elements.ItemComponents;
import org.dranovex.model.dmn.elements.ItemDefinition;
import org.dranovex.model.dmn.elements.KnowledgeRequirement;
import org.dranovex.model.dmn.elements.KnowledgeSource;
import org.dranovex.model.dmn.elements.OutputClause;
import org.dranovex.model.dmn.elements.UnaryTests;
import org.dranovex.model.elements.Import;

public class DMNEditorPanelFactory extends PanelFactory {
	
	/**
	 * These domain keys are tested before any type check, so an object under one of them never
	 * gets its type's own panel.
	 */
	public static final String PREVIEW_DECISION = "previewDecision";
	public static final String PREVIEW_KNOWLEDGE = "previewBusinessKnowledgeModel";
	public static final String TEST_DECISION = "testDecision";
	public static final String CASE_DATA = "caseData";
	
	/**
	 * Holds the instance handed out by getInstance; DMNEditorDialog creates its own factory with
	 * new instead of using it.
	 */
	private static DMNEditorPanelFactory factory = null;
	
	public static DMNEditorPanelFactory getInstance() {
		if (factory == null) {
			factory = new DMNEditorPanelFactory();
		}
		
		return factory;
	}
	
	@Override
	public Panel createPanel(Object obj, String domain) {
		
		// Preview and test domains cast obj to Decision without checking, so any other object here
		// throws ClassCastException.
		if (PREVIEW_DECISION.equals(domain)) {
			BusinessRulePreviewPanel panel = new BusinessRulePreviewPanel();
			// A Decision goes through the no-argument constructor and then initPanel, while a
			// business knowledge model is passed straight to a constructor.
			panel.initPanel(panelContainer, (Decision) obj, domain);
			return panel;
		}
		else if (PREVIEW_KNOWLEDGE.equals(domain)) {
			if (obj instanceof BusinessKnowledgeModel) {
				return new BusinessRulePreviewPanel(panelContainer, (BusinessKnowledgeModel) obj, domain);
			}
			else if (obj instanceof Decision) {
				BusinessRulePreviewPanel panel = new BusinessRulePreviewPanel();
				panel.initPanel(panelContainer, (Decision) obj, domain);
				return panel;
			}
			else if (obj instanceof InvocationModel) {
				return new BusinessRulePreviewPanel(panelContainer, ((InvocationModel) obj).getDecision(), ((InvocationModel) obj).getInvocation(), domain);
			}
			return null;
		}
		else if (TEST_DECISION.equals(domain)) {
			BusinessRulePreviewPanel panel = new BusinessRulePreviewPanel();
			panel.initPanel(panelContainer, (Decision) obj, domain);
			return panel;
		}
		else if (CASE_DATA.equals(domain)) {
			// Any object edited under caseData is cast to XMLComplexElement and shown in
			// CaseDataPanel.
			return new CaseDataPanel(panelContainer, (XMLComplexElement) obj);
		}
		
		// From here the runtime type decides; branches that also test the domain fall through to
		// the final null when it does not match.
		if (obj instanceof Definitions) {
			if ("namespaces".equals(domain)) {
				List<String> props = new ArrayList<String>();
				props.add("name");
				props.add("location");
				// Namespaces is the one Definitions table that passes the Definitions object
				// itself as owner; item definitions and imports pass their container elements.
				return new TablePanel(panelContainer, (Definitions) obj,
						new DMNEditorTableGenerator(), "namespace", null, props, ((Definitions) obj).getNamespaces(), 450, 150, true, false);
			}
			else if ("itemDefinitions".equals(domain)) {
				List<String> props = new ArrayList<String>();
				props.add("id");
				props.add("name");
				props.add("typeRef");
				return new TablePanel(panelContainer, ((Definitions) obj).getItemDefinitions(),
						new DMNEditorTableGenerator(), "itemDefinition", null, props, ((Definitions) obj).getItemDefinitionList(), 500, 150, true, false);
			}
			else if ("imports".equals(domain)) {
				List<String> props = new ArrayList<String>();
				props.add("importType");
				props.add("locationURI");
				props.add("namespace");
				return new TablePanel(panelContainer, ((Definitions) obj).getImports(),
						new DMNEditorTableGenerator(), "import", null, props, ((Definitions) obj).getImportList(), 600, 120, true, false);
			}
			else {
				// A Definitions object under any other domain, the empty one included, opens the
				// general definitions panel.
				return new DefinitionsPanel(panelContainer, (Definitions) obj);
			}
		}
		else if (obj instanceof Map.Entry) {
			// A Map.Entry is treated as a namespace entry and edited against the selected tab's
			// model, so that tab must be a DMNFileTab or the cast fails.
			return new NamespacePanel(panelContainer, ((DMNFileTab) ASAF.getSelectedFileTab()).getDmnModel(), (Map.Entry) obj);
		}
		else if (obj instanceof Decision) {
			return new DecisionPanel(panelContainer, (Decision) obj);
		}
		else if (obj instanceof BusinessKnowledgeModel) {
			return new BusinessKnowledgeModelPanel(panelContainer, (BusinessKnowledgeModel) obj);
		}
		else if (obj instanceof KnowledgeSource) {
			return new KnowledgeSourcePanel(panelContainer, (KnowledgeSource) obj);
		}
		else if (obj instanceof InputData) {
			return new InputDataPanel(panelContainer, (InputData) obj);
		}
		else if (obj instanceof ItemDefinition) {
			return new ItemDefinitionPanel(panelContainer, (ItemDefinition) obj);
		}
		else if (obj instanceof ItemComponents) {
			// Item components show id and name columns and, unlike the other tables, pass a
			// non-null fifth argument, itemComponents.
			List<String> props = new ArrayList<String>();
			props.add("id");
			props.add("name");
			return new TablePanel(panelContainer, (XMLElement) obj,
					new DMNEditorTableGenerator(), "itemComponent", "itemComponents", props, ((ItemComponents) obj).getXMLElements(), 350, 100, true, false);
		}
		else if (obj instanceof UnaryTests) {
			// UnaryTests has a panel only under allowedValues, where its text child opens in a
			// multi-line plain-text editor; any other domain returns null.
			if ("allowedValues".equals(domain)) {
				return new XMLMultiLineTextPanel(getPanelContainer(), ((UnaryTests) obj).get("text"), "allowedValues", "text/plain", 300, 100);
			}
		}
		else if (obj instanceof Import) {
			return new ImportPanel(panelContainer, (Import) obj);
		}
		else if (obj instanceof ContextEntry) {
			return new ContextEntryPanel(panelContainer, (ContextEntry) obj);
		}
		else if (obj instanceof Binding) {
			return new BindingPanel(panelContainer, (Binding) obj);
		}
		else if (obj instanceof InformationItem) {
			// Information items get a panel here only as formal parameters; under caseData they
			// were already sent to CaseDataPanel above.
			if ("formalParameter".equals(domain)) {
				return new InformationItemPanel(panelContainer, (InformationItem) obj, domain);
			}
		}
		else if (obj instanceof InputClause) {
			return new InputPanel(panelContainer, (InputClause) obj);
		}
		else if (obj instanceof OutputClause) {
			return new OutputPanel(panelContainer, (OutputClause) obj);
		}
		else if (obj instanceof DecisionRule) {
			return new DecisionRulePanel(panelContainer, (DecisionRule) obj);
		}
		else if (obj instanceof InformationRequirement) {
			return new InformationRequirementPanel(panelContainer, (InformationRequirement) obj);
		}
		else if (obj instanceof KnowledgeRequirement) {
			return new KnowledgeRequirementPanel(panelContainer, (KnowledgeRequirement) obj);
		}
		else if (obj instanceof AuthorityRequirement) {
			return new AuthorityRequirementPanel(panelContainer, (AuthorityRequirement) obj);
		}
		else if (obj instanceof DRGElements) {
			// DRGElements yields a decision or business knowledge model table, each with id and
			// name columns, depending on the domain, and null for any other domain.
			if ("decisions".equals(domain)) {
				List<String> props = new ArrayList<String>();
				props.add("id");
				props.add("name");
				return new TablePanel(panelContainer, (XMLElement) obj,
						new DMNEditorTableGenerator(), "decision", null, props, ((DRGElements) obj).getDecisions(), 350, 150, true, false);
			}
			else if ("businessKnowledgeModels".equals(domain)) {
				List<String> props = new ArrayList<String>();
				props.add("id");
				props.add("name");
				return new TablePanel(panelContainer, (XMLElement) obj,
						new DMNEditorTableGenerator(), "businessKnowledgeModel", null, props, ((DRGElements) obj).getBusinessKnowledgeModels(), 350, 150, true, false);
			}
		}
		return null;
	}
}
