package org.dranovex.dmn.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.dranovex.model.XMLElement;
import org.dranovex.model.dmn.DMNModelUtils;
import org.dranovex.model.dmn.elements.BusinessKnowledgeModel;
import org.dranovex.model.dmn.elements.DRGElement;
import org.dranovex.model.dmn.elements.Decision;
import org.dranovex.model.dmn.elements.DecisionRule;
import org.dranovex.model.dmn.elements.DecisionTable;
import org.dranovex.model.dmn.elements.Definitions;
import org.dranovex.model.dmn.elements.KnowledgeSource;
import org.dranovex.model.dmn.elements.Requirement;
import org.junit.jupiter.api.Test;

/**
 * The sample file read, written and read again keeps its elements, ids, requirements and rule
 * entries.
 */
public class ModelRoundTripTest {

	@Test
	public void sampleSurvivesWriteAndRead() throws Exception {
		Definitions read = DMNModelUtils.readDefinitions(new File(getClass().getResource("/sample.dmn").toURI()));
		File out = Files.createTempFile("roundtrip", ".dmn").toFile();
		out.deleteOnExit();
		DMNModelUtils.writeDefinitions(read, out);
		Definitions reread = DMNModelUtils.readDefinitions(out);

		List<String> before = describe(read);
		assertEquals("decision decision_discount Discount", before.get(0));
		assertEquals("  rule <18 | - | 0.2", before.get(4));
		assertEquals(describe(read), describe(reread));
	}

	/** One line per DRG element, requirement and rule (its entries). */
	private static List<String> describe(Definitions d) {
		List<String> lines = new ArrayList<String>();
		for (XMLElement el : d.getDRGElements().getXMLElements()) {
			DRGElement drg = (DRGElement) el;
			lines.add(drg.toName() + " " + drg.getId() + " " + drg.getName());
			List<XMLElement> requirements = new ArrayList<XMLElement>();
			if (drg instanceof Decision) {
				requirements.addAll(((Decision) drg).getInformationRequirementList());
				requirements.addAll(((Decision) drg).getKnowledgeRequirementList());
				requirements.addAll(((Decision) drg).getAuthorityRequirementList());
			} else if (drg instanceof BusinessKnowledgeModel) {
				requirements.addAll(((BusinessKnowledgeModel) drg).getKnowledgeRequirementList());
			} else if (drg instanceof KnowledgeSource) {
				requirements.addAll(((KnowledgeSource) drg).getAuthorityRequirementList());
			}
			for (XMLElement r : requirements) {
				Requirement req = (Requirement) r;
				lines.add("  " + req.toName() + " " + req.getRequirementType() + " " + req.getRequirement().getHref());
			}
			if (drg instanceof Decision && ((Decision) drg).getExpression() instanceof DecisionTable) {
				for (XMLElement r : ((DecisionTable) ((Decision) drg).getExpression()).getDecisionRuleList()) {
					List<String> entries = new ArrayList<String>();
					for (Object entry : ((DecisionRule) r).getInputEntryList()) {
						entries.add(entry.toString());
					}
					for (Object entry : ((DecisionRule) r).getOutputEntryList()) {
						entries.add(entry.toString());
					}
					lines.add("  rule " + String.join(" | ", entries));
				}
			}
		}
		return lines;
	}
}
