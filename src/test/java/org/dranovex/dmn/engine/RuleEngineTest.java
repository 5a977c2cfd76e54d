package org.dranovex.dmn.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.rules.ConfigurationException;
import javax.rules.RuleException;
import javax.rules.RuleRuntime;
import javax.rules.RuleServiceProvider;
import javax.rules.RuleServiceProviderManager;
import javax.rules.StatelessRuleSession;
import javax.rules.admin.RuleAdministrator;
import javax.rules.admin.RuleExecutionSet;

import org.dranovex.model.dmn.DMNModelUtils;
import org.dranovex.model.dmn.elements.DecisionTable;
import org.dranovex.model.dmn.elements.Definitions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Matching rules and hit policies of the rule engine, run through the JSR-94 calls the preview makes. */
public class RuleEngineTest {

	private static Definitions definitions;

	private static String table(String id, String hitPolicy, String... rules) {
		StringBuilder s = new StringBuilder("<decision id='" + id + "' name='" + id + "'><decisionTable hitPolicy='"
				+ hitPolicy + "'><input><inputExpression><text>Age</text></inputExpression></input>"
				+ "<input><inputExpression><text>Category</text></inputExpression></input><output name='Out'/>");
		for (String rule : rules) {
			s.append("<rule>");
			String[] entries = rule.split("\\|");
			for (int i = 0; i < entries.length; i++)
				s.append(i < 2 ? "<inputEntry><text>" : "<outputEntry><text>").append(entries[i])
						.append(i < 2 ? "</text></inputEntry>" : "</text></outputEntry>");
			s.append("</rule>");
		}
		return s + "</decisionTable></decision>";
	}

	@BeforeAll
	static void read() throws Exception {
		File f = File.createTempFile("engine", ".dmn");
		f.deleteOnExit();
		Files.writeString(f.toPath(), "<definitions xmlns='http://www.omg.org/spec/DMN/20151101/dmn.xsd' id='d' name='d' namespace='urn:t'>"
				+ table("first", "FIRST", "&lt;18|-|\"minor\"", "[18..65[|\"A\",\"B\"|\"member\"", "=40|\"C\"|7",
						"]30..100]|!= \"A\"|\"older\"", ">= 65|-|0.5", "-|-|\"other\"")
				+ table("collect", "COLLECT", "&gt; 10|-|1", "(5..20)|-|2", "5,7,12|-|3", "&lt;= 5|-|4", "-|\"x\"|\"no\"")
				+ "</definitions>");
		definitions = DMNModelUtils.readDefinitions(f);
		Class.forName("org.dranovex.dmn.engine.DMNRuleServiceProvider");
	}

	private static List<?> run(String decision, Object age, Object category) throws Exception {
		DecisionTable table = (DecisionTable) definitions.getDecisionMap().get(decision).getExpression();
		RuleServiceProvider engine = RuleServiceProviderManager.getRuleServiceProvider("org.dranovex.dmn.engine");
		RuleAdministrator admin = engine.getRuleAdministrator();
		RuleExecutionSet set = admin.getLocalRuleExecutionSetProvider(null).createRuleExecutionSet(table, null);
		admin.registerRuleExecutionSet(set.getName(), set, null);
		StatelessRuleSession session = (StatelessRuleSession) engine.getRuleRuntime().createRuleSession(set.getName(),
				Collections.EMPTY_MAP, RuleRuntime.STATELESS_SESSION_TYPE);
		List<Object> inputs = new ArrayList<Object>();
		inputs.add(new AbstractMap.SimpleEntry<String, Object>("Age", age));
		inputs.add(new AbstractMap.SimpleEntry<String, Object>("Category", category));
		List<?> results = session.executeRules(inputs);
		session.release();
		return results;
	}

	private static String outs(List<?> results) {
		List<String> s = new ArrayList<String>();
		for (Object r : results)
			s.add(((java.util.Map.Entry<?, ?>) r).getKey() + "=" + ((java.util.Map.Entry<?, ?>) r).getValue());
		return String.join(" ", s);
	}

	@Test
	void firstHitComparisonsRangesListsAndStrings() throws Exception {
		assertEquals("Out=minor", outs(run("first", "17", "")));
		// numbers compare as numbers (9 < 18 although "9" > "18"), quoted strings are unquoted
		assertEquals("Out=minor", outs(run("first", 9, "A")));
		assertEquals("Out=member", outs(run("first", "18", "B")));
		assertEquals("Out=member", outs(run("first", 64.5, "\"A\"")));
		// 65 is outside [18..65[ ; ]30..100] with != "A"
		assertEquals("Out=older", outs(run("first", "65", "C")));
		assertEquals("Out=0.5", outs(run("first", "70", "A")));
		assertEquals(Integer.valueOf(7), ((java.util.Map.Entry<?, ?>) run("first", "40", "C").get(0)).getValue());
		assertEquals("Out=other", outs(run("first", "abc", "A")));
	}

	@Test
	void collectGivesEveryMatchAndNoMatchGivesNothing() throws Exception {
		assertEquals("Out=1 Out=2 Out=3", outs(run("collect", "12", "")));
		assertEquals("Out=3 Out=4", outs(run("collect", "5", "")));
		assertEquals("", outs(run("collect", "", "y")));
		assertEquals("Out=no", outs(run("collect", null, "x")));
	}

	@Test
	void errors() throws Exception {
		assertThrows(ConfigurationException.class, () -> RuleServiceProviderManager.getRuleServiceProvider("unknown"));
		RuleServiceProvider engine = RuleServiceProviderManager.getRuleServiceProvider("org.dranovex.dmn.engine");
		assertThrows(RuleException.class,
				() -> engine.getRuleAdministrator().getLocalRuleExecutionSetProvider(null).createRuleExecutionSet("x", null));
		assertThrows(RuleException.class, () -> engine.getRuleRuntime().createRuleSession("none", null,
				RuleRuntime.STATELESS_SESSION_TYPE));
	}
}
