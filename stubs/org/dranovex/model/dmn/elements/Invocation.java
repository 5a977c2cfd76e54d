/*
 * Stand-in for the host application's XML/DMN model library (not the real one): an invocation: the expression naming the invoked business knowledge model, and bindings of its parameters.
 */
package org.dranovex.model.dmn.elements;

import java.util.ArrayList;
import java.util.List;

import org.dranovex.model.XMLElement;
import org.dranovex.model.dmn.DMNModelUtils;
import org.w3c.dom.Element;

public class Invocation extends Expression {

	private final Bindings bindings;
	private Expression expression;

	public Invocation(XMLElement parent) {
		super(parent, "invocation");
		bindings = member(new Bindings(this));
	}

	/** The expression naming the invoked function (a literal expression). */
	public Expression getExpression() {
		return expression;
	}

	public Expression createExpression(String kind) {
		return expression = Expression.replace(this, expression, kind, true);
	}

	public List<XMLElement> getBindingList() {
		return bindings.getXMLElements();
	}

	/**
	 * The business knowledge model the expression text names (by name or id): among the
	 * knowledge requirements of the invoking element first, then in the whole model; else the
	 * only knowledge requirement's model; null if none.
	 */
	public BusinessKnowledgeModel getInvokedBusinessKnowledgeModel() {
		String text = expression == null ? "" : expression.toString().trim();
		List<BusinessKnowledgeModel> required = new ArrayList<BusinessKnowledgeModel>();
		DRGElement owner = DMNModelUtils.getAncestor(this, DRGElement.class);
		KnowledgeRequirements requirements = owner == null ? null : (KnowledgeRequirements) owner.get("knowledgeRequirements");
		if (requirements != null) {
			for (XMLElement r : requirements.getXMLElements()) {
				BusinessKnowledgeModel bkm = ((KnowledgeRequirement) r).getRequiredKnowledge();
				if (bkm != null) {
					required.add(bkm);
				}
			}
		}
		List<BusinessKnowledgeModel> candidates = new ArrayList<BusinessKnowledgeModel>(required);
		candidates.addAll(DMNModelUtils.getDefinitions(this).getDRGElements().getBusinessKnowledgeModels());
		for (BusinessKnowledgeModel bkm : candidates) {
			if (text.equals(bkm.getName()) || text.equals(bkm.getId())) {
				return bkm;
			}
		}
		return required.size() == 1 ? required.get(0) : null;
	}

	/** The names a binding can take: the invoking decision's required inputs and decisions. */
	public List<String> getBindingExpressions() {
		List<String> names = new ArrayList<String>();
		Decision decision = DMNModelUtils.getAncestor(this, Decision.class);
		if (decision != null) {
			for (XMLElement r : decision.getInformationRequirementList()) {
				InformationRequirement ir = (InformationRequirement) r;
				Decision d = ir.getRequiredDecision();
				DRGElement required = d != null ? d : ir.getRequiredInput();
				if (required != null) {
					names.add(required.getName());
				}
			}
		}
		return names;
	}

	@Override
	public boolean readChild(Element c) {
		return Expression.read(c, this::createExpression) || super.readChild(c);
	}

	@Override
	public String toString() {
		return expression == null ? "" : expression.toString();
	}
}
