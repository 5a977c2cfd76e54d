/*
 * Stand-in for the host application's XML/DMN model library (not the real one): all DRG elements of a model in document order; generates the kind set by setType ("decision", "businessKnowledgeModel", "inputData", "knowledgeSource").
 */
package org.dranovex.model.dmn.elements;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.dranovex.model.XMLCollectionElement;
import org.dranovex.model.XMLElement;
import org.dranovex.model.XMLFactoryElement;

public class DRGElements extends XMLFactoryElement {

	private static final Map<String, Function<XMLCollectionElement, ? extends XMLElement>> KINDS = new LinkedHashMap<>();
	static {
		KINDS.put("decision", Decision::new);
		KINDS.put("businessKnowledgeModel", BusinessKnowledgeModel::new);
		KINDS.put("inputData", InputData::new);
		KINDS.put("knowledgeSource", KnowledgeSource::new);
	}

	public DRGElements(XMLElement parent) {
		super(parent, "drgElements", KINDS, "decision");
	}

	public List<Decision> getDecisions() {
		return list(Decision.class);
	}

	public List<BusinessKnowledgeModel> getBusinessKnowledgeModels() {
		return list(BusinessKnowledgeModel.class);
	}
}
