/*
 * Stand-in for the rule engine bundle that registers as "org.dranovex.dmn.engine" (not the real
 * one): a JSR-94 rule service provider that runs DMN decision tables. Loading the class registers
 * it, as starting the engine's own bundle would. One instance serves as its own administrator,
 * rule execution set provider and runtime.
 */
package org.dranovex.dmn.engine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.rules.RuleException;
import javax.rules.RuleRuntime;
import javax.rules.RuleServiceProvider;
import javax.rules.RuleServiceProviderManager;
import javax.rules.RuleSession;
import javax.rules.StatelessRuleSession;
import javax.rules.admin.LocalRuleExecutionSetProvider;
import javax.rules.admin.RuleAdministrator;
import javax.rules.admin.RuleExecutionSet;

import org.dranovex.model.dmn.elements.DecisionTable;

public class DMNRuleServiceProvider extends RuleServiceProvider
		implements RuleAdministrator, LocalRuleExecutionSetProvider, RuleRuntime {

	static {
		RuleServiceProviderManager.registerRuleServiceProvider("org.dranovex.dmn.engine",
				DMNRuleServiceProvider.class);
	}

	/** Registered rule execution sets by their bind URI. */
	private final Map<String, DecisionTableRuleSet> ruleSets = new HashMap<String, DecisionTableRuleSet>();

	@Override
	public RuleRuntime getRuleRuntime() {
		return this;
	}

	@Override
	public RuleAdministrator getRuleAdministrator() {
		return this;
	}

	// -- administrator

	public LocalRuleExecutionSetProvider getLocalRuleExecutionSetProvider(Map properties) {
		return this;
	}

	public synchronized void registerRuleExecutionSet(String bindUri, RuleExecutionSet set, Map properties)
			throws RuleException {
		if (!(set instanceof DecisionTableRuleSet))
			throw new RuleException("Not a rule execution set of this engine: " + set);
		ruleSets.put(bindUri, (DecisionTableRuleSet) set);
	}

	// -- rule execution set provider

	public RuleExecutionSet createRuleExecutionSet(Object ast, Map properties) throws RuleException {
		if (!(ast instanceof DecisionTable))
			throw new RuleException("Not a decision table: " + ast);
		return new DecisionTableRuleSet((DecisionTable) ast);
	}

	// -- runtime

	public synchronized RuleSession createRuleSession(String uri, Map properties, int ruleSessionType)
			throws RuleException {
		if (ruleSessionType != STATELESS_SESSION_TYPE)
			throw new RuleException("Unsupported session type " + ruleSessionType);
		final DecisionTableRuleSet ruleSet = ruleSets.get(uri);
		if (ruleSet == null)
			throw new RuleException("No rule execution set registered under " + uri);

		return new StatelessRuleSession() {
			public List executeRules(List objects) {
				return ruleSet.execute(objects);
			}

			public void release() {
			}
		};
	}
}
