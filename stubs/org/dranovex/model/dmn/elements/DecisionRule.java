/*
 * Stand-in for the host application's XML/DMN model library (not the real one): a rule of a decision table: one input entry per input clause and one output entry per output clause, by position (order).
 */
package org.dranovex.model.dmn.elements;

import java.util.List;

import org.dranovex.model.XMLCollectionElement;
import org.dranovex.model.XMLElement;

public class DecisionRule extends DMNElement {

	private final XMLCollectionElement inputEntries;
	private final XMLCollectionElement outputEntries;

	public DecisionRule(XMLElement parent) {
		super(parent, "rule");
		inputEntries = member(new XMLCollectionElement(this, "inputEntries", "inputEntry", c -> new UnaryTests(c, "inputEntry")));
		outputEntries = member(new XMLCollectionElement(this, "outputEntries", "outputEntry",
				c -> new LiteralExpression(c, "outputEntry")));
	}

	@Override
	public XMLCollectionElement getParent() {
		return (XMLCollectionElement) parent;
	}

	/** Adds the missing empty entries, one per clause of the decision table. */
	public void createEntries() {
		DecisionTable table = (DecisionTable) getParent().getParent();
		while (inputEntries.size() < table.getInputs().size()) {
			createInputEntry(inputEntries.size());
		}
		while (outputEntries.size() < table.getOutputs().size()) {
			createOutputEntry(outputEntries.size());
		}
	}

	/** Inserts an empty entry at that position. */
	private static void insert(XMLCollectionElement entries, String itemName, int order) {
		for (XMLElement e : entries.getXMLElements()) {
			if (e.getOrder() >= order) {
				e.setOrder(e.getOrder() + 1);
			}
		}
		XMLElement entry = entries.createItem(itemName);
		entry.setOrder(order);
		entries.add(entry);
	}

	private static void swap(XMLCollectionElement entries, int newOrder, int oldOrder) {
		XMLElement a = entries.getCollectionElementByOrder(newOrder);
		XMLElement b = entries.getCollectionElementByOrder(oldOrder);
		a.setOrder(oldOrder);
		b.setOrder(newOrder);
	}

	public void createInputEntry(int order) {
		insert(inputEntries, "inputEntry", order);
	}

	public void createOutputEntry(int order) {
		insert(outputEntries, "outputEntry", order);
	}

	public void removeInputEntry(int order) {
		inputEntries.removeCollectionElement(inputEntries.getCollectionElementByOrder(order));
	}

	public void removeOutputEntry(int order) {
		outputEntries.removeCollectionElement(outputEntries.getCollectionElementByOrder(order));
	}

	public void switchInputEntryOrder(int newOrder, int oldOrder) {
		swap(inputEntries, newOrder, oldOrder);
	}

	public void switchOutputEntryOrder(int newOrder, int oldOrder) {
		swap(outputEntries, newOrder, oldOrder);
	}

	/** The entry of the input clause at that position (UnaryTests; toString() is its text). */
	public XMLElement getInputEntry(int index) {
		return inputEntries.getCollectionElementByOrder(index);
	}

	/** The entry of the output clause at that position (LiteralExpression). */
	public XMLElement getOutputEntry(int index) {
		return outputEntries.getCollectionElementByOrder(index);
	}

	public List<XMLElement> getInputEntryList() {
		return inputEntries.getXMLElements();
	}

	public List<XMLElement> getOutputEntryList() {
		return outputEntries.getXMLElements();
	}
}
