/*
 * Stand-in for the rule engine bundle that registers as "org.dranovex.dmn.engine" (not the real
 * one): a decision table as a rule execution set. Its rules run on input values keyed by the input
 * expressions and give one Map.Entry(output name, value) per output of each matching rule.
 */
package org.dranovex.dmn.engine;

import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.rules.admin.RuleExecutionSet;

import org.dranovex.model.XMLElement;
import org.dranovex.model.dmn.elements.DecisionRule;
import org.dranovex.model.dmn.elements.DecisionTable;
import org.dranovex.model.dmn.elements.InputClause;
import org.dranovex.model.dmn.elements.OutputClause;

public class DecisionTableRuleSet implements RuleExecutionSet {

	private final DecisionTable decisionTable;

	public DecisionTableRuleSet(DecisionTable decisionTable) {
		this.decisionTable = decisionTable;
	}

	/** One name per decision table object, so each table keeps its own registration. */
	public String getName() {
		return "decisionTable@" + Integer.toHexString(System.identityHashCode(decisionTable));
	}

	/**
	 * Runs the rules in order on the Map.Entry(input expression, value) objects. Hit policy C
	 * (collect) gives the outputs of every matching rule, any other the outputs of the first one.
	 */
	public List<Map.Entry<String, Object>> execute(List<?> objects) {
		Map<String, Object> inputs = new HashMap<String, Object>();
		for (Object o : objects) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
			inputs.put(String.valueOf(entry.getKey()), entry.getValue());
		}

		List<String> keys = new ArrayList<String>();
		for (XMLElement e : decisionTable.getInputList()) {
			keys.add(((InputClause) e).getInputExpressionString());
		}
		List<XMLElement> outputClauses = decisionTable.getOutputList();
		boolean collect = decisionTable.getHitPolicyLetter().startsWith("C");

		List<Map.Entry<String, Object>> results = new ArrayList<Map.Entry<String, Object>>();
		for (XMLElement e : decisionTable.getDecisionRuleList()) {
			DecisionRule rule = (DecisionRule) e;
			List<XMLElement> inputEntries = rule.getInputEntryList();
			boolean matches = true;
			for (int i = 0; i < keys.size() && matches; i++) {
				matches = matches(i < inputEntries.size() ? inputEntries.get(i).toString() : "", inputs.get(keys.get(i)));
			}
			if (!matches)
				continue;

			List<XMLElement> outputEntries = rule.getOutputEntryList();
			for (int i = 0; i < outputClauses.size(); i++) {
				String text = i < outputEntries.size() ? outputEntries.get(i).toString().trim() : "";
				results.add(new AbstractMap.SimpleEntry<String, Object>(
						((OutputClause) outputClauses.get(i)).getName(), outputValue(text)));
			}
			if (!collect)
				break;
		}
		return results;
	}

	/**
	 * An input entry (unary tests): '-' or empty matches anything; otherwise a comma list of
	 * tests of which one must match: a range like [1..5] or ]1..5[, a comparison (< <= > >= = !=)
	 * or a plain literal tested for equality.
	 */
	static boolean matches(String entry, Object value) {
		entry = entry.trim();
		if (entry.isEmpty() || entry.equals("-"))
			return true;

		Object v = literal(value == null ? "" : value.toString().trim());
		for (String test : split(entry)) {
			test = test.trim();
			if (test.length() > 4 && "[]()".indexOf(test.charAt(0)) >= 0
					&& "[]()".indexOf(test.charAt(test.length() - 1)) >= 0 && test.contains("..")) {
				int dots = test.indexOf("..");
				Integer low = compare(v, literal(test.substring(1, dots).trim()));
				Integer high = compare(v, literal(test.substring(dots + 2, test.length() - 1).trim()));
				if (low != null && high != null
						&& (test.charAt(0) == '[' ? low >= 0 : low > 0)
						&& (test.charAt(test.length() - 1) == ']' ? high <= 0 : high < 0))
					return true;
				continue;
			}
			String op = "=";
			for (String o : new String[] { "<=", ">=", "!=", "<", ">", "=" }) {
				if (test.startsWith(o)) {
					op = o;
					test = test.substring(o.length()).trim();
					break;
				}
			}
			Integer c = compare(v, literal(test));
			if (op.equals("!=") ? c == null || c != 0
					: c != null && (op.equals("=") ? c == 0 : op.equals("<") ? c < 0
							: op.equals("<=") ? c <= 0 : op.equals(">") ? c > 0 : c >= 0))
				return true;
		}
		return false;
	}

	/** An output entry: a quoted string without its quotes, a number as a number, else the text. */
	static Object outputValue(String text) {
		Object value = literal(text);
		if (value instanceof BigDecimal) {
			BigDecimal number = (BigDecimal) value;
			try {
				return number.intValueExact();
			} catch (ArithmeticException e) {
				return number.doubleValue();
			}
		}
		return value;
	}

	/** Quoted text gives the string inside the quotes, a number a BigDecimal, else the text. */
	private static Object literal(String text) {
		if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\""))
			return text.substring(1, text.length() - 1);
		try {
			return new BigDecimal(text);
		} catch (NumberFormatException e) {
			return text;
		}
	}

	/** Numbers compare as numbers, strings as strings; a number and a string do not compare (null). */
	private static Integer compare(Object a, Object b) {
		if (a instanceof BigDecimal && b instanceof BigDecimal)
			return ((BigDecimal) a).compareTo((BigDecimal) b);
		if (a instanceof String && b instanceof String)
			return ((String) a).compareTo((String) b);
		return null;
	}

	/** Splits on the commas outside quotes. */
	private static List<String> split(String entry) {
		List<String> parts = new ArrayList<String>();
		boolean quoted = false;
		int start = 0;
		for (int i = 0; i < entry.length(); i++) {
			char c = entry.charAt(i);
			if (c == '"')
				quoted = !quoted;
			else if (c == ',' && !quoted) {
				parts.add(entry.substring(start, i));
				start = i + 1;
			}
		}
		parts.add(entry.substring(start));
		return parts;
	}
}
